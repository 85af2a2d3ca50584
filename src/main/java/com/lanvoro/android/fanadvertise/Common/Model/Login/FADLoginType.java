/*
 * Names the supported sign-in providers, each with the lowercase code that getName returns and
 * getLoginType parses.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Login;

public enum FADLoginType {
    KAKAO("kakao")
    , GOOGLE("google")
    , TWITTER("twitter")
    , NONE("NONE");

    private final String name;

    FADLoginType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Unknown codes, including "NONE" itself, fall through to NONE; a null input throws
     * NullPointerException.
     */
    public static FADLoginType getLoginType(String input) {
        if (input.equals("kakao")) {
            return KAKAO;
        } else if (input.equals("google")) {
            return GOOGLE;
        } else if (input.equals("twitter")) {
            return TWITTER;
        }

        return NONE;
    }
}
