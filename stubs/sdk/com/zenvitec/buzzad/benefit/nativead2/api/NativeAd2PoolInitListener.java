// Stand-in for the Zenvitec (BuzzAd) SDK's older native ad pool callback (com.zenvitec.buzzad.benefit.nativead2.api.NativeAd2PoolInitListener).
package com.zenvitec.buzzad.benefit.nativead2.api;

import com.zenvitec.buzzad.benefit.core.ad.AdError;

public interface NativeAd2PoolInitListener {
    void onLoaded(int count);

    void onError(AdError adError);
}
