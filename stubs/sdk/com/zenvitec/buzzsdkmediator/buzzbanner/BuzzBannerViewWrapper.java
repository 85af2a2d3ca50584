// Stand-in for the Zenvitec SDK's banner container (com.zenvitec.buzzsdkmediator.buzzbanner.BuzzBannerViewWrapper):
// a plain frame.
package com.zenvitec.buzzsdkmediator.buzzbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BuzzBannerViewWrapper extends FrameLayout {
    public BuzzBannerViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
