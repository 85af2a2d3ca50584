/*
 * Shows one competition member's detail screen: a fixed member cell at the top and a scrolling
 * list of the user's own contribution, a vote ranking and recent replies with an ad banner. The
 * member's view model arrives through the launching Intent, and its vote id, number and name key
 * every request. Each resume fetches the member detail and the ad info in parallel. The detail
 * response refreshes the top cell's counts and stores the model plus two row counts capped at 20,
 * and the adapter uses those counts to build its rows. Deleting or reporting a reply goes through
 * a confirm dialog and then an API call; a successful delete fetches the detail again.
 */
package com.lanvoro.android.fanadvertise.Activity.CompetitonVote;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.lanvoro.android.fanadvertise.Activity.OpenVote.OpenVoteCommentAllActivity;
import com.lanvoro.android.fanadvertise.Activity.UserRank.UserRankAllActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADADRollingModel;
import com.lanvoro.android.fanadvertise.Common.Model.CompetitionVote.FADCompeitionVoteMemberDetailModel;
import com.lanvoro.android.fanadvertise.Common.Model.CompetitionVote.FADCompetitionVoteMemberListModel;
import com.lanvoro.android.fanadvertise.Common.Model.DeleteReply.FADDeleteType;
import com.lanvoro.android.fanadvertise.Common.Model.FADDefaultResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteReplyListModel;
import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteUserRankDetailListModel;
import com.lanvoro.android.fanadvertise.Common.Model.Report.FADReportType;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkFailListener;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADAlertDialog;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.View.CommonBannerView;
import com.lanvoro.android.fanadvertise.Common.View.CommonReplyView;
import com.lanvoro.android.fanadvertise.Common.View.CommonReplyViewListener;
import com.lanvoro.android.fanadvertise.Common.View.CompetitionMemberCellView;
import com.lanvoro.android.fanadvertise.Common.View.OpenVoteUserRankView;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBar;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBarListener;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Competition.CompetitionMemberCellViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainTalkMarketingEachModel;
import com.lanvoro.android.fanadvertise.ViewModel.OpenVote.OpenVoteUserRankViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Share.ShareViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Vote.VoteActionType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the state shared by the network callbacks and the list adapter. All callbacks write fields
 * and then call notifyDataSetChanged, so the adapter always reads the latest model and counts.
 */
public class CompetitionMemberDetailActivity extends AppCompatActivity {
    private static final String COMPETITION_DETAIL_MEMBER_MODEL = "COMPETITION_DETAIL_MEMBER_MODEL";
    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder. Each value
     * must stay distinct.
     */
    private final int TYPE_CONTRIBUTION = 0;
    private final int TYPE_USER_VOTE_RANK_HEADER = 1;
    private final int TYPE_USER_VOTE_RANK_CONTENTS = 2;
    private final int TYPE_USER_VOTE_EMPTY_CONTENTS = 3;
    private final int TYPE_USER_REPLY_HEADER = 4;
    private final int TYPE_USER_REPLY_EMPTY_CONTENTS = 5;
    private final int TYPE_USER_REPLY_CONTENTS = 6;
    private TopCommonActionBar mTopCommonActionBar;

    /**
     * Taken from the Intent in onCreate and updated in place with the refreshed total vote and
     * like counts from each detail response.
     */
    private CompetitionMemberCellViewModel mCompetitionMemberCellViewModel;
    private CompetitionMemberCellView mMemberCellView;
    private RecyclerView mRecyclerView;
    private RecyclerAdapter mRecyclerAdapter;

    private LinearLayout mLoadingCover;
    private ProgressBar mLoading;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Null until the first successful detail response. The bind methods check it, so rows shown
     * before that stay with their layout defaults.
     */
    private FADCompeitionVoteMemberDetailModel mMemberDetailModel;
    /**
     * Null until the ad call returns code "200". The reply header binds its banner only once this
     * and its banner are non-null.
     */
    private FADADRollingModel mADRollingInfo;

    /**
     * Row counts taken from the latest detail response, capped at 20. Zero means the section shows
     * one empty-placeholder row instead of content rows.
     */
    private int userVoteListCnt = 0;
    private int replyListCnt = 0;

    /**
     * Passes the view model as a Serializable extra under COMPETITION_DETAIL_MEMBER_MODEL;
     * onCreate reads it back with getSerializableExtra under the same key.
     */
    public static Intent newIntent(Context mContext, CompetitionMemberCellViewModel viewModel) {
        Intent intent = new Intent(mContext, CompetitionMemberDetailActivity.class);
        intent.putExtra(COMPETITION_DETAIL_MEMBER_MODEL, viewModel);
        return intent;
    }

    /**
     * Runs after onCreate and again each time the screen returns to the foreground, so both the
     * detail and the ad info are fetched again on every return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDetailAPI();
        getAdInfoAPI();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Wires the views only; no data is loaded here, because onResume starts the requests right
     * after.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_member_detail);

        // Light-status-bar mode draws dark status icons, which keeps them readable on the white
        // status bar set next.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);

        mLoadingCover = (LinearLayout) findViewById(R.id.competition_vote_detail_loading_cover);
        mLoading = (ProgressBar) findViewById(R.id.competition_vote_detail_loading);

        // Must run before initTopCommonActionBar and initMemberCellView, which both read this
        // model.
        mCompetitionMemberCellViewModel = (CompetitionMemberCellViewModel) getIntent().getSerializableExtra(COMPETITION_DETAIL_MEMBER_MODEL);
        mTopCommonActionBar = (TopCommonActionBar) findViewById(R.id.competition_member_detail_top_actionbar);
        mMemberCellView = (CompetitionMemberCellView) findViewById(R.id.competition_member_detail_top_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.competition_member_detail_contents);

        // The adapter starts with no detail model and both counts at 0, so the first layout has
        // five placeholder rows until data arrives.
        mRecyclerAdapter = new RecyclerAdapter();
        mRecyclerView.setAdapter(mRecyclerAdapter);

        initTopCommonActionBar();
        initMemberCellView();

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.competition_member_detail_refresh);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // A pull re-fetches only the member detail, not the ad info.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDetailAPI();
                // Turns off the swipe spinner at once; getDetailAPI shows its own loading cover
                // for the request.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        mTopCommonActionBar.setTextSingleLine();
    }

    /**
     * Redraws every row, because the row count and row types can change with each new model.
     */
    public void reloadRecycleView() {
        mRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Requests the member detail and, on code "200", updates the top cell and the list. The
     * loading cover is shown first and hidden in both callbacks. A null body or another code
     * leaves the old data in place.
     */
    private void getDetailAPI() {
        mLoadingCover.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.VISIBLE);
        FADNetworkManager networkManager = new FADNetworkManager();
        String voteId = mCompetitionMemberCellViewModel.getVoteId();
        String no = mCompetitionMemberCellViewModel.getNo();
        String name = mCompetitionMemberCellViewModel.getName();

        networkManager.getCompetitionMemberDetail(voteId, no, name, new Callback<FADCompeitionVoteMemberDetailModel>() {
            @Override
            public void onResponse(Call<FADCompeitionVoteMemberDetailModel> call, Response<FADCompeitionVoteMemberDetailModel> response) {
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);

                FADCompeitionVoteMemberDetailModel model = response.body();
                if(model == null) return;

                // A response whose code is not "200" changes nothing on screen.
                if(model.getCode().equals("200")) {
                    // The detail's member list can hold several members. Only the entry whose
                    // number matches this screen's member copies its total votes and likes into
                    // the shared view model, and the top cell is then rebuilt from it.
                    for (FADCompetitionVoteMemberListModel each : model.getMemberlist()) {
                        if (each.getNo().equals(mCompetitionMemberCellViewModel.getNo())) {
                            mCompetitionMemberCellViewModel.setTotalVote(each.getTotalvote());
                            mCompetitionMemberCellViewModel.setLikeCnt(each.getLikecnt());
                            initMemberCellView();
                            break;
                        }
                    }
                    // Runs after the top cell update, so the contribution row's percentage uses
                    // the refreshed total vote.
                    setMemberDetailModel(model);
                }
            }

            @Override
            public void onFailure(Call<FADCompeitionVoteMemberDetailModel> call, Throwable t) {
                // On a transport failure only the cover is removed; the previous list stays as it
                // was.
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
            }
        });
    }

    private void setLikeAPI() {
        FADNetworkManager networkManager = new FADNetworkManager();
        String voteId = mCompetitionMemberCellViewModel.getVoteId();
        String no = mCompetitionMemberCellViewModel.getNo();

        networkManager.setCompetitionLike(voteId, no, new Callback<FADDefaultResultModel>() {
            @Override
            public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
                FADDefaultResultModel model = response.body();
                if(model == null) return;

                if(model.getCode().equals("200")) {
                    getDetailAPI();
                }

                Toast.makeText(FADApplication.context, model.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {
            }
        }, new FADNetworkFailListener() {
            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Loads the rolling ad info; on code "200" it stores the model and redraws the list, so the
     * reply header can pick its banner.
     */
    public void getAdInfoAPI() {
        FADNetworkManager networkManager = new FADNetworkManager();
        networkManager.getAdInfo(null, "", new Callback<FADADRollingModel>() {
            @Override
            public void onResponse(Call<FADADRollingModel> call, Response<FADADRollingModel> response) {
                FADADRollingModel model = response.body();
                if(model == null) return;

                if(model.getCode().equals("200")) {
                    mADRollingInfo = model;
                    reloadRecycleView();
                }
            }

            @Override
            public void onFailure(Call<FADADRollingModel> call, Throwable t) {
            }
        });
    }

    /**
     * Deletes the reply with this number using the VOTE delete type. On code "200" it shows the
     * server message and fetches the detail again so the list drops the reply; on any other code
     * it only shows the message.
     */
    private void setDeleteCommentAPI(String no) {
        FADNetworkManager networkManager = new FADNetworkManager();
        networkManager.setDeleteReply(no, FADDeleteType.VOTE, new Callback<FADDefaultResultModel>() {
            @Override
            public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
                FADDefaultResultModel model = response.body();
                if(model == null) return;

                if(model.getCode().equals("200")) {
                    Toast.makeText(CompetitionMemberDetailActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                    getDetailAPI();
                }
                else {
                    Toast.makeText(CompetitionMemberDetailActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {
                // Shows the throwable's localized message, or its toString when that message is
                // null.
                Toast.makeText(CompetitionMemberDetailActivity.this, t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reports the reply with this number using the REPLY report type. Success shows a local string
     * and does not reload the list; any other code shows the server message.
     */
    private void setReportCommentAPI(String no) {
        FADNetworkManager networkManager = new FADNetworkManager();
        networkManager.setReport(no, FADReportType.REPLY, new Callback<FADDefaultResultModel>() {
            @Override
            public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
                FADDefaultResultModel model = response.body();
                if(model == null) return;

                if(model.getCode().equals("200")) {
                    Toast.makeText(CompetitionMemberDetailActivity.this, getString(R.string.common_report_success_message), Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(CompetitionMemberDetailActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {
                Toast.makeText(CompetitionMemberDetailActivity.this, t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Stores the detail model and derives the two row counts the adapter needs. Both counts are
     * reset to 0 first, so a null or empty list in a new response clears the old count. Example:
     * 35 replies gives replyListCnt 20, so only the first 20 replies get rows.
     */
    private void setMemberDetailModel(FADCompeitionVoteMemberDetailModel model) {
        mMemberDetailModel = model;
        userVoteListCnt = 0;
        replyListCnt = 0;

        // The cap is on rows only; the full list stays in the model, and bind indexes never reach
        // past position 19 of either list.
        if(mMemberDetailModel.getUservotelist() != null && mMemberDetailModel.getUservotelist().size() > 0) {
            userVoteListCnt = mMemberDetailModel.getUservotelist().size();
            if(userVoteListCnt > 20) {
                userVoteListCnt = 20;
            }
        }

        if(mMemberDetailModel.getReplylist() != null && mMemberDetailModel.getReplylist().size() > 0) {
            replyListCnt = mMemberDetailModel.getReplylist().size();
            if(replyListCnt > 20) {
                replyListCnt = 20;
            }
        }

        reloadRecycleView();
    }

    /**
     * Sets the title to the member name, makes the back button close the screen, and turns on
     * sharing.
     */
    private void initTopCommonActionBar() {
        String name = mCompetitionMemberCellViewModel.getName();
        mTopCommonActionBar.setActionBarViewModel(new TopCommonActionBarViewModel(name, new TopCommonActionBarListener() {
            @Override
            public void doBack() {
                finish();
            }
        }));

        // The share text is built once here from the total vote in the Intent's model. Refreshed
        // totals from getDetailAPI do not change it.
        String shareText = mCompetitionMemberCellViewModel.getName() + " - ";
        shareText= shareText + FADUtil.stringToNumberComma(mCompetitionMemberCellViewModel.getTotalVote()) + getString(R.string.common_vote_suffix_2);
        mTopCommonActionBar.setShareButton(true, new ShareViewModel(name,
                shareText + "",
                mCompetitionMemberCellViewModel.getImgUrl(),
                VoteActionType.COMPETITION,
                mCompetitionMemberCellViewModel.getVoteId()));
    }

    /**
     * Called at creation and again after each detail response, so the cell shows the view model's
     * current counts.
     */
    private void initMemberCellView() {
        mMemberCellView.setViewModel(mCompetitionMemberCellViewModel, VoteActionType.COMPETITION, this);
        mMemberCellView.hideCnt(true);
    }

    /**
     * Lays rows out in fixed sections: row 0 contribution, row 1 vote-rank header, then vote rows
     * or one empty row, then the reply header with the ad, then reply rows or one empty row.
     * getItemCount, getItemViewType and the index math in onBindViewHolder must stay in step
     * whenever a section changes.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder holder;
            // Each view type gets its own holder class, and onBindViewHolder picks its work by
            // holder class.
            if(viewType == TYPE_CONTRIBUTION) {
                View listView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.competition_vote_member_detail_contribution, parent, false);
                holder = new ContributionViewHolder(listView);
            }

            else if(viewType == TYPE_USER_VOTE_RANK_HEADER) {
                View listView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.competition_vote_member_detail_vote_rank_header, parent, false);
                holder = new VoteRankHeaderViewHolder(listView);
            }
            else if(viewType == TYPE_USER_VOTE_RANK_CONTENTS) {
                View listView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.competition_vote_member_detail_vote_rank_contents, parent, false);
                holder = new VoteRankContentsViewHolder(listView);
            }

            else if(viewType == TYPE_USER_REPLY_HEADER) {
                View listView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.competition_vote_member_detail_reply_header, parent, false);
                holder = new ReplyHeaderViewHolder(listView);
            }

            else if(viewType == TYPE_USER_REPLY_EMPTY_CONTENTS) {
                View listView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.talk_comment_all_empty, parent, false);
                holder = new ReplyEmptyContentsViewHolder(listView);
            }
            else if(viewType == TYPE_USER_VOTE_EMPTY_CONTENTS) {
                View listView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.open_vote_detail_empty, parent, false);
                holder = new VoteEmptyContentsViewHolder(listView);
            }

            else {
                // The fallback covers TYPE_USER_REPLY_CONTENTS, the only view type not handled
                // above.
                View listView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.competition_vote_member_detail_reply_contents, parent, false);
                holder = new ReplyContentsViewHolder(listView);
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            // Empty-placeholder holders are never bound here; their text is set once in their
            // constructors.
            if(holder instanceof ContributionViewHolder) {
                ContributionViewHolder contributionViewHolder = (ContributionViewHolder) holder;
                if(mMemberDetailModel != null) {
                    contributionViewHolder.onBind();
                }
            }

            if(holder instanceof VoteRankHeaderViewHolder) {
                VoteRankHeaderViewHolder voteRankViewHolder = (VoteRankHeaderViewHolder) holder;
                if(mMemberDetailModel != null) {
                    voteRankViewHolder.onBind();
                }
            }

            if(holder instanceof VoteRankContentsViewHolder) {
                VoteRankContentsViewHolder voteRankViewHolder = (VoteRankContentsViewHolder) holder;
                if(mMemberDetailModel != null) {
                    if(mMemberDetailModel.getUservotelist() != null && mMemberDetailModel.getUservotelist().size() > 0) {
                        // Vote rows start at position 2, so the list index is position - 2 and the
                        // displayed rank is position - 1. Example: position 2 binds list item 0 as
                        // rank 1.
                        voteRankViewHolder.onBind(mMemberDetailModel.getUservotelist().get(position - 2), position-1);
                    }
                }
            }

            if(holder instanceof ReplyHeaderViewHolder) {
                ReplyHeaderViewHolder replyHeaderViewHolder = (ReplyHeaderViewHolder) holder;
                if(mMemberDetailModel != null) {
                    replyHeaderViewHolder.onBind();
                }

                // The banner binds separately from the header, so the header row works before the
                // ad info arrives.
                if(mADRollingInfo != null && mADRollingInfo.getBanner() != null) {
                    replyHeaderViewHolder.onAdBind();
                }
            }

            if(holder instanceof ReplyContentsViewHolder) {
                ReplyContentsViewHolder replyContentsViewHolder = (ReplyContentsViewHolder) holder;
                if(mMemberDetailModel != null) {
                    if(mMemberDetailModel.getReplylist() != null && mMemberDetailModel.getReplylist().size() > 0) {
                        // Reply rows follow the reply header. With no votes the vote section is
                        // one empty row, so the first reply sits at position 4. With votes it sits
                        // at 3 + userVoteListCnt. Example: 5 votes puts the reply header at 7 and
                        // reply index 0 at position 8, and 8 - 3 - 5 = 0.
                        if(userVoteListCnt == 0) {
                            replyContentsViewHolder.onBind(mMemberDetailModel.getReplylist().get(position - 4));
                        }
                        else {
                            replyContentsViewHolder.onBind(mMemberDetailModel.getReplylist().get(position - 3 - userVoteListCnt));
                        }

                    }
                }
            }
        }

        /**
         * Example: 5 votes and 0 replies gives 4 + 5 = 9 rows: contribution, header, five votes,
         * reply header, reply empty row. With neither list, 5 rows.
         */
        @Override
        public int getItemCount() {
            // Contribution, vote header and reply header rows, plus vote and reply rows (an empty list takes one row)
            if(userVoteListCnt > 0 && replyListCnt == 0) {
                return 4+userVoteListCnt;
            }
            else if(userVoteListCnt == 0 && replyListCnt > 0) {
                return 4+replyListCnt;
            }
            else if(userVoteListCnt > 0 && replyListCnt > 0) {
                return 3+userVoteListCnt+replyListCnt;
            }
            else {
                return 5;
            }
        }

        /**
         * Maps a position to its section using the capped counts. Example: with 3 votes and 2
         * replies, positions 2 to 4 are vote rows, 5 is the reply header, and 6 and 7 are reply
         * rows.
         */
        @Override
        public int getItemViewType(int position) {
            if(position == 0) {
                return TYPE_CONTRIBUTION;
            }
            else if(position == 1) {
                return TYPE_USER_VOTE_RANK_HEADER;
            }
            else if(position >= 2) {
                // With no votes, position 2 is the vote empty row, so the reply header moves to
                // the fixed position 3.
                if(userVoteListCnt == 0) {
                    if(position == 2) {
                        return TYPE_USER_VOTE_EMPTY_CONTENTS;
                    }
                    else if(position == 3) {
                        return TYPE_USER_REPLY_HEADER;
                    }
                    else {
                        if(replyListCnt == 0) {
                            return TYPE_USER_REPLY_EMPTY_CONTENTS;
                        }
                        else {
                            return TYPE_USER_REPLY_CONTENTS;
                        }
                    }
                }
                else {
                    // With votes, the reply header comes right after the last vote row, at 2 +
                    // userVoteListCnt.
                    if(position >= 2 && position < (2+userVoteListCnt)) {
                        return TYPE_USER_VOTE_RANK_CONTENTS;
                    }
                    else if(position == (2+userVoteListCnt)) {
                        return TYPE_USER_REPLY_HEADER;
                    }
                    else {
                        if(replyListCnt == 0) {
                            return TYPE_USER_REPLY_EMPTY_CONTENTS;
                        }
                        else {
                            return TYPE_USER_REPLY_CONTENTS;
                        }
                    }
                }
            }
            else {
                return TYPE_USER_REPLY_CONTENTS;
            }
        }
    }

    /**
     * Shows the user's own vote count for this member and that count's share of the member's total
     * votes.
     */
    private class ContributionViewHolder extends RecyclerView.ViewHolder {
        private TextView mNameTextView;
        private TextView mPercentTextView;

        public ContributionViewHolder(View itemView) {
            super(itemView);

            mNameTextView = (TextView) itemView.findViewById(R.id.competition_member_detail_contribution_nick_name);
            mPercentTextView = (TextView) itemView.findViewById(R.id.competition_member_detail_contribution_percent);
        }

        /**
         * An empty myvote or total-vote string counts as 0. A zero total skips the division, so
         * the rate shows as 0.00.
         */
        public void onBind() {
            int contributionInt = 0;
            int totalVoteInt = 0;

            if(!mMemberDetailModel.getMyvote().isEmpty()) {
                contributionInt = Integer.valueOf(mMemberDetailModel.getMyvote());
            }

            if(!mCompetitionMemberCellViewModel.getTotalVote().isEmpty()) {
                totalVoteInt = Integer.valueOf(mCompetitionMemberCellViewModel.getTotalVote());
            }

            double rateDouble = 0.0;
            if(totalVoteInt > 0) {
                // Example: myvote "25" and total "1000" gives 25 / 1000 * 100 = 2.5, formatted as
                // 2.50.
                rateDouble = (double)contributionInt/(double)totalVoteInt*100;
            }
            String rate = String.format("%.2f", rateDouble);

            // Reads the nickname from the login state, so the row assumes a logged-in user.
            mNameTextView.setText(LoginUtil.build().getUser().getNickname() + getString(R.string.competition_user_distribution_nick_name_suffix));
            mPercentTextView.setText(getString(R.string.competition_user_total_prefix) + " " + FADUtil.stringToNumberComma(contributionInt) + getString(R.string.common_vote_suffix_2) + " (" + rate + "%)");
        }
    }

    /**
     * Tapping the header opens the full user ranking for this competition member, keyed by vote
     * id, member number and name.
     */
    private class VoteRankHeaderViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mCoverLayout;

        public VoteRankHeaderViewHolder(View itemView) {
            super(itemView);

            mCoverLayout = (LinearLayout) itemView.findViewById(R.id.competition_vote_member_vote_rank_header_cover);
            // The listener is set once when the holder is created and reads the activity's view
            // model when tapped, so reused holders need no rebinding for it.
            mCoverLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(UserRankAllActivity.newIntent(getApplicationContext(), VoteActionType.COMPETITION, mCompetitionMemberCellViewModel.getVoteId(), mCompetitionMemberCellViewModel.getNo(), mCompetitionMemberCellViewModel.getName()));
                }
            });
        }

        public void onBind() {
            mCoverLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Placeholder row for a member with no user votes; its message is set once when it is created.
     */
    private class VoteEmptyContentsViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;

        public VoteEmptyContentsViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.ovd_empty_text_view);
            mTextView.setText(getString(R.string.competition_user_empty_vote));
        }

        public void onBind() {
        }
    }

    /**
     * Wraps one ranking entry in a view model with its 1-based rank and hands it to the rank cell
     * view.
     */
    private class VoteRankContentsViewHolder extends RecyclerView.ViewHolder {
        private OpenVoteUserRankView mUserRankView;

        public VoteRankContentsViewHolder(View itemView) {
            super(itemView);

            mUserRankView = (OpenVoteUserRankView) itemView.findViewById(R.id.competition_vote_member_vote_rank_contents_cell);
        }

        public void onBind(FADOpenVoteUserRankDetailListModel model, int position) {
            OpenVoteUserRankViewModel viewModel = new OpenVoteUserRankViewModel(model, position);
            mUserRankView.setOpenVoteUserRankViewModel(viewModel);
        }
    }

    /**
     * Placeholder row for a member with no replies; it only makes the layout's empty-text view
     * visible.
     */
    private class ReplyEmptyContentsViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;

        public ReplyEmptyContentsViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.talk_comment_empty_text_view);
            mTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows one reply through the shared reply view and offers delete for the user's own replies
     * and report for everyone else's.
     */
    private class ReplyContentsViewHolder extends RecyclerView.ViewHolder {
        private CommonReplyView mMainTalkMarketingView;

        public ReplyContentsViewHolder(View itemView) {
            super(itemView);

            mMainTalkMarketingView = (CommonReplyView) itemView.findViewById(R.id.competition_vote_member_reply_contents_cell);
        }

        /**
         * Asks for confirmation before reporting. Only the confirm button sends the report; the
         * cancel button has no listener.
         */
        private void setReportEventComment(String no) {
            FADAlertDialog.doubleButtonShowAlert(CompetitionMemberDetailActivity.this,
                    null,
                    getString(R.string.common_report_title),
                    getString(R.string.common_report_btn_title),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            setReportCommentAPI(no);
                        }
                    },
                    getApplicationContext().getString(R.string.common_cancel),
                    null);
        }

        /**
         * Asks for confirmation before deleting. Only the confirm button calls the delete API; the
         * cancel button has no listener.
         */
        private void setDeleteEventComment(String no) {
            FADAlertDialog.doubleButtonShowAlert(CompetitionMemberDetailActivity.this,
                    null,
                    getString(R.string.common_delete_title),
                    getString(R.string.common_delete_btn_title),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            setDeleteCommentAPI(no);
                        }
                    },
                    getApplicationContext().getString(R.string.common_cancel),
                    null);
        }

        /**
         * Copies the reply into the model type the reply view takes: the nickname becomes the
         * title and the text becomes the description.
         */
        public void onBind(FADOpenVoteReplyListModel model) {
            MainTalkMarketingEachModel marketingModel = new MainTalkMarketingEachModel();
            marketingModel.setNo(model.getNo());
            marketingModel.setProfileimgurl(model.getProfileimgurl());
            marketingModel.setTitle(model.getNickname());
            marketingModel.setDescription(model.getDescription());
            // Replies carry no like or reply counts, so both are fixed to "0".
            marketingModel.setLikeCnt("0");
            marketingModel.setReplycnt("0");
            marketingModel.setInserteddatetime(model.getInserteddatetime());

            mMainTalkMarketingView.setModel(marketingModel, true);
            // The reply's user id is compared with the logged-in user id. On a match the delete
            // button is shown and report is hidden; otherwise the reverse. Each listener acts only
            // on the button left visible.
            if(model.getUserid().equals(LoginUtil.build().getUserId())) {
                mMainTalkMarketingView.setHideReportBtn(true, null);
                mMainTalkMarketingView.setHideDeleteBtn(false, new CommonReplyViewListener() {
                    @Override
                    public void clickReport(String no) {
                    }

                    @Override
                    public void clickDelete(String no) {
                        setDeleteEventComment(no);
                    }
                });
            }
            else {
                mMainTalkMarketingView.setHideDeleteBtn(true, null);
                mMainTalkMarketingView.setHideReportBtn(false, new CommonReplyViewListener() {
                    @Override
                    public void clickReport(String no) {
                        setReportEventComment(no);
                    }

                    @Override
                    public void clickDelete(String no) {
                    }
                });
            }
        }
    }

    /**
     * The reply-section header, holding an AdMob banner and an in-house banner; only one of them
     * is made visible.
     */
    private class ReplyHeaderViewHolder extends RecyclerView.ViewHolder {
        private AdView mAdView;
        private CommonBannerView mCommonBannerView;

        private LinearLayout mCoverLayout;

        public ReplyHeaderViewHolder(View itemView) {
            super(itemView);

            mAdView = (AdView) itemView.findViewById(R.id.member_detail_admob_line_banner);
            mCommonBannerView = (CommonBannerView) itemView.findViewById(R.id.member_detail_common_line_banner_view);

            mCoverLayout = (LinearLayout) itemView.findViewById(R.id.competition_vote_member_vote_reply_header_cover);

        }

        /**
         * Tapping the header opens the full reply list for this member, passing its number, name
         * and the "member" type string.
         */
        public void onBind() {
            mCoverLayout.setVisibility(View.VISIBLE);
            mCoverLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(OpenVoteCommentAllActivity.newIntent(CompetitionMemberDetailActivity.this, mCompetitionMemberCellViewModel.getNo(), mCompetitionMemberCellViewModel.getName(), "member"));
                }
            });

        }

        /**
         * Picks the banner by the grade string: "3" or "4" fills and shows the in-house banner,
         * and "1" or any other grade loads an AdMob banner.
         */
        public void onAdBind() {
            if(mADRollingInfo.getBanner().getGrade().equals("1")) {
                startAdmobBanner();
            }
            else if(mADRollingInfo.getBanner().getGrade().equals("3") || mADRollingInfo.getBanner().getGrade().equals("4")) {
                mCommonBannerView.setBannerModel(CompetitionMemberDetailActivity.this, mADRollingInfo.getBanner());
                startCustomBanner();
            }
            else {
                startAdmobBanner();
            }
        }

        /**
         * The AdMob view becomes visible only in onAdLoaded, which also hides the in-house banner.
         * A failed load changes no visibility.
         */
        private void startAdmobBanner() {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    super.onAdFailedToLoad(error);
                }

                @Override
                public void onAdLoaded() {
                    mAdView.setVisibility(View.VISIBLE);
                    mCommonBannerView.setVisibility(View.GONE);
                }
            });
        }

        /**
         * The in-house banner is shown at once and the AdMob view hidden, since the banner model
         * was set just before this call.
         */
        private void startCustomBanner() {
            mCommonBannerView.setVisibility(View.VISIBLE);
            mAdView.setVisibility(View.GONE);
        }
    }
}
