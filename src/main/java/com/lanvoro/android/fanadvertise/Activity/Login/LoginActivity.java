/*
 * Login screen that offers Google, Kakao and X (Twitter) sign-in, and hands each signed-in account
 * to LoginUtil, which answers through LoginUtilUserRouterListener. goMain returns result code 200
 * and finishes. goJoin opens the terms screen under request code 200, and onActivityResult then
 * either finishes the same way or unlinks the account. Google runs through a popup whose result
 * code picks LoginUtil's Google login or adding a device account, and Twitter's answer returns
 * under TWITTER_LOGIN_RESULT. An age signals check started in onCreate saves its result and closes
 * the screen unless the status is 0 or 4.
 */
package com.lanvoro.android.fanadvertise.Activity.Login;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.play.agesignals.AgeSignalsManager;
import com.google.android.play.agesignals.AgeSignalsManagerFactory;
import com.google.android.play.agesignals.AgeSignalsRequest;
import com.google.gson.Gson;
import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Activity.CommonWebView.CommonWebViewActivity;
import com.lanvoro.android.fanadvertise.Activity.Contact.ContactPopUpActivity;
import com.lanvoro.android.fanadvertise.Activity.Term.TermActivity;
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginGoogleUserModel;
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginTwitterUserModel;
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginType;
import com.lanvoro.android.fanadvertise.Common.Util.FADAlertDialog;
import com.lanvoro.android.fanadvertise.Common.Util.FADFirebaseUtil;
import com.lanvoro.android.fanadvertise.Common.Util.FADSharedPreferenceUtil;
import com.lanvoro.android.fanadvertise.Common.Util.FADTwitterLoginHelper;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.GoogleLoginUtilListener;
import com.lanvoro.android.fanadvertise.Common.Util.KakaoSessionCallBackListener;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtilGetUserListener;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtilUserRouterListener;
import com.lanvoro.android.fanadvertise.MainActivity;
import com.lanvoro.android.fanadvertise.R;
import com.kakao.sdk.user.UserApiClient;

import java.util.HashMap;

/**
 * 로그인 엑티비티
 */
public class LoginActivity extends BaseActivity implements KakaoSessionCallBackListener {

    /**
     * Extra keys written by resultIntent and read by onActivityResult when the terms screen
     * answers request code 200.
     */
    public static final String LOGIN_TYPE = "LOGIN_TYPE";
    public static final String TERM_ALL_AGREE = "TERM_ALL_AGREE";

    public static Intent newIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    /**
     * Builds a reply in the shape onActivityResult reads for request code 200: a true
     * TERM_ALL_AGREE completes login, anything else unlinks the account of the LOGIN_TYPE stored
     * here.
     */
    public static Intent resultIntent (boolean termAllAgree, FADLoginType loginType) {
        Intent intent = new Intent();
        intent.putExtra(TERM_ALL_AGREE, termAllAgree);
        intent.putExtra(LOGIN_TYPE, loginType);
        return intent;
    }

    private ImageView mGoogleLoginButton;
    private ImageView kakaoLoginBtnImageView;
    /**
     * Shown together with mProgressLoading before each asynchronous login step and hidden again in
     * that step's callback.
     */
    private LinearLayout mProgressCoverView;
    private ProgressBar mProgressLoading;

    private TextView mTermTextView;
    private ImageView mContectImageView;

    public static final int RC_SIGN_IN = 100;

    private ConstraintLayout googleLoginCoverView;
    private ConstraintLayout kakaoLoginCoverView;
    private ConstraintLayout twitterLoginCoverView;
    private TextView twitterLoginTextView;
    /**
     * Badges marking the provider used last; onCreate makes exactly one visible when the stored
     * recent type matches a provider.
     */
    private ConstraintLayout recentGoogleCoverView;
    private ConstraintLayout recentKakaoCoverView;
    private ConstraintLayout recentTwitterCoverView;
    /**
     * Request code that onActivityResult treats as the Twitter authorization answer.
     */
    public static final int TWITTER_LOGIN_RESULT = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Runs asynchronously, so a disallowed status can close the screen later through a
        // blocking alert, even after the buttons below are wired.
        checkAgeSignals();
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);
        View contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            // Pads the content root by the system bar insets so the layout sits between the status
            // and navigation bars, keeping the existing left and right padding.
            ViewCompat.setOnApplyWindowInsetsListener(contentView, (v, insets) -> {
                Insets statusInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // 실제 레이아웃 루트에 패딩 적용
                v.setPadding(v.getPaddingLeft(), statusInsets.top, v.getPaddingRight(), statusInsets.bottom);
                return insets;
            });
        }
        mGoogleLoginButton =  (ImageView) decorView.findViewById(R.id.google_login_button);
        kakaoLoginBtnImageView =  (ImageView) decorView.findViewById(R.id.kakao_login_button_bg);
        mProgressCoverView = (LinearLayout) decorView.findViewById(R.id.login_action_complete_loading_cover);
        mProgressLoading = (ProgressBar) decorView.findViewById(R.id.login_action_complete_loading);
        googleLoginCoverView = (ConstraintLayout) decorView.findViewById(R.id.google_login_cover);
        kakaoLoginCoverView = (ConstraintLayout) decorView.findViewById(R.id.kakao_login_cover);
        twitterLoginCoverView = (ConstraintLayout) decorView.findViewById(R.id.twitter_login_cover);
        recentGoogleCoverView = (ConstraintLayout) decorView.findViewById(R.id.google_login_recent_cover);
        recentKakaoCoverView = (ConstraintLayout) decorView.findViewById(R.id.kakao_login_recent_cover);
        recentTwitterCoverView = (ConstraintLayout) decorView.findViewById(R.id.twitter_login_recent_cover);
        twitterLoginTextView = (TextView) decorView.findViewById(R.id.twitter_login_title);
        // Provider of the last login; when it is null or empty, every recent badge keeps the
        // visibility its layout gives it.
        String recentLoginTypView = FADSharedPreferenceUtil.build("FAD_SHARED").getString("FAD_RECENT_LOGIN_TYPE");
        if (recentLoginTypView != null && !recentLoginTypView.isEmpty()) {
            FADLoginType loginType = FADLoginType.getLoginType(recentLoginTypView);;
            // The three checks are independent, but one value can match only one of them, so the
            // matching badge is shown and the other two are hidden.
            if (loginType == FADLoginType.GOOGLE) {
                recentGoogleCoverView.setVisibility(View.VISIBLE);
                recentKakaoCoverView.setVisibility(View.GONE);
                recentTwitterCoverView.setVisibility(View.GONE);
            }
            if (loginType == FADLoginType.KAKAO) {
                recentKakaoCoverView.setVisibility(View.VISIBLE);
                recentGoogleCoverView.setVisibility(View.GONE);
                recentTwitterCoverView.setVisibility(View.GONE);
            }
            if (loginType == FADLoginType.TWITTER) {
                recentTwitterCoverView.setVisibility(View.VISIBLE);
                recentKakaoCoverView.setVisibility(View.GONE);
                recentGoogleCoverView.setVisibility(View.GONE);
            }
        }

        twitterLoginTextView.setText(R.string.x_login_title_label);

        // Non-Korean locales get the English button images and an 18dp X label instead of 20dp.
        if (!FADUtil.isKoreaLang()) {
            mGoogleLoginButton.setImageDrawable(getDrawable(R.drawable.login_google_en));
            kakaoLoginBtnImageView.setImageDrawable(getDrawable(R.drawable.login_kakao_en));
            twitterLoginTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
        } else {
            mGoogleLoginButton.setImageDrawable(getDrawable(R.drawable.login_google));
            kakaoLoginBtnImageView.setImageDrawable(getDrawable(R.drawable.login_kakao));
            twitterLoginTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
        }
        mTermTextView = (TextView) decorView.findViewById(R.id.login_term_text);
        mContectImageView = (ImageView) decorView.findViewById(R.id.login_contact_image);

        mTermTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CommonWebViewActivity.newIntent(LoginActivity.this, getString(R.string.login_term_button), "http://www.fanad.example/xe/guide3", false));
            }
        });
        mContectImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three-choice contact dialog: the FAQ page, the in-app contact form, and the
                // shopping mission FAQ entry, each opened in its own screen.
                FADAlertDialog.tripleButtonShowAlertCancelable(
                        LoginActivity.this,
                        getString(R.string.drawer_menu_contact),
                        getString(R.string.contact_sub_text),
                        getString(R.string.frequently_contact_text),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(CommonWebViewActivity.newIntent(LoginActivity.this, getString(R.string.frequently_contact_text), "http://fanad.example/xe/index.php?mid=faq", false));
                            }
                        },
                        getString(R.string.etc_contact_text),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(ContactPopUpActivity.newIntent(LoginActivity.this));
                            }
                        },
                        getString(R.string.a_d_mission_shopping_contact_text),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(CommonWebViewActivity.newIntent(LoginActivity.this, getString(R.string.a_d_mission_shopping_contact_text), "http://fanad.example/xe/index.php?mid=faq&document_srl=256", false));
                            }
                        }
                );
            }
        });

        twitterLoginCoverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Progress shown here is hidden later in routeTwitterAuth or in the helper's
                // onError, both reached through onActivityResult.
                mProgressCoverView.setVisibility(View.VISIBLE);
                mProgressLoading.setVisibility(View.VISIBLE);
                FADTwitterLoginHelper.getInstance().loginTwitter(LoginActivity.this);
            }
        });

        googleLoginCoverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No progress is shown here; the popup's result code decides the next step inside
                // activityResultLauncher.
                FADFirebaseUtil.sendEvent("LOGIN_GOOGLE", new HashMap<>());
                activityResultLauncher.launch(LoginGooglePopupActivity.newIntent(LoginActivity.this));
            }
        });

        kakaoLoginCoverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FADFirebaseUtil.sendEvent("LOGIN_KAKAO", new HashMap<>());
                // Progress is hidden at the start of either Kakao login callback, before the
                // outcome is checked.
                mProgressCoverView.setVisibility(View.VISIBLE);
                mProgressLoading.setVisibility(View.VISIBLE);
                // Uses the KakaoTalk app when it can sign in, otherwise falls back to Kakao
                // account login; both reach setKakaoUserInfo on success.
                if (UserApiClient.getInstance().isKakaoTalkLoginAvailable(LoginActivity.this)) {
                    kakaoTalkLogin();
                } else {
                    kakaoAccountLogin();
                }
            }
        });
        // Registered during onCreate, as the activity result API requires before the activity
        // starts; the Google button's listener only reads the field later, on click.
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // CLICK_GOOGLE_LOGIN runs LoginUtil's Google login and routes the account
                    // through routeGoogleAuth on success; result codes other than the two checked
                    // here are ignored.
                    if (result.getResultCode() == LoginActivity.CLICK_GOOGLE_LOGIN) {
                        mProgressCoverView.setVisibility(View.VISIBLE);
                        mProgressLoading.setVisibility(View.VISIBLE);
                        LoginUtil.build().googleLoginJava(this, new GoogleLoginUtilListener() {
                            @Override
                            public void completeGetUser(boolean success) {
                                // Progress is hidden whatever the outcome; a failed Google login
                                // leaves the user on this screen with no message.
                                mProgressCoverView.setVisibility(View.GONE);
                                mProgressLoading.setVisibility(View.GONE);
                                if (success) {
                                    routeGoogleAuth();
                                }
                            }
                        });
                    }
                    if (result.getResultCode() == LoginActivity.CLICK_GOOGLE_ADD) {
                        // Opens the system add-account screen limited to Google accounts; login is
                        // not resumed from here afterwards.
                        Intent addAccountIntent = new Intent(Settings.ACTION_ADD_ACCOUNT);
                        addAccountIntent.putExtra(Settings.EXTRA_ACCOUNT_TYPES, new String[] {"com.google"});
                        startActivity(addAccountIntent);
                    }
                });
    }

    /**
     * Signs in through the KakaoTalk app; a failure is only logged, success fetches the profile,
     * and the SDK callback must return a value, so it returns null.
     */
    private void kakaoTalkLogin () {
        UserApiClient.getInstance().loginWithKakaoTalk(this, (oAuthToken, error) -> {
            mProgressCoverView.setVisibility(View.GONE);
            mProgressLoading.setVisibility(View.GONE);
            if (error != null) {
                Log.d(ContentValues.TAG, "로그인 실패", error);
            } else if (oAuthToken != null) {
                Log.i(ContentValues.TAG, "로그인 성공");
                setKakaoUserInfo();
            }
            return null;
        });
    }

    /**
     * Same flow as kakaoTalkLogin through Kakao account sign-in, logging under its own tag.
     */
    private void kakaoAccountLogin () {
        UserApiClient.getInstance().loginWithKakaoAccount(this, (oAuthToken, error) -> {
            mProgressCoverView.setVisibility(View.GONE);
            mProgressLoading.setVisibility(View.GONE);
            if (error != null) {
                Log.e("accountLogin()", "로그인 실패", error);
            } else if (oAuthToken != null) {
                Log.i("accountLogin()", "로그인 성공");
                setKakaoUserInfo();
            }
            return null;
        });
    }

    /**
     * Fetches the signed-in Kakao profile and passes it to LoginUtil, which chooses join, main or
     * error. On error a toast shows the message, the Kakao session is logged out and the screen
     * finishes when logout completes. A failed profile fetch is ignored without feedback.
     */
    public void setKakaoUserInfo() {
        UserApiClient.getInstance().me((user, meError) -> {
            if (meError == null) {
                // 카카오 유저 정보를 가져온다.
                LoginUtil.build().kakaoSetLogin(user, null, new LoginUtilUserRouterListener() {
                    @Override
                    public void goJoin() {
                        LoginActivity.this.goJoin(FADLoginType.KAKAO);
                    }
                    @Override
                    public void goMain() {
                        redirectMainActivity();
                    }
                    @Override
                    public void responseError(FADLoginResultModel result) {
                        Toast.makeText(LoginActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        LoginUtil.build().logOut(LoginActivity.this, FADLoginType.KAKAO, new LoginUtilGetUserListener() {
                            @Override
                            public void completeGetUser() { }
                            @Override
                            public void completeKakaoLogout() { finish(); }
                            @Override
                            public void completeGoogleLogout() { finish(); }
                            @Override
                            public void completeTwitterLogout() { finish(); }
                        });
                    }
                });
            }

            return null;
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Assigned at the end of onCreate; only the Google button launches it, so it is set before any
     * click can use it.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher;

    /**
     * Result codes the Google popup returns: 300 continues with Google login, 301 asks to add a
     * device account.
     */
    public static final int CLICK_GOOGLE_LOGIN = 300;
    public static final int CLICK_GOOGLE_ADD = 301;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 is the terms screen opened by goJoin: agreeing to all terms completes
        // login, any other answer unlinks the account of the returned login type.
        if (requestCode == 200) {
            if (data!= null && data.getBooleanExtra(LoginActivity.TERM_ALL_AGREE, false)) {
                redirectMainActivity();
            } else {
                FADLoginType loginType = (FADLoginType) data.getSerializableExtra(LoginActivity.LOGIN_TYPE);
                LoginUtil.build().onClickUnlink(loginType, this);
            }
        }
        // A null intent does nothing here. Otherwise success stores the user and routes it, and an
        // error hides the progress and clears the stored info.
        if (requestCode == TWITTER_LOGIN_RESULT) {
            if (data != null) {
                FADTwitterLoginHelper.getInstance().handleAuthResponse(data, this, new FADTwitterLoginHelper.AuthorizationServiceCallback() {
                    @Override
                    public void onSuccess(FADLoginTwitterUserModel twitterUser) {
                        // Kept both on LoginUtil and as JSON in shared preferences before routing.
                        LoginUtil.build().setTwitterUser(twitterUser);
                        FADSharedPreferenceUtil.build("FAD_SHARED").putString("FAD_TWITTER_LOGIN_INFO", twitterUser.toJsonString());
                        routeTwitterAuth();
                    }

                    @Override
                    public void onError(String error) {
                        // View changes are posted to the UI thread, because this callback is not
                        // assumed to arrive on it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressCoverView.setVisibility(View.GONE);
                                mProgressLoading.setVisibility(View.GONE);
                            }
                        });
                        // Removes the stored Twitter info so no earlier account remains after a
                        // failed authorization.
                        FADSharedPreferenceUtil.build("FAD_SHARED").deleteString("FAD_TWITTER_LOGIN_INFO");
                    }
                });
            }
        }
        // Google Login Result 처리
        if (requestCode == LoginUtil.RC_SIGN_IN) {
            // The Google sign-in answer arrives under LoginUtil.RC_SIGN_IN and is resolved in
            // handleSignInResult.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    // Google Login Result 처리
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            String idToken = account.getIdToken();
            String userId = account.getId();
            String email = account.getEmail();
            String name = account.getDisplayName();

            // Stays an empty string when the account has no photo, so the model never gets a null
            // image URL.
            String imgUrl = "";
            if(account.getPhotoUrl() != null) {
                imgUrl = account.getPhotoUrl().toString();
            }

            Log.d("GoogleSignIn", "userId: " + userId + ", email: " + email);
            // Clears the previous Google info before the new JSON is written under the same key.
            FADSharedPreferenceUtil.build("FAD_SHARED").deleteString("FAD_GOOGLE_LOGIN_INFO");

            FADLoginGoogleUserModel googleUser = new FADLoginGoogleUserModel(userId, name, imgUrl, email);
            LoginUtil.build().setGoogleUser(googleUser);
            // Serialized with Gson so the same model kept on LoginUtil is also held in shared
            // preferences.
            Gson gson = new Gson();
            String jsonString = gson.toJson(googleUser);
            FADSharedPreferenceUtil.build("FAD_SHARED").putString("FAD_GOOGLE_LOGIN_INFO", jsonString);
            // 구글 API 최종 인증 단계 진입
            routeGoogleAuth();
        } catch (ApiException e) {
            e.printStackTrace();
            Log.e("GoogleSignIn", "Login failed: " + e.getStatusCode());
        }
    }

    /**
     * <pre>
     *   SPUtil 내부 저장소에 담긴 twitter 정보를 login 호출 처리를 한다.
     * </pre>
     * */
    private void routeTwitterAuth () {
        // Hides the progress on the UI thread first, since this runs from the Twitter helper's
        // success callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressCoverView.setVisibility(View.GONE);
                mProgressLoading.setVisibility(View.GONE);
            }
        });
        // Same three-way routing as routeGoogleAuth, with TWITTER as the type for the join flow
        // and for the logout on error.
        LoginUtil.build().twitterSetLogin(null, new LoginUtilUserRouterListener() {
            @Override
            public void goJoin() {
                LoginActivity.this.goJoin(FADLoginType.TWITTER);
            }
            @Override
            public void goMain() {
                redirectMainActivity();
            }
            @Override
            public void responseError(FADLoginResultModel result) {
                Toast.makeText(LoginActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                LoginUtil.build().logOut(LoginActivity.this, FADLoginType.TWITTER, new LoginUtilGetUserListener() {
                    @Override
                    public void completeGetUser() { }
                    @Override
                    public void completeKakaoLogout() { finish(); }
                    @Override
                    public void completeGoogleLogout() { finish(); }
                    @Override
                    public void completeTwitterLogout() { finish(); }
                });
            }
        });
    }

    /**
     * <pre>
     *   SPUtil 내부 저장소에 담긴 google 정보를 login 호출 처리를 한다.
     * </pre>
     * */
    private void routeGoogleAuth () {
        // On error the toast shows the server message, the Google session is logged out, and any
        // logout-complete callback finishes the screen; completeGetUser does nothing.
        LoginUtil.build().googleSetLogin(null, new LoginUtilUserRouterListener() {
            @Override
            public void goJoin() {
                LoginActivity.this.goJoin(FADLoginType.GOOGLE);
            }
            @Override
            public void goMain() {
                redirectMainActivity();
            }
            @Override
            public void responseError(FADLoginResultModel result) {
                Toast.makeText(LoginActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                LoginUtil.build().logOut(LoginActivity.this, FADLoginType.GOOGLE, new LoginUtilGetUserListener() {
                    @Override
                    public void completeGetUser() { }
                    @Override
                    public void completeKakaoLogout() { finish(); }
                    @Override
                    public void completeGoogleLogout() { finish(); }
                    @Override
                    public void completeTwitterLogout() { finish(); }
                });
            }
        });
    }

    /**
     * Reports success to the caller with result code 200 and MainActivity's intent built with
     * true, then closes.
     */
    @Override
    public void redirectMainActivity() {
        setResult(200, MainActivity.newIntent(true));
        finish();
    }

    /**
     * Builds the intent with the application context; the terms screen's reply comes back to
     * onActivityResult under request code 200.
     */
    @Override
    public void goJoin(FADLoginType loginType) {
        startActivityForResult(TermActivity.newIntent(getApplicationContext(), loginType), 200);
    }
    /**
     * Asks Play's age signals service for this install's status and stores the install id and
     * status in shared preferences before judging it. Only statuses 0 and 4 keep the screen open,
     * and any other status shows the restriction alert. A failed request is only printed, so login
     * goes on.
     */
    private void checkAgeSignals() {
        AgeSignalsManager ageSignalsManager = AgeSignalsManagerFactory.create(this);
        AgeSignalsRequest request = AgeSignalsRequest.builder().build();

        ageSignalsManager.checkAgeSignals(request)
                .addOnSuccessListener(result -> {
                    String installId = result.installId();
                    int status = result.userStatus();
                    FADSharedPreferenceUtil.build("FAD_SHARED").putString("FAD_AGE_INSTALL_ID", installId);
                    FADSharedPreferenceUtil.build("FAD_SHARED").putInt("FAD_AGE_STATUS", status);
                    // status가 0 또는 4일 경우만 로그인 허용
                    if (status == 0 || status == 4) {
                        // 정상 진행
                    } else {
                        // 로그인 금지 처리
                        showAgeRestrictionAlertAndFinish();
                    }
                })
                .addOnFailureListener(Throwable::printStackTrace);
    }

    /**
     * Skipped when the activity is already finishing, because the age result can arrive after the
     * screen closes. The dialog cannot be cancelled, so its single button, which finishes the
     * activity, is the only way out. Its strings come from a localized context rather than the
     * activity's own resources.
     */
    private void showAgeRestrictionAlertAndFinish() {
        if (isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.age_restriction_title));
        builder.setMessage(FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.age_restriction_logout_message));
        builder.setCancelable(false);
        builder.setPositiveButton(FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.common_complete), (dialog, which) -> {
            dialog.dismiss();
            finish(); // 액티비티 종료
        });
        builder.show();
    }
}
