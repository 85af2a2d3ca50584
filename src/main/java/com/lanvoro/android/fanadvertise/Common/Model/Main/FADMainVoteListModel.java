/*
 * Holds one vote campaign shown in the main vote list: default and _en description and image
 * pairs, three placement strings, a grade, timing and totals. The fields from no through serviceyn
 * have setters. The English, grade, member image and placement fields are read-only.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Main;

import java.io.Serializable;

public class FADMainVoteListModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String no;
    private String title;
    private String description;
    private String mainimgurl;

    /**
     * The English variants sit beside the default fields rather than replacing them. Nothing here
     * chooses between the two, so the caller picks per locale and may get null when an _en value
     * is absent.
     */
    private String description_en;
    private String mainimgurl_en;

    private String member_imgurl;
    /**
     * The placement fields are independent strings; nothing enforces that all three are present.
     */
    private String third;
    private String second;
    private String first;
    private String grade;
    private String subimgurl;
    private String adnoticeurl;

    private String inserteddatetime;
    /**
     * Both timestamps are raw text, so any comparison must first parse them in the format the
     * server sends.
     */
    private String enddatetime;
    private String totalvote;
    private String serviceyn;

    public  String getDescription_en() {return description_en; }
    public  String getMainimgurl_en() {return mainimgurl_en; }
    public  String getGrade() {return grade; }
    public  String getMember_imgurl() {return member_imgurl; }
    public  String getThird() {return third; }
    public  String getFirst() {return first; }
    public  String getSecond() {return second; }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMainimgurl() {
        return mainimgurl;
    }

    public void setMainimgurl(String mainimgurl) {
        this.mainimgurl = mainimgurl;
    }

    public String getSubimgurl() {
        return subimgurl;
    }

    public void setSubimgurl(String subimgurl) {
        this.subimgurl = subimgurl;
    }

    public String getAdnoticeurl() {
        return adnoticeurl;
    }

    public void setAdnoticeurl(String adnoticeurl) {
        this.adnoticeurl = adnoticeurl;
    }

    public String getInserteddatetime() {
        return inserteddatetime;
    }

    public void setInserteddatetime(String inserteddatetime) {
        this.inserteddatetime = inserteddatetime;
    }

    public String getEnddatetime() {
        return enddatetime;
    }

    public void setEnddatetime(String enddatetime) {
        this.enddatetime = enddatetime;
    }

    public String getTotalvote() {
        return totalvote;
    }

    public void setTotalvote(String totalvote) {
        this.totalvote = totalvote;
    }

    public String getServiceyn() {
        return serviceyn;
    }

    public void setServiceyn(String serviceyn) {
        this.serviceyn = serviceyn;
    }

}
