package com.lanvoro.android.fanadvertise.Activity.SaveUp

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.lanvoro.android.fanadvertise.R

/**
 * The AdJoe area of the save-up screen. The screen only shows or hides it (with the mission area,
 * by app version); the project holds no AdJoe SDK, so the area shows its title only.
 */
class SaveUpNewAdJoeAreaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.save_up_new_ad_joe_area_view, this)
    }
}
