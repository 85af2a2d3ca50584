/*
 * Holds one reply entry for StreamingDetailViewModel, copied from a
 * FADStreamingReplyListItemResultModel into Serializable fields that are set once in the
 * constructor and then only read. StreamingDetailViewModel builds one of these for each item of
 * its model's reply list.
 */
package com.lanvoro.android.fanadvertise.ViewModel.Streaming;

import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingReplyListItemResultModel;

import java.io.Serializable;

public class StreamingDetailReplyItemViewModel implements Serializable {
    private String no;
    private String userId;
    private String nickName;
    private String profileImgUrl;
    private String description;
    private String sourceId;
    private String insertedDateTime;
    private String userIp;
    private String adId;
    private String androidId;

    /**
     * Package-private, so instances are created only by code in this package. The model's
     * lower-case accessors, such as getUserid and getProfileimgurl, are copied into camel-case
     * fields, and nulls pass through unchanged.
     */
    StreamingDetailReplyItemViewModel(FADStreamingReplyListItemResultModel model) {
        this.no = model.getNo();
        this.userId = model.getUserid();
        this.nickName = model.getNickname();
        this.profileImgUrl = model.getProfileimgurl();
        this.description = model.getDescription();
        this.sourceId = model.getSourceid();
        this.insertedDateTime = model.getInserteddatetime();
        this.userIp = model.getUserip();
        this.adId = model.getAdid();
        this.androidId = model.getAndroidid();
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

    public String getDescription() {
        return description;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getInsertedDateTime() {
        return insertedDateTime;
    }

    public String getUserIp() {
        return userIp;
    }

    public String getAdId() {
        return adId;
    }

    public String getAndroidId() {
        return androidId;
    }
}
