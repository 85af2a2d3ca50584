// Stand-in for Pangle (com.pangle.global:ads-sdk) PAGNativeAdData: hands out a placeholder media view.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public class PAGNativeAdData {

    public PAGMediaView getMediaView() {
        return new PAGMediaView(PAGSdk.context);
    }
}
