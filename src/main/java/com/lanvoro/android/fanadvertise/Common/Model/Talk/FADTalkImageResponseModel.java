package com.lanvoro.android.fanadvertise.Common.Model.Talk;

import java.io.Serializable;

/**
 * Image upload result: mainimgurl for a talk image, profileimgurl for a user image.
 */
public class FADTalkImageResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private String message;
    private String mainimgurl;
    private String profileimgurl;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getMainimgurl() {
        return mainimgurl;
    }

    public String getProfileimgurl() {
        return profileimgurl;
    }
}
