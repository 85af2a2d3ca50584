/*
 * Shows a paged, sortable and filterable list of streaming items in a RecyclerView, with keyword
 * search, a detail screen and a help overlay that can be toggled. Every list load goes through
 * fetchStreamingList, which stores the chosen sort and filter in the fragment, builds a fresh
 * StreamingListViewModel when tempViewModel is null or appends a page to the existing one, and
 * then calls its completion listener. initStreamingList restarts from page 1, and the scroll
 * listener fetches the next page when the last row is fully visible. A successful return from the
 * detail screen refetches pages 1 through page in order. The adapter receives data through
 * setListData only after a load completes.
 */
package com.lanvoro.android.fanadvertise.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvoro.android.fanadvertise.Activity.Streaming.StreamingDetailActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingListFilterType;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingListResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingListSortType;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Fragment.Listener.ListLoadCompleteListener;
import com.lanvoro.android.fanadvertise.Fragment.StreamingFragmentView.StreamingFilterFragmentAdapterListener;
import com.lanvoro.android.fanadvertise.Fragment.StreamingFragmentView.StreamingFilterPopupFragment;
import com.lanvoro.android.fanadvertise.Fragment.StreamingFragmentView.StreamingFragmentRecyclerAdapter;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Main.HelpOpenListener;
import com.lanvoro.android.fanadvertise.ViewModel.Main.StreamingFragmentAdapterListener;
import com.lanvoro.android.fanadvertise.ViewModel.Streaming.StreamingListViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StreamingMusicFragment extends Fragment implements HelpOpenListener {
    // MARK - Variable
    private StreamingListViewModel viewModel;
    /**
     * Set to false while a scroll-triggered page fetch is in flight, so later scroll events cannot
     * start a second fetch for the next page.
     */
    private boolean isPageLoadingComplete = true;
    private StreamingFragmentRecyclerAdapter mRecyclerAdapter;
    /**
     * Registered in onCreateView and used to open the detail screen, whose RESULT_OK result with a
     * data intent triggers a full reload of the loaded pages.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * Captured in onAttach when the context is an Activity, then passed to the adapter, the login
     * check, the detail intents and the toasts.
     */
    private Activity mActivity;
    private RecyclerView mRecyclerView;
    private LinearLayout mLoadingCover;
    private ProgressBar mLoading;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * These are defaults for the first load only. fetchStreamingList overwrites both fields with
     * the sort and filter of each request, so later page fetches and reloads repeat the last
     * query.
     */
    private FADStreamingListSortType mSortType = FADStreamingListSortType.RANK;
    private FADStreamingListFilterType mFilterType = FADStreamingListFilterType.ALL;
    private ConstraintLayout helpCoverView;
    private LinearLayout helpContentsCoverView;
    /**
     * Tracks whether the help cover is showing; doOpenHelp flips it and any scroll resets it to
     * false.
     */
    private Boolean isOpen = false;
    private StreamingFilterPopupFragment filterPopupFragment;
    /**
     * Used only as a marker: while it is null, the next successful page response replaces
     * viewModel instead of appending to it.
     */
    private StreamingListViewModel tempViewModel;
    /**
     * tempPage is the page being refetched by recurisonPageAllAPICall and returns to 1 when that
     * run ends; page is the highest page loaded so far.
     */
    private int tempPage = 1;
    private int page = 1;
    /**
     * Bound to the main looper, so the delayed loading runnable changes views on the UI thread.
     */
    private Handler loadingHandler = new Handler(Looper.getMainLooper());
    private Runnable showLoadingRunnable;
    /**
     * Set once the first page from initStreamingList has completed, so a delayed
     * showLoadingRunnable that still runs leaves the cover hidden.
     */
    private boolean isLoadingCancelled = false;


    public StreamingMusicFragment() {
        // Required empty public constructor
    }

    public static StreamingMusicFragment newInstance() {
        StreamingMusicFragment fragment = new StreamingMusicFragment();
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Clears the first-page marker so that page 1's response rebuilds viewModel, then refetches
     * every loaded page in turn.
     */
    private void initPageAllAPICall(ListLoadCompleteListener listener) {
        tempViewModel = null;
        recurisonPageAllAPICall(listener);
    }

    /**
     * Each fetch starts only after the previous one completes, so pages are appended in order.
     * With page = 3 it fetches pages 1, 2 and 3; tempPage then becomes 4, exceeds page, is reset
     * to 1 and the caller's listener runs. A failed or non-200 page still advances tempPage,
     * because fetchStreamingList calls its listener in every case.
     */
    private void recurisonPageAllAPICall(ListLoadCompleteListener listener) {
        if((tempPage) <= page) {
            fetchStreamingList(tempPage, mSortType, mFilterType,new ListLoadCompleteListener() {
                @Override
                public void doCompleteAPI() {
                    tempPage += 1;
                    recurisonPageAllAPICall(listener);
                }
            });
        } else {
            tempPage = 1;
            if(listener != null) listener.doCompleteAPI();
        }
    }

    /**
     * Restarts the list from page 1 with the given sort and filter. The loading cover appears only
     * if the response takes longer than 1500 ms. When the load completes before that, the pending
     * runnable is removed, so fast loads never flash the cover.
     */
    public void initStreamingList(FADStreamingListSortType sortType, FADStreamingListFilterType filterType) {
        tempViewModel = null;

        isLoadingCancelled = false;
        page = 1;
        showLoadingRunnable = () -> {
            if (!isLoadingCancelled) {
                mLoadingCover.setVisibility(View.VISIBLE);
                mLoading.setVisibility(View.VISIBLE);
            }
        };
        loadingHandler.postDelayed(showLoadingRunnable, 1500);

        fetchStreamingList(page, sortType, filterType,new ListLoadCompleteListener() {
            @Override
            public void doCompleteAPI() {
                // The flag and removeCallbacks cover two cases: removeCallbacks drops the runnable
                // if it is still queued, and the flag makes it do nothing if it runs anyway.
                isLoadingCancelled = true;
                loadingHandler.removeCallbacks(showLoadingRunnable);
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
                // Passes the fragment fields rather than the method arguments; fetchStreamingList
                // has already set the fields to the same sort and filter.
                mRecyclerAdapter.setListData(viewModel, mSortType, mFilterType);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_streaming_music, container, false);
        view.setBackgroundColor(Color.WHITE);
        // After a RESULT_OK result, shows the cover, reloads every page up to page so the list
        // keeps its loaded depth, and hands the rebuilt list to the adapter. A cancelled result,
        // or one without a data intent, leaves the list unchanged.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data == null) {
                            return;
                        }

                        mLoadingCover.setVisibility(View.VISIBLE);
                        mLoading.setVisibility(View.VISIBLE);
                        initPageAllAPICall(new ListLoadCompleteListener() {
                            @Override
                            public void doCompleteAPI() {
                                mLoadingCover.setVisibility(View.GONE);
                                mLoading.setVisibility(View.GONE);
                                mRecyclerAdapter.setListData(viewModel, mSortType, mFilterType);
                            }
                        });
                    }
                });
        mRecyclerView = (RecyclerView)view.findViewById(R.id.streaming_list);
        mRecyclerAdapter = new StreamingFragmentRecyclerAdapter(mActivity);
        mRecyclerAdapter.setListener(this);
        // A search replaces the whole list. A sort change restarts from page 1 and keeps the
        // current filter. The detail page opens only when LoginUtil's notLoginToast check returns
        // true.
        mRecyclerAdapter.setFetchListener(new StreamingFragmentAdapterListener() {
            @Override
            public void searchStreaming(String keyword) {
                fetchStreamingSearch(keyword);
            }

            @Override
            public void reloadCallStreamingList(FADStreamingListSortType sortType) {
                initStreamingList(sortType, mFilterType);
            }

            @Override
            public void openDetailPage(String streamingId) {
                if(LoginUtil.build().notLoginToast(mActivity) == true) {
                    activityResultLauncher.launch(StreamingDetailActivity.newIntent(mActivity, streamingId));
                    return;
                }
            }

            @Override
            public void openFilterPopup() {
                // A new popup is built on each open. Picking a filter reloads from page 1 and
                // keeps the current sort.
                StreamingFilterPopupFragment filterPopupFragment = new StreamingFilterPopupFragment();
                filterPopupFragment.setListener(new StreamingFilterFragmentAdapterListener() {
                    @Override
                    public void clickFilter(FADStreamingListFilterType filterType) {
                        initStreamingList(mSortType, filterType);
                    }
                });
                filterPopupFragment.show(getActivity().getSupportFragmentManager(), "CustomBottomSheet");
            }
        });

        mRecyclerView.setAdapter(mRecyclerAdapter);

        mLoadingCover = (LinearLayout) view.findViewById(R.id.streaming_fragment_loading_cover);
        mLoading = (ProgressBar) view.findViewById(R.id.streaming_fragment_loading);

        // refresh layout 설정
        mSwipeRefreshLayout = view.findViewById(R.id.streaming_fragment_swipe_layout);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                initStreamingList(mSortType, mFilterType);
                // The pull spinner stops right away. Progress for the reload shows only through
                // the delayed loading cover in initStreamingList.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        helpCoverView = (ConstraintLayout) view.findViewById(R.id.streaming_list_contents_help_cover);
        helpContentsCoverView = (LinearLayout) view.findViewById(R.id.streaming_list_contents_help_contents);
        // The rounded black drawable, together with setClipToOutline, clips the help contents to
        // the drawable's outline.
        GradientDrawable drawableShape = (GradientDrawable) FADApplication.context.getDrawable(R.drawable.corner_radius_solid_black);
        helpContentsCoverView.setBackground(drawableShape);
        helpContentsCoverView.setClipToOutline(true);

        // Attaches the paging scroll listener, then starts the first load with the default RANK
        // sort and ALL filter.
        checkLastItem();
        initStreamingList(mSortType, mFilterType);

        return view;
    }

    /**
     * Stores the requested sort and filter in the fields before the request, so every later fetch
     * and adapter update uses them. The listener runs on a null body, on any response code and on
     * failure, so callers can always hide their loading state. Only code "200" changes viewModel.
     */
    private void fetchStreamingList(Integer pageNumber, FADStreamingListSortType mSortType, FADStreamingListFilterType mFilterType, ListLoadCompleteListener listener){
        this.mSortType = mSortType;
        this.mFilterType = mFilterType;

        FADNetworkManager manager = new FADNetworkManager();
        manager.getStreamingList(pageNumber, mSortType, mFilterType, new Callback<FADStreamingListResultModel>() {
            @Override
            public void onResponse(Call<FADStreamingListResultModel> call, Response<FADStreamingListResultModel> response) {

                FADStreamingListResultModel model = response.body();

                if(model == null) {
                    listener.doCompleteAPI();
                    return;
                }

                String loginPass = model.getCode();
                if (loginPass.equals("200")) {
                    // On the first page after a reset, both view models are built from the same
                    // response, and viewModel is the one the adapter receives. Later pages update
                    // the total page count and append rows using the current sort.
                    if(tempViewModel == null) {
                        tempViewModel = new StreamingListViewModel(model, StreamingMusicFragment.this.mSortType);
                        viewModel = new StreamingListViewModel(model, StreamingMusicFragment.this.mSortType);
                    } else {
                        viewModel.setTotalPage(model.getTotalpage());
                        viewModel.addListViewModel(model.getStreaminglist(), StreamingMusicFragment.this.mSortType);
                    }
                }
                listener.doCompleteAPI();
            }

            @Override
            public void onFailure(Call<FADStreamingListResultModel> call, Throwable t) {
                listener.doCompleteAPI();
            }
        });
    }

    /**
     * Shows the cover, then replaces the list with the search results on code "200" or shows the
     * server message in a toast otherwise. A null body or a failure only hides the cover.
     */
    private void fetchStreamingSearch(String searchText) {
        mLoadingCover.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.VISIBLE);

        FADNetworkManager manager = new FADNetworkManager();
        manager.setStreamingSearch(searchText, new Callback<FADStreamingListResultModel>() {
            @Override
            public void onResponse(Call<FADStreamingListResultModel> call, Response<FADStreamingListResultModel> response) {
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);

                FADStreamingListResultModel model = response.body();

                if(model == null) return;

                String loginPass = model.getCode();
                if (loginPass.equals("200")) {
                    // After the reset, the next successful list fetch of any page replaces the
                    // search results instead of appending to them, and paging counts from 1 again.
                    tempViewModel = null;
                    page = 1;

                    // The hourly count values are copied from the previous list, so they survive
                    // the swap to a model built only from the search response. They default to 0
                    // and empty strings when there was no list or a value was null.
                    Integer tempRate = 0;
                    String tempGet = "";
                    String tempSponsor = "";
                    if(viewModel != null) {
                        tempRate = viewModel.getHour_count_rate() != null ? viewModel.getHour_count_rate() : 0;
                        tempGet = viewModel.getHour_count_get() != null ? viewModel.getHour_count_get() : "";
                        tempSponsor = viewModel.getHour_count_sponsor() != null ? viewModel.getHour_count_sponsor() : "";
                    }
                    viewModel = new StreamingListViewModel(model, mSortType);
                    viewModel.setHour_count_rate(tempRate);
                    viewModel.setHour_count_get(tempGet);
                    viewModel.setHour_count_sponsor(tempSponsor);
                    mRecyclerAdapter.setListData(viewModel, mSortType, mFilterType);
                } else {
                    String message = model.getMessage();
                    Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FADStreamingListResultModel> call, Throwable t) {
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Any scroll hides the help cover. When the last row is fully visible, more pages remain and
     * no page load is running, the next page is requested. Example: with 20 rows, position 19
     * fully visible and page 1 of 3, page becomes 2, and page 2 is fetched and appended.
     */
    private void checkLastItem() {
        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                helpCoverView.setVisibility(View.GONE);
                isOpen = false;
                if(viewModel != null && viewModel.getLists() != null) {
                    if(viewModel.getLists().size() > 0) {
                        LinearLayoutManager lastManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                        int count = viewModel.getLists().size();
                        // count is taken before the fetch, so the completion listener can compare
                        // it with the new size to see whether any rows arrived.
                        boolean lastReachEnd = lastManager.findLastCompletelyVisibleItemPosition() >= (count - 1);
                        if(lastReachEnd) {
                            if(page < viewModel.getTotalPage() && isPageLoadingComplete) {
                                page += 1;
                                mLoadingCover.setVisibility(View.VISIBLE);
                                mLoading.setVisibility(View.VISIBLE);

                                // Reset only in the completion listener, which fetchStreamingList
                                // calls on every outcome, so the guard cannot stay set after a
                                // failure.
                                isPageLoadingComplete = false;

                                fetchStreamingList(page, mSortType, mFilterType,new ListLoadCompleteListener() {
                                    @Override
                                    public void doCompleteAPI() {
                                        mLoadingCover.setVisibility(View.GONE);
                                        mLoading.setVisibility(View.GONE);
                                        mRecyclerAdapter.setListData(viewModel, mSortType, mFilterType);
                                        // Nothing was appended, so the same page is requested again on the next scroll.
                                        if (viewModel.getLists().size() == count && page > 1) page -= 1;
                                        isPageLoadingComplete = true;
                                    }
                                });
                            }
                        }
                    }
                }
            }
        };
        mRecyclerView.addOnScrollListener(onScrollListener);
    }

    /**
     * Toggles the help cover on each call from the adapter. Scrolling also resets the flag, so the
     * first call after a scroll always opens the cover.
     */
    @Override
    public void doOpenHelp() {
        if(!isOpen) helpCoverView.setVisibility(View.VISIBLE);
        else helpCoverView.setVisibility(View.GONE);
        isOpen = !isOpen;
    }
}
