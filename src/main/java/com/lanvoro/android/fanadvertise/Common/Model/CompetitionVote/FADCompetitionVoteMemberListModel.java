/*
 * Holds one competition member row as strings: number, source id, name, image links, total vote
 * and like count.
 */
package com.lanvoro.android.fanadvertise.Common.Model.CompetitionVote;

import java.io.Serializable;

public class FADCompetitionVoteMemberListModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String no;

    private String sourceid;

    private String mainimgurl;

    private String bannerimgurl;

    private String totalvote;

    private String likecnt;

    private String name;

    /**
     * Starts false, and no method in the class changes it, so isSelected reads false unless the
     * value is filled in from outside.
     */
    private boolean isSelected = false;

    public boolean isSelected() {
        return isSelected;
    }

    public String getNo() {
        return no;
    }

    public String getSourceid() { return sourceid; }

    public String getName() {
        return name;
    }

    public String getMainimgurl() {
        return mainimgurl;
    }

    public String getTotalvote() {
        return totalvote;
    }

    public String getLikecnt() {
        return likecnt;
    }

    public String getBannerimgurl() {
        return bannerimgurl;
    }

    /**
     * The only setter; it replaces the banner link while every other value stays as filled.
     */
    public void setBannerimgurl(String bannerimgurl) {
        this.bannerimgurl = bannerimgurl;
    }
}
