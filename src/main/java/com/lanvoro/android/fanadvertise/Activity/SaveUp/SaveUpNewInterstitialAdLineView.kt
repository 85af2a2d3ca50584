/*
 * A single row that shows a banner model's subject and content, with an icon chosen from its uid.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataBannerModel
import com.lanvoro.android.fanadvertise.R

class SaveUpNewInterstitialAdLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var imageView: ImageView
    private lateinit var titleView: TextView
    private lateinit var descView: TextView

    init {
        LinearLayout.inflate(context, R.layout.save_up_new_interstitial_line_area_view, this)

        imageView = findViewById(R.id.save_up_new_interstitial_line_img)
        titleView = findViewById(R.id.save_up_new_interstitial_line_title)
        descView = findViewById(R.id.save_up_new_interstitial_line_desc)

    }

    fun setViewModel(data: FADDataBannerModel) {
        titleView.setText(data.subject)
        descView.setText(data.content)
        // Three uid values map to drawables: "moviegoogle" to getvote1, "moviepangle" to getvote3
        // and "movieadmixer" to getvote2. Any other uid leaves the image as the layout set it, or
        // as a previous setViewModel call on the same row left it. The checks are separate ifs,
        // and at most one can match a given uid.
        if(data.uid == "moviegoogle"){
            imageView.setImageDrawable(context.getDrawable(R.drawable.getvote1))
        }

        if(data.uid == "moviepangle"){
            imageView.setImageDrawable(context.getDrawable(R.drawable.getvote3))
        }

        if(data.uid == "movieadmixer"){
            imageView.setImageDrawable(context.getDrawable(R.drawable.getvote2))
        }


    }
}
