package com.lanvoro.android.fanadvertise.Common.Model.Login;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * The signed-in Twitter account. toJsonString gives the JSON saved under "FAD_TWITTER_LOGIN_INFO",
 * which Gson reads back into this class at start-up.
 */
public class FADLoginTwitterUserModel implements Serializable {
    private String id;
    private String username;
    private String profileImageUrl;

    public FADLoginTwitterUserModel(String id, String username, String profileImageUrl) {
        this.id = id;
        this.username = username;
        this.profileImageUrl = profileImageUrl;
    }

    public String getId() {
        return id;
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
