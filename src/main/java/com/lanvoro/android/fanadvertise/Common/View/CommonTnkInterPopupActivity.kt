/*
 * Shows a TNK native ad as a popup and reports back through two callbacks kept in the companion
 * object. newIntent must be called before starting the activity, because it is what stores
 * failCompletion and successCompletion. A later newIntent call replaces the callbacks for any
 * popup still open. Closing by the icon, the surrounding cover or the back key counts as success,
 * while an ad load failure runs the fail callback.
 */
package com.lanvoro.android.fanadvertise.Common.View

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import com.lanvoro.android.fanadvertise.Activity.BaseActivity
import com.lanvoro.android.fanadvertise.R

class CommonTnkInterPopupActivity:
    BaseActivity(), CommonTNKDANativeLineListener {

    companion object {

        private var successCompletion: (() -> Unit)? = null
        private var failCompletion: (() -> Unit)? = null

        fun newIntent(context: Context, failCompletion: (() -> Unit)?, successCompletion: (() -> Unit)?): Intent {
            val intent = Intent(context, CommonTnkInterPopupActivity::class.java)
            this.failCompletion = failCompletion
            this.successCompletion = successCompletion
            return intent
        }
    }

    private lateinit var commonTNKDANativeView: CommonTNKDANativeLineCoverView
    private lateinit var commonTNKDANativeClose: ImageView
    private lateinit var commonTNKDANatviceCloseCover: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_tnk_inter_popup)
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        commonTNKDANativeView = findViewById(R.id.inter_popup_tnk_native)
        commonTNKDANativeClose = findViewById(R.id.inter_popup_tnk_native_close)
        commonTNKDANatviceCloseCover = findViewById(R.id.inter_popup_tnk_native_close_cover)

        commonTNKDANativeView.setPlacementId("DUCKAD_AD_AOS_VOTE", this)

        // finish only schedules the close, so the callback still runs afterwards on the same
        // click.
        commonTNKDANativeClose.setOnClickListener {
            finish()
            successCompletion?.invoke()
        }

        commonTNKDANatviceCloseCover.setOnClickListener {
            finish()
            successCompletion?.invoke()
        }
    }

    /**
     * Here the success callback runs before the default back handling closes the activity.
     */
    override fun onBackPressed() {
        successCompletion?.invoke()
        super.onBackPressed()
    }

    override fun onFail() {
        finish()
        failCompletion?.invoke()
    }
}
