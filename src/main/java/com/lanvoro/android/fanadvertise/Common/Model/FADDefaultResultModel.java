package com.lanvoro.android.fanadvertise.Common.Model;

import java.io.Serializable;

/**
 * Generic result of the setters: code is "200" on success, otherwise message says why.
 */
public class FADDefaultResultModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
