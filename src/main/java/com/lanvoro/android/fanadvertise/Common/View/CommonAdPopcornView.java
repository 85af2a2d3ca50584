/*
 * Wraps an AdPopcorn SSP banner inflated from a layout and sets it up as a 320x50 banner whose
 * placement id comes from a localized string resource. The banner hides itself when a request
 * fails and reappears when one succeeds. Nothing loads until adLoad is called, and changeSize can
 * swap the size and placement before that.
 */
package com.lanvoro.android.fanadvertise.Common.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.R;
import com.igaworks.ssp.AdSize;
import com.igaworks.ssp.BannerAnimType;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd;
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener;

public class CommonAdPopcornView extends LinearLayout {

    private View rootView;
    private AdPopcornSSPBannerAd igawBannerAd;

    public CommonAdPopcornView(Context context) {
	super(context);
	initView();
    }

    public CommonAdPopcornView(Context context, AttributeSet attrs) {
	super(context, attrs);
	initView();
    }

    /**
     * This constructor and the four-argument one skip initView and leave igawBannerAd null.
     * changeSize and adLoad therefore need a view made with one of the first two constructors.
     */
    public CommonAdPopcornView(Context context, AttributeSet attrs, int defStyleAttr) {
	super(context, attrs, defStyleAttr);
    }

    public CommonAdPopcornView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
	super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Overrides the size and placement set in initView without calling loadAd itself. Call adLoad
     * afterwards to request with the new values.
     */
    public void changeSize(AdSize adsize, String placementId) {

	igawBannerAd.setAdSize(adsize);
	igawBannerAd.setPlacementId(placementId);

    }

    public void adLoad(){
	igawBannerAd.loadAd();
    }

    private void initView() {

	rootView = inflate(FADUtil.getLocalizedContext(getContext()), R.layout.common_adpopcorn_banner_view, this);
	igawBannerAd = rootView.findViewById(R.id.commone_adpopcorn_banner);

	igawBannerAd.setAdSize(com.igaworks.ssp.AdSize.BANNER_320x50);
	igawBannerAd.setPlacementId(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.adpopcon_line_banner_pid));

	igawBannerAd.setBannerEventCallbackListener(new IBannerEventCallbackListener() {
            @Override
            public void OnBannerAdReceiveSuccess() {
                // Visibility is toggled on the banner child, not on this layout.
                igawBannerAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnBannerAdReceiveFailed(SSPErrorCode sspErrorCode) {
                igawBannerAd.setVisibility(View.GONE);
            }

            @Override
            public void OnBannerAdClicked() {}
        });

	// Refresh time, network timeout, no transition animation and no automatic background color are
	// set once here. changeSize leaves them as they are.
	igawBannerAd.setRefreshTime(50);
	igawBannerAd.setNetworkScheduleTimeout(3);
	igawBannerAd.setBannerAnimType(BannerAnimType.NONE);
	igawBannerAd.setAutoBgColor(false);

    }

}
