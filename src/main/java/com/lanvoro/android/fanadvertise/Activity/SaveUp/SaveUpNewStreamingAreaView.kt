/*
 * Displays a single streaming item (thumbnail, title, singer and vote count) and opens
 * StreamingDetailActivity for that item's number when tapped. setModel makes the cover visible and
 * binds everything, and nothing here hides it again. Unlike in the sibling views, the Activity
 * cast is deferred until click time.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.lanvoro.android.fanadvertise.Activity.Streaming.StreamingDetailActivity
import com.lanvoro.android.fanadvertise.Application.FADApplication
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingListItemResultModel
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil
import com.lanvoro.android.fanadvertise.R

class SaveUpNewStreamingAreaView : LinearLayout {
    private val coverView : ConstraintLayout
    private val imageView : ImageView
    private val titleTextView : TextView
    private val nameTextView : TextView
    private val voteTextView : TextView

    @JvmOverloads
    constructor(context : Context, attr : AttributeSet? = null, defAttrib : Int = 0) : super(context, attr, defAttrib) {
        inflate(context, R.layout.save_up_new_streaming_area_view, this)

        this.coverView = this.findViewById(R.id.save_up_new_streaming_cover)
        this.imageView = this.findViewById(R.id.save_up_new_streaming_image_view)
        this.titleTextView = this.findViewById(R.id.save_up_new_streaming_item_contents_title)
        this.nameTextView = this.findViewById(R.id.save_up_new_streaming_item_contents_singer)
        this.voteTextView = this.findViewById(R.id.save_up_new_streaming_vote_cnt)
    }

    fun setModel(data: FADStreamingListItemResultModel){
        this.coverView.visibility = View.VISIBLE

        // The image request uses the application context, so it is not tied to the host Activity's
        // lifecycle; the same n_1280_720 drawable serves as the placeholder while loading and as
        // the fallback on error.
        Glide.with(FADApplication.context)
            .load(data.mainimgurl)
            .centerCrop()
            .placeholder(R.drawable.n_1280_720)
            .error(R.drawable.n_1280_720)
            .into(imageView)

        titleTextView.text = data.title
        nameTextView.text = data.singer
        // The suffix comes from the context returned by FADUtil.getLocalizedContext rather than
        // from this view's own context, and is appended directly to the raw vote string.
        voteTextView.text = data.vote + FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.get_vote_suffix)

        this.coverView.setOnClickListener {
            // The cast is resolved on each tap, so a non-Activity context fails only here, with
            // IllegalStateException, when the cover is clicked; the lambda captures data, so a
            // later setModel call replaces the listener and its target.
            val activity = context as? Activity ?: throw IllegalStateException("Activity context is required")

            val intent = StreamingDetailActivity.newIntent(activity, data.no, )
            activity.startActivity(intent)
        }
    }
}
