// Stand-in for the NStation offerwall SDK's helpers (com.mitetix.nstation.common.CommonUtils2): buildUri starts
// from the stand-in server address of network.ApiClient.
package com.mitetix.nstation.common;

import android.content.Context;
import android.net.Uri;

import com.mitetix.nstation.network.ApiClient;

public class CommonUtils2 {
    public static Uri.Builder buildUri(Context context) {
        return Uri.parse(ApiClient.HOST).buildUpon();
    }
}
