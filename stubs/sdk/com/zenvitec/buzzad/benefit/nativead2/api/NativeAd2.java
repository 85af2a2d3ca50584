// Stand-in for the Zenvitec (BuzzAd) SDK's older native ad (com.zenvitec.buzzad.benefit.nativead2.api.NativeAd2):
// every stand-in ad carries a reward of 1, as BuzzNativeAd does.
package com.zenvitec.buzzad.benefit.nativead2.api;

public class NativeAd2 {
    public int getReward() {
        return 1;
    }
}
