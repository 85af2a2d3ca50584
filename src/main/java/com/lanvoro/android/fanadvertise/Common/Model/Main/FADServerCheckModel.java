/*
 * Carries a server status reply with a result code, a message and a server string, all read-only.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Main;

import java.io.Serializable;

public class FADServerCheckModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private String message;

    private String server;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getServer() {
        return server;
    }
}
