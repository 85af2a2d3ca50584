// Stand-in for CPX Research SDK (com.makeopinion.cpxresearchlib) CPXResearch: the survey cards are a
// placeholder label saying "Ad". Kotlin, for the companion object its callers use.
package com.makeopinion.cpxresearchlib

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import com.makeopinion.cpxresearchlib.models.CPXCardConfiguration
import com.makeopinion.cpxresearchlib.models.CPXConfiguration

class CPXResearch private constructor() {

    fun insertCPXResearchCardsIntoContainer(activity: Activity, container: ViewGroup, config: CPXCardConfiguration) {
        container.addView(TextView(activity).apply { text = "Ad" })
    }

    companion object {
        fun init(configuration: CPXConfiguration): CPXResearch = CPXResearch()
    }
}
