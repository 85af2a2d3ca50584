/*
 * Inflates a row of four mission images and wires each one to open a follow-up screen from the
 * hosting Activity. The tnk, appang and eltetec images open SaveUpInstallInfoActivity with a fixed
 * key string, but only when LoginUtil.build().notLoginToast(activity) returns true. The fyber
 * image first calls checkMissionC. When it returns false, the install screen opens with
 * "CHECK_FYBER" and no login check; otherwise the login check gates SaveUpMissioncNoticeActivity.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil
import com.lanvoro.android.fanadvertise.Common.Util.StaticValueUtil
import com.lanvoro.android.fanadvertise.R

class SaveUpNewMissionAdAreaView : LinearLayout {
    private val tnkMission : ImageView
    private val fyberMission : ImageView
    private val appangMission : ImageView
    private val eltetecMission : ImageView

    @JvmOverloads
    constructor(context : Context, attr : AttributeSet? = null, defAttrib : Int = 0) : super(context, attr, defAttrib) {
        inflate(context, R.layout.save_up_new_mission_ad_area_view, this)

        this.tnkMission = this.findViewById(R.id.save_up_new_tnk_ow_view_group)
        this.fyberMission = this.findViewById(R.id.save_up_new_fyber_ow_view_group)
        this.appangMission = this.findViewById(R.id.save_up_new_appang_ow_view_group)
        this.eltetecMission = this.findViewById(R.id.save_up_new_eltetec_ow_view_group)

        // The cast runs after the child views are bound but before any listener is set, so
        // inflating this view with a non-Activity context throws IllegalStateException from the
        // constructor; all four listeners reuse the captured activity.
        val activity = context as? Activity ?: throw IllegalStateException("Activity context is required")

        this.eltetecMission.setOnClickListener {
            if (LoginUtil.build().notLoginToast(activity)) {
                val intent = SaveUpInstallInfoActivity.newIntent(activity, "PIN_CRUX")
                activity.startActivity(intent)
            }
        }

        this.appangMission.setOnClickListener {
            if (LoginUtil.build().notLoginToast(activity)) {
                val intent = SaveUpInstallInfoActivity.newIntent(activity, "NAS")
                activity.startActivity(intent)
            }
        }

        this.fyberMission.setOnClickListener {
            // The order of the branches matters: the CHECK_FYBER screen opens even when
            // notLoginToast would return false, because the login gate sits only in the else
            // branch.
            if (!this.checkMissionC()) {
                val intent = SaveUpInstallInfoActivity.newIntent(activity, "CHECK_FYBER")
                activity.startActivity(intent)
            } else {
                if (LoginUtil.build().notLoginToast(activity)) {
                    val intent = SaveUpMissioncNoticeActivity.newIntent(activity)
                    activity.startActivity(intent)
                }
            }
        }

        this.tnkMission.setOnClickListener {
            if (LoginUtil.build().notLoginToast(activity)) {
                val intent = SaveUpInstallInfoActivity.newIntent(activity, "TNK")
                activity.startActivity(intent)
            }
        }
    }

    // An all-zero advertising id means ad tracking is unavailable
    private fun checkMissionC() : Boolean {
        // This is evaluated on every fyber tap rather than cached, so the branch taken follows
        // whatever getAdId() returns at tap time.
        return StaticValueUtil.getAdId() != "00000000-0000-0000-0000-000000000000"
    }
}
