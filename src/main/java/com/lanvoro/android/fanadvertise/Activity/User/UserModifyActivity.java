/*
 * Shows the current user's profile screen, with ID, email, nickname, profile image and URL,
 * logout, withdrawal, terms pages, version info and a 300x250 ad. onCreate binds the views and
 * attaches every click handler. onResume then runs setData, which fills the header at once from
 * the user cached in LoginUtil. It follows with setCallUserInfo, which fetches the user again and
 * repaints the header and email line when the request completes. Cropped profile images are
 * uploaded through FADNetworkManager, and on success the user is fetched again and setData runs.
 * Logout, and a login started from here, both end by setting result 200 with a MainActivity intent
 * and finishing.
 */
package com.lanvoro.android.fanadvertise.Activity.User;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Activity.CommonWebView.CommonWebViewActivity;
import com.lanvoro.android.fanadvertise.Activity.Login.LoginActivity;
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginType;
import com.lanvoro.android.fanadvertise.Common.Model.Talk.FADTalkImageResponseModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADAlertDialog;
import com.lanvoro.android.fanadvertise.Common.Util.FADFirebaseUtil;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginStateType;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtilGetUserListener;
import com.lanvoro.android.fanadvertise.Common.View.CommonAdPopcornView;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBar;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBarListener;
import com.lanvoro.android.fanadvertise.Common.View.UserInfoView;
import com.lanvoro.android.fanadvertise.MainActivity;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.UserInfoModel;
import com.igaworks.ssp.AdSize;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every handler reads the session through LoginUtil.build() at the moment it runs, and no user
 * object is kept in a field. Each action therefore sees the login state current at that time, not
 * the state from when onCreate ran.
 */
public class UserModifyActivity extends BaseActivity {

    //ActionBar
    private TopCommonActionBar mTopCommonActionBar;

    //유저 정보 뷰.
    private UserInfoView mUserInfoView;
    //아이디
    private TextView mIdTextView;
    //이메일
    private TextView mEmailTextView;
    //아이디 복사 코드
    private ConstraintLayout mIdCopyTextViewCover;
    private TextView mIdCopyTextView;

    //유저 닉네임
    private ConstraintLayout mUserUpdateNicknameCover;
    private TextView mUserUpdateNickname;

    //유저 프로필 -> 이미지로 변경.
    private ConstraintLayout mUserUpdateImageParentCover;
    private ConstraintLayout mUserUpdateImageCover;
    private TextView mUserUpdateImage;

    //유저 프로필 url
    private ConstraintLayout mUserUpdateImageUrlCover;

    //윌마이너스 / 로그아웃 / 탈퇴
    private ConstraintLayout mUserWillMinusCoverView;
    private ConstraintLayout mUserLogoutCoverView;
    private ConstraintLayout mUserDelete;

    //하단 이용약관 / 개인정보처리방침 / 버전정보
    private ConstraintLayout mUserServiceTerm;
    private ConstraintLayout mUserPersonalTerm;
    private ConstraintLayout mUserVersionInfo;

    //하프 배너 팝콘
    private CommonAdPopcornView mCommonAdPopcornView;

    //이미지 편집
    private ActivityResultLauncher<CropImageContractOptions> cropImageActivityForResult;
    private static final int REQUEST_CODE = 0;

    //이메일 입력받기용.
    private ActivityResultLauncher<Intent> activityResultLauncher;


    /**
     * Builds a plain explicit intent with no extras; everything the screen shows is read from
     * LoginUtil, not from the intent.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, UserModifyActivity.class);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setData runs first so the header is filled from the cached user without waiting.
        // setCallUserInfo then overwrites it when the network refresh completes. Because both run
        // on every resume, changes made in the nickname, profile URL or email screens opened from
        // here show up when the user comes back.
        setData();
        setCallUserInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_modify);
        // Status bar icons are switched to the dark variant to suit the white bar set on the next
        // line. The inset listener below then keeps content out from under the system bars.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);
        View mainLayout = findViewById(android.R.id.content);
        if (mainLayout != null) {
            // Only the top and bottom system bar insets become padding, while the existing left
            // and right padding is kept. The insets are returned unconsumed so child views still
            // receive them.
            ViewCompat.setOnApplyWindowInsetsListener(mainLayout, (v, windowInsets) -> {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(v.getPaddingLeft(), insets.top, v.getPaddingRight(), insets.bottom);
                return windowInsets;
            });
        }

        mTopCommonActionBar = findViewById(R.id.user_modify_top);

        //유저 화면
        mUserInfoView = findViewById(R.id.user_modify_info_view);
        mIdTextView = findViewById(R.id.user_modify_id);
        mEmailTextView = findViewById(R.id.user_modify_email);
        mIdCopyTextViewCover = findViewById(R.id.user_modify_id_copy_cover);
        mIdCopyTextView = findViewById(R.id.user_modify_id_copy);

        //닉네임 / 프로필 / 업데이트
        mUserUpdateNicknameCover = findViewById(R.id.user_modify_nickname_cover);
        mUserUpdateNickname = findViewById(R.id.user_modify_nickname);

        //프로필
        mUserUpdateImageParentCover = findViewById(R.id.user_modify_profile_img_parent_cover);
        mUserUpdateImageCover = findViewById(R.id.user_modify_profile_img_cover);
        mUserUpdateImage = findViewById(R.id.user_modify_profile_img);

        //프로필 url
        mUserUpdateImageUrlCover = findViewById(R.id.user_modify_profile_img_url_cover);

        //윌마이너스
        mUserWillMinusCoverView = findViewById(R.id.user_modify_willminus_img);
        mUserLogoutCoverView = findViewById(R.id.user_modify_logout_img);
        mUserDelete = findViewById(R.id.user_modify_delete_info);

        //하단 이용약관 / 개인정보처리방침 / 버전정보
        mUserServiceTerm = findViewById(R.id.user_modify_service_term);
        mUserPersonalTerm = findViewById(R.id.user_modify_personal_term);
        mUserVersionInfo = findViewById(R.id.user_modify_version_info);

        mCommonAdPopcornView = findViewById(R.id.user_modify_adpopcorn_half_view);
        // The ad view is switched to the 300x250 half banner with its placement id before adLoad,
        // so the load requests that size and placement.
        mCommonAdPopcornView.changeSize(AdSize.BANNER_300x250, getString(R.string.adpopcon_half_banner_pid));

        mCommonAdPopcornView.adLoad();

        // Each helper only attaches a click listener to a view bound above. That is why these
        // calls must come after the findViewById calls, while their order among themselves does
        // not matter.
        setUpdateNicknameClick();
        setUpdateProfileUrlClick();
        setUpdateImageClick();
        setLogoutClick();
        setUserDeleteClick();
        setUserVersionClick();

        mUserWillMinusCoverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the willminus screen only when notLoginToast returns true; in every other
                // case the click ends without navigation.
                if(LoginUtil.build().notLoginToast(UserModifyActivity.this))
                {
                    startActivity(UserWillMinusActivity.newIntent(UserModifyActivity.this));
                }
                else
                {
                    return;
                }

            }
        });

        mUserServiceTerm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both term rows open CommonWebViewActivity with a localized title string and a
                // fixed page address. The trailing false flag is passed through unchanged.
                startActivity(CommonWebViewActivity.newIntent(UserModifyActivity.this, getString(R.string.login_term_button), "http://www.fan-app.example/xe/guide1", false));
            }
        });
        mUserPersonalTerm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(CommonWebViewActivity.newIntent(UserModifyActivity.this, getString(R.string.term_person_collect_text), "http://www.fan-app.example/xe/guide3", false));
            }
        });

        // The ID text, the copy and email handlers, and both result launchers are set up only when
        // a non-blank user id is stored. With no id, those views get no listeners and both
        // launcher fields stay null. The launchers are registered in onCreate, before the activity
        // starts, as registerForActivityResult requires.
        if(LoginUtil.build().getUserId()!=null &&
                !LoginUtil.build().getUserId().trim().isEmpty() &&
                !LoginUtil.build().getUserId().trim().equals(""))
        {
            //아이디 넣기.
            mIdTextView.setText(LoginUtil.build().getUserId());

            mIdCopyTextViewCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies the cached user's getNo value, which is not the user id shown in
                    // mIdTextView. It does so only when both the user and that value exist;
                    // otherwise the tap does nothing and shows no toast.
                    if(LoginUtil.build().getUser()!=null)
                    {
                        if(LoginUtil.build().getUser().getNo()!=null)
                        {
                            ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("COPY ID", LoginUtil.build().getUser().getNo());
                            clipboard.setPrimaryClip(clip);

                            Toast.makeText(UserModifyActivity.this, getString(R.string.common_copy_id_clipboard), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            mEmailTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //유저 정보 있는지 확인.
                    if(LoginUtil.build().getUser()!=null)
                    {
                        //이메일이 없을 때만 입력 화면으로 이동.
                        if(LoginUtil.build().getUser().getEmail()==null ||
                                LoginUtil.build().getUser().getEmail().trim().isEmpty())
                        {
                            // The tap acts only while the stored email is null or blank. Once an
                            // email exists it does nothing, which matches setCallUserInfo removing
                            // the underline in that case.
                            activityResultLauncher.launch(UserUpdateEmailActivity.newIntent(UserModifyActivity.this));
                        }
                    }
                }
            });
            activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        // Acts only on RESULT_OK with a non-null data intent, and the intent's
                        // contents are never read. The email is fetched again from the server with
                        // setUserInfoModelAPI and written into mEmailTextView when completeGetUser
                        // fires.
                        if(result.getResultCode()== Activity.RESULT_OK)
                        {
                            if(result.getData()!=null)
                            {
                                LoginUtil.build().setUserInfoModelAPI(LoginUtil.build().getUserId(), new LoginUtilGetUserListener() {
                                    @Override
                                    public void completeGetUser() {
                                        mEmailTextView.setText(LoginUtil.build().getUser().getEmail());
                                    }

                                    // The logout callbacks belong to LoginUtilGetUserListener and
                                    // play no part in a user fetch, so they are left empty here
                                    // and in the other fetch listeners.
                                    @Override
                                    public void completeTwitterLogout() {

                                    }

                                    @Override
                                    public void completeKakaoLogout() {

                                    }

                                    @Override
                                    public void completeGoogleLogout() {

                                    }
                                });
                            }
                        }
                    });

            //편집된 이미지를 프로필 이미지로 업로드
            cropImageActivityForResult = registerForActivityResult(new CropImageContract(), result -> {
                if (result.isSuccessful()) {
                    // The cropped image's local file path is what modifyUserImage2 uploads. A new
                    // FADNetworkManager is created for each upload.
                    String uriFilePath = result.getUriFilePath(this, true);
                    FADNetworkManager fadNetworkManager = new FADNetworkManager();
                    fadNetworkManager.modifyUserImage2(uriFilePath, new Callback<FADTalkImageResponseModel>() {
                        @Override
                        public void onResponse(Call<FADTalkImageResponseModel> call, Response<FADTalkImageResponseModel> response) {
                            // A response is handled only when the body, code and message are all
                            // non-null. The server message is then shown as a toast whether or not
                            // the code is "200", and the method returns. Any other case falls
                            // through to the generic upload failure toast, including the null body
                            // Retrofit gives for a non-2xx HTTP status.
                            FADTalkImageResponseModel tmp = response.body();
                            if(tmp!=null)
                            {
                                if(tmp.getCode()!=null && tmp.getMessage()!=null)
                                {
                                    // The code is compared as the string "200". On success the
                                    // header image is switched to the returned URL at once. The
                                    // user is then fetched again so setData can refill the
                                    // nickname, counts and image from the updated cache.
                                    if(tmp.getCode().equals("200"))
                                    {
                                        mUserInfoView.setUserUpdateImage(tmp.getProfileimgurl());
                                        LoginUtil.build().setUserInfoModelAPI(LoginUtil.build().getUserId(), new LoginUtilGetUserListener() {
                                            @Override
                                            public void completeGetUser() {
                                                setData();
                                            }

                                            @Override
                                            public void completeTwitterLogout() {

                                            }

                                            @Override
                                            public void completeKakaoLogout() {

                                            }

                                            @Override
                                            public void completeGoogleLogout() {

                                            }
                                        });
                                    }
                                    Toast.makeText(UserModifyActivity.this, tmp.getMessage(), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            Toast.makeText(UserModifyActivity.this, getString(R.string.talk_request_action_choice_image_upload_fail), Toast.LENGTH_SHORT).show();
                        }

                        // Transport failures are printed and the user sees the upload failure
                        // toast.
                        @Override
                        public void onFailure(Call<FADTalkImageResponseModel> call, Throwable t) {
                            System.out.println(t.getMessage());
                            Toast.makeText(UserModifyActivity.this, getString(R.string.talk_request_action_choice_image_upload_fail), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Exception exception = result.getError();
                }
            });
        }
    }

    /**
     * Handles the LoginActivity that the logout button starts when there is no session. Only
     * request LOGIN_ACTIVITY_RESULT with result code 200 counts as a completed login. The screen
     * then hands result 200 with MainActivity.newIntent(true) to its own caller and closes, and
     * any other combination leaves it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode==MainActivity.LOGIN_ACTIVITY_RESULT &&
                resultCode==200)
        {
            setResult(200, MainActivity.newIntent(true));
            finish();
        }
    }

    /**
     * Version info is gated on notLoginToast like the other profile actions, so the version screen
     * opens only when that call returns true.
     */
    public void setUserVersionClick() {
        mUserVersionInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(LoginUtil.build().notLoginToast(UserModifyActivity.this))
                {
                    startActivity(UserVersionActivity.newIntent(UserModifyActivity.this));
                }
                else
                {
                    return;
                }
            }
        });
    }

    /**
     * Starts the crop flow through setChoiceImage only when notLoginToast returns true.
     * setChoiceImage relies on the crop launcher registered in the non-blank user id branch of
     * onCreate.
     */
    private void setUpdateImageClick() {
        mUserUpdateImageCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(LoginUtil.build().notLoginToast(UserModifyActivity.this))
                {
                    setChoiceImage();
                }
                else
                {
                    return;
                }
            }
        });
    }

    /**
     * The same button logs in or out depending on state. Any state other than LOGIN opens
     * LoginActivity for a result handled in onActivityResult. LOGIN first shows a two-button
     * confirm dialog, and only its positive listener logs out.
     */
    private void setLogoutClick() {
        mUserLogoutCoverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(LoginUtil.build().isLogin()!=LoginStateType.LOGIN)
                {
                    startActivityForResult(LoginActivity.newIntent(getApplicationContext()), MainActivity.LOGIN_ACTIVITY_RESULT);
                }
                else
                {
                    FADAlertDialog.doubleButtonShowAlert(UserModifyActivity.this, getString(R.string.logout_button), getString(R.string.logout_alert_title), null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // FADLoginType maps the cached user's type to a provider, and logOut
                            // reports back through the matching complete method. Each of the three
                            // handlers repaints, sets result 200 with
                            // MainActivity.newIntent(false), shows a toast, logs a provider-named
                            // event and finishes. The Kakao and Google handlers switch to the UI
                            // thread first, while the Twitter handler works on the views directly.
                            LoginUtil.build().logOut(UserModifyActivity.this, FADLoginType.getLoginType(LoginUtil.build().getUser().getType()), new LoginUtilGetUserListener() {
                                @Override
                                public void completeGetUser() {

                                }

                                @Override
                                public void completeTwitterLogout() {
                                    setData();
                                    setResult(200, MainActivity.newIntent(false));
                                    Toast.makeText(UserModifyActivity.this, getString(R.string.common_logout_complete), Toast.LENGTH_SHORT).show();
                                    FADFirebaseUtil.sendEvent("LOGOUT_TWITTER", new HashMap<>());
                                    finish();
                                }

                                @Override
                                public void completeKakaoLogout() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            setData();
                                            setResult(200, MainActivity.newIntent(false));
                                            Toast.makeText(UserModifyActivity.this, getString(R.string.common_logout_complete), Toast.LENGTH_SHORT).show();
                                            FADFirebaseUtil.sendEvent("LOGOUT_KAKAO", new HashMap<>());
                                            finish();
                                        }
                                    });

                                }

                                @Override
                                public void completeGoogleLogout() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            setData();
                                            setResult(200, MainActivity.newIntent(false));
                                            Toast.makeText(UserModifyActivity.this, getString(R.string.common_logout_complete), Toast.LENGTH_SHORT).show();
                                            FADFirebaseUtil.sendEvent("LOGOUT_GOOGLE", new HashMap<>());
                                            finish();
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Withdrawal opens with no login check, unlike the nickname, image, URL, willminus and version
     * actions.
     */
    private void setUserDeleteClick() {
        mUserDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(UserWithDrawActivity.newIntent(UserModifyActivity.this));
            }
        });
    }

    /**
     * Logs MODIFY_NICKNAME_BTN with an empty parameter map, then opens the nickname editor with an
     * intent built from the application context. When the editor closes, onResume refreshes the
     * header.
     */
    private void setUpdateNicknameClick() {
        mUserUpdateNicknameCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(LoginUtil.build().notLoginToast(UserModifyActivity.this))
                {
                    HashMap<String,String> param = new HashMap<>();
                    FADFirebaseUtil.sendEvent("MODIFY_NICKNAME_BTN", param);
                    startActivity(UserUpdateNicknameActivity.newIntent(getApplicationContext()));
                }
                else
                {
                    return;
                }
            }
        });
    }

    /**
     * Same pattern as the nickname button: a login check, a MODIFY_PROFILE_URL_BTN event with an
     * empty map, then the profile URL editor. The header is refreshed by the next onResume.
     */
    private void setUpdateProfileUrlClick() {
        mUserUpdateImageUrlCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(LoginUtil.build().notLoginToast(UserModifyActivity.this))
                {
                    HashMap<String,String> param = new HashMap<>();
                    FADFirebaseUtil.sendEvent("MODIFY_PROFILE_URL_BTN", param);

                    startActivity(UserUpdateProfileUrlActivity.newIntent(getApplicationContext()));
                }
                else
                {
                    return;
                }
            }
        });
    }

    /**
     * Does nothing unless isLogin returns LOGIN. The model is filled inside completeGetUser from
     * the freshly fetched user, so the header ends up showing server data instead of the cached
     * values setData used a moment earlier.
     */
    private void setCallUserInfo()
    {
        //만약 유저정보가 있다면 업데이트.
        if(LoginUtil.build().isLogin()== LoginStateType.LOGIN)
        {
            UserInfoModel tmp = new UserInfoModel();

            LoginUtil.build().setUserInfoModelAPI(LoginUtil.build().getUserId(), new LoginUtilGetUserListener() {
                @Override
                public void completeGetUser() {
                    tmp.setNickName(LoginUtil.build().getUser().getNickname());
                    tmp.setThumbnailUri(Uri.parse(LoginUtil.build().getUser().getProfileimgurl()));
                    tmp.setVotCnt(Integer.valueOf(LoginUtil.build().getUser().getVote()));
                    tmp.setWillminusCnt(Integer.valueOf(LoginUtil.build().getUser().getWillminus()));
                    mUserInfoView.setUserInfoModel(tmp, UserModifyActivity.this, false);

                    //이메일이 없다면 이메일을 요청해야하는 레이아웃을 띄워야함.
                    if(LoginUtil.build().getUser().getEmail()!=null &&
                            !LoginUtil.build().getUser().getEmail().trim().isEmpty())
                    {
                        mEmailTextView.setPaintFlags(mEmailTextView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                        mEmailTextView.setText(LoginUtil.build().getUser().getEmail());
                    }
                    else
                    {
                        mEmailTextView.setPaintFlags(mEmailTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        mEmailTextView.setText(getString(R.string.common_email_enter_message));
                    }
                }

                @Override
                public void completeTwitterLogout() {

                }

                @Override
                public void completeKakaoLogout() {

                }

                @Override
                public void completeGoogleLogout() {

                }
            });
        }
    }

    private void setData()
    {
        String title = getString(R.string.user_modify_title_text);

        // The action bar model is rebuilt on every call, so its title and back action, which only
        // finishes this activity, are set again on each resume and after each profile image
        // upload.
        mTopCommonActionBar.setActionBarViewModel(new TopCommonActionBarViewModel(title, new TopCommonActionBarListener() {
            @Override
            public void doBack() {
                finish();
            }
        }));

        UserInfoModel tmp = new UserInfoModel();
        // When logged in, the nickname, the profile image URI and the vote and willminus counts
        // come from the cached user, with both counts converted through Integer.valueOf. Otherwise
        // the nickname slot holds the login prompt text, the image is null and both counts are 0.
        if(LoginUtil.build().isLogin()==LoginStateType.LOGIN)
        {
            tmp.setNickName(LoginUtil.build().getUser().getNickname());
            tmp.setThumbnailUri(Uri.parse(LoginUtil.build().getUser().getProfileimgurl()));
            tmp.setVotCnt(Integer.valueOf(LoginUtil.build().getUser().getVote()));
            tmp.setWillminusCnt(Integer.valueOf(LoginUtil.build().getUser().getWillminus()));
        }
        else
        {
            tmp.setNickName(FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.common_login_check_toast_text));
            tmp.setThumbnailUri(null);
            tmp.setVotCnt(0);
            tmp.setWillminusCnt(0);
        }
        mUserInfoView.setUserInfoModel(tmp, UserModifyActivity.this, false);
    }

    private void setChoiceImage()
    {

        // 이미지를 골라 원형 1:1 비율로 자르기 (카메라 제외)
        CropImageContractOptions cropImageContractOptions = new CropImageContractOptions(null, new CropImageOptions());

        cropImageContractOptions.getCropImageOptions().guidelines = CropImageView.Guidelines.ON;
        cropImageContractOptions.getCropImageOptions().cropShape = CropImageView.CropShape.OVAL;
        cropImageContractOptions.getCropImageOptions().activityTitle = getString(R.string.rank_vote_choice_btn_text);
        cropImageContractOptions.getCropImageOptions().aspectRatioX = 1;
        cropImageContractOptions.getCropImageOptions().aspectRatioY = 1;
        cropImageContractOptions.getCropImageOptions().fixAspectRatio = true;
        cropImageContractOptions.getCropImageOptions().imageSourceIncludeCamera = false;
        // Every option is set on the object returned by getCropImageOptions before launch. The
        // crop result is delivered to the callback registered in onCreate, which performs the
        // upload.
        cropImageActivityForResult.launch(cropImageContractOptions);
    }
}
