/*
 * Holds one talk or marketing list entry as plain strings, for display and later edits through the
 * setters. It can be filled from two sources. From a FADMainTalkModel it copies every field. From
 * a StreamingDetailReplyItemViewModel it copies only a reply's subset, and the nickname goes into
 * the title.
 */
package com.lanvoro.android.fanadvertise.ViewModel.Main;

import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainTalkModel;
import com.lanvoro.android.fanadvertise.ViewModel.Streaming.StreamingDetailReplyItemViewModel;

public class MainTalkMarketingEachModel {
    private String no;
    private String userid;
    private String profileimgurl;
    private String title;
    private String description;
    private String link;
    private String inserteddatetime;
    private String userip;
    private String adid;
    private String anroidid;

    private String likeCnt; //좋아용
    private String replycnt; // 리플
    /**
     * Set only by the FADMainTalkModel constructor, where it is read from getAd_goal(); it has no
     * setter, so it stays null for entries built any other way.
     */
    private String adGoal;

    public String getAdGoal() {
        return adGoal;
    }

    public void setLikeCnt(String likeCnt) {
        this.likeCnt = likeCnt;
    }

    public void setReplycnt(String replycnt) {
        this.replycnt = replycnt;
    }

    public String getReplycnt() {
        return replycnt;
    }

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public MainTalkMarketingEachModel() {

    }
    /**
     * Copies six fields and puts the reply's nickname in title. Link, userip, adid, anroidid,
     * likeCnt, replycnt and adGoal stay null, so callers reading those from a reply-based entry
     * get null.
     */
    public MainTalkMarketingEachModel(StreamingDetailReplyItemViewModel model) {
        this.no = model.getNo();
        this.userid = model.getUserId();
        this.profileimgurl = model.getProfileImgUrl();
        this.description = model.getDescription();
        this.title = model.getNickName();
        this.inserteddatetime = model.getInsertedDateTime();
    }

    /**
     * Copies every field from the talk model; likeCnt comes from getLiketalk() and anroidid from
     * getAndroidid(), so the source names differ from the field names here.
     */
    public MainTalkMarketingEachModel(FADMainTalkModel model) {
        this.no = model.getNo();
        this.userid = model.getUserid();
        this.profileimgurl = model.getProfileimgurl();
        this.title = model.getTitle();
        this.description = model.getDescription();
        this.link = model.getLink();
        this.inserteddatetime = model.getInserteddatetime();
        this.userip = model.getUserip();
        this.adid = model.getAdid();
        this.anroidid = model.getAndroidid();
        this.likeCnt = model.getLiketalk();
        this.replycnt = model.getReplycnt();
        this.adGoal = model.getAd_goal();
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getProfileimgurl() {
        return profileimgurl;
    }

    public void setProfileimgurl(String profileimgurl) {
        this.profileimgurl = profileimgurl;
    }

    public String getLikeCnt() {
        return likeCnt;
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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getInserteddatetime() {
        return inserteddatetime;
    }

    public void setInserteddatetime(String inserteddatetime) {
        this.inserteddatetime = inserteddatetime;
    }

    public String getUserip() {
        return userip;
    }

    public void setUserip(String userip) {
        this.userip = userip;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getAnroidid() {
        return anroidid;
    }

    public void setAnroidid(String anroidid) {
        this.anroidid = anroidid;
    }
}
