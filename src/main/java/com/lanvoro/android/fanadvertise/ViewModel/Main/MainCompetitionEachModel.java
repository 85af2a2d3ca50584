/*
 * Wraps one FADMainVoteListModel entry in a plain model that copies its fields once in the
 * constructor. The English variants, the three placement fields and the member image URL are
 * read-only. The remaining fields also have setters.
 */
package com.lanvoro.android.fanadvertise.ViewModel.Main;

import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainVoteListModel;

/**
 * Every field is a String copied as received. Values such as totalVote and the two datetimes are
 * never parsed here.
 */
public class MainCompetitionEachModel {
    private String no;
    private String title;
    private String description;
    private String descriptionEn;
    private String mainImgUrl;
    private String mainImgUrlEn;
    private String subImgUrl;
    private String adNoticeUrl;
    private String insertedDatetime;
    private String endDatetime;
    private String totalVote;
    private String serviceYn;
    private String first;
    private String second;
    private String third;
    private String memberImageUrl;

    /**
     * Copies each getter result from the source item into the matching field, so later changes to
     * the source object do not show up here. A null argument throws NullPointerException on the
     * first getter call.
     */
    public MainCompetitionEachModel(FADMainVoteListModel _item) {
        no = _item.getNo();
        title = _item.getTitle();
        description = _item.getDescription();
        descriptionEn = _item.getDescription_en();
        mainImgUrl = _item.getMainimgurl();
        mainImgUrlEn = _item.getMainimgurl_en();
        subImgUrl = _item.getSubimgurl();
        adNoticeUrl = _item.getAdnoticeurl();
        insertedDatetime = _item.getInserteddatetime();
        endDatetime = _item.getEnddatetime();
        totalVote = _item.getTotalvote();
        serviceYn = _item.getServiceyn();
        first = _item.getFirst();
        second = _item.getSecond();
        third = _item.getThird();
        memberImageUrl = _item.getMember_imgurl();
    }

    /**
     * Together with getMainImgUrlEn, returns the English-language copy. There is no setter for it,
     * so it only changes through the constructor.
     */
    public String getDescriptionEn() {
        return descriptionEn;
    }

    public String getMainImgUrlEn() {
        return mainImgUrlEn;
    }

    public String getMemberImageUrl() {
        return memberImageUrl;
    }

    /**
     * first, second and third are read-only, like memberImageUrl, and hold whatever strings the
     * source provided.
     */
    public String getThird() {
        return third;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public String getNo() {
        return no;
    }

    /**
     * This setter and the ones below change only this model, never the FADMainVoteListModel it was
     * built from.
     */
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

    public String getMainImgUrl() {
        return mainImgUrl;
    }

    public void setMainImgUrl(String mainImgUrl) {
        this.mainImgUrl = mainImgUrl;
    }

    public String getSubImgUrl() {
        return subImgUrl;
    }

    public void setSubImgUrl(String subImgUrl) {
        this.subImgUrl = subImgUrl;
    }

    public String getAdNoticeUrl() {
        return adNoticeUrl;
    }

    public void setAdNoticeUrl(String adNoticeUrl) {
        this.adNoticeUrl = adNoticeUrl;
    }

    public String getInsertedDatetime() {
        return insertedDatetime;
    }

    public void setInsertedDatetime(String insertedDatetime) {
        this.insertedDatetime = insertedDatetime;
    }

    public String getEndDatetime() {
        return endDatetime;
    }

    public void setEndDatetime(String endDatetime) {
        this.endDatetime = endDatetime;
    }

    public String getTotalVote() {
        return totalVote;
    }

    public void setTotalVote(String totalVote) {
        this.totalVote = totalVote;
    }

    public String getServiceYn() {
        return serviceYn;
    }

    public void setServiceYn(String serviceYn) {
        this.serviceYn = serviceYn;
    }
}
