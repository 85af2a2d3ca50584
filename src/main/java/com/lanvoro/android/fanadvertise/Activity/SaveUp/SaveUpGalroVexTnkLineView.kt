package com.lanvoro.android.fanadvertise.Activity.SaveUp

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.lanvoro.android.fanadvertise.R

/**
 * Divider between the Galrovex rows above and the TNK ad rows appended below them.
 */
class SaveUpGalroVexTnkLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.save_up_galrovex_tnk_line_view, this)
    }
}
