/*
 * Pairs each sort choice with a lowercase key: getName returns "vote" or "name", while the enum's
 * own name() returns VOTE or NAME.
 */
package com.lanvoro.android.fanadvertise.Common.Model.CompetitionVote;

public enum FADCompetitionListSortType {
    VOTE("vote"),
    NAME("name");

    private final String name;

    FADCompetitionListSortType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
