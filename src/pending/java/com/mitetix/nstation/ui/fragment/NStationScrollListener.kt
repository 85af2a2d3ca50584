/*
 * Shows the fragment's ivTop once the RecyclerView has scrolled away from the top, and hides it
 * otherwise. The check runs on every scroll callback using the total vertical offset, not the
 * per-event dy.
 */
package com.mitetix.nstation.ui.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class NStationScrollListener(private val fragment: NStationFragment): RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val scrollOffset = recyclerView.computeVerticalScrollOffset()

        // Offsets of 0 or 1 still count as the top, so ivTop stays hidden there.
        if (scrollOffset > 1) {
            fragment.ivTop.visibility = View.VISIBLE
        } else {
            fragment.ivTop.visibility = View.GONE
        }
    }
}
