// Stand-in for the Zenvitec (BuzzBenefit) SDK's native ad container (com.zenvitec.buzzbenefit.buzznative.BuzzNativeAdView):
// a plain frame for the ad's views; BuzzNativeViewBinder makes it the ad's tap target.
package com.zenvitec.buzzbenefit.buzznative;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BuzzNativeAdView extends FrameLayout {
    public BuzzNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
