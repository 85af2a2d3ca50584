/*
 * Fills a guide layout with a title and an image in a single call, setImageUrl. The title gets its
 * line breaks and the image is loaded from a URL by Glide.
 */
package com.lanvoro.android.fanadvertise.Activity.GalrovexWebView.View

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.lanvoro.android.fanadvertise.Application.FADApplication
import com.lanvoro.android.fanadvertise.R

class CoupangStepTextImageBottomView @JvmOverloads constructor(context: Context,
                                                          attrs: AttributeSet? = null,
                                                          defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val textView: TextView
    private val imageView: ImageView

    private var coverView: LinearLayout

    init {
        inflate(context, R.layout.coupang_step_text_image_bottom_view, this)

        textView = findViewById(R.id.coupang_step_one_guide_text_view)
        coverView = findViewById(R.id.coupang_step_one_cover_view)
        imageView = findViewById(R.id.coupang_step_one_guide_image_view)
    }

    fun setImageUrl(title: String, url: String) {
        // As in the text-only guide view, each exact <br> becomes a newline before the text is
        // shown. For example, "Open<br>the app" shows as two lines.
        textView.text = title.replace("<br>", "\n")

        // Glide loads asynchronously, so the image can appear after the text. Calling setImageUrl
        // again replaces any load still pending for this ImageView. The application context means
        // the load is not cleared when the screen showing the view goes away.
        Glide.with(FADApplication.context)
            .load(url)
            .centerInside()
            .into(imageView)
    }
}
