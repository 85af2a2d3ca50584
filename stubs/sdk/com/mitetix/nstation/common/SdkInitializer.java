// Stand-in for the NStation offerwall SDK's start-up (com.mitetix.nstation.common.SdkInitializer): there is
// nothing to prepare, so both steps do nothing.
package com.mitetix.nstation.common;

import android.content.Context;

public class SdkInitializer {
    public static void initSdk(Context context) {
    }

    public static void start() {
    }
}
