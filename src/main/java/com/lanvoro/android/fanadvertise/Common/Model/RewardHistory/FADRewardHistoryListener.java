/*
 * Callback that hands the chosen FADRewardHistoryType to its implementer.
 */
package com.lanvoro.android.fanadvertise.Common.Model.RewardHistory;

public interface FADRewardHistoryListener {
    public void onClickType(FADRewardHistoryType type);
}
