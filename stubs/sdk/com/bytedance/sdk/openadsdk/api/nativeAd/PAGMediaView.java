// Stand-in for Pangle (com.pangle.global:ads-sdk) PAGMediaView: a placeholder view saying "Ad".
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PAGMediaView extends FrameLayout {

    public PAGMediaView(Context context) {
        super(context);
        TextView label = new TextView(context);
        label.setText("Ad");
        addView(label);
    }
}
