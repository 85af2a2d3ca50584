/*
 * Loads the home screen's data from the server and hands converted view models to one RecyclerView
 * adapter, which draws every section. onCreateView builds the views and the adapter, then starts
 * the ad and notice requests. onResume and pull-to-refresh call getApi for the main payload. On
 * code "200", that callback stores server flags in StaticValueUtil and passes each section list
 * through a converter method to the adapter. Every converter and the rolling reload use
 * mRecyclerAdapter directly, so responses must arrive after onCreateView has run. A delayed
 * runnable shows a loading cover only when the main request is slow, and both of its callbacks
 * cancel it.
 */
package com.lanvoro.android.fanadvertise.Fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADADNewBannerModel;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADADRollingModel;
import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainModel;
import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainNoticeRollingItemModel;
import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainNoticeRollingModel;
import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainRankModel;
import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainRollingType;
import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainTalkModel;
import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainVoteListModel;
import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainVoteModel;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.FADRankMemberYoutubeListModel;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.RankMemberPhotoCardListEachResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingListItemResultModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.StaticValueUtil;
import com.lanvoro.android.fanadvertise.Fragment.Home.HomeRecyclerAdapter;
import com.lanvoro.android.fanadvertise.Fragment.Listener.MainPageMoveListener;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainCompetitionEachModel;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainNoticeRollingEachModel;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainPopularRankModel;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainProgressEachModel;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainStreamingListEachModel;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainTalkMarketingEachModel;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainYoutubeListEachModel;
import com.lanvoro.android.fanadvertise.ViewModel.Rank.PhotoCard.RankMemberPhotoCardListAdapterEachViewModel;
import com.igaworks.ssp.AdPopcornSSP;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    /**
     * Set only when the attaching context is an Activity; otherwise it stays null.
     */
    private Activity mActivity;
    /**
     * Replaced by each main response with code "200"; a failed or non-"200" response keeps the
     * earlier payload.
     */
    private FADMainModel mData;
    private RecyclerView mRecyclerView;
    /**
     * Built anew in each onCreateView; every converter and ad callback writes its section data
     * into this instance.
     */
    private HomeRecyclerAdapter mRecyclerAdapter;
    /**
     * Handed to the adapter only when the adapter is constructed, so setMoveListener must run
     * before onCreateView for the adapter to receive it; a later call does not reach an adapter
     * that already exists.
     */
    private MainPageMoveListener mMoveListener;

    private LinearLayout mLoadingCover;
    private ProgressBar mLoading;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Bound to the main looper, so the loading runnable touches the views on the UI thread.
     */
    private Handler loadingHandler = new Handler(Looper.getMainLooper());
    private Runnable showLoadingRunnable;
    /**
     * Cleared when getApi starts and set by either callback; the runnable checks it so the cover
     * does not appear once the request has finished.
     */
    private boolean isLoadingCancelled = false;

    /**
     * No arguments Bundle is set; the fragment gets all its content from the network calls.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if(context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because the instance is retained, onDestroy runs when the fragment is really removed,
        // not on a configuration change such as rotation.
        AdPopcornSSP.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void setMoveListener(MainPageMoveListener listener) {
        this.mMoveListener = listener;
    }

    public void reloadRecycleView() {
        // Every row is redrawn: a section that comes or goes shifts the rows below it. The call
        // does nothing before onCreateView has built the adapter.
        if(mRecyclerAdapter != null) mRecyclerAdapter.notifyDataSetChanged();
    }

    public void reloadRecycleRollingView() {
        // The notice rolling row at position 1 appears with its first list and shifts the rows
        // below it, so every row is redrawn. The adapter must already exist when this runs.
        mRecyclerAdapter.notifyDataSetChanged();
    }

    public void getApi() {
        isLoadingCancelled = false;
        // The cover is shown only if this runnable fires before a callback cancels it.
        showLoadingRunnable = () -> {
            if (!isLoadingCancelled) {
                mLoadingCover.setVisibility(View.VISIBLE);
                mLoading.setVisibility(View.VISIBLE);
            }
        };
        // Worked case: a response at 800 ms removes the runnable before it fires, so the cover
        // never shows; a response at 2000 ms leaves the cover visible from 1500 ms until the
        // callback hides it.
        loadingHandler.postDelayed(showLoadingRunnable, 1500);
        FADNetworkManager networkManager = new FADNetworkManager();
        networkManager.getMain(new Callback<FADMainModel>() {
            @Override
            public void onResponse(@NonNull Call<FADMainModel> call, @NonNull Response<FADMainModel> response) {
                // The flag and removeCallbacks together keep the cover from appearing late; the
                // views are then hidden in case the cover was already showing.
                isLoadingCancelled = true;
                loadingHandler.removeCallbacks(showLoadingRunnable);
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);

                FADMainModel model = response.body();
                // A missing body returns before the list is redrawn, while a body with a non-"200"
                // code still reaches the redraw below.
                if(model == null) return;
                if(model.getCode().equals("200")) {
                    StaticValueUtil.setApiAppVersion(model.getAppversion());

                    // 전면 광고 설정
                    Boolean isFinishAD = model.getFulladyn().toLowerCase().equals("y");
                    StaticValueUtil.setIsFinishAD(isFinishAD);
                    // 인앱 결제 설정
                    isFinishAD =  model.getInappyn().toLowerCase().equals("y");
                    StaticValueUtil.setIsInApp(isFinishAD);
                    StaticValueUtil.setIsInAppMassage(model.getInappyn_message());
                    isFinishAD =  model.getDirectadyn().toLowerCase().equals("y");
                    StaticValueUtil.setIsDirectAD(isFinishAD);

                    // Each converter below replaces the adapter's list for its own section, so
                    // sections missing from this payload are not kept from an earlier one only if
                    // the server sends them as lists.
                    mData = model;
                    setMainCompetitionListData(mData.getMainvotelist(), mData.getEventvote_title(), mData.getEventvote_subtitle());
                    setPopularRankData(mData.getRanklist());
                    setProgressContentsData(mData.getVotelist());
                    setPhotoCardListItemViewModel(mData.getFanbannerlist());
                    setStreamingListViewModel(mData.getStreaminglist());
                    setOpenVoteTalkData(mData.getTalklist());
                    setYoutubeListViewModel(mData.getYoutubelist());
                }
                reloadRecycleView();
            }
            @Override
            public void onFailure(@NonNull Call<FADMainModel> call, @NonNull Throwable t) {
                isLoadingCancelled = true;
                loadingHandler.removeCallbacks(showLoadingRunnable);
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
                // The failure is only printed to standard output; nothing is shown to the user.
                System.out.println("email login fail");
                System.out.println(t.getMessage());
                // On failure, the list is still redrawn, using whatever data the adapter already
                // holds.
                reloadRecycleView();
            }
        });
    }

    private void fetchMainNoticeRollingAPI() {
        FADNetworkManager networkManager = new FADNetworkManager();
        // The rolling notices are replaced only on code "200"; a failure or missing body leaves
        // the current notice list unchanged.
        networkManager.getMainNoticeRollingBanner(FADMainRollingType.MAIN, new Callback<FADMainNoticeRollingModel>() {
            @Override
            public void onResponse(@NonNull Call<FADMainNoticeRollingModel> call, @NonNull Response<FADMainNoticeRollingModel> response) {
                FADMainNoticeRollingModel model = response.body();
                if(model == null) return;
                if(model.getCode().equals("200")) {
                    setNoticeRollingListData(model.getRollingnoticelist());
                }
            }
            @Override
            public void onFailure(@NonNull Call<FADMainNoticeRollingModel> call, @NonNull Throwable t) {
            }
        });
    }

    public void getAdInfoAPI() {
        FADNetworkManager networkManager = new FADNetworkManager();
        // Requests ad info with a null first argument and the "full" type; only a "200" response
        // is passed to the adapter.
        networkManager.getAdInfo(null, "full", new Callback<FADADRollingModel>() {
            @Override
            public void onResponse(@NonNull Call<FADADRollingModel> call, @NonNull Response<FADADRollingModel> response) {
                FADADRollingModel model = response.body();
                if(model == null) return;
                if(model.getCode().equals("200")) {
                    reloadRecycleView();
                    mRecyclerAdapter.setmADRollingInfo(model);
                }
            }
            @Override
            public void onFailure(@NonNull Call<FADADRollingModel> call, @NonNull Throwable t) {
            }
        });
    }

    public void getNewAdInfoAPI() {
        FADNetworkManager networkManager = new FADNetworkManager();
        // A failed request leaves the adapter's current banner in place.
        networkManager.fetchBannerNew(new Callback<FADADNewBannerModel>() {
            @Override
            public void onResponse(@NonNull Call<FADADNewBannerModel> call, @NonNull Response<FADADNewBannerModel> response) {
                FADADNewBannerModel model = response.body();
                if(model == null) return;
                if(model.getCode().equals("200")) {
                    // The banner is stored before the list is redrawn, so the redraw sees the new
                    // banner.
                    mRecyclerAdapter.setNewBannerInfo(model);
                    reloadRecycleView();
                }
            }
            @Override
            public void onFailure(@NonNull Call<FADADNewBannerModel> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Each converter builds one view model per raw item, in server order. The raw list must not be
     * null, because a for-each loop over null throws NullPointerException. An empty list still
     * replaces the section with an empty one.
     */
    private void setProgressContentsData(List<FADMainVoteModel> rawList) {
        ArrayList<MainProgressEachModel> voteList = new ArrayList<>();
        for(FADMainVoteModel each : rawList) {
            MainProgressEachModel model = new MainProgressEachModel(each);
            voteList.add(model);
        }
        mRecyclerAdapter.setOpenVoteList(voteList);
    }

    private void setPopularRankData(List<FADMainRankModel> rawList) {
        ArrayList<MainPopularRankModel> popularList = new ArrayList<>();
        int rank = 1;
        for(FADMainRankModel each : rawList) {
            // rank++ passes the current value and then increments, so three entries get ranks 1, 2
            // and 3 in the order the server sent them.
            MainPopularRankModel model = new MainPopularRankModel(each, rank++);
            popularList.add(model);
        }
        mRecyclerAdapter.setPopularModel(popularList);
    }

    private void setMainCompetitionListData(List<FADMainVoteListModel> rawList, String title, String subtitle) {
        ArrayList<MainCompetitionEachModel> voteList = new ArrayList<>();
        for(FADMainVoteListModel eachVote : rawList) {
            MainCompetitionEachModel model = new MainCompetitionEachModel(eachVote);
            voteList.add(model);
        }
        // The section title and subtitle come from the main payload and are passed together with
        // the vote list.
        mRecyclerAdapter.setCompetitionVoteList(voteList, title, subtitle);
    }

    private void setNoticeRollingListData(List<FADMainNoticeRollingItemModel> rawList) {
        ArrayList<MainNoticeRollingEachModel> noticeList = new ArrayList<>();
        // Each notice item becomes one rolling entry, keeping server order.
        for(FADMainNoticeRollingItemModel model : rawList) {
            MainNoticeRollingEachModel noticeEach = new MainNoticeRollingEachModel(model);
            noticeList.add(noticeEach);
        }
        mRecyclerAdapter.setNoticeRollingList(noticeList);
        // The list is redrawn after the notice list changes.
        reloadRecycleRollingView();
    }

    private void setPhotoCardListItemViewModel(List<RankMemberPhotoCardListEachResultModel> rawList) {
        ArrayList<RankMemberPhotoCardListAdapterEachViewModel> cardList = new ArrayList<>();
        for(RankMemberPhotoCardListEachResultModel item : rawList) {
            // Photo cards reuse the rank screen's view model, so the adapter receives the same
            // type as that screen.
            RankMemberPhotoCardListAdapterEachViewModel model = new RankMemberPhotoCardListAdapterEachViewModel(item);
            cardList.add(model);
        }
        mRecyclerAdapter.setPhotoCardList(cardList);
    }

    private void setStreamingListViewModel(List<FADStreamingListItemResultModel> rawList) {
        ArrayList<MainStreamingListEachModel> streamingList = new ArrayList<>();
        for(FADStreamingListItemResultModel item : rawList) {
            // Each streaming item becomes one view model, keeping server order.
            MainStreamingListEachModel model = new MainStreamingListEachModel(item);
            streamingList.add(model);
        }
        mRecyclerAdapter.setStreamingList(streamingList);
    }

    private void setYoutubeListViewModel(List<FADRankMemberYoutubeListModel> rawList) {
        ArrayList<MainYoutubeListEachModel> youtubeList = new ArrayList<>();
        for(FADRankMemberYoutubeListModel item : rawList) {
            // Each YouTube item becomes one view model, keeping server order.
            MainYoutubeListEachModel model = new MainYoutubeListEachModel(item);
            youtubeList.add(model);
        }
        mRecyclerAdapter.setYoutubeList(youtubeList);
    }

    private void setOpenVoteTalkData(List<FADMainTalkModel> rawList) {
        ArrayList<MainTalkMarketingEachModel> talkList = new ArrayList<>();
        for(FADMainTalkModel each : rawList) {
            // Each talk item becomes one view model, keeping server order.
            MainTalkMarketingEachModel model = new MainTalkMarketingEachModel(each);
            talkList.add(model);
        }
        mRecyclerAdapter.setOpenVoteTalkList(talkList);
    }

    /** Android Life Cycle */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps its fields across configuration changes. onCreateView still
        // runs again and builds a new, empty adapter, which is refilled by getApi in onResume and
        // by the ad and notice requests started in onCreateView.
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including return from another screen. The lifecycle calls it after
        // onCreateView, so the adapter and loading views exist when the callbacks run.
        getApi();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        view.setBackgroundColor(Color.WHITE);

        mLoadingCover = view.findViewById(R.id.home_fragment_loading_cover);
        mLoading = view.findViewById(R.id.home_fragment_loading);

        mRecyclerView = view.findViewById(R.id.main_list);
        mSwipeRefreshLayout = view.findViewById(R.id.home_fragment_swipe_layout);

        mSwipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // A pull fires all four requests, not only the main one.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getApi();
                fetchMainNoticeRollingAPI();
                getAdInfoAPI();
                getNewAdInfoAPI();
                // The spinner is cleared right away, so it does not track the requests; only the
                // main request's delayed cover reflects a slow load.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        // Built with getActivity() and the listener currently held; a listener set after this
        // point is not passed on.
        mRecyclerAdapter = new HomeRecyclerAdapter(getActivity(), mMoveListener);
        mRecyclerView.setAdapter(mRecyclerAdapter);

        // These three requests start here rather than in onResume, so they repeat only when the
        // view is recreated or on a pull to refresh. The main payload comes separately from
        // onResume.
        getAdInfoAPI();
        getNewAdInfoAPI();
        fetchMainNoticeRollingAPI();
        return view;
    }
}
