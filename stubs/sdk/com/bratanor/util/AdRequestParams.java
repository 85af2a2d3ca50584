// Stand-in for the Bratanor video ad SDK's ad request builder (com.bratanor.util.AdRequestParams). The ad is asked
// for with a GET of
//   <server>?adslotid=..&userdata=..&category=..&age=..&gender=..   (BratanorVideoAd appends &bratanor=A01)
// where <server> is protocol://host/path from the app's ad JSON, or common.AdConfig.adServerUrl when it names no host.
package com.bratanor.util;

import android.content.Context;
import android.net.Uri;

import com.bratanor.common.AdConfig;

public class AdRequestParams {
    private String server;
    private Uri.Builder request;

    public AdRequestParams(Context context) {
    }

    public void setServer(String protocol, String host, String path) {
        server = host.isEmpty() ? AdConfig.adServerUrl : (protocol.isEmpty() ? "http" : protocol) + "://" + host + "/" + path;
    }

    public void setParams(String adSlotId, String userData, String category, String age, String gender) {
        request = Uri.parse(server).buildUpon().appendQueryParameter("adslotid", adSlotId)
                .appendQueryParameter("userdata", userData).appendQueryParameter("category", category)
                .appendQueryParameter("age", age).appendQueryParameter("gender", gender);
    }

    /** There is no advertising id to wait for: ready once the parameters are set. */
    public boolean isReady() {
        return request != null;
    }

    public String getRequestUrl() {
        return request.build().toString();
    }
}
