// Stand-in for TNK Factory SDK (com.tnkfactory:rwd/pub) AdListener: ad callbacks, no-ops by default.
package com.tnkfactory.ad;

public class AdListener {

    public String logTag() {
        return "TnkAdListener";
    }

    public void onLoad(AdItem adItem) {
    }

    public void onClick(AdItem adItem) {
    }

    public void onShow(AdItem adItem) {
    }

    public void onClose(AdItem adItem, int type) {
    }

    public void onError(AdItem adItem, AdError error) {
    }

    public void onVideoCompletion(AdItem adItem, int verifyCode) {
    }
}
