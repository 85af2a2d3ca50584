/*
 * Maps each sort choice to the string that getName returns; DAY yields "today", not "day", while
 * name() still yields "DAY".
 */
package com.lanvoro.android.fanadvertise.Common.Model.Rank;

public enum FADRankVoteListSortType {
    TOTAL("total"),
    MONTH("month"),
    DAY("today");

    private final String name;

    private FADRankVoteListSortType(String name){
        this.name = name;
    }

    public String getName(){
        return this.name;
    }
}
