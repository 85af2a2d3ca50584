// Stand-in for the AdMixer SSP SDK's ad request settings (com.mitetix.admixerssp.ads.AdInfo): only the ad unit
// id is kept; the other settings are taken and have no effect on the stand-in ads.
package com.mitetix.admixerssp.ads;

import java.util.Map;

public class AdInfo {
    final String unitId;

    private AdInfo(String unitId) {
        this.unitId = unitId;
    }

    public static class Builder {
        private final String unitId;

        public Builder(String unitId) {
            this.unitId = unitId;
        }

        public Builder interstitialTimeout(int seconds) {
            return this;
        }

        public Builder maxRetryCountInSlot(int count) {
            return this;
        }

        public Builder isRetry(boolean retry) {
            return this;
        }

        public Builder setCustomParams(Map<String, String> params) {
            return this;
        }

        public AdInfo build() {
            return new AdInfo(unitId);
        }
    }
}
