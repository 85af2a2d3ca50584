/*
 * Shows the detail screen of one open vote, identified by an ID passed in the launching intent, as
 * a single RecyclerView list. onResume starts three independent network requests: the vote detail
 * (vote info plus comments), the user ranking, and a pre-roll ad. Each success callback stores its
 * result in a field, caps how many rank or comment rows to show, and calls notifyDataSetChanged.
 * RecyclerAdapter then turns the current row counts into a fixed sequence of row types, and each
 * ViewHolder binds from the shared fields. Most click handlers require a logged-in user and open
 * another activity. Comment delete and report go through a confirmation dialog before their
 * request, and a successful delete reloads both lists.
 */
package com.lanvoro.android.fanadvertise.Activity.OpenVote;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Activity.CommonWebView.CommonWebViewActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpPreRollPopupActivity;
import com.lanvoro.android.fanadvertise.Activity.Share.ShareActivity;
import com.lanvoro.android.fanadvertise.Activity.UserRank.UserRankAllActivity;
import com.lanvoro.android.fanadvertise.Activity.Vote.VoteActionActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataBannerModel;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataModel;
import com.lanvoro.android.fanadvertise.Common.Model.DeleteReply.FADDeleteType;
import com.lanvoro.android.fanadvertise.Common.Model.FADDefaultResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainVoteModel;
import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteReplyListModel;
import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteUserDetailSortType;
import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteUserRankDetailListModel;
import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteUserRankDetailResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Report.FADReportType;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkFailListener;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADAlertDialog;
import com.lanvoro.android.fanadvertise.Common.Util.FADFirebaseUtil;
import com.lanvoro.android.fanadvertise.Common.Util.FADPermissionCheckResultListener;
import com.lanvoro.android.fanadvertise.Common.Util.FADPermissionCheckUtil;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.Util.StaticValueUtil;
import com.lanvoro.android.fanadvertise.Common.View.CommonAdPopcornView;
import com.lanvoro.android.fanadvertise.Common.View.CommonReplyView;
import com.lanvoro.android.fanadvertise.Common.View.CommonReplyViewListener;
import com.lanvoro.android.fanadvertise.Common.View.MainProgressView;
import com.lanvoro.android.fanadvertise.Common.View.OpenVoteUserRankView;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBar;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBarListener;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainProgressEachModel;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainTalkMarketingEachModel;
import com.lanvoro.android.fanadvertise.ViewModel.OpenVote.OpenVoteUserRankViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Share.ShareViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Vote.VoteAcitivtyViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Vote.VoteActionType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenVoteDetailActivity extends BaseActivity {
    /**
     * View-type ids for the list rows, returned by getItemViewType and matched in
     * onCreateViewHolder. Only their distinctness matters. Positions 0 to 6 always hold, in order:
     * top contents, explain, ad explain, vote explain, vote button, tool area and rank header. The
     * rest depends on userRankContentsCnt and commentContentsCnt.
     */
    private final int TYPE_TOP_CONTENTS = 0;
    private final int TYPE_EXPLAIN = 1;
    private final int TYPE_AD_GET_EXPLAIN = 2;
    private final int TYPE_VOTE_GET_EXPLAIN = 3;
    private final int TYPE_VOTE_BUTTON = 4;
    private final int TYPE_TOOL_AREA = 5;
    private final int TYPE_USER_RANK_HEADER = 6;
    private final int TYPE_USER_RANK_CONTENTS = 7;
    private final int TYPE_USER_RANK_EMPTY = 8;
    private final int TYPE_REPLY_HEADER = 9;
    private final int TYPE_REPLY_CONTENTS = 10;
    private final int TYPE_REPLY_EMPTY = 11;
    private final int TYPE_BG_BOTTOM = 12;
    /**
     * Last successful detail response. Its first votelist entry is the vote shown on screen, its
     * replylist feeds the comment rows, and its top-level likeyn decides the like icon. It stays
     * null until the first successful detail call.
     */
    private FADOpenVoteResultModel mOpenVoteResultModel;
    /**
     * Last successful ranking response. Entries of its uservotelist are picked by adapter position
     * in onBindViewHolder.
     */
    private FADOpenVoteUserRankDetailResultModel mUserRankDetailResultModel;
    /**
     * View model wrapped around the first votelist entry. It is null until a detail response
     * arrives with a non-empty votelist, so most binders check it and leave their row unbound
     * before then.
     */
    private MainProgressEachModel mOpenModel;
    private TopCommonActionBar mTopCommonActionBar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecyclerAdapter mRecyclerAdapter;
    /**
     * Intent extra key shared by newIntent, which writes it, and onCreate, which reads it back
     * into voteId.
     */
    private static final String OPEN_VOTE_ID_VALUE = "OPEN_VOTE_ID_VALUE";

    private LinearLayout mLoadingCover;
    private ProgressBar mLoading;
    /**
     * Vote ID read from the intent. It is sent with the detail, ranking, like, vote, share,
     * comment, all-ranking and all-comment requests. If the extra is absent, getStringExtra leaves
     * it null.
     */
    private String voteId;
    private Button floatingVideoBtn;
    /**
     * First pre-roll banner, kept so the permission-result callback can still open the popup after
     * the click handler has returned.
     */
    private FADDataBannerModel mBannerModel;

    /**
     * Builds the intent that opens this screen for one vote. Starting the activity any other way
     * leaves voteId null.
     */
    public static Intent newIntent(Context context, String id) {
        Intent intent = new Intent(context, OpenVoteDetailActivity.class);
        intent.putExtra(OPEN_VOTE_ID_VALUE, id);
        return intent;
    }
    @Override
    protected void onResume() {
        super.onResume();
        initAPI();
        getADApi();
    }

    /**
     * Fires the ranking request (total sort) and then the detail request without waiting between
     * them. They complete in either order, and each refreshes the list on its own, so rows fill in
     * as responses arrive.
     */
    private void initAPI() {
        getUserRankApi(FADOpenVoteUserDetailSortType.TOTAL);
        getDetailApi();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces a white status bar with dark icons, then pads the content root by the system-bar
        // insets. Without the padding, the top action bar and the last rows would sit under the
        // status and navigation bars.
        setContentView(R.layout.activity_open_vote_detail);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);
        final View rootView = findViewById(android.R.id.content);
        if (rootView != null) {
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

                // Only top and bottom take the inset values; left and right keep their existing
                // padding. The insets are returned unconsumed so child views still receive them.
                v.setPadding(v.getPaddingLeft(), systemBars.top, v.getPaddingRight(), systemBars.bottom);

                return insets;
            });
        }

        Intent intent = getIntent();
        // Must be read before onResume runs initAPI, which it is, because onCreate always precedes
        // onResume.
        voteId = intent.getStringExtra(OPEN_VOTE_ID_VALUE);

        mLoadingCover = findViewById(R.id.open_vote_detail_loading_cover);
        mLoading = findViewById(R.id.open_vote_detail_loading);

        floatingVideoBtn = findViewById(R.id.open_vote_detail_activity_floating_video_btn);
        mTopCommonActionBar = findViewById(R.id.open_vote_detail_activity_top_actionbar);
        mRecyclerView = findViewById(R.id.open_vote_detail_activity_recycle);
        // The adapter is attached before any data exists. Its getItemCount still reports 11 rows
        // with both counts at zero, so empty placeholders show until responses arrive.
        mRecyclerAdapter = new RecyclerAdapter();
        mRecyclerView.setAdapter(mRecyclerAdapter);
        mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.open_vote_detail_activity_swipe_layout);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,android.R.color.holo_green_light,android.R.color.holo_orange_light,android.R.color.holo_red_light);
        // A pull re-runs the same two requests as onResume. The spinner is stopped right away
        // instead of after the responses; progress is shown by the loading cover that getDetailApi
        // turns on.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initAPI();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });


    }

    /**
     * Fetches pre-roll ad data. A null body, an empty or null list, a network failure and the fail
     * listener all end silently, so the floating button keeps whatever visibility it already had.
     */
    private void getADApi() {
        FADNetworkManager adMgr = new FADNetworkManager();
        adMgr.getPreRollAdData(new Callback<FADDataModel>() {
            @Override
            public void onResponse(Call<FADDataModel> call, Response<FADDataModel> response) {
                FADDataModel model = response.body();
                if (null == model) return;

                // Only a non-empty list gets through, so setPreRollBannerModel's own empty-list
                // branch is not reached from this call.
                if(model.getPreroll_adlist()!=null&&model.getPreroll_adlist().size()>0) {
                    setPreRollBannerModel(model.getPreroll_adlist());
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
     * Shows the floating reward button for the first banner of the list, or hides it when the list
     * is empty or its first entry is null. Entries after the first are ignored.
     */
    private void setPreRollBannerModel(List<FADDataBannerModel> preRollBannerList) {
        if(preRollBannerList.size()<=0){
            floatingVideoBtn.setVisibility(View.GONE);
            return;
        }
        final FADDataBannerModel bannerModel = preRollBannerList.get(0);
        if(bannerModel==null){
            floatingVideoBtn.setVisibility(View.GONE);
            return;
        }

        // Stored before the listener is set, because onRequestPermissionsResult reads this field
        // rather than the local copy captured by the click handler.
        mBannerModel = bannerModel;

        floatingVideoBtn.setVisibility(View.VISIBLE);
        // The label is the banner's vote value on one line and VOTE on the next. For example, a
        // vote value of 30 gives "+30", a newline, then "VOTE".
        floatingVideoBtn.setText("+"+ bannerModel.getVote()+"\nVOTE");

        floatingVideoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each step below runs only when notLoginToast returns true. On false the click
                // ends here.
                if(!LoginUtil.build().notLoginToast(OpenVoteDetailActivity.this)){
                    return;
                }

                // When checkPermission returns true, the advertising ID is fetched first and the
                // popup opens only on success; failure shows an error alert. When it returns false
                // nothing more happens in this handler, and the popup is opened later from
                // onRequestPermissionsResult.
                if (FADPermissionCheckUtil.checkPermission(OpenVoteDetailActivity.this)) {
                    StaticValueUtil.setAdid(OpenVoteDetailActivity.this, new StaticValueUtil.OnGoogleAdIdListener() {
                        @Override
                        public void onSuccess(AdvertisingIdClient.Info info) {
                            startActivity(SaveUpPreRollPopupActivity.newIntent(OpenVoteDetailActivity.this, bannerModel));
                        }
                        @Override
                        public void onFail() {
                            FADAlertDialog.singleButtonShowAlert(OpenVoteDetailActivity.this, "", getString(R.string.request_advertising_id_error_message), null);
                        }
                    });
                }


            }
        });
    }

    /**
     * Single refresh point for all three data callbacks. It rebinds every row, because counts,
     * view types and positions can all change at once.
     */
    public void reloadRecycleView(){
        mRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Forwards the grant result to FADPermissionCheckUtil. Its complete callback opens the
        // pre-roll popup with the stored mBannerModel. On this path the advertising ID is not
        // fetched first, unlike the click path. notComplete does nothing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FADPermissionCheckUtil.permissionResult(this, requestCode, permissions, grantResults, new FADPermissionCheckResultListener() {
            @Override
            public void complete() {
                // Guards against a permission result arriving before any banner has been stored.
                if(mBannerModel!=null){

                    startActivity(SaveUpPreRollPopupActivity.newIntent(OpenVoteDetailActivity.this, mBannerModel));
                }
            }

            @Override
            public void notComplete() {

            }
        });
    }

    /**
     * Requests the ranking list for this vote with the given sort; initAPI always passes TOTAL. A
     * logged-out user sends a null userId. Errors, a null body and non-"200" codes leave the
     * previous ranking and count untouched.
     */
    private void getUserRankApi(FADOpenVoteUserDetailSortType type) {
        String userId = LoginUtil.build().getUser() == null ? null : LoginUtil.build().getUser().getNo();
        FADNetworkManager networkManager = new FADNetworkManager();
        networkManager.getOpenVoteDetailUserRank(userId, voteId, type, "1", new Callback<FADOpenVoteUserRankDetailResultModel>() {
            @Override
            public void onResponse(Call<FADOpenVoteUserRankDetailResultModel> call, final Response<FADOpenVoteUserRankDetailResultModel> response) {
                FADOpenVoteUserRankDetailResultModel result = response.body();
                if (result == null) return;

                // The code is compared as the string "200". A null code would throw here rather
                // than fall into the else case.
                if (result.getCode().equals("200")) {
                    mUserRankDetailResultModel = result;
                    // The screen shows at most three rank rows; the full list is opened from the
                    // rank header. For example, 10 entries give 3 rows, 2 entries give 2 rows, and
                    // 0 entries make the adapter show the empty-ranking row instead.
                    if(mUserRankDetailResultModel.getUservotelist().size()>=3){
                        userRankContentsCnt = 3;
                    }
                    else userRankContentsCnt = mUserRankDetailResultModel.getUservotelist().size();
                    reloadRecycleView();
                }
            }

            @Override
            public void onFailure(Call<FADOpenVoteUserRankDetailResultModel> call, Throwable t) {

            }
        });
    }
    /**
     * Number of rank rows shown, from 0 to 3. getItemCount, getItemViewType and the comment-row
     * index math in onBindViewHolder all depend on it, so it must be updated before
     * reloadRecycleView.
     */
    private int userRankContentsCnt = 0;
    /**
     * Number of comment rows shown, from 0 to 5, used the same way as userRankContentsCnt.
     */
    private int commentContentsCnt = 0;

    /**
     * Loads the vote detail behind a full-screen loading cover. The cover is removed on every
     * response and on failure, so only the early null-body exit is reached with the cover already
     * hidden.
     */
    private void getDetailApi() {
        mLoadingCover.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.VISIBLE);


        FADNetworkManager networkManager = new FADNetworkManager();
        networkManager.getOpenVoteDetail(voteId, new Callback<FADOpenVoteResultModel>() {
            @Override
            public void onResponse(Call<FADOpenVoteResultModel> call, final Response<FADOpenVoteResultModel> response) {
                // The cover is hidden before the body is checked, so a null body or an error code
                // does not leave the screen blocked.
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);

                FADOpenVoteResultModel result = response.body();
                if (result == null) return;

                if (result.getCode().equals("200")) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mOpenVoteResultModel = result;

                    // At most five comments are shown inline; the full list is opened from the
                    // reply header or the tool area. For example, 12 comments give 5 rows and 3
                    // comments give 3 rows.
                    if(mOpenVoteResultModel.getReplylist().size()>=5){
                        commentContentsCnt = 5;
                    }
                    else commentContentsCnt = mOpenVoteResultModel.getReplylist().size();


                    // Data is only applied when at least one vote entry exists. With an empty
                    // votelist, commentContentsCnt has already changed, but the action bar and
                    // list are not refreshed in this call.
                    if (mOpenVoteResultModel.getVotelist().size() > 0) {
                        // The per-user like flag comes at the top level of the response, so it is
                        // copied onto the vote entry before that entry is wrapped into mOpenModel.
                        mOpenVoteResultModel.getVotelist().get(0).setLikeyn(response.body().getLikeyn());
                        updateOpenVoteContentData(mOpenVoteResultModel.getVotelist().get(0));
                        setTopCommonActionBar();
                        reloadRecycleView();
                    }
                }
            }

            @Override
            public void onFailure(Call<FADOpenVoteResultModel> call, Throwable t) {
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Wraps the vote entry into the view model that the top contents, tool area, headers and vote
     * button bind from, and replaces mOpenModel with it.
     */
    private void updateOpenVoteContentData(FADMainVoteModel fadMainModel) {

        MainProgressEachModel model = new MainProgressEachModel(fadMainModel);
        Glide.with(FADApplication.context).load(model.getSubimgurl());

        mOpenModel = model;
    }

    /**
     * Sets the action bar title to the vote title, makes back finish the activity, and enables
     * sharing. It relies on mOpenModel, so it must run after updateOpenVoteContentData.
     */
    private void setTopCommonActionBar() {
        mTopCommonActionBar.setActionBarViewModel(new TopCommonActionBarViewModel(mOpenModel.getTitle(), new TopCommonActionBarListener() {
            @Override
            public void doBack() {
                finish();
            }
        }));

        // The share description is the event_share_desc format string filled with the vote count,
        // formatted by FADUtil.stringToNumberComma.
        mTopCommonActionBar.setShareButton(true, new ShareViewModel(mOpenModel.getTitle(), String.format(getString(R.string.event_share_desc), FADUtil.stringToNumberComma(mOpenModel.getVote())), mOpenModel.getMainimgurl(), VoteActionType.OPEN, voteId));
    }

    /**
     * Turns the two row counts into the list layout and binds rows from the activity's fields. A
     * worked layout: with 3 rank rows and 5 comments there are 17 rows. Positions 0 to 6 are
     * fixed, 7 to 9 are ranks, 10 is the reply header, 11 to 15 are comments and 16 is the bottom
     * background.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType == TYPE_TOP_CONTENTS) {
                View view = LayoutInflater.from(FADUtil.getLocalizedContext(getApplicationContext())).inflate(R.layout.open_vote_detail_top_contents, parent, false);
                holder = new TopContentsViewHolder(view);
            }
            else
                if (viewType == TYPE_EXPLAIN) {
                View view = LayoutInflater.from(FADUtil.getLocalizedContext(getApplicationContext())).inflate(R.layout.open_vote_detail_explain, parent, false);
                holder = new ExplainViewHolder(view);
            }
            else if (viewType == TYPE_AD_GET_EXPLAIN) {
                View view = LayoutInflater.from(FADUtil.getLocalizedContext(getApplicationContext())).inflate(R.layout.open_vote_detail_ad_get_explain, parent, false);
                holder = new AdGetExplainViewHolder(view);
            }
            else if (viewType == TYPE_VOTE_GET_EXPLAIN) {
                View view = LayoutInflater.from(FADUtil.getLocalizedContext(getApplicationContext())).inflate(R.layout.open_vote_detail_vote_get_explain, parent, false);
                holder = new VoteGetExplainViewHolder(view);
            }
            else if (viewType == TYPE_TOOL_AREA) {
                View view = LayoutInflater.from(FADUtil.getLocalizedContext(getApplicationContext())).inflate(R.layout.open_vote_detail_tool_area, parent, false);
                holder = new ToolAreaViewHolder(view);
            }
            else if (viewType == TYPE_USER_RANK_HEADER) {
                View view = LayoutInflater.from(FADUtil.getLocalizedContext(getApplicationContext())).inflate(R.layout.open_vote_detail_user_rank_header, parent, false);
                holder = new UserRankHeaderViewHolder(view);
            }

            else if (viewType == TYPE_USER_RANK_CONTENTS) {
                View view = LayoutInflater.from(FADUtil.getLocalizedContext(getApplicationContext())).inflate(R.layout.open_vote_detail_user_rank_contents, parent, false);
                holder = new UserRankContentsViewHolder(view);
            }
            else if (viewType == TYPE_USER_RANK_EMPTY) {
                // The empty-ranking and empty-comment rows share one layout; only the text set in
                // each holder's constructor tells them apart.
                View view = LayoutInflater.from(FADUtil.getLocalizedContext(getApplicationContext())).inflate(R.layout.open_vote_detail_empty, parent, false);
                holder = new EmptyUserRankViewHolder(view);
            }
            else if (viewType == TYPE_REPLY_HEADER) {
                View view = LayoutInflater.from(FADUtil.getLocalizedContext(getApplicationContext())).inflate(R.layout.open_vote_detail_reply_header, parent, false);
                holder = new ReplyHeaderViewHolder(view);
            }

            else if (viewType == TYPE_REPLY_CONTENTS) {
                View view = LayoutInflater.from(FADUtil.getLocalizedContext(getApplicationContext())).inflate(R.layout.open_vote_detail_reply_contents, parent, false);
                holder = new ReplyContentsViewHolder(view);
            }
            else if (viewType == TYPE_REPLY_EMPTY) {
                View view = LayoutInflater.from(FADUtil.getLocalizedContext(getApplicationContext())).inflate(R.layout.open_vote_detail_empty, parent, false);
                holder = new EmptyReplyViewHolder(view);
            }
            else if (viewType == TYPE_VOTE_BUTTON) {
                View view = LayoutInflater.from(FADUtil.getLocalizedContext(getApplicationContext())).inflate(R.layout.open_vote_detail_vote_button, parent, false);
                holder = new VoteButtonViewHolder(view);
            }
            else {
                View view = LayoutInflater.from(FADUtil.getLocalizedContext(getApplicationContext())).inflate(R.layout.open_vote_detail_bg_bottom, parent, false);
                holder = new BgBottomViewHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TopContentsViewHolder) {
                TopContentsViewHolder topContentsViewHolder = (TopContentsViewHolder) holder;
                if (mOpenVoteResultModel != null&&mOpenVoteResultModel.getVotelist()!=null&&mOpenVoteResultModel.getVotelist().size()>0) {
                    FADMainVoteModel fadOpenVoteTopModel = mOpenVoteResultModel.getVotelist().get(0);
                    // The top card is dimmed when the vote's serviceyn is exactly "n". Any other
                    // value, including other letter cases, shows it normally.
                    topContentsViewHolder.onBind(mOpenModel,fadOpenVoteTopModel.getServiceyn().equals("n"));
                }
            }
            if(holder instanceof ExplainViewHolder) {
                ExplainViewHolder explainViewHolder = (ExplainViewHolder) holder;
                if (mOpenModel != null) {
                    explainViewHolder.onBind(mOpenModel.getSubimgurl());
                }
            }
            if(holder instanceof AdGetExplainViewHolder) {
                AdGetExplainViewHolder adGetExplainViewHolder = (AdGetExplainViewHolder) holder;
                if (mOpenModel != null) {
                    adGetExplainViewHolder.onBind(mOpenModel.getAdnoticeurl());
                }
            }
            if(holder instanceof ToolAreaViewHolder) {
                ToolAreaViewHolder toolAreaViewHolder = (ToolAreaViewHolder) holder;
                if ((mOpenVoteResultModel != null&&mOpenVoteResultModel.getVotelist()!=null&&mOpenVoteResultModel.getVotelist().size()>0) && mOpenModel != null) {
                    // The heart shows as liked only when the response's likeyn equals "on".
                    toolAreaViewHolder.onBind(mOpenModel,mOpenVoteResultModel.getLikeyn().equals("on"));
                }
            }
            if(holder instanceof UserRankHeaderViewHolder) {
                UserRankHeaderViewHolder userRankHeaderViewHolder = (UserRankHeaderViewHolder) holder;
                if (mOpenModel != null) {
                    userRankHeaderViewHolder.onBind(mOpenModel);
                }
            }
            if(holder instanceof ReplyHeaderViewHolder) {
                ReplyHeaderViewHolder replyHeaderViewHolder = (ReplyHeaderViewHolder) holder;
                if (mOpenModel != null) {
                    replyHeaderViewHolder.onBind(mOpenModel);
                }
            }
            if(holder instanceof UserRankContentsViewHolder) {
                UserRankContentsViewHolder userRankContentsViewHolder = (UserRankContentsViewHolder) holder;
                if (mUserRankDetailResultModel != null&&mUserRankDetailResultModel.getUservotelist()!=null&&mUserRankDetailResultModel.getUservotelist().size()>0) {
                    // Rank rows start at position 7, so the list index is position minus 7 and the
                    // displayed rank is position minus 6. For example, position 7 shows entry 0 as
                    // rank 1, and position 9 shows entry 2 as rank 3.
                    FADOpenVoteUserRankDetailListModel fadOpenVoteUserRankListModel = mUserRankDetailResultModel.getUservotelist().get(position - 7);
                    userRankContentsViewHolder.onBind(fadOpenVoteUserRankListModel, position-6);
                }
            }
            if(holder instanceof ReplyContentsViewHolder) {
                ReplyContentsViewHolder replyContentsViewHolder = (ReplyContentsViewHolder) holder;
                if ((mOpenVoteResultModel != null&&mOpenVoteResultModel.getVotelist()!=null&&mOpenVoteResultModel.getVotelist().size()>0)) {
                    // With no rank rows, the empty-ranking row and the reply header occupy
                    // positions 7 and 8, so the first comment sits at 9. Otherwise the reply
                    // header sits at 7 plus the rank count, so with 3 ranks position 11 maps to
                    // comment index 11 - 8 - 3 = 0.
                    if(userRankContentsCnt==0) {
                        FADOpenVoteReplyListModel fadOpenVoteReplyListModel = mOpenVoteResultModel.getReplylist().get(position - 9);
                        replyContentsViewHolder.onBind(fadOpenVoteReplyListModel);
                    }
                    else {
                        FADOpenVoteReplyListModel fadOpenVoteReplyListModel = mOpenVoteResultModel.getReplylist().get(position - 8 - userRankContentsCnt);
                        replyContentsViewHolder.onBind(fadOpenVoteReplyListModel);
                    }
                }
            }
            if(holder instanceof VoteButtonViewHolder) {
                VoteButtonViewHolder voteButtonViewHolder = (VoteButtonViewHolder) holder;
                if (mOpenModel != null) {
                    voteButtonViewHolder.onBind(mOpenModel);
                }
            }
        }
        @Override
        public int getItemCount() {
            if(userRankContentsCnt==0&&commentContentsCnt==0) return 11;
            else if(userRankContentsCnt==0) return 10+commentContentsCnt;
            else if(commentContentsCnt==0) return 10+userRankContentsCnt;
            else return 7+userRankContentsCnt+commentContentsCnt+2;
        }
        @Override
        public int getItemViewType(int position) {
            if(position==0) return TYPE_TOP_CONTENTS;
            if(position==1) return TYPE_EXPLAIN;
            if(position==2) return TYPE_AD_GET_EXPLAIN;
            if(position==3) return TYPE_VOTE_GET_EXPLAIN;
            if(position==4) return TYPE_VOTE_BUTTON;
            if(position==5) return TYPE_TOOL_AREA;
            if(position==6) {
                return TYPE_USER_RANK_HEADER;
            }
            else if(position>=7) {
                if(userRankContentsCnt==0) {
                    if(position==7) return TYPE_USER_RANK_EMPTY;
                    else if(position==8) return TYPE_REPLY_HEADER;


                    if(commentContentsCnt==0) {
                        if(position==9) return TYPE_REPLY_EMPTY;
                        else if(position==10) return TYPE_BG_BOTTOM;
                    }
                    else {
                        if(position>=9&&position<9+commentContentsCnt) {
                            return TYPE_REPLY_CONTENTS;
                        }
                        else if(position==9+commentContentsCnt) return TYPE_BG_BOTTOM;
                    }
                }
                else {
                    if(position>=7&&position<7+userRankContentsCnt) return TYPE_USER_RANK_CONTENTS;
                    else if(position==7+userRankContentsCnt) return TYPE_REPLY_HEADER;

                    if(commentContentsCnt==0) {
                        if(position==8+userRankContentsCnt) return TYPE_REPLY_EMPTY;
                        else if(position==9+userRankContentsCnt) return TYPE_BG_BOTTOM;
                    }
                    else {

                        if(position>=8+userRankContentsCnt&&position<commentContentsCnt+userRankContentsCnt+8) {
                            return TYPE_REPLY_CONTENTS;
                        }
                        else if(position==commentContentsCnt+userRankContentsCnt+8) {

                            return TYPE_BG_BOTTOM;
                        }
                    }
                }
            }


            return position;
        }
    }

    /**
     * Top card showing the vote's main progress view. It is dimmed when onBindViewHolder decides
     * the vote is out of service.
     */
    private class TopContentsViewHolder extends RecyclerView.ViewHolder {

        private MainProgressView mMainProgressView;

        public TopContentsViewHolder(View itemView) {
            super(itemView);
            mMainProgressView = (MainProgressView)itemView.findViewById(R.id.open_vote_detail_top_contents_view);
        }

        public void onBind(MainProgressEachModel model, boolean isDimmed) {
            mMainProgressView.setMainProgressEachModel(OpenVoteDetailActivity.this,model);
            mMainProgressView.setDimmed(isDimmed);
        }
    }
    /**
     * Collapsible explanation image. The image is fetched on bind, and the header click toggles it
     * only once the bitmap has been loaded.
     */
    private class ExplainViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout mLinearLayout;
        private ImageView mExplainImageView;
        private ImageView mArrowImageView;

        private String mImgUrl;
        /**
         * isOpen tracks whether the image is shown. isCompleteLoadImg becomes true in
         * onResourceReady and is never reset, even when the holder is rebound with another URL.
         */
        private boolean isOpen = false;
        private boolean isCompleteLoadImg = false;

        public ExplainViewHolder(View itemView) {
            super(itemView);
            mLinearLayout = (LinearLayout)itemView.findViewById(R.id.ovd_explain_click_view);
            mArrowImageView = itemView.findViewById(R.id.ovd_explain_arrow_image);
            mExplainImageView = itemView.findViewById(R.id.ovd_explain_image_view);
            mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click before the bitmap has loaded starts another load and keeps the image
                    // hidden with the open arrow. Once loaded, clicks alternate between showing it
                    // with the close arrow and hiding it with the open arrow.
                    if(!isCompleteLoadImg) load();
                    if(isOpen||!isCompleteLoadImg){
                        mExplainImageView.setVisibility(View.GONE);
                        mArrowImageView.setImageDrawable(getApplicationContext().getDrawable(R.drawable.arrow_open));
                    }
                    else {
                        mExplainImageView.setVisibility(View.VISIBLE);
                        mArrowImageView.setImageDrawable(getApplicationContext().getDrawable(R.drawable.arrow_close));
                    }
                    // Stays false until the image has loaded, so the first click after loading
                    // always opens it.
                    isOpen = isCompleteLoadImg && !isOpen;
                }
            });
        }

        /**
         * Loads the bitmap at high priority into a custom target. Nothing is shown until a click,
         * because onResourceReady sets the bitmap and height but never changes visibility.
         */
        private void load() {

            Glide.with(FADApplication.context).asBitmap()
                    .load(mImgUrl).priority(Priority.HIGH).into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                    // Uses the current display width to size the image view; the width stays as
                    // laid out.
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);

                    // Scale the height so the image fills the screen width
                    int imgHeight = (dm.widthPixels * resource.getHeight()) / resource.getWidth();
                    // Example: on a 1080-pixel-wide screen, a 540×900 image gets a height of 1080
                    // × 900 / 540 = 1800 pixels, which keeps its aspect ratio at full width.
                    mExplainImageView.getLayoutParams().height = imgHeight;

                    mExplainImageView.setImageBitmap(resource);
                    isCompleteLoadImg = true;
                }
            });
        }

        /**
         * The URL is trimmed before loading. A null URL would throw here, since trim is called on
         * it directly.
         */
        public void onBind(String imgUrl) {
            mImgUrl = imgUrl.trim();
            load();
        }
    }
    /**
     * Row that opens the ad-application web page. Unlike the other entries it does not require
     * login.
     */
    private class AdGetExplainViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLinearLayout;

        public AdGetExplainViewHolder(View itemView) {
            super(itemView);
            mLinearLayout = itemView.findViewById(R.id.ovd_ad_entry_view);
        }

        /**
         * The listener is replaced on each bind so it captures the latest URL. A null or empty URL
         * makes the click do nothing.
         */
        public void onBind(final String url) {
            mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(url!=null&&!url.isEmpty())
                        startActivity(CommonWebViewActivity.newIntent(OpenVoteDetailActivity.this,getString(R.string.common_ad_photo_apply),url, false));
                }
            });
        }
    }
    /**
     * Row leading to the save-up screen for earning votes. Its click behavior is fixed in the
     * constructor, so its onBind does nothing.
     */
    private class VoteGetExplainViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLinearLayout;

        public VoteGetExplainViewHolder(View itemView) {
            super(itemView);
            mLinearLayout = itemView.findViewById(R.id.ovd_vote_entry_view);

            mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(!LoginUtil.build().notLoginToast(OpenVoteDetailActivity.this)){
                        return;
                    }

                    // The advertising ID is requested before SaveUpActivity opens. If it cannot be
                    // obtained, an error alert is shown and the screen is not opened.
                    StaticValueUtil.setAdid(OpenVoteDetailActivity.this, new StaticValueUtil.OnGoogleAdIdListener() {
                        @Override
                        public void onSuccess(AdvertisingIdClient.Info info) {
                            startActivity(SaveUpActivity.newIntent(getApplicationContext()));
                        }
                        @Override
                        public void onFail() {
                            FADAlertDialog.singleButtonShowAlert(OpenVoteDetailActivity.this, "", getString(R.string.request_advertising_id_error_message), null);
                        }
                    });
                }
            });

        }


        public void onBind() {

        }
    }
    /**
     * Row with the main vote button. The click builds the vote request from mOpenModel and voteId
     * and opens the vote action screen.
     */
    private class VoteButtonViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout mOpenVoteActionButton;


        public VoteButtonViewHolder(View itemView) {
            super(itemView);
            mOpenVoteActionButton = (ConstraintLayout) itemView.findViewById(R.id.ovd_action_vote_button);


        }

        /**
         * The listener is set on every bind so it always captures the current model; rebinding
         * after a refresh replaces the earlier one.
         */
        public void onBind(final MainProgressEachModel model) {
            mOpenVoteActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(!LoginUtil.build().notLoginToast(OpenVoteDetailActivity.this)){
                        return;
                    }

                    //Firebase Event
                    Map<String, String> firebaseCustomEvent = new HashMap<>();
                    firebaseCustomEvent.put("OPEN_VOTE_BTN_NAME", model.getTitle());
                    FADFirebaseUtil.sendEvent("OPEN_VOTE_BTN", firebaseCustomEvent);

                    // The vote screen receives this vote's ID, profile image, rank name and title,
                    // marked as an OPEN vote type.
                    final VoteAcitivtyViewModel voteAcitivtyViewModel = new VoteAcitivtyViewModel();
                    voteAcitivtyViewModel.setNo(voteId);
                    voteAcitivtyViewModel.setImageUrl(model.getProfileimgurl());
                    voteAcitivtyViewModel.setMemberName(model.getRankname());
                    voteAcitivtyViewModel.setTitle(model.getTitle());
                    voteAcitivtyViewModel.setVoteActionType(VoteActionType.OPEN);

                    startActivity(VoteActionActivity.newIntent(getApplicationContext(), voteAcitivtyViewModel));


                }
            });
        }
    }
    /**
     * Like, comment and share row. The like count and icon come from the last detail response, and
     * a like request updates both in place.
     */
    private class ToolAreaViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLikeCoverView;
        private ImageView mLikeImageView;
        private TextView mLikeTextView;
        private LinearLayout mReplyTextView;
        private LinearLayout mShareTextView;

        public ToolAreaViewHolder(View itemView) {
            super(itemView);
            mLikeCoverView = (LinearLayout)itemView.findViewById(R.id.ovd_like_cover_view);
            mLikeImageView = (ImageView)itemView.findViewById(R.id.ovd_like_image_view);
            mLikeTextView = (TextView)itemView.findViewById(R.id.ovd_like_text_view);
            mReplyTextView = (LinearLayout)itemView.findViewById(R.id.ovd_reply_image_view);
            mShareTextView = (LinearLayout)itemView.findViewById(R.id.ovd_share_image_view);

        }


        /**
         * Icon choice depends only on the isLiked flag passed in, which comes from the response's
         * likeyn.
         */
        public void onBind(final MainProgressEachModel model, boolean isLiked) {
            mLikeTextView.setText(FADUtil.stringToNumberComma(model.getLikecnt()));

            if (isLiked) {
                mLikeImageView.setImageDrawable(getDrawable(R.drawable.heart2));
            }
            else {
                mLikeImageView.setImageDrawable(getDrawable(R.drawable.mywirtte));
            }


            mReplyTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!LoginUtil.build().notLoginToast(OpenVoteDetailActivity.this)){
                        return;
                    }
                    // Opens the full comment list for this vote, the same target as the reply
                    // header.
                    startActivity(OpenVoteCommentAllActivity.newIntent(getApplicationContext(), voteId, model.getTitle(), "open"));
                }
            });

            mShareTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(!LoginUtil.build().notLoginToast(OpenVoteDetailActivity.this)){
                        return;
                    }

                    // Builds the same share content as the action bar's share button, from
                    // mOpenModel's title, vote count and main image.
                    startActivity(ShareActivity.newIntent(getApplicationContext(), new ShareViewModel(mOpenModel.getTitle(),String.format(getString(R.string.event_share_desc),FADUtil.stringToNumberComma(mOpenModel.getVote())),mOpenModel.getMainimgurl(), VoteActionType.OPEN, voteId)));

                }
            });
            mLikeCoverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(!LoginUtil.build().notLoginToast(OpenVoteDetailActivity.this)){
                        return;
                    }
                    sendLike();

                }
            });
        }
        /**
         * Sends a like for this vote and updates only this row's text and icon on success;
         * mOpenModel is not changed. An empty or null voteId sends nothing.
         */
        private void sendLike() {
            if (voteId == null || voteId.isEmpty()) return;

            FADNetworkManager networkManager = new FADNetworkManager();
            networkManager.setLike(voteId, new Callback<FADDefaultResultModel>() {
                @Override
                public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
                    FADDefaultResultModel result = response.body();
                    if (result == null) return;

                    if (result.getCode().equals("200")) {
                        // The new number is the model's like count plus one, not the count
                        // currently shown. For example, with likecnt "1234" it shows 1235 through
                        // stringToNumberComma, until the next detail response replaces the model.
                        mLikeTextView.setText(FADUtil.stringToNumberComma(Integer.toString(Integer.parseInt(mOpenModel.getLikecnt()) + 1)));
                        mLikeImageView.setImageDrawable(getDrawable(R.drawable.heart2));
                        Toast.makeText(FADApplication.context, getString(R.string.common_like_success_message), Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Toast.makeText(FADApplication.context, result.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {

                }
            });
        }
    }
    /**
     * Ranking header. It loads an ad view once per created holder and opens the full ranking on
     * click.
     */
    private class UserRankHeaderViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLinearLayout;
        private CommonAdPopcornView mCommonAdPopcornView;

        public UserRankHeaderViewHolder(View itemView) {
            super(itemView);
            mLinearLayout = (LinearLayout)itemView.findViewById(R.id.ovd_user_rank_header_cover);
            mCommonAdPopcornView = itemView.findViewById(R.id.ovd_user_rank_header_adpopcorn);
            // adLoad runs in the constructor, so a recycled holder being rebound does not trigger
            // another ad load.
            mCommonAdPopcornView.adLoad();
        }


        public void onBind(final MainProgressEachModel model) {
            mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(!LoginUtil.build().notLoginToast(OpenVoteDetailActivity.this)){
                        return;
                    }

                    startActivity(UserRankAllActivity.newIntent(getApplicationContext(), VoteActionType.OPEN, voteId, model.getTitle()));
                }
            });



        }
    }
    /**
     * One ranking row. The rank number is computed from the adapter position, not read from the
     * entry.
     */
    private class UserRankContentsViewHolder extends RecyclerView.ViewHolder {

        private OpenVoteUserRankView mOpenVoteUserRankView;


        public UserRankContentsViewHolder(View itemView) {
            super(itemView);
            mOpenVoteUserRankView = itemView.findViewById(R.id.ovd_user_rank_contents);
        }

        public void onBind(FADOpenVoteUserRankDetailListModel userRankListModel, int rank) {

            mOpenVoteUserRankView.setOpenVoteUserRankViewModel(new OpenVoteUserRankViewModel(userRankListModel, rank));

        }
    }
    /**
     * Comment-list header. A click opens the full comment list for this vote, after the login
     * check.
     */
    private class ReplyHeaderViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLinearLayout;

        public ReplyHeaderViewHolder(View itemView) {
            super(itemView);
            mLinearLayout = (LinearLayout)itemView.findViewById(R.id.ovd_reply_header_cover);
        }


        public void onBind(final MainProgressEachModel model) {
            mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!LoginUtil.build().notLoginToast(OpenVoteDetailActivity.this)){
                        return;
                    }
                    startActivity(OpenVoteCommentAllActivity.newIntent(getApplicationContext(), voteId, model.getTitle(), "open"));
                }
            });



        }
    }
    /**
     * One comment row. It is shown through the shared reply view by copying the comment's fields
     * into a MainTalkMarketingEachModel.
     */
    private class ReplyContentsViewHolder extends RecyclerView.ViewHolder {

        private CommonReplyView mCommonReplyView;


        public ReplyContentsViewHolder(View itemView) {
            super(itemView);
            mCommonReplyView = itemView.findViewById(R.id.ovd_reply_contents);
        }

        public void onBind(FADOpenVoteReplyListModel fadOpenVoteReplyListModel) {

            MainTalkMarketingEachModel m = new MainTalkMarketingEachModel();
            m.setProfileimgurl(fadOpenVoteReplyListModel.getProfileimgurl());
            m.setTitle(fadOpenVoteReplyListModel.getNickname());
            m.setDescription(fadOpenVoteReplyListModel.getDescription());

            // Like and reply counts are fixed at "0", because the comment entry does not supply
            // them to this view.
            m.setLikeCnt("0");
            m.setReplycnt("0");

            m.setInserteddatetime(fadOpenVoteReplyListModel.getInserteddatetime());
            m.setNo(fadOpenVoteReplyListModel.getNo());

            mCommonReplyView.setModel(m, true);

            // Own comments can be deleted, others' comments can be reported
            if(fadOpenVoteReplyListModel.getUserid().equals(LoginUtil.build().getUserId())) {

                // String.equals returns false for a null argument, so when getUserId gives null
                // every comment falls into the report branch.
                mCommonReplyView.setHideReportBtn(true, null);
                mCommonReplyView.setHideDeleteBtn(false, new CommonReplyViewListener() {
                    @Override
                    public void clickReport(String no) {

                    }

                    @Override
                    public void clickDelete(String no) {
                        setDeleteOpenComment(no);
                    }
                });

            }
            else {

                mCommonReplyView.setHideDeleteBtn(true, null);
                mCommonReplyView.setHideReportBtn(false, new CommonReplyViewListener() {
                    @Override
                    public void clickReport(String no) {
                        setReportOpenComment(no);
                    }

                    @Override
                    public void clickDelete(String no) {

                    }
                });

            }



        }
    }
    /**
     * Placeholder row for a ranking with no entries. Its text is set once in the constructor, so
     * nothing needs binding.
     */
    private class EmptyUserRankViewHolder extends RecyclerView.ViewHolder{
        private TextView mTextView;

        public EmptyUserRankViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.ovd_empty_text_view);
            mTextView.setText(getString(R.string.competition_user_empty_vote));
        }

        public void onBind() {

        }
    }
    /**
     * Placeholder row for a vote with no comments. It uses the same layout as the empty-ranking
     * row, with different text.
     */
    private class EmptyReplyViewHolder extends RecyclerView.ViewHolder{
        private TextView mTextView;

        public EmptyReplyViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.ovd_empty_text_view);
            mTextView.setText(getString(R.string.competition_user_empty_comment));
        }

        public void onBind() {

        }
    }
    /**
     * Bottom background row that closes the list. It always comes last and carries no data.
     */
    private class BgBottomViewHolder extends RecyclerView.ViewHolder {
        public BgBottomViewHolder(View itemView) {
            super(itemView);
        }

        public void onBind() {

        }
    }




    /**
     * Asks for confirmation before reporting a comment. Only the confirm button sends the report;
     * cancel passes a null listener.
     */
    private void setReportOpenComment(final String no) {
        FADAlertDialog.doubleButtonShowAlert(this, null, getString(R.string.common_report_title), getString(R.string.common_report_btn_title), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                setReportOpenCommentAPI(no);
            }
        }, FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.common_cancel), null);
    }

    /**
     * Reports the comment numbered no as a REPLY. It toasts a success message on code "200", the
     * server's message otherwise, and the throwable's message on failure. The list is not
     * reloaded.
     */
    private void setReportOpenCommentAPI(String no) {
        FADNetworkManager networkManager = new FADNetworkManager();
        networkManager.setReport(no, FADReportType.REPLY, new Callback<FADDefaultResultModel>() {
            @Override
            public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
                FADDefaultResultModel result = response.body();
                if (result == null) return;

                if (result.getCode().equals("200")) {
                    Toast.makeText(OpenVoteDetailActivity.this, getString(R.string.common_report_success_message), Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(OpenVoteDetailActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {
                // Falls back to the throwable's toString when it has no localized message, so the
                // toast never shows an empty text.
                Toast.makeText(OpenVoteDetailActivity.this, t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks for confirmation before deleting one of the user's own comments; only the confirm
     * button calls the delete request.
     */
    private void setDeleteOpenComment(final String no) {
        FADAlertDialog.doubleButtonShowAlert(this, null, getString(R.string.common_delete_title), getString(R.string.common_delete_btn_title), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                setDeleteOpenCommentAPI(no);
            }
        }, FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.common_cancel), null);

    }

    /**
     * Deletes the comment numbered no, using FADDeleteType.VOTE. Both a success and an error code
     * toast the server's message.
     */
    private void setDeleteOpenCommentAPI(String no) {
        FADNetworkManager networkManager = new FADNetworkManager();
        networkManager.setDeleteReply(no, FADDeleteType.VOTE, new Callback<FADDefaultResultModel>() {
            @Override
            public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
                FADDefaultResultModel result = response.body();
                if (result == null) return;

                if (result.getCode().equals("200")) {
                    Toast.makeText(OpenVoteDetailActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    // A successful delete re-runs both requests. commentContentsCnt, the row
                    // positions and the shown comments are then rebuilt from fresh data instead of
                    // being patched locally.
                    initAPI();
                }
                else {
                    Toast.makeText(OpenVoteDetailActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {
                Toast.makeText(OpenVoteDetailActivity.this, t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }





}
