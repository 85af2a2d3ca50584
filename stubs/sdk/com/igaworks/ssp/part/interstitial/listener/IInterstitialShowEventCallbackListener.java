// Stand-in for AdPopcorn SSP (IGAWorks, com.igaworks.ssp) IInterstitialShowEventCallbackListener.
package com.igaworks.ssp.part.interstitial.listener;

import com.igaworks.ssp.SSPErrorCode;

/**
 * Every method here must be implemented, as none has a default body.
 */
public interface IInterstitialShowEventCallbackListener {
    void OnInterstitialOpened();

    void OnInterstitialOpenFailed(SSPErrorCode errorCode);

    void OnInterstitialClosed(int closeEvent);

    void OnInterstitialClicked();
}
