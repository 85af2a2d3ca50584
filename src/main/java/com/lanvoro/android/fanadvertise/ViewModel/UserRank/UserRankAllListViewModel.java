/*
 * Bundles one page of full user ranking entries with the total page count and the current user's
 * own vote amount, all fixed at construction.
 */
package com.lanvoro.android.fanadvertise.ViewModel.UserRank;

import java.util.List;

public class UserRankAllListViewModel {
    private String myVote; // 나의 응원량

    private int totalPage;

    private List<UserRankAllViewModel> lists;

    public UserRankAllListViewModel(String myVote, int totalPage, List<UserRankAllViewModel> lists) {
        this.myVote = myVote;
        this.totalPage = totalPage;
        this.lists = lists;
    }

    public String getMyVote() {
        return myVote;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * Returns the same list passed in, so changes through it reach this model.
     */
    public List<UserRankAllViewModel> getLists() {
        return lists;
    }
}
