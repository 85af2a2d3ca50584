// Stand-in for TNK Factory SDK (com.tnkfactory:rwd/pub) AdItem: base of the ad items; load reports
// onLoad on the main looper.
package com.tnkfactory.ad;

import android.os.Handler;
import android.os.Looper;

public class AdItem {

    AdListener listener;
    boolean loaded;
    boolean invalidated;

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void load() {
        post(() -> {
            loaded = true;
            invalidated = false;
            if (listener != null) listener.onLoad(this);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** True once the ad has been shown through. */
    public boolean isInvalidated() {
        return invalidated;
    }

    public void close() {
    }

    void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
