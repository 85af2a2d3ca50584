/*
 * Does the same cleanup as the ad-data callback when the network layer reports a failure: it sets
 * the shared cancelled flag, removes the pending show-loading runnable and hides both loading
 * views.
 */
package com.lanvoro.android.fanadvertise.Fragment

import android.view.View
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkFailListener
import kotlin.jvm.internal.Ref

class SaveUpNewFragmentFetchAdFailListener(
    private val isLoadingCancelled: Ref.BooleanRef,
    private val fragment: SaveUpNewFragment
) : FADNetworkFailListener {
    override fun onFail() {
        isLoadingCancelled.element = true
        fragment.showLoadingRunnable?.let { fragment.loadingHandler.removeCallbacks(it) }
        fragment.mLoadingCover.visibility = View.GONE
        fragment.mLoading.visibility = View.GONE
    }
}
