/*
 * Shows a full-window exit prompt built around a TNK native ad. Once the layout is set, the ad
 * view gets a fixed placement id with this activity as its failure listener. Cancel closes only
 * this screen, while confirm clears the task stack and ends the process. A failed ad load takes
 * the same exit path as confirm, so the app closes instead of showing a prompt without its ad.
 */
package com.lanvoro.android.fanadvertise.Common.View

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.lanvoro.android.fanadvertise.Activity.BaseActivity
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil
import com.lanvoro.android.fanadvertise.R
import kotlin.system.exitProcess

class CommonTnkEndPopupActivity:
    BaseActivity(), CommonTNKDANativeLineListener {

    companion object {
        fun newIntent(context: Context): Intent {
            val intent = Intent(context, CommonTnkEndPopupActivity::class.java)
            return intent
        }
    }

    private lateinit var commonTNKDANativeView: CommonTNKDANativeLineCoverView
    private lateinit var cancelTextButton: TextView
    private lateinit var endTextButton: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_tnk_end_popup)
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        commonTNKDANativeView = findViewById(R.id.end_popup_tnk_native)
        cancelTextButton = findViewById(R.id.end_popup_tnk_native_cancel)
        endTextButton = findViewById(R.id.end_popup_tnk_native_complete)

        commonTNKDANativeView.setPlacementId("DUCKAD_AD_AOS_ENDING", this)

        cancelTextButton.setOnClickListener {
            finish()
        }
        // finishAffinity closes every activity below this one in the task before exitProcess(0)
        // stops the process.
        endTextButton.setOnClickListener {
            ActivityCompat.finishAffinity(this)
            exitProcess(0)
        }

        // Size the native ad to the screen width minus 40dp of margin
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Example: on a 1080px-wide display where 40dp converts to 120px, width is 960; since both
        // sides of the ratio are 627, height also becomes 960, giving a square ad area.
        val width = displayMetrics.widthPixels - FADUtil.convertDPtoPX(this, 40)
        val imageHeight = 627
        val height = width * imageHeight / 627
        commonTNKDANativeView.layoutParams.height = height
    }

    override fun onFail() {
        ActivityCompat.finishAffinity(this)
        exitProcess(0)
    }
}
