/*
 * Turns one vote-history record from the common model layer into a serializable set of display
 * strings. The constructor copies each field once from the record and getters only read them, so
 * the view model can go where Serializable is required without keeping the record.
 */
package com.lanvoro.android.fanadvertise.ViewModel.Vote;

import com.lanvoro.android.fanadvertise.Common.Model.Vote.FADVoteHistoryEachModel;

import java.io.Serializable;

public class VoteHistoryViewModel implements Serializable {
    private String imageUrl;
    private String no;
    private String sourceid;
    private String vote;
    private String rankName;
    private String title;
    private String rate;

    public VoteHistoryViewModel(FADVoteHistoryEachModel fadVoteHistoryEachModel) {
        this.imageUrl = fadVoteHistoryEachModel.getMainimgurl();
        this.no = fadVoteHistoryEachModel.getNo();
        this.sourceid = fadVoteHistoryEachModel.getSourceid();
        // String concatenation turns the vote into text, e.g. 15 becomes "15"; unlike the other
        // fields this one is never null.
        this.vote = "" + fadVoteHistoryEachModel.getVote();
        this.rankName = fadVoteHistoryEachModel.getRankname();
        this.title = fadVoteHistoryEachModel.getTitle();
        this.rate = fadVoteHistoryEachModel.getRate();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNo() {
        return no;
    }

    public String getSourceid() {
        return sourceid;
    }

    public String getVote() {
        return vote;
    }

    public String getRankName() {
        return rankName;
    }

    public String getTitle() {
        return title;
    }

    public String getRate() {
        return rate;
    }
}
