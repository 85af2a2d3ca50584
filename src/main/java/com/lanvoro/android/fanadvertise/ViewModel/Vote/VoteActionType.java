/*
 * Lists the kinds of vote actions and maps text to them.
 */
package com.lanvoro.android.fanadvertise.ViewModel.Vote;

public enum VoteActionType {
    OPEN, COMPETITION, RANK, TALK, MAIN, STREAMING;

    /**
     * Matches names case-insensitively, so "rank" gives RANK; unknown or null input returns null.
     */
    public static VoteActionType fromString(String actionType) {
        for (VoteActionType voteActionType : VoteActionType.values()) {
            if (voteActionType.toString().equalsIgnoreCase(actionType)) {
                return voteActionType;
            }
        }

        return null;
    }
}
