/*
 * Wraps a competition vote reply: code, message, a vote list, a member list and a page count.
 * addMemberList appends further members to the list already held.
 */
package com.lanvoro.android.fanadvertise.Common.Model.CompetitionVote;

import com.google.gson.annotations.SerializedName;
import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainVoteListModel;

import java.io.Serializable;
import java.util.List;

public class FADCompetitionVoteResultModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;

    private String message;

    private List<FADMainVoteListModel> votelist;

    @SerializedName("memberlist")
    private List<FADCompetitionVoteMemberListModel> memberlist;

    private Integer totalpage;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<FADMainVoteListModel> getVotelist() {
        return votelist;
    }

    public List<FADCompetitionVoteMemberListModel> getMemberlist() {
        return memberlist;
    }

    public Integer getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(Integer totalpage) {
        this.totalpage = totalpage;
    }

    /**
     * Appends each element in order without checking for duplicates. memberlist must already be
     * set to a list that allows add, and neither list may be null. Example: 20 held members plus a
     * 20-member list gives 40.
     */
    public void addMemberList(List<FADCompetitionVoteMemberListModel> list) {
        for (FADCompetitionVoteMemberListModel model : list) {
            memberlist.add(model);
        }
    }

    public void setMemberlist(List<FADCompetitionVoteMemberListModel> memberlist) {
        this.memberlist = memberlist;
    }
}
