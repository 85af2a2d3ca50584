/*
 * Handles the end of Pangle SDK initialisation. Success is only logged. Failure shows a short
 * toast on the application context, with the message resolved through FADUtil's localized context.
 */
package com.lanvoro.android.fanadvertise.Fragment

import android.util.Log
import android.widget.Toast
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.lanvoro.android.fanadvertise.Application.FADApplication
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil
import com.lanvoro.android.fanadvertise.R

class SaveUpNewFragmentPangleInitCallback : PAGSdk.PAGInitCallback {
    override fun success() {
        Log.i(
            "ConstraintLayoutStates",
            "pangle init success: "
        )
    }

    override fun fail(code: Int, msg: String) {
        Toast.makeText(
            FADApplication.context,
            FADUtil.getLocalizedContext(FADApplication.context)
                .getString(R.string.save_up_google_ad_mission_fail_message),
            Toast.LENGTH_SHORT
        ).show()
    }
}
