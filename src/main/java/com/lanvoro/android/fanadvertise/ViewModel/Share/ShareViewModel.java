/*
 * Bundles the data for a share action (title text, description, image URL, a VoteActionType and a
 * vote id) into one object. The constructor fixes these values, and the getters only read them
 * back.
 */
package com.lanvoro.android.fanadvertise.ViewModel.Share;

import com.lanvoro.android.fanadvertise.ViewModel.Vote.VoteActionType;

import java.io.Serializable;

public class ShareViewModel implements Serializable {
    private String titie;
    private String description;
    private String imgUrl;
    private VoteActionType type;
    private String voteId;

    /**
     * Arguments are stored as passed, with no null checks.
     */
    public ShareViewModel(String titie, String description, String imgUrl, VoteActionType type, String voteId) {
        this.titie = titie;
        this.description = description;
        this.imgUrl = imgUrl;
        this.type = type;
        this.voteId = voteId;
    }

    public String getTitie() {
        return titie;
    }

    public String getDescription() {
        return description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public VoteActionType getType() {
        return type;
    }

    public String getVoteId() {
        return voteId;
    }
}
