/*
 * Shows one event passed in as a serialized FADEventListEachModel, with its decoded title in the
 * action bar and either its HTML description or its link in a WebView. When the event's codeyn
 * flag is "y", an input row appears for typing a code. sendApi posts that code with the event's
 * target and reports the result by toast. onCreate must read the model from the intent before the
 * init methods run, since each of them reads it.
 */
package com.lanvoro.android.fanadvertise.Activity.Event;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpPreRollPopupActivity;
import com.lanvoro.android.fanadvertise.Common.Model.Event.FADEventListEachModel;
import com.lanvoro.android.fanadvertise.Common.Model.FADDefaultResultModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.Util.SoftKeyboard;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBar;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBarListener;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventDetailActivity extends BaseActivity {

    /**
     * Extra key shared by newIntent and onCreate for the event model.
     */
    private static final String EVENT_DETAIL = "EVENT_DETAIL";

    private FADEventListEachModel model;

    private TopCommonActionBar mTopCommonActionBar;

    private WebView mWebView;
    private WebSettings mWebSettings;

    private LinearLayout mEditCover;
    private EditText mEditText;
    private ImageView mWriteButton;
    private SoftKeyboard mSoftKeyboard;

    private LinearLayout mLoadingCover;
    private ProgressBar mLoading;

    /**
     * The model goes in as a Serializable extra, matching getSerializableExtra in onCreate.
     */
    public static Intent newIntent(Context context, FADEventListEachModel model) {
        Intent intent = new Intent(context, EventDetailActivity.class);
        intent.putExtra(EVENT_DETAIL, model);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);

        final View mRootView = findViewById(android.R.id.content);
        if (mRootView != null) {
            // Same inset padding as the list screen, keeping content clear of the system bars.
            ViewCompat.setOnApplyWindowInsetsListener(mRootView, (v, insets) -> {

                Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(v.getPaddingLeft(), statusBarInsets.top, v.getPaddingRight(), statusBarInsets.bottom);

                return insets;
            });
        }

        // Precondition: the intent comes from newIntent. Without the extra, model is null and the
        // title lookup below throws.
        model = (FADEventListEachModel) getIntent().getSerializableExtra(EVENT_DETAIL);

        mTopCommonActionBar = findViewById(R.id.event_detail_top_common_action_bar);
        mWebView = findViewById(R.id.event_detail_webview);
        mEditCover = findViewById(R.id.event_detail_edit_cover);
        mEditText = findViewById(R.id.event_detail_edit_text);
        mWriteButton = findViewById(R.id.event_detail_write_btn);
        mLoadingCover = findViewById(R.id.event_detail_loading_cover);
        mLoading = findViewById(R.id.event_detail_loading);
        mLoadingCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //빈화면 클릭 막기위해서
            }
        });

        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // SoftKeyboard is tied to the edit area, so sendApi can close the keyboard before sending.
        mSoftKeyboard = new SoftKeyboard(mEditCover, mInputMethodManager);

        initTopCommonActionBar(FADUtil.decodeValue(model.getTitle()));
        initWebView();
        initEditText();
        checkSoftKeyboard();
    }

    private void checkSoftKeyboard() {
        mSoftKeyboard.setSoftKeyboardCallback(new SoftKeyboard.SoftKeyboardChanged() {
            @Override
            public void onSoftKeyboardHide() {
            }

            @Override
            public void onSoftKeyboardShow() {
            }
        });
    }

    /**
     * Posts the typed code for this event's target. The loading cover blocks taps until either
     * callback hides it.
     */
    private void sendApi(String number) {
        mLoadingCover.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.VISIBLE);
        mSoftKeyboard.closeSoftKeyboard();
        String target = model.getTarget();

        FADNetworkManager manager = new FADNetworkManager();
        manager.setSendEventCode(target, number, new Callback<FADDefaultResultModel>() {
            @Override
            public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);

                // Inside this callback, model is the server reply and hides the event field of the
                // same name. A null body, which Retrofit gives for an unsuccessful HTTP status,
                // only clears the loading state.
                FADDefaultResultModel model = response.body();
                if (model == null) {
                    return;
                } else {
                    // Code "200" shows the fixed applied message, and any other code shows the
                    // server's own message.
                    if (model.getCode().equals("200")) {
                        Toast.makeText(getApplicationContext(), getString(R.string.event_applied_massage), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), model.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    // After either toast, a true login check opens SaveUpPreRollPopupActivity with
                    // a null argument.
                    if(LoginUtil.build().notLoginToast(EventDetailActivity.this)){
                        startActivity(SaveUpPreRollPopupActivity.newIntent(EventDetailActivity.this, null));
                    }
                }
            }

            @Override
            public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
                // Failures show the throwable's text rather than a localized message.
                Toast.makeText(getApplicationContext(), t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initTopCommonActionBar(String title) {
        mTopCommonActionBar.setActionBarViewModel(new TopCommonActionBarViewModel(title, new TopCommonActionBarListener() {
            @Override
            public void doBack() {
                finish();
            }
        }));
    }

    private void initWebView() {
        // When webyn is "n", the description is HTML carried in the model and is loaded inline.
        // Any other value loads the model's link as a page. Both branches apply the same settings,
        // and only the inline branch also sets an initial scale of 1 so the wide viewport and
        // overview mode fit the content to the screen width.
        if (model.getWebyn().equals("n")) {
            mWebView.setWebChromeClient(new WebChromeClient());
            mWebView.setWebViewClient(new WebViewClient());

            mWebView.setInitialScale(1);

            mWebSettings = mWebView.getSettings();
            mWebSettings.setJavaScriptEnabled(true);
            mWebSettings.setSupportMultipleWindows(false);
            mWebSettings.setJavaScriptCanOpenWindowsAutomatically(false);
            mWebSettings.setLoadWithOverviewMode(true);
            mWebSettings.setUseWideViewPort(true);
            mWebSettings.setSupportZoom(false);
            mWebSettings.setBuiltInZoomControls(false);
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // LOAD_NO_CACHE fetches the content from the network each time instead of using stored
            // copies.
            mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebSettings.setDomStorageEnabled(true);

            // A null base URL gives the HTML no origin, so relative links inside the description
            // do not resolve against a server.
            mWebView.loadDataWithBaseURL(null, model.getDescription(), "text/html", "UTF-8", null);
        } else {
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

            mWebView.loadUrl(model.getLink());
        }
    }

    private void initEditText(){
        // The input row is shown only when codeyn is "y". Otherwise it keeps the visibility the
        // layout gives it, though the button listener below is attached either way.
        if(model.getCodeyn().equals("y")){
            mEditCover.setVisibility(View.VISIBLE);
            mEditText.setVisibility(View.VISIBLE);
            mWriteButton.setVisibility(View.VISIBLE);
        }

        mWriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input sends nothing. Any other text goes to the server exactly as typed,
                // without trimming.
                if(mEditText != null && !mEditText.getText().toString().isEmpty()){
                    String code = mEditText.getText().toString();
                    sendApi(code);
                }
            }
        });
    }
}
