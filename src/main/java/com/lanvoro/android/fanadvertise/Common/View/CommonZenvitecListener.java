package com.lanvoro.android.fanadvertise.Common.View;

import com.zenvitec.buzzbenefit.buzznative.BuzzNativeAd;

/**
 * Callbacks from Zenvitec ad views: a native ad click, or a video ad click by index.
 */
public interface CommonZenvitecListener {

    void onAdClick(BuzzNativeAd mAd);

    void onVideoAdClick(int nIndex);

}
