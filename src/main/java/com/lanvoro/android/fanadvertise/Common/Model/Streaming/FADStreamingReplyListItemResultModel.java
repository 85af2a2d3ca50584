/*
 * Holds one reply on a streaming item: the poster's identifiers, nickname, profile image URL,
 * reply text and insert time, all as strings exposed only through getters. No code here sets these
 * fields, so each stays null until filled from outside.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Streaming;

import java.io.Serializable;

public class FADStreamingReplyListItemResultModel implements Serializable {
    private String no;
    private String userid;
    /**
     * Identifier fields are copied out unchanged; nothing here checks their format.
     */
    private String sourceid;
    private String adid;
    private String androidid;
    private String userip;
    private String description;
    private String inserteddatetime;
    private String nickname;
    private String profileimgurl;

    public String getInserteddatetime() {
        return inserteddatetime;
    }

    public String getUserip() {
        return userip;
    }

    public String getAdid() {
        return adid;
    }

    public String getAndroidid() {
        return androidid;
    }

    public String getNo() {
        return no;
    }

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfileimgurl() {
        return profileimgurl;
    }

    public String getDescription() {
        return description;
    }

    public String getSourceid() {
        return sourceid;
    }
}
