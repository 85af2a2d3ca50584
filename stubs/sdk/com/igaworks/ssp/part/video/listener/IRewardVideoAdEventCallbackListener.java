// Stand-in for AdPopcorn SSP (IGAWorks, com.igaworks.ssp) IRewardVideoAdEventCallbackListener.
// OnRewardPlusCompleted is a default, as not every project listener has it.
package com.igaworks.ssp.part.video.listener;

import com.igaworks.ssp.SSPErrorCode;

public interface IRewardVideoAdEventCallbackListener {
    void OnRewardVideoAdLoaded();

    void OnRewardVideoAdLoadFailed(SSPErrorCode errorCode);

    void OnRewardVideoAdOpened();

    void OnRewardVideoAdOpenFalied();

    void OnRewardVideoAdClicked();

    void OnRewardVideoAdClosed();

    void OnRewardVideoPlayCompleted(int playTime, boolean rewarded);

    default void OnRewardPlusCompleted(boolean result, int signedCount, int rewardType) {
    }
}
