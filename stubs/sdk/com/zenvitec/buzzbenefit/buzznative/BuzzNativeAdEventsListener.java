// Stand-in for the Zenvitec (BuzzBenefit) SDK's native ad callback (com.zenvitec.buzzbenefit.buzznative.BuzzNativeAdEventsListener).
package com.zenvitec.buzzbenefit.buzznative;

public interface BuzzNativeAdEventsListener {
    void onImpressed(BuzzNativeAd ad);

    void onClicked(BuzzNativeAd ad);

    void onRewardRequested(BuzzNativeAd ad);

    void onRewarded(BuzzNativeAd ad, BuzzRewardResult result);

    void onParticipated(BuzzNativeAd ad);
}
