/*
 * Reward history periods, each paired with a lowercase string that getName returns and
 * getDeleteType maps back.
 */
package com.lanvoro.android.fanadvertise.Common.Model.RewardHistory;

public enum FADRewardHistoryType {
    TODAY("today"),
    MONTH("month");

    private final String name;

    FADRewardHistoryType(String name) { this.name = name; }

    public String  getName() {
        return name;
    }

    /**
     * The match is exact and case-sensitive: anything other than "today" or "month" yields TODAY,
     * and null throws NullPointerException.
     */
    public static FADRewardHistoryType getDeleteType(String str) {
        if (str.equals("today")) {
            return TODAY;
        } else if (str.equals("month")) {
            return MONTH;
        }

        return TODAY;
    }
}
