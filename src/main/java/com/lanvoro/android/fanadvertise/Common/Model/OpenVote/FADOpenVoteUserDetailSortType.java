/*
 * Four sort keys, each carrying the lowercase string that getName returns. DAY_FULL's string is
 * dayfull, which differs from its constant name.
 */
package com.lanvoro.android.fanadvertise.Common.Model.OpenVote;

/**
 * OpenVoteUserDetailSortType Enum Class
 */
public enum FADOpenVoteUserDetailSortType {
    TOTAL("total"),
    TODAY("today"),
    FULL("full"),
	DAY_FULL("dayfull");

    private final String name;       

    private FADOpenVoteUserDetailSortType(String s) {
        name = s;
    }

    public String getName() {
        return this.name;
    }
}
