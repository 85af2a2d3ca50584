/*
 * Wraps a container view that CPX research cards are placed into. The layout is inflated first,
 * and then the content frame is looked up. setReSearch builds a default card configuration and
 * inserts the cards through the CPXResearch instance that is passed in.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.lanvoro.android.fanadvertise.R
import com.makeopinion.cpxresearchlib.CPXResearch
import com.makeopinion.cpxresearchlib.models.CPXCardConfiguration

class CPXResearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LinearLayout.inflate(context, R.layout.save_up_cpx_research_view, this)
    }

    private lateinit var cpxResearch: CPXResearch
    /**
     * This property initializer runs after the init block above, so the inflated frame already
     * exists when findViewById looks it up.
     */
    private var contentView : FrameLayout = findViewById(R.id.save_up_research_content)

    fun setReSearch(cpxResearch: CPXResearch) {
        // Uses the builder's defaults, so no card styling is set here.
        val cpxConfig = CPXCardConfiguration.Builder().build()

        // Cards can only be inserted when hosted by an Activity
        (context as? Activity)?.let {
            cpxResearch.insertCPXResearchCardsIntoContainer(it, contentView, cpxConfig)
        }
    }

}
