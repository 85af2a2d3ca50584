/*
 * Inflates a progress layout and fixes the width of its cover strip to the width given at
 * construction. setCoverColor then paints that strip.
 */
package com.lanvoro.android.fanadvertise.Activity.GalrovexWebView.View

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.lanvoro.android.fanadvertise.R

/**
 * width has no default, so every generated overload still takes it. The view has to be created in
 * code with a width.
 */
class CoupangStepCompleteBottomProgressView @JvmOverloads constructor(context: Context,
                                                          attrs: AttributeSet? = null,
                                                          defStyleAttr: Int = 0,
                                                          width: Int) : LinearLayout(context, attrs, defStyleAttr) {
    private val coverView: LinearLayout

    init {
        inflate(context, R.layout.coupang_step_complete_bottom_progress_view, this)

        coverView = findViewById(R.id.progress_cover_view)
        // This sets the width, in pixels, on the layout params from the inflated XML. It takes
        // effect at the next layout pass.
        coverView.layoutParams.width = width
    }

    fun setCoverColor(color: Int) {
        coverView.setBackgroundColor(color)
    }
}
