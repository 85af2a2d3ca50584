/* Backend replacement (see FADBackendServer): the endpoints of account, home, notices, banners, app info, logging, events (network.md 3.1, 3.2, 3.13). */
package com.lanvoro.android.fanadvertise.backend;

final class AccountEndpoints {

    private AccountEndpoints() {
    }

    static void register(FADBackendServer server) {
    }
}
