/*
 * Header that shows the user's profile picture, nickname and vote balance, plus a button to earn
 * votes. Only the two-argument constructor inflates. setUserInfoModel stores the model and
 * activity and then runs setData. setData loads the thumbnail, shows the vote count only when
 * LoginUtil reports LOGIN, and wires all click handlers. Tapping the picture, nickname or count
 * leads to login when logged out, or to the profile edit screen when logged in. The save buttons
 * need login and then an advertising ID callback before they open a save-up screen.
 */
package com.lanvoro.android.fanadvertise.Common.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.lanvoro.android.fanadvertise.Activity.Login.LoginActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpInAppActivity;
import com.lanvoro.android.fanadvertise.Activity.User.UserModifyActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Util.FADAlertDialog;
import com.lanvoro.android.fanadvertise.Common.Util.FADFirebaseUtil;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginStateType;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.Util.StaticValueUtil;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.UserInfoModel;

import java.util.HashMap;

public class UserInfoView extends LinearLayout {
    private UserInfoModel mUserInfoModel;
    private View rootView;
    private ImageView mImageView;
    private TextView mNickNameTextView;
    private TextView mVoteCntTextView;
    private TextView mVoteCntSuffixTextView;
    private ImageButton mVoteSaveButton;
    private ImageButton mVoteSaveFreeButton;
    private TextView mWillMinusCntTextView;
    /**
     * When null, taps on the save buttons do nothing.
     */
    private Activity mActivity;
    private Boolean mIsMain;

    public UserInfoView(@NonNull Context context) {
        super(context);
    }

    public UserInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UserInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * All fields are stored before setData, because setData and its handlers read them.
     */
    public void setUserInfoModel(UserInfoModel userInfoModel, Activity activity, Boolean isMain) {
        this.mUserInfoModel = userInfoModel;
        this.mActivity = activity;
        this.mIsMain = isMain;
        setData();
    }

    /**
     * The model must already be set. The new URI replaces the model's thumbnail and is reloaded;
     * profile_no shows while loading and again on error.
     */
    public void setUserUpdateImage(String uri) {
        mUserInfoModel.setThumbnailUri(Uri.parse(uri));
        Glide.with(FADApplication.context)
                .load(mUserInfoModel.getThumbnailUri())
                .centerCrop()
                .placeholder(R.drawable.profile_no)
                .error(R.drawable.profile_no)
                .into(mImageView);
    }

    private void initView() {
        // The layout is attached to this view, so rootView is the view itself.
        rootView = inflate(getContext(), R.layout.user_info_view, this);
        mImageView = rootView.findViewById(R.id.main_user_thumbnail);
        mNickNameTextView = rootView.findViewById(R.id.main_user_nickname);
        mVoteCntTextView = rootView.findViewById(R.id.main_user_vote_cnt);
        mVoteSaveButton = rootView.findViewById(R.id.main_user_vote_button);
        mVoteSaveFreeButton = rootView.findViewById(R.id.main_user_vote_free_button);
        mWillMinusCntTextView = rootView.findViewById(R.id.main_user_will_minus_cnt);
        mVoteCntSuffixTextView = rootView.findViewById(R.id.main_user_vote_cnt_suffix);
    }

    private void setData() {
        // The cast fails unless the resource is a gradient shape. Together with setClipToOutline,
        // the background's outline crops the picture to that shape.
        GradientDrawable gradientDrawable = (GradientDrawable)FADApplication.context.getDrawable(R.drawable.main_user_img_round);

        mImageView.setBackground(gradientDrawable);
        mImageView.setClipToOutline(true);
        // With no URI, the default drawable is set directly and no Glide request is made.
        if(mUserInfoModel.getThumbnailUri() != null) {
            Glide.with(FADApplication.context)
                    .load(mUserInfoModel.getThumbnailUri())
                    .centerCrop()
                    .placeholder(R.drawable.profile_no)
                    .error(R.drawable.profile_no)
                    .into(mImageView);
        } else {
            mImageView.setImageDrawable(FADApplication.context.getDrawable(R.drawable.profile_no));
        }
        // The picture, nickname and count share one handler that decides between login and edit at
        // tap time.
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                moveLoginOrModify();
            }
        });
        mNickNameTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                moveLoginOrModify();
            }
        });
        mVoteCntTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                moveLoginOrModify();
            }
        });
        mNickNameTextView.setText(mUserInfoModel.getNickName());
        // Setting selected is what starts marquee scrolling, if the layout gives this text marquee
        // ellipsizing.
        mNickNameTextView.setSelected(true);
        LoginStateType loginStateType = LoginUtil.build().isLogin();
        if (loginStateType == LoginStateType.LOGIN) {
            mVoteCntTextView.setVisibility(VISIBLE);
            mWillMinusCntTextView.setVisibility(VISIBLE);
            mVoteCntSuffixTextView.setVisibility(VISIBLE);


            // 표 글자 사이즈 작게..
            String voteSuffix = FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_vote_suffix_2) ;
            // The numeric count is turned into a string and then formatted with commas.
            String voteCnt = FADUtil.stringToNumberComma(String.valueOf(mUserInfoModel.getVotCnt()));
            String totalString = voteCnt + voteSuffix;
            SpannableStringBuilder ssb = new SpannableStringBuilder(totalString);
            // Shrinks only the suffix. For "1,234" followed by a suffix of length s, the span runs
            // from 5 to 5 + s. AbsoluteSizeSpan(32) is measured in pixels.
            ssb.setSpan(new AbsoluteSizeSpan(32), totalString.length() - voteSuffix.length(), totalString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mVoteCntTextView.setText(ssb);

            mVoteCntTextView.setSelected(true);
            mWillMinusCntTextView.setSelected(true);
        } else {
            // When logged out, the count, the will-minus text and the suffix are all removed from
            // the layout.
            mVoteCntTextView.setVisibility(GONE);
            mWillMinusCntTextView.setVisibility(GONE);
            mVoteCntSuffixTextView.setVisibility(GONE);
        }
        // These two visibilities are set the same way whatever the login state.
        mVoteSaveButton.setVisibility(VISIBLE);
        mVoteSaveFreeButton.setVisibility(GONE);

        mVoteSaveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mActivity == null) return;
                // The flow continues only when notLoginToast returns true.
                if (LoginUtil.build().notLoginToast(mActivity)) {
                    // Nothing opens until the advertising ID callback arrives: success opens the
                    // in-app save-up screen, failure shows an alert.
                    StaticValueUtil.setAdid(FADApplication.context, new StaticValueUtil.OnGoogleAdIdListener() {
                        @Override
                        public void onSuccess(AdvertisingIdClient.Info adInfo) {
                            mActivity.startActivity(SaveUpInAppActivity.newIntent(mActivity));
                        }

                        @Override
                        public void onFail() {
                            // The alert has an empty title and no button listener.
                            FADAlertDialog.singleButtonShowAlert(mActivity, "", FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.request_advertising_id_error_message), null);
                        }
                    });
                }
            }
        });

        mVoteSaveFreeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mActivity == null) return;
                if (LoginUtil.build().notLoginToast(mActivity)) {
                    StaticValueUtil.setAdid(FADApplication.context, new StaticValueUtil.OnGoogleAdIdListener() {
                        @Override
                        public void onSuccess(AdvertisingIdClient.Info adInfo) {
                            // Same flow as the other save button, but it opens SaveUpActivity.
                            mActivity.startActivity(SaveUpActivity.newIntent(mActivity));
                        }

                        @Override
                        public void onFail() {
                            FADAlertDialog.singleButtonShowAlert(mActivity, "", FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.request_advertising_id_error_message), null);
                        }
                    });
                }
            }
        });
    }

    /**
     * Any state other than LOGIN goes to login. Both branches log a Firebase event with an empty
     * parameter map before starting the next screen.
     */
    private void moveLoginOrModify() {
        LoginStateType loginStateType = LoginUtil.build().isLogin();
        if (loginStateType != LoginStateType.LOGIN) {
            FADFirebaseUtil.sendEvent("CLICK_LOGIN_USER_INFO_VIEW_IMAGE", new HashMap<>());
            getContext().startActivity(LoginActivity.newIntent(getContext()));
        } else {
            // Stops the edit screen from reopening itself when this view is shown on it; no event
            // is logged in this case.
            if(mActivity instanceof UserModifyActivity) {
                return;
            }
            FADFirebaseUtil.sendEvent("CLICK_MODIFY_USER_INFO_VIEW_IMAGE", new HashMap<>());
            getContext().startActivity(UserModifyActivity.newIntent(getContext()));
        }
    }

}
