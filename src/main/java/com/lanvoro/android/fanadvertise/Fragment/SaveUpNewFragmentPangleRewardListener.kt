/*
 * Records a Pangle rewarded-ad reward by setting SaveUpNewFragment's class-level
 * isPangleADComplete flag. Every other callback, including a failed reward, only logs and leaves
 * the flag as it was.
 */
package com.lanvoro.android.fanadvertise.Fragment

import android.util.Log
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener

class SaveUpNewFragmentPangleRewardListener : PAGRewardedAdInteractionListener {
    override fun onUserEarnedReward(pagRewardItem: PAGRewardItem) {
        SaveUpNewFragment.isPangleADComplete = true
    }

    override fun onUserEarnedRewardFail(code: Int, msg: String) {
        Log.d("PANGLE", "RewardFail" + msg)
    }

    override fun onAdShowed() {
        Log.d("PANGLE", "show")
    }

    override fun onAdClicked() {
        Log.d("PANGLE", "click")
    }

    override fun onAdDismissed() {
        Log.d("PANGLE", "dismissed")
    }
}
