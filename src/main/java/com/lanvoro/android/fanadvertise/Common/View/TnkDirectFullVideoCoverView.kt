/*
 * A LinearLayout that inflates a full-video cover layout and fills it from a
 * TnkDirectFullVideoCoverViewModel. setViewModel puts the model's subject, content, comment and
 * vote (plus a localized suffix) into text views. It sends image taps to the model's optional
 * callback, then loads the image through Glide as a bitmap. When the bitmap arrives, the image's
 * height is resized to keep its aspect ratio at the screen width minus 20dp, which is why the
 * caller must pass the hosting Activity.
 */
package com.lanvoro.android.fanadvertise.Common.View

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lanvoro.android.fanadvertise.Application.FADApplication
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil
import com.lanvoro.android.fanadvertise.R

class TnkDirectFullVideoCoverView @JvmOverloads constructor(context: Context,
                                                            attrs: AttributeSet? = null,
                                                            defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflation must come first: Kotlin runs init blocks and property initializers in declaration
     * order, and the findViewById fields below need the inflated children.
     */
    init {
        inflate(context, R.layout.tnk_direct_full_video_cover_view, this)
    }

    private val coverView: LinearLayout = findViewById(R.id.fragment_save_up_tnk_direct_full_video_cover_view)
    private val titleTextView: TextView = findViewById(R.id.fragment_save_up_tnk_direct_full_video_title_view)
    private val contentTextView: TextView = findViewById(R.id.fragment_save_up_tnk_direct_full_video_content_view)
    /**
     * Internal rather than private, so other code in the module can reach the image view.
     */
    internal val imageView: ImageView = findViewById(R.id.fragment_save_up_tnk_direct_full_video_click_button)
    private val descTextView: TextView = findViewById(R.id.fragment_save_up_tnk_direct_full_video_text)
    private val voteTextView: TextView = findViewById(R.id.fragment_save_up_tnk_direct_full_video_vote)

    fun setViewModel(activity : Activity, viewModel: TnkDirectFullVideoCoverViewModel) {

        this.titleTextView.text = viewModel.data.subject
        this.contentTextView.text = viewModel.data.content
        this.descTextView.text = viewModel.data.comment
        this.voteTextView.text = viewModel.data.vote + FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_vote_suffix_3)

        // This replaces any earlier listener, so a repeated setViewModel rebinds taps to the new
        // model. A null clickAction makes taps do nothing.
        imageView.setOnClickListener {
            viewModel.clickAction?.invoke()
        }

        var options = RequestOptions()
        options.centerCrop()
        Glide.with(FADApplication.context)
            .asBitmap()
            .load(viewModel.data.img)
            .placeholder(R.drawable.n_1024_500)
            .error(R.drawable.n_1024_500)
            .apply(options)
            .priority(Priority.HIGH)
            .into(object : CustomTarget<Bitmap>() {

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {

                    val displayMetrics = DisplayMetrics()
                    activity.windowManager.defaultDisplay.getMetrics(displayMetrics)

                    // Scale the image height to the screen width minus 20dp, keeping the aspect ratio
                    val newScreenWidth = displayMetrics.widthPixels - FADUtil.convertDPtoPX(context, 20)
                    // Multiplying before dividing keeps integer precision. Example: a 1080px-wide
                    // screen where 20dp is 60px gives a width of 1020. A 1024x500 image then gets
                    // 1020*500/1024 = 498px.
                    val newScreenHeight = newScreenWidth * resource.height / resource.width

                    // Only the height is overridden. The width stays whatever the layout gives it.
                    imageView.layoutParams.height = newScreenHeight
                    imageView.setImageBitmap(resource)
                }

                // CustomTarget requires this override. Left empty, it resets nothing when Glide
                // clears the request.
                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
    }
}
