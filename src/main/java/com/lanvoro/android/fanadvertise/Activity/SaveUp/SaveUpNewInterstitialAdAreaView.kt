/*
 * Shows banner models as rows under one vote label. Each call clears the list area, sets the label
 * from the first model's vote, and adds one SaveUpNewInterstitialAdLineView per model. Tapping a
 * row passes that model's uid to clickAction.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lanvoro.android.fanadvertise.Application.FADApplication
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataBannerModel
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil
import com.lanvoro.android.fanadvertise.R

class SaveUpNewInterstitialAdAreaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var coverView: ConstraintLayout
    private lateinit var voteTextView: TextView
    private lateinit var listArea: LinearLayout

    init {
        LinearLayout.inflate(context, R.layout.save_up_new_interstitial_ad_area_view, this)

        coverView = findViewById(R.id.save_up_new_interstitial_ad_contents_view)
        voteTextView = findViewById(R.id.save_up_new_interstitial_ad_vote)
        listArea = findViewById(R.id.save_up_new_interstitial_list_area)

    }


    fun setViewModel(data: List<FADDataBannerModel>, clickAction:(String)->Unit) {

        // Clears the rows from the previous call, so rows do not pile up.
        listArea.removeAllViews()

        // Only the first model's vote is shown. An empty list throws IndexOutOfBoundsException
        // here, before any row is added.
        voteTextView.setText(data.get(0).vote.toString() + FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_vote_suffix_3))

        for (model in data){
            val view = SaveUpNewInterstitialAdLineView(context)
            view.setViewModel(model)
            // Each listener captures its own model, so tapping the "moviepangle" row calls
            // clickAction("moviepangle").
            view.setOnClickListener {
                clickAction(model.uid)
            }
            listArea.addView(view)
        }

    }
}
