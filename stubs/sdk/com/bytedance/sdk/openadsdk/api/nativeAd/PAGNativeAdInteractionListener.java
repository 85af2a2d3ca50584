// Stand-in for Pangle (com.pangle.global:ads-sdk) PAGNativeAdInteractionListener.
package com.bytedance.sdk.openadsdk.api.nativeAd;

public interface PAGNativeAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
