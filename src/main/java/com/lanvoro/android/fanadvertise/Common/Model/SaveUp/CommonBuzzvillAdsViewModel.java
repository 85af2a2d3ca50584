/*
 * Pairs a list of NativeAd objects with an integer total reward, both set once in the constructor
 * and never changed, since there are no setters.
 */
package com.lanvoro.android.fanadvertise.Common.Model.SaveUp;

import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;

import java.util.List;

public class CommonBuzzvillAdsViewModel {
    private List<NativeAd> ads;
    private int feedTotalReward;

    public CommonBuzzvillAdsViewModel(List<NativeAd> ads, int feedTotalReward) {
        // The given list itself is stored, not a copy, so later changes to it show through getAds.
        this.ads = ads;
        this.feedTotalReward = feedTotalReward;
    }

    public List<NativeAd> getAds() {
        return this.ads;
    }

    public int getFeedTotalReward() {
        return this.feedTotalReward;
    }
}
