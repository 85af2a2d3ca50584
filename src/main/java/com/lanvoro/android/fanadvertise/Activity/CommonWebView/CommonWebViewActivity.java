/*
 * Opens an external page, such as company information or terms of use, inside an in-app web view.
 * Callers build the launch intent with newIntent, which stores the title, the URL and the
 * close-button flag as extras. onCreate reads them back, gives the top bar its title and a back
 * action that finishes the activity, and may show its close button. initWebView then sets up the
 * web view and loads the URL.
 */
package com.lanvoro.android.fanadvertise.Activity.CommonWebView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBar;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBarListener;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel;

/******************************************************************************************
 ** 각 메뉴들에대한 회사 소개, 이용약관 등 외부 웹 주소와 연결하는 웹뷰 액티비티 입니다.
 ******************************************************************************************/
public class CommonWebViewActivity extends BaseActivity {

    private TopCommonActionBar mTopCommonActionBar;
    private WebView mWebView;
    private WebSettings mWebSettings;

    private String title;
    private String url;
    private Boolean showRightClose;

    /**
     * These keys are shared by newIntent and onCreate. Renaming a key on only one side leaves the
     * value read in onCreate null.
     */
    private static final String COMMON_EXTRA_TITLE = "COMMON_EXTRA_TITLE";
    private static final String COMMON_EXTRA_URL = "COMMON_EXTRA_URL";
    private static final String COMMON_EXTRA_RIGHT_CLOSE = "COMMON_EXTRA_RIGHT_CLOSE";

    public static Intent newIntent(Context packageContext, String title, String url, Boolean showRightClose) {
        Intent intent = new Intent(packageContext, CommonWebViewActivity.class);
        intent.putExtra(COMMON_EXTRA_TITLE, title);
        intent.putExtra(COMMON_EXTRA_URL, url);
        intent.putExtra(COMMON_EXTRA_RIGHT_CLOSE, showRightClose);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_view);

        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);

        View mainView = findViewById(android.R.id.content);
        if (mainView != null) {
            // Uses the system bar insets as top and bottom padding on the content root, so the
            // page is not drawn under the status or navigation bar. The existing left and right
            // padding is kept.
            ViewCompat.setOnApplyWindowInsetsListener(mainView, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(v.getPaddingLeft(), systemBars.top, v.getPaddingRight(), systemBars.bottom);
                return insets;
            });
        }

        mTopCommonActionBar = (TopCommonActionBar)findViewById(R.id.common_web_view_top_actionbar);
        mWebView = (WebView)findViewById(R.id.common_web_view_detail);

        // The extras are read with getSerializableExtra and cast. The String and Boolean values
        // put in by newIntent satisfy these casts.
        title = (String)getIntent().getSerializableExtra(COMMON_EXTRA_TITLE);
        url = (String)getIntent().getSerializableExtra(COMMON_EXTRA_URL);
        showRightClose = (Boolean) getIntent().getSerializableExtra(COMMON_EXTRA_RIGHT_CLOSE);
        mTopCommonActionBar.setActionBarViewModel(new TopCommonActionBarViewModel(title, new TopCommonActionBarListener() {
            @Override
            public void doBack() {
                finish();
            }
        }));
        // showRightClose is a boxed Boolean. Without the extra it is null, and unboxing it here
        // throws NullPointerException, so this activity expects to be started through newIntent.
        if(showRightClose){
            mTopCommonActionBar.showRightCloseButton();
        }

        initWebView();
    }

    /**
     * Must run after onCreate has read url, because loadUrl at the end uses that field. JavaScript
     * and DOM storage are on, new windows and zoom are off, and the page is fitted to the screen
     * width. The cache is not used, so each open loads from the network.
     */
    private void initWebView() {
        // Because a plain WebViewClient is set, followed links load inside this web view rather
        // than being handed to a browser.
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient());
        mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportMultipleWindows(false);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setDomStorageEnabled(true);

        mWebView.loadUrl(url);
    }
}
