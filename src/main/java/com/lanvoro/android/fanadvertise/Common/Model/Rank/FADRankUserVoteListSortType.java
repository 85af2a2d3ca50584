/*
 * Maps each sort choice to the lowercase string that getName returns, e.g. MONTH gives "month",
 * while the inherited name() still gives "MONTH".
 */
package com.lanvoro.android.fanadvertise.Common.Model.Rank;

public enum FADRankUserVoteListSortType {
    TOTAL("total"),
    MONTH("month");

    private final String name;

    private FADRankUserVoteListSortType(String name){
        this.name = name;
    }

    public String getName(){
        return this.name;
    }
}
