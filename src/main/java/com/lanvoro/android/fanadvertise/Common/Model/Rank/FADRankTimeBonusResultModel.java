/*
 * Carries a paged reply-list response: code, message, counts, a total page number and a list of
 * FADOpenVoteReplyListModel items. setTotalpage and addReplyList are its only mutators; they let a
 * caller adjust the page count and grow the held list in place.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Rank;

import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteReplyListModel;

import java.io.Serializable;
import java.util.List;

public class FADRankTimeBonusResultModel implements Serializable {
    private String code;
    private String message;
    /**
     * totalcnt and totalpage are Integer, not int, so they may be null and unboxing them to int
     * would throw NullPointerException.
     */
    private Integer totalcnt;
    private String totalcnt_birth;
    private Integer totalpage;

    private List<FADOpenVoteReplyListModel> arraylist;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Integer getTotalcnt() {
        return totalcnt;
    }

    public String getTotalcnt_birth() {
        return totalcnt_birth;
    }

    public Integer getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(Integer totalpage) {
        this.totalpage = totalpage;
    }

    public List<FADOpenVoteReplyListModel> getArraylist() {
        return arraylist;
    }

    /**
     * A null or empty replyList returns early and leaves arraylist untouched; otherwise each item
     * is appended in order to the existing list, e.g. 10 held plus 5 given leaves 15.
     */
    public void addReplyList(List<FADOpenVoteReplyListModel> replyList){
        if(replyList ==null ||replyList.size()<=0)
            return;

        for(FADOpenVoteReplyListModel model : replyList)
        {
            arraylist.add(model);
        }
    }
}
