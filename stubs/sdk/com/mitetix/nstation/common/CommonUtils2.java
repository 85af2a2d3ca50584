// Stand-in for the NStation offerwall SDK's helpers (com.mitetix.nstation.common.CommonUtils2): buildUri starts
// from the stand-in server address of network.ApiClient; prepare has nothing to get ready and goes on at once.
package com.mitetix.nstation.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.mitetix.nstation.network.ApiClient;

public class CommonUtils2 {
    public static Uri.Builder buildUri(Context context) {
        return Uri.parse(ApiClient.HOST).buildUpon();
    }

    public static void prepare(Context context, Runnable onReady) {
        onReady.run();
    }

    public static boolean isPackageInstalled(PackageManager packageManager, String packageName) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
