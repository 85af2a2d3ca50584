package com.zenvitec.buzzad.benefit.feed.benefithub

import com.zenvitec.buzzad.benefit.core.models.BaseReward
import com.zenvitec.lib.BuzzLog

/**
 * 보상 처리 실패 시 에러 처리 책임을 담당한다.
 *
 * 로깅 후 현재 state를 Idle로 교체한다.
 */
internal class BaseRewardErrorHandler(
    private val reward: BaseReward,
    private val model: BenefitHubFragmentViewModel,
) {
    fun handleFailure(e: Throwable) {
        BuzzLog.d("BenefitHubFragmentViewModel", "Failed to handle base reward: $reward", e)
        // Idle carries the current state value along, so it is kept rather than dropped.
        model.setState(BenefitHubState.Idle(model.state.value))
    }
}
