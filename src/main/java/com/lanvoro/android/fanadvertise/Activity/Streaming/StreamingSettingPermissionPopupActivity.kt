/*
 * Shows a full-screen prompt that leads the user to one system setting, either
 * battery-optimization exemption or notification-listener access, chosen by the type passed to
 * newIntent. newIntent must be called before the activity starts, because it stores the type and a
 * close callback in companion fields that onCreate and the back handler read. onCreate picks the
 * texts, the guide image and the button's target settings screen from that type. onResume checks
 * the granted state each time the user returns and finishes the popup once the setting is in
 * place. Only a back press runs the close callback.
 */
package com.lanvoro.android.fanadvertise.Activity.Streaming

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.app.NotificationManagerCompat

import com.lanvoro.android.fanadvertise.Activity.BaseActivity
import com.lanvoro.android.fanadvertise.Application.FADApplication
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil
import com.lanvoro.android.fanadvertise.R

public class StreamingSettingPermissionPopupActivity: BaseActivity() {

    companion object {
        /**
         * Shared by every instance because it lives in the companion, so a later newIntent call
         * overwrites it for any popup still open. It stays BATTERY if newIntent was never called.
         */
        private var type = StreamingSettingPermissionType.BATTERY
        private var closeCompletion: (() -> Unit)? = null
        public fun newIntent(context: android.content.Context, _type: StreamingSettingPermissionType, _closeCompletion: (() -> Unit)?): android.content.Intent {
            val intent = android.content.Intent(context, StreamingSettingPermissionPopupActivity::class.java)
            type = _type
            closeCompletion = _closeCompletion
            return intent
        }
    }

    private lateinit var titleTextView: TextView
    private lateinit var messageTextView: TextView
    private lateinit var messageTextView2: TextView
    private lateinit var completeButton: Button
    private lateinit var descImageView: ImageView

    /**
     * Runs on first show and on each return from a settings screen. If the permission is already
     * granted, the popup closes without calling closeCompletion.
     */
    override fun onResume() {
        super.onResume()

        if (type == StreamingSettingPermissionType.BATTERY) {
            if (isIgnoringBatteryOptimizations()) {
                finish()
            }
        }

        if (type == StreamingSettingPermissionType.NOTIFY) {
            if (isNotificationServiceEnabled()) {
                finish()
            }
        }
    }

    private fun isNotificationServiceEnabled(): Boolean {
        val pkgName = packageName
        // Access counts as granted when this app's package is among the enabled notification
        // listener packages.
        val flat = NotificationManagerCompat.getEnabledListenerPackages(this)
        return flat.contains(pkgName)
    }

    private fun isIgnoringBatteryOptimizations(): Boolean {
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        return pm.isIgnoringBatteryOptimizations(packageName)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_streaming_setting_permission_popup)

        // A back press runs the stored callback, if there is one, and then finishes.
        this.onBackPressedDispatcher.addCallback(this@StreamingSettingPermissionPopupActivity, object:
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeCompletion?.invoke()
                finish()
            }
        })


        // 상태바 아이콘을 어두운 색으로
        val decorView = window.decorView
        // The light status bar flag makes the status bar icons draw dark.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        window.statusBarColor = application.getColor(R.color.colorBlackOpa10)
        // Lets the window layout extend past the screen decorations, so content can draw under the
        // status bar.
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        this.titleTextView = findViewById(R.id.streaming_permission_popup_title)
        as TextView
        this.messageTextView = findViewById(R.id.streaming_permission_popup_message)
        as TextView
        this.messageTextView2 = findViewById(R.id.streaming_permission_popup_message_2)
        as TextView
        this.completeButton = findViewById(R.id.streaming_permission_popup_button)
        as Button
        this.descImageView = findViewById(R.id.streaming_permission_popup_image)
        as ImageView

        // Any type other than BATTERY, which here means NOTIFY, goes to the else branch.
        if (type == StreamingSettingPermissionType.BATTERY) {
            this.messageTextView2.visibility = View.VISIBLE
            this.titleTextView.text = getString(R.string.streaming_setting_permission_battery_title)
            this.messageTextView.text = getString(R.string.streaming_setting_permission_battery_message)
            this.messageTextView2.text = getString(R.string.streaming_setting_permission_battery_message_2)

            // Opens this app's details page in system settings, and onResume rechecks the
            // exemption when the user comes back.
            this.completeButton.setOnClickListener {
                val intent = Intent()
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.data = Uri.fromParts("package", FADApplication.context.packageName, null)
                startActivity(intent)
            }

            // FADUtil.isKorea picks the guide image: one drawable when it returns true and another
            // otherwise.
            if (FADUtil.isKorea()) {
                this.descImageView.setImageDrawable(this.getDrawable(R.drawable.noti_step1_20240826_ko))
            } else {
                this.descImageView.setImageDrawable(this.getDrawable(R.drawable.noti_step1_20240826_en))
            }

        } else {
            // 알림 접근 권한 설정 화면
            this.titleTextView.text = getString(R.string.streaming_setting_permission_notify_title)
            this.messageTextView.text = getString(R.string.streaming_setting_permission_notify_message)
            // The second message is only filled in for the battery case, so it is hidden here.
            this.messageTextView2.visibility = View.GONE
            this.completeButton.setOnClickListener {
                // Opens the system list of notification listeners, and onResume rechecks access
                // after the user returns.
                startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
            }
            if (FADUtil.isKorea()) {
                this.descImageView.setImageDrawable(this.getDrawable(R.drawable.noti_step2_20240826_ko))
            } else {
                this.descImageView.setImageDrawable(this.getDrawable(R.drawable.noti_step2_20240826_en))
            }
        }
    }
}
