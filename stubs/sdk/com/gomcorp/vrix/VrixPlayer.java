// Stand-in for VRIX (GOM & Company, com.gomcorp.vrix) VrixPlayer: init succeeds; playPreroll puts an
// "Ad" label in the container and plays one 30-second ad: it reports break started and ad started,
// then, once the ad has played through, ad completed and break completed, on the main looper.
// stop() and release() end the ad early, without further reports.
package com.gomcorp.vrix;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

public class VrixPlayer {

    /** Length of the stand-in's ad: longer than the 15 seconds after which the pre-roll screens credit it. */
    static final long AD_LENGTH_MS = 30000;

    private final ViewGroup container;
    private final TextView label;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public VrixPlayer(Context context, ViewGroup container, String vastUrl) {
        this.container = container;
        label = new TextView(context);
        label.setText("Ad");
    }

    public void init(VrixInitCallback callback) {
        handler.post(callback::onInitialized);
    }

    public void playPreroll(VrixAdCallback callback) {
        if (label.getParent() == null) container.addView(label);
        VrixAdItem item = new VrixAdItem();
        handler.post(() -> {
            callback.onAdBreakStarted();
            callback.onAdStarted(item);
        });
        handler.postDelayed(() -> {
            callback.onAdCompleted(item);
            callback.onAdBreakCompleted();
        }, AD_LENGTH_MS);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        container.removeView(label);
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    public void pause() {
    }

    public void resume() {
    }
}
