// Stand-in for the AdMixer SSP SDK entry point (com.mitetix.admixerssp.common.AdMixer): initialising and
// registering adapters do nothing; the ads in com.mitetix.admixerssp.ads load without it.
package com.mitetix.admixerssp.common;

import android.content.Context;

import java.util.List;

public class AdMixer {
    private static final AdMixer instance = new AdMixer();

    public static AdMixer getInstance() {
        return instance;
    }

    public static void registerAdapter(String adapterName) {
    }

    public void initialize(Context context, String mediaKey, List<String> adUnits) {
    }
}
