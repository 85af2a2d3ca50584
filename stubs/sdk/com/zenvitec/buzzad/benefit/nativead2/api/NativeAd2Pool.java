// Stand-in for the Zenvitec (BuzzAd) SDK's older native ad pool (com.zenvitec.buzzad.benefit.nativead2.api.NativeAd2Pool):
// init always loads the requested number of ads and reports it on the main looper.
package com.zenvitec.buzzad.benefit.nativead2.api;

import android.os.Handler;
import android.os.Looper;

public class NativeAd2Pool {
    public NativeAd2Pool(String unitId) {
    }

    public void init(int count, NativeAd2PoolInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onLoaded(count));
    }
}
