/*
 * Holds one page of sponsor ranking and converts it into the list view model used for user ranks.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Streaming;

import com.lanvoro.android.fanadvertise.ViewModel.UserRank.UserRankAllListViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.UserRank.UserRankAllViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FADStreamingSponsorRankResultModel implements Serializable {

    private String code;
    private String message;
    /**
     * A primitive int, so it is 0 when unset and is passed through as 0.
     */
    private int totalpage;

    private ArrayList<FADStreamingSponsorListResultModel> sponsorlist;


    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public ArrayList<FADStreamingSponsorListResultModel> getSponsorlist() {
        return sponsorlist;
    }

    /**
     * Builds a fresh list on every call, with one UserRankAllViewModel per sponsor kept in source
     * order, filled from userid, vote, profileimgurl and nickname. A null sponsorlist throws
     * NullPointerException, and an empty one yields an empty list. For example, 3 sponsors with
     * totalpage 5 produce 3 rows and a page count of 5.
     */
    public UserRankAllListViewModel getUserRankViewModel() {
        List<UserRankAllViewModel> list = new ArrayList<>();

        for (FADStreamingSponsorListResultModel item : this.sponsorlist) {
            list.add(new UserRankAllViewModel(item.getUserid(), item.getVote(), item.getProfileimgurl(), item.getNickname()));
        }

        // The first argument is always an empty string, whatever code holds.
        return new UserRankAllListViewModel("", this.totalpage, list);
    }
}
