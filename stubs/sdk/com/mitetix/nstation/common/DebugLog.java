// Stand-in for the NStation offerwall SDK's logger (com.mitetix.nstation.common.DebugLog): android.util.Log
// while enabled.
package com.mitetix.nstation.common;

import android.util.Log;

/**
 * Logs only while enabled, which starts false, and prefixes each tag with "MLog ".
 */
public class DebugLog {
    public static boolean enabled = false;

    public static void debug(String tag, String message) {
        if (enabled) Log.d("MLog " + tag, message);
    }

    public static void info(String tag, String message) {
        if (enabled) Log.i("MLog " + tag, message);
    }

    public static void error(String tag, String message) {
        if (enabled) Log.e("MLog " + tag, message);
    }
}
