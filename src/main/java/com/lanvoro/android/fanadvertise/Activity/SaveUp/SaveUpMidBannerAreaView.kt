/*
 * Loads a FADMidBannerModel image into a centre-cropped ImageView through Glide. On a tap it hands
 * the model's clickurl to the caller's callback. The view starts no intent itself, so what happens
 * with the URL is left to the callback.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.lanvoro.android.fanadvertise.Application.FADApplication
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADMidBannerModel
import com.lanvoro.android.fanadvertise.R

/**
 * A mid banner image; a tap hands its click URL to the callback.
 */
class SaveUpMidBannerAreaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val imageView: ImageView

    init {
        inflate(context, R.layout.save_up_mid_banner_area_view, this)
        imageView = findViewById(R.id.save_up_mid_banner_image)
    }

    fun setViewModel(model: FADMidBannerModel, callback: (String) -> Unit) {
        Glide.with(FADApplication.context).load(model.img).centerCrop().into(imageView)
        // Each call replaces the listener, so only the most recently set model's URL reaches the
        // callback.
        imageView.setOnClickListener {
            callback(model.clickurl)
        }
    }
}
