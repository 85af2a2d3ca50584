/*
 * Binds a clickable ad card with a title, a rounded image and a vote count, and routes taps by the
 * model's viewType. GALROVEX cards open the ad through the SDK's showAd. TNK cards pass adId to an
 * optional callback, and POCASK cards pass their out-link to another optional callback. Each
 * setViewModel call replaces the previous click listener.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.galrovex.sdk.showAd
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lanvoro.android.fanadvertise.Application.FADApplication
import com.lanvoro.android.fanadvertise.R

class SaveUpGalroVexItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr){

    private val coverView: ConstraintLayout
    private val titleView: TextView
    private val imageView: ImageView
    private val voteImageView: ImageView
    private val voteTextView: TextView

    init{
        inflate(context, R.layout.save_up_galrovex_item_view, this)

        coverView = findViewById(R.id.galrovex_item_cover_view)

        titleView = findViewById(R.id.galrovex_item_title_view)

        imageView = findViewById(R.id.galrovex_item_image_view)
        voteImageView = findViewById(R.id.galrovex_item_text_img_vote)
        voteTextView = findViewById(R.id.galrovex_item_text_vote)

        // The rounded-corner background together with clipToOutline clips the image to the
        // background's outline.
        imageView.background = FADApplication.context.getDrawable(R.drawable.corner_radius_7) as GradientDrawable
        imageView.clipToOutline = true
    }

    fun setViewModel(model: SaveUpGalroVexCoverViewModel, tnkClickAction: ((Long) -> Unit)? = null, pocaskClickAction: ((String)-> Unit) ? = null){
        titleView.text = model.title

        // A null or empty URL sets default_cpc directly and starts no Glide load. Otherwise the
        // same drawable covers both the loading state and the failed state.
        if(model.imageUrl == null || model.imageUrl.count() == 0) {
            imageView.setImageResource(R.drawable.default_cpc)
        }
        else{
            val requestOptions = RequestOptions()
            requestOptions.centerCrop()
            // Glide is given the application context, so the request is tied to the application's
            // lifecycle and not to the hosting screen.
            Glide.with(FADApplication.context)
                .load(model.imageUrl)
                .placeholder(R.drawable.default_cpc)
                .error(R.drawable.default_cpc) // 로드에 실패했을 경우에 표시할 이미지 지정
                .apply(requestOptions)
                .into(imageView)
        }
        voteTextView.text = "${model.voteCnt}${context.getString(R.string.get_vote_suffix)}"

        val requestOptions = RequestOptions()
        requestOptions.centerCrop()

        voteImageView.visibility = View.VISIBLE

        coverView.setOnClickListener {
            if (model.viewType == GalrovexViewType.GALROVEX) {
                // adId is narrowed to Int for showAd, and a null type falls back to "NP_Save". The
                // view's context must be an Activity, or the cast throws.
                showAd(model.token, model.adId.toInt(), (model.type ?: "NP_Save"), this.context as Activity)
            }
            if (model.viewType == GalrovexViewType.TNK) {
                if (tnkClickAction != null) {
                    tnkClickAction.invoke(model.adId)
                }

            }
            if (model.viewType == GalrovexViewType.POCASK) {
                // A POCASK tap does nothing when either the callback or the out-link is null.
                if (pocaskClickAction != null && model.pocaskOutLink != null) {
                    pocaskClickAction.invoke(model.pocaskOutLink)
                }
            }
        }
    }

}
