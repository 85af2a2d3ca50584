// Stand-in for the Zenvitec (BuzzBenefit) SDK's call-to-action view (com.zenvitec.buzzbenefit.BuzzCtaView): an
// empty frame whose render methods subclasses override; BuzzNativeViewBinder calls them as the ad's state changes.
package com.zenvitec.buzzbenefit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BuzzCtaView extends FrameLayout {
    public BuzzCtaView(Context context) {
        super(context);
    }

    public BuzzCtaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BuzzCtaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void renderViewParticipatingState(String ctaText) {
    }

    public void renderViewParticipatedState(String ctaText) {
    }

    public void renderViewRewardAvailableState(String ctaText, int reward) {
    }

    public void renderViewRewardNotAvailableState(String ctaText) {
    }
}
