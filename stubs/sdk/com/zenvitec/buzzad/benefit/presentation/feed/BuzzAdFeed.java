// Stand-in for the Zenvitec (BuzzAd) SDK's ad feed (com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeed): a load
// always succeeds with no rewards waiting; the feed screen is not part of this build, so show() only tells the user.
package com.zenvitec.buzzad.benefit.presentation.feed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zenvitec.buzzad.benefit.core.ad.AdError;

public class BuzzAdFeed {
    public interface FeedLoadListener {
        void onSuccess();

        void onError(AdError adError);
    }

    private BuzzAdFeed() {
    }

    public void load(FeedLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onSuccess);
    }

    public int getAvailableRewards() {
        return 0;
    }

    public void show(Activity activity) {
        Toast.makeText(activity, "Ad feed", Toast.LENGTH_SHORT).show();
    }

    public static class Builder {
        public BuzzAdFeed build() {
            return new BuzzAdFeed();
        }
    }
}
