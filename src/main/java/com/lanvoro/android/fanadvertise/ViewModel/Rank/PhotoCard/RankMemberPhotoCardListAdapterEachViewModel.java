/*
 * Holds one photo card's fields for the list adapter, copied from a network result model. It adds
 * an isLast flag that makes the adapter request the next page when that card is bound. Both
 * constructors copy the same ten fields and differ only in how isLast is set. The one-argument
 * form defaults isLast to false. After construction only isLast can change, through setLast.
 */
package com.lanvoro.android.fanadvertise.ViewModel.Rank.PhotoCard;

import com.lanvoro.android.fanadvertise.Common.Model.Rank.RankMemberPhotoCardListEachResultModel;

import java.util.ArrayList;

public class RankMemberPhotoCardListAdapterEachViewModel {
    private String no;
    private String userId;
    private String nickName;
    private String profileImgUrl;
    private String bannerImgUrl;
    private String star;
    private String sourceId;
    private String insertedDateTime;
    private String reportCnt;
    private ArrayList<String> tags;
    /**
     * Boxed Boolean read by the adapter's paging check. When true, binding this card calls the
     * listener's roadPage.
     */
    private Boolean isLast;

    /**
     * Lets the caller mark the card last when building the list, for example the final entry of a
     * fetched page, so that card triggers the next load.
     */
    public RankMemberPhotoCardListAdapterEachViewModel(RankMemberPhotoCardListEachResultModel model, Boolean isLast){
        this.no = model.getNo();
        this.userId = model.getUserid();
        this.nickName = model.getNickname();
        this.profileImgUrl = model.getProfileimgurl();
        this.bannerImgUrl = model.getBannerimgurl();
        this.star = model.getStar();
        this.sourceId = model.getSourceid();
        this.insertedDateTime = model.getInserteddatetime();
        this.reportCnt = model.getReportcnt();
        // The tags reference is stored as the model returns it. The card passes it straight to the
        // tag adapter.
        this.tags = model.getTag();
        this.isLast = isLast;
    }
    /**
     * Builds a card that never triggers paging unless setLast(true) is called later.
     */
    public RankMemberPhotoCardListAdapterEachViewModel(RankMemberPhotoCardListEachResultModel model){
        this.no = model.getNo();
        this.userId = model.getUserid();
        this.nickName = model.getNickname();
        this.profileImgUrl = model.getProfileimgurl();
        this.bannerImgUrl = model.getBannerimgurl();
        this.star = model.getStar();
        this.sourceId = model.getSourceid();
        this.insertedDateTime = model.getInserteddatetime();
        this.reportCnt = model.getReportcnt();
        this.tags = model.getTag();
        this.isLast = false;
    }

    public Boolean getLast() {
        return isLast;
    }

    public void setLast(Boolean last) {
        isLast = last;
    }

    public String getReportCnt() {
        return reportCnt;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public String getNo() {
        return no;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProfileImgUrl() {
        return profileImgUrl;
    }

    public String getBannerImgUrl() {
        return bannerImgUrl;
    }

    public String getStar() {
        return star;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getInsertedDateTime() {
        return insertedDateTime;
    }

}
