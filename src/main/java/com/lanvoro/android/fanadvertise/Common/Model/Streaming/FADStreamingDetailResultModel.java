/*
 * Groups the detail response for streaming: a code and message plus four parallel lists, covering
 * song items, votes, sponsors and replies, each typed as ArrayList of its own model.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Streaming;

import java.io.Serializable;
import java.util.ArrayList;

public class FADStreamingDetailResultModel implements Serializable {

    private String code;
    private String message;
    /**
     * Getters return these lists directly, so a caller that adds or removes entries changes the
     * model's contents. Any list not filled stays null rather than empty.
     */
    private ArrayList<FADStreamingListItemResultModel> streaminglist;
    private ArrayList<FADStreamingVoteListResultModel> votelist;
    private ArrayList<FADStreamingSponsorListResultModel> sponsorlist;
    private ArrayList<FADStreamingReplyListItemResultModel> replylist;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<FADStreamingListItemResultModel> getStreaminglist() {
        return streaminglist;
    }

    public ArrayList<FADStreamingVoteListResultModel> getVotelist() {
        return votelist;
    }

    public ArrayList<FADStreamingSponsorListResultModel> getSponsorlist() {
        return sponsorlist;
    }

    public ArrayList<FADStreamingReplyListItemResultModel> getReplylist() {
        return replylist;
    }
}
