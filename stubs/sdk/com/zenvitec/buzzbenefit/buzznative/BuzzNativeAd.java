// Stand-in for the Zenvitec (BuzzBenefit) SDK's native ad data (com.zenvitec.buzzbenefit.buzznative.BuzzNativeAd).
package com.zenvitec.buzzbenefit.buzznative;

public class BuzzNativeAd {
    private final int reward;

    BuzzNativeAd(int reward) {
        this.reward = reward;
    }

    public int getReward() {
        return reward;
    }
}
