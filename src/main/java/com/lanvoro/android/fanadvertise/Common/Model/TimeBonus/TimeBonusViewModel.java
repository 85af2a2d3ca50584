/*
 * View data for one time-bonus entry. Unlike the other models here, all five values are supplied
 * through the constructor and only read afterwards, since there are no setters.
 */
package com.lanvoro.android.fanadvertise.Common.Model.TimeBonus;

import java.io.Serializable;

public class TimeBonusViewModel implements Serializable {
    private int memberRank;
    private String memberStarName;
    private String callName;
    private String imgUrl;
    private String voteId;

    /**
     * The rank argument is stored as memberRank. Because it is a primitive int it can't be null,
     * while the four strings are stored as given, nulls included.
     */
    public TimeBonusViewModel(int rank, String memberStarName, String callName, String imgUrl, String voteId) {
        this.memberRank = rank;
        this.memberStarName = memberStarName;
        this.callName = callName;
        this.imgUrl = imgUrl;
        this.voteId = voteId;
    }

    public int getMemberRank() {
        return memberRank;
    }

    public String getMemberStarName() {
        return memberStarName;
    }

    public String getCallName() {
        return callName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getVoteId() {
        return voteId;
    }

}
