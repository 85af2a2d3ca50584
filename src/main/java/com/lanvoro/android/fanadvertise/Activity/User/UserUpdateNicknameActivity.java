/*
 * Lets the user change their nickname. The save button sends the typed text to the server through
 * FADNetworkManager, and the reply code decides what follows. On code "200", a one-button dialog
 * confirms the new name. Only after its button is tapped does LoginUtil's setUserInfoModelAPI run
 * for the current user id, and the activity finishes once that reports completeGetUser. On code
 * "102", the server's message is shown in a dialog and the screen stays open for another try; the
 * top action bar's back arrow just finishes the activity.
 */
package com.lanvoro.android.fanadvertise.Activity.User;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Common.Model.FADDefaultResultModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkFailListener;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADAlertDialog;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtilGetUserListener;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBar;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBarListener;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserUpdateNicknameActivity extends BaseActivity {

    private TopCommonActionBar mTopCommonActionBar;
    private EditText mNicknameEditText;
    private Button mSaveButton;

    /**
     * Builds an explicit intent with no extras, so callers pass nothing to this screen and just
     * hand the intent to startActivity.
     */
    public static Intent newIntent(Context packageContext) {
        Intent intent = new Intent(packageContext, UserUpdateNicknameActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_update_nickname);
        // Asks for dark status bar icons so they stay visible against the white status bar colour
        // set next.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);
        // Pad the content view for the system bar insets
        View rootView = findViewById(android.R.id.content);
        if (rootView != null) {
            // Only the top and bottom padding follow the system bars; left and right keep what the
            // layout set. For example, a 24 px status bar and a 48 px navigation bar give 24 px
            // top and 48 px bottom padding. Returning the insets unconsumed lets child views still
            // receive them.
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
                androidx.core.graphics.Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(v.getPaddingLeft(), systemBars.top, v.getPaddingRight(), systemBars.bottom);
                return insets;
            });
        }

        mTopCommonActionBar = (TopCommonActionBar)findViewById(R.id.user_update_nickname_top);
        mNicknameEditText = (EditText)findViewById(R.id.user_update_nickname_edit_text);
        // The three views are bound here, before the listeners below read them.
        mSaveButton = (Button)findViewById(R.id.user_update_nickname_edit_text_complete);

        mTopCommonActionBar.setActionBarViewModel(new TopCommonActionBarViewModel(getString(R.string.user_update_nickname_text), new TopCommonActionBarListener() {
            @Override
            public void doBack() {
                finish();
            }
        }));

        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Empty input sends nothing and shows no message. Any non-empty text, including
                // text of only spaces, is sent unchanged.
                if (!mNicknameEditText.getText().toString().equals("") && !mNicknameEditText.getText().toString().isEmpty()) {
                    // Read once, so the request and the confirmation dialog use the same string
                    // even if the field is edited while the call runs.
                    String nickName = mNicknameEditText.getText().toString();
                    FADNetworkManager networkManager = new FADNetworkManager();

                    networkManager.setUserUpdateNickname(nickName, new Callback<FADDefaultResultModel>() {
                        @Override
                        public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
                            // Retrofit leaves the body null for a non-2xx status; that case
                            // returns here with no message and the screen stays open.
                            FADDefaultResultModel result = response.body();

                            if (result == null) return;

                            // The dialog text is the sent nickname, a space, then the suffix
                            // string, so "abc" becomes "abc " followed by the suffix text.
                            if (result.getCode().equals("200")) {
                                FADAlertDialog.singleButtonShowAlert(UserUpdateNicknameActivity.this, getString(R.string.user_update_nickname_text), nickName + " " + getString(R.string.user_update_nickname_confirm_suffix), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Closing the screen needs both the dialog tap and the
                                        // completeGetUser callback from setUserInfoModelAPI; if
                                        // that callback never arrives, the activity stays open.
                                        LoginUtil.build().setUserInfoModelAPI(LoginUtil.build().getUserId(), new LoginUtilGetUserListener() {
                                            @Override
                                            public void completeGetUser() {
                                                finish();
                                            }

                                            // The logout callbacks belong to
                                            // LoginUtilGetUserListener and do nothing here, so
                                            // completeGetUser is the only path that finishes the
                                            // screen.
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
                                });
                            }

                            // Code "102" shows the server's message in a dialog whose button only
                            // closes it, leaving the field ready for another attempt. A code other
                            // than "200" or "102" produces no feedback.
                            if (result.getCode().equals("102")) {
                                FADAlertDialog.singleButtonShowAlert(UserUpdateNicknameActivity.this, getString(R.string.user_update_nickname_text), result.getMessage(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                });
                            }
                        }

                        // Both failure paths, Retrofit's onFailure and the FADNetworkFailListener
                        // callback, are empty, so a failed request leaves the screen unchanged and
                        // silent.
                        @Override
                        public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {

                        }
                    }, new FADNetworkFailListener() {
                        @Override
                        public void onFail() {

                        }
                    });
                }
            }
        });
    }

}
