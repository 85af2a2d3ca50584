/*
 * Enumerates report categories, each paired with a lowercase string that getName returns and
 * getLoginType maps back to a constant.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Report;

public enum FADReportType {
    REPLY("reply"),
    REPLY_TALK("reply_talk"),
    TALK("talk"),
    STREAMING("streaming"),
    FAN_BANNER("fanbanner");

    private final String name;

    FADReportType(String name) { this.name = name; }

    public String  getName() {
        return name;
    }

    /**
     * Compares the input case-sensitively against each constant's string, so "Reply" or an unknown
     * value falls back to REPLY. A null argument throws NullPointerException because equals is
     * called on it.
     */
    public static FADReportType getLoginType(String str) {
        if (str.equals("reply")) {
            return REPLY;
        } else if (str.equals("reply_talk")) {
            return REPLY_TALK;
        } else if (str.equals("talk")) {
            return TALK;
        } else if (str.equals("streaming")) {
            return STREAMING;
        } else if (str.equals("fanbanner")) {
            return FAN_BANNER;
        }

        return REPLY;
    }
}
