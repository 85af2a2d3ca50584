// Stand-in for the AdMixer SSP SDK's ad event kinds (com.mitetix.admixerssp.ads.AdEvent).
package com.mitetix.admixerssp.ads;

public enum AdEvent {
    CLICK, DISPLAYED, SKIPPED, COMPLETION, CLOSE
}
