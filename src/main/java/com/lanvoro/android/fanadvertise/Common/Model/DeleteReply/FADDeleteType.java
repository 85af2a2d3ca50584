/*
 * Pairs each deletable content kind with its short code, which getName returns and getDeleteType
 * parses back.
 */
package com.lanvoro.android.fanadvertise.Common.Model.DeleteReply;

public enum FADDeleteType {
    VOTE("vote")
    , TALK("talk")
    , STREAMING_TALK("str")
    , BOARD("board");

    private final String name;

    FADDeleteType (String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Matching is exact and case-sensitive; any unknown code returns VOTE, and a null input throws
     * NullPointerException because equals is called on it.
     */
    public static FADDeleteType getDeleteType(String input) {
        if (input.equals("vote")) {
            return VOTE;
        } else if (input.equals("talk")) {
            return TALK;
        } else if (input.equals("str")) {
            return STREAMING_TALK;
        } else if (input.equals("board")) {
            return BOARD;
        }

        return VOTE;
    }
}
