/*
 * Changes what campaignAdapter shows when a tab is chosen. Position 0 gets the other, other-house
 * and offerwall banner lists, and every other position gets the cps, cps-house and cps banner
 * lists. The position is passed along so the adapter knows which tab is active. Unselecting or
 * reselecting a tab does nothing.
 */
package com.mitetix.nstation.ui.fragment

import com.google.android.material.tabs.TabLayout

class NStationTabListener(private val fragment: NStationFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        if (tab.position == 0) {
            // campaignAdapter must be set before any tab is selected, or the !! throws.
            fragment.campaignAdapter!!.setItems(
                fragment.otherList,
                fragment.otherHouseList,
                fragment.bannerOfferwallList, tab.position
            )
        } else {
            fragment.campaignAdapter!!.setItems(
                fragment.cpsList,
                fragment.cpsHouseList,
                fragment.bannerCpsDaList, tab.position
            )
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
