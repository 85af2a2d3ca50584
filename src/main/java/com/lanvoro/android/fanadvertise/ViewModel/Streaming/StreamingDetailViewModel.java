/*
 * Flattens a FADStreamingDetailResultModel into one Serializable view object. The constructor
 * reads the scalar values from the first entry of the model's streaming list and turns the service
 * flag into a Boolean. It then wraps each vote, sponsor and reply result in its own item view
 * model, keeping the model's order. Nothing changes after construction: there are no setters, and
 * the getters hand out the stored values and the lists themselves.
 */
package com.lanvoro.android.fanadvertise.ViewModel.Streaming;

import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingDetailResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingReplyListItemResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingSponsorListResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingVoteListResultModel;

import java.io.Serializable;
import java.util.ArrayList;

public class StreamingDetailViewModel implements Serializable {

    private String no;
    private String title;
    private String singer;
    private String imgUrl;
    private String melonSongId;
    private String genieSongId;
    private String bugsSongId;
    private String spotifySongId;

    private String playCnt; // 오늘 재생 가능 횟수 플레이카운트
    private String melonCnt; // 멜론 플레이카운트
    private String genieCnt; // 지니 플레이카운트
    private String spotifyCnt;
    private String bugsCnt; // 벅스 플레이카운트

    private String mvSongId;
    private String mvCnt;
    private String totalPlayCnt; // 누적 재생 횟수
    private String replyCnt;
    private String likeCnt;
    private String vote;
    private String insertedDateTime;
    private String updatedDateTime;
    /**
     * True only when the source flag is exactly "y"; null when the streaming list was empty.
     */
    private Boolean isService;

    /**
     * Kept as the boxed Integer from the model, so it can be null, and unboxing it into an int
     * would then throw.
     */
    private Integer playTime;

    /**
     * Each list is a new ArrayList built in the constructor, so none is null once construction
     * finishes, and its items keep the order of the model's list.
     */
    private ArrayList<StreamingDetailVoteItemViewModel> votelist;
    private ArrayList<StreamingDetailSponsorItemViewModel> sponsorlist;
    private ArrayList<StreamingDetailReplyItemViewModel> replylist;

    public StreamingDetailViewModel(FADStreamingDetailResultModel model) {
        // Only element 0 is read, and any later elements are ignored. For an empty list every
        // scalar field stays null, so getService() and getPlayTime() return null rather than false
        // or 0.
        if (model.getStreaminglist().size() > 0) {
            this.no = model.getStreaminglist().get(0).getNo();
            this.title = model.getStreaminglist().get(0).getTitle();
            this.singer = model.getStreaminglist().get(0).getSinger();
            this.imgUrl = model.getStreaminglist().get(0).getMainimgurl();
            this.melonSongId = model.getStreaminglist().get(0).getMelon_songid();
            this.genieSongId = model.getStreaminglist().get(0).getGenie_songid();
            this.bugsSongId = model.getStreaminglist().get(0).getBugs_songid();
            this.spotifySongId = model.getStreaminglist().get(0).getSpotify_songid();
            this.playCnt = model.getStreaminglist().get(0).getPlay_cnt();
            this.melonCnt = model.getStreaminglist().get(0).getMelon_cnt();
            this.genieCnt = model.getStreaminglist().get(0).getGenie_cnt();
            this.spotifyCnt = model.getStreaminglist().get(0).getSpotify_cnt();
            this.bugsCnt = model.getStreaminglist().get(0).getBugs_cnt();
            // The per-service counts and the cumulative count are copied as strings; nothing here
            // sums or parses them.
            this.totalPlayCnt = model.getStreaminglist().get(0).getTotalplay_cnt();
            this.replyCnt = model.getStreaminglist().get(0).getReply_cnt();
            this.likeCnt = model.getStreaminglist().get(0).getLike_cnt();
            this.vote = model.getStreaminglist().get(0).getVote();
            this.insertedDateTime = model.getStreaminglist().get(0).getInserteddatetime();
            this.updatedDateTime = model.getStreaminglist().get(0).getUpdateddatetime();
            // Calling equals on the literal means a null flag gives false instead of an exception.
            // The match is case-sensitive, so "Y" also gives false.
            this.isService = "y".equals(model.getStreaminglist().get(0).getServiceyn());
            this.playTime = model.getStreaminglist().get(0).getPlaytime();
            this.mvSongId = model.getStreaminglist().get(0).getMv_songid();
            this.mvCnt = model.getStreaminglist().get(0).getMv_cnt();
        }

        // These three loops run even when the streaming list is empty, so a detail with no
        // streaming entry still gets its vote, sponsor and reply lists. A null list from the model
        // would throw NullPointerException here.
        ArrayList<StreamingDetailVoteItemViewModel> vote = new ArrayList<>();
        for (FADStreamingVoteListResultModel item : model.getVotelist()) {
            vote.add(new StreamingDetailVoteItemViewModel(item));
        }

        this.votelist = vote;

        ArrayList<StreamingDetailSponsorItemViewModel> sponsor = new ArrayList<>();
        for (FADStreamingSponsorListResultModel item : model.getSponsorlist()) {
            sponsor.add(new StreamingDetailSponsorItemViewModel(item));
        }

        this.sponsorlist = sponsor;

        ArrayList<StreamingDetailReplyItemViewModel> reply = new ArrayList<>();
        for (FADStreamingReplyListItemResultModel item : model.getReplylist()) {
            reply.add(new StreamingDetailReplyItemViewModel(item));
        }

        this.replylist = reply;
    }

    public Integer getPlayTime() {
        return playTime;
    }

    public String getNo() {
        return no;
    }

    public String getTitle() {
        return title;
    }

    public String getSinger() {
        return singer;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMelonSongId() {
        return melonSongId;
    }

    public String getGenieSongId() {
        return genieSongId;
    }

    public String getBugsSongId() {
        return bugsSongId;
    }

    public String getPlayCnt() {
        return playCnt;
    }

    public String getMelonCnt() {
        return melonCnt;
    }

    public String getGenieCnt() {
        return genieCnt;
    }

    public String getBugsCnt() {
        return bugsCnt;
    }

    public String getSpotifySongId() {
        return spotifySongId;
    }

    public String getSpotifyCnt() {
        return spotifyCnt;
    }

    public String getMvSongId() {
        return mvSongId;
    }

    public String getMvCnt() {
        return mvCnt;
    }

    public String getTotalPlayCnt() {
        return totalPlayCnt;
    }

    public String getReplyCnt() {
        return replyCnt;
    }

    public String getLikeCnt() {
        return likeCnt;
    }

    public String getVote() {
        return vote;
    }

    public String getInsertedDateTime() {
        return insertedDateTime;
    }

    public String getUpdatedDateTime() {
        return updatedDateTime;
    }

    public Boolean getService() {
        return isService;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this view
     * model.
     */
    public ArrayList<StreamingDetailVoteItemViewModel> getVotelist() {
        return votelist;
    }

    public ArrayList<StreamingDetailSponsorItemViewModel> getSponsorlist() {
        return sponsorlist;
    }

    public ArrayList<StreamingDetailReplyItemViewModel> getReplylist() {
        return replylist;
    }
}
