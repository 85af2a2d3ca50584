/*
 * Sort orders for the streaming list; RECENT carries the string "new".
 */
package com.lanvoro.android.fanadvertise.Common.Model.Streaming;

public enum FADStreamingListSortType {
    RANK("rank"),
    RECENT("new");

    private final String name;

    FADStreamingListSortType(String str) { this.name = str; }

    public String  getName() {
        return name;
    }
}
