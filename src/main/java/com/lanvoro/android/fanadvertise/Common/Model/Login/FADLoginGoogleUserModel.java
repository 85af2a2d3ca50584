package com.lanvoro.android.fanadvertise.Common.Model.Login;

import java.io.Serializable;

/**
 * The signed-in Google account. It is saved as Gson JSON under "FAD_GOOGLE_LOGIN_INFO" and read
 * back at start-up, so the field names are the JSON keys.
 */
public class FADLoginGoogleUserModel implements Serializable {
    private String id;
    private String name;
    private String profileImgUrl;
    private String email;

    public FADLoginGoogleUserModel(String id, String name, String profileImgUrl, String email) {
        this.id = id;
        this.name = name;
        this.profileImgUrl = profileImgUrl;
        this.email = email;
    }

    public String getId() {
        return id;
    }
}
