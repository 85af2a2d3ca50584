// Stand-in for Pangle (com.pangle.global:ads-sdk) PAGNativeAd: load succeeds on the main looper;
// registering views reports onAdShowed, and taps on the click views report onAdClicked.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PAGNativeAd {

    public static void loadAd(String slotId, PAGNativeRequest request, PAGNativeAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(new PAGNativeAd()));
    }

    public PAGNativeAdData getNativeAdData() {
        return new PAGNativeAdData();
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           View dislikeView, PAGNativeAdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked());
        }
        new Handler(Looper.getMainLooper()).post(listener::onAdShowed);
    }
}
