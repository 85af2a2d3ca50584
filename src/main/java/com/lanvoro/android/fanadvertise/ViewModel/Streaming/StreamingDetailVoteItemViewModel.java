package com.lanvoro.android.fanadvertise.ViewModel.Streaming;

import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingVoteListResultModel;

import java.io.Serializable;

/**
 * One vote row on the streaming detail screen. Unlike the sponsor row, it also carries type, which
 * is copied unparsed.
 */
public class StreamingDetailVoteItemViewModel implements Serializable {
    private String no;
    private String userId;
    private String sourceId;
    private String vote;
    private String insertedDateTime;
    private String nickName;
    private String profileImgUrl;
    private String type;

    /**
     * Package-private; StreamingDetailViewModel builds one per vote-list entry, copying each value
     * as received.
     */
    StreamingDetailVoteItemViewModel(FADStreamingVoteListResultModel model) {
        this.no = model.getNo();
        this.userId = model.getUserid();
        this.sourceId = model.getSourceid();
        this.vote = model.getVote();
        this.insertedDateTime = model.getInserteddatetime();
        this.nickName = model.getNickname();
        this.profileImgUrl = model.getProfileimgurl();
        this.type = model.getType();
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

    public String getType() {
        return type;
    }
}
