/*
 * Binds one CaulyLineCoverViewModel to a row. setViewModel fills the title, description and vote
 * texts and starts a centre-cropped Glide image load. It then wires the image tap and finally
 * calls loadCompleteHandler(true) synchronously, before the image has actually arrived. On a tap,
 * clickAction runs first with the banner's fields, then an ACTION_VIEW intent opens clickurl. If
 * no app can handle that URL, a toast is shown in place of the crash.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.lanvoro.android.fanadvertise.Application.FADApplication
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil
import com.lanvoro.android.fanadvertise.R

/**
 * The Cauly line banner: the banner's image, title, description and votes. A tap reports the
 * banner through clickAction and opens its click URL; the view reports itself loaded once bound.
 */
class SaveUpCaulyBannerLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val bannerImageView: ImageView
    private val titleTextView: TextView
    private val descTextView: TextView
    private val voteTextView: TextView

    init {
        inflate(context, R.layout.save_up_cauly_banner_line_view, this)
        bannerImageView = findViewById(R.id.save_up_cauly_banner_image)
        titleTextView = findViewById(R.id.save_up_cauly_banner_title)
        descTextView = findViewById(R.id.save_up_cauly_banner_desc)
        voteTextView = findViewById(R.id.save_up_cauly_banner_get_vote_text)
    }

    fun setViewModel(viewModel: CaulyLineCoverViewModel) {
        val data = viewModel.data
        titleTextView.text = data.subject
        descTextView.text = data.content
        // vote is text here, so + concatenates. For example, "30" plus the vote suffix string.
        voteTextView.text = data.vote + FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_vote_suffix_3)
        // Glide is given the application context, so the load is not tied to the lifecycle of the
        // activity holding this view.
        Glide.with(FADApplication.context).load(data.img).centerCrop().into(bannerImageView)

        // Each bind replaces the previous listener, so a tap always reports the most recently
        // bound banner.
        bannerImageView.setOnClickListener {
            // The click is reported before the URL is opened, so it is recorded even when no app
            // can open the link.
            viewModel.clickAction(data, data.sourceid, data.uid, data.vote, data.type)
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data.clickurl)))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_move_not_work_url), Toast.LENGTH_SHORT).show()
            }
        }
        // The loaded report is sent during binding itself. SaveUpNewBannerAdAreaView uses it to
        // make the Cauly line visible straight away.
        viewModel.loadCompleteHandler(true)
    }
}
