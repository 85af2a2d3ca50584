// Stand-in for the NStation offerwall SDK's request callback (com.mitetix.nstation.network.NetworkCallback).
package com.mitetix.nstation.network;

public interface NetworkCallback {
    void onResult(boolean success, Object obj, Object response);
}
