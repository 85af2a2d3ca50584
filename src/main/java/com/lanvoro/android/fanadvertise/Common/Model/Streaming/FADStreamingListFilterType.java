/*
 * Filter choices for the streaming list, each mapped to the string getName returns. There is no
 * reverse lookup.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Streaming;

public enum FADStreamingListFilterType {
    ALL("all"),
    MELON("melon"),
    GENIE("genie"),
    BUGS("bugs"),
    SPOTIFY("spotify"),
    /**
     * The string is "mv", not "youtube".
     */
    YOUTUBE("mv");

    private final String name;

    FADStreamingListFilterType(String name) { this.name = name; }

    public String  getName() {
        return name;
    }
}
