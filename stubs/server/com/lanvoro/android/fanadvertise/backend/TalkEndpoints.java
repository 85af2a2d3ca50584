/* Backend replacement (see FADBackendServer): the endpoints of talk posts and streaming songs (network.md 3.8, 3.9). */
package com.lanvoro.android.fanadvertise.backend;

final class TalkEndpoints {

    private TalkEndpoints() {
    }

    static void register(FADBackendServer server) {
    }
}
