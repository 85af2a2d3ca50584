/*
 * Keeps three checkboxes in step and gates the join button on them. Join sends a
 * FADLoginParamModel, built from the login type and the provider user id, through setFADJoinNew.
 * On a 200 answer it then logs in through LoginUtil's setUserJoinLoginModelAPI with the same id.
 * Only that listener's goMain route replaces the canceled result set in onCreate with RESULT_OK
 * and closes the screen. Every other path clears the loading state and leaves the screen open for
 * another try.
 */
package com.lanvoro.android.fanadvertise.Activity.Term;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Activity.CommonWebView.CommonWebViewActivity;
import com.lanvoro.android.fanadvertise.Activity.Login.LoginActivity;
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginParamModel;
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginType;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtilUserRouterListener;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBar;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBarListener;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Terms agreement shown when login answered that the account has not joined yet. With both terms
 * agreed, the account joins and is logged in, and LoginActivity gets TERM_ALL_AGREE true. Leaving
 * any other way returns false with the login type, so LoginActivity unlinks that account.
 */
public class TermActivity extends BaseActivity {

    /**
     * The login type travels as a serializable extra. It chooses the cached provider user below
     * and is echoed back in both result intents.
     */
    private static final String TERM_LOGIN_TYPE = "TERM_LOGIN_TYPE";

    public static Intent newIntent(Context context, FADLoginType loginType) {
        Intent intent = new Intent(context, TermActivity.class);
        intent.putExtra(TERM_LOGIN_TYPE, loginType);
        return intent;
    }

    private FADLoginType mLoginType;
    private CheckBox mAllAgreeCheckBox;
    private CheckBox mServiceCheckBox;
    private CheckBox mPersonalCheckBox;
    private Button mJoinButton;
    private ProgressBar mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term);

        mLoginType = (FADLoginType) getIntent().getSerializableExtra(TERM_LOGIN_TYPE);
        // LoginActivity reads the result data on every way out, so it is set before anything else.
        setResult(RESULT_CANCELED, LoginActivity.resultIntent(false, mLoginType));

        TopCommonActionBar topCommonActionBar = findViewById(R.id.term_top_actionbar);
        mAllAgreeCheckBox = findViewById(R.id.term_all_agree_check);
        mServiceCheckBox = findViewById(R.id.term_service_check);
        mPersonalCheckBox = findViewById(R.id.term_personal_check);
        TextView serviceViewText = findViewById(R.id.term_service_view);
        TextView personalViewText = findViewById(R.id.term_personal_view);
        mJoinButton = findViewById(R.id.term_join_button);
        mLoading = findViewById(R.id.term_loading);

        topCommonActionBar.setActionBarViewModel(new TopCommonActionBarViewModel(getString(R.string.login_term_button), new TopCommonActionBarListener() {
            @Override
            public void doBack() {
                finish();
            }
        }));

        mAllAgreeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already toggled the box, so isChecked is the new state. Tapping an
                // unchecked all-agree box therefore checks both term boxes.
                mServiceCheckBox.setChecked(mAllAgreeCheckBox.isChecked());
                mPersonalCheckBox.setChecked(mAllAgreeCheckBox.isChecked());
                updateJoinButton();
            }
        });
        View.OnClickListener eachAgreeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All-agree becomes the AND of the two term boxes. For example, service checked
                // and personal unchecked gives all-agree unchecked and a disabled join button.
                mAllAgreeCheckBox.setChecked(mServiceCheckBox.isChecked() && mPersonalCheckBox.isChecked());
                updateJoinButton();
            }
        };
        // Both term boxes share one listener because either change needs the same recomputation.
        mServiceCheckBox.setOnClickListener(eachAgreeListener);
        mPersonalCheckBox.setOnClickListener(eachAgreeListener);

        serviceViewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The term pages open in CommonWebViewActivity above this screen, so returning
                // from them leaves the check states as they were.
                startActivity(CommonWebViewActivity.newIntent(TermActivity.this, getString(R.string.login_term_button), "http://www.fan-app.example/xe/guide1", false));
            }
        });
        personalViewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CommonWebViewActivity.newIntent(TermActivity.this, getString(R.string.term_person_collect_text), "http://www.fan-app.example/xe/guide3", false));
            }
        });

        mJoinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                join();
            }
        });
        // Syncs the button with the initial check state before the user touches anything.
        updateJoinButton();
    }

    private void updateJoinButton() {
        // Gating on all-agree alone is enough, because the listeners keep it checked only while
        // both term boxes are checked.
        mJoinButton.setEnabled(mAllAgreeCheckBox.isChecked());
    }

    /**
     * The provider user id of the account that logged in, as LoginUtil sent it with the login.
     */
    private String providerUserId() {
        LoginUtil loginUtil = LoginUtil.build();
        // The Kakao id is numeric and is sent as its decimal text. For example, 12345 becomes
        // "12345".
        if (mLoginType == FADLoginType.KAKAO && loginUtil.getKakaoUser() != null) {
            return Long.toString(loginUtil.getKakaoUser().getId());
        }
        if (mLoginType == FADLoginType.GOOGLE && loginUtil.getGoogleUser() != null) {
            return loginUtil.getGoogleUser().getId();
        }
        if (mLoginType == FADLoginType.TWITTER && loginUtil.getTwitterUser() != null) {
            return loginUtil.getTwitterUser().getId();
        }
        // If there is no cached user for the given type, or the type is another one, the result is
        // null. The join request then carries a null userid.
        return null;
    }

    /**
     * Joins, then logs in through LoginUtil, which keeps the new user as the logged-in one.
     */
    private void join() {
        // The id is captured once, so the join request and the login that follows it use the same
        // value.
        String userId = providerUserId();
        FADLoginParamModel paramModel = new FADLoginParamModel(mLoginType);
        paramModel.setUserid(userId);

        // Loading disables the join button, so a second tap cannot send another join while this
        // one is pending.
        showLoading(true);
        new FADNetworkManager().setFADJoinNew(paramModel, new Callback<FADLoginResultModel>() {
            @Override
            public void onResponse(Call<FADLoginResultModel> call, Response<FADLoginResultModel> response) {
                FADLoginResultModel body = response.body();
                // A null body only clears the loading state. No message is shown.
                if (body == null) {
                    showLoading(false);
                    return;
                }
                // A code other than "200" keeps the user on this screen with the server's message.
                if (!"200".equals(body.getCode())) {
                    showLoading(false);
                    Toast.makeText(TermActivity.this, body.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The third argument is passed as null. The outcome comes back through one of the
                // three listener routes below.
                LoginUtil.build().setUserJoinLoginModelAPI(userId, mLoginType, null, new LoginUtilUserRouterListener() {
                    @Override
                    public void goJoin() {
                        // This route only clears loading, leaving the canceled result in place and
                        // the screen open.
                        showLoading(false);
                    }

                    @Override
                    public void goMain() {
                        // Overwrites the RESULT_CANCELED set in onCreate before finishing, so
                        // LoginActivity receives true with the same login type.
                        setResult(RESULT_OK, LoginActivity.resultIntent(true, mLoginType));
                        finish();
                    }

                    @Override
                    public void responseError(FADLoginResultModel loginResultModel) {
                        showLoading(false);
                        Toast.makeText(TermActivity.this, loginResultModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onFailure(Call<FADLoginResultModel> call, Throwable t) {
                showLoading(false);
            }
        });
    }

    private void showLoading(boolean isShow) {
        mLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // After loading ends, the button is enabled again only if all-agree is still checked.
        mJoinButton.setEnabled(!isShow && mAllAgreeCheckBox.isChecked());
    }
}
