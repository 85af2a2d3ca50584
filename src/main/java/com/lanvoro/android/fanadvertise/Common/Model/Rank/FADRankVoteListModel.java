/*
 * Holds a paged rank-list response: code, message, a list of FADMainRankModel, a total page count
 * and an Integer named boldvote. Unlike the sibling models it has setters for most fields, plus
 * addRankList to extend the list in place.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Rank;

import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainRankModel;

import java.io.Serializable;
import java.util.List;

public class FADRankVoteListModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String code, message;
    private List<FADMainRankModel> ranklist;
    private Integer totalpage,boldvote;

    public Integer getTotalpage() {
        return totalpage;
    }

    public Integer getBoldvote() {
        return boldvote;
    }

    public void setTotalpage(Integer totalpage) {
        this.totalpage = totalpage;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<FADMainRankModel> getRanklist() {
        return ranklist;
    }

    public void setRanklist(List<FADMainRankModel> ranklist) {
        this.ranklist = ranklist;
    }

    /**
     * Appends each given model in order to the current ranklist, e.g. 20 held plus 20 given yields
     * 40. Both lists must be non-null, because the loop and the add call run without any checks.
     */
    public void addRankList(List<FADMainRankModel> rankList){
        for(FADMainRankModel model : rankList)
        {
            ranklist.add(model);
        }
    }

}
