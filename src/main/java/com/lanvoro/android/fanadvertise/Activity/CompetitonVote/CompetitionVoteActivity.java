/*
 * Shows one competition vote as a RecyclerView: six fixed header rows (main image, description
 * text, expandable explanation image, ad-entry link, get-votes entry, search-and-banner row), then
 * one row per member. Data comes from getCompetitionVoteDetail into detailResultModel, which the
 * adapter reads on every call. onResume resets paging and loads page 1, the scroll listener
 * appends later pages, and the search row filters the members already loaded. Each successful load
 * refreshes the list, the action bar title and D-day text, and a floating shortcut rebuilt from a
 * view model kept in shared preferences. A separate banner request feeds an image into the search
 * row, and all state lives in activity fields shared by the callbacks and inner view holders.
 */
package com.lanvoro.android.fanadvertise.Activity.CompetitonVote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Activity.CommonWebView.CommonWebViewActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpActivity;
import com.lanvoro.android.fanadvertise.Activity.Vote.VoteActionActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADADNewBannerModel;
import com.lanvoro.android.fanadvertise.Common.Model.CompetitionVote.FADCompetitionListSortType;
import com.lanvoro.android.fanadvertise.Common.Model.CompetitionVote.FADCompetitionVoteMemberListModel;
import com.lanvoro.android.fanadvertise.Common.Model.CompetitionVote.FADCompetitionVoteResultModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADAlertDialog;
import com.lanvoro.android.fanadvertise.Common.Util.FADSharedPreferenceUtil;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginStateType;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.Util.SoftKeyboard;
import com.lanvoro.android.fanadvertise.Common.Util.StaticValueUtil;
import com.lanvoro.android.fanadvertise.Common.View.CommonAdPopcornView;
import com.lanvoro.android.fanadvertise.Common.View.CompetitionMemberCellView;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBar;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBarListener;
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Competition.CompetitionMemberCellViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Vote.VoteAcitivtyViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Vote.VoteActionType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompetitionVoteActivity extends BaseActivity {
    /**
     * Intent extra key under which newIntent stores the vote id and onCreate reads it back; both
     * sides must use this same constant.
     */
    private static final String COMPETITION_VOTE_ID = "COMPETITION_VOTE_ID";
    /**
     * Id of the competition, sent with every detail request and copied into each member cell;
     * getStringExtra yields null if the activity was started without the extra.
     */
    private String voteId;
    /**
     * Member list from the latest non-search load, accumulated across pages; search filters this
     * list, so it only covers members already fetched. Null until the first successful load.
     */
    private List<FADCompetitionVoteMemberListModel> defaultMemberList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_vote);

        // Dark status bar icons, so they stay visible on the white status bar set next.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);


        // The content frame gets the inset padding, so the whole layout sits below the status bar
        // and above the navigation bar or keyboard.
        View mRootView = findViewById(android.R.id.content);

        if(mRootView != null) {
            ViewCompat.setOnApplyWindowInsetsListener(mRootView, (v, windowInsets) -> {
                Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                Insets ime = windowInsets.getInsets(WindowInsetsCompat.Type.ime());
                // Bottom padding takes the larger of the system-bar and keyboard insets: with a 48
                // px navigation bar and an 800 px keyboard the content ends 800 px above the
                // bottom, keeping the search row reachable while typing.
                v.setPadding(v.getPaddingLeft(), systemBars.top, v.getPaddingRight(),
                        Math.max(systemBars.bottom, ime.bottom));
                // The insets are returned unconsumed, so child views still receive them.
                return windowInsets;
            });
        }

        // Must be read before any request runs, since the fetch in onResume sends it.
        this.voteId = getIntent().getStringExtra(COMPETITION_VOTE_ID);
        mLoadingCover = (LinearLayout)findViewById(R.id.competition_vote_list_loading_cover);
        mLoading = (ProgressBar) findViewById(R.id.competition_vote_list_loading);
        this.floatingCompetitionVoteBtn = (ImageView) findViewById(R.id.floating_competition_vote_btn);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.competition_vote_swipe_layout);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1 with no cached result, so the response
                // replaces the list instead of being appended; the swipe spinner stops at once
                // because the loading cover shows progress during the request.
                page = 1;
                detailResultModel = null;
                fetchCompetitionList(null);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        // initView must run first: checkLastItem attaches to the mRecyclerView created there, and
        // the getNewAdInfoAPI callback uses mRecyclerAdapter.
        initView();
        checkLastItem();
        getNewAdInfoAPI();
    }

    /**
     * 1-based page of the member list last requested; raised by the scroll listener, lowered again
     * when a request fails, and reset to 1 before every fresh load.
     */
    private int page = 1;
    /**
     * False while a detail request is in flight, so the scroll listener does not start a second
     * page load at the same time.
     */
    private boolean isLoadingComplete = true;
    /**
     * Initial open state handed to each newly created explanation row holder.
     */
    private boolean isExplainOpen = false;
    /**
     * True while the member list holds search results; member rows then show rank 0 instead of
     * their position rank.
     */
    private boolean isSearchList = false;

    private LinearLayout mLoadingCover;
    private ProgressBar mLoading;

    /**
     * Sort order sent with each detail request; onResume resets it to VOTE.
     */
    private FADCompetitionListSortType sortType = FADCompetitionListSortType.VOTE;
    /**
     * Result merged from all pages loaded since the last reset. Null means the next response
     * replaces rather than appends, and the adapter reports no rows.
     */
    private FADCompetitionVoteResultModel detailResultModel;

    public static final int COMPETITON_VOTE_ACTION_ACTIVITY_RESULT = 200;

    private TopCommonActionBar mTopCommonActionBar;
    private TextView dDayTextView;

    /**
     * Builds the launch intent; the vote id travels under COMPETITION_VOTE_ID.
     */
    public static Intent newIntent(Context mContext, String voteId) {
        Intent intent = new Intent(mContext, CompetitionVoteActivity.class);
        intent.putExtra(COMPETITION_VOTE_ID, voteId);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads from page 1 with the default sort; this is also where
        // the first load happens, as onCreate does not fetch the list.
        this.page = 1;
        this.detailResultModel = null;
        this.sortType = FADCompetitionListSortType.VOTE;
        fetchCompetitionList(null);
    }

    SwipeRefreshLayout mSwipeRefreshLayout;

    private ImageView floatingCompetitionVoteBtn;

    /**
     * Shows the floating shortcut only for a logged-in user once the vote detail has loaded. It
     * looks up a VoteAcitivtyViewModel in the FAD_SHARED preferences under
     * userId_voteNo_COMPETITION, e.g. user 42 and vote 7 give 42_7_COMPETITION, and hides the
     * button when nothing is stored or the stored image URL is empty.
     */
    private void fetchCompetitionRecentVoteBtn(){
        if(LoginUtil.build().isLogin() == LoginStateType.LOGIN && this.detailResultModel != null) {
            // The vote number comes from the first vote list entry and forms part of the
            // preference key.
            String voteID = this.detailResultModel.getVotelist().get(0).getNo();
            VoteAcitivtyViewModel viewModel = (VoteAcitivtyViewModel) FADSharedPreferenceUtil.build("FAD_SHARED").getObj(LoginUtil.build().getUserId() + "_" + voteID + "_COMPETITION", VoteAcitivtyViewModel.class);
            if(viewModel != null && viewModel.getImageUrl() != null && !viewModel.getImageUrl().isEmpty()) {

                this.floatingCompetitionVoteBtn.setVisibility(View.VISIBLE);
                // The rounded background plus clipping to its outline crop the loaded image to the
                // button shape.
                GradientDrawable drawbale = (GradientDrawable) getApplicationContext().getDrawable(R.drawable.main_floating_btn_bg);
                floatingCompetitionVoteBtn.setBackground(drawbale);
                floatingCompetitionVoteBtn.setClipToOutline(true);

                Glide.with(FADApplication.context).load(viewModel.getImageUrl()).centerCrop().into(this.floatingCompetitionVoteBtn);

                // A fresh view model carries the stored fields with the action type set to
                // COMPETITION; the click listener below captures it.
                VoteAcitivtyViewModel voteViewModel = new VoteAcitivtyViewModel();
                voteViewModel.setImageUrl(viewModel.getImageUrl());
                voteViewModel.setNo(viewModel.getNo());
                voteViewModel.setMemberNo(viewModel.getMemberNo());
                voteViewModel.setMemberName(viewModel.getMemberName());
                voteViewModel.setVoteActionType(VoteActionType.COMPETITION);
                voteViewModel.setTitle(viewModel.getTitle());

                this.floatingCompetitionVoteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Opens the vote screen only when the login check returns true and the
                        // stored number is not "1"; otherwise the tap does nothing more.
                        if(LoginUtil.build().notLoginToast(CompetitionVoteActivity.this)) {
                            if(!viewModel.getNo().equals("1")) {
                                startActivity(VoteActionActivity.newIntent(CompetitionVoteActivity.this, voteViewModel));
                            }
                        }
                    }
                });

            } else {
                this.floatingCompetitionVoteBtn.setVisibility(View.GONE);
            }
        } else {
            this.floatingCompetitionVoteBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the banner independently of the vote detail. A 200 code hands it to the adapter and
     * redraws, and the search row picks it up on its next bind; a null body or another code leaves
     * the banner unset.
     */
    public void getNewAdInfoAPI() {
        FADNetworkManager mNetworkManager = new FADNetworkManager();
        mNetworkManager.fetchBannerNew(new Callback<FADADNewBannerModel>() {
            @Override
            public void onResponse(Call<FADADNewBannerModel> call, Response<FADADNewBannerModel> response) {
                FADADNewBannerModel resultModel = response.body();
                if(resultModel == null) {
                    return;
                }
                if(resultModel.getCode().equals("200")) {
                    mRecyclerAdapter.setNewBannerInfo(resultModel);
                    reloadRecycleView();
                }
            }

            @Override
            public void onFailure(Call<FADADNewBannerModel> call, Throwable t) {
                // On failure the message is only printed, and the adapter keeps whatever banner it
                // already had.
                System.out.println(t.getMessage());
            }
        });
    }

    /**
     * Loads the current page with the current sortType. With a non-empty searchList the response
     * only supplies the vote header and its members are replaced by that list; otherwise the
     * response starts detailResultModel when it is null, or is appended to it. Callers reset page
     * and detailResultModel first when they want a fresh list.
     */
    private void fetchCompetitionList(List<FADCompetitionVoteMemberListModel> searchList) {
        // The cover and spinner stay up until one of the two callbacks runs.
        mLoadingCover.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.VISIBLE);

        // Closes the paging gate in checkLastItem until this request finishes.
        this.isLoadingComplete = false;
        FADNetworkManager mNetworkManager = new FADNetworkManager();

        mNetworkManager.getCompetitionVoteDetail(this.voteId, this.page, this.sortType, new Callback<FADCompetitionVoteResultModel>() {
            @Override
            public void onResponse(Call<FADCompetitionVoteResultModel> call, Response<FADCompetitionVoteResultModel> response) {

                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);

                // Reopened before the body checks, so a null body or an error code does not block
                // further paging.
                isLoadingComplete = true;

                FADCompetitionVoteResultModel resultModel = response.body();
                if(resultModel == null) {
                    return;
                }

                if(resultModel.getCode().equals("200")) {

                    // An empty search result takes the else branch, so a search with no match
                    // shows the normal first page and clears isSearchList.
                    if(searchList != null && !searchList.isEmpty()) {
                        isSearchList = true;
                        detailResultModel = resultModel;
                        // A total page count of 1 stops the scroll listener from paging while
                        // search results are shown, since page 1 is never less than 1.
                        detailResultModel.setTotalpage(1);
                        detailResultModel.setMemberlist(searchList);
                    } else {

                        if(detailResultModel == null) {
                            detailResultModel = resultModel;
                            // Saved as the unfiltered list that later searches filter.
                            defaultMemberList = detailResultModel.getMemberlist();
                        } else {
                            // Later pages keep the first page's vote header and only update the
                            // page count and append members; with 20 loaded and 20 more received
                            // the list holds 40.
                            detailResultModel.setTotalpage(resultModel.getTotalpage());
                            detailResultModel.addMemberList(resultModel.getMemberlist());
                            defaultMemberList = detailResultModel.getMemberlist();
                        }

                        isSearchList = false;
                    }


                    // The adapter, action bar and floating button all read detailResultModel, so
                    // they are refreshed only after it is updated.
                    reloadRecycleView();
                    setTopCommonActionBar();
                    fetchCompetitionRecentVoteBtn();
                }
            }

            @Override
            public void onFailure(Call<FADCompetitionVoteResultModel> call, Throwable t) {
                Log.d("ConstraintLayoutStates", "Main API failed");
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
                isLoadingComplete = true;
                // Undoes the scroll listener's increment so the same page is requested again on
                // the next scroll to the end; the guard keeps page at 1 or above.
                if(page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * Redraws every row; item count and view types are recomputed from detailResultModel.
     */
    public void reloadRecycleView() {
        mRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Attaches the infinite-scroll listener. When the last completely visible position equals the
     * last adapter position, members plus 6 header rows minus 1, it requests the next page if no
     * request is running and more pages exist. Example: 20 members give 26 rows, so reaching
     * position 25 on page 1 of 3 loads page 2.
     */
    private void checkLastItem() {
        RecyclerView.OnScrollListener mLastItem = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(detailResultModel != null && detailResultModel.getMemberlist() != null) {
                    // The cast requires the RecyclerView's layout manager to be a
                    // LinearLayoutManager.
                    LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());

                    int totalItemCount = detailResultModel.getMemberlist().size();
                    if(layoutManager.findLastCompletelyVisibleItemPosition() == totalItemCount + TYPE_VOTE_LIST - 1) {
                        if(isLoadingComplete && page < detailResultModel.getTotalpage()) {
                            page++;
                            fetchCompetitionList(null);
                        }
                    }
                }
            }
        };
        mRecyclerView.addOnScrollListener(mLastItem);
    }

    private RecyclerView mRecyclerView;
    private RecyclerAdapter mRecyclerAdapter;

    /**
     * Row view types. The first six equal the fixed positions of the header rows, and
     * TYPE_VOTE_LIST (6) also serves as the header row count and the position of the first member.
     */
    private final int TYPE_IMG = 0;
    private final int TYPE_DATE = 1;
    private final int TYPE_DETAIL = 2;
    private final int TYPE_AD_GET = 3;
    private final int TYPE_VOTE_GET = 4;
    private final int TYPE_VOTE_SORT = 5;
    private final int TYPE_VOTE_LIST = 6;

    /**
     * Creates the adapter with two callbacks: a reload listener that header rows call after their
     * content or height changes, and a search listener used by the search row.
     */
    private void initView() {
        mTopCommonActionBar = (TopCommonActionBar)findViewById(R.id.competition_vote_activity_top_actionbar);

        this.dDayTextView = (TextView)findViewById(R.id.competition_vote_detail_active_dday_text_view);

        mRecyclerView = (RecyclerView) findViewById(R.id.competition_vote_contents_recycle_view);
        mRecyclerAdapter = new RecyclerAdapter(new CompetitionVoteReloadListener() {
            @Override
            public void onReload() {
                // Posting defers the refresh to a later main-loop turn, outside any bind or layout
                // pass in progress, where RecyclerView rejects data-change notifications.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerAdapter.notifyDataSetChanged();
                    }
                });
            }
        }, new CompetitionVoteSortListener() {

            @Override
            public void clickSearch(String keyword) {
                // A blank or whitespace-only keyword restores the full server list from page 1.
                if(keyword == null || keyword.trim().isEmpty()) {
                    page = 1;
                    detailResultModel = null;
                    fetchCompetitionList(null);


                } else {
                    // Filtering is local and case-insensitive: names and keyword are upper-cased
                    // with Locale.ROOT, so "ab" matches "CAB". Only members already in
                    // defaultMemberList are searched.
                    List<FADCompetitionVoteMemberListModel> tempMemberList = new ArrayList<>();

                    for(FADCompetitionVoteMemberListModel model : defaultMemberList) {
                        if(model.getName().toUpperCase(Locale.ROOT).contains(keyword.toUpperCase(Locale.ROOT))) {
                            tempMemberList.add(model);
                        }
                    }

                    // The server is still called for page 1, so the vote header is fresh;
                    // fetchCompetitionList then swaps in the filtered list.
                    page = 1;
                    detailResultModel = null;
                    fetchCompetitionList(tempMemberList);
                }
            }
        });
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    /**
     * Sets the action bar title to the vote title, with a back action that finishes the activity,
     * then fills the D-day text from the vote's end time.
     */
    private void setTopCommonActionBar() {
        String activeTitleText = this.detailResultModel.getVotelist().get(0).getTitle();
        mTopCommonActionBar.setActionBarViewModel(new TopCommonActionBarViewModel(activeTitleText, new TopCommonActionBarListener() {
            @Override
            public void doBack() {
                finish();
            }
        }));



        // The D-day text is only updated when members exist; otherwise it keeps its previous
        // value.
        if(this.detailResultModel != null && this.detailResultModel.getMemberlist() != null && this.detailResultModel.getMemberlist().size() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("1위 ").append(this.detailResultModel.getMemberlist().get(0).getName()).append(" - ").append(FADUtil.stringToNumberComma(this.detailResultModel.getMemberlist().get(0).getTotalvote())).append(getString(R.string.common_vote_suffix_2));
            if(this.detailResultModel.getMemberlist().size() >= 2) {
                sb.append("2위 ").append(this.detailResultModel.getMemberlist().get(1).getName()).append(" - ").append(FADUtil.stringToNumberComma(this.detailResultModel.getMemberlist().get(1).getTotalvote())).append(getString(R.string.common_vote_suffix_2));
            }

            String enddatetime = FADUtil.dateToString(FADUtil.stringToDate(this.detailResultModel.getVotelist().get(0).getEnddatetime()));
            FADUtil.mmddhhmmToStringOfDate(enddatetime);

            // The substrings take characters 0-3, 5-6 and 8-9, so the string from dateToString
            // must start with a four-digit year, a separator, a two-digit month, a separator and a
            // two-digit day.
            String dDay = FADUtil.getDday(enddatetime.substring(0, 4), enddatetime.substring(5, 7), enddatetime.substring(8, 10));
            this.dDayTextView.setText(dDay);

        }
    }


    /**
     * Adapter over detailResultModel: six header rows built from the first vote list entry, then
     * one row per member. It keeps no list of its own and reads the activity fields on each call.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private CompetitionVoteReloadListener listener;
        private CompetitionVoteSortListener sortListener;

        public RecyclerAdapter(CompetitionVoteReloadListener listener, CompetitionVoteSortListener sortListener) {
            this.listener = listener;
            this.sortListener = sortListener;
        }

        /**
         * Banner from getNewAdInfoAPI; null until that request succeeds.
         */
        private FADADNewBannerModel mNewBannerInfo;
        public void setNewBannerInfo(FADADNewBannerModel model) {
            this.mNewBannerInfo = model;
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Any type not matched below, which covers every member position, gets a member row.
            // Layouts are inflated with FADUtil's localized context rather than the parent's.
            RecyclerView.ViewHolder holder;
            if(viewType == TYPE_IMG) {
                View view = LayoutInflater.from(FADUtil.getLocalizedContext(getApplicationContext())).inflate(R.layout.competition_vote_detail_img_header_view, parent, false);
                holder = new ImgHeaderViewHolder(view, this.listener);
            } else if(viewType == TYPE_DATE) {
                View view = LayoutInflater.from(FADUtil.getLocalizedContext(getApplicationContext())).inflate(R.layout.competition_vote_detail_date_view, parent, false);
                holder = new DateViewHolder(view);
            } else if(viewType == TYPE_DETAIL) {
                View view = LayoutInflater.from(FADUtil.getLocalizedContext(getApplicationContext())).inflate(R.layout.competition_vote_detail_explain_view, parent, false);
                // The explanation row starts from the activity's isExplainOpen value.
                holder = new ExplainViewHolder(view, this.listener, isExplainOpen);
            } else if(viewType == TYPE_AD_GET) {
                View view = LayoutInflater.from(FADUtil.getLocalizedContext(getApplicationContext())).inflate(R.layout.competition_vote_detail_get_ad_view, parent, false);
                holder = new GetAdViewHolder(view);
            } else if(viewType == TYPE_VOTE_GET) {
                View view = LayoutInflater.from(FADUtil.getLocalizedContext(getApplicationContext())).inflate(R.layout.competition_vote_detail_get_vote_view, parent, false);
                holder = new GetVoteViewHolder(view);
            } else if(viewType == TYPE_VOTE_SORT) {
                View view = LayoutInflater.from(FADUtil.getLocalizedContext(getApplicationContext())).inflate(R.layout.competition_vote_detail_sort_vote_view, parent, false);
                holder = new SortVoteViewHolder(view);
            } else {
                View view = LayoutInflater.from(FADUtil.getLocalizedContext(getApplicationContext())).inflate(R.layout.competition_vote_detail_contents_view, parent, false);
                holder = new MemberListViewHolder(view);
            }
            return holder;
        }



        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Header rows read entry 0 of the vote list, which exists whenever getItemCount
            // reports any rows.
            if(holder instanceof ImgHeaderViewHolder) {
                ImgHeaderViewHolder viewHolder = (ImgHeaderViewHolder)holder;
                viewHolder.onBind(detailResultModel.getVotelist().get(0).getMainimgurl());
            } else if(holder instanceof DateViewHolder){
                DateViewHolder viewHolder = (DateViewHolder)holder;
                viewHolder.onBind(detailResultModel.getVotelist().get(0).getDescription());
            } else if(holder instanceof ExplainViewHolder){
                ExplainViewHolder viewHolder = (ExplainViewHolder)holder;
                viewHolder.onBind(detailResultModel.getVotelist().get(0).getSubimgurl());
            } else if(holder instanceof GetAdViewHolder){
                GetAdViewHolder viewHolder = (GetAdViewHolder)holder;
                viewHolder.onBind(detailResultModel.getVotelist().get(0).getAdnoticeurl());
            } else if(holder instanceof MemberListViewHolder) {
                MemberListViewHolder viewHolder = (MemberListViewHolder)holder;
                // Members start at position 6: position 6 binds member 0 with rank 1, position 7
                // binds member 1 with rank 2.
                viewHolder.onBind(detailResultModel.getMemberlist().get(position - 6), position - 5, isSearchList);
            } else if(holder instanceof SortVoteViewHolder) {
                SortVoteViewHolder viewHolder = (SortVoteViewHolder) holder;
                // The listener is set on every bind because holders are created without it;
                // doSearch ignores input until it is set.
                viewHolder.setListener(this.sortListener);

                if(this.mNewBannerInfo != null) {
                    // The banner is bound only once it has loaded; the reloadRecycleView after the
                    // banner request rebinds this row with it.
                    viewHolder.setAdBind(this.mNewBannerInfo.getBanner().getMainimgurl(), this.mNewBannerInfo.getBanner().getLink(), CompetitionVoteActivity.this);
                }
            }
        }

        @Override
        public int getItemCount() {
            // With no vote entry there are no rows at all, not even headers. Otherwise the count
            // is members plus 6, e.g. 15 members give 21 rows, or just the 6 header rows when the
            // member list is empty.
            if(detailResultModel == null || detailResultModel.getVotelist() == null || detailResultModel.getVotelist().size() == 0) {
                return 0;
            } else {
                if(detailResultModel.getMemberlist().size() > 0) {
                    return detailResultModel.getMemberlist().size() + TYPE_VOTE_LIST;
                } else {
                    return TYPE_VOTE_LIST;
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            //0: img, 1: date, 2: detail, 3: ad, 4: get vote, 5: sort, rest: members
            if(position == 0) {
                return TYPE_IMG;
            } else if(position == 1) {
                return TYPE_DATE;
            } else if(position == 2) {
                return TYPE_DETAIL;
            } else if(position == 3) {
                return TYPE_AD_GET;
            } else if(position == 4) {
                return TYPE_VOTE_GET;
            }else if(position == 5) {
                return TYPE_VOTE_SORT;
            } else {
                // Member positions return the position itself, which the else branch of
                // onCreateViewHolder turns into a member row.
                return position;
            }
        }
    }

    /**
     * Copies one member plus the vote id and title into a CompetitionMemberCellViewModel and hands
     * it to the cell view with the COMPETITION action type.
     */
    private class MemberListViewHolder extends RecyclerView.ViewHolder {
        private CompetitionMemberCellView mCompetitionMemberCellView;

        public MemberListViewHolder(@NonNull View itemView) {
            super(itemView);
            this.mCompetitionMemberCellView = (CompetitionMemberCellView)itemView.findViewById(R.id.competition_vote_contents_cell_view);
        }

        public void onBind(FADCompetitionVoteMemberListModel model, Integer rank, Boolean isSearch) {
            CompetitionMemberCellViewModel cellViewModel = new CompetitionMemberCellViewModel();
            cellViewModel.setImgUrl(model.getMainimgurl());
            cellViewModel.setVoteId(voteId);
            cellViewModel.setNo(model.getNo());

            if(isSearch) {
                // Search results get rank 0, because their place in the filtered list is not their
                // standing.
                cellViewModel.setRank(0);
            } else {
                cellViewModel.setRank(rank);
            }

            cellViewModel.setName(model.getName());
            cellViewModel.setSelected(model.isSelected());
            // The title comes from the shared detail result, so binding needs a loaded vote list.
            cellViewModel.setTitle(detailResultModel.getVotelist().get(0).getTitle());
            cellViewModel.setTotalVote(model.getTotalvote());
            cellViewModel.setLikeCnt(model.getLikecnt());
            this.mCompetitionMemberCellView.setViewModel(cellViewModel, VoteActionType.COMPETITION, CompetitionVoteActivity.this);
        }
    }

    /**
     * Row holding the search field, the search button and the banner image. The keyword goes to
     * the activity's sort listener; the keyboard is closed first and the field cleared afterwards.
     */
    private class SortVoteViewHolder extends RecyclerView.ViewHolder {
        private CompetitionVoteSortListener listener;
        private ConstraintLayout mRootView;
        private EditText searchEditText;
        private ImageButton searchButton;
        private ImageView bannerImageView;

        private SoftKeyboard mSoftKeyboard;

        public SortVoteViewHolder(@NonNull View itemView) {
            super(itemView);

            mRootView = (ConstraintLayout)itemView.findViewById(R.id.event_list_search_cover);
            searchEditText = (EditText)itemView.findViewById(R.id.event_list_action_search_edit);
            searchButton = (ImageButton)itemView.findViewById(R.id.event_list_action_search_button);
            bannerImageView = (ImageView)itemView.findViewById(R.id.competition_list_new_banner_imageview);

            InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);

            // SoftKeyboard is built on the row's search cover layout with the system input
            // manager; doSearch uses it to hide the keyboard.
            mSoftKeyboard = new SoftKeyboard(mRootView, inputMethodManager);
            searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


                    // Any editor action, including the keyboard's search or enter key, runs the
                    // search and is consumed.
                    doSearch();
                    return true;
                }
            });

            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doSearch();
                }
            });
            checkSoftKeyboard();
        }

        public void setListener(CompetitionVoteSortListener listener) {
            this.listener = listener;
        }

        /**
         * Tapping the banner opens its link with an ACTION_VIEW intent in a new task. The image
         * loads into a custom target so the view's height can be set to keep the image's aspect
         * ratio at the view's width.
         */
        public void setAdBind(String mainImgUrl, String adURL, Activity mActivity) {
            this.bannerImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adURL));
                    browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(browserIntent);
                }
            });

            Glide.with(FADApplication.context).load(mainImgUrl).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                    int originWidth = resource.getIntrinsicWidth();
                    int originHeight = resource.getIntrinsicHeight();

                    // Height over width of the source: a 1200x400 image gives 0.333, so at a 1080
                    // px wide view the banner becomes 360 px tall.
                    float ratio = (float)originHeight / (float)originWidth;

                    int currentWidth = bannerImageView.getWidth();
                    // Before the first layout the view width is 0, so the full display width is
                    // used instead.
                    if(currentWidth == 0) {
                        currentWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
                    }

                    int newHeight = (int)(currentWidth * ratio);
                    bannerImageView.getLayoutParams().height = newHeight;
                    // requestLayout applies the new height.
                    bannerImageView.requestLayout();

                    bannerImageView.setImageDrawable(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        }

        /**
         * Does nothing until setListener has run. The field is cleared after the keyword is read,
         * so the box is empty while results show.
         */
        private void doSearch() {
            if(listener != null) {
                mSoftKeyboard.closeSoftKeyboard();
                listener.clickSearch(searchEditText.getText().toString());
                searchEditText.getText().clear();
            }
        }

        private void checkSoftKeyboard() {
            mSoftKeyboard.setSoftKeyboardCallback(new SoftKeyboard.SoftKeyboardChanged() {
                @Override
                public void onSoftKeyboardHide() {

                }

                @Override
                public void onSoftKeyboardShow() {

                }
            });
        }
    }

    /**
     * Row that opens the vote's ad notice URL in CommonWebViewActivity with the photo-apply title;
     * a null or empty URL makes the tap do nothing.
     */
    private class GetAdViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mRootView;
        private String mWebViewUrl;
        public GetAdViewHolder(@NonNull View itemView) {
            super(itemView);
            mRootView = (LinearLayout)itemView.findViewById(R.id.competition_vote_ad_entry_view);
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mWebViewUrl != null && !mWebViewUrl.isEmpty()) {
                        startActivity(CommonWebViewActivity.newIntent(CompetitionVoteActivity.this, getString(R.string.common_ad_photo_apply), mWebViewUrl, false));
                    }
                }
            });
        }

        public void onBind(String webViewUrl) {
            // Set on every bind, so the click uses the URL of the current vote detail.
            this.mWebViewUrl = webViewUrl;
        }
    }

    /**
     * Row that starts an ad load when created and, on a tap by a logged-in user, resolves the
     * advertising ID before opening SaveUpActivity; when that lookup fails an alert shows the
     * error message.
     */
    private class GetVoteViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mRootView;
        private CommonAdPopcornView mCommonAdPopcornView;

        public GetVoteViewHolder(@NonNull View itemView) {
            super(itemView);
            mRootView = (LinearLayout)itemView.findViewById(R.id.competition_vote_detail_get_entry_view);

            mCommonAdPopcornView = (CommonAdPopcornView) itemView.findViewById(R.id.competition_vote_detail_adpopcorn);
            // The ad is loaded once per holder, not per bind; onBindViewHolder has no branch for
            // this row.
            this.mCommonAdPopcornView.adLoad();

            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(LoginUtil.build().notLoginToast(CompetitionVoteActivity.this)) {
                        StaticValueUtil.setAdid(CompetitionVoteActivity.this, new StaticValueUtil.OnGoogleAdIdListener() {
                            @Override
                            public void onSuccess(AdvertisingIdClient.Info info) {
                                startActivity(SaveUpActivity.newIntent(getApplicationContext()));
                            }

                            @Override
                            public void onFail() {
                                FADAlertDialog.singleButtonShowAlert(CompetitionVoteActivity.this, "", getString(R.string.request_advertising_id_error_message), null);
                            }
                        });
                    }
                }
            });
        }

        public void onBind() {

        }
    }

    /**
     * Shows the vote description text after passing it through FADUtil.decodeValue.
     */
    private class DateViewHolder extends RecyclerView.ViewHolder {
        private TextView dataTextView;
        public DateViewHolder(@NonNull View itemView) {
            super(itemView);
            this.dataTextView = (TextView)itemView.findViewById(R.id.competition_vote_detail_active_data_text_view);
        }

        public void onBind(String date) {
            this.dataTextView.setText(FADUtil.decodeValue(date));
        }
    }

    /**
     * Collapsible explanation image. A tap before the image has loaded retries the load; later
     * taps toggle the image and arrow and ask the adapter to redraw through the reload listener.
     */
    private class ExplainViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout explainView;
        private ImageView mOpenImageView;
        private ImageView mDescriptionExplainImageView;
        private String mImgUrl;
        private CompetitionVoteReloadListener listener;

        /**
         * Set after the first successful load; it decides what a tap does and limits the redraw in
         * load() to once.
         */
        private boolean isExplainImageLoadComplete = false;
        private boolean isOpened = false;

        public ExplainViewHolder(@NonNull View itemView, CompetitionVoteReloadListener listener, boolean isOpened) {
            super(itemView);
            this.listener = listener;
            this.isOpened = isOpened;
            this.explainView = (LinearLayout)itemView.findViewById(R.id.competition_vote_detail_explain_view);
            this.mOpenImageView = (ImageView) itemView.findViewById(R.id.competition_vote_detail_explain_view_img);
            this.mDescriptionExplainImageView = (ImageView)itemView.findViewById(R.id.competition_vote_detail_explain_image_view);
            this.explainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isExplainImageLoadComplete) {
                        load();
                    } else {
                        // Acts on the state before the flip: a closed row shows the image with the
                        // close arrow, then isOpened is inverted.
                        setExplainViewAction();
                        ExplainViewHolder.this.isOpened = !ExplainViewHolder.this.isOpened;
                        listener.onReload();
                    }
                }
            });
        }

        private void setExplainViewAction() {
            if(!isOpened) {
                mOpenImageView.setImageDrawable(getDrawable(R.drawable.arrow_close));
                mDescriptionExplainImageView.setVisibility(View.VISIBLE);
            } else {
                mOpenImageView.setImageDrawable(getDrawable(R.drawable.arrow_open));
                mDescriptionExplainImageView.setVisibility(View.GONE);
            }
        }

        /**
         * Loads the explanation bitmap at high priority and sizes the view to screen width minus
         * 40 px, keeping the aspect ratio.
         */
        private void load() {
            Glide.with(FADApplication.context).asBitmap().load(this.mImgUrl).priority(Priority.HIGH).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                    Display display = getWindowManager().getDefaultDisplay();
                    Point outSize = new Point();
                    display.getSize(outSize);
                    int defaultWidth = outSize.x - (20 * 2);
                    // Integer math, multiplication first: on a 1080 px screen the width is 1040,
                    // so an 800x1200 image gives 1040*1200/800 = 1560 px.
                    int drawHeight = defaultWidth * resource.getHeight() / resource.getWidth();

                    mDescriptionExplainImageView.getLayoutParams().height = drawHeight;
                    mDescriptionExplainImageView.setImageBitmap(resource);
                    // Only the first successful load asks for a redraw. The redraw rebinds this
                    // row, which calls load() again, so without this check the two would keep
                    // triggering each other.
                    if(!isExplainImageLoadComplete) {
                        listener.onReload();
                    }
                    isExplainImageLoadComplete = true;
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        }

        /**
         * Stores the trimmed URL and reloads the image on every bind; the URL must be non-null
         * because trim is called on it.
         */
        public void onBind(String imgUrl) {
            this.mImgUrl = imgUrl;
            this.mImgUrl = this.mImgUrl.trim();

            load();
        }
    }

    /**
     * Header image whose height is fixed at construction to screen width * 734 / 1440; a 1080 px
     * screen gives 550 px (792720 / 1440, truncated).
     */
    private class ImgHeaderViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;
        private CompetitionVoteReloadListener listener;
        public ImgHeaderViewHolder(@NonNull View itemView, CompetitionVoteReloadListener listener) {
            super(itemView);
            this.listener = listener;
            this.mImageView = (ImageView)itemView.findViewById(R.id.competition_vote_detail_img_header);
            this.mImageView.setClipToOutline(true);

            Display display = getWindowManager().getDefaultDisplay();
            Point outSize = new Point();
            display.getSize(outSize);
            int defaultWidth = outSize.x * 734 / 1440;

            this.mImageView.getLayoutParams().height = defaultWidth;
        }

        public void onBind(String urlString) {
            Glide.with(FADApplication.context).load(urlString).into(mImageView);
            // The view is made visible as soon as the load starts, not when it finishes.
            this.mImageView.setVisibility(View.VISIBLE);

        }
    }
}
