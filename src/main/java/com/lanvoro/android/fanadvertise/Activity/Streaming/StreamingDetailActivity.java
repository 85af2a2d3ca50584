/*
 * Shows the detail of one streaming item, named by a string number passed in the launch intent,
 * and lets the user like it, start playback, sponsor plays with votes, and report or delete
 * replies. onCreate only looks up views and attaches handlers; the data itself is loaded in
 * onResume through fetchDetail, and setViewModel turns a successful response into the viewModel
 * field and pushes it into every view. viewModel stays null until that first successful load, so
 * handlers that read it check for null first. Sponsoring, liking, reporting and deleting each post
 * through FADNetworkManager, and sponsoring and deleting call fetchDetail again on success so the
 * screen matches the server.
 */
package com.lanvoro.android.fanadvertise.Activity.Streaming;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Activity.OpenVote.OpenVoteCommentAllActivity;
import com.lanvoro.android.fanadvertise.Activity.UserRank.UserRankAllActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.DeleteReply.FADDeleteType;
import com.lanvoro.android.fanadvertise.Common.Model.FADDefaultResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Report.FADReportType;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingDetailResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingSponsorType;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADAlertDialog;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.View.CommonReplyView;
import com.lanvoro.android.fanadvertise.Common.View.CommonReplyViewListener;
import com.lanvoro.android.fanadvertise.Common.View.CommonTNKDALineCoverView;
import com.lanvoro.android.fanadvertise.Common.View.OpenVoteUserRankView;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainTalkMarketingEachModel;
import com.lanvoro.android.fanadvertise.ViewModel.OpenVote.OpenVoteUserRankViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Streaming.StreamingDetailViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Vote.VoteActionType;

import jp.wasabeef.glide.transformations.BlurTransformation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StreamingDetailActivity extends BaseActivity {

    private ImageView mTopBgImageView;

    private ImageView mMainImageView;

    private ImageButton mBackButton;

    private TextView mTitleTextView;

    private TextView mSingerTextView;

    private ImageButton mPlayImageBtn;

    private TextView mRemainPlayCntTextView;

    private TextView mTotalPlayCntTextView;

    private TextView mLikeCntTextView;

    private ImageView mLikeCntImage;

    private LinearLayout mLikeCntCoverView;

    private TextView mMelonCntTextView;

    private TextView mGinnieCntTextView;

    private TextView mBugsCntTextView;

    private TextView mSpotifyCntTextView;

    private TextView mYoutubeCntTextView;

    /**
     * Second tap target for playback; its click handler and mPlayImageBtn's both call movePlay.
     */
    private ConstraintLayout mPlayBtnImageView;

    /**
     * Horizontal list of images taken from the view model's vote list; it shows no items until a
     * detail load succeeds.
     */
    private RecyclerView mRecyclerView;

    private TextView sponsorEmptyTextView;

    private CommonTNKDALineCoverView commonTNKDALineCoverView;

    private OpenVoteUserRankView firstSponsorLank;

    private OpenVoteUserRankView secondSponsorLank;

    private OpenVoteUserRankView thirdSponsorLank;

    private TextView replyEmptyTextView;

    private CommonReplyView firstReplyView;

    private CommonReplyView secondReplyView;

    private CommonReplyView thirdReplyView;

    private CommonReplyView forthReplyView;

    private CommonReplyView fiveReplyView;

    private TextView mSponsorCounterTextView;

    private TextView mSponsorCounterDescTextView;

    private ImageView mSponsorCounterMinus;

    private ImageView mSponsorCounterPlus;

    /**
     * Tapping this opens the sponsor confirmation, but only after a service type is chosen and the
     * vote balance covers sponsorCnt * 500.
     */
    private ConstraintLayout mSponsorBtnImageView;

    private RadioButton mSponsorMelonType;

    private RadioButton mSponsorGinnieType;

    private RadioButton mSponsorBugsType;

    private RadioButton mSponsorSpotifyType;

    private RadioButton mSponsorYoutubeMvType;

    /**
     * The first radio group holds three of the service choices and the second group holds the
     * other two; groupListener and group1Listener keep at most one checked across both.
     */
    private RadioGroup mSponsorTypeGroup;

    private RadioGroup mSponsorTypeGroup1;

    /**
     * Shown with mLoading while a fetchDetail request is in flight and hidden again by either
     * callback.
     */
    private LinearLayout mLoadingCover;

    private ProgressBar mLoading;

    private ConstraintLayout mSponsorMoreCover;

    private ConstraintLayout mReplyMoreCover;

    /**
     * Main content container; fetchDetail makes it visible on any HTTP response, even one whose
     * body is null or whose code is not "200".
     */
    private ConstraintLayout mContentsCoverView;

    /**
     * Intent extra key shared by newIntent, which writes the number, and onCreate, which reads it
     * back.
     */
    private static final String STREAMING_DETAIL_NO = "STREAMING_DETAIL_NO";

    /**
     * Number of sponsor units chosen with the plus and minus buttons; it starts at 1, minus never
     * takes it below 1, and each unit is worth 500 votes. A successful sponsor does not reset it.
     */
    private Integer sponsorCnt = 1;

    /**
     * Stays NONE until a radio button is checked, and the sponsor button refuses to go on while it
     * is NONE. Clearing a group does not set it back to NONE, so it keeps the last choice.
     */
    private FADStreamingSponsorType sponsorType = FADStreamingSponsorType.NONE;

    /**
     * Item number read from the launch intent; onResume loads only when it is non-null and
     * non-empty, and doLike sends it as is.
     */
    private String no;

    private RecyclerAdapter mRecyclerAdapter;

    /**
     * Null until the first response with code "200"; each later successful fetch replaces it with
     * a new instance.
     */
    private StreamingDetailViewModel viewModel;

    /**
     * Builds the launch intent; the number is stored under STREAMING_DETAIL_NO, which onCreate
     * reads back with getSerializableExtra and casts to String.
     */
    public static Intent newIntent(Context context, String no) {
        Intent intent = new Intent(context, StreamingDetailActivity.class);
        intent.putExtra(STREAMING_DETAIL_NO, no);

        return intent;
    }

    /**
     * Loads the detail every time the screen comes to the front, including the first time right
     * after onCreate, so counts refresh on return from the play or list screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (no != null && !no.isEmpty()){
            fetchDetail(no);
        }
    }

    /**
     * Binds views and handlers only; nothing here reads the network, because the first fetch runs
     * in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_streaming_detail);
        no = (String) getIntent().getSerializableExtra(STREAMING_DETAIL_NO);

        // Lets the window draw under the system bars, so the blurred top image can reach the top
        // edge of the screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        );

        // With drawing under the bars enabled, only the bottom is padded by the system-bar inset,
        // keeping the bottom of the content out from under the navigation bar while the top stays
        // edge to edge.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), systemBars.bottom);
            return insets;
        });

        mTopBgImageView = findViewById(R.id.streaming_detail_bg_image_view);

        mMainImageView = findViewById(R.id.streaming_detail_image_view);

        mBackButton = findViewById(R.id.streaming_detail_back_button);

        mTitleTextView = findViewById(R.id.streaming_detail_title);

        mSingerTextView = findViewById(R.id.streaming_detail_singer);

        mPlayImageBtn = findViewById(R.id.streaming_detail_play_btn);

        mRemainPlayCntTextView = findViewById(R.id.streaming_detail_remain_play_cnt);

        mTotalPlayCntTextView = findViewById(R.id.streaming_detail_total_play_cnt);

        mLikeCntTextView = findViewById(R.id.streaming_detail_like_cnt);

        mLikeCntImage = findViewById(R.id.streaming_detail_like_img);

        mLikeCntCoverView = findViewById(R.id.streaming_detail_like_cnt_cover);

        mMelonCntTextView = findViewById(R.id.streaming_detail_melon_play_cnt);

        mGinnieCntTextView = findViewById(R.id.streaming_detail_ginnie_play_cnt);

        mBugsCntTextView = findViewById(R.id.streaming_detail_bugs_play_cnt);

        mSpotifyCntTextView = findViewById(R.id.streaming_detail_spotify_play_cnt);

        mYoutubeCntTextView = findViewById(R.id.streaming_detail_youtube_play_cnt);

        mPlayBtnImageView = findViewById(R.id.streaming_detail_play_vote_btn);

        sponsorEmptyTextView = findViewById(R.id.streaming_detail_sponsor_empty);

        mSponsorCounterTextView = findViewById(R.id.streaming_detail_sponsor_counter);

        mSponsorCounterDescTextView = findViewById(R.id.streaming_detail_sponsor_counter_desc);

        mSponsorCounterMinus = findViewById(R.id.streaming_detail_sponsor_counter_minus);

        mSponsorCounterPlus = findViewById(R.id.streaming_detail_sponsor_counter_plus);

        mSponsorBtnImageView = findViewById(R.id.streaming_detail_sponsor_btn);

        firstSponsorLank = findViewById(R.id.streaming_detail_sponsor_more_first);

        secondSponsorLank = findViewById(R.id.streaming_detail_sponsor_more_second);

        thirdSponsorLank = findViewById(R.id.streaming_detail_sponsor_more_third);

        replyEmptyTextView = findViewById(R.id.streaming_detail_reply_empty);

        firstReplyView = findViewById(R.id.streaming_detail_reply_first);

        secondReplyView = findViewById(R.id.streaming_detail_reply_second);

        thirdReplyView = findViewById(R.id.streaming_detail_reply_third);

        forthReplyView = findViewById(R.id.streaming_detail_reply_forth);

        fiveReplyView = findViewById(R.id.streaming_detail_reply_fifth);

        mSponsorMelonType = findViewById(R.id.streaming_detail_sponsor_melon_type);

        mSponsorGinnieType = findViewById(R.id.streaming_detail_sponsor_ginnie_type);

        mSponsorBugsType = findViewById(R.id.streaming_detail_sponsor_bugs_type);

        mSponsorSpotifyType = findViewById(R.id.streaming_detail_sponsor_spotify_type);

        mSponsorYoutubeMvType = findViewById(R.id.streaming_detail_sponsor_youtube_mv_type);

        mSponsorTypeGroup = findViewById(R.id.streaming_detail_sponsor_radio_group);

        mSponsorTypeGroup1 = findViewById(R.id.streaming_detail_sponsor_radio_group_1);

        mLoadingCover = findViewById(R.id.streaming_detail_loading_cover);

        mLoading = findViewById(R.id.streaming_detail_loading);

        mSponsorMoreCover = findViewById(R.id.streaming_detail_sponsor_list_cover);

        mReplyMoreCover = findViewById(R.id.streaming_detail_reply_list_cover);

        mRecyclerView = findViewById(R.id.streaming_detail_recent_recycle);

        mContentsCoverView = findViewById(R.id.streaming_detail_contents);

        commonTNKDALineCoverView = findViewById(R.id.streaming_detail_contents_ad);

        // Gives the banner ad view its placement id; the string is passed through unchanged.
        commonTNKDALineCoverView.setPlacementId("DUCKAD_AD_AOS_BANNER\ud504\ub9ac\ub864");

        // The adapter reads viewModel on every bind, so it can be attached before any data exists
        // and reports zero items until then.
        mRecyclerAdapter = new RecyclerAdapter();

        mRecyclerView.setAdapter(mRecyclerAdapter);

        // Returns RESULT_OK with an empty intent so the calling screen sees a normal close; the
        // back-press callback below does the same.
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resultIntent = new Intent();

                setResult(RESULT_OK, resultIntent);

                finish();
            }
        });

        // Registered with the activity as lifecycle owner, so system back and gesture back follow
        // the same result-and-finish path as the on-screen back button.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent resultIntent = new Intent();
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });

        // The two groups get separate listeners that each clear the other group; see the listener
        // fields at the end of the class.
        mSponsorTypeGroup.setOnCheckedChangeListener(groupListener);

        mSponsorTypeGroup1.setOnCheckedChangeListener(group1Listener);

        // Runs three checks in order: data loaded and a type chosen, then the vote balance, then a
        // confirmation dialog whose positive button calls setSponsor.
        mSponsorBtnImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also covers the case where no load has succeeded yet, because the message below
                // reads singer and title from viewModel.
                if (viewModel == null || sponsorType == FADStreamingSponsorType.NONE){
                    Toast.makeText(getApplicationContext(), getString(R.string.streaming_save_up_choice_text), Toast.LENGTH_LONG).show();
                    return;
                }

                // Each sponsor unit costs 500 votes
                if (LoginUtil.build().getUser() != null) {
                    // The balance comes back as a string and is parsed before the comparison; for
                    // example, sponsorCnt 3 needs 1500 votes, so a balance of 1200 shows the
                    // over-vote toast and stops here. With no logged-in user the check is skipped.
                    if (Integer.valueOf(LoginUtil.build().getUser().getVote()) < (sponsorCnt * 500)){
                        Toast.makeText(getApplicationContext(), getString(R.string.streaming_save_up_over_vote), Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                // The message is filled with singer, title, unit count and the comma-formatted
                // vote total, so 2 units show 1,000.
                String message = String.format(getString(R.string.streaming_sponsor_alert_title), viewModel.getSinger() ,viewModel.getTitle(), sponsorCnt, FADUtil.stringToNumberComma(sponsorCnt * 500));
                // The positive button is the only path to setSponsor; the cancel button gets a
                // null listener and only closes the dialog.
                FADAlertDialog.doubleButtonShowAlert(
                        StreamingDetailActivity.this,
                        null,
                        message,
                        getString(R.string.common_complete),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                setSponsor();
                            }
                        },
                        FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.common_cancel),
                        null
                );
            }
        });

        mLikeCntCoverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLike();
            }
        });

        // The play button and the larger play area share movePlay, so the login and loaded-data
        // checks live in one place.
        mPlayImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                movePlay();
            }
        });

        mPlayBtnImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                movePlay();
            }
        });

        // Opens the full sponsor ranking for this item, titled "singer(title)", and only once a
        // load has succeeded so that singer and title exist.
        mSponsorMoreCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewModel != null){
                    startActivity(UserRankAllActivity.newIntentStreaming(
                            getApplicationContext(),
                            VoteActionType.STREAMING,
                            no,
                            viewModel.getSinger() + "(" + viewModel.getTitle() + ")"
                    ));
                }
            }
        });

        // Opens the full comment list for this item with the same "singer(title)" title and the
        // STREAMING action type.
        mReplyMoreCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewModel != null){
                    startActivity(OpenVoteCommentAllActivity.newIntentStreaming(
                            getApplicationContext(),
                            no,
                            viewModel.getSinger() + "(" + viewModel.getTitle() + ")",
                            VoteActionType.STREAMING
                    ));
                }
            }
        });
    }

    /**
     * Sends the sponsor request for the loaded item with the chosen type and sponsorCnt * 500
     * votes, so it must only run after viewModel is set and sponsorType is not NONE, as the button
     * handler ensures.
     */
    private void setSponsor(){
        FADNetworkManager networkManager = new FADNetworkManager();
        networkManager.setStreamingSponsor(
                viewModel.getNo(),
                sponsorType,
                (sponsorCnt * 500),
                new Callback<FADDefaultResultModel>() {
                    @Override
                    public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
                        // A response without a body leaves the screen unchanged and shows nothing.
                        FADDefaultResultModel model = response.body();
                        if (model == null){
                            return;
                        }
                        // On success the user's info is reloaded, since the vote balance has
                        // changed, and the detail is fetched again so play counts and sponsor
                        // ranks reflect the new sponsorship.
                        if (model.getCode().equals("200")){

                            String message = String.format(getString(R.string.streaming_sponsor_complete_message), viewModel.getTitle(), viewModel.getSinger());
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

                            LoginUtil.build().setUserInfoModelAPI(LoginUtil.build().getUserId(), null);

                            fetchDetail(viewModel.getNo());
                        } else {
                            // Any other code shows the server's message as is.
                            Toast.makeText(getApplicationContext(), model.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    // Network failures are ignored; no toast is shown and no state changes.
                    @Override
                    public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {

                    }
                }
        );
    }

    /**
     * Does nothing before the first successful load, because the play screen is built from
     * viewModel. It opens only when notLoginToast returns true.
     */
    private void movePlay(){
        if (viewModel == null){
            return;
        }
        if (LoginUtil.build().notLoginToast(this)){
            startActivity(StreamingPlayActivity.newIntent(this, viewModel));
        }
    }

    /**
     * Posts a like using the number from the intent, so it can run even before the detail has
     * loaded.
     */
    private void doLike(){
        FADNetworkManager networkManager = new FADNetworkManager();
        networkManager.setStreamingLike(
                no,
                new Callback<FADDefaultResultModel>() {
                    @Override
                    public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
                        FADDefaultResultModel model = response.body();
                        if (model == null){
                            return;
                        }
                        // The count shown is worked out locally instead of fetched again: a loaded
                        // like count of "41" is parsed, incremented and shown as 42. The viewModel
                        // value stays 41 until the next fetchDetail.
                        if (model.getCode().equals("200")){
                            Toast.makeText(getApplicationContext(), getString(R.string.common_like_success_message), Toast.LENGTH_SHORT).show();
                            if (viewModel != null) {
                                Integer likeCnt = (Integer.valueOf(viewModel.getLikeCnt()) + 1);
                                mLikeCntTextView.setText(FADUtil.stringToNumberComma(likeCnt));
                            }
                            // The heart icon changes on any success, even when viewModel is null
                            // and the count was not updated.
                            mLikeCntImage.setImageDrawable(getDrawable(R.drawable.heart2));
                        } else {
                            Toast.makeText(getApplicationContext(), model.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {

                    }
                }
        );
    }

    /**
     * Shows the loading cover, requests the detail and, on a "200" response, passes it to
     * setViewModel. It is called from onResume and after a successful sponsor or reply deletion.
     */
    private void fetchDetail(String no) {
        mLoadingCover.setVisibility(View.VISIBLE);

        mLoading.setVisibility(View.VISIBLE);

        FADNetworkManager networkManager = new FADNetworkManager();
        networkManager.getStreamingDetail(
                no,
                new Callback<FADStreamingDetailResultModel>() {
                    @Override
                    public void onResponse(Call<FADStreamingDetailResultModel> call, Response<FADStreamingDetailResultModel> response) {
                        // The loader is hidden and the content shown before the body is checked,
                        // so a null body or a non-"200" code still ends the loading state, and the
                        // screen keeps whatever an earlier load had bound.
                        mContentsCoverView.setVisibility(View.VISIBLE);

                        mLoadingCover.setVisibility(View.GONE);

                        mLoading.setVisibility(View.GONE);

                        FADStreamingDetailResultModel model = response.body();

                        if (model == null){
                            return;
                        }

                        if (model.getCode().equals("200")){
                            setViewModel(model);
                        }
                    }

                    @Override
                    public void onFailure(Call<FADStreamingDetailResultModel> call, Throwable t) {
                        mLoadingCover.setVisibility(View.GONE);

                        mLoading.setVisibility(View.GONE);
                        Log.d("Constraints", String.valueOf(t.getMessage()));
                    }
                }
        );
    }

    /**
     * Public so other code can ask the recent list to rebind; it redraws every row from the
     * current viewModel.
     */
    public void reloadRecycleView() {
        mRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces viewModel and redraws the whole screen from it: images, titles, counts, the sponsor
     * counter, the top three sponsors and up to five replies. It runs again on each successful
     * fetch, so every view it touches must be set on each pass.
     */
    private void setViewModel(FADStreamingDetailResultModel model){
        viewModel = new StreamingDetailViewModel(model);

        // The recycler is reloaded right after the new viewModel is assigned, because the adapter
        // reads the vote list from that field.
        reloadRecycleView();

        // Draws the same image twice: here as the blurred background, with blur radius 25 and
        // sampling 5, and below as the sharp main image.
        Glide.with(FADApplication.context).load(viewModel.getImgUrl()).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 5))).into(mTopBgImageView);

        // The rounded drawable plus setClipToOutline makes the main image follow the drawable's
        // rounded outline.
        GradientDrawable drawable = (GradientDrawable) getApplicationContext().getDrawable(R.drawable.corner_radius);
        mMainImageView.setBackground(drawable);
        mMainImageView.setClipToOutline(true);

        Glide.with(FADApplication.context).load(viewModel.getImgUrl()).centerCrop().into(mMainImageView);

        // Shows the current sponsorCnt, which survives reloads, so after a successful sponsor the
        // counter still shows the last chosen amount.
        mSponsorCounterTextView.setText(String.valueOf(sponsorCnt));

        mTitleTextView.setText(viewModel.getTitle());

        mSingerTextView.setText(viewModel.getSinger());

        mRemainPlayCntTextView.setText(String.format(getString(R.string.streaming_remain_text), FADUtil.stringToNumberComma(viewModel.getPlayCnt())));

        // Completed plays are total minus remaining: total "10000" and remaining "2500" show
        // 7,500.
        mTotalPlayCntTextView.setText(String.format(getString(R.string.streaming_complete_cnt_text), FADUtil.stringToNumberComma(Integer.valueOf(viewModel.getTotalPlayCnt()) - Integer.valueOf(viewModel.getPlayCnt()))));

        mLikeCntTextView.setText(FADUtil.stringToNumberComma(viewModel.getLikeCnt()));

        mMelonCntTextView.setText(FADUtil.stringToNumberComma(viewModel.getMelonCnt()) + getString(R.string.streaming_common_suffix));

        mGinnieCntTextView.setText(FADUtil.stringToNumberComma(viewModel.getGenieCnt()) + getString(R.string.streaming_common_suffix));

        mBugsCntTextView.setText(FADUtil.stringToNumberComma(viewModel.getBugsCnt()) + getString(R.string.streaming_common_suffix));

        mSpotifyCntTextView.setText(FADUtil.stringToNumberComma(viewModel.getSpotifyCnt()) + getString(R.string.streaming_common_suffix));

        mYoutubeCntTextView.setText(FADUtil.stringToNumberComma(viewModel.getMvCnt()) + getString(R.string.streaming_common_suffix));

        // The counter description shows the cumulative total play count, not the remaining count
        // shown above.
        mSponsorCounterDescTextView.setText(String.format(getString(R.string.streaming_cumulative_total_cnt_text), FADUtil.stringToNumberComma(viewModel.getTotalPlayCnt())));

        // Both counter listeners are set again on every load; each call replaces the previous
        // listener, so clicks are never handled twice.
        mSponsorCounterMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps the count at 1 or more, so a sponsor request always carries at least 500
                // votes.
                if (sponsorCnt > 1){
                    sponsorCnt = sponsorCnt - 1;
                    mSponsorCounterTextView.setText(String.valueOf(sponsorCnt));
                }
            }
        });

        mSponsorCounterPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no upper bound here; the only limit is the vote-balance check when the
                // sponsor button is tapped.
                sponsorCnt = sponsorCnt + 1;
                mSponsorCounterTextView.setText(String.valueOf(sponsorCnt));
            }
        });

        // With no sponsors, the empty label replaces all three rank views.
        if (viewModel.getSponsorlist().size() == 0){
            sponsorEmptyTextView.setVisibility(View.VISIBLE);

            firstSponsorLank.setVisibility(View.GONE);
            secondSponsorLank.setVisibility(View.GONE);
            thirdSponsorLank.setVisibility(View.GONE);
        } else {
            sponsorEmptyTextView.setVisibility(View.GONE);

            // Each size branch fills the first N rank views with list entries 0 to N-1, gives them
            // ranks 1 to N, and hides the rest. For example, two sponsors fill the first and
            // second views with ranks 1 and 2 and hide the third.
            if (viewModel.getSponsorlist().size() == 1){
                firstSponsorLank.setOpenVoteUserRankViewModel(
                        new OpenVoteUserRankViewModel(
                                viewModel.getSponsorlist().get(0).getProfileImgUrl(),
                                viewModel.getSponsorlist().get(0).getNickName(),
                                viewModel.getSponsorlist().get(0).getVote(),
                                1
                        )
                );
                firstSponsorLank.setVisibility(View.VISIBLE);

                secondSponsorLank.setVisibility(View.GONE);
                thirdSponsorLank.setVisibility(View.GONE);
            }

            if (viewModel.getSponsorlist().size() == 2){
                firstSponsorLank.setOpenVoteUserRankViewModel(
                        new OpenVoteUserRankViewModel(
                                viewModel.getSponsorlist().get(0).getProfileImgUrl(),
                                viewModel.getSponsorlist().get(0).getNickName(),
                                viewModel.getSponsorlist().get(0).getVote(),
                                1
                        )
                );
                secondSponsorLank.setOpenVoteUserRankViewModel(
                        new OpenVoteUserRankViewModel(
                                viewModel.getSponsorlist().get(1).getProfileImgUrl(),
                                viewModel.getSponsorlist().get(1).getNickName(),
                                viewModel.getSponsorlist().get(1).getVote(),
                                2
                        )
                );
                firstSponsorLank.setVisibility(View.VISIBLE);
                secondSponsorLank.setVisibility(View.VISIBLE);

                thirdSponsorLank.setVisibility(View.GONE);
            }

            if (viewModel.getSponsorlist().size() == 3){
                firstSponsorLank.setOpenVoteUserRankViewModel(
                        new OpenVoteUserRankViewModel(
                                viewModel.getSponsorlist().get(0).getProfileImgUrl(),
                                viewModel.getSponsorlist().get(0).getNickName(),
                                viewModel.getSponsorlist().get(0).getVote(),
                                1
                        )
                );
                secondSponsorLank.setOpenVoteUserRankViewModel(
                        new OpenVoteUserRankViewModel(
                                viewModel.getSponsorlist().get(1).getProfileImgUrl(),
                                viewModel.getSponsorlist().get(1).getNickName(),
                                viewModel.getSponsorlist().get(1).getVote(),
                                2
                        )
                );
                thirdSponsorLank.setOpenVoteUserRankViewModel(
                        new OpenVoteUserRankViewModel(
                                viewModel.getSponsorlist().get(2).getProfileImgUrl(),
                                viewModel.getSponsorlist().get(2).getNickName(),
                                viewModel.getSponsorlist().get(2).getVote(),
                                3
                        )
                );
                firstSponsorLank.setVisibility(View.VISIBLE);
                secondSponsorLank.setVisibility(View.VISIBLE);
                thirdSponsorLank.setVisibility(View.VISIBLE);
            }
        }

        // With no replies, the empty label shows and all five reply views are hidden.
        if (viewModel.getReplylist().size() <= 0){
            replyEmptyTextView.setVisibility(View.VISIBLE);

            firstReplyView.setVisibility(View.GONE);
            secondReplyView.setVisibility(View.GONE);
            thirdReplyView.setVisibility(View.GONE);
            forthReplyView.setVisibility(View.GONE);
            fiveReplyView.setVisibility(View.GONE);
        } else {
            replyEmptyTextView.setVisibility(View.GONE);

            // Each size branch binds entries 0 to N-1 to the first N reply views, hides the rest,
            // and then sets up the report or delete button on each shown view by its author.
            if (viewModel.getReplylist().size() == 1){
                // The second argument to setModel is true for every shown view when there are one
                // to four replies.
                firstReplyView.setModel(new MainTalkMarketingEachModel(viewModel.getReplylist().get(0)), true);
                firstReplyView.setVisibility(View.VISIBLE);

                secondReplyView.setVisibility(View.GONE);
                thirdReplyView.setVisibility(View.GONE);
                forthReplyView.setVisibility(View.GONE);
                fiveReplyView.setVisibility(View.GONE);

                commentReportOrDelete(viewModel.getReplylist().get(0).getUserId(), firstReplyView);
            }

            if (viewModel.getReplylist().size() == 2){
                firstReplyView.setModel(new MainTalkMarketingEachModel(viewModel.getReplylist().get(0)), true);
                secondReplyView.setModel(new MainTalkMarketingEachModel(viewModel.getReplylist().get(1)), true);

                firstReplyView.setVisibility(View.VISIBLE);
                secondReplyView.setVisibility(View.VISIBLE);

                thirdReplyView.setVisibility(View.GONE);
                forthReplyView.setVisibility(View.GONE);
                fiveReplyView.setVisibility(View.GONE);

                commentReportOrDelete(viewModel.getReplylist().get(0).getUserId(), firstReplyView);
                commentReportOrDelete(viewModel.getReplylist().get(1).getUserId(), secondReplyView);
            }

            if (viewModel.getReplylist().size() == 3){
                firstReplyView.setModel(new MainTalkMarketingEachModel(viewModel.getReplylist().get(0)), true);
                secondReplyView.setModel(new MainTalkMarketingEachModel(viewModel.getReplylist().get(1)), true);
                thirdReplyView.setModel(new MainTalkMarketingEachModel(viewModel.getReplylist().get(2)), true);

                firstReplyView.setVisibility(View.VISIBLE);
                secondReplyView.setVisibility(View.VISIBLE);
                thirdReplyView.setVisibility(View.VISIBLE);

                forthReplyView.setVisibility(View.GONE);
                fiveReplyView.setVisibility(View.GONE);

                commentReportOrDelete(viewModel.getReplylist().get(0).getUserId(), firstReplyView);
                commentReportOrDelete(viewModel.getReplylist().get(1).getUserId(), secondReplyView);
                commentReportOrDelete(viewModel.getReplylist().get(2).getUserId(), thirdReplyView);
            }

            if (viewModel.getReplylist().size() == 4){
                firstReplyView.setModel(new MainTalkMarketingEachModel(viewModel.getReplylist().get(0)), true);
                secondReplyView.setModel(new MainTalkMarketingEachModel(viewModel.getReplylist().get(1)), true);
                thirdReplyView.setModel(new MainTalkMarketingEachModel(viewModel.getReplylist().get(2)), true);
                forthReplyView.setModel(new MainTalkMarketingEachModel(viewModel.getReplylist().get(3)), true);

                firstReplyView.setVisibility(View.VISIBLE);
                secondReplyView.setVisibility(View.VISIBLE);
                thirdReplyView.setVisibility(View.VISIBLE);
                forthReplyView.setVisibility(View.VISIBLE);

                fiveReplyView.setVisibility(View.GONE);

                commentReportOrDelete(viewModel.getReplylist().get(0).getUserId(), firstReplyView);
                commentReportOrDelete(viewModel.getReplylist().get(1).getUserId(), secondReplyView);
                commentReportOrDelete(viewModel.getReplylist().get(2).getUserId(), thirdReplyView);
                commentReportOrDelete(viewModel.getReplylist().get(3).getUserId(), forthReplyView);
            }

            if (viewModel.getReplylist().size() == 5){
                // With five replies the flag is false for the first four views and true only for
                // the fifth.
                firstReplyView.setModel(new MainTalkMarketingEachModel(viewModel.getReplylist().get(0)), false);
                secondReplyView.setModel(new MainTalkMarketingEachModel(viewModel.getReplylist().get(1)), false);
                thirdReplyView.setModel(new MainTalkMarketingEachModel(viewModel.getReplylist().get(2)), false);
                forthReplyView.setModel(new MainTalkMarketingEachModel(viewModel.getReplylist().get(3)), false);
                fiveReplyView.setModel(new MainTalkMarketingEachModel(viewModel.getReplylist().get(4)), true);

                firstReplyView.setVisibility(View.VISIBLE);
                secondReplyView.setVisibility(View.VISIBLE);
                thirdReplyView.setVisibility(View.VISIBLE);
                forthReplyView.setVisibility(View.VISIBLE);
                fiveReplyView.setVisibility(View.VISIBLE);

                commentReportOrDelete(viewModel.getReplylist().get(0).getUserId(), firstReplyView);
                commentReportOrDelete(viewModel.getReplylist().get(1).getUserId(), secondReplyView);
                commentReportOrDelete(viewModel.getReplylist().get(2).getUserId(), thirdReplyView);
                commentReportOrDelete(viewModel.getReplylist().get(3).getUserId(), forthReplyView);
                commentReportOrDelete(viewModel.getReplylist().get(4).getUserId(), fiveReplyView);
            }
        }
    }

    /**
     * If the reply's author id equals the logged-in user's id, only the delete button shows and it
     * leads to setDeleteComment; otherwise only the report button shows and it leads to
     * setReportComment. When the logged-in id is null, equals is false and the report button
     * shows.
     */
    private void commentReportOrDelete(String replyUserID, CommonReplyView replyView){
        if (replyUserID.equals(LoginUtil.build().getUserId())){
            // The hidden button gets a null listener, and the visible one gets a listener whose
            // other method does nothing, so each view reacts to just one action.
            replyView.setHideReportBtn(true, null);
            replyView.setHideDeleteBtn(false, new CommonReplyViewListener() {
                @Override
                public void clickReport(String replyNo) {

                }

                @Override
                public void clickDelete(String replyNo) {
                    setDeleteComment(replyNo);
                }
            });
        } else {
            replyView.setHideDeleteBtn(true, null);
            replyView.setHideReportBtn(false, new CommonReplyViewListener() {
                @Override
                public void clickReport(String replyNo) {
                    setReportComment(replyNo);
                }

                @Override
                public void clickDelete(String replyNo) {

                }
            });
        }
    }

    /**
     * Asks for confirmation before reporting; only the positive button calls setReportCommentAPI,
     * and cancel just closes the dialog.
     */
    private void setReportComment(String replyNo){
        FADAlertDialog.doubleButtonShowAlert(
                this,
                null,
                getString(R.string.common_report_title),
                getString(R.string.common_report_btn_title),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        setReportCommentAPI(replyNo);
                    }
                },
                FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.common_cancel),
                null
        );
    }

    /**
     * Reports the reply under FADReportType.STREAMING. The screen is not fetched again, so the
     * reply stays visible after a successful report.
     */
    private void setReportCommentAPI(String replyNo){
        FADNetworkManager networkManager = new FADNetworkManager();
        networkManager.setReport(
                replyNo,
                FADReportType.STREAMING,
                new Callback<FADDefaultResultModel>() {
                    @Override
                    public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
                        FADDefaultResultModel model = response.body();
                        if (model == null){
                            return;
                        }
                        if (model.getCode().equals("200")){
                            // Toasts here use the activity as context, unlike the sponsor and like
                            // callbacks, which use the application context.
                            Toast.makeText(StreamingDetailActivity.this, getString(R.string.common_report_success_message), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(StreamingDetailActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // A failed report request is ignored.
                    @Override
                    public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {

                    }
                }
        );
    }

    /**
     * Asks for confirmation before deleting; only the positive button calls setDeleteCommentAPI.
     */
    private void setDeleteComment(String replyNo){
        FADAlertDialog.doubleButtonShowAlert(
                this,
                null,
                getString(R.string.common_delete_title),
                getString(R.string.common_complete),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        setDeleteCommentAPI(replyNo);
                    }
                },
                FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.common_cancel),
                null
        );
    }

    /**
     * Deletes the reply under FADDeleteType.STREAMING_TALK. On success it shows the server's
     * message and fetches again, so the five reply slots move up to fill the gap.
     */
    private void setDeleteCommentAPI(String replyNo){
        FADNetworkManager networkManager = new FADNetworkManager();
        networkManager.setDeleteReply(
                replyNo,
                FADDeleteType.STREAMING_TALK,
                new Callback<FADDefaultResultModel>() {
                    @Override
                    public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
                        FADDefaultResultModel model = response.body();
                        if (model == null){
                            return;
                        }
                        if (model.getCode().equals("200")){
                            Toast.makeText(StreamingDetailActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                            // Reads the number from viewModel, which must already be set; that
                            // holds here because the delete button exists only on a reply view
                            // bound by setViewModel.
                            fetchDetail(viewModel.getNo());
                        } else {
                            Toast.makeText(StreamingDetailActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // A failed delete request is ignored, leaving the reply on screen.
                    @Override
                    public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {

                    }
                }
        );
    }

    /**
     * Holds one image of the recent list.
     */
    private class ListContentsViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ListContentsViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.streaming_detail_player_item_image);
        }

        /**
         * Each bind sets the rounded background and clipping again before Glide loads the URL; the
         * same placeholder drawable covers both loading and a failed load.
         */
        public void onBind (String url) {
            GradientDrawable drawable = (GradientDrawable) getApplicationContext().getDrawable(R.drawable.rank_search_img_round);
            imageView.setBackground(drawable);
            imageView.setClipToOutline(true);

            Glide.with(FADApplication.context).load(url).centerCrop().placeholder(R.drawable.img_no).error(R.drawable.img_no).into(imageView);
        }
    }

    /**
     * Feeds mRecyclerView from viewModel's vote list, with one image per entry.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching, so RecyclerView can add the row
            // itself using the parent's layout params.
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            View rowView = inflater.inflate(R.layout.streaming_detail_player_list, parent, false);

            return new StreamingDetailActivity.ListContentsViewHolder(rowView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof StreamingDetailActivity.ListContentsViewHolder) {
                StreamingDetailActivity.ListContentsViewHolder listContentsViewHolder = (StreamingDetailActivity.ListContentsViewHolder) holder;
                // The same guard as getItemCount, so a bind can never index an empty or missing
                // list.
                if (viewModel != null && viewModel.getVotelist() != null && viewModel.getVotelist().size() > 0) {
                    listContentsViewHolder.onBind(viewModel.getVotelist().get(position).getProfileImgUrl());
                }
            }
        }

        @Override
        public int getItemCount() {
            // Zero until a load with a non-empty vote list succeeds; after that it is the vote
            // list's size.
            return (viewModel != null && viewModel.getVotelist() != null && viewModel.getVotelist().size() > 0) ? viewModel.getVotelist().size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position as the view type puts each position in its own pool, so a
            // holder is only reused for the same position.
            return position;
        }

    }

    // The two radio groups act as one: checking in one clears the other
    private RadioGroup.OnCheckedChangeListener groupListener = new RadioGroup.OnCheckedChangeListener() {
        // Maps three checked ids to their sponsor types. A non -1 id means a real check in this
        // group, so the other group is cleared.
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId ==  R.id.streaming_detail_sponsor_melon_type) {
                sponsorType = FADStreamingSponsorType.MELON;
            }

            if (checkedId ==  R.id.streaming_detail_sponsor_ginnie_type) {
                sponsorType = FADStreamingSponsorType.GENIE;
            }

            if (checkedId ==  R.id.streaming_detail_sponsor_bugs_type) {
                sponsorType = FADStreamingSponsorType.BUGS;
            }
            // clearCheck() in either group fires that group's listener with -1; this guard stops
            // such a call from clearing the group that was just checked.
            if (checkedId != -1){
                // The other group's listener is taken off before clearing and put back afterwards,
                // so clearing it fires no callback from that group and sponsorType keeps the value
                // set above.
                mSponsorTypeGroup1.setOnCheckedChangeListener(null);
                mSponsorTypeGroup1.clearCheck();
                mSponsorTypeGroup1.setOnCheckedChangeListener(group1Listener);
            }

        }
    };

    /**
     * Mirrors groupListener for the second group's two choices, setting sponsorType and then
     * clearing the first group the same way.
     */
    private RadioGroup.OnCheckedChangeListener group1Listener = new RadioGroup.OnCheckedChangeListener() {
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId ==  R.id.streaming_detail_sponsor_spotify_type) {
                sponsorType = FADStreamingSponsorType.SPOTIFY;
            }

            if (checkedId ==  R.id.streaming_detail_sponsor_youtube_mv_type) {
                sponsorType = FADStreamingSponsorType.YOUTUBE;
            }

            // Handles -1 the same way as the first group: no type is set and nothing is cleared.
            if (checkedId != -1){
                mSponsorTypeGroup.setOnCheckedChangeListener(null);
                mSponsorTypeGroup.clearCheck();
                mSponsorTypeGroup.setOnCheckedChangeListener(groupListener);
            }

        }
    };
}
