/*
 * Logs a failed auto-load attempt at debug level, with the error.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub

import com.zenvitec.lib.BuzzLog

internal fun logAutoLoadError(error: Throwable) {
    BuzzLog.d("BenefitHubFragmentViewModel", "tryAutoLoading error: $error")
}
