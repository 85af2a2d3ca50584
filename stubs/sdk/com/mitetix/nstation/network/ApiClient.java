// Stand-in for the NStation offerwall SDK's API client (com.mitetix.nstation.network.ApiClient): it reads the
// keys NStation.init stored, and execute() sends nothing: the NStation point server is not part of this build,
// so every request reports failure to its callback on the main looper.
package com.mitetix.nstation.network;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class ApiClient {
    public static final String HOST = "http://127.0.0.1:18080/nstation";

    public final String baseUrl = HOST;
    public final int mkey;
    public final int mckey;
    public final String userId;
    public final Map<String, Object> params = new HashMap<>();
    public String url;
    public String method;
    public NetworkCallback callback;

    public ApiClient(SharedPreferences sp) {
        mkey = sp.getInt("PREFER_MKEY", 0);
        mckey = sp.getInt("PREFER_MCKEY_OFFERWALL", 0);
        userId = sp.getString("PREFER_USER_ID", "");
    }

    public void requestList(String operatorName, NetworkCallback callback) {
        this.callback = callback;
        execute();
    }

    public void requestVisit(NetworkCallback callback) {
        this.callback = callback;
        execute();
    }

    public void execute() {
        NetworkCallback cb = callback;
        if (cb != null) {
            new Handler(Looper.getMainLooper()).post(() -> cb.onResult(false, "NStation server unavailable", null));
        }
    }
}
