// Stand-in for VRIX (GOM & Company, com.gomcorp.vrix) VrixInitCallback.
package com.gomcorp.vrix;

public interface VrixInitCallback {
    void onInitialized();

    void onFailed();
}
