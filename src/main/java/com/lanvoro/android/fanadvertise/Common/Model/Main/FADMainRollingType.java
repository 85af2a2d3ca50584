/*
 * Distinguishes the two rolling-banner contexts by their uppercase codes.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Main;

public enum  FADMainRollingType {

    MAIN("MAIN")
    , RANK("RANK");

    private final String name;

    FADMainRollingType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Matching is case-sensitive; unknown codes default to MAIN, and a null input throws
     * NullPointerException.
     */
    public static FADMainRollingType getType(String input) {
        if (input.equals("MAIN")) {
            return MAIN;
        } else if (input.equals("RANK")) {
            return RANK;
        }

        return MAIN;
    }
}
