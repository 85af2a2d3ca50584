// Stand-in for VRIX (GOM & Company, com.gomcorp.vrix) VrixPlayer: init succeeds; playPreroll puts an
// "Ad" label in the container and reports break started, ad started, ad completed, then break
// completed, on the main looper.
package com.gomcorp.vrix;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

public class VrixPlayer {

    private final ViewGroup container;
    private final TextView label;

    public VrixPlayer(Context context, ViewGroup container, String vastUrl) {
        this.container = container;
        label = new TextView(context);
        label.setText("Ad");
    }

    public void init(VrixInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onInitialized);
    }

    public void playPreroll(VrixAdCallback callback) {
        if (label.getParent() == null) container.addView(label);
        new Handler(Looper.getMainLooper()).post(() -> {
            VrixAdItem item = new VrixAdItem();
            callback.onAdBreakStarted();
            callback.onAdStarted(item);
            callback.onAdCompleted(item);
            callback.onAdBreakCompleted();
        });
    }

    public void release() {
        container.removeView(label);
    }

    public void stop() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
