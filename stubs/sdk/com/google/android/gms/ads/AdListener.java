// Stand-in for Google Mobile Ads (play-services-ads) AdListener: banner callbacks, no-ops by default.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
