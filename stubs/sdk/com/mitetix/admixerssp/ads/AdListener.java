// Stand-in for the AdMixer SSP SDK's ad callback (com.mitetix.admixerssp.ads.AdListener). The stand-in ads
// pass non-null arguments and call it on the main looper.
package com.mitetix.admixerssp.ads;

public interface AdListener {
    void onReceivedAd(String unitId, Object ad);

    void onFailedToReceiveAd(Object ad, String unitId, int errorCode, String errorMessage);

    void onEventAd(Object ad, AdEvent event);
}
