/*
 * Shows one news entry as an image, a title and a category/date line, and passes taps on the row
 * to a caller-supplied callback together with the entry's model.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainNewsModel
import com.lanvoro.android.fanadvertise.R

class SaveUpNewNewsItemView : LinearLayout {
    private val coverView : LinearLayout
    private val imageView : ImageView
    private val titleView : TextView
    private val descView : TextView

    @JvmOverloads
    constructor(context : Context, attr : AttributeSet? = null, defAttrib : Int = 0) : super(context, attr, defAttrib) {
        inflate(context, R.layout.save_up_new_news_item_view, this)

        this.coverView = this.findViewById(R.id.save_up_new_news_item_cover_view)
        this.imageView = this.findViewById(R.id.save_up_new_news_item_img)
        this.titleView = this.findViewById(R.id.save_up_new_news_item_title)
        this.descView = this.findViewById(R.id.save_up_new_news_item_desc)
    }

    fun setViewModel(model : FADMainNewsModel, clickAction : (FADMainNewsModel)->Unit ) {
        // Throws IllegalStateException when the view was created with a non-Activity context; the
        // image request below is tied to this Activity through Glide.with.
        val activity = context as? Activity ?: throw IllegalStateException("Activity context is required")

        val requestOptions = RequestOptions()
        requestOptions.centerCrop()

        Glide.with(activity)
            .load(model.imgurl)
            .apply(requestOptions)
            .into(this.imageView)

        this.titleView.text = model.title
        // Category and pubdate are joined with four spaces, so category "Pop" and pubdate P
        // display as "Pop    P".
        this.descView.text =
            model.category + "    " + model.pubdate

        // Setting the listener replaces any earlier one, so rebinding the view to another model
        // makes taps report the new model.
        this.coverView.setOnClickListener { clickAction(model) }
    }
}
