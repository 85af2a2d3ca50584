/*
 * Wraps the duo list reply: code and message, an event title and subtitle, a top block, a month
 * list and a main vote list. The annotations bind each field to its JSON key, such as "toplist" to
 * topInfo. code and message have no annotation, so their Java names serve as the keys.
 */
package com.lanvoro.android.fanadvertise.Common.Model.CompetitionVote;

import com.google.gson.annotations.SerializedName;
import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainVoteListModel;

import java.io.Serializable;
import java.util.ArrayList;

public class FADCompetitionMoreListResultModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;

    private String message;

    @SerializedName("eventvote_title")
    private String eventvoteTitle;

    @SerializedName("eventvote_subtitle")
    private String eventvoteSubtitle;

    @SerializedName("toplist")
    private FADCompetitionMoreListTopResultModel topInfo;

    @SerializedName("monthlist")
    private ArrayList<FADCompetitionMoreListMonthResultModel> monthList;

    @SerializedName("mainvotelist")
    private ArrayList<FADMainVoteListModel> mainVoteList;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public FADCompetitionMoreListTopResultModel getTopInfo() {
        return topInfo;
    }

    /**
     * The only setter; a caller can swap the top block, for example for one built from a month
     * entry through the copying constructor of FADCompetitionMoreListTopResultModel.
     */
    public void setTopInfo(FADCompetitionMoreListTopResultModel topInfo) {
        this.topInfo = topInfo;
    }

    public ArrayList<FADCompetitionMoreListMonthResultModel> getMonthList() {
        return monthList;
    }

    public String getEventvoteTitle() {
        return eventvoteTitle;
    }

    public String getEventvoteSubtitle() {
        return eventvoteSubtitle;
    }

    public ArrayList<FADMainVoteListModel> getMainVoteList() {
        return mainVoteList;
    }
}
