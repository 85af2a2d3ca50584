// Stand-in for the Zenvitec (BuzzBenefit) SDK's native ad binder (com.zenvitec.buzzbenefit.buzznative.BuzzNativeViewBinder):
// bind() shows the ad's reward on the CTA view, reports the impression and makes the ad view report taps.
// The media, title, description and icon views keep what their layout gives them.
package com.zenvitec.buzzbenefit.buzznative;

import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitec.buzzbenefit.BuzzCtaView;

public class BuzzNativeViewBinder {
    private final BuzzNativeAdView adView;
    private final BuzzCtaView ctaView;

    private BuzzNativeViewBinder(Builder builder) {
        adView = builder.adView;
        ctaView = builder.ctaView;
    }

    public void bind(BuzzNative ad) {
        if (ctaView != null) ctaView.renderViewRewardAvailableState("", ad.ad.getReward());
        if (adView != null) adView.setOnClickListener(v -> ad.clicked(ctaView));
        ad.impressed();
    }

    public static class Builder {
        private BuzzNativeAdView adView;
        private BuzzCtaView ctaView;

        public Builder buzzNativeAdView(BuzzNativeAdView view) {
            adView = view;
            return this;
        }

        public Builder buzzMediaView(BuzzMediaView view) {
            return this;
        }

        public Builder titleTextView(TextView view) {
            return this;
        }

        public Builder descriptionTextView(TextView view) {
            return this;
        }

        public Builder iconImageView(ImageView view) {
            return this;
        }

        public Builder buzzCtaView(BuzzCtaView view) {
            ctaView = view;
            return this;
        }

        public BuzzNativeViewBinder build() {
            return new BuzzNativeViewBinder(this);
        }
    }
}
