/*
 * Handles the roulette participation result and resumes a suspended availability check. It resumes
 * with true only when the user may participate, the roulette is available and the view model can
 * allocate an ad, and with false otherwise.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub

import com.zenvitec.lib.BuzzLog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class RouletteAvailabilityCallback(
    private val viewModel: BenefitHubFragmentViewModel,
    private val continuation: Continuation<Boolean>,
) : ((Boolean) -> Unit) {
    override fun invoke(isCanUserParticipate: Boolean) {
        BuzzLog.d(
            "BenefitHubFragmentViewModel",
            "checkRouletteAvailability success: $isCanUserParticipate isAvailable: ${viewModel.roulette.isAvailable()} " +
                "isCanAllocateAd: ${viewModel.isCanAllocateAd()}",
        )
        // All three conditions must hold. The && chain stops at the first false one, so the checks
        // after it are skipped.
        if (isCanUserParticipate &&
            viewModel.roulette.isAvailable() &&
            viewModel.isCanAllocateAd()
        ) {
            BuzzLog.d("BenefitHubFragmentViewModel", "checkRouletteAvailability success")
            continuation.resume(true)
        } else {
            BuzzLog.d("BenefitHubFragmentViewModel", "checkRouletteAvailability fail")
            continuation.resume(false)
        }
    }
}
