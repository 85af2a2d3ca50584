/*
 * Declares one callback that receives the vote data prepared for a tapped member.
 */
package com.lanvoro.android.fanadvertise.Common.View;

import com.lanvoro.android.fanadvertise.ViewModel.Vote.VoteAcitivtyViewModel;

public interface CompetitionMemberCellViewCallback {
    public void onClickVote(VoteAcitivtyViewModel viewModel);
}
