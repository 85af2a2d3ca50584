// Stand-in for TNK Factory SDK (com.tnkfactory:pub) InterstitialAdItem: load succeeds; show reports
// onShow, onVideoCompletion (item invalidated), then onClose, on the main looper.
package com.tnkfactory.ad;

import android.content.Context;

public class InterstitialAdItem extends AdItem {

    public InterstitialAdItem(Context context, String placementId) {
    }

    public void show() {
        post(() -> {
            loaded = false;
            invalidated = true;
            if (listener == null) return;
            listener.onShow(this);
            listener.onVideoCompletion(this, 0);
            listener.onClose(this, 0);
        });
    }
}
