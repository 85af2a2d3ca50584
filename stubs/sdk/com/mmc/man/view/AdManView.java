// Stand-in for Mezzo Media MAN SDK (com.mmc.man) AdManView: a placeholder ad view saying "Ad". request
// reports success (status "200") on the main looper; for a full-screen or video ad (size code other
// than banner "1") it then reports the events "start", "complete", "ended" and "close". A tap
// reports "click".
package com.mmc.man.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mmc.man.AdListener;
import com.mmc.man.data.AdData;

public class AdManView extends FrameLayout {

    private AdData data;
    private AdListener listener;

    public AdManView(Context context) {
        super(context);
        TextView label = new TextView(context);
        label.setText("Ad");
        addView(label);
        setOnClickListener(v -> event("click"));
    }

    public static void init(Context context, Object handler) {
    }

    public void setData(AdData data, AdListener listener) {
        this.data = data;
        this.listener = listener;
    }

    public void request(Handler handler) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            listener.onAdSuccessCode(this, "", "", "200", "");
            if (data != null && !"1".equals(data.getSizeCode())) {
                for (String type : new String[]{"start", "complete", "ended", "close"}) {
                    event(type);
                }
            }
        });
    }

    private void event(String type) {
        if (listener != null) listener.onAdEvent(this, "", type, "", "");
    }

    public void addBannerView(ViewGroup container) {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        container.addView(this);
    }

    /** No event is reported after this. */
    public void onDestroy() {
        listener = null;
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
