/*
 * Holds the detail reply for one competition member: image links, total, monthly and own vote
 * counts with ranks, and a call name. It also holds four lists of voters, replies, members and
 * video entries, taken from other model packages. Counts and ranks are strings, so any comparison
 * or sum needs parsing first. Only getters exist, so every value comes from whatever fills the
 * object.
 */
package com.lanvoro.android.fanadvertise.Common.Model.CompetitionVote;

import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteReplyListModel;
import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteUserRankDetailListModel;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.FADRankMemberYoutubeListModel;

import java.io.Serializable;
import java.util.List;

public class FADCompeitionVoteMemberDetailModel implements Serializable {

    /**
     * The fixed serialVersionUID keeps the stream id unchanged when fields are added. Older
     * serialized copies still read back, with the new fields left at their defaults.
     */
    private static final long serialVersionUID = 1L;

    private String mainimgurl;

    private String bannerimgurl;

    private String totalvote;

    private String code;

    private String message;

    private String monthrank;

    private String monthvote;

    private String myvote;

    private String callname;

    private String totalrank;

    private List<FADOpenVoteUserRankDetailListModel> uservotelist;

    private List<FADOpenVoteReplyListModel> replylist;

    /**
     * Reuses the member row model from the competition list reply.
     */
    private List<FADCompetitionVoteMemberListModel> memberlist;

    private List<FADRankMemberYoutubeListModel> youtubelist;

    public String getMainimgurl() {
        return mainimgurl;
    }

    public String getBannerimgurl() {
        return bannerimgurl;
    }

    public String getTotalvote() {
        return totalvote;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getMyvote() {
        return myvote;
    }

    public List<FADOpenVoteUserRankDetailListModel> getUservotelist() {
        return uservotelist;
    }

    public List<FADOpenVoteReplyListModel> getReplylist() {
        return replylist;
    }

    public String getCallname() {
        return callname;
    }

    public String getTotalrank() {
        return totalrank;
    }

    public String getMonthvote() {
        return monthvote;
    }

    public String getMonthrank() {
        return monthrank;
    }

    public List<FADCompetitionVoteMemberListModel> getMemberlist() {
        return memberlist;
    }

    public List<FADRankMemberYoutubeListModel> getYoutubelist() {
        return youtubelist;
    }
}
