/* Backend replacement (see FADBackendServer): the endpoints of rewards, in-app ticket boxes, shop and the ad-service hosts (network.md 3.10-3.12). */
package com.lanvoro.android.fanadvertise.backend;

final class RewardEndpoints {

    private RewardEndpoints() {
    }

    static void register(FADBackendServer server) {
    }
}
