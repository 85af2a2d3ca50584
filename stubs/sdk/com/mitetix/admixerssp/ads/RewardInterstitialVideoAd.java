// Stand-in for the AdMixer SSP SDK's rewarded video ad (com.mitetix.admixerssp.ads.RewardInterstitialVideoAd):
// a load always succeeds; a show reports DISPLAYED, COMPLETION and CLOSE, in that order, on the main looper.
package com.mitetix.admixerssp.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardInterstitialVideoAd {
    public boolean hasInterstitial = false;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdInfo adInfo;
    private AdListener listener;

    public RewardInterstitialVideoAd(Context context) {
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadRewardVideoAd() {
        hasInterstitial = true;
        handler.post(() -> {
            if (listener != null) listener.onReceivedAd(adInfo == null ? "" : adInfo.unitId, this);
        });
    }

    public void showRewardVideoAd() {
        hasInterstitial = false;
        for (AdEvent event : new AdEvent[] {AdEvent.DISPLAYED, AdEvent.COMPLETION, AdEvent.CLOSE}) {
            handler.post(() -> {
                if (listener != null) listener.onEventAd(this, event);
            });
        }
    }

    public void stopRewardVideoAd() {
        handler.removeCallbacksAndMessages(null);
    }

    public void closeRewardVideoAd() {
        handler.removeCallbacksAndMessages(null);
    }
}
