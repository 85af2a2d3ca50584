/*
 * Shows a guide sentence built from a count, plus a separate count label. setCount fills both and
 * has to come first. changeCount then updates only the label.
 */
package com.lanvoro.android.fanadvertise.Activity.GalrovexWebView.View

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.lanvoro.android.fanadvertise.R

class CoupangStepScrollBottomView @JvmOverloads constructor(context: Context,
                                                          attrs: AttributeSet? = null,
                                                          defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val textView: TextView
    private val countText: TextView

    init {
        inflate(context, R.layout.coupang_step_scroll_bottom_view, this)

        textView = findViewById(R.id.coupang_step_four_guide_text_view)
        countText = findViewById(R.id.coupang_step_four_count_text_view)
    }

    fun setCount(countStr: String) {
        // The count string fills the resource's format placeholder. For example, setCount("3")
        // followed by changeCount("2") leaves the sentence saying 3 while the label shows 2.
        textView.text = context.resources.getString(R.string.save_up_galrovex_step_scroll_text, countStr)
        countText.text = countStr
    }

    fun changeCount(countStr: String) {
        countText.text = countStr
    }
}
