package com.lanvoro.android.fanadvertise.Common.Model.Login;

/**
 * Values sent with the login request: the provider and the provider's user id.
 */
public class FADLoginParamModel {
    private FADLoginType type;
    private String userid;

    public FADLoginParamModel(FADLoginType type) {
        this.type = type;
    }

    public FADLoginType getType() {
        return type;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
