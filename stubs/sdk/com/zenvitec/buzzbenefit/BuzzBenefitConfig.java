// Stand-in for the Zenvitec (BuzzBenefit) SDK's configuration (com.zenvitec.buzzbenefit.BuzzBenefitConfig).
package com.zenvitec.buzzbenefit;

public class BuzzBenefitConfig {
    public final String appId;

    private BuzzBenefitConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private final String appId;

        public Builder(String appId) {
            this.appId = appId;
        }

        public BuzzBenefitConfig build() {
            return new BuzzBenefitConfig(appId);
        }
    }
}
