/*
 * Fragment that shows a paged vote ranking with a sort choice, a three-slot top row, a banner row,
 * search, vote and member-detail screens. getApi fetches one page: the first response of a load is
 * split into a top-three model and a remainder model, and later pages are appended to the
 * remainder. RecyclerAdapter derives its row count and row types from those shared fields: header
 * at 0, top three at 1, banner at 2, then ranked rows or a single empty row. rankRequestGeneration
 * lets a fresh load ignore responses to requests issued before it. Results from the launched
 * screens trigger either a reload of every page loaded so far or a restart from page 1.
 */
package com.lanvoro.android.fanadvertise.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanvoro.android.fanadvertise.Activity.Notice.NoticePopupActivity;
import com.lanvoro.android.fanadvertise.Activity.Notice.NoticePopupPhotoCardActivity;
import com.lanvoro.android.fanadvertise.Activity.Notice.NoticePopupWebViewActivity;
import com.lanvoro.android.fanadvertise.Activity.Rank.RankMemberDetailActivity;
import com.lanvoro.android.fanadvertise.Activity.Rank.RankSearchActivity;
import com.lanvoro.android.fanadvertise.Activity.Vote.VoteActionActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADADRollingModel;
import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainRankModel;
import com.lanvoro.android.fanadvertise.Common.Model.Popup.FADPopupNoticeEachModel;
import com.lanvoro.android.fanadvertise.Common.Model.Popup.FADPopupNoticeModel;
import com.lanvoro.android.fanadvertise.Common.Model.Popup.FADPopupNoticeStoreModel;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.FADRankVoteListModel;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.FADRankVoteListSortType;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkFailListener;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADFirebaseUtil;
import com.lanvoro.android.fanadvertise.Common.Util.FADSharedPreferenceUtil;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.View.CommonBannerView;
import com.lanvoro.android.fanadvertise.Common.View.RankLineTopView2;
import com.lanvoro.android.fanadvertise.Common.View.RankLineView2;
import com.lanvoro.android.fanadvertise.Common.View.RankLineViewListener;
import com.lanvoro.android.fanadvertise.Fragment.Listener.ListLoadCompleteListener;
import com.lanvoro.android.fanadvertise.MainActivity;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Competition.CompetitionMemberCellViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.NoticePopup.NoticePopupPhotoCardViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.RankLineViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Vote.VoteAcitivtyViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Vote.VoteActionType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RankFragment extends Fragment {

    /**
     * Set only in onAttach and only when the context is an Activity; every launch and login check
     * below uses it.
     */
    private Activity mActivity;

    private RecyclerView mRecyclerView;
    private LinearLayout mLoadingCover;
    private ProgressBar mLoading;
    private RecyclerAdapter mRecyclerAdapter;
    /**
     * Bound to the main looper, so the delayed loading runnable touches the cover views on the UI
     * thread.
     */
    private Handler loadingHandler = new Handler(Looper.getMainLooper());
    /**
     * The latest delayed "show loading" task from initRankListAPI, kept so completion can remove
     * it from the handler.
     */
    private Runnable showLoadingRunnable;
    /**
     * Checked inside the delayed task; completion sets it true so the cover cannot appear after
     * the data has arrived.
     */
    private boolean isLoadingCancelled = false;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private FADPopupNoticeModel mPopupNoticeModel;

    /**
     * Filled by getAdInfoAPI on a "200" code; the banner row binds only when this and its banner
     * are present.
     */
    private FADADRollingModel mADRollingInfo;

    /**
     * Cursor for the sequential reload chain; it walks from 1 up to page and is put back to 1 when
     * the chain ends.
     */
    private Integer tempPage = 1;

    /**
     * Highest page requested so far; the scroll listener raises it, initRankListAPI resets it to
     * 1, and a reload walks up to it.
     */
    private Integer page = 1;

    /**
     * Read by getApi when each request is issued, so the header buttons must set it before
     * starting a reload.
     */
    private FADRankVoteListSortType mSortType = FADRankVoteListSortType.MONTH;
    /**
     * Used for vote, search and list-row detail screens; an OK result with data reloads every page
     * loaded so far.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * Used only for top-three detail screens; an OK result with data restarts the list from page
     * 1.
     */
    private ActivityResultLauncher<Intent> detailTopActivityResultLauncher;
    /**
     * Allows one scroll-triggered page request at a time; false from request until its completion
     * callback.
     */
    private boolean isPageLoadingComplete = true;

    /**
     * Null means the next accepted response is treated as page 1 and split; afterwards only its
     * total page count is updated by later pages.
     */
    private FADRankVoteListModel mFADRankVoteListModel;

    /**
     * Advanced on each full reload; responses to requests issued before it changed are ignored.
     */
    private int rankRequestGeneration = 0;

    /**
     * Holds at most the first three entries of page 1, in response order, shown in the top row.
     */
    private FADRankVoteListModel mTopRankVoteListModel;
    /**
     * Entries from index 3 of page 1 onward plus every later page; the list rows read it by
     * position.
     */
    private FADRankVoteListModel mNoTopRankVoteListModel;

    /**
     * Row layout: position 0 header, 1 top three, 2 banner, 3 onward ranked rows, or one empty row
     * when there are none.
     */
    private final int TYPE_HEADER = 0;

    private final int TYPE_TOP_HEADER = 1;

    private final int TYPE_BUTTON = 2;

    private final int TYPE_EMPTY = 3;

    private final int TYPE_LIST_CONTENTS = 4;

    private Integer topCnt = 0;

    private Integer bottomCnt = 0;

    public static RankFragment newInstance() {
        return new RankFragment();
    }

    /**
     * A non-Activity context leaves mActivity as it was.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.mActivity = (Activity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Rebinds every row, because the item count and view types are recomputed from the shared
     * model fields; requires onCreateView to have created the adapter.
     */
    public void reloadRecycleView() {
        mRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Clearing the model and advancing the generation makes the chain's first response be split
     * anew and drops replies to older requests. Example: page is 3, so pages 1, 2 and 3 are
     * fetched in turn.
     */
    private void initPageAllAPICall(ListLoadCompleteListener listener) {
        this.mFADRankVoteListModel = null;
        this.rankRequestGeneration++;
        recurisonPageAllAPICall(listener);
    }

    // Reloads every page from tempPage up to the current page, one request after another.
    private void recurisonPageAllAPICall(ListLoadCompleteListener listener) {
        // Each request starts only in the previous one's completion callback, so page 1 arrives
        // first and is split, and later pages append in order.
        if (tempPage <= page) {
            getApi(tempPage, new ListLoadCompleteListener() {
                @Override
                public void doCompleteAPI() {
                    tempPage++;
                    recurisonPageAllAPICall(listener);
                }
            });
        } else {
            // Resetting here lets the next chain start again from page 1; the caller's listener
            // runs after the last page completes.
            tempPage = 1;
            if (listener != null) {
                listener.doCompleteAPI();
            }
        }
    }

    /**
     * Starts a fresh load from page 1 with the current sort; used at creation, on swipe refresh,
     * on a sort change and after a top-three detail screen.
     */
    public void initRankListAPI() {
        this.mFADRankVoteListModel = null;
        this.rankRequestGeneration++;
        this.isLoadingCancelled = false;
        this.page = 1;
        if (this.mLoadingCover != null || this.mLoading != null) {
            // Only show the loading cover if the request takes longer than the delay.
            showLoadingRunnable = () -> {
                if (!isLoadingCancelled) {
                    mLoadingCover.setVisibility(View.VISIBLE);
                    mLoading.setVisibility(View.VISIBLE);
                }
            };
            // 1500 ms delay: a response that arrives after 1.2 s never shows the cover; one that
            // takes 3 s shows it from 1.5 s until completion.
            loadingHandler.postDelayed(showLoadingRunnable, 1500);
        }
        getApi(page, new ListLoadCompleteListener() {
            @Override
            public void doCompleteAPI() {
                if (mLoadingCover != null || mLoading != null) {
                    // Setting the flag and removing the queued task together keep the cover from
                    // appearing once the data is in.
                    isLoadingCancelled = true;
                    loadingHandler.removeCallbacks(showLoadingRunnable);
                    mLoadingCover.setVisibility(View.GONE);
                    mLoading.setVisibility(View.GONE);
                    // Ad info is requested after the rank list, and its callback reloads again so
                    // the banner row can bind once mADRollingInfo is set.
                    getAdInfoAPI(new ListLoadCompleteListener() {
                        @Override
                        public void doCompleteAPI() {
                            reloadRecycleView();
                        }
                    });
                }
                // Rebinds at once with the rank data, without waiting for the ad request.
                reloadRecycleView();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Fetches the "rank" notice popup and passes it on to the photo-card request; a failure passes
     * null, and a null body ends the chain.
     */
    private void getPopupAPI() {
        FADNetworkManager mFADNetworkManager = new FADNetworkManager();
        mFADNetworkManager.getNoticePopup("rank", new Callback<FADPopupNoticeModel>() {
            @Override
            public void onResponse(Call<FADPopupNoticeModel> call, Response<FADPopupNoticeModel> response) {
                FADPopupNoticeModel getPopupNoticeModel = response.body();
                if (getPopupNoticeModel == null) {
                    return;
                }
                getFanPhotoPopupAPI(getPopupNoticeModel);
            }

            @Override
            public void onFailure(Call<FADPopupNoticeModel> call, Throwable t) {
                getFanPhotoPopupAPI(null);
            }
        });
    }

    /**
     * Launches a photo-card popup for the first entry when the code is "200",
     * MainActivity.R_IS_PHOTO_POPUP_CLOSE is false and the list is not empty. Only then is the
     * notice model from getPopupAPI handed to setPopupNoticeModel. A failure does nothing.
     */
    private void getFanPhotoPopupAPI(FADPopupNoticeModel noticeModel) {
        FADNetworkManager mFADNetworkManager = new FADNetworkManager();
        mFADNetworkManager.getFanPhotoPopupAPI(new Callback<FADPopupNoticeModel>() {
            @Override
            public void onResponse(Call<FADPopupNoticeModel> call, Response<FADPopupNoticeModel> response) {
                FADPopupNoticeModel getPopupNoticeModel = response.body();
                if (getPopupNoticeModel == null) {
                    return;
                }
                if (getPopupNoticeModel.getCode().equals("200")) {

                    if (MainActivity.R_IS_PHOTO_POPUP_CLOSE == false) {
                        if (mActivity != null && !getPopupNoticeModel.getPopupnoticelist().isEmpty()) {
                            FADPopupNoticeEachModel each = getPopupNoticeModel.getPopupnoticelist().get(0);
                            NoticePopupPhotoCardViewModel photoCardViewModel = new NoticePopupPhotoCardViewModel(each.getNo(), each.getProfileimgurl(), each.getNickname(), each.getStar(), each.getInserteddatetime(), each.getBannerimgurl());
                            if (mActivity != null) {
                                mActivity.startActivity(NoticePopupPhotoCardActivity.newIntent(mActivity, photoCardViewModel));
                            }
                            if (noticeModel != null) {
                                setPopupNoticeModel(noticeModel);
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<FADPopupNoticeModel> call, Throwable t) {

            }
        });
    }

    /**
     * Issues one page request for the current sort. Every path shown (null body, stale or
     * non-"200" reply, success, failure, network fail listener) calls the listener, so the reload
     * chain and loading covers are released in each case.
     */
    public void getApi(Integer pageNo, ListLoadCompleteListener listener) {
        FADNetworkManager mFADNetworkManager = new FADNetworkManager();
        // Captured at issue time; a reload started while this request is in flight advances the
        // field, and the reply is then ignored.
        final int requestGeneration = rankRequestGeneration;
        mFADNetworkManager.getRankList(mSortType, pageNo, new Callback<FADRankVoteListModel>() {
            @Override
            public void onResponse(Call<FADRankVoteListModel> call, Response<FADRankVoteListModel> response) {
                FADRankVoteListModel getRankVoteListModel = response.body();
                if (getRankVoteListModel == null) {
                    listener.doCompleteAPI();
                    return;
                }
                // Only a reply to the current load with code "200" changes the models; others
                // still complete through the listener below.
                if (requestGeneration == rankRequestGeneration && getRankVoteListModel.getCode() != null && getRankVoteListModel.getCode().equals("200")) {
                    if (mFADRankVoteListModel == null) {
                        // First page: split the top three from the rest of the list.
                        mFADRankVoteListModel = getRankVoteListModel;
                        mTopRankVoteListModel = new FADRankVoteListModel();
                        mNoTopRankVoteListModel = new FADRankVoteListModel();
                        List<FADMainRankModel> getTopRankModel = new ArrayList<>();
                        List<FADMainRankModel> getNoTopRankModel = new ArrayList<>();

                        // Example: a page of 10 entries puts indices 0–2 in the top model and 3–9,
                        // seven entries, in the remainder.
                        for (int i = 0; i < mFADRankVoteListModel.getRanklist().size(); i++) {
                            if (i < 3) {
                                getTopRankModel.add(mFADRankVoteListModel.getRanklist().get(i));
                            } else {
                                getNoTopRankModel.add(mFADRankVoteListModel.getRanklist().get(i));
                            }

                        }

                        mTopRankVoteListModel.setCode(mFADRankVoteListModel.getCode());
                        mTopRankVoteListModel.setMessage(mFADRankVoteListModel.getMessage());
                        mTopRankVoteListModel.setRanklist(getTopRankModel);

                        mNoTopRankVoteListModel.setCode(mFADRankVoteListModel.getCode());
                        mNoTopRankVoteListModel.setMessage(mFADRankVoteListModel.getMessage());
                        mNoTopRankVoteListModel.setRanklist(getNoTopRankModel);

                    } else {
                        // Later pages refresh the total page count used by the scroll listener and
                        // append only to the remainder list; the top three stay from page 1.
                        mFADRankVoteListModel.setTotalpage(getRankVoteListModel.getTotalpage());
                        mNoTopRankVoteListModel.addRankList(getRankVoteListModel.getRanklist());
                    }
                }
                // Called even for stale or non-"200" replies, so callers can hide loading and move
                // on.
                listener.doCompleteAPI();
            }

            @Override
            public void onFailure(Call<FADRankVoteListModel> call, Throwable t) {
                listener.doCompleteAPI();
            }
        }, new FADNetworkFailListener() {
            @Override
            public void onFail() {
                // Clearing all three models makes the adapter fall back to its four placeholder
                // rows on the next reload.
                mFADRankVoteListModel = null;
                mTopRankVoteListModel = null;
                mNoTopRankVoteListModel = null;
                listener.doCompleteAPI();
            }
        });
    }

    /**
     * Stores the ad model on a "200" code; the listener runs only then or on failure, and a null
     * body returns without calling it.
     */
    public void getAdInfoAPI(ListLoadCompleteListener listener) {
        FADNetworkManager mFADNetworkManager = new FADNetworkManager();
        mFADNetworkManager.getAdInfo(null, "",new Callback<FADADRollingModel>() {
            @Override
            public void onResponse(Call<FADADRollingModel> call, Response<FADADRollingModel> response) {
                FADADRollingModel model = response.body();
                if (model == null) {
                    return;
                }
                if (model.getCode().equals("200")) {
                    mADRollingInfo = model;
                    listener.doCompleteAPI();
                }
            }

            @Override
            public void onFailure(Call<FADADRollingModel> call, Throwable t) {
                listener.doCompleteAPI();
            }
        });
    }

    /**
     * Goes through activityResultLauncher, so an OK result from the vote screen reloads all loaded
     * pages.
     */
    private void setVoteAction(VoteAcitivtyViewModel model) {
        Intent intent = VoteActionActivity.newIntent(mActivity, model);
        activityResultLauncher.launch(intent);
    }

    /**
     * Decides whether to show the first notice: it stops on an empty list, on a dismissal stored
     * under that notice's number less than a day ago, on MainActivity.R_IS_POPUP_CLOSE, or when
     * the notice's eng flag is "y" and FADUtil.isKoreaLang() is true. Otherwise it picks the popup
     * or the web-view screen.
     */
    private void setPopupNoticeModel(FADPopupNoticeModel mPopupNoticeModel) {
        this.mPopupNoticeModel = mPopupNoticeModel;

        if (mPopupNoticeModel.getPopupnoticelist().size() <= 0) {
            return;
        }

        FADPopupNoticeStoreModel mFADPopupNoticeStoreModel = (FADPopupNoticeStoreModel) FADSharedPreferenceUtil.build("FAD_SHARED").getObj(this.mPopupNoticeModel.getPopupnoticelist().get(0).getNo(), FADPopupNoticeStoreModel.class);

        if (mFADPopupNoticeStoreModel != null) {
            // Skip the popup if it was dismissed less than a day ago.
            Date mDate = new Date();
            long checkMillisecond = (mDate.getTime() - mFADPopupNoticeStoreModel.getDateTime());
            // Integer division truncates to whole days: 90,000,000 ms gives 1 and the popup is
            // shown; 50,000,000 ms gives 0 and it is skipped. Math.abs makes a stored time under a
            // day ahead also give 0.
            long checkDate = Math.abs(checkMillisecond / 86400000);

            if (checkDate < 1) {
                return;
            }
        }

        if (MainActivity.R_IS_POPUP_CLOSE) {
            return;
        }

        if (this.mPopupNoticeModel.getPopupnoticelist().get(0).getEng().equals("y") && FADUtil.isKoreaLang()) {
            return;
        }

        // A popupyn value of "y" uses NoticePopupActivity; any other value uses the web-view
        // screen.
        if (this.mPopupNoticeModel.getPopupnoticelist().get(0).getPopupyn().equals("y")) {
            // Starting a screen from a finishing activity is skipped.
            if (!mActivity.isFinishing()) {
                mActivity.startActivity(NoticePopupActivity.newIntent(mActivity, mPopupNoticeModel, "RANK"));
            }
        } else {
            if (!mActivity.isFinishing()) {
                mActivity.startActivity(NoticePopupWebViewActivity.newIntent(mActivity, mPopupNoticeModel, "RANK"));
            }

        }
    }

    /**
     * Wires the views, then registers both result launchers before the fragment reaches STARTED,
     * as the Activity Result API requires. Last it starts the popup chain, attaches the scroll
     * listener and begins the first load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View cell = inflater.inflate(R.layout.fragment_rank, container, false);

        mRecyclerView = cell.findViewById(R.id.rank_list);
        mLoadingCover = cell.findViewById(R.id.rank_fragment_loading_cover);
        mLoading = cell.findViewById(R.id.rank_fragment_loading);

        mRecyclerAdapter = new RecyclerAdapter();

        mRecyclerView.setAdapter(mRecyclerAdapter);

        // Swallow touches while the loading cover is shown.
        mLoadingCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        mSwipeRefreshLayout = cell.findViewById(R.id.rank_fragment_swipe_layout);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initRankListAPI();
                // The swipe spinner is cleared at once; the delayed loading cover from
                // initRankListAPI serves as the progress indicator instead.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                if (result.getData() != null) {
                    // Unlike initRankListAPI, this reload shows the cover immediately and hides it
                    // only after every loaded page has been fetched again.
                    mLoadingCover.setVisibility(View.VISIBLE);
                    mLoading.setVisibility(View.VISIBLE);
                    initPageAllAPICall(new ListLoadCompleteListener() {
                        @Override
                        public void doCompleteAPI() {
                            mLoadingCover.setVisibility(View.GONE);
                            mLoading.setVisibility(View.GONE);
                            reloadRecycleView();
                        }
                    });
                }
            }
        });

        detailTopActivityResultLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        if (result.getData() != null) {
                            // A top-three detail result restarts from page 1 instead of reloading
                            // all pages.
                            initRankListAPI();
                        }
                    }
                });

        getPopupAPI();
        checkLastItem();
        initRankListAPI();

        return cell;
    }

    /**
     * Adapter with no list of its own: counts, view types and bound data all come from the
     * fragment's shared model fields.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder viewHolder;

            // Maps each view type to its layout and holder; any type not listed,
            // TYPE_LIST_CONTENTS included, gets a ranked-row holder.
            if (viewType == TYPE_HEADER) {
                View cell = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rank_main_header, parent, false);
                viewHolder = new MainHeaderViewHolder(cell);
            } else if (viewType == TYPE_TOP_HEADER) {
                View cell = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rank_main_list_top_contents, parent, false);
                viewHolder = new TopContentsViewHolder(cell);
            } else if (viewType == TYPE_BUTTON) {
                View cell = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rank_main_vote_contents, parent, false);
                viewHolder = new VoteContentsViewHolder(cell);
            } else if (viewType == TYPE_EMPTY) {
                View cell = LayoutInflater.from(getActivity()).inflate(R.layout.vote_detail_empty, parent, false);
                viewHolder = new VoteEmptyContentsViewHolder(cell);
            } else {
                View cell = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rank_main_list_contents, parent, false);
                viewHolder = new ListContentsViewHolder(cell);
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof TopContentsViewHolder) {
                TopContentsViewHolder mViewHolder = (TopContentsViewHolder) holder;
                // Before page 1 is in, or after a network failure, the top row hides its three
                // slots instead of binding.
                if ((mFADRankVoteListModel == null) || (mTopRankVoteListModel == null) || mTopRankVoteListModel.getRanklist() == null) {
                    mViewHolder.onEmptyBind();
                } else{
                    mViewHolder.onBind(mTopRankVoteListModel.getRanklist(),mFADRankVoteListModel.getBoldvote());
                }
            }

            if (holder instanceof ListContentsViewHolder) {
                ListContentsViewHolder mViewHolder = (ListContentsViewHolder) holder;
                // With no remainder data the row is left as it was, without binding.
                if ((mFADRankVoteListModel == null) || (mNoTopRankVoteListModel == null) || mNoTopRankVoteListModel.getRanklist() == null) {

                } else{
                    if (mTopRankVoteListModel == null || mTopRankVoteListModel.getRanklist() == null) {
                        // Subtracts the rows above the ranked list to index the remainder:
                        // position 5 minus 3 gives index 2, shown as rank 6 when the top row holds
                        // three.
                        mViewHolder.onBind(mNoTopRankVoteListModel.getRanklist().get(position - 2),position - 2,mFADRankVoteListModel.getBoldvote());
                    } else {
                        mViewHolder.onBind(mNoTopRankVoteListModel.getRanklist().get(position - 3),position - 3,mFADRankVoteListModel.getBoldvote());
                    }
                }
            }

            if (holder instanceof VoteContentsViewHolder) {
                VoteContentsViewHolder mViewHolder = (VoteContentsViewHolder) holder;
                // The banner holder binds only once ad info with a banner has arrived; the reload
                // from getAdInfoAPI triggers this.
                if ((mADRollingInfo != null) && (mADRollingInfo.getBanner() != null)) {
                    mViewHolder.onBind();
                }
            }

        }

        @Override
        public int getItemCount() {

            // With top entries present there are three fixed rows plus one per remainder entry: a
            // 20-entry page 1 gives 3 + 17 = 20 rows.
            if ((mTopRankVoteListModel != null && mTopRankVoteListModel.getRanklist() != null && mTopRankVoteListModel.getRanklist().size() > 0) || (mTopRankVoteListModel != null && mTopRankVoteListModel.getRanklist() != null && mTopRankVoteListModel.getRanklist().size() > 0)) {

                int getCnt;

                if (mTopRankVoteListModel == null || mTopRankVoteListModel.getRanklist() == null) {
                    getCnt = 1;
                } else {
                    getCnt = 3;
                }

                if (mNoTopRankVoteListModel == null || mNoTopRankVoteListModel.getRanklist() == null) {
                    return getCnt;
                }

                return getCnt + mNoTopRankVoteListModel.getRanklist().size();
            } else {
                // Without top entries there are four rows: header, empty top row, banner and the
                // empty-list row.
                return 4;
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            if (position == 1) {
                return TYPE_TOP_HEADER;
            }
            if (position == 2) {
                return TYPE_BUTTON;
            }
            // Past the fixed rows, a missing or empty remainder turns position 3 into the single
            // empty-list row.
            if ((mNoTopRankVoteListModel == null || mNoTopRankVoteListModel.getRanklist() == null || mNoTopRankVoteListModel.getRanklist().size() <= 0)) {
                return TYPE_EMPTY;
            }
            return TYPE_LIST_CONTENTS;
        }

    }

    /**
     * Binds the three top slots, each with a vote action and a detail action for its entry.
     */
    private class TopContentsViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout mRootView;
        private RankLineTopView2 mFirstRankView;
        private RankLineTopView2 mSecondRankView;
        private RankLineTopView2 mThirdRankView;

        public TopContentsViewHolder(@NonNull View itemView) {
            super(itemView);

            mRootView = itemView.findViewById(R.id.rank_main_line_view_top_cover);

            mFirstRankView = itemView.findViewById(R.id.rank_main_line_view_first);
            mSecondRankView = itemView.findViewById(R.id.rank_main_line_view_second);
            mThirdRankView = itemView.findViewById(R.id.rank_main_line_view_third);
        }

        /**
         * INVISIBLE keeps the slots' space, so the row keeps its size while data is missing.
         */
        public void onEmptyBind(){
            mFirstRankView.setVisibility(View.INVISIBLE);
            mSecondRankView.setVisibility(View.INVISIBLE);
            mThirdRankView.setVisibility(View.INVISIBLE);
        }

        /**
         * An empty list hides the whole row; otherwise slots beyond the list size are made
         * INVISIBLE, so one entry shows only the first slot.
         */
        public void onBind(List<FADMainRankModel> contents,Integer boldVote) {

            if (contents == null || contents.size() <= 0) {
                mRootView.setVisibility(View.GONE);
                return;
            }

            mRootView.setVisibility(View.VISIBLE);


            if (contents.size() >= 1) {
                mFirstRankView.setVisibility(View.VISIBLE);
                mFirstRankView.setViewModel(new RankLineViewModel(1, contents.get(0).getMainimgurl(), contents.get(0).getName(), Integer.valueOf(contents.get(0).getTotalstar()),boldVote), new RankLineViewListener() {
                    @Override
                    public void onVoteClick() {

                        // Proceeds only when LoginUtil.notLoginToast returns true; the vote screen
                        // then gets this slot's image, name and number.
                        if (LoginUtil.build().notLoginToast(mActivity)) {
                            VoteAcitivtyViewModel model = new VoteAcitivtyViewModel();

                            model.setImageUrl(contents.get(0).getMainimgurl());
                            model.setMemberName(contents.get(0).getName());
                            model.setNo(contents.get(0).getNo());
                            model.setVoteActionType(VoteActionType.RANK);

                            setVoteAction(model);
                        }
                    }

                    @Override
                    public void onPageClick() {
                        moveMemberDetail(contents.get(0),1);
                    }
                });
            }

            // With one entry, the second and third slots from an earlier bind are hidden.
            if (contents.size() == 1) {
                mSecondRankView.setVisibility(View.INVISIBLE);
                mThirdRankView.setVisibility(View.INVISIBLE);
            }

            if (contents.size() >= 2) {
                mSecondRankView.setVisibility(View.VISIBLE);
                mSecondRankView.setViewModel(new RankLineViewModel(2, contents.get(1).getMainimgurl(), contents.get(1).getName(), Integer.valueOf(contents.get(1).getTotalstar()),boldVote), new RankLineViewListener() {
                    @Override
                    public void onVoteClick() {

                        if (LoginUtil.build().notLoginToast(mActivity)) {
                            VoteAcitivtyViewModel model = new VoteAcitivtyViewModel();

                            model.setImageUrl(contents.get(1).getMainimgurl());
                            model.setMemberName(contents.get(1).getName());
                            model.setNo(contents.get(1).getNo());
                            model.setVoteActionType(VoteActionType.RANK);

                            setVoteAction(model);
                        }
                    }

                    @Override
                    public void onPageClick() {
                        moveMemberDetail(contents.get(1),2);
                    }
                });
            }

            // With two entries, only the third slot is hidden.
            if (contents.size() == 2) {
                mThirdRankView.setVisibility(View.INVISIBLE);
            }

            if (contents.size() >= 3) {
                mThirdRankView.setVisibility(View.VISIBLE);
                mThirdRankView.setViewModel(new RankLineViewModel(3, contents.get(2).getMainimgurl(), contents.get(2).getName(), Integer.valueOf(contents.get(2).getTotalstar()),boldVote), new RankLineViewListener() {
                    @Override
                    public void onVoteClick() {

                        if (LoginUtil.build().notLoginToast(mActivity)) {
                            VoteAcitivtyViewModel model = new VoteAcitivtyViewModel();

                            model.setImageUrl(contents.get(2).getMainimgurl());
                            model.setMemberName(contents.get(2).getName());
                            model.setNo(contents.get(2).getNo());
                            model.setVoteActionType(VoteActionType.RANK);

                            setVoteAction(model);
                        }
                    }

                    @Override
                    public void onPageClick() {
                        moveMemberDetail(contents.get(2),3);
                    }
                });
            }
        }

        /**
         * Uses the same login check, then opens detail with the fixed slot rank 1–3 through the
         * launcher that restarts from page 1 on an OK result.
         */
        private void moveMemberDetail(FADMainRankModel model,int rank) {
            if (!LoginUtil.build().notLoginToast(mActivity)) {
                return;
            }
            CompetitionMemberCellViewModel cellViewModel = new CompetitionMemberCellViewModel();

            cellViewModel.setImgUrl(model.getMainimgurl());
            cellViewModel.setVoteId(model.getNo());
            cellViewModel.setRank(rank);
            cellViewModel.setName(model.getName());
            cellViewModel.setSelected(false);
            cellViewModel.setTitle(model.getName());
            cellViewModel.setTotalVote(model.getTotalstar());
            detailTopActivityResultLauncher.launch(RankMemberDetailActivity.newIntent(mActivity, cellViewModel));
        }

    }

    /**
     * Binds one remainder entry; its displayed rank continues after the top three.
     */
    private class ListContentsViewHolder extends RecyclerView.ViewHolder {

        private RankLineView2 mRankLineView;

        private FADMainRankModel mRankModel;

        public ListContentsViewHolder(@NonNull View itemView) {
            super(itemView);
            mRankLineView = itemView.findViewById(R.id.rank_main_line_view);
        }


        /**
         * The rank shown is the top-list size plus idx + 1: with three top entries, idx 0 shows as
         * 4; with no top list it shows as idx + 1.
         */
        public void onBind(FADMainRankModel mRankModel, int idx, Integer boldVote) {
            this.mRankModel = mRankModel;
            mRankLineView.setViewModel(new RankLineViewModel(mTopRankVoteListModel != null && mTopRankVoteListModel.getRanklist() != null ? mTopRankVoteListModel.getRanklist().size() + (idx + 1) : idx + 1, this.mRankModel.getMainimgurl(), this.mRankModel.getName(), Integer.valueOf(this.mRankModel.getTotalstar()),boldVote), new RankLineViewListener() {
                @Override
                public void onVoteClick() {

                    // When the login check passes, a Firebase event carrying the member name
                    // (empty if null) is sent before the vote screen opens.
                    if (LoginUtil.build().notLoginToast(mActivity)) {

                        Map<String, String> params = new HashMap<String, String>();
                        params.put("RANK_MAIN_VOTE_NON_TOP_BTN_NAME",mRankModel.getName() == null ? "" : mRankModel.getName());
                        FADFirebaseUtil.sendEvent("RANK_MAIN_VOTE_BTN",params);

                        VoteAcitivtyViewModel model = new VoteAcitivtyViewModel();

                        model.setImageUrl(mRankModel.getMainimgurl());
                        model.setMemberName(mRankModel.getName());
                        model.setNo(mRankModel.getNo());
                        model.setVoteActionType(VoteActionType.RANK);

                        setVoteAction(model);
                    }
                }

                @Override
                public void onPageClick() {
                    moveMemberDetail(idx);
                }
            });
        }

        /**
         * Uses the model from the latest bind, since holders are recycled, and the same top-size +
         * position + 1 rank; an OK result reloads all loaded pages.
         */
        private void moveMemberDetail(int position) {
            if (!LoginUtil.build().notLoginToast(mActivity)) {
                return;
            }
            CompetitionMemberCellViewModel cellViewModel = new CompetitionMemberCellViewModel();

            cellViewModel.setImgUrl(mRankModel.getMainimgurl());
            cellViewModel.setVoteId(mRankModel.getNo());
            cellViewModel.setRank(mTopRankVoteListModel.getRanklist().size() + (position + 1));
            cellViewModel.setName(mRankModel.getName());
            cellViewModel.setSelected(false);
            cellViewModel.setTitle(mRankModel.getName());
            cellViewModel.setTotalVote(mRankModel.getTotalstar());

            activityResultLauncher.launch(RankMemberDetailActivity.newIntent(mActivity, cellViewModel));
        }

    }

    /**
     * Row shown at position 3 when there are no entries beyond the top three; its text is set once
     * when it is created.
     */
    private class VoteEmptyContentsViewHolder extends RecyclerView.ViewHolder {

        private TextView mTextView;

        public VoteEmptyContentsViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.common_empty_text_view);
            mTextView.setText(getString(R.string.competition_user_empty_vote));
        }
    }

    /**
     * Banner row holding an AdMob view and an in-house banner view; only one of them is made
     * visible.
     */
    private class VoteContentsViewHolder extends RecyclerView.ViewHolder {

        private AdView mAdView;
        private CommonBannerView mCommonBannerView;

        /**
         * Per holder: once an ad has been started, later rebinds from notifyDataSetChanged return
         * early instead of loading it again.
         */
        private Boolean isLoadAD = false;

        public VoteContentsViewHolder(@NonNull View itemView) {
            super(itemView);
            isLoadAD = false;
            mAdView = itemView.findViewById(R.id.rank_admob_line_banner);
            mCommonBannerView = itemView.findViewById(R.id.rank_common_line_banner_view);
        }

        public void onBind() {
            if (isLoadAD) {
                return;
            }
            isLoadAD = true;

            // Grades 3 and 4 use the in-house banner; everything else falls back to AdMob.
            if (mADRollingInfo.getBanner().getGrade().equals("1")) {
                startAdmobBanner();
            } else if (mADRollingInfo.getBanner().getGrade().equals("3") || mADRollingInfo.getBanner().getGrade().equals("4")) {
                mCommonBannerView.setBannerModel(getActivity(), mADRollingInfo.getBanner());
                startCustomBanner();
            } else {
                startAdmobBanner();
            }
        }

        /**
         * The AdMob view becomes visible and the in-house banner is hidden only when an ad
         * actually loads.
         */
        private void startAdmobBanner() {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    mAdView.setVisibility(View.VISIBLE);
                    mCommonBannerView.setVisibility(View.GONE);
                }
            });
        }

        /**
         * Shows the in-house banner set in onBind and hides the AdMob view.
         */
        private void startCustomBanner() {
            mCommonBannerView.setVisibility(View.VISIBLE);
            mAdView.setVisibility(View.GONE);
        }

    }

    /**
     * Header row with the search box and the three sort buttons, each with its own clickable
     * cover.
     */
    private class MainHeaderViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout mRootView;
        private EditText mSearchEditText;
        private ImageButton mSearchButton;

        private LinearLayout mAllSortButtonCover;
        private LinearLayout mMonthSortButtonCover;
        private LinearLayout mDaySortButtonCover;

        private Button mAllSortButton;
        private Button mMonthSortButton;
        private Button mDaySortButton;

        private ImageView mImageView;

        public MainHeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            mRootView = itemView.findViewById(R.id.rank_list_cover);
            mSearchEditText = itemView.findViewById(R.id.rank_list_action_search_edit);
            mSearchButton = itemView.findViewById(R.id.rank_list_action_search_button);
            // The keyboard action and the search button both open the search screen with the typed
            // text and clear the field, but only after the login check; the action is consumed
            // either way.
            mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    if (LoginUtil.build().notLoginToast(mActivity)) {
                        activityResultLauncher.launch(RankSearchActivity.newIntent(mActivity, mSearchEditText.getText().toString()));
                        mSearchEditText.getText().clear();
                    }
                    return true;
                }
            });
            mSearchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (LoginUtil.build().notLoginToast(mActivity)) {
                        activityResultLauncher.launch(RankSearchActivity.newIntent(mActivity, mSearchEditText.getText().toString()));
                        mSearchEditText.getText().clear();
                    }
                }
            });

            mAllSortButtonCover = itemView.findViewById(R.id.rank_vote_header_all_sort_cover);
            mMonthSortButtonCover = itemView.findViewById(R.id.rank_vote_header_month_sort_cover);
            mDaySortButtonCover = itemView.findViewById(R.id.rank_vote_header_day_sort_cover);

            mAllSortButton = (Button) itemView.findViewById(R.id.rank_vote_header_all_sort_image);
            mMonthSortButton = (Button) itemView.findViewById(R.id.rank_vote_header_month_sort_image);
            mDaySortButton = (Button) itemView.findViewById(R.id.rank_vote_header_day_sort_image);


            // Highlights the current sort when the holder is created, so a recreated header
            // matches mSortType.
            if (mSortType == FADRankVoteListSortType.TOTAL) {
                mAllSortButton.setTextColor(FADApplication.context.getColor(R.color.colorRed));
                mMonthSortButton.setTextColor(FADApplication.context.getColor(R.color.colorA6A6A6));
                mDaySortButton.setTextColor(FADApplication.context.getColor(R.color.colorA6A6A6));
            }

            if (mSortType == FADRankVoteListSortType.MONTH) {
                mAllSortButton.setTextColor(FADApplication.context.getColor(R.color.colorA6A6A6));
                mMonthSortButton.setTextColor(FADApplication.context.getColor(R.color.colorRed));
                mDaySortButton.setTextColor(FADApplication.context.getColor(R.color.colorA6A6A6));
            }

            if (mSortType == FADRankVoteListSortType.DAY) {
                mAllSortButton.setTextColor(FADApplication.context.getColor(R.color.colorA6A6A6));
                mMonthSortButton.setTextColor(FADApplication.context.getColor(R.color.colorA6A6A6));
                mDaySortButton.setTextColor(FADApplication.context.getColor(R.color.colorRed));
            }


            // Every button and its cover do the same: set the sort first, since getApi reads it
            // when issuing the request, restart from page 1, then recolour the three buttons.
            mAllSortButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSortType = FADRankVoteListSortType.TOTAL;
                    initRankListAPI();

                    mAllSortButton.setTextColor(FADApplication.context.getColor(R.color.colorRed));
                    mMonthSortButton.setTextColor(FADApplication.context.getColor(R.color.colorA6A6A6));
                    mDaySortButton.setTextColor(FADApplication.context.getColor(R.color.colorA6A6A6));
                }
            });

            mAllSortButtonCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSortType = FADRankVoteListSortType.TOTAL;
                    initRankListAPI();

                    mAllSortButton.setTextColor(FADApplication.context.getColor(R.color.colorRed));
                    mMonthSortButton.setTextColor(FADApplication.context.getColor(R.color.colorA6A6A6));
                    mDaySortButton.setTextColor(FADApplication.context.getColor(R.color.colorA6A6A6));
                }
            });

            mMonthSortButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSortType = FADRankVoteListSortType.MONTH;
                    initRankListAPI();

                    mAllSortButton.setTextColor(FADApplication.context.getColor(R.color.colorA6A6A6));
                    mMonthSortButton.setTextColor(FADApplication.context.getColor(R.color.colorRed));
                    mDaySortButton.setTextColor(FADApplication.context.getColor(R.color.colorA6A6A6));
                }
            });

            mMonthSortButtonCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSortType = FADRankVoteListSortType.MONTH;
                    initRankListAPI();

                    mAllSortButton.setTextColor(FADApplication.context.getColor(R.color.colorA6A6A6));
                    mMonthSortButton.setTextColor(FADApplication.context.getColor(R.color.colorRed));
                    mDaySortButton.setTextColor(FADApplication.context.getColor(R.color.colorA6A6A6));
                }
            });


            mDaySortButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSortType = FADRankVoteListSortType.DAY;
                    initRankListAPI();

                    mAllSortButton.setTextColor(FADApplication.context.getColor(R.color.colorA6A6A6));
                    mMonthSortButton.setTextColor(FADApplication.context.getColor(R.color.colorA6A6A6));
                    mDaySortButton.setTextColor(FADApplication.context.getColor(R.color.colorRed));
                }
            });

            mDaySortButtonCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSortType = FADRankVoteListSortType.DAY;
                    initRankListAPI();

                    mAllSortButton.setTextColor(FADApplication.context.getColor(R.color.colorA6A6A6));
                    mMonthSortButton.setTextColor(FADApplication.context.getColor(R.color.colorA6A6A6));
                    mDaySortButton.setTextColor(FADApplication.context.getColor(R.color.colorRed));
                }
            });
        }


    }

    // Loads the next page when the list is scrolled near its end.
    private void checkLastItem() {

        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {


                super.onScrolled(recyclerView, dx, dy);

                // Does nothing until a first page has been accepted, so the scroll listener never
                // requests page 2 before page 1.
                if ((mFADRankVoteListModel == null) || mFADRankVoteListModel.getRanklist() == null || mFADRankVoteListModel.getRanklist().size() <= 0) {
                    return;
                }

                // The cast requires the list to use a LinearLayoutManager.
                LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());

                int totalCount = mRecyclerAdapter.getItemCount();
                int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();

                // Prefetch starts once the last fully visible adapter position is within 7 of the
                // adapter's item count. Example: with 20 rows, position 13 or later
                // triggers the next page.
                if (lastVisible >= totalCount - 7) {
                    // Needs pages left and no request in flight: with totalpage 5 and page 2, page
                    // 3 is requested and page becomes 3.
                    if (page < mFADRankVoteListModel.getTotalpage() && isPageLoadingComplete) {
                        page++;
                        mLoadingCover.setVisibility(View.VISIBLE);
                        mLoading.setVisibility(View.VISIBLE);
                        // Blocks further scroll events from starting overlapping requests until
                        // this one completes.
                        isPageLoadingComplete = false;
                        getApi(page, new ListLoadCompleteListener() {
                            @Override
                            public void doCompleteAPI() {
                                mLoadingCover.setVisibility(View.GONE);
                                mLoading.setVisibility(View.GONE);
                                reloadRecycleView();
                                // Nothing was appended, so the same page is requested again on the next scroll.
                                if (mRecyclerAdapter.getItemCount() == totalCount && page > 1) {
                                    page--;
                                }
                                isPageLoadingComplete = true;
                            }
                        });
                    }
                }
            }
        };

        // Added once, from onCreateView, so each scroll is checked by one listener.
        mRecyclerView.addOnScrollListener(onScrollListener);
    }


}
