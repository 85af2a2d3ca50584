// Stand-in for the Zenvitec (BuzzBenefit) SDK's loaded native ad (com.zenvitec.buzzbenefit.buzznative.BuzzNative):
// once bound, it reports an impression, and a tap reports click, reward request, reward (SUCCESS) and
// participation, in that order, on the main looper; later taps report only the click.
package com.zenvitec.buzzbenefit.buzznative;

import android.os.Handler;
import android.os.Looper;

import com.zenvitec.buzzbenefit.BuzzCtaView;

public class BuzzNative {
    final BuzzNativeAd ad;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BuzzNativeAdEventsListener listener;
    private boolean participated;

    BuzzNative(BuzzNativeAd ad) {
        this.ad = ad;
    }

    public void setAdEventsListener(BuzzNativeAdEventsListener listener) {
        this.listener = listener;
    }

    void impressed() {
        handler.post(() -> {
            if (listener != null) listener.onImpressed(ad);
        });
    }

    void clicked(BuzzCtaView ctaView) {
        handler.post(() -> {
            if (listener != null) listener.onClicked(ad);
            if (participated) return;
            participated = true;
            if (listener != null) {
                listener.onRewardRequested(ad);
                listener.onRewarded(ad, BuzzRewardResult.SUCCESS);
                listener.onParticipated(ad);
            }
            if (ctaView != null) ctaView.renderViewParticipatedState("");
        });
    }
}
