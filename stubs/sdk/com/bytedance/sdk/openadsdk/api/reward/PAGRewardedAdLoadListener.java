// Stand-in for Pangle (com.pangle.global:ads-sdk) PAGRewardedAdLoadListener.
package com.bytedance.sdk.openadsdk.api.reward;

public interface PAGRewardedAdLoadListener {
    void onError(int code, String message);

    void onAdLoaded(PAGRewardedAd ad);
}
