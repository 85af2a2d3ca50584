/*
 * Lists the streaming platforms. Each key is sent as the "platform" value by FADNetworkManager's
 * sponsor and streaming-vote requests.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Streaming;

public enum FADStreamingSponsorType {
    NONE("none"),
    MELON("melon"),
    GENIE("genie"),
    BUGS("bugs"),
    SPOTIFY("spotify"),
    /**
     * The YOUTUBE key is "mv", as in FADStreamingListFilterType.
     */
    YOUTUBE("mv");

    private final String name;

    FADStreamingSponsorType(String name) { this.name = name; }

    /**
     * This key differs from Enum.name(): for YOUTUBE, name() gives "YOUTUBE" while this gives
     * "mv".
     */
    public String getName() {
        return name;
    }
}
