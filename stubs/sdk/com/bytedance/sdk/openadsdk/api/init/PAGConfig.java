// Stand-in for Pangle (com.pangle.global:ads-sdk) PAGConfig: takes the settings and keeps nothing.
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {

    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder appIcon(int appIcon) {
            return this;
        }

        public Builder debugLog(boolean debugLog) {
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig();
        }
    }
}
