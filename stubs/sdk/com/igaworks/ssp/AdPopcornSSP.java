// Stand-in for AdPopcorn SSP (IGAWorks, com.igaworks.ssp) AdPopcornSSP: remembers whether it was initialised.
package com.igaworks.ssp;

import android.content.Context;

public class AdPopcornSSP {

    private static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static void setUserId(Context context, String userId) {
    }

    public static void destroy() {
        initialized = false;
    }
}
