/*
 * Three sort choices, each carrying a fixed lowercase string that getName returns.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Talk;

public enum FADTalkListSortType {
    LIKE("like"),
    NEW("new"),
    COMPLETE("complete");

    private final String name;

    private FADTalkListSortType(String s) {
        name = s;
    }

    public String getName() {
        return name;
    }
}
