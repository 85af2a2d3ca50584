// Stand-in for the Bratanor video ad SDK's logger (com.bratanor.util.Logger): android.util.Log.
package com.bratanor.util;

import android.util.Log;

public final class Logger {
    private static final String TAG = "BratanorSDK";

    private Logger() {
    }

    public static void verbose(String message) {
        Log.v(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
