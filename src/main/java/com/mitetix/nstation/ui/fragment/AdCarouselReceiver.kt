/*
 * Forwards broadcasts to AdCarouselFragment: "action_carousel_change" fetches the list again, and
 * "ACTION_CAROUSEL_NOTIFICATION" redraws the carousel adapter. Any other action is ignored.
 */
package com.mitetix.nstation.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class AdCarouselReceiver(private val fragment: AdCarouselFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "action_carousel_change" -> {
                fragment.getLists()
            }
            "ACTION_CAROUSEL_NOTIFICATION" -> {
                // Throws if the adapter has not been created yet.
                fragment.adCarouselView.adCarouselPagerView.carouselAdapter!!.notifyDataSetChanged()
            }
        }
    }
}
