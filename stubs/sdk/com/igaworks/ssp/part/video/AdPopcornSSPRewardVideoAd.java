// Stand-in for AdPopcorn SSP (IGAWorks, com.igaworks.ssp) AdPopcornSSPRewardVideoAd: loadAd succeeds;
// showAd reports opened, play completed, then closed, on the main looper.
package com.igaworks.ssp.part.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.igaworks.ssp.part.video.listener.IRewardVideoAdEventCallbackListener;

/**
 * Unlike the real SDK, nothing loads: loadAd always succeeds, and showAd reports opened, rewarded
 * completion at play time 0, and closed.
 */
public class AdPopcornSSPRewardVideoAd {

    private IRewardVideoAdEventCallbackListener listener;

    public AdPopcornSSPRewardVideoAd(Context context) {
    }

    public void setPlacementId(String placementId) {
    }

    public void setRewardVideoAdEventCallbackListener(IRewardVideoAdEventCallbackListener listener) {
        this.listener = listener;
    }

    public void setNetworkScheduleTimeout(int seconds) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.OnRewardVideoAdLoaded();
        });
    }

    public void showAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            listener.OnRewardVideoAdOpened();
            listener.OnRewardVideoPlayCompleted(0, true);
            listener.OnRewardVideoAdClosed();
        });
    }
}
