/*
 * Turns a failed roulette availability check into a suspended coroutine's result: it logs the
 * error message and resumes the waiting caller with false.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub

import com.zenvitec.lib.BuzzLog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class RouletteAvailabilityErrorCallback(
    private val continuation: Continuation<Boolean>,
) : ((Throwable) -> Unit) {
    override fun invoke(error: Throwable) {
        BuzzLog.d(
            "BenefitHubFragmentViewModel",
            "checkRouletteAvailability fail with error = ${error.message}",
        )
        continuation.resume(false)
    }
}
