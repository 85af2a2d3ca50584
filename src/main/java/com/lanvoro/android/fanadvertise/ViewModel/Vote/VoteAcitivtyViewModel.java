package com.lanvoro.android.fanadvertise.ViewModel.Vote;

import java.io.Serializable;

/**
 * What a vote is cast for: no is the open vote, competition or star; memberNo the competition
 * member (COMPETITION only). Passed in intents and stored with Gson, so it holds plain values.
 */
public class VoteAcitivtyViewModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String imageUrl;
    private String no;
    private String memberNo;
    private String memberName;
    private String title;
    private VoteActionType voteActionType;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public VoteActionType getVoteActionType() {
        return voteActionType;
    }

    public void setVoteActionType(VoteActionType voteActionType) {
        this.voteActionType = voteActionType;
    }
}
