/*
 * Carries a streaming availability check result: a code, a message, a time value kept as text, and
 * an integer.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Streaming;

import java.io.Serializable;

public class FADStreamingCheckAvailableResultModel implements Serializable {
    private String code;
    private String message;
    private String timeint;
    /**
     * A primitive int, so it reads 0 when unset, while the String fields read null.
     */
    private int yesver;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getTimeint() {
        return timeint;
    }

    public int getYesver() {
        return yesver;
    }
}
