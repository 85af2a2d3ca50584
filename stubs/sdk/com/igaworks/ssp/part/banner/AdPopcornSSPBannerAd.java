// Stand-in for AdPopcorn SSP (IGAWorks, com.igaworks.ssp) AdPopcornSSPBannerAd: a placeholder banner
// saying "Ad"; loadAd reports success on the main looper, a tap reports a click.
package com.igaworks.ssp.part.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.igaworks.ssp.AdSize;
import com.igaworks.ssp.BannerAnimType;
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener;

/**
 * Unlike the real banner, this stub ignores the size, refresh time, network timeout and background
 * colour settings, and loadAd fetches nothing: a set listener always gets
 * OnBannerAdReceiveSuccess, never OnBannerAdReceiveFailed, with or without a placement ID.
 */
public class AdPopcornSSPBannerAd extends FrameLayout {

    private String placementId;
    private IBannerEventCallbackListener listener;
    private BannerAnimType bannerAnimType;

    public AdPopcornSSPBannerAd(Context context) {
        this(context, null);
    }

    public AdPopcornSSPBannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView label = new TextView(context);
        label.setText("Ad");
        addView(label);
        setOnClickListener(v -> {
            if (listener != null) listener.OnBannerAdClicked();
        });
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setBannerEventCallbackListener(IBannerEventCallbackListener listener) {
        this.listener = listener;
    }

    public IBannerEventCallbackListener getBannerEventCallbackListener() {
        return listener;
    }

    public void setBannerAnimType(BannerAnimType bannerAnimType) {
        this.bannerAnimType = bannerAnimType;
    }

    public BannerAnimType getBannerAnimType() {
        return bannerAnimType;
    }

    public void setRefreshTime(int seconds) {
    }

    public void setNetworkScheduleTimeout(int seconds) {
    }

    public void setAutoBgColor(boolean autoBgColor) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.OnBannerAdReceiveSuccess();
        });
    }
}
