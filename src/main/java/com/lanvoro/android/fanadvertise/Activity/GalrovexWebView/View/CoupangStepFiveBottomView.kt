/*
 * Fills a guide layout that has a text line and an image. setTitleImageUrl sets the title directly
 * and has Glide fetch the image from the given URL.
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

class CoupangStepFiveBottomView @JvmOverloads constructor(context: Context,
                                                          attrs: AttributeSet? = null,
                                                          defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val textView: TextView
    private val imageView: ImageView

    init {
        inflate(context, R.layout.coupang_step_five_bottom_view, this)

        textView = findViewById(R.id.coupang_step_five_guide_text_view)
        imageView = findViewById(R.id.coupang_step_five_guide_image_view)
    }

    fun setTitleImageUrl(title: String, imageUrl: String) {
        textView.text = title

        // Glide is bound to the application context rather than this view's, so the request is not
        // tied to the lifecycle of the screen showing it. centerInside shrinks an image larger
        // than the view to fit without cropping and leaves a smaller one at its own size.
        Glide.with(FADApplication.context)
            .load(imageUrl)
            .centerInside()
            .into(imageView)
    }
}
