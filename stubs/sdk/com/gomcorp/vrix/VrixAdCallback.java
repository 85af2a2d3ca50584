// Stand-in for VRIX (GOM & Company, com.gomcorp.vrix) VrixAdCallback.
package com.gomcorp.vrix;

public interface VrixAdCallback {
    void onAdBreakStarted();

    void onAdStarted(VrixAdItem item);

    void onAdSkipped(VrixAdItem item);

    void onAdCompleted(VrixAdItem item);

    void onAdBreakCompleted();

    void onAdClicked(VrixAdItem item);

    void onError();

    void onExtensionIconClick(ExtensionIconAction action);
}
