/*
 * Shows a guide sentence built from a search term, plus a button labelled from a string resource.
 * setClickAction both fills in the sentence and wires the button to hand that same term to the
 * caller's action.
 */
package com.lanvoro.android.fanadvertise.Activity.GalrovexWebView.View

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.lanvoro.android.fanadvertise.R

class CoupangStepTextSearchButtonBottomView @JvmOverloads constructor(context: Context,
                                                          attrs: AttributeSet? = null,
                                                          defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val textView: TextView
    private val copyButton: Button

    init {
        inflate(context, R.layout.coupang_step_text_button_bottom_view, this)

        textView = findViewById(R.id.coupang_step_two_guide_text_view)
        copyButton = findViewById(R.id.coupang_step_two_copy_btn)
        // The label is read from resources at construction, overriding whatever text the layout
        // gives the button.
        copyButton.text = context.resources.getString(R.string.save_up_galrovex_step_copy_search_btn_text)
    }

    /**
     * The listener captures title, so a later call is needed to change both the sentence and the
     * value the button passes. Each call replaces the previous listener, and a null action leaves
     * the button doing nothing.
     */
    fun setClickAction(title: String, clickAction: ((String) -> Unit)? = null) {
        // title fills the resource's format placeholder. For example, a title of "shoes" appears
        // inside the sentence, while the button still passes "shoes" unchanged to the action.
        textView.text = context.resources.getString(R.string.save_up_galrovex_step_search_suffix, title)

        copyButton.setOnClickListener {
            if (clickAction != null) {
                clickAction(title)
            }
        }
    }
}
