/*
 * Shows a notice popup whose body is HTML taken from the first entry of the notice model, rendered
 * in a WebView, with a close button and an all-close button. The type extra ("MAIN" or "RANK")
 * picks which MainActivity close flag each exit sets. All-close also stores the notice number with
 * the current time in the FAD_SHARED preferences. Links that the page opens in a new window go to
 * an external app instead of a second WebView.
 */
package com.lanvoro.android.fanadvertise.Activity.Notice;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Common.Model.Popup.FADPopupNoticeModel;
import com.lanvoro.android.fanadvertise.Common.Model.Popup.FADPopupNoticeStoreModel;
import com.lanvoro.android.fanadvertise.Common.Util.FADSharedPreferenceUtil;
import com.lanvoro.android.fanadvertise.MainActivity;
import com.lanvoro.android.fanadvertise.R;

import java.nio.charset.StandardCharsets;
import java.util.Date;

public class NoticePopupWebViewActivity extends BaseActivity {

    private static final String NOTICE_POPUP_MODEL = "NOTICE_POPUP_MODEL";
    private static final String NOTICE_POPUP_TYPE = "NOTICE_POPUP_TYPE";

    private WebView mWebView;
    private WebSettings mWebSettings;

    private Button mCloseButton;
    private Button mAllCloseButton;

    private FADPopupNoticeModel mPopupNoticeModel;
    private String mType;

    /**
     * Builds the launch intent. The type should be "MAIN" or "RANK", because other values set no
     * close flag on any exit.
     */
    public static Intent newIntent(Context context, FADPopupNoticeModel popupNoticeModel, String type) {
        Intent intent = new Intent(context, NoticePopupWebViewActivity.class);
        intent.putExtra(NOTICE_POPUP_MODEL, popupNoticeModel);
        intent.putExtra(NOTICE_POPUP_TYPE, type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_popup_weview);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        Intent intent = getIntent();
        mPopupNoticeModel = (FADPopupNoticeModel) intent.getSerializableExtra(NOTICE_POPUP_MODEL);
        mType = intent.getStringExtra(NOTICE_POPUP_TYPE);

        mWebView = findViewById(R.id.notice_webview_detail);
        mAllCloseButton = findViewById(R.id.notice_webview_popup_main_all_close_button);
        mCloseButton = findViewById(R.id.notice_webview_popup_main_close_button);

        // Records the notice number and the current time in milliseconds under that number in the
        // FAD_SHARED preferences, then sets the type's close flag and finishes.
        mAllCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FADPopupNoticeStoreModel popupNoticeStoreModel = new FADPopupNoticeStoreModel(mPopupNoticeModel.getPopupnoticelist().get(0).getNo(), new Date().getTime());
                FADSharedPreferenceUtil.build("FAD_SHARED").putObj(mPopupNoticeModel.getPopupnoticelist().get(0).getNo(), popupNoticeStoreModel, FADPopupNoticeStoreModel.class);

                if(mType.equals("MAIN")) {
                    MainActivity.IS_POPUP_CLOSE = true;
                }
                if(mType.equals("RANK")) {
                    MainActivity.R_IS_POPUP_CLOSE = true;
                }
                finish();
            }
        });

        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mType.equals("MAIN")) {
                    MainActivity.IS_POPUP_CLOSE = true;
                }
                if(mType.equals("RANK")) {
                    MainActivity.R_IS_POPUP_CLOSE = true;
                }
                finish();
            }
        });

        // The WebView is set up last so the model is already read, because initWebView loads the
        // model's description.
        initWebView();
    }


    private void initWebView() {
        // Runs when the page asks for a new window, which the multiple-window support set below
        // makes possible. The hit-test result of the touched element supplies the URL.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                WebView.HitTestResult result = view.getHitTestResult();
                String data = result.getExtra();

                // 이미지 링크는 실제 링크 주소를 가져옴
                if (result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE){
                    // For an image inside a link, the hit-test extra is the image source. The
                    // anchor href is therefore requested into a message from the view's handler
                    // and read back under the "url" key.
                    Message msg = view.getHandler().obtainMessage();
                    view.requestFocusNodeHref(msg);
                    String url = msg.getData().getString("url");
                    if(!url.isEmpty()){
                        data = url;
                    }
                }

                // The URL goes to whatever external app handles it, started from the WebView's
                // context.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
                try {
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app can handle this link; ignore the tap.
                }

                // Returning false tells the WebView that no new window was created, so the current
                // page stays as it is.
                return false;
            }
        });

        // A plain WebViewClient keeps ordinary link navigation inside this WebView instead of
        // handing it to the system browser.
        mWebView.setWebViewClient(new WebViewClient());
        // The minimum initial scale, together with overview mode and the wide viewport below,
        // zooms the page out so its full width fits the view.
        mWebView.setInitialScale(1);

        mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportMultipleWindows(true);
        // Scripts may not open windows on their own, so new windows come from user actions on the
        // page.
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(false);

        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // No cache is used, so resources the page references are fetched from the network rather
        // than from a stored copy.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setDomStorageEnabled(true);

        String description = mPopupNoticeModel.getPopupnoticelist().get(0).getDescription();
        // The HTML is passed base64-encoded, with "base64" as the encoding, so loadData does not
        // treat characters such as '#' or '%' in the raw HTML specially.
        mWebView.loadData(Base64.encodeToString(description.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html; charset=utf-8", "base64");
    }

    /**
     * Back press sets the type's close flag like the close button does, then the default handling
     * finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if(mType.equals("MAIN")) {
            MainActivity.IS_POPUP_CLOSE = true;
        }
        if(mType.equals("RANK")) {
            MainActivity.R_IS_POPUP_CLOSE = true;
        }
        super.onBackPressed();
    }
}
