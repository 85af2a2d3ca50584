// Stand-in for the Zenvitec SDK's logger (com.zenvitec.lib.BuzzLog): android.util.Log.
package com.zenvitec.lib;

import android.util.Log;

public final class BuzzLog {
    private BuzzLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void d(String tag, String message, Throwable error) {
        Log.d(tag, message, error);
    }

    public static void e(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
