package com.zenvitec.buzzad.benefit.feed.benefithub

import com.zenvitec.lib.BuzzLog

/**
 * RemoteConfig BuzzBenefitUserProfileBannerEnabled 조회 실패 시 로깅 책임을 담당한다.
 */
internal object UserProfileBannerConfigErrorLogger {

    fun logFailure(e: Throwable) {
        // Uses the view model's tag, so these failures appear with its other log entries.
        BuzzLog.e(
            "BenefitHubFragmentViewModel",
            "Failed to load remote config: BuzzBenefitUserProfileBannerEnabled",
            e,
        )
    }
}
