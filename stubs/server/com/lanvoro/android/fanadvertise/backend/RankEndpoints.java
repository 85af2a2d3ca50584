/* Backend replacement (see FADBackendServer): the endpoints of ranking, votes, competitions, open votes, comments, report and delete (network.md 3.3-3.7). */
package com.lanvoro.android.fanadvertise.backend;

final class RankEndpoints {

    private RankEndpoints() {
    }

    static void register(FADBackendServer server) {
    }
}
