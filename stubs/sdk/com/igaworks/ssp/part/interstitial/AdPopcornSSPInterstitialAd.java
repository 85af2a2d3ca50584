// Stand-in for AdPopcorn SSP (IGAWorks, com.igaworks.ssp) AdPopcornSSPInterstitialAd: loadAd succeeds;
// showAd reports opened, then closed, on the main looper, to both listeners and in both of the
// event listener's method forms.
package com.igaworks.ssp.part.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.igaworks.ssp.part.interstitial.listener.IInterstitialEventCallbackListener;
import com.igaworks.ssp.part.interstitial.listener.IInterstitialShowEventCallbackListener;

import java.util.Map;

public class AdPopcornSSPInterstitialAd {

    private IInterstitialEventCallbackListener eventListener;
    private IInterstitialShowEventCallbackListener showListener;
    private boolean loaded;

    public AdPopcornSSPInterstitialAd(Context context) {
    }

    public void setPlacementId(String placementId) {
    }

    public void setCurrentActivity(Activity activity) {
    }

    public void setCustomExtras(Map<String, Object> extras) {
    }

    public void setInterstitialEventCallbackListener(IInterstitialEventCallbackListener listener) {
        eventListener = listener;
    }

    public void setInterstitialShowEventCallbackListener(IInterstitialShowEventCallbackListener listener) {
        showListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (eventListener != null) {
                eventListener.OnInterstitialLoaded();
                eventListener.onInterstitialLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void showAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = false;
            if (eventListener != null) {
                eventListener.OnInterstitialOpened();
                eventListener.onInterstitialShowSuccess();
            }
            if (showListener != null) showListener.OnInterstitialOpened();
            if (eventListener != null) {
                eventListener.OnInterstitialClosed(0);
                eventListener.onInterstitialClosed();
            }
            if (showListener != null) showListener.OnInterstitialClosed(0);
        });
    }

    public void destroy() {
        eventListener = null;
        showListener = null;
    }

    /** The shown ad closes by itself right after it opens, so there is nothing left to close. */
    public static void closeInterstitial() {
    }
}
