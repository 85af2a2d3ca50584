// Stand-in for AdPopcorn SSP (IGAWorks, com.igaworks.ssp) IInterstitialEventCallbackListener. The
// project's listeners override two different sets of these methods, so all are no-op defaults.
package com.igaworks.ssp.part.interstitial.listener;

import com.igaworks.ssp.SSPErrorCode;

public interface IInterstitialEventCallbackListener {
    default void OnInterstitialLoaded() {
    }

    default void OnInterstitialReceiveFailed(SSPErrorCode errorCode) {
    }

    default void OnInterstitialOpened() {
    }

    default void OnInterstitialOpenFailed(SSPErrorCode errorCode) {
    }

    default void OnInterstitialClosed(int closeEvent) {
    }

    default void OnInterstitialClicked() {
    }

    default void onInterstitialLoaded() {
    }

    default void onInterstitialFailed(SSPErrorCode errorCode) {
    }

    default void onInterstitialShowSuccess() {
    }

    default void onInterstitialShowFail(SSPErrorCode errorCode) {
    }

    default void onInterstitialClosed() {
    }

    default void onInterstitialClicked() {
    }

    default void OnInterstitialMissionCompleted() {
    }

    default void onInterstitialVideoStarted() {
    }

    default void OnInterstitialVideoCompleted() {
    }
}
