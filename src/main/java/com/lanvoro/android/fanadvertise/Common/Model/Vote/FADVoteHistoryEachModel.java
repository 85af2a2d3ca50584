/*
 * One row of vote history. Most values are strings; vote is an Integer and so is null when the
 * source omits it. rate is kept as text, so callers must parse it themselves before doing any
 * arithmetic. There are no setters, so the fields are filled only by deserialization.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Vote;

import java.io.Serializable;

public class FADVoteHistoryEachModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String no,userid,sourceid,userip,adid,androidid;
    private String type,title,rankname,mainimgurl,rate;
    /**
     * Boxed Integer, so unboxing getVote into an int throws when the field was absent.
     */
    private Integer vote;
    private String inserteddatetime;

    public String getNo() {
        return no;
    }

    public String getUserid() {
        return userid;
    }

    public String getSourceid() {
        return sourceid;
    }

    public Integer getVote() {
        return vote;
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

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getRankname() {
        return rankname;
    }

    public String getMainimgurl() {
        return mainimgurl;
    }

    public String getRate() {
        return rate;
    }
}
