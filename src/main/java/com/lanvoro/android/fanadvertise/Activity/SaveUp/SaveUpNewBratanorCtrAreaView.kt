/*
 * Shows one banner model as a tappable card. setViewModel fills the title, description and vote
 * label, makes the cover visible, and sets a tap handler that opens SaveUpPreRollCtrActivity for
 * that model once the login check passes. The view has to sit in an Activity context, because the
 * handler needs an Activity to start the next screen.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lanvoro.android.fanadvertise.Application.FADApplication
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataBannerModel
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil
import com.lanvoro.android.fanadvertise.R

class SaveUpNewBratanorCtrAreaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var coverView: ConstraintLayout
    private lateinit var titleView: TextView
    private lateinit var descView: TextView
    private lateinit var voteTextView: TextView

    init {
        // Inflates the layout into this LinearLayout itself, so the findViewById calls below
        // search its own children and must come after it.
        LinearLayout.inflate(context, R.layout.save_up_new_bratanor_ctr_area_view, this)

        coverView = findViewById(R.id.save_up_new_bratanor_ctr_cover)
        titleView = findViewById(R.id.save_up_new_bratanor_ctr_title)
        descView = findViewById(R.id.save_up_new_bratanor_ctr_desc)
        voteTextView = findViewById(R.id.save_up_new_bratanor_ctr_vote)

    }

    fun setViewModel(data: FADDataBannerModel) {
        coverView.visibility = VISIBLE
        titleView.setText(data.subject)
        descView.setText(data.content)
        // The label is the number followed by a localized suffix, which is resolved through the
        // application context rather than the view's context; a vote of 30 gives "30" followed by
        // that suffix.
        voteTextView.setText(data.vote.toString() + FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_vote_suffix_3))


        // A later setViewModel call replaces this listener, so a tap opens the latest model passed
        // in.
        coverView.setOnClickListener {
            // A non-Activity context fails only when the card is tapped, not when it is built.
            val activity = when (context) {
                is Activity -> context
                else -> null
            } ?: throw IllegalStateException("Activity context is required")

            // The next screen opens only when this check returns true.
            val hasLogin = LoginUtil.build().notLoginToast(activity)

            if (hasLogin) {
                activity.startActivity(SaveUpPreRollCtrActivity.newIntent(activity,data))
            }
        }
    }
}
