/*
 * Logs each interstitial event from the AdPopcorn SSP ad under one tag. When the ad is closed, it
 * asks the same ad object to load again, so a new interstitial is ready for the next show.
 */
package com.lanvoro.android.fanadvertise.Fragment

import android.util.Log
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.interstitial.AdPopcornSSPInterstitialAd
import com.igaworks.ssp.part.interstitial.listener.IInterstitialEventCallbackListener

class SaveUpNewFragmentAdpopcornListener(
    private val ad: AdPopcornSSPInterstitialAd
) : IInterstitialEventCallbackListener {
    override fun OnInterstitialLoaded() {
        Log.d(
            "ConstraintLayoutStates",
            "mInterstitialAd OnInterstitialLoaded"
        )
    }

    override fun OnInterstitialReceiveFailed(sspErrorCode: SSPErrorCode) {
        Log.d(
            "ConstraintLayoutStates",
            "mInterstitialAd OnInterstitialReceiveFailed"
        )
    }

    override fun OnInterstitialOpened() {
        Log.d(
            "ConstraintLayoutStates",
            "mInterstitialAd OnInterstitialOpened"
        )
    }

    override fun OnInterstitialOpenFailed(sspErrorCode: SSPErrorCode) {
        Log.d(
            "ConstraintLayoutStates",
            "mInterstitialAd OnInterstitialOpenFailed"
        )
    }

    override fun OnInterstitialClosed(integer: Int) {
        Log.d(
            "ConstraintLayoutStates",
            "mInterstitialAd OnInterstitialClosed"
        )
        // The reload happens only here on close. The receive-failed and open-failed callbacks only
        // log, so this listener never retries a failed ad.
        ad.loadAd()
    }

    override fun OnInterstitialClicked() {
        Log.d(
            "ConstraintLayoutStates",
            "mInterstitialAd OnInterstitialClicked"
        )
    }
}
