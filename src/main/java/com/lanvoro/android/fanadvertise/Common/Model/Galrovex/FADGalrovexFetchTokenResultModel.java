package com.lanvoro.android.fanadvertise.Common.Model.Galrovex;

import java.io.Serializable;

/**
 * Galrovex init result: message is "success" when token is usable.
 */
public class FADGalrovexFetchTokenResultModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String message;
    private String token;

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }
}
