/*
 * Wraps one vote button whose clicks run a supplied action until the view is marked complete.
 * setCompleteBtnText both relabels the button and sets isComplete. After that, clicks do nothing,
 * and nothing here clears the flag.
 */
package com.lanvoro.android.fanadvertise.Activity.GalrovexWebView.View

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout

import com.lanvoro.android.fanadvertise.R

class CoupangStepCompleteBottomView @JvmOverloads constructor(context: Context,
                                                              attrs: AttributeSet? = null,
                                                              defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val voteButton: Button
    private var isComplete = false

    init {
        inflate(context, R.layout.coupang_step_complete_bottom_view, this)

        voteButton = findViewById(R.id.coupang_step_six_get_vote_btn)
    }

    /**
     * This replaces any earlier listener, and a null action leaves the button inert. isComplete is
     * read at click time, so completing the view after wiring still blocks the action.
     */
    fun setClickAction(clickAction: (() -> Unit)? = null) {
        voteButton.setOnClickListener {
            if (!isComplete && clickAction != null) {
                clickAction()
            }
        }
    }

    fun setCompleteBtnText(text: String) {
        voteButton.text = text
        isComplete = true
    }
}
