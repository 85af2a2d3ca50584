package com.lanvoro.android.fanadvertise.Common.Model.Rank;

import java.io.Serializable;

public class FADPhotoCardResultModel implements Serializable {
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
