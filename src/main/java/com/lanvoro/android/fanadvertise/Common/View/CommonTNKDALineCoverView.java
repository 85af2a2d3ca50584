/*
 * Shows a TNK banner ad and falls back to a Google AdMob banner when it fails. initView finds the
 * RelativeLayout that holds the TNK banner and the AdView kept for the fallback. setPlacementId
 * builds a BannerAdView for the given placement, adds it to the container and loads it. The
 * listener's only custom step is onError, which hides the TNK container, shows the AdView and
 * loads it with a default request. The other overrides pass straight to the base class. Only the
 * one- and two-argument constructors run initView, which setPlacementId needs.
 */
package com.lanvoro.android.fanadvertise.Common.View;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.R;
import com.tnkfactory.ad.AdError;
import com.tnkfactory.ad.AdItem;
import com.tnkfactory.ad.AdListener;
import com.tnkfactory.ad.BannerAdView;

public class CommonTNKDALineCoverView extends LinearLayout {

    private View rootView;
    private AdView mAdView;
    private RelativeLayout relativeLayout;

    public CommonTNKDALineCoverView(Context context) {
        super(context);
        this.initView();
    }

    public CommonTNKDALineCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public CommonTNKDALineCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CommonTNKDALineCoverView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setPlacementId(String placementId){

        // Each call creates and adds a new banner, so calling twice leaves two banners in the
        // container.
        BannerAdView adView = new BannerAdView(getContext(), placementId);
        adView.setListener(new AdListener() {
            @Override
            public String logTag() {
                return super.logTag();
            }

            @Override
            public void onClose(AdItem adItem, int i) {
                super.onClose(adItem, i);
            }

            @Override
            public void onClick(AdItem adItem) {
                super.onClick(adItem);
            }

            @Override
            public void onShow(AdItem adItem) {
                super.onShow(adItem);
            }

            @Override
            public void onError(AdItem adItem, AdError adError) {
                super.onError(adItem, adError);

                // Visibility is swapped before loading, so the AdView takes the banner's place
                // even while its own request is pending.
                relativeLayout.setVisibility(View.GONE);
                mAdView.setVisibility(View.VISIBLE);

                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }

            @Override
            public void onLoad(AdItem adItem) {
                super.onLoad(adItem);
            }

            @Override
            public void onVideoCompletion(AdItem adItem, int i) {
                super.onVideoCompletion(adItem, i);
            }
        });

        // The banner is placed in the layout first and loaded afterwards.
        this.relativeLayout.addView(adView);
        adView.load();
    }

    private void initView(){

        this.rootView = inflate(FADUtil.getLocalizedContext(getContext()), R.layout.common_tnk_da_line_cover_view, this);
        this.relativeLayout = this.rootView.findViewById(R.id.common_tnk_da_line_cover);
        this.mAdView = this.rootView.findViewById(R.id.common_tnk_da_line_mediation_google);
    }
}
