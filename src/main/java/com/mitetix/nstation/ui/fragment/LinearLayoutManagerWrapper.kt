/*
 * A vertical, non-reversed LinearLayoutManager with predictive item animations turned off.
 */
package com.mitetix.nstation.ui.fragment

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class LinearLayoutManagerWrapper(context: Context) : LinearLayoutManager(context, VERTICAL, false) {
    override fun supportsPredictiveItemAnimations() = false
}
