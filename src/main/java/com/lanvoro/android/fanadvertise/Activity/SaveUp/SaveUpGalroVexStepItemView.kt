/*
 * Binds one step model to a row view. It shows the title and the vote count with a suffix, loads
 * the image through Glide into a rounded, clipped frame, and hands the model to the caller's
 * callback when the row is tapped.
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
 * Single step row inside SaveUpGalroVexStepCoverView. It shows the ad title, vote count and image,
 * and reports clicks through a callback.
 */
class SaveUpGalroVexStepItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr){

    private val coverView: ConstraintLayout
    private val titleView: TextView
    private val imageView: ImageView
    private val voteImageView: ImageView
    private val voteTextView: TextView

    init{
        inflate(context, R.layout.save_up_galrovex_step_item_view, this)

        coverView = findViewById(R.id.galrovex_step_item_cover_view)
        titleView = findViewById(R.id.galrovex_step_item_title_view)

        imageView = findViewById(R.id.galrovex_step_item_image_view)
        // Using the corner_radius_4 drawable as the background and turning on clipToOutline clips
        // the loaded image to rounded corners.
        imageView.background = FADApplication.context.getDrawable(R.drawable.corner_radius_4) as GradientDrawable
        imageView.clipToOutline = true

        voteImageView = findViewById(R.id.galrovex_step_item_text_img_vote)
        voteTextView = findViewById(R.id.galrovex_step_item_text_vote)
    }

    fun setViewModelArr(model: FADDataStepArrayItemModel, clickAction: (FADDataStepArrayItemModel)->Unit){
        titleView.text = model.ad_title
        // The vote number is joined directly to the localized suffix string, with no separator and
        // no number formatting.
        voteTextView.text = "${model.vote}${context.getString(R.string.get_vote_suffix)}"

        val requestOptions = RequestOptions()
        requestOptions.centerCrop()
        // centerCrop fills the frame. banner_getvote2 shows while the image loads and also when
        // the load fails, including when ad_img is null. Passing the application context ties the
        // request to the application's lifecycle.
        Glide.with(FADApplication.context)
            .load(model.ad_img)
            .placeholder(R.drawable.banner_getvote2)
            .error(R.drawable.banner_getvote2) // 로드에 실패했을 경우에 표시할 이미지 지정
            .apply(requestOptions)
            .into(imageView)

        voteImageView.visibility = View.VISIBLE

        // The listener captures this model, so calling setViewModelArr again points the tap at the
        // new model.
        coverView.setOnClickListener {
            clickAction.invoke(model)
        }
    }

}
