/*
 * Holds one user-created vote entry for the main feed, pairing the vote content with its author's
 * identity, counts and flags. Only likeyn has a setter, so the like state is the single field the
 * client rewrites. daysort is the only numeric field.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Main;

import java.io.Serializable;

public class FADMainVoteModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String no;
    private String title;
    private String description;
    private String mainimgurl;
    private String subimgurl;
    private String adnoticeurl;

    private String rankname;

    private String userid;
    private String nickname;
    private String profileimgurl;
    private String inserteddatetime;
    /**
     * vote and totalvote are separate strings, and nothing here keeps them consistent or numeric.
     */
    private String vote;
    private String totalvote;
    private String likecnt;
    private String replycnt;
    private String serviceyn;

    private String likeyn;
    /**
     * This is a boxed Double that may be null; unboxing it or comparing it as a primitive without
     * a null check throws NullPointerException.
     */
    private Double daysort;

    private String enddatetime;

    private String showyn;

    private String ad_goal;

    public String getShowyn() { return showyn; }

    public String getEnddatetime() { return enddatetime; }

    public String getAd_goal() { return ad_goal; }

    public String getLikeyn() {
        return likeyn;
    }

    /**
     * This is the sole setter, and it lets the like state change locally without rebuilding the
     * object.
     */
    public void setLikeyn(String likeyn) {
        this.likeyn = likeyn;
    }

    public String getNo() {
        return no;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getMainimgurl() {
        return mainimgurl;
    }

    public String getSubimgurl() {
        return subimgurl;
    }

    public String getAdnoticeurl() {
        return adnoticeurl;
    }

    public String getRankname() {
        return rankname;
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

    public String getInserteddatetime() {
        return inserteddatetime;
    }

    public String getVote() {
        return vote;
    }
    public String getTotalvote() {
        return totalvote;
    }
    public String getLikecnt() {
        return likecnt;
    }
    public String getReplycnt() { return replycnt; }

    public String getServiceyn() { return serviceyn; }

    public Double getDaysort() { return daysort; }

}
