/*
 * Shows one ranked member's detail page as a single RecyclerView and reloads its data on every
 * resume and on pull-to-refresh. initAPI fires three independent requests (member detail, ad
 * rolling info and pre-roll ad data); each response stores its result in a field and calls
 * notifyDataSetChanged, so rows are rebuilt from whatever has arrived so far. The member detail
 * sets two counts, each capped at 20, and the adapter derives its row list from them on every
 * getItemViewType call. The activity also runs the photo card upload (confirm dialog, vote check,
 * crop, upload, reload) and the floating pre-roll video button (login, permission and advertising
 * id checks, then a popup). It handles the reward video requested back from the time bonus screen,
 * and comment delete and report requests behind confirmation dialogs.
 */
package com.lanvoro.android.fanadvertise.Activity.Rank;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Activity.OpenVote.OpenVoteCommentAllActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpPreRollPopupActivity;
import com.lanvoro.android.fanadvertise.Activity.TimeBonus.TimeBonusActivity;
import com.lanvoro.android.fanadvertise.Activity.UserRank.UserRankAllActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADADRollingModel;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataBannerModel;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataModel;
import com.lanvoro.android.fanadvertise.Common.Model.CompetitionVote.FADCompeitionVoteMemberDetailModel;
import com.lanvoro.android.fanadvertise.Common.Model.DeleteReply.FADDeleteType;
import com.lanvoro.android.fanadvertise.Common.Model.FADDefaultResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteReplyListModel;
import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteUserRankDetailListModel;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.FADPhotoCardResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.FADRankMemberYoutubeListModel;
import com.lanvoro.android.fanadvertise.Common.Model.Report.FADReportType;
import com.lanvoro.android.fanadvertise.Common.Model.TimeBonus.TimeBonusViewModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkFailListener;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADAlertDialog;
import com.lanvoro.android.fanadvertise.Common.Util.FADPermissionCheckResultListener;
import com.lanvoro.android.fanadvertise.Common.Util.FADPermissionCheckUtil;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.Util.StaticValueUtil;
import com.lanvoro.android.fanadvertise.Common.View.CommonBannerView;
import com.lanvoro.android.fanadvertise.Common.View.CommonReplyView;
import com.lanvoro.android.fanadvertise.Common.View.CommonReplyViewListener;
import com.lanvoro.android.fanadvertise.Common.View.CommonTNKDALineCoverView;
import com.lanvoro.android.fanadvertise.Common.View.OpenVoteUserRankView;
import com.lanvoro.android.fanadvertise.Common.View.RankMemberDetailTopCellView;
import com.lanvoro.android.fanadvertise.Common.View.YoutubeAreaView;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Competition.CompetitionMemberCellViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainListItemViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainTalkMarketingEachModel;
import com.lanvoro.android.fanadvertise.ViewModel.OpenVote.OpenVoteUserRankViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Rank.RankMemberDetailTopViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Vote.VoteActionType;
import com.igaworks.ssp.AdPopcornSSP;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.video.AdPopcornSSPRewardVideoAd;
import com.igaworks.ssp.part.video.listener.IRewardVideoAdEventCallbackListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity doubles as the adapter listener, so the top banner holder's photo add button
 * reaches clickAddBannerBtn. All row holders are inner classes that read the activity's fields
 * directly instead of receiving data through the adapter.
 */
public class RankMemberDetailActivity extends BaseActivity implements RankMemberDetailAdapterListener {
    public static final int DAILY_BONUS_ACTIVITY_RESULT = 20;
    /**
     * Request code for TimeBonusActivity; onActivityResult matches it to decide whether to show
     * the reward video.
     */
    public static final int BIRTHDAY_TIME_ACTIVITY_RESULT = 300;

    /** Set up Intent */
    private static final String RANK_DETAIL_MEMBER_MODEL = "RANK_DETAIL_MEMBER_MODEL";
    /**
     * Stores the cell view model as a Serializable extra; onCreate reads it back under the same
     * key, and every request on this screen uses its vote id and name, so the activity cannot
     * start without it.
     */
    public static Intent newIntent(Context packageContext, CompetitionMemberCellViewModel cellViewModel) {
        Intent intent = new Intent(packageContext, RankMemberDetailActivity.class);
        intent.putExtra(RANK_DETAIL_MEMBER_MODEL, cellViewModel);
        return intent;
    }
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout mLoadingCover;
    private ProgressBar mLoading;
    private RecyclerView mRecyclerView;
    private RecyclerAdapter mRecyclerAdapter;
    /**
     * Comes from the launching intent; setMemberDetailModel overwrites its image URL and total
     * vote with server values, so the contribution percent uses the refreshed total.
     */
    private CompetitionMemberCellViewModel mMemberCellViewModel;
    /**
     * Null until the first detail response with code "200"; every bind method checks it before
     * use.
     */
    private FADCompeitionVoteMemberDetailModel mMemberDetailModel;
    /**
     * Cleared by initAPI and set again from the detail response, so the YouTube area is not
     * rebound until that response arrives.
     */
    private List<FADRankMemberYoutubeListModel> mMemberYoutubeListModel;
    private ActivityResultLauncher<CropImageContractOptions> cropImageActivityForResult;
    /**
     * Replaced only by a getAdInfo response with code "200"; the reply header loads its banner
     * only once this and its banner are non-null.
     */
    private FADADRollingModel mADRollingInfo;
    private AdPopcornSSPRewardVideoAd rewardVideoAd;
    /**
     * First entry of the pre-roll list, kept so the permission result callback can open the
     * pre-roll popup after the user grants access.
     */
    private FADDataBannerModel mBannerModel;
    private Button floatingVideoBtn;

    /** About Adapter */
    private final int TYPE_TOP_BANNER = 0;
    private final int TYPE_USER_VOTE_RANK_HEADER = 1;
    private final int TYPE_USER_VOTE_RANK_CONTENTS = 2;
    private final int TYPE_USER_VOTE_EMPTY_CONTENTS = 3;
    private final int TYPE_USER_REPLY_HEADER = 4;
    private final int TYPE_USER_REPLY_EMPTY_CONTENTS = 5;
    private final int TYPE_USER_REPLY_CONTENTS = 6;
    private final int TYPE_DETAIL_TNK_DA_BANNER = 7;
    /**
     * Position-to-row map rebuilt by getItemViewType; each entry holds a view type and an index
     * into the source list, which onBindViewHolder uses to pick the vote or reply for a position.
     */
    private ArrayList<MainListItemViewModel> tempItem;
    /**
     * Row counts for votes and replies, capped at 20 by setMemberDetailModel; both stay 0 until
     * the first detail arrives, which gives the 6-row empty layout.
     */
    private int userVoteListCnt = 0;
    private int replyListCnt = 0;


    /**
     * Reloading here refreshes the page on every return to the foreground, including after the
     * photo card list, comment list or time bonus screens close.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initAPI();
    }

    /**
     * The three requests run in parallel and finish in any order; each updates its own field and
     * reloads the adapter on its own.
     */
    private void initAPI() {
        mMemberYoutubeListModel = null;
        getDetailAPI();
        getAdInfoAPI();
        getADApi();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_member_detail);

        // Lets the window draw behind the system bars; the insets listener below adds back only
        // the bottom padding.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Pads the content bottom by the system bar inset so the last rows and the floating button
        // stay above the navigation bar, while the top padding is kept as it was.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), systemBars.bottom);
            return insets;
        });

        // Must be read before any request, because getDetailAPI and the crop callback use its vote
        // id and name.
        mMemberCellViewModel = (CompetitionMemberCellViewModel) getIntent().getSerializableExtra(RANK_DETAIL_MEMBER_MODEL);
        mLoadingCover = findViewById(R.id.rank_member_detail_loading_cover);
        mLoading = findViewById(R.id.rank_member_detail_loading);
        mRecyclerView = findViewById(R.id.rank_member_detail_contents);
        // The adapter gets the activity as its listener and hands it to the top banner holder when
        // that holder is created.
        mRecyclerAdapter = new RecyclerAdapter();
        mRecyclerAdapter.setListener(this);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        floatingVideoBtn = findViewById(R.id.rank_member_detail_floating_video_btn);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.rank_member_detail_refresh);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Spinner is turned off at once; progress is shown by the loading cover that getDetailAPI
        // raises instead.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initAPI();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        // Loads the reward video up front so it is ready when the time bonus screen asks for it.
        initAdpopcornRewardVideo();

        // Registered in onCreate, since the Activity Result API needs launchers registered before
        // the activity starts; clickAddBannerBtn launches it.
        cropImageActivityForResult = registerForActivityResult(new CropImageContract(), result -> {
            if (result.isSuccessful()) {
                // Local file path of the cropped image, which registerPhotoCard2 uploads together
                // with the member name and vote id.
                String imgPath = result.getUriFilePath(this, true);

                // Covers the screen while the upload runs; both outcomes of the callback hide it
                // again.
                mLoadingCover.setVisibility(View.VISIBLE);
                mLoading.setVisibility(View.VISIBLE);

                new FADNetworkManager().registerPhotoCard2(mMemberCellViewModel.getName(),mMemberCellViewModel.getVoteId(), imgPath, new Callback<FADPhotoCardResultModel>() {
                    @Override
                    public void onResponse(Call<FADPhotoCardResultModel> call, Response<FADPhotoCardResultModel> response) {
                        mLoadingCover.setVisibility(View.GONE);
                        mLoading.setVisibility(View.GONE);

                        FADPhotoCardResultModel resultModel = response.body();
                        if (resultModel == null) return;
                        // Only a "200" result reloads the page so the new photo shows; the server
                        // message is toasted for any non-null body.
                        if (resultModel.getCode().equals("200")) {
                            initAPI();
                        }
                        Toast.makeText(RankMemberDetailActivity.this, resultModel.getMessage(),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<FADPhotoCardResultModel> call, Throwable t) {
                        mLoadingCover.setVisibility(View.GONE);
                        mLoading.setVisibility(View.GONE);
                    }
                });

            }
        });

        // System back returns RESULT_OK with an empty intent, the same as the back button in the
        // top banner.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Stores the detail and derives the row counts. Example: 35 voters and no replies give
     * userVoteListCnt 20 and replyListCnt 0, so getItemCount returns 25. A null or empty list
     * leaves its count at 0, which switches that section to its empty row.
     */
    private void setMemberDetailModel(FADCompeitionVoteMemberDetailModel model) {
        mMemberDetailModel = model;
        userVoteListCnt = 0;
        replyListCnt = 0;
        if (mMemberDetailModel.getUservotelist()!=null && mMemberDetailModel.getUservotelist().size() > 0) {
            userVoteListCnt = mMemberDetailModel.getUservotelist().size();
            if (userVoteListCnt > 20) userVoteListCnt = 20;
        }
        if (mMemberDetailModel.getReplylist()!=null && mMemberDetailModel.getReplylist().size() > 0) {
            replyListCnt = mMemberDetailModel.getReplylist().size();
            if (replyListCnt > 20) replyListCnt = 20;
        }
        // Copies the server's main image and total vote into the cell model, which the top banner
        // and the time bonus screen read.
        mMemberCellViewModel.setImgUrl(mMemberDetailModel.getMainimgurl());
        mMemberCellViewModel.setTotalVote(mMemberDetailModel.getTotalvote());
        mMemberYoutubeListModel = mMemberDetailModel.getYoutubelist();
        reloadRecycleView();
    }
    /**
     * Rebinds every row; each response handler uses it because any one of them can change several
     * rows.
     */
    public void reloadRecycleView() {
        mRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the loading cover and fetches the detail by vote id and name. Code "200" stores the
     * model and reveals the list; "102" toasts the server message and closes the screen; any other
     * code closes it without a message. A null body or a network failure only hides the cover and
     * keeps whatever was shown before.
     */
    private void getDetailAPI() {
        mLoadingCover.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.VISIBLE);
        new FADNetworkManager().getRankMemberDetail(mMemberCellViewModel.getVoteId(), mMemberCellViewModel.getName(), new Callback<FADCompeitionVoteMemberDetailModel>() {
            @Override
            public void onResponse(Call<FADCompeitionVoteMemberDetailModel> call, Response<FADCompeitionVoteMemberDetailModel> response) {
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);

                FADCompeitionVoteMemberDetailModel resultModel = response.body();
                if (resultModel == null) return;

                if (resultModel.getCode().equals("200")) {

                    setMemberDetailModel(resultModel);
                    mRecyclerView.setVisibility(View.VISIBLE);

                } else if ( resultModel.getCode().equals("102")){
                    Toast.makeText(getApplicationContext(), resultModel.getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    finish();
                }
            }

            @Override
            public void onFailure(Call<FADCompeitionVoteMemberDetailModel> call, Throwable t) {
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Fetches the ad rolling info; only code "200" stores it and reloads, and a failure leaves the
     * previous value in place.
     */
    public void getAdInfoAPI() {
        new FADNetworkManager().getAdInfo(null, "", new Callback<FADADRollingModel>() {
            @Override
            public void onResponse(Call<FADADRollingModel> call, Response<FADADRollingModel> response) {
                FADADRollingModel resultModel = response.body();
                if (resultModel == null) return;
                if (resultModel.getCode().equals("200")) {
                    mADRollingInfo = resultModel;
                    reloadRecycleView();
                }
            }

            @Override
            public void onFailure(Call<FADADRollingModel> call, Throwable t) {        }
        });
    }
    /**
     * Fetches pre-roll ad data; only a non-empty list reaches setPreRollBannerModel, so an empty
     * or missing list leaves the floating button as it was.
     */
    private void getADApi() {
        new FADNetworkManager().getPreRollAdData(new Callback<FADDataModel>() {
            @Override
            public void onResponse(Call<FADDataModel> call, Response<FADDataModel> response) {
                FADDataModel resultModel = response.body();
                if (resultModel == null) return;

                if (resultModel.getPreroll_adlist() != null && resultModel.getPreroll_adlist().size() > 0) {
                    setPreRollBannerModel(resultModel.getPreroll_adlist());
                }

            }

            @Override
            public void onFailure(Call<FADDataModel> call, Throwable t) {

            }
        }, new FADNetworkFailListener() {
            @Override
            public void onFail() {

            }
        });
    }
    /**
     * Prepares one reward video ad for the screen. The user id is passed to the SDK only when one
     * is stored, and closing the ad loads the next one so a later showAd has content.
     */
    private void initAdpopcornRewardVideo() {
        String userId = LoginUtil.build().getUserId();
        if(!userId.isEmpty()) {
            AdPopcornSSP.setUserId(getApplicationContext(), userId);
        }

        rewardVideoAd = new AdPopcornSSPRewardVideoAd(getApplicationContext());
        rewardVideoAd.setPlacementId("YOUR_ADPOPCORN_PLACEMENT_ID");
        rewardVideoAd.setRewardVideoAdEventCallbackListener(new IRewardVideoAdEventCallbackListener() {
            @Override
            public void OnRewardVideoAdClosed() {
                rewardVideoAd.loadAd();
            }
            @Override
            public void OnRewardVideoAdLoaded() {
            }

            @Override
            public void OnRewardVideoAdClicked() {

            }

            @Override
            public void OnRewardVideoAdLoadFailed(SSPErrorCode sspErrorCode) {

            }

            @Override
            public void OnRewardVideoAdOpenFalied() {
            }

            @Override
            public void OnRewardVideoAdOpened() {
            }

            @Override
            public void OnRewardVideoPlayCompleted(int playtime, boolean isclick) {
            }

            @Override
            public void OnRewardPlusCompleted(boolean result, int signedCnt, int rewardType) {
            }

        });

        rewardVideoAd.setNetworkScheduleTimeout(10);

        rewardVideoAd.loadAd();
    }
    /**
     * Configures the floating video button from the first pre-roll entry; an empty list or a null
     * first entry hides the button.
     */
    private void setPreRollBannerModel(List<FADDataBannerModel> list) {
        if (list.size() <= 0) {
            floatingVideoBtn.setVisibility(View.GONE);
            return;
        }

        FADDataBannerModel bannerModel = list.get(0);
        if (bannerModel == null) {
            floatingVideoBtn.setVisibility(View.GONE);
            return;
        }
        mBannerModel = bannerModel;

        floatingVideoBtn.setVisibility(View.VISIBLE);
        // Label shows the entry's vote reward over "VOTE", e.g. vote "100" gives "+100" then
        // "VOTE" on the next line.
        floatingVideoBtn.setText("+" + bannerModel.getVote() + "\n" +"VOTE");
        floatingVideoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // notLoginToast returns false when the user is not logged in, which stops the
                // click here.
                if (!LoginUtil.build().notLoginToast(RankMemberDetailActivity.this)) return;

                // When checkPermission returns false, nothing more happens in this click; the
                // popup can then be opened from onRequestPermissionsResult.
                if (FADPermissionCheckUtil.checkPermission(RankMemberDetailActivity.this)) {

                    // The advertising id is fetched before the popup opens; if it cannot be read,
                    // an alert is shown instead.
                    StaticValueUtil.setAdid(RankMemberDetailActivity.this, new StaticValueUtil.OnGoogleAdIdListener() {
                        @Override
                        public void onSuccess(AdvertisingIdClient.Info adIdInfo) {
                            startActivity(SaveUpPreRollPopupActivity.newIntent(RankMemberDetailActivity.this, bannerModel));
                        }
                        @Override
                        public void onFail() {
                            FADAlertDialog.singleButtonShowAlert(RankMemberDetailActivity.this,
                                    "",
                                    getString(R.string.request_advertising_id_error_message),
                                    null);
                        }
                    });
                }
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the grant result to the permission util; on completion the popup opens with the
        // stored banner, and nothing happens if no banner was stored.
        FADPermissionCheckUtil.permissionResult(this,requestCode,permissions,grantResults,new FADPermissionCheckResultListener(){
            @Override
            public void complete() {
                if (RankMemberDetailActivity.this.mBannerModel != null) {
                    FADDataBannerModel model = RankMemberDetailActivity.this.mBannerModel;
                    startActivity(SaveUpPreRollPopupActivity.newIntent(RankMemberDetailActivity.this, model));
                }
            }
            @Override
            public void notComplete() {        }
        });
    }
    /**
     * Builds the time bonus model from the member's rank, name, call name, image and vote id. It
     * needs mMemberDetailModel, which holds because its button is bound only after the detail has
     * arrived with a non-blank call name.
     */
    private void setTimeBonus() {
        TimeBonusViewModel timeBonusViewModel = new TimeBonusViewModel(mMemberCellViewModel.getRank(),mMemberCellViewModel.getName(), mMemberDetailModel.getCallname(),mMemberCellViewModel.getImgUrl(),mMemberCellViewModel.getVoteId());
        Intent intent = TimeBonusActivity.newIntent(getApplicationContext(),timeBonusViewModel);
        // Started for a result under BIRTHDAY_TIME_ACTIVITY_RESULT so onActivityResult can show
        // the reward video when asked.
        startActivityForResult(intent ,BIRTHDAY_TIME_ACTIVITY_RESULT);
    }

    /**
     * Asks for confirmation, then opens the cropper to register a photo card (needs at least 500 votes).
     */
    @Override
    public void clickAddBannerBtn() {
        // Two-button confirm dialog; the cancel button has no listener, so cancelling only closes
        // it.
        FADAlertDialog.doubleButtonShowAlert(RankMemberDetailActivity.this,
                FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.photo_card_list_title),
                FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.photo_card_add_alert_message),
                FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.common_complete),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The user's vote count is stored as a string and parsed here.
                        int myVote = Integer.valueOf(LoginUtil.build().getUser().getVote());
                        if (myVote < 500) {
                            Toast.makeText(RankMemberDetailActivity.this, FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.common_enough_vote),Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Crop settings: guidelines on, rectangular shape, a fixed 3:4 aspect
                        // ratio matching the top image, and camera excluded so the image comes
                        // from the gallery; the result goes to the launcher registered in
                        // onCreate.
                        CropImageContractOptions options = new CropImageContractOptions(null, new CropImageOptions());
                        options.getCropImageOptions().guidelines = CropImageView.Guidelines.ON;
                        options.getCropImageOptions().cropShape = CropImageView.CropShape.RECTANGLE;
                        options.getCropImageOptions().activityTitle = getString(R.string.photo_card_list_title);
                        options.getCropImageOptions().aspectRatioX = 3;
                        options.getCropImageOptions().aspectRatioY = 4;
                        options.getCropImageOptions().fixAspectRatio = true;
                        options.getCropImageOptions().imageSourceIncludeCamera = false;
                        cropImageActivityForResult.launch(options);
                    }
                },
                FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.common_cancel), null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The time bonus screen can ask for the reward video to be shown
        if (requestCode == BIRTHDAY_TIME_ACTIVITY_RESULT && data != null) {
            // The extra defaults to false, so only an explicit true from the time bonus screen
            // shows the ad.
            Boolean isShowRewardVideo = data.getBooleanExtra("OPEN_REWARD_VIDEO", false);
            // Shows the reward video loaded by initAdpopcornRewardVideo or by the reload after the
            // previous ad closed.
            if (isShowRewardVideo) rewardVideoAd.showAd();
        }
    }

    /**
     * Asks for confirmation before reporting; only the confirm button sends the report.
     */
    private void setReportRankComment(String commentNo) {
        FADAlertDialog.doubleButtonShowAlert(RankMemberDetailActivity.this,
                null,
                getString(R.string.common_report_title),
                getString(R.string.common_report_btn_title),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setReportCommentAPI(commentNo);
                    }
                },
                FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.common_cancel), null);
    }
    /**
     * Reports the comment as a reply. "200" shows a fixed success message and any other code shows
     * the server message; the list is not reloaded afterwards. A network failure toasts the
     * throwable's localized message, falling back to toString when that is null.
     */
    private void setReportCommentAPI(String commentNo) {
        new FADNetworkManager().setReport(commentNo, FADReportType.REPLY, new Callback<FADDefaultResultModel>() {
            @Override
            public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
                FADDefaultResultModel resultModel = response.body();
                if (resultModel == null) return;
                if (resultModel.getCode().equals("200")) {
                    Toast.makeText(RankMemberDetailActivity.this, getString(R.string.common_report_success_message),Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RankMemberDetailActivity.this, resultModel.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {
                Toast.makeText(RankMemberDetailActivity.this, t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Asks for confirmation before deleting; only the confirm button sends the delete.
     */
    private void setDeleteRankComment(String commentNo) {
        FADAlertDialog.doubleButtonShowAlert(RankMemberDetailActivity.this,
                null,
                getString(R.string.common_delete_title),
                getString(R.string.common_delete_btn_title),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setDeleteCommentAPI(commentNo);
                    }
                },
                FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.common_cancel), null);
    }
    /**
     * Deletes the comment with the VOTE delete type. On "200" it toasts the server message and
     * reloads everything so the comment leaves the list; other codes only show the message.
     */
    private void setDeleteCommentAPI(String commentNo) {
        new FADNetworkManager().setDeleteReply(commentNo, FADDeleteType.VOTE, new Callback<FADDefaultResultModel>() {
            @Override
            public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
                FADDefaultResultModel resultModel = response.body();
                if (resultModel == null) return;
                if (resultModel.getCode().equals("200")) {
                    Toast.makeText(RankMemberDetailActivity.this, resultModel.getMessage(),Toast.LENGTH_SHORT).show();
                    initAPI();
                } else {
                    Toast.makeText(RankMemberDetailActivity.this, resultModel.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {
                Toast.makeText(RankMemberDetailActivity.this, t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Row list for the page. It has no data of its own and reads the activity's counts, models and
     * tempItem.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private RankMemberDetailAdapterListener listener;

        public void setListener(RankMemberDetailAdapterListener listener) {
            this.listener = listener;
        }
        /**
         * Inflates the layout for the view type, passing the parent with attachToRoot false so the
         * RecyclerView supplies the layout params. TYPE_USER_REPLY_CONTENTS has no branch of its
         * own and is served by the final else.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder viewHolder;

            if (viewType == TYPE_TOP_BANNER) {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.rank_member_detail_top_banner, parent, false);
                // Only the top banner holder gets the listener, since its photo add button is the
                // only row that calls back through it.
                viewHolder = new TopBannerViewHolder(view);
                ((TopBannerViewHolder)viewHolder).setListener(this.listener);
            } else if (viewType == TYPE_USER_VOTE_RANK_HEADER) {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.competition_vote_member_detail_vote_rank_header, parent, false);
                viewHolder = new VoteRankHeaderViewHolder(view);
            } else if (viewType == TYPE_USER_VOTE_RANK_CONTENTS) {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.competition_vote_member_detail_vote_rank_contents, parent, false);
                viewHolder = new VoteRankContentsViewHolder(view);
            } else if (viewType == TYPE_USER_REPLY_HEADER) {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.competition_vote_member_detail_reply_header, parent, false);
                viewHolder = new ReplyHeaderViewHolder(view);
            } else if (viewType == TYPE_USER_REPLY_EMPTY_CONTENTS) {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.talk_comment_all_empty, parent, false);
                viewHolder = new ReplyEmptyContentsViewHolder(view);
            } else if (viewType == TYPE_USER_VOTE_EMPTY_CONTENTS) {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.open_vote_detail_empty, parent, false);
                viewHolder = new VoteEmptyContentsViewHolder(view);
            } else if (viewType == TYPE_DETAIL_TNK_DA_BANNER) {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.rank_detail_ad_header, parent, false);
                viewHolder = new TnkDAContentsViewHolder(view);
            } else {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.competition_vote_member_detail_reply_contents, parent, false);
                viewHolder = new ReplyContentsViewHolder(view);
            }
            return viewHolder;
        }

        /**
         * Dispatches on the holder class, and each branch binds only when its data has arrived.
         * List rows use the index stored in tempItem: with three voters, position 4 maps to entry
         * (vote contents, 2), binds uservotelist.get(2) and shows rank 3.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof  TopBannerViewHolder) {
                TopBannerViewHolder topBannerViewHolder = (TopBannerViewHolder)holder;
                if (mMemberCellViewModel != null && mMemberDetailModel != null && mMemberDetailModel != null) topBannerViewHolder.onBind(mMemberCellViewModel, mMemberDetailModel);

                // The YouTube area is bound separately because its list is cleared on reload and
                // filled only by the detail response.
                if (mMemberYoutubeListModel != null) topBannerViewHolder.youtubeOnBind(mMemberYoutubeListModel);
            } else if (holder instanceof  VoteRankHeaderViewHolder) {
                VoteRankHeaderViewHolder headerHolder = (VoteRankHeaderViewHolder)holder;
                if (mMemberDetailModel != null ) {
                    headerHolder.onBind();
                    // The time bonus button appears only when the call name has non-whitespace
                    // text, since the time bonus screen is built from it.
                    if (mMemberDetailModel.getCallname() != null && !mMemberDetailModel.getCallname().isEmpty() && !mMemberDetailModel.getCallname().trim().equals("")) headerHolder.onTimeBonusBind();
                }
            } else if (holder instanceof  VoteRankContentsViewHolder) {
                VoteRankContentsViewHolder contentsHolder = (VoteRankContentsViewHolder)holder;
                if (mMemberDetailModel != null && mMemberDetailModel.getUservotelist() != null && mMemberDetailModel.getUservotelist().size() > 0) contentsHolder.onBind(mMemberDetailModel.getUservotelist().get(tempItem.get(position).getIdx()), tempItem.get(position).getIdx() + 1);
            } else if (holder instanceof ReplyHeaderViewHolder) {
                ReplyHeaderViewHolder headerHolder = (ReplyHeaderViewHolder)holder;
                if (mMemberDetailModel != null) headerHolder.onBind();
                // The banner depends only on the ad rolling info, so it can load before the member
                // detail arrives.
                if (mADRollingInfo != null && mADRollingInfo.getBanner() != null) headerHolder.onAdBind();
            } else if (holder instanceof  ReplyContentsViewHolder) {
                ReplyContentsViewHolder contentsHolder = (ReplyContentsViewHolder)holder;
                if (mMemberDetailModel != null && mMemberDetailModel.getReplylist() != null && mMemberDetailModel.getReplylist().size() > 0) contentsHolder.onBind(mMemberDetailModel.getReplylist().get(tempItem.get(position).getIdx()));
            } else if (holder instanceof TnkDAContentsViewHolder) {
                ((TnkDAContentsViewHolder)holder).onBind();
            }
        }

        /**
         * Four rows are always present (top banner, vote header, reply header, TNK DA banner), and
         * each empty section adds one empty row. Examples: 20 voters and 3 replies give 27; 20
         * voters and no replies give 25; no voters and no replies give 6.
         */
        @Override
        public int getItemCount() {
            if (userVoteListCnt > 0 && replyListCnt ==0) {
                return userVoteListCnt + 5;
            } else if (userVoteListCnt == 0 && replyListCnt > 0) {
                return replyListCnt + 5;
            } else if (userVoteListCnt > 0 && replyListCnt > 0) {
                return userVoteListCnt + 4 + replyListCnt;
            } else {
                return 6;
            }
        }
        // Rebuilds the row layout: top banner, vote rank header, votes (or empty), reply header, replies (or empty), TNK banner
        @Override
        public int getItemViewType(int position) {
            // Rebuilt from the current counts on each call, so its length matches getItemCount;
            // onBindViewHolder reads the list left by the latest call.
            tempItem = new ArrayList<MainListItemViewModel>();

            tempItem.add(new MainListItemViewModel(TYPE_TOP_BANNER, 0));
            tempItem.add(new MainListItemViewModel(TYPE_USER_VOTE_RANK_HEADER, 0));
            if (userVoteListCnt == 0) tempItem.add(new MainListItemViewModel(TYPE_USER_VOTE_EMPTY_CONTENTS, 0));
            if (userVoteListCnt > 0 ) {
                for (int i = 0; i < userVoteListCnt; i++) {
                    tempItem.add(new MainListItemViewModel(TYPE_USER_VOTE_RANK_CONTENTS, i));
                }
            }
            tempItem.add(new MainListItemViewModel(TYPE_USER_REPLY_HEADER, 0));
            if (replyListCnt == 0) tempItem.add(new MainListItemViewModel(TYPE_USER_REPLY_EMPTY_CONTENTS, 0));
            if (replyListCnt > 0 ) {
                for (int i = 0; i < replyListCnt; i++) {
                    tempItem.add(new MainListItemViewModel(TYPE_USER_REPLY_CONTENTS, i));
                }
            }
            tempItem.add(new MainListItemViewModel(TYPE_DETAIL_TNK_DA_BANNER, 0));

            // The tag of the entry is the view type for that position.
            return tempItem.get(position).getTag();

        }
    }

    /**
     * Top row: banner image, member info cell, contribution line, YouTube area, and the back and
     * photo add buttons.
     */
    private class TopBannerViewHolder extends RecyclerView.ViewHolder {
        private ImageView mTopBgImageView;
        private TextView nameTextView;
        private RankMemberDetailTopCellView rankMemberDetailTopCellView;
        private LinearLayout contributionCover;
        private TextView mContributionNickName;
        private TextView mContributionPercent;
        private YoutubeAreaView youtubeAreaView;
        private ImageButton backButton;
        private ImageButton photoAddButton;
        private RankMemberDetailAdapterListener listener;

        public void setListener(RankMemberDetailAdapterListener listener) {
            this.listener = listener;
        }
        public TopBannerViewHolder(View itemView) {
            super(itemView);

            mTopBgImageView = itemView.findViewById(R.id.rank_member_detail_top_banner_img);
            nameTextView=itemView.findViewById(R.id.rank_member_detail_top_name);
            rankMemberDetailTopCellView = itemView.findViewById(R.id.rank_member_detail_top_info);
            contributionCover = itemView.findViewById(R.id.rank_member_detail_top_info_2);
            mContributionNickName = itemView.findViewById(R.id.rank_member_detail_contribution_nick_name);
            mContributionPercent = itemView.findViewById(R.id.rank_member_detail_contribution_percent);
            youtubeAreaView = itemView.findViewById(R.id.rank_member_detail_youtube_area);
            backButton = itemView.findViewById(R.id.rank_detail_back_button);
            photoAddButton = itemView.findViewById(R.id.rank_detail_photo_add_button);

            nameTextView.setSelected(true);

            // Ends the screen with RESULT_OK, the same way as system back.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
            // Forwards to the activity through the listener, which starts the photo card confirm
            // dialog.
            photoAddButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener !=null) listener.clickAddBannerBtn();
                }
            });


            // Top image keeps a 3:4 ratio of the screen width
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            // Height is computed in integer math, width times 4 then divided by 3; a width of 1080
            // gives a height of 1440.
            int height = width*4/3;

            mTopBgImageView.getLayoutParams().height = height;
        }

        /**
         * Shows the YouTube area only for a non-empty list; an empty list leaves the view's
         * visibility unchanged.
         */
        public void youtubeOnBind(List<FADRankMemberYoutubeListModel> youtubeList) {
            if (!youtubeList.isEmpty()) {
                youtubeAreaView.setVisibility(View.VISIBLE);
                youtubeAreaView.setYoutubeItemModel(youtubeList, mMemberCellViewModel.getName(), mMemberCellViewModel.getVoteId(), RankMemberDetailActivity.this);
            }
        }

        /**
         * Fills the top row from the cell model and the detail. The banner image loads only when a
         * URL is present, and the info cell gets monthly and total rank and votes together with
         * the call name.
         */
        public void onBind(CompetitionMemberCellViewModel cellViewModel, FADCompeitionVoteMemberDetailModel memberDetailModel) {
            if (memberDetailModel.getBannerimgurl() != null && !memberDetailModel.getBannerimgurl().isEmpty()) {
                Glide.with(FADApplication.context).load(memberDetailModel.getBannerimgurl()).centerCrop().into(mTopBgImageView);
            }
            RankMemberDetailTopViewModel rankMemberDetailTopViewModel = new RankMemberDetailTopViewModel(cellViewModel.getImgUrl(), cellViewModel.getVoteId(), cellViewModel.getNo(), cellViewModel.getName(), memberDetailModel.getMonthrank(), memberDetailModel.getMonthvote(), memberDetailModel.getCallname(), memberDetailModel.getTotalrank(), memberDetailModel.getTotalvote());
            rankMemberDetailTopCellView.setViewModel(rankMemberDetailTopViewModel, VoteActionType.RANK, RankMemberDetailActivity.this);
            rankMemberDetailTopCellView.changeTextColor();
            nameTextView.setText(cellViewModel.getName());

            // An empty vote string counts as 0. Example: myvote "250" and total "1000" give
            // 25.00%; a total of 0 gives 0 instead of dividing by zero. The percent is formatted
            // with the device's default locale.
            int contributionVote = 0;
            if (!memberDetailModel.getMyvote().isEmpty()) contributionVote = Integer.valueOf(memberDetailModel.getMyvote());

            int totalVote = 0;
            if (!cellViewModel.getTotalVote().isEmpty()) totalVote = Integer.valueOf(cellViewModel.getTotalVote());

            double percent = totalVote > 0 ? (((double)contributionVote / (double)totalVote)*100) : 0;
            String percentStr = String.format("%.2f", percent);
            mContributionNickName.setText(getString(R.string.common_contribution_voting));
            mContributionPercent.setText(getString(R.string.competition_user_total_prefix) + " " + FADUtil.stringToNumberComma(contributionVote) + getString(R.string.common_vote_suffix_2) + " ("+percentStr+"%)");
            // Tapping the banner image opens the member's photo card list for the same name and
            // vote id.
            mTopBgImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = RankMemberPhotoCardListActivity.newIntent(getApplicationContext(), cellViewModel.getName(), cellViewModel.getVoteId());
                    startActivity(intent);
                }
            });
        }

        public void onBind2(FADCompeitionVoteMemberDetailModel memberDetailModel) {

        }
    }

    /**
     * Vote rank header. Tapping the cover opens the full user rank list for this member; the time
     * bonus button stays hidden until onTimeBonusBind runs.
     */
    private class VoteRankHeaderViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mCoverLayout;
        private LinearLayout mTimeBonusCover;
        private ImageView mTimeBonus;

        public VoteRankHeaderViewHolder(View itemView) {
            super(itemView);
            mCoverLayout = itemView.findViewById(R.id.competition_vote_member_vote_rank_header_cover);
            mTimeBonusCover = itemView.findViewById(R.id.rank_member_detail_time_bonus_cover);
            mTimeBonus = itemView.findViewById(R.id.rank_member_detail_time_bonus);

            mCoverLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(UserRankAllActivity.newIntent(getApplicationContext(), VoteActionType.RANK, mMemberCellViewModel.getVoteId(), mMemberCellViewModel.getName()));
                }
            });
        }
        public void onBind() {
            mCoverLayout.setVisibility(View.VISIBLE);
        }
        public void  onTimeBonusBind() {
            mTimeBonusCover.setVisibility(View.VISIBLE);
            mTimeBonus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setTimeBonus();
                }
            });
        }
    }

    /**
     * One voter row; idx is the 1-based rank shown, computed by onBindViewHolder from the list
     * index.
     */
    private class VoteRankContentsViewHolder extends RecyclerView.ViewHolder {
        private OpenVoteUserRankView mUserRankView;
        public VoteRankContentsViewHolder(View itemView) {
            super(itemView);

            mUserRankView = itemView.findViewById(R.id.competition_vote_member_vote_rank_contents_cell);
        }
        public void onBind(FADOpenVoteUserRankDetailListModel listModel, int idx) {
            OpenVoteUserRankViewModel rankViewModel = new OpenVoteUserRankViewModel(listModel, idx);
            mUserRankView.setOpenVoteUserRankViewModel(rankViewModel);
        }

    }

    /**
     * Empty-votes row; its text is set once in the constructor, so binding has nothing to do.
     */
    private class VoteEmptyContentsViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;

        public VoteEmptyContentsViewHolder(View itemView) {
            super(itemView);

            mTextView = itemView.findViewById(R.id.ovd_empty_text_view);
            mTextView.setText(getString(R.string.competition_user_empty_vote));
        }

        public void onBind() {

        }
    }

    /**
     * Reply header with a line banner. isLoadAD belongs to each holder, so a recycled or newly
     * created header loads its banner once.
     */
    private class ReplyHeaderViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mCoverLayout;
        private AdView mAdView;
        private Boolean isLoadAD = false;
        private CommonBannerView mCommonBannerView;

        public ReplyHeaderViewHolder(View itemView) {
            super(itemView);
            mAdView=itemView.findViewById(R.id.member_detail_admob_line_banner);
            mCommonBannerView = itemView.findViewById(R.id.member_detail_common_line_banner_view);
            mCoverLayout = itemView.findViewById(R.id.competition_vote_member_vote_reply_header_cover);
        }

        public void onBind() {
            mCoverLayout.setVisibility(View.VISIBLE);
            mCoverLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(OpenVoteCommentAllActivity.newIntent(RankMemberDetailActivity.this, mMemberCellViewModel.getVoteId(),mMemberCellViewModel.getName(),"rank"));
                }
            });
        }

        /**
         * Runs only when the ad rolling info and its banner are present; see the check in
         * onBindViewHolder.
         */
        public void onAdBind() {
            if (isLoadAD) return; // the banner is loaded only once per holder
            isLoadAD = true;

            // grade "3" or "4" shows the custom banner, anything else AdMob
            if (mADRollingInfo.getBanner().getGrade().equals("1")) {
                startAdmobBanner();


            } else if (mADRollingInfo.getBanner().getGrade().equals("3") || mADRollingInfo.getBanner().getGrade().equals("4")) {
                mCommonBannerView.setBannerModel(RankMemberDetailActivity.this, mADRollingInfo.getBanner());
                startCustomBanner();
            } else {
                startAdmobBanner();
            }
        }

        /**
         * The AdMob view becomes visible, and the custom banner hides, only after an ad loads; if
         * loading fails, the visibility stays as before.
         */
        private void startAdmobBanner() {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override public void onAdLoaded() {
                    mAdView.setVisibility(View.VISIBLE);
                    mCommonBannerView.setVisibility(View.GONE);
                }
            });
        }

        /**
         * The custom banner shows at once, because its model is set just before this call.
         */
        private void startCustomBanner() {
            mCommonBannerView.setVisibility(View.VISIBLE);
            mAdView.setVisibility(View.GONE);
        }
    }

    /**
     * One comment row, drawn with the shared reply view.
     */
    private class ReplyContentsViewHolder extends RecyclerView.ViewHolder {
        private CommonReplyView mCommonReplyView;

        public ReplyContentsViewHolder(View itemView) {
            super(itemView);

            mCommonReplyView = itemView.findViewById(R.id.competition_vote_member_reply_contents_cell);

        }
        /**
         * Converts the reply into the model the shared reply view takes; like and reply counts are
         * fixed at "0" because the reply data has none.
         */
        public void onBind(FADOpenVoteReplyListModel listModel) {
        MainTalkMarketingEachModel eachModel = new MainTalkMarketingEachModel();
        eachModel.setProfileimgurl(listModel.getProfileimgurl());
        eachModel.setTitle(listModel.getNickname());
        eachModel.setDescription(listModel.getDescription());
        eachModel.setLikeCnt("0");
        eachModel.setReplycnt("0");
        eachModel.setNo(listModel.getNo());
        eachModel.setInserteddatetime(listModel.getInserteddatetime());

            mCommonReplyView.setModel(eachModel, true);
            // own comment: delete only; others' comments: report only
            if (listModel.getUserid().equals(LoginUtil.build().getUserId())) {
                mCommonReplyView.setHideReportBtn(true, null);
                mCommonReplyView.setHideDeleteBtn(false, new CommonReplyViewListener() {
                    @Override
                    public void clickDelete(String no) {
                        setDeleteRankComment(no);
                    }

                    @Override
                    public void clickReport(String no) {

                    }
                });
            } else {
                mCommonReplyView.setHideDeleteBtn(true, null);
                mCommonReplyView.setHideReportBtn(false, new CommonReplyViewListener() {
                    @Override
                    public void clickReport(String no) {
                        setReportRankComment(no);
                    }

                    @Override
                    public void clickDelete(String no) {

                    }
                });
            }
        }
    }

    /**
     * Empty-replies row; the constructor makes its empty text visible, and it binds no data.
     */
    private class ReplyEmptyContentsViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;

        public ReplyEmptyContentsViewHolder(View itemView) {
            super(itemView);

            mTextView = itemView.findViewById(R.id.talk_comment_empty_text_view);
            mTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bottom TNK DA banner row; the placement id is set again on every bind.
     */
    private class TnkDAContentsViewHolder extends RecyclerView.ViewHolder {
        private CommonTNKDALineCoverView commonTNKDALineCoverView;

        public TnkDAContentsViewHolder(View itemView) {
            super(itemView);
            commonTNKDALineCoverView = itemView.findViewById(R.id.rank_detail_tnk_da_line_view);
        }

        public void onBind() {
            commonTNKDALineCoverView.setPlacementId("DUCKAD_AD_AOS_BANNER");
        }

    }
}
