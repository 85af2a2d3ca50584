// Stand-in for the Zenvitec (BuzzBenefit) SDK's native ad loader (com.zenvitec.buzzbenefit.buzznative.BuzzNativeGroup):
// a load always fills the requested number of ads, each with a reward of 1, and reports success on the main looper.
package com.zenvitec.buzzbenefit.buzznative;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class BuzzNativeGroup {
    private final List<BuzzNative> natives = new ArrayList<>();

    public BuzzNativeGroup(String unitId) {
    }

    public List<BuzzNative> getNatives() {
        return natives;
    }

    public void load(int count, Function0<Unit> onSuccess, Function1<Throwable, Unit> onError) {
        natives.clear();
        for (int i = 0; i < count; i++) natives.add(new BuzzNative(new BuzzNativeAd(1)));
        new Handler(Looper.getMainLooper()).post(onSuccess::invoke);
    }
}
