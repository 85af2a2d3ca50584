/*
 * Copies one FADMainVoteModel into a Serializable model, so an instance can be passed where
 * serialization is required. The model also carries a local isEnd flag that the source does not
 * provide. Most fields have setters. getInserteddatetime rewrites the stored text on every read.
 */
package com.lanvoro.android.fanadvertise.ViewModel.Main;

import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainVoteModel;

import java.io.Serializable;

/**
 * Every field is a String, Double or Boolean, and all of these are serializable, so the whole
 * object serializes.
 */
public class MainProgressEachModel implements Serializable {

    private String no;
    private String title;
    private String description;
    private String mainimgurl;
    private String subimgurl;
    private String adnoticeurl;
    private String rankname;
    private String userid;
    private String inserteddatetime;
    private String vote;
    private String totalvote;
    private String likecnt;
    private String replycnt;
    private String serviceyn;
    /**
     * daysort is the only numeric field and is kept as a boxed Double, so it can be null.
     */
    private Double daysort;
    private String nickname;
    private String profileimgurl;
    private String likeyn;
    /**
     * adGoal and likeyn have getters only and are set solely by the FADMainVoteModel constructor.
     */
    private String adGoal;

    /**
     * Boxed Boolean: false after the FADMainVoteModel constructor, but null after the no-argument
     * constructor until setEnd is called.
     */
    private Boolean isEnd;

    /**
     * Leaves every field null. getInserteddatetime then throws NullPointerException until
     * setInserteddatetime is called, and getEnd returns null.
     */
    public MainProgressEachModel() { }

    /**
     * Copies each source field once, so later changes to the source are not reflected. isEnd is
     * the only field given a fixed value.
     */
    public MainProgressEachModel(FADMainVoteModel _model) {
        no = _model.getNo();
        title = _model.getTitle();
        description = _model.getDescription();
        mainimgurl = _model.getMainimgurl();
        subimgurl = _model.getSubimgurl();
        adnoticeurl = _model.getAdnoticeurl();
        rankname = _model.getRankname();
        userid = _model.getUserid();
        inserteddatetime = _model.getInserteddatetime();
        vote = _model.getVote();
        totalvote = _model.getTotalvote();
        likecnt = _model.getLikecnt();
        replycnt = _model.getReplycnt();
        serviceyn = _model.getServiceyn();
        daysort = _model.getDaysort();
        nickname = _model.getNickname();
        profileimgurl = _model.getProfileimgurl();
        likeyn = _model.getLikeyn();
        adGoal = _model.getAd_goal();
        isEnd = false;
    }

    /**
     * Returns the boxed value. Unboxing it to boolean throws NullPointerException when it was
     * never set after the no-argument constructor.
     */
    public Boolean getEnd() {
        return isEnd;
    }

    public void setEnd(Boolean end) {
        isEnd = end;
    }

    public String getAdGoal() {
        return adGoal;
    }

    public String getLikeyn() {
        return likeyn;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getProfileimgurl() {
        return profileimgurl;
    }

    public void setProfileimgurl(String profileimgurl) {
        this.profileimgurl = profileimgurl;
    }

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

    public String getRankname() {
        return rankname;
    }

    public void setRankname(String rankname) {
        this.rankname = rankname;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Replaces every "-" with "/" each time it is read. For example, "a-b-c" becomes "a/b/c". The
     * stored value keeps its dashes, and a null value throws NullPointerException.
     */
    public String getInserteddatetime() {
        return inserteddatetime.replace("-","/");
    }

    /**
     * Stores the text as given. The dash-to-slash conversion happens only in the getter.
     */
    public void setInserteddatetime(String inserteddatetime) {
        this.inserteddatetime = inserteddatetime;
    }

    public String getVote() {
        return vote;
    }

    public void setVote(String vote) {
        this.vote = vote;
    }

    public String getTotalvote() {
        return totalvote;
    }

    public void setTotalvote(String totalvote) {
        this.totalvote = totalvote;
    }

    public String getLikecnt() {
        return likecnt;
    }

    public void setLikecnt(String likecnt) {
        this.likecnt = likecnt;
    }

    public String getReplycnt() {
        return replycnt;
    }

    public void setReplycnt(String replycnt) {
        this.replycnt = replycnt;
    }

    public String getServiceyn() {
        return serviceyn;
    }

    public void setServiceyn(String serviceyn) {
        this.serviceyn = serviceyn;
    }

    public Double getDaysort() {
        return daysort;
    }

    public void setDaysort(Double daysort) {
        this.daysort = daysort;
    }
}
