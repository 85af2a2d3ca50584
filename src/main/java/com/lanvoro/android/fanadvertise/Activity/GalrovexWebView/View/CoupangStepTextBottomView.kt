/*
 * Shows one line of guide text, set through setTitle.
 */
package com.lanvoro.android.fanadvertise.Activity.GalrovexWebView.View

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.lanvoro.android.fanadvertise.R

class CoupangStepTextBottomView @JvmOverloads constructor(context: Context,
                                                          attrs: AttributeSet? = null,
                                                          defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val textView: TextView

    init {
        inflate(context, R.layout.coupang_step_text_bottom_view, this)

        textView = findViewById(R.id.coupang_step_three_guide_text_view)
    }

    fun setTitle(title: String) {
        // Only the exact lowercase <br> tag becomes a newline, so "Tap<br>here" shows as two
        // lines. Other forms such as <br/> or <BR> appear as written.
        textView.text = title.replace("<br>", "\n")
    }
}
