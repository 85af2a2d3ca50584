/*
 * Hides the fragment's placement container both when the placement ad data loads and when it fails
 * to load. Clicks on items or on the more link do nothing.
 */
package com.lanvoro.android.fanadvertise.Fragment

import android.view.View
import com.tnkfactory.ad.PlacementEventListener

class SaveUpNewFragmentPlacementListener(
    private val fragment: SaveUpNewFragment
) : PlacementEventListener {
    override fun didAdDataLoaded(
        placementId: String?,
        data: String?
    ) {
        fragment.placementContainerView.visibility = View.GONE
    }

    override fun didAdItemClicked(
        placementId: String?,
        lineDataDict: String?
    ) {
    }

    override fun didMoreLinkClicked() {}
    override fun didFailedToLoad(data: String?) {
        fragment.placementContainerView.visibility = View.GONE
    }
}
