/*
 * Read-only record of one reply, with ten string fields and no setters. Values come only from
 * field-level filling such as deserialization, and any field absent from the source stays null.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Talk;

import java.io.Serializable;

public class FADTalkReplyListModel implements Serializable {
    /**
     * A fixed serial version keeps serialized instances readable by this class as long as the
     * field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;
    private String no;
    private String userid;
    private String nickname;
    private String profileimgurl;
    private String description;
    private String sourceid;
    private String inserteddatetime;
    private String userip;
    private String adid;
    private String androidid;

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
}
