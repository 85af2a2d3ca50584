/*
 * Builds a launch intent that carries a page address, then shows that page full screen in a
 * WebView under a light status bar. newIntent is the way in: it puts the address in the intent
 * extras and also stores it in the companion field. onCreate styles the window, pads the content
 * for the system bars, finds the views and calls initWebView last. initWebView reads the extra
 * first. The close button only finishes the activity.
 */
package com.lanvoro.android.fanadvertise.Activity.GalrovexWebView

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

import com.lanvoro.android.fanadvertise.Activity.BaseActivity
import com.lanvoro.android.fanadvertise.R

/**
 * Shows the page at the URL passed to newIntent, full screen, with a button that closes it.
 */
class CommonGalrovexStepAdNoticeWebViewActivity: BaseActivity() {
    private lateinit var mWebView: WebView
    private lateinit var mWebSettings: WebSettings
    private lateinit var closeButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_galrovex_step_ad_notice_webview)

        val decorView = window.decorView
        // The light status bar flag draws the status icons dark. Assigning the flag replaces any
        // other system UI flags already on the decor view.
        var uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        decorView.systemUiVisibility = uiOptions
        window.statusBarColor = application.getColor(R.color.colorBlackOpa70)

        val contentView = findViewById<View>(android.R.id.content)
        if (contentView != null) {
            // Padding by the system bar insets keeps the page and the button out from under the
            // status and navigation bars. The insets are returned unchanged, so child views still
            // receive them.
            ViewCompat.setOnApplyWindowInsetsListener(contentView) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
                insets
            }
        }

        mWebView = findViewById(R.id.common_galrovex_step_ad_notice_web_view)
        closeButton = findViewById(R.id.common_galrovex_step_ad_notice_web_view_complete_btn)

        closeButton.setOnClickListener {
            finish()
        }

        // This must stay after mWebView is assigned above, because initWebView reads that lateinit
        // field and would throw if it were still unset.
        initWebView()
    }

    private fun initWebView() {
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.webChromeClient = WebChromeClient()
        mWebView.webViewClient = WebViewClient()

        mWebSettings = mWebView.settings
        mWebSettings.javaScriptEnabled = true
        mWebSettings.setSupportMultipleWindows(false)
        mWebSettings.javaScriptCanOpenWindowsAutomatically = false
        // Overview mode with a wide viewport scales a page wider than the screen down to the
        // screen's width. Zoom is off, so the user cannot change that scale.
        mWebSettings.loadWithOverviewMode = true
        mWebSettings.useWideViewPort = true
        mWebSettings.setSupportZoom(false)
        mWebSettings.builtInZoomControls = false
        mWebSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        // Skipping the cache means every opening fetches the page fresh from the network.
        mWebSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        mWebSettings.domStorageEnabled = true

        // When the extra is missing, this falls back to the value the companion field holds from
        // the last newIntent call.
        mWebView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: sUrl)
    }

    companion object {
        /**
         * The URL is carried in the intent extras, so each intent keeps its own URL and it
         * survives recreation. The companion copy is only used when the extra is absent.
         */
        private var sUrl: String = ""

        private const val EXTRA_URL = "extra_url"

        fun newIntent(context: Context, url: String): Intent {
            val intent = Intent(context, CommonGalrovexStepAdNoticeWebViewActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            sUrl = url
            return intent
        }
    }
}
