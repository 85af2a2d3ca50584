/*
 * Loads one web page into a WebView and covers each page load with a loading dialog. onCreate
 * reads the address from saved state or the launching intent. If the address is null or empty,
 * init shows an error and finishes without building any views. Otherwise initViews creates the
 * dialog, attaches a WebViewClient that shows the dialog on page start and dismisses it on page
 * finish, and then loads the address. The address is written back on save so a recreated activity
 * loads the same page, and onDestroy dismisses the dialog and tears down the WebView.
 */
package com.eltetec.offerwall.ui.common.web;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;

import com.eltetec.offerwall.R;
import com.eltetec.offerwall.product.ViewClickListener;
import com.eltetec.offerwall.product.OfferwallUtils;
import com.eltetec.offerwall.product.LoadingDialogFactory;

/**
 * Shows one web page whose address arrives under the key "ELTETEC_OFFERWALL_WEBVIEW_URL", with the
 * loading dialog covering each page load.
 */
public class EltetecWebViewActivity extends AppCompatActivity {

    /**
     * Filled in onCreate before init runs; init and setupWebView both depend on it.
     */
    private String url;
    private Dialog loadingDialog;
    private AppCompatImageButton backButton;
    private WebView webView;
    private void initViews() {
        backButton = findViewById(R.id.eltetec_back);
        webView = findViewById(R.id.eltetec_webview);

        // Must exist before setupWebView, because loadUrl leads to onPageStarted, which shows this
        // dialog.
        loadingDialog = LoadingDialogFactory.create(this);

        setupWebView();
        setupBackButton();
    }

    private void setupWebView() {
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new ProgressWebViewClient());
        // Loaded after the client is set, so the first page's start and finish callbacks reach the
        // dialog.
        webView.loadUrl(url);
    }

    private class ProgressWebViewClient extends WebViewClient {
        /**
         * Fires again for each later navigation inside the view, so the dialog is shown and
         * dismissed once per load.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            OfferwallUtils.showDialog(loadingDialog);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            OfferwallUtils.dismissDialog(loadingDialog);
        }

    }


    private void init() {
        // isEmpty is true for both null and "", so a launch without the extra ends here.
        if (TextUtils.isEmpty(url)) {
            OfferwallUtils.showErrorMessage(this);
            finish();
        } else {
            initViews();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence, so on recreation the intent extra is not read again.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("ELTETEC_OFFERWALL_WEBVIEW_URL");
        } else if (getIntent() != null) {
            url = getIntent().getStringExtra("ELTETEC_OFFERWALL_WEBVIEW_URL");
        }

        // Set before init, because initViews looks up the back button and WebView in this layout.
        setContentView(R.layout.eltetec_activity_webview);
        init();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ELTETEC_OFFERWALL_WEBVIEW_URL", url);
    }

    @Override
    protected void onDestroy() {
        // Both fields stay null when init finished early on an empty address, hence the checks.
        if (loadingDialog != null) {
            OfferwallUtils.dismissDialog(loadingDialog);
        }
        if (webView != null) {
            // Loading is stopped before destroy so no callback touches the dialog after teardown.
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    private void setupBackButton() {
        backButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }

}
