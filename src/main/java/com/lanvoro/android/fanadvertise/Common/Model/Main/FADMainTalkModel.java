/*
 * Holds one talk post from the main feed: author identity, content, counters and yn flags, all
 * stored as Strings. Only liketalk has a setter, so it is the one value the client can change
 * after loading.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Main;

import java.io.Serializable;

public class FADMainTalkModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String no;
    private String userid;
    private String nickname;
    private String profileimgurl;

    private String title;
    private String description;
    private String link;
    private String inserteddatetime;

    private String userip;
    private String adid;
    private String androidid;
    /**
     * This is stored as a String, which is why the setter takes text rather than a count or a
     * boolean.
     */
    private String liketalk;
    private String mainimgurl;

    private String imgyn;

    private String openyn;

    /**
     * Counts such as replycnt and reportcnt are text, so parse them before any arithmetic;
     * Integer.parseInt throws NumberFormatException on a non-numeric or null value.
     */
    private String replycnt;

    private String reportcnt;

    private String mainyn;

    private String ad_goal;

    public String getAd_goal() { return ad_goal; }

    public String getReplycnt() { return replycnt; }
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
    public String getTitle() {
        return title;
    }
    public String getDescription() {
        return description;
    }
    public String getLink() {
        return link;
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
    public String getLiketalk() {
        return liketalk;
    }
    public String getMainimgurl() {return mainimgurl; }
    /**
     * This is the sole setter, and every other field keeps the value it was loaded with.
     */
    public void setLiketalk(String liketalk) {
        this.liketalk = liketalk;
    }
    public  String getImgyn() {return imgyn; }
    public  String getOpenyn() {return openyn; }
    public String getReportcnt() { return reportcnt; }
    public String getMainyn() { return mainyn; }
}
