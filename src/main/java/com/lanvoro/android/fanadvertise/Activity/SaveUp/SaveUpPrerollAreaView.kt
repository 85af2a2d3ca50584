/*
 * Binds a FADDataBannerModel into the image, title, description and vote text, and makes this view
 * visible. The image tap requires the view's context to be an Activity. It opens
 * SaveUpPreRollPopupActivity only when LoginUtil's notLoginToast returns true for that activity.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.lanvoro.android.fanadvertise.Application.FADApplication
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataBannerModel
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil
import com.lanvoro.android.fanadvertise.R

/**
 * The pre-roll entry of the save-up screen: the banner with its votes; a tap opens the pre-roll
 * video screen for it.
 */
class SaveUpPrerollAreaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val imageView: ImageView
    private val titleView: TextView
    private val descView: TextView
    private val voteTextView: TextView

    init {
        inflate(context, R.layout.save_up_preroll_area_view, this)
        imageView = findViewById(R.id.save_up_preroll_area_image)
        titleView = findViewById(R.id.save_up_preroll_area_title)
        descView = findViewById(R.id.save_up_preroll_area_desc)
        voteTextView = findViewById(R.id.save_up_preroll_area_vote)
    }

    fun setViewModel(model: FADDataBannerModel) {
        visibility = VISIBLE
        Glide.with(FADApplication.context).load(model.img).centerCrop().into(imageView)
        titleView.text = model.subject
        descView.text = model.content
        // vote is text, so + concatenates. For example, "30" followed by the common_vote_suffix_3
        // string.
        voteTextView.text = model.vote + FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_vote_suffix_3)

        // Each bind replaces the listener, so a tap opens the popup for the model bound most
        // recently.
        imageView.setOnClickListener {
            // The check runs at tap time, not at bind time. A view inflated with a non-Activity
            // context binds normally but throws IllegalStateException when tapped.
            val activity = context as? Activity ?: throw IllegalStateException("Activity context is required")
            // true lets the popup launch. On false nothing is opened from here.
            if (LoginUtil.build().notLoginToast(activity)) {
                activity.startActivity(SaveUpPreRollPopupActivity.newIntent(activity, model))
            }
        }
    }
}
