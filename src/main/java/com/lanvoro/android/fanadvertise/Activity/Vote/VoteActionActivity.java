/*
 * Runs the screen where a user sets how many votes to cast for one member. The caller passes a
 * serialized VoteAcitivtyViewModel through newIntent. onCreate and initView use that model's
 * action type to pick the header images and suffix text, and the user's remaining votes are
 * fetched from the server for display. On confirm, the code refreshes the user, validates the
 * typed count and posts the vote through FADNetworkManager. On success it caches the voted model
 * in shared preferences for RANK and COMPETITION, sets the activity result, and shows an
 * interstitial before finishing. Two interstitials (AdPopcorn SSP and Google Mobile Ads) are
 * preloaded in onCreate, StaticValueUtil flags pick which path runs, and isSaveUpAvailable blocks
 * duplicate submissions while a request is in flight.
 */
package com.lanvoro.android.fanadvertise.Activity.Vote;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.FADDefaultResultModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADSharedPreferenceUtil;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtilGetUserListener;
import com.lanvoro.android.fanadvertise.Common.Util.SoftKeyboard;
import com.lanvoro.android.fanadvertise.Common.Util.StaticValueUtil;
import com.lanvoro.android.fanadvertise.Common.View.CommonAdPopcornView;
import com.lanvoro.android.fanadvertise.Common.View.CommonTnkInterPopupActivity;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Vote.VoteAcitivtyViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Vote.VoteActionType;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.interstitial.AdPopcornSSPInterstitialAd;
import com.igaworks.ssp.part.interstitial.listener.IInterstitialEventCallbackListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VoteActionActivity extends BaseActivity {

    /**
     * Intent extra key under which newIntent stores the vote model and onCreate reads it back.
     */
    private final static String VOTE_ACTION = "VOTE_ACTION";
    /**
     * The vote target and its context, read throughout to choose titles, suffix text, result codes
     * and preference keys; it travels as a Serializable extra.
     */
    private VoteAcitivtyViewModel voteModel;

    private ImageView mStarImageView;
    private TextView mStarNameTextView;
    private TextView mStarNameEndTextView;
    private TextView mVoteCntTextView;
    private EditText mVoteCntEditText;
    private ConstraintLayout mCompleteButton;
    private ConstraintLayout mCancelButton;
    private TextView mVoteActionTopTitle;

    private ConstraintLayout mRootView;
    private SoftKeyboard mSoftKeyboard;

    private LinearLayout mEditCoverView;
    private ProgressBar mLoadingProgressbar;
    private LinearLayout mLoadingProgressbarCover;

    private LinearLayout mTopImageCoverView;

    private ImageView mVoteActionTitleView_1;
    private ImageView mVoteActionTitleView_2;
    /**
     * Re-entry guard for setVote: it is false while a vote request is in flight and is set back to
     * true in both network callbacks.
     */
    private Boolean isSaveUpAvailable = true;

    /**
     * AdPopcorn SSP interstitial, loaded in onCreate and shown by showInterstitialAD when the
     * direct-ad flag is off.
     */
    private AdPopcornSSPInterstitialAd mInterstitialAd;

    private CommonAdPopcornView mCommonAdPopcornView;

    /**
     * Google interstitial; it stays null until loading succeeds and is reset to null on load
     * failure, which showInterstitialAD checks before showing it.
     */
    private InterstitialAd mGoogleInterstitialAd;


    /**
     * Callers should start the screen through this method so onCreate finds the model under
     * VOTE_ACTION.
     */
    public static Intent newIntent(Context packageContext, VoteAcitivtyViewModel voteModel){
        Intent intent = new Intent(packageContext, VoteActionActivity.class);
        intent.putExtra(VOTE_ACTION, voteModel);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_action);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getApplication().getColor(R.color.colorBlackOpa90));

        // Pads the content root by the status/system bar at the top and by the larger of the
        // system bar or keyboard inset at the bottom. For example, with a 48px nav bar and an
        // 800px keyboard the bottom padding becomes 800, and with the keyboard hidden it becomes
        // 48, keeping the input and buttons above the keyboard.
        final View rootView = findViewById(android.R.id.content);
        if(rootView != null){
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (v,insets)->{
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
                v.setPadding(v.getPaddingLeft(), systemBars.top,v.getPaddingRight(),
                        Math.max(systemBars.bottom,imeInsets.bottom));
                return insets;
            });
        }
        // Later methods read voteModel without checking it, so the activity relies on being
        // started through newIntent.
        voteModel = (VoteAcitivtyViewModel) getIntent().getSerializableExtra(VOTE_ACTION);

        mVoteActionTopTitle = findViewById(R.id.vote_action_title);
        // Only competition votes replace the top title with the model's title; other types keep
        // the layout's text.
        if(voteModel.getVoteActionType() == VoteActionType.COMPETITION) {
            mVoteActionTopTitle.setText(voteModel.getTitle());
        }

        // Both interstitials start loading here so one can be ready by the time a vote succeeds.
        mInterstitialAd = new AdPopcornSSPInterstitialAd(getApplicationContext());
        mInterstitialAd.setPlacementId(getString(R.string.adpopcon_interstitial_banner_pid));
        mInterstitialAd.loadAd();

        mRootView = findViewById(R.id.activity_vote_action_cover_view);
        mCommonAdPopcornView = findViewById(R.id.vote_action_adpopcorn);
        mCommonAdPopcornView.adLoad();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard helper watches mRootView; the confirm handler uses it to close the keyboard
        // before submitting.
        mSoftKeyboard = new SoftKeyboard(mRootView, imm);

        initView();
        setKeyboard();

        initGoogleInterAd();

    }


    /**
     * Registers show and hide callbacks that do nothing; bottom spacing for the keyboard comes
     * from the inset listener set in onCreate.
     */
    private void setKeyboard(){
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
     * On a successful load, installs a full-screen callback whose dismiss and fail-to-show
     * handlers both finish the activity, so the screen closes after the ad either way. The click,
     * impression and shown handlers only call super.
     */
    private void initGoogleInterAd(){
        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build()
                , new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mGoogleInterstitialAd = interstitialAd;
                        mGoogleInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();

                                VoteActionActivity.this.finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                VoteActionActivity.this.finish();
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mGoogleInterstitialAd = null;
                    }
                });
    }



    /**
     * Binds views, applies type-specific header and suffix presentation, starts the balance
     * display, and wires the confirm and cancel buttons.
     */
    private void initView(){

        mVoteActionTitleView_1 = findViewById(R.id.vote_action_popular_img);
        mVoteActionTitleView_2 = findViewById(R.id.vote_action_open_img);


        mStarImageView = findViewById(R.id.vote_action_member_img);
        mStarNameTextView = findViewById(R.id.vote_action_title_text_view);
        mStarNameEndTextView = findViewById(R.id.vote_action_title_end_text_view);
        mVoteCntTextView = findViewById(R.id.vote_action_cnt_text_view);
        mVoteCntEditText = findViewById(R.id.vote_action_cnt_edit_view);

        mCompleteButton = findViewById(R.id.vote_action_complete_button_cover);
        mCancelButton = findViewById(R.id.vote_action_cancel_button_cover);
        mEditCoverView = findViewById(R.id.vote_action_vote_cnt_edit_view);

        mLoadingProgressbar = findViewById(R.id.vote_action_complete_loading);
        mLoadingProgressbarCover = findViewById(R.id.vote_action_complete_loading_cover);

        mTopImageCoverView = findViewById(R.id.vote_action_title_img);

        // The selected state lets a TextView marquee-scroll when its layout enables marquee.
        mStarNameTextView.setSelected(true);


        // COMPETITION hides the whole header image block; OPEN shows the second image, RANK the
        // first, and any other type shows neither.
        if(voteModel.getVoteActionType() == VoteActionType.COMPETITION){
            mVoteActionTitleView_1.setVisibility(View.GONE);
            mVoteActionTitleView_2.setVisibility(View.GONE);
            mTopImageCoverView.setVisibility(View.GONE);
        }else{
            if(voteModel.getVoteActionType() == VoteActionType.OPEN){
                mVoteActionTitleView_1.setVisibility(View.GONE);
                mVoteActionTitleView_2.setVisibility(View.VISIBLE);
            }else if(voteModel.getVoteActionType() == VoteActionType.RANK){
                mVoteActionTitleView_1.setVisibility(View.VISIBLE);
                mVoteActionTitleView_2.setVisibility(View.GONE);
            }else{
                mVoteActionTitleView_1.setVisibility(View.GONE);
                mVoteActionTitleView_2.setVisibility(View.GONE);
            }
        }

        // Without an image URL the avatar view is hidden entirely. With a URL, Glide shows img_no
        // while loading and on error, and the round background plus clipToOutline clips the
        // picture to that background's outline.
        if(voteModel.getImageUrl() != null){
            mStarImageView.setVisibility(View.VISIBLE);
            Glide
                    .with(FADApplication.context)
                    .load(voteModel.getImageUrl())
                    .centerCrop()
                    .placeholder(R.drawable.img_no)
                    .error(R.drawable.img_no)
                    .into(mStarImageView);

            GradientDrawable drawable = (GradientDrawable)getDrawable(R.drawable.main_user_img_round);
            mStarImageView.setBackground(drawable);
            mStarImageView.setClipToOutline(true);
        }else{
            mStarImageView.setVisibility(View.GONE);
        }

        mStarNameTextView.setText(voteModel.getMemberName());
        // Suffix choice: suffix_2 for COMPETITION, suffix_3 for RANK, and the default suffix for
        // every other type.
        if(voteModel.getVoteActionType() == VoteActionType.COMPETITION){
            mStarNameEndTextView.setText(getString(R.string.vote_action_title_suffix_2_text));
        }else {
            if(voteModel.getVoteActionType() == VoteActionType.RANK){
                mStarNameEndTextView.setText(getString(R.string.vote_action_title_suffix_3_text));
            }else{
                mStarNameEndTextView.setText(getString(R.string.vote_action_title_suffix_text));
            }
        }

        // Shows "0" at once and replaces it when the user's balance arrives asynchronously.
        setVoteCntTextView();

        mCompleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the keyboard before the user refresh and network work begins.
                mSoftKeyboard.closeSoftKeyboard();

                // Refreshes the user from the server first, so the balance check below uses the
                // current vote count rather than a cached one.
                String userNo = LoginUtil.build().getUserId();
                LoginUtil.build().setUserInfoModelAPI(userNo, new LoginUtilGetUserListener() {
                    @Override
                    public void completeGetUser() {
                        Integer myVoteCnt = 0;
                        Integer voteCnt = 0;

                        // Any parse failure aborts with the invalid-count toast, such as an empty
                        // field, non-digit text, or a value beyond int range like "3000000000".
                        try{
                            myVoteCnt = Integer.valueOf(LoginUtil.build().getUser().getVote());
                            voteCnt = Integer.valueOf(mVoteCntEditText.getText().toString());

                        }catch (Exception ex){
                            Toast.makeText(getApplicationContext(), getString(R.string.vote_action_fail_vote_cnt), Toast.LENGTH_LONG).show();
                            return;
                        }

                        // Zero or negative input is rejected with the same invalid-count toast as
                        // a parse failure.
                        if(voteCnt<=0){
                            Toast.makeText(getApplicationContext(), getString(R.string.vote_action_fail_vote_cnt), Toast.LENGTH_LONG).show();
                            return;
                        }

                        // A zero or negative balance gets a separate "no votes" toast, and the
                        // displayed count is re-fetched so it matches the server.
                        if(myVoteCnt<=0){
                            Toast.makeText(getApplicationContext(), getString(R.string.vote_action_fail_vote_empty), Toast.LENGTH_LONG).show();

                            setVoteCntTextView();

                            return;
                        }

                        // The loading overlay appears before the request and is hidden in
                        // setVote's response and failure callbacks.
                        mLoadingProgressbarCover.setVisibility(View.VISIBLE);
                        mLoadingProgressbar.setVisibility(View.VISIBLE);

                        setVote(voteCnt);

                    }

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

        // Cancel sets the same result a successful vote would, so the caller receives it for
        // COMPETITION and RANK even when no vote was cast.
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResultIntent();
                finish();
            }
        });

    }


    /**
     * COMPETITION returns the custom result code 200 and RANK returns RESULT_OK, each with an
     * empty intent. Other types set nothing, so the caller gets the default RESULT_CANCELED.
     */
    private void setResultIntent(){
        if(voteModel.getVoteActionType() == VoteActionType.COMPETITION){
            Intent resultIntent = new Intent();
            setResult(200, resultIntent);
        }

        if(voteModel.getVoteActionType() == VoteActionType.RANK){
            Intent resultIntent = new Intent();
            setResult(RESULT_OK, resultIntent);
        }
    }

    /**
     * Resets the text to "0" first, so a user with an empty id keeps seeing zero. Otherwise it
     * fetches the user and shows the vote count as formatted by FADUtil.stringToNumberComma.
     */
    private void setVoteCntTextView(){
        mVoteCntTextView.setText("0");


        String userId = LoginUtil.build().getUserId();
        if(userId.isEmpty()){
            return;
        }

        LoginUtil.build().setUserInfoModelAPI(userId, new LoginUtilGetUserListener() {
            @Override
            public void completeGetUser() {
                mVoteCntTextView.setText(FADUtil.stringToNumberComma(LoginUtil.build().getUser().getVote()));
            }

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

    /**
     * A second confirm while a request is pending returns here without sending anything.
     */
    private void setVote(Integer voteCnt){
        if(!isSaveUpAvailable){
            return;
        }
        isSaveUpAvailable = false;

        FADNetworkManager networkManager = new FADNetworkManager();
        networkManager.setVote(voteModel, voteCnt, new Callback<FADDefaultResultModel>() {
            @Override
            public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
                // Any HTTP response releases the guard and hides the overlay. For a non-2xx status
                // Retrofit gives a null body, which just returns and leaves the screen open.
                isSaveUpAvailable = true;
                mLoadingProgressbarCover.setVisibility(View.GONE);
                mLoadingProgressbar.setVisibility(View.GONE);

                FADDefaultResultModel model = response.body();

                if(model == null){
                    return;
                }

                // On server code "200": shows a success toast with the member name, caches the
                // model, refreshes the user, then sets the result and moves on to the ad.
                if(model.getCode().equals("200")) {
                    Toast.makeText(getApplicationContext(), String.format(getString(R.string.vote_action_success_message), voteModel.getMemberName()), Toast.LENGTH_LONG).show();

                    if(voteModel.getVoteActionType() == VoteActionType.RANK){
                        // Replaces the cached RANK model under the per-user key "<userId>_RANK";
                        // for user "u1" that is "u1_RANK", so only the latest rank vote is kept.
                        FADSharedPreferenceUtil.build("FAD_SHARED").deleteString(LoginUtil.build().getUserId() + "_RANK");
                        FADSharedPreferenceUtil.build("FAD_SHARED").putObj(LoginUtil.build().getUserId() + "_RANK", voteModel, VoteAcitivtyViewModel.class );
                    }

                    if(voteModel.getVoteActionType() == VoteActionType.COMPETITION){
                        // The competition key also includes the vote number, for example
                        // "u1_7_COMPETITION", so each competition keeps its own last-voted model
                        // per user.
                        String voteNo = voteModel.getNo();
                        FADSharedPreferenceUtil.build("FAD_SHARED").deleteString(LoginUtil.build().getUserId() + "_" + voteNo + "_COMPETITION");
                        FADSharedPreferenceUtil.build("FAD_SHARED").putObj(LoginUtil.build().getUserId() + "_" + voteNo + "_COMPETITION", voteModel, VoteAcitivtyViewModel.class );
                    }

                    // Re-fetches the user by number so the new balance is stored before leaving;
                    // setting the result and showing the ad happen only after that fetch
                    // completes.
                    String userNo = LoginUtil.build().getUser().getNo();
                    LoginUtil.build().setUserInfoModelAPI(userNo, new LoginUtilGetUserListener() {
                        @Override
                        public void completeGetUser() {
                            setResultIntent();
                            showInterstitialAD();
                        }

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

                }else if(model.getCode().equals("102")){
                    // Code "102" shows the server's message and closes the screen without setting
                    // a result or showing an ad. Any other code does nothing further, leaving the
                    // screen open with the guard released so the user can retry.
                    Toast.makeText(getApplicationContext(), model.getMessage(), Toast.LENGTH_LONG).show();
                    VoteActionActivity.this.finish();
                }
            }

            @Override
            public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {
                // On a network failure, re-fetches the displayed balance, hides the overlay and
                // releases the guard so the user can submit again.
                setVoteCntTextView();
                mLoadingProgressbarCover.setVisibility(View.GONE);
                mLoadingProgressbar.setVisibility(View.GONE);
                isSaveUpAvailable = true;

            }
        });
    }


    /**
     * Every branch ends by finishing the activity, either directly or from an ad callback. With
     * the finish-ad flag off it closes at once. With the direct-ad flag on, it opens
     * CommonTnkInterPopupActivity, and otherwise it uses the AdPopcorn interstitial if one is
     * loaded.
     */
    private void showInterstitialAD(){
        if(!StaticValueUtil.getIsFinishAD()){
            VoteActionActivity.this.finish();
            return;
        }

        if(StaticValueUtil.getIsDirectAD()){
            Intent intent = CommonTnkInterPopupActivity.Companion.newIntent(VoteActionActivity.this
                    , new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            // The Google ad may have failed to load
                            if(mGoogleInterstitialAd != null){
                                mGoogleInterstitialAd.show(VoteActionActivity.this);
                            }else{
                                VoteActionActivity.this.finish();
                            }
                            return null;
                        }
                    }, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            VoteActionActivity.this.finish();

                            return null;
                        }
                    });

            startActivity(intent);
        }else{
            if(mInterstitialAd.isLoaded()){
                // The listener is attached right after showAd. Its closed, open-failed and
                // receive-failed handlers each finish the activity, while the loaded, opened and
                // clicked handlers do nothing.
                mInterstitialAd.showAd();

                mInterstitialAd.setInterstitialEventCallbackListener(new IInterstitialEventCallbackListener() {
                    @Override
                    public void OnInterstitialLoaded() {
                    }

                    @Override
                    public void OnInterstitialOpenFailed(SSPErrorCode sspErrorCode) {
                        VoteActionActivity.this.finish();
                    }

                    @Override
                    public void OnInterstitialReceiveFailed(SSPErrorCode sspErrorCode) {
                        VoteActionActivity.this.finish();
                    }

                    @Override
                    public void OnInterstitialClosed(int i) {
                        VoteActionActivity.this.finish();
                    }

                    @Override
                    public void OnInterstitialOpened() {
                    }

                    @Override
                    public void OnInterstitialClicked() {
                    }
                });
            }else{
                // No AdPopcorn ad is ready yet, so the screen closes without one.
                VoteActionActivity.this.finish();
            }
        }

    }


}
