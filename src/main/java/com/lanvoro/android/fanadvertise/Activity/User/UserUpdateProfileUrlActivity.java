/*
 * Lets the user change their profile URL. The save button sends the field's text through
 * FADNetworkManager, and the reply decides what follows. A code "200" reply calls LoginUtil's
 * setUserInfoModelAPI for the current user id; when that reports completeGetUser, a completion
 * toast appears and the activity finishes. A code "102" reply shows the server's message as a
 * toast and keeps the screen open, and a missing body or a failed call also ends in a toast.
 */
package com.lanvoro.android.fanadvertise.Activity.User;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Common.Model.FADDefaultResultModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkFailListener;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtilGetUserListener;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBar;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBarListener;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserUpdateProfileUrlActivity extends BaseActivity {

    private TopCommonActionBar mTopCommonActionBar;
    private EditText mUrlEditText;
    private Button mSaveButton;

    /**
     * Builds an explicit intent with no extras; the screen takes no input from its caller.
     */
    public static Intent newIntent(Context packageContext) {
        Intent intent = new Intent(packageContext, UserUpdateProfileUrlActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_update_profile_url);
        // Dark status bar icons are requested so they remain readable on the white status bar set
        // just after.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);
        // Pad the content view for the system bar insets
        View rootView = findViewById(android.R.id.content);
        if (rootView != null) {
            // Top and bottom padding are replaced by the system bar insets while the side padding
            // from the layout is kept. A 24 px status bar and a 48 px navigation bar would give 24
            // px and 48 px. The insets are returned unconsumed for child views.
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
                androidx.core.graphics.Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(v.getPaddingLeft(), systemBars.top, v.getPaddingRight(), systemBars.bottom);
                return insets;
            });
        }

        mTopCommonActionBar = (TopCommonActionBar)findViewById(R.id.user_update_profile_url_top);
        mUrlEditText = (EditText)findViewById(R.id.user_update_profile_url_edit_text);
        // All three views must be bound here, before the action bar setup and the click listener
        // use them.
        mSaveButton = (Button)findViewById(R.id.user_update_profile_url_text_complete);

        mTopCommonActionBar.setActionBarViewModel(new TopCommonActionBarViewModel(getString(R.string.user_update_profile_url), new TopCommonActionBarListener() {
            @Override
            public void doBack() {
                finish();
            }
        }));

        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Empty text skips the request without feedback. The text is not trimmed or
                // checked as a URL here, so whatever is typed is what gets sent.
                if (!mUrlEditText.getText().toString().equals("") && !mUrlEditText.getText().toString().isEmpty()) {
                    // Captured once, so later edits to the field do not change the value already
                    // sent.
                    String edittedUrl = mUrlEditText.getText().toString();
                    FADNetworkManager networkManager = new FADNetworkManager();

                    networkManager.setUserUpdateProfileUrl(edittedUrl, new Callback<FADDefaultResultModel>() {
                        @Override
                        public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
                            FADDefaultResultModel result = response.body();

                            // A response without a body, as Retrofit gives for a non-2xx status,
                            // shows the request-failed toast and ends handling.
                            if (result == null) {
                                Toast.makeText(UserUpdateProfileUrlActivity.this, getString(R.string.talk_request_action_fail_message), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (result.getCode().equals("200")) {
                                // Success shows no dialog. The completion toast and finish wait
                                // for setUserInfoModelAPI to call completeGetUser, so the screen
                                // closes only after that callback.
                                LoginUtil.build().setUserInfoModelAPI(LoginUtil.build().getUserId(), new LoginUtilGetUserListener() {
                                    @Override
                                    public void completeGetUser() {
                                        Toast.makeText(UserUpdateProfileUrlActivity.this, getString(R.string.common_complete_2), Toast.LENGTH_SHORT).show();
                                        finish();
                                    }

                                    // These logout callbacks are required by
                                    // LoginUtilGetUserListener but are left empty, so they neither
                                    // toast nor finish.
                                    @Override
                                    public void completeGoogleLogout() {

                                    }

                                    @Override
                                    public void completeTwitterLogout() {

                                    }

                                    @Override
                                    public void completeKakaoLogout() {

                                    }
                                });
                            }

                            // Code "102" toasts the server's message and leaves the screen open.
                            // Codes other than "200" and "102" produce no feedback.
                            if (result.getCode().equals("102")) {
                                Toast.makeText(UserUpdateProfileUrlActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {
                            // getLocalizedMessage can be null, for example for an exception
                            // created without a message. toString then still supplies at least the
                            // exception's class name for the toast.
                            Toast.makeText(UserUpdateProfileUrlActivity.this, t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }, new FADNetworkFailListener() {
                        // This FADNetworkFailListener callback is empty, so a failure reported
                        // only through it shows nothing.
                        @Override
                        public void onFail() {

                        }
                    });
                }
            }
        });
    }
}
