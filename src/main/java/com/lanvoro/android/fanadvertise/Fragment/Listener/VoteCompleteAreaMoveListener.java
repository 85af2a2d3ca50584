package com.lanvoro.android.fanadvertise.Fragment.Listener;

/**
 * Actions of the open vote list's header: scroll to the completed votes, or search by keyword.
 */
public interface VoteCompleteAreaMoveListener {
    public void moveComplete();
    public void searchOpenVote(String keyword);
}
