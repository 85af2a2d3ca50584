// Stand-in for the AdMixer SSP SDK's banner view (com.mitetix.admixerssp.ads.AdView): a plain placeholder that
// reports a received and displayed ad once its listener is set, and a CLICK when tapped.
package com.mitetix.admixerssp.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Unlike the real SDK, nothing is requested: setting a listener posts received-ad and DISPLAYED
 * callbacks, and a tap reports CLICK.
 */
public class AdView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdInfo adInfo;
    private AdListener listener;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("AdMixer banner");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setOnClickListener(v -> {
            if (listener != null) listener.onEventAd(this, AdEvent.CLICK);
        });
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setAlwaysShowAdView(boolean alwaysShow) {
    }

    public void setAdViewListener(AdListener listener) {
        this.listener = listener;
        handler.post(() -> {
            if (this.listener == null) return;
            this.listener.onReceivedAd(adInfo == null ? "" : adInfo.unitId, this);
            this.listener.onEventAd(this, AdEvent.DISPLAYED);
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
