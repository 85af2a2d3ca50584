/*
 * Shows a paged ranking of users for a competition, rank vote, open vote or stream, chosen by the
 * VoteActionType extra that the three intent factories put in. onCreate reads the extras, sets up
 * the action bar and RecyclerView, and calls getAPI, which sends the one request matching the type
 * for the current page. Each successful response goes through setViewModelList, which replaces or
 * extends mViewModelList, and then reloadRecycleView redraws the adapter. A scroll listener raises
 * page and calls getAPI again near the end of the list, guarded by isPageLoadingComplete, which
 * onPageLoadFailed also restores while giving the page number back. Pull-to-refresh and the RANK
 * sort controls reset the list to null and page to 1 before reloading, and the adapter shows the
 * sort header, then either an empty message or the top three entries, then one row per remaining
 * entry from rank four on.
 */
package com.lanvoro.android.fanadvertise.Activity.UserRank;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteUserDetailSortType;
import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteUserRankDetailResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.FADRankUserVoteListSortType;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingSponsorRankResultModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.View.CommonAdPopcornView;
import com.lanvoro.android.fanadvertise.Common.View.OpenVoteUserRankView;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBar;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBarListener;
import com.lanvoro.android.fanadvertise.Common.View.UserRankAllTopView;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.OpenVote.OpenVoteUserRankViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.UserRank.UserRankAllListViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.UserRank.UserRankAllViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Vote.VoteActionType;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserRankAllActivity extends BaseActivity {

    /**
     * Intent extra keys shared by newIntent, newIntentStreaming and onCreate, so renaming a key
     * must be done on both the writing and the reading side.
     */
    private static final String COMPETITON_USER_RANK_VOTE_ID = "COMPETITON_USER_RANK_VOTE_ID";
    private static final String USER_RANK_VOTE_ID = "USER_RANK_VOTE_ID";
    private static final String USER_RANK_MEMBER_NAME = "USER_RANK_MEMBER_NAME";
    private static final String USER_RANK_ALL_ACTION_TYPE = "USER_RANK_ALL_ACTION_TYPE";
    private static final String STREAMING_NO = "STREAMING_NO";
    private static final String STREAMING_TITLE = "STREAMING_TITLE";

    private TopCommonActionBar mTopCommonActionBar;
    private RecyclerView mRecyclerView;
    private RecyclerAdapter mRecyclerAdapter;
    private List<UserRankAllViewModel> mViewModelList;
    /**
     * Filled from the intent in onCreate; any extra the starting intent did not set stays null,
     * and streamingNo and streamingTitle are set only by newIntentStreaming.
     */
    private String competitionId, voteId, memberName, streamingNo, streamingTitle;
    private VoteActionType mVoteActionType;
    /**
     * Page number of the most recent request, sent as a string. It starts at 1, is raised by the
     * scroll listener and lowered again by onPageLoadFailed when a next-page request fails.
     */
    private int page = 1;
    /**
     * Total page count from the last successful response; the scroll listener asks for more only
     * while page is below it.
     */
    private int mTotalPage;
    /**
     * False while a next-page request from the scroll listener is in flight, so further scrolling
     * cannot start a second one; setViewModelList and onPageLoadFailed set it back to true.
     */
    private boolean isPageLoadingComplete = true;
    private LinearLayout mLoadingCover;
    private ProgressBar mLoading;
    /**
     * Adapter view types returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_HEADER_CONTENTS = 1;
    private final int TYPE_EMPTY = 2;
    private final int TYPE_CONTENTS = 3;
    /**
     * Marks that the end-of-list branch has already run for this list, so the toast shows at most
     * once; cleared in onPause and whenever the sort changes.
     */
    private boolean isShowMessage = false;
    /**
     * Sort sent with RANK requests and read by the header and empty views; only the header sort
     * controls change it.
     */
    private FADRankUserVoteListSortType mRankUserVoteListSortType = FADRankUserVoteListSortType.TOTAL;
    private SwipeRefreshLayout mSwipeRefreshLayout;


    /**
     * This overload stores competitionId under the competition key, which onCreate reads into
     * competitionId. The four-argument overload leaves competitionId null.
     */
    public static Intent newIntent(Context context, VoteActionType voteActionType, String competitionId, String voteId, String memberName) {
        Intent intent = new Intent(context, UserRankAllActivity.class);
        intent.putExtra(USER_RANK_ALL_ACTION_TYPE, voteActionType);
        intent.putExtra(COMPETITON_USER_RANK_VOTE_ID, competitionId);
        intent.putExtra(USER_RANK_VOTE_ID, voteId);
        intent.putExtra(USER_RANK_MEMBER_NAME, memberName);
        return intent;
    }

    /**
     * Launch intent for the STREAMING list: streamingTitle becomes the action bar title and
     * streamingNo is the id getStreamingRankAllAPI sends.
     */
    public static Intent newIntentStreaming(Context context, VoteActionType voteActionType, String streamingNo, String streamingTitle) {
        Intent intent = new Intent(context, UserRankAllActivity.class);
        intent.putExtra(STREAMING_NO, streamingNo);
        intent.putExtra(STREAMING_TITLE, streamingTitle);
        intent.putExtra(USER_RANK_ALL_ACTION_TYPE, voteActionType);
        return intent;
    }

    /**
     * Here memberName becomes the action bar title, as it does for every type except STREAMING.
     */
    public static Intent newIntent(Context context, VoteActionType voteActionType, String voteId, String memberName) {
        Intent intent = new Intent(context, UserRankAllActivity.class);
        intent.putExtra(USER_RANK_ALL_ACTION_TYPE, voteActionType);
        intent.putExtra(USER_RANK_VOTE_ID, voteId);
        intent.putExtra(USER_RANK_MEMBER_NAME, memberName);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Clearing the flag lets the end-of-list toast show again after the screen returns.
        isShowMessage = false;
        super.onPause();
    }

    /**
     * Sends the request for the current page that matches mVoteActionType; with a null type
     * nothing is sent and the list stays as it is. Callers set page first, and set mViewModelList
     * to null when they want a fresh list, because setViewModelList appends unless the list is
     * null.
     */
    private void getAPI() {
        if (mVoteActionType == VoteActionType.COMPETITION) {
            getCompetitionUserRankAllAPI();
        }
        if (mVoteActionType == VoteActionType.RANK) {
            getRankUserRankAllAPI();
        }

        if (mVoteActionType == VoteActionType.OPEN) {
            getOpenUserRankAllAPI();
        }

        if (mVoteActionType == VoteActionType.STREAMING) {
            getStreamingRankAllAPI();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_rank_all);

        // Dark status bar icons on a white status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);

        View rootView = findViewById(android.R.id.content);
        if (rootView != null) {
            // Pads the content root by the system bar insets at top and bottom so the layout does
            // not sit under the status and navigation bars; the existing left and right padding is
            // kept.
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, windowInsets) -> {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(v.getPaddingLeft(), insets.top, v.getPaddingRight(), insets.bottom);
                return windowInsets;
            });
        }
        Intent intent = getIntent();
        // A missing extra gives null here, and then getAPI sends no request at all.
        mVoteActionType = (VoteActionType) intent.getSerializableExtra(USER_RANK_ALL_ACTION_TYPE);
        competitionId = intent.getStringExtra(COMPETITON_USER_RANK_VOTE_ID);
        voteId = intent.getStringExtra(USER_RANK_VOTE_ID);
        memberName = intent.getStringExtra(USER_RANK_MEMBER_NAME);
        streamingNo = intent.getStringExtra(STREAMING_NO);
        streamingTitle = intent.getStringExtra(STREAMING_TITLE);

        mTopCommonActionBar = (TopCommonActionBar) findViewById(R.id.user_rank_all_top_action_bar);
        mLoadingCover = (LinearLayout) findViewById(R.id.user_rank_all_loading_cover);
        mLoading = (ProgressBar) findViewById(R.id.user_rank_all_loading);

        // 로딩 중 아래 화면의 터치를 막기 위한 빈 리스너
        mLoadingCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.user_rank_all_swipe_layout);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refresh drops the loaded rows and starts again from page 1. The spinner
                        // is turned off at once, so the loading cover shown by the request is what
                        // marks progress.
                        mViewModelList = null;
                        page = 1;
                        getAPI();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );

        mRecyclerView = (RecyclerView) findViewById(R.id.user_rank_all); // 유저 랭킹 컨텐츠를 담을 RecyclerView
        this.mRecyclerAdapter = new RecyclerAdapter(); // Adapter 생성
        mRecyclerView.setAdapter(this.mRecyclerAdapter); // 커른테이너 역할에 필요한 adapter 등록

        // Streaming lists are titled with the stream title and every other type with the member
        // name; back finishes the activity in both cases.
        if (mVoteActionType == VoteActionType.STREAMING) {
            mTopCommonActionBar.setActionBarViewModel(new TopCommonActionBarViewModel(streamingTitle, new TopCommonActionBarListener() {
                @Override
                public void doBack() {
                    UserRankAllActivity.this.finish();
                }
            }));
        } else {
            mTopCommonActionBar.setActionBarViewModel(new TopCommonActionBarViewModel(memberName, new TopCommonActionBarListener() {
                @Override
                public void doBack() {
                    UserRankAllActivity.this.finish();
                }
            }));
        }


        // Initial load of page 1; after that the scroll listener is attached to load the later
        // pages.
        this.mViewModelList = null;
        this.page = 1;
        getAPI();
        checkLastItem();
    }

    /**
     * The first page (list still null) takes the result's list as mViewModelList, and later pages
     * append to it; for example, 20 loaded rows plus a page of 20 gives 40. It also stores the
     * total page count and clears the in-flight flag for the scroll listener.
     */
    private void setViewModelList(UserRankAllListViewModel resultModel) {
        mTotalPage = resultModel.getTotalPage();
        if (mViewModelList == null) {
            mViewModelList = resultModel.getLists();
        } else {
            for (UserRankAllViewModel model : resultModel.getLists()) {
                mViewModelList.add(model);
            }
        }
        isPageLoadingComplete = true;
    }

    //RecyclerView 새로고침하는 함수
    public void reloadRecycleView() {
        // 아래 메소드를 호출하지 않으면 RecyclerView를 갱신할수 없음
        mRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Only a next-page request from the scroll listener leaves isPageLoadingComplete false, so a
     * failed first page or refresh keeps page at 1. Example: page 3 fails, page goes back to 2,
     * and the next scroll asks for 3 again.
     */
    private void onPageLoadFailed() {
        // A failed next-page request gives its page number back so it is requested again.
        if (!isPageLoadingComplete && page > 1) {
            page--;
        }
        isPageLoadingComplete = true;
    }


    private void getStreamingRankAllAPI() {
        // Without a stream number no request is made and the list stays in its current state.
        if (streamingNo == null || streamingNo.isEmpty()) {
            return;
        }

        // The cover stays over the list until the callback hides it, and its empty click listener
        // from onCreate swallows touches in the meantime.
        mLoadingCover.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.VISIBLE);
        FADNetworkManager mNetworkManager = new FADNetworkManager();
        mNetworkManager.fetchStreamingVoteRank(streamingNo, String.valueOf(page), new Callback<FADStreamingSponsorRankResultModel>() {

            @Override
            public void onResponse(Call<FADStreamingSponsorRankResultModel> call, Response<FADStreamingSponsorRankResultModel> response) {
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
                // A null body, which Retrofit gives for a non-2xx HTTP status, is treated as a
                // failed page and returns without redrawing.
                FADStreamingSponsorRankResultModel resultModel = response.body();
                if (resultModel == null) {
                    onPageLoadFailed();
                    return;
                }
                // Only the body code "200" counts as success; any other code is handled as a
                // failed page, but the adapter is still redrawn below.
                if (resultModel.getCode().equals("200")) {
                    setViewModelList(resultModel.getUserRankViewModel());
                } else {
                    onPageLoadFailed();
                }
                reloadRecycleView();
            }

            @Override
            public void onFailure(Call<FADStreamingSponsorRankResultModel> call, Throwable t) {
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
                onPageLoadFailed();
            }
        });
    }

    private void getOpenUserRankAllAPI() {
        mLoadingCover.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.VISIBLE);
        FADNetworkManager mNetworkManager = new FADNetworkManager();
        // Open votes send the logged-in user's number, the vote id, the FULL sort type and the
        // page; memberName is not sent.
        mNetworkManager.getOpenVoteDetailUserRank(LoginUtil.build().getUser().getNo(), voteId, FADOpenVoteUserDetailSortType.FULL, String.valueOf(page), new Callback<FADOpenVoteUserRankDetailResultModel>() {
            @Override
            public void onResponse(Call<FADOpenVoteUserRankDetailResultModel> call, Response<FADOpenVoteUserRankDetailResultModel> response) {
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
                FADOpenVoteUserRankDetailResultModel resultModel = response.body();
                if (resultModel == null) {
                    onPageLoadFailed();
                    return;
                }
                // Same handling as the streaming callback: replace or append on "200", roll back
                // the page otherwise, then redraw.
                if (resultModel.getCode().equals("200")) {
                    setViewModelList(resultModel.getUserRankViewModel());
                } else {
                    onPageLoadFailed();
                }
                reloadRecycleView();
            }

            @Override
            public void onFailure(Call<FADOpenVoteUserRankDetailResultModel> call, Throwable t) {
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
                onPageLoadFailed();
            }
        });
    }

    private void getCompetitionUserRankAllAPI() {
        mLoadingCover.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.VISIBLE);
        FADNetworkManager mNetworkManager = new FADNetworkManager();
        // Competition requests send both IDs: competitionId comes from the competition extra and
        // voteId from the vote extra.
        mNetworkManager.getCompetitionVoteRankUserAll(competitionId, voteId, memberName, String.valueOf(page), new Callback<FADOpenVoteUserRankDetailResultModel>() {

            @Override
            public void onResponse(Call<FADOpenVoteUserRankDetailResultModel> call, Response<FADOpenVoteUserRankDetailResultModel> response) {
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
                FADOpenVoteUserRankDetailResultModel resultModel = response.body();
                if (resultModel == null) {
                    onPageLoadFailed();
                    return;
                }
                if (resultModel.getCode().equals("200")) {
                    setViewModelList(resultModel.getUserRankViewModel());
                } else {
                    onPageLoadFailed();
                }
                reloadRecycleView();
            }

            @Override
            public void onFailure(Call<FADOpenVoteUserRankDetailResultModel> call, Throwable t) {
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
                onPageLoadFailed();
            }
        });
    }

    private void getRankUserRankAllAPI() {
        mLoadingCover.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.VISIBLE);
        FADNetworkManager mNetworkManager = new FADNetworkManager();
        // Rank requests also send mRankUserVoteListSortType, so the header's TOTAL or MONTH choice
        // decides which ranking comes back.
        mNetworkManager.getRankVoteRankUserAll(voteId, memberName, String.valueOf(page), mRankUserVoteListSortType, new Callback<FADOpenVoteUserRankDetailResultModel>() {
            @Override
            public void onResponse(Call<FADOpenVoteUserRankDetailResultModel> call, Response<FADOpenVoteUserRankDetailResultModel> response) {
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
                FADOpenVoteUserRankDetailResultModel resultModel = response.body();

                if (resultModel == null) {
                    onPageLoadFailed();
                    return;
                }

                if (resultModel.getCode().equals("200")) {
                    setViewModelList(resultModel.getUserRankViewModel());
                } else {
                    onPageLoadFailed();
                }
                reloadRecycleView();
            }

            @Override
            public void onFailure(Call<FADOpenVoteUserRankDetailResultModel> call, Throwable t) {
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
                onPageLoadFailed();
            }
        });
    }

    //스크롤이 끝에 왔는지 확인하는 함수
    private void checkLastItem() {
        // The listener compares adapter positions with the entry count. The adapter shows size − 1
        // positions, so the last one is size − 2; for example, 40 entries give positions 0–38, and
        // the check below fires once the last fully visible position is 37 or more.
        RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mViewModelList == null) {
                    return;
                }
                if (mViewModelList.size() > 0) {
                    // LinearLayoutManager : RecyclerView를 리니어(수직, 수평) 형태로 출력해 주는 레이아웃 매니저
                    LinearLayoutManager linearLayoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                    int totalItemCount = mViewModelList.size();
                    int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    //리스트 끝
                    if (lastVisibleItem >= totalItemCount - 3) {
                        // More pages are requested only when the entry count is a multiple of 20,
                        // so a short page stops paging. Example: 40 entries, mTotalPage 3, page 2
                        // → page becomes 3 and getAPI runs; with 45 entries nothing happens.
                        if (totalItemCount % 20 == 0) {
                            if (page < mTotalPage) {
                                // This blocks overlapping requests while scrolling. The flag is
                                // set back to true by setViewModelList or when the request fails.
                                if (isPageLoadingComplete) {
                                    page++;
                                    isPageLoadingComplete = false;
                                    getAPI();
                                }
                            } else {
                                // On the last page the toast needs the last fully visible position
                                // to be exactly size − 3 and applies only to RANK with MONTH sort.
                                // isShowMessage is set for every type, so this branch runs once
                                // until it is reset.
                                if (lastVisibleItem == totalItemCount - 3 && !isShowMessage) {
                                    if (mVoteActionType == VoteActionType.RANK && mRankUserVoteListSortType == FADRankUserVoteListSortType.MONTH) {
                                        Toast.makeText(UserRankAllActivity.this, getString(R.string.rank_user_twenty_show), Toast.LENGTH_LONG).show();
                                    }
                                    isShowMessage = true;
                                }
                            }
                        }
                    }
                }
            }
        };
        // RecyclerView의 스크롤 리스너 등록
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    /**
     * Sort header row. It shows sort controls only for RANK, colours the active sort, and wires
     * both buttons and their cover views to the same reset-and-reload.
     */
    private class UserRankHeaderViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout sortCoverView;
        private LinearLayout sortTotalCoverView;
        private LinearLayout sortMonthCoverView;
        private Button mSortTotalBtn;
        private Button mSortMonthBtn;

        public UserRankHeaderViewHolder(View itemView) {
            super(itemView);
            sortCoverView = (LinearLayout) itemView.findViewById(R.id.user_rank_vote_header_sort_cover);
            sortTotalCoverView = (LinearLayout) itemView.findViewById(R.id.user_rank_vote_header_all_sort_cover);
            sortMonthCoverView = (LinearLayout) itemView.findViewById(R.id.user_rank_vote_header_month_sort_cover);
            mSortTotalBtn = (Button) itemView.findViewById(R.id.user_rank_vote_header_all_sort_btn);
            mSortMonthBtn = (Button) itemView.findViewById(R.id.user_rank_vote_header_month_sort_btn);

            // For every other type the sort cover is hidden and no click listeners are set.
            if (mVoteActionType != VoteActionType.RANK) {
                sortCoverView.setVisibility(View.GONE);
                return;
            }

            // Colours follow the sort at creation time: colorRed2 for the active choice, color111
            // for the other.
            if (mRankUserVoteListSortType == FADRankUserVoteListSortType.TOTAL) {
                mSortTotalBtn.setTextColor(getApplicationContext().getColor(R.color.colorRed2));
                mSortMonthBtn.setTextColor(getApplicationContext().getColor(R.color.color111));
            }
            if (mRankUserVoteListSortType == FADRankUserVoteListSortType.MONTH) {
                mSortTotalBtn.setTextColor(getApplicationContext().getColor(R.color.color111));
                mSortMonthBtn.setTextColor(getApplicationContext().getColor(R.color.colorRed2));
            }

            // Each sort click clears the list, allows the toast again and reloads from page 1 with
            // the new sort. The adapter is not notified here, so the rows change only when the
            // response calls reloadRecycleView.
            mSortTotalBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSortTotalBtn.setTextColor(getApplicationContext().getColor(R.color.colorRed2));
                    mSortMonthBtn.setTextColor(getApplicationContext().getColor(R.color.color111));
                    mRankUserVoteListSortType = FADRankUserVoteListSortType.TOTAL;
                    mViewModelList = null;
                    isShowMessage = false;
                    page = 1;
                    getAPI();
                }
            });

            // Tapping the cover around the TOTAL button does the same as the button.
            sortTotalCoverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSortTotalBtn.setTextColor(getApplicationContext().getColor(R.color.colorRed2));
                    mSortMonthBtn.setTextColor(getApplicationContext().getColor(R.color.color111));
                    mRankUserVoteListSortType = FADRankUserVoteListSortType.TOTAL;
                    mViewModelList = null;
                    isShowMessage = false;
                    page = 1;
                    getAPI();
                }
            });

            // MONTH counterpart of the TOTAL handler, with the colours swapped.
            mSortMonthBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSortTotalBtn.setTextColor(getApplicationContext().getColor(R.color.color111));
                    mSortMonthBtn.setTextColor(getApplicationContext().getColor(R.color.colorRed2));
                    mRankUserVoteListSortType = FADRankUserVoteListSortType.MONTH;
                    mViewModelList = null;
                    isShowMessage = false;
                    page = 1;
                    getAPI();
                }
            });

            // Tapping the cover around the MONTH button does the same as the button.
            sortMonthCoverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSortTotalBtn.setTextColor(getApplicationContext().getColor(R.color.color111));
                    mSortMonthBtn.setTextColor(getApplicationContext().getColor(R.color.colorRed2));
                    mRankUserVoteListSortType = FADRankUserVoteListSortType.MONTH;
                    mViewModelList = null;
                    isShowMessage = false;
                    page = 1;
                    getAPI();
                }
            });

        }
    }

    /**
     * Row at position 1 when the list has entries: the first three ranks plus an ad view.
     */
    private class UserRankHeaderContentsViewHolder extends RecyclerView.ViewHolder {
        private UserRankAllTopView mRankAllTopViewOne;
        private UserRankAllTopView mRankAllTopViewTwo;
        private UserRankAllTopView mRankAllTopViewThree;
        private CommonAdPopcornView mCommonAdPopcornView;

        public UserRankHeaderContentsViewHolder(View itemView) {
            super(itemView);
            mRankAllTopViewOne = (UserRankAllTopView) itemView.findViewById(R.id.user_rank_all_one);
            mRankAllTopViewTwo = (UserRankAllTopView) itemView.findViewById(R.id.user_rank_all_two);
            mRankAllTopViewThree = (UserRankAllTopView) itemView.findViewById(R.id.user_rank_all_three);
            mCommonAdPopcornView = itemView.findViewById(R.id.user_rank_adpopcorn);

            // The ad loads once for each holder created, not on each bind.
            mCommonAdPopcornView.adLoad();
        }

        /**
         * Fills ranks 1–3 from the first three entries and gives null with rank 0 to slots past
         * the end of the list. Example: two entries fill slots one and two and clear slot three.
         * getItemViewType uses this row only when the list is non-null and non-empty.
         */
        public void onBind() {
            if (mViewModelList.size() >= 1) {
                mRankAllTopViewOne.setViewModel(mViewModelList.get(0), 1);
                if (mViewModelList.size() == 1) {
                    mRankAllTopViewTwo.setViewModel(null, 0);
                    mRankAllTopViewThree.setViewModel(null, 0);
                }
            }
            if (mViewModelList.size() >= 2) {
                mRankAllTopViewTwo.setViewModel(mViewModelList.get(1), 2);
                if (mViewModelList.size() == 2) {
                    mRankAllTopViewThree.setViewModel(null, 0);
                }
            }
            if (mViewModelList.size() >= 3) {
                mRankAllTopViewThree.setViewModel(mViewModelList.get(2), 3);
            }
        }
    }

    /**
     * Shown at position 1 while the list is null or empty, including before the first response
     * arrives.
     */
    private class UserRankEmptyViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;

        public UserRankEmptyViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.user_rank_empty_text_view);
            mTextView.setVisibility(View.VISIBLE);
        }

        public void onBind() {
            // RANK with MONTH sort gets the monthly message; every other case gets the general
            // empty message.
            if (mVoteActionType == VoteActionType.RANK && mRankUserVoteListSortType == FADRankUserVoteListSortType.MONTH) {
                mTextView.setText(getString(R.string.rank_no_monthly_message));
            } else {
                mTextView.setText(getString(R.string.competition_user_empty_vote));
            }

        }

    }

    /**
     * One row per entry from rank four on.
     */
    private class UserRankContentsViewHolder extends RecyclerView.ViewHolder {
        private OpenVoteUserRankView mUserRankView;

        public UserRankContentsViewHolder(View itemView) {
            super(itemView);
            mUserRankView = (OpenVoteUserRankView) itemView.findViewById(R.id.user_rank_all_list_cell);
        }

        /**
         * count is the rank shown in the cell; the other fields come from the entry's image URL,
         * nickname and vote count.
         */
        public void onBind(UserRankAllViewModel model, int count) {
            OpenVoteUserRankViewModel openVoteUserRankViewModel = new OpenVoteUserRankViewModel();
            openVoteUserRankViewModel.setCnt(count);
            openVoteUserRankViewModel.setImageUrl(model.getImgUrl());
            openVoteUserRankViewModel.setNickName(model.getNickName());
            openVoteUserRankViewModel.setVoteCnt(model.getVote());
            mUserRankView.setOpenVoteUserRankViewModel(openVoteUserRankViewModel);
            mUserRankView.isGoneRankImg();
        }
    }

    // Adapter 생성
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {  // RecyclerView.Adapter를 상속받음
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {// Custom ViewHolder를 반환
            // Views are inflated with the application context, not the activity.
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_HEADER) {
                View headerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.user_rank_all_header, parent, false);
                holder = new UserRankHeaderViewHolder(headerView);
            } else if (viewType == TYPE_HEADER_CONTENTS) {
                View contentsHeaderView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.user_rank_all_header_contents, parent, false);
                holder = new UserRankHeaderContentsViewHolder(contentsHeaderView);
            } else if (viewType == TYPE_EMPTY) {
                View emptyView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.user_rank_all_empty, parent, false);
                holder = new UserRankEmptyViewHolder(emptyView);
            } else {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.user_rank_all_contents, parent, false);
                holder = new UserRankContentsViewHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {  // 화면에 보여주는 부분을 지정
            // Contents at adapter position p show entry p + 1 with rank p + 2, because position 0
            // is the sort header and position 1 holds entries 0–2. Example: position 2 → entry
            // index 3, rank 4. The sort header needs no bind.
            if (holder instanceof UserRankHeaderContentsViewHolder) {
                final UserRankHeaderContentsViewHolder mRankHeaderContentsViewHolder = (UserRankHeaderContentsViewHolder) holder;
                mRankHeaderContentsViewHolder.onBind();
            }
            if (holder instanceof UserRankContentsViewHolder) {
                final UserRankContentsViewHolder mUserRankContentsViewHolder = (UserRankContentsViewHolder) holder;
                mUserRankContentsViewHolder.onBind(mViewModelList.get(position + 1), position + 2); // 리스트 Cell 구성
            }

            if (holder instanceof UserRankEmptyViewHolder) {
                final UserRankEmptyViewHolder mUserRankEmptyViewHolder = (UserRankEmptyViewHolder) holder;
                mUserRankEmptyViewHolder.onBind();
            }
        }

        @Override
        public int getItemCount() { // 전체 아이템 갯수 리턴
            // Two rows (header plus empty view or top three) while the list holds three entries or
            // fewer. Beyond that the count is size − 1: for 25 entries, header, top-three row and
            // 22 rows give 24.
            int count = 0;
            if (mViewModelList == null) {
                count = 2;
            } else if (mViewModelList != null && mViewModelList.size() <= 0) {
                count = 2;
            } else if (mViewModelList.size() <= 3) {
                count = 2;
            } else {
                count = mViewModelList.size() - 1;
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 1 is the empty view when the list is null or empty and the top-three row
            // otherwise; every position from 2 on is a contents row.
            if (position == 0) {
                return TYPE_HEADER;
            }

            if (position == 1 && (mViewModelList == null || mViewModelList.size() <= 0)) {
                return TYPE_EMPTY;
            }

            if (position == 1) {
                return TYPE_HEADER_CONTENTS;
            }

            return TYPE_CONTENTS;
        }
    }

}
