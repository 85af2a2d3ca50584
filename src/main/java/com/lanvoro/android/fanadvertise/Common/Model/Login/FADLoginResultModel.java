package com.lanvoro.android.fanadvertise.Common.Model.Login;

import java.io.Serializable;
import java.util.List;

/**
 * Login and user-info result. userinfo holds the user as its first entry when code is "200".
 */
public class FADLoginResultModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private String message;
    private List<FADLoginUserInfoModel> userinfo;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<FADLoginUserInfoModel> getUserinfo() {
        return userinfo;
    }
}
