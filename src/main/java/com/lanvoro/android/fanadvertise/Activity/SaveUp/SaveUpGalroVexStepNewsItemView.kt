/*
 * Binds a step model to the news-style row layout. It loads the image with centerCrop into a frame
 * clipped to corner_radius_7, and passes the model to a callback when the row is tapped.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lanvoro.android.fanadvertise.Application.FADApplication
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataStepArrayItemModel
import com.lanvoro.android.fanadvertise.R

/**
 * Step row variant with its own layout and a 7-radius corner. Unlike SaveUpGalroVexStepItemView,
 * it sets no placeholder or error image.
 */
class SaveUpGalroVexStepNewsItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr){

    private val coverView: ConstraintLayout
    private val titleView: TextView
    private val imageView: ImageView
    private val voteImageView: ImageView
    private val voteTextView: TextView

    init{
        inflate(context, R.layout.save_up_galrovex_step_news_item_view, this)

        coverView = findViewById(R.id.galrovex_step_news_item_cover_view)

        titleView = findViewById(R.id.galrovex_step_news_item_title_view)

        imageView = findViewById(R.id.galrovex_step_news_item_image_view)
        // Using corner_radius_7 as the background together with clipToOutline gives the image
        // rounded corners.
        imageView.background = FADApplication.context.getDrawable(R.drawable.corner_radius_7) as GradientDrawable
        imageView.clipToOutline = true

        voteImageView = findViewById(R.id.galrovex_step_news_item_text_img_vote)
        voteTextView = findViewById(R.id.galrovex_step_news_item_text_vote)
    }

    fun setViewModelArr(model: FADDataStepArrayItemModel, clickAction: (FADDataStepArrayItemModel)->Unit){
        titleView.text = model.ad_title
        // The vote count and the localized suffix are joined with no separator.
        voteTextView.text = "${model.vote}${context.getString(R.string.get_vote_suffix)}"

        val requestOptions = RequestOptions()
        requestOptions.centerCrop()
        // Only the rounded background shows while the image loads, or if ad_img fails or is null.
        // The application context ties the request to the application's lifecycle.
        Glide.with(FADApplication.context)
            .load(model.ad_img)
            .apply(requestOptions)
            .into(imageView)

        // The vote icon is made visible on every bind, whatever the layout's default.
        voteImageView.visibility = View.VISIBLE

        // Each bind replaces the listener, so a tap always reports the model bound most recently.
        coverView.setOnClickListener {
            clickAction.invoke(model)
        }
    }

}
