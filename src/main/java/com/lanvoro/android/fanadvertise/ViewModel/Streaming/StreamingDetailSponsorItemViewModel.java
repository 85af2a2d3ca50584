/*
 * Holds one sponsor entry, copied from a FADStreamingSponsorListResultModel into seven
 * Serializable string fields that the constructor sets once and the getters only read.
 * StreamingDetailViewModel creates one for each item of its model's sponsor list.
 */
package com.lanvoro.android.fanadvertise.ViewModel.Streaming;

import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingSponsorListResultModel;

import java.io.Serializable;

public class StreamingDetailSponsorItemViewModel implements Serializable {
    private String no;
    private String userId;
    private String sourceId;
    private String vote;
    private String insertedDateTime;
    private String nickName;
    private String profileImgUrl;


    /**
     * Package-private, so only this package builds sponsor items. Values are copied as given,
     * nulls included, and nothing is parsed from the vote or date strings.
     */
    StreamingDetailSponsorItemViewModel(FADStreamingSponsorListResultModel model) {
        this.no = model.getNo();
        this.userId = model.getUserid();
        this.sourceId = model.getSourceid();
        this.vote = model.getVote();
        this.insertedDateTime = model.getInserteddatetime();
        this.nickName = model.getNickname();
        this.profileImgUrl = model.getProfileimgurl();
    }

    public String getNo() {
        return no;
    }

    public String getUserId() {
        return userId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getVote() {
        return vote;
    }

    public String getInsertedDateTime() {
        return insertedDateTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProfileImgUrl() {
        return profileImgUrl;
    }
}
