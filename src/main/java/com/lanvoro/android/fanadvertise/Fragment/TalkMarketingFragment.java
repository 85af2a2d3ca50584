/*
 * Shows the marketing talk list as one RecyclerView whose rows are a header, a search and sort
 * bar, the talk items, a half-size ad banner after the fourth item and an empty-result note.
 * fetchTalkList is the single list loader: the first page after tempTalkListModel is cleared
 * replaces mTalkListModel, and later pages are appended to it. Scrolling near the end loads the
 * next page, onResume reloads pages 1 through page in order, and sorting, pull-to-refresh and
 * empty searches restart from page 1. The adapter works out its rows from mTalkListModel on each
 * call, so the loaders end with reloadRecycleView once their listener fires.
 */
package com.lanvoro.android.fanadvertise.Fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvoro.android.fanadvertise.Activity.Talk.TalkAction2Activity;
import com.lanvoro.android.fanadvertise.Activity.Talk.TalkDetailActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainTalkModel;
import com.lanvoro.android.fanadvertise.Common.Model.Talk.FADTalkListModel;
import com.lanvoro.android.fanadvertise.Common.Model.Talk.FADTalkListSortType;
import com.lanvoro.android.fanadvertise.Common.Model.Talk.FADTalkSearchListModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkFailListener;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.Util.SoftKeyboard;
import com.lanvoro.android.fanadvertise.Common.View.CommonAdPopcornView;
import com.lanvoro.android.fanadvertise.Common.View.MainTalkMarketingView;
import com.lanvoro.android.fanadvertise.Fragment.Listener.ListLoadCompleteListener;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Main.HelpOpenListener;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainTalkMarketingEachModel;
import com.igaworks.ssp.AdSize;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 이 fragment는 마켓팅톡 fragment입니다.
public class TalkMarketingFragment extends Fragment implements HelpOpenListener {
    /**
     * Host activity saved in onAttach and used as the context for the intents opened from list
     * rows.
     */
    private Activity mActivity;
    /**
     * Help overlay that doOpenHelp shows and hides; isOpen mirrors whether it is showing, and
     * scrolling hides it and resets isOpen.
     */
    private ConstraintLayout helpCoverView;
    private LinearLayout helpContentsCoverView;
    private Boolean isOpen = false;

    /**
     * Factory with no arguments, so every field starts from its default and the first load comes
     * from onResume.
     */
    public static TalkMarketingFragment newInstance() {
        return new TalkMarketingFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only an Activity host is stored; with any other context mActivity stays null.
        if(context instanceof Activity) this.mActivity = (Activity)context;
    }

    private RecyclerView mRecyclerView;
    private RecyclerAdapter mRecyclerAdapter;
    private LinearLayout mLoadingCover;
    private ProgressBar mLoading;

    private FADTalkListModel mTalkListModel;                // 마켓팅 톡 list model
    private FADTalkListModel tempTalkListModel;             // 마켓팅 톡 temp list model
    /**
     * page is the highest page loaded so far: checkLastItem raises it, initStreamingList resets it
     * to 1, and the all-pages reload walks tempPage up to it.
     */
    private Integer page = 1;                               // 마켓팅 톡 list page
    private Integer tempPage = 1;                           // 1 ~ page 전체를 다시 불러올 때 사용
    /**
     * Written only by doneSearch; list loads do not use it.
     */
    private String mSearchStr = "";
    private FADTalkListSortType mSortType = FADTalkListSortType.LIKE;       //추천순 최신순 완료순
    /**
     * Guard for the scroll loader: it is false while a next-page request is out, so repeated
     * onScrolled calls start only one request.
     */
    private boolean isPageLoadingComplete = true;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * notifyDataSetChanged is used because the row count and the banner slot both depend on the
     * whole list size.
     */
    public void reloadRecycleView() {
        mRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Reloads every page from 1 up to page and then calls listener once, so on resume the list is
     * rebuilt as deep as it had been scrolled.
     */
    private void initPageAllAPICall(final ListLoadCompleteListener listener) {
        // Clearing this makes the first fetched page replace mTalkListModel; later pages are appended.
        tempTalkListModel = null;
        recurisonPageAllAPICall(listener);
    }

    /**
     * Steps tempPage through the pages one request at a time: each fetch's completion advances
     * tempPage and calls this again, so pages arrive and are appended in order. With page 3 it
     * fetches page 1 (replacing the list), then 2 and 3 (appended), then resets tempPage and fires
     * listener. A failed request still completes, so the chain moves on instead of stalling.
     */
    private void recurisonPageAllAPICall(final ListLoadCompleteListener listener) {
        if(tempPage <= page) {
            fetchTalkList(tempPage, mSortType, new ListLoadCompleteListener() {
                @Override
                public void doCompleteAPI() {
                    tempPage++;
                    recurisonPageAllAPICall(listener);
                }
            });
        }else{
            // Reset so the next full reload starts again from page 1.
            tempPage = 1;
            if(listener != null) {
                listener.doCompleteAPI();
            }
        }
    }

    /**
     * Restarts the list from page 1 with the given sort. Clearing tempTalkListModel makes the
     * fetched page replace the current model, search results included, and fetchTalkList stores
     * the sort in mSortType.
     */
    public void initStreamingList(FADTalkListSortType fadTalkListSortType) {
        tempTalkListModel = null;
        page = 1;

        // The cover stays up until the listener fires, which happens on success, on failure and on
        // a missing body alike.
        mLoadingCover.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.VISIBLE);
        fetchTalkList(page, fadTalkListSortType, new ListLoadCompleteListener() {
            @Override
            public void doCompleteAPI() {
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
                reloadRecycleView();
            }
        });
    }

    /*
     * network api
     * */
    private void fetchTalkList(Integer page, FADTalkListSortType mSortType, final ListLoadCompleteListener listener) {
        // The sort is saved before the request goes out, so mSortType changes even when the
        // request fails.
        this.mSortType = mSortType;
        FADNetworkManager fadNetworkManager = new FADNetworkManager();

        fadNetworkManager.getTalkList(page, this.mSortType, new Callback<FADTalkListModel>() {
            @Override
            public void onResponse(Call<FADTalkListModel> call, Response<FADTalkListModel> response) {
                FADTalkListModel talkListModel = response.body();
                // A missing body still calls listener, so the caller's completion step (hiding the
                // loading cover, advancing tempPage) runs.
                if (talkListModel == null) {
                    listener.doCompleteAPI();
                    return;
                }

                // 성공
                if(talkListModel.getCode().equals("200")) {
                    // tempTalkListModel marks whether this run has stored its first page: the
                    // first answer becomes the model, and later answers only update the page count
                    // and append their items.
                    if(tempTalkListModel == null) {
                        tempTalkListModel = talkListModel;
                        mTalkListModel = null;
                        setTalkListModel(talkListModel);
                    } else {
                        // The total page count is taken from the newest answer, so checkLastItem
                        // compares against the current value.
                        mTalkListModel.setTotalpage(talkListModel.getTotalpage());
                        mTalkListModel.addTalklist(talkListModel.getTalklist());
                    }
                }

                // Reached for every parsed answer, whether its code was "200" or not, so the
                // caller gets one completion for the request.
                listener.doCompleteAPI();
            }

            @Override
            public void onFailure(Call<FADTalkListModel> call, Throwable t) {
                listener.doCompleteAPI();
            }
        }, new FADNetworkFailListener() {
            @Override
            public void onFail() {
                // A network failure clears the model, so after the reload the adapter shows only
                // the header, sort bar and empty note.
                setTalkListModel(null);
                listener.doCompleteAPI();
            }
        });
    }

    /**
     * Sends searchStr in one request and puts the results in place of the item list of
     * mTalkListModel, keeping its other fields such as the ad options. A later resume, refresh or
     * sort reloads the normal list over these results.
     */
    private void getSearchApi(String searchStr) {
        FADNetworkManager fadNetworkManager = new FADNetworkManager();
        fadNetworkManager.getSearchTalkList(searchStr, new Callback<FADTalkSearchListModel>() {
            @Override
            public void onResponse(Call<FADTalkSearchListModel> call, Response<FADTalkSearchListModel> response) {
                FADTalkSearchListModel talkListModel = response.body();

                // Search results replace the item list of the current model, so they are dropped
                // while no list has loaded. Failures below leave the list unchanged.
                if (talkListModel == null || mTalkListModel == null) {
                    return;
                }

                mTalkListModel.setTalklist(talkListModel.getSearchlist());
                // The results come in one answer, so scrolling to their end asks for no page of the list.
                mTalkListModel.setTotalpage(page);
                reloadRecycleView();
            }

            @Override
            public void onFailure(Call<FADTalkSearchListModel> call, Throwable t) {}
        }, new FADNetworkFailListener() {
            @Override
            public void onFail() {}
        });
    }

    /**
     * Plain setter; passing null empties the adapter at its next refresh.
     */
    public void setTalkListModel(FADTalkListModel mTalkListModel) {
        this.mTalkListModel = mTalkListModel;
    }


    /**
     * Half-size ad row. The ad is sized and loaded once when the holder is created;
     * onBindViewHolder does nothing for this holder, so rebinding does not reload it.
     */
    private class TalkHalfBannerViewHolder extends RecyclerView.ViewHolder {
        private CommonAdPopcornView mCommonAdPopcornView;

        public TalkHalfBannerViewHolder(@NonNull View itemView) {
            super(itemView);

            mCommonAdPopcornView = (CommonAdPopcornView) itemView.findViewById(R.id.news_contents_adpopcorn_half_banner);
            mCommonAdPopcornView.changeSize(AdSize.BANNER_300x250, FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.adpopcon_half_banner_pid));
            mCommonAdPopcornView.adLoad();
        }
    }

    // normal contents view
    private class TalkContentsViewHolder extends RecyclerView.ViewHolder {
        private MainTalkMarketingView mMainTalkMarketingView;

        public TalkContentsViewHolder(@NonNull View itemView) {
            super(itemView);
            mMainTalkMarketingView =  (MainTalkMarketingView) itemView.findViewById(R.id.talk_contents_view);
        }

        /**
         * isLast comes from onBindViewHolder and is true only for the last index of the item list.
         */
        public void onBind(FADMainTalkModel model, Boolean isLast) {
            mMainTalkMarketingView.setModel(new MainTalkMarketingEachModel(model), isLast);

            mMainTalkMarketingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen opens only when the LoginUtil check returns true.
                    if(LoginUtil.build().notLoginToast(getActivity())) {
                        startActivity(TalkDetailActivity.newIntent(mActivity, model));
                    }
                }
            });
        }
    }

    // search view
    private class SearchSortViewHolder extends RecyclerView.ViewHolder {
        private EditText mTitleSearchEditText;
        private ImageView mSearchButton;
        private ConstraintLayout rootView;
        private SoftKeyboard mSoftKeyboard;

        private Button mRecommendSortButton;
        private Button mRecentSortButton;
        private Button mCompleteSortButton;

        public SearchSortViewHolder(@NonNull View itemView) {
            super(itemView);

            mTitleSearchEditText = (EditText) itemView.findViewById(R.id.talk_search_edit);
            mSearchButton = (ImageView) itemView.findViewById(R.id.talk_search_button);
            rootView =(ConstraintLayout) itemView.findViewById(R.id.talk_search_cover_view);

            mRecommendSortButton = (Button) itemView.findViewById(R.id.talk_recommend_btn);
            mRecentSortButton = (Button) itemView.findViewById(R.id.talk_recent_btn);
            mCompleteSortButton = (Button) itemView.findViewById(R.id.talk_complete_btn);

            // The starting colors follow mSortType at creation time; each matching check paints
            // its own button red and the other two grey.
            if(mSortType == FADTalkListSortType.LIKE) {
                mRecommendSortButton.setTextColor(FADApplication.context.getColor(R.color.colorRed));
                mRecentSortButton.setTextColor(FADApplication.context.getColor(R.color.colorA6A6A6));
                mCompleteSortButton.setTextColor(FADApplication.context.getColor(R.color.colorA6A6A6));
            }
            if(mSortType == FADTalkListSortType.NEW) {
                mRecommendSortButton.setTextColor(FADApplication.context.getColor(R.color.colorA6A6A6));
                mRecentSortButton.setTextColor(FADApplication.context.getColor(R.color.colorRed));
                mCompleteSortButton.setTextColor(FADApplication.context.getColor(R.color.colorA6A6A6));
            }
            if(mSortType == FADTalkListSortType.COMPLETE) {
                mRecommendSortButton.setTextColor(FADApplication.context.getColor(R.color.colorA6A6A6));
                mRecentSortButton.setTextColor(FADApplication.context.getColor(R.color.colorA6A6A6));
                mCompleteSortButton.setTextColor(FADApplication.context.getColor(R.color.colorRed));
            }

            // Keyboard watcher on the search bar root; doneSearch uses it to close the keyboard.
            InputMethodManager imm = (InputMethodManager) FADApplication.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            mSoftKeyboard = new SoftKeyboard(rootView, imm);
            checkSoftKeyboard();

            mRecommendSortButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doRecommendSort();
                }
            });

            mRecentSortButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doRecentSort();
                }
            });

            mCompleteSortButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doCompleteSort();
                }
            });

            mSearchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(LoginUtil.build().notLoginToast(getActivity())) {
                        doneSearch();
                    }
                }
            });

            mTitleSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the keyboard's search action runs a search; returning true marks it
                    // handled, and any other action is left to the default handling.
                    if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                        doneSearch();
                        return true;
                    }
                    return false;
                }
            });
        }

        /**
         * Each sort button recolors the three buttons and restarts the list from page 1 with its
         * sort, which also drops any search results being shown.
         */
        private void doRecommendSort() {
            mRecommendSortButton.setTextColor(FADApplication.context.getColor(R.color.colorRed2));
            mRecentSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
            mCompleteSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
            initStreamingList(FADTalkListSortType.LIKE);
        }
        private void doRecentSort() {
            mRecommendSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
            mRecentSortButton.setTextColor(FADApplication.context.getColor(R.color.colorRed2));
            mCompleteSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
            initStreamingList(FADTalkListSortType.NEW);
        }
        private void doCompleteSort() {
            mRecommendSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
            mRecentSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
            mCompleteSortButton.setTextColor(FADApplication.context.getColor(R.color.colorRed2));
            initStreamingList(FADTalkListSortType.COMPLETE);
        }

        /**
         * An empty field reloads the normal list with the current sort, so searching for nothing
         * clears a search; a non-empty field replaces the items with search results. The field is
         * cleared after the request starts, since mSearchStr already holds the text.
         */
        private void doneSearch() {
            mSoftKeyboard.closeSoftKeyboard();
            mSearchStr = mTitleSearchEditText.getText().toString();
            FADUtil.encodeValue(mSearchStr);

            if(!mSearchStr.isEmpty()) {
                getSearchApi(mSearchStr);
            }else{
                initStreamingList(mSortType);
            }
            mTitleSearchEditText.getText().clear();
        }

        /**
         * Registers empty callbacks, so showing or hiding the keyboard changes nothing here.
         */
        private void checkSoftKeyboard() {
            mSoftKeyboard.setSoftKeyboardCallback(new SoftKeyboard.SoftKeyboardChanged() {
                @Override
                public void onSoftKeyboardHide() {}

                @Override
                public void onSoftKeyboardShow() {
                }
            });
        }
    }

    /**
     * Row shown at position 2 when the list is missing or has no items.
     */
    private class SearchEmptyViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;
        public SearchEmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.fragment_talk_search_empty_text);
        }
        public void onBind() {
            // The note is made visible only when there are no items to show.
            if(mTalkListModel == null || mTalkListModel.getTalklist() == null || mTalkListModel.getTalklist().size() <= 0) {
                mTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Attaches the paging scroll listener; onCreateView calls this once per created view.
     */
    private void checkLastItem() {
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //Scrolling 시 도움말 코치마크 숨김
                helpCoverView.setVisibility(View.GONE);
                isOpen = false;

                // With no items there is nothing to page through, so a missing list or an empty
                // search result starts no load.
                if(mTalkListModel == null || mTalkListModel.getTalklist() == null || mTalkListModel.getTalklist().size() <= 0) return;

                LinearLayoutManager manager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());

                int listSize = mTalkListModel.getTalklist().size();
                // lastPos is an adapter position that also counts the header, sort bar and banner
                // rows, while listSize counts only items. With 10 items the adapter has 13 rows,
                // so a load starts once row 8 is fully visible.
                int lastPos = manager.findLastCompletelyVisibleItemPosition();

                if(lastPos >= listSize - 2) {
                    // Stops at the last page and while a request is out. After a search,
                    // setTotalpage(page) makes this test false.
                    if(page < mTalkListModel.getTotalpage() && isPageLoadingComplete) {
                        // page is raised before the request so the next scroll cannot ask for it
                        // again; the completion lowers it when nothing was added.
                        page++;
                        isPageLoadingComplete = false;
                        mLoadingCover.setVisibility(View.VISIBLE);
                        mLoading.setVisibility(View.VISIBLE);
                        // Kept to tell afterwards whether the model was replaced or only appended
                        // to.
                        final FADTalkListModel listBefore = mTalkListModel;
                        fetchTalkList(page, mSortType, new ListLoadCompleteListener() {
                            @Override
                            public void doCompleteAPI() {
                                // A loaded page is appended to the model. If the list has not grown nothing arrived,
                                // so the same page is requested again on the next scroll.
                                if(mTalkListModel == listBefore && mTalkListModel.getTalklist().size() == listSize && page > 1) page--;
                                // Paging is enabled again whether the request succeeded or not.
                                isPageLoadingComplete = true;
                                mLoadingCover.setVisibility(View.GONE);
                                mLoading.setVisibility(View.GONE);
                                reloadRecycleView();
                            }
                        });
                    }
                }
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Top row with the help and request buttons; its listener is the fragment, which the adapter
     * passes in when it creates the holder.
     */
    private class MainHeaderViewHolder extends RecyclerView.ViewHolder{

        private HelpOpenListener listener;
        /**
         * Header button that asks the fragment to toggle help; it is not the fragment's
         * helpCoverView overlay of the same name.
         */
        private LinearLayout helpCoverView;
        private LinearLayout talkRequestCoverView;

        public void setListener(HelpOpenListener listener) {
            this.listener = listener;
        }

        public MainHeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            helpCoverView = (LinearLayout) itemView.findViewById(R.id.main_section_talk_list_help_cover);
            helpCoverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null) {
                        listener.doOpenHelp();
                    }
                }
            });

            // The request screen is opened with the ad options of the loaded list.
            talkRequestCoverView = (LinearLayout) itemView.findViewById(R.id.main_section_talk_list_request_cover);
            talkRequestCoverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The ad options come with the list, so nothing opens before it has loaded.
                    if(mTalkListModel == null) return;
                    startActivity(TalkAction2Activity.newIntent(mActivity, mTalkListModel.getAd_option()));
                }
            });
        }
    }

    /* Recycler adapter */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Handed to each header holder when it is created.
         */
        private HelpOpenListener listener;
        public void setListener(HelpOpenListener listener) {
            this.listener = listener;
        }

        /**
         * Maps each view type to its layout and holder; any type not matched, TYPE_TALK_CONTENTS
         * included, gets a talk item row.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;

            if(viewType == TYPE_HEADER){
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_talk_main_header, parent, false);

                holder = new MainHeaderViewHolder(view);
                ((MainHeaderViewHolder)holder).setListener(listener);

            }else if(viewType == TYPE_SEARCH_SORT_VIEW){
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_talk_search_sort, parent, false);
                holder = new SearchSortViewHolder(view);
            }else if(viewType == TYPE_EMPTY_CONTENTS) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_talk_search_empty, parent, false);
                holder = new SearchEmptyViewHolder(view);

            }else if(viewType == TYPE_TALK_HALF_BANNER) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_news_main_half_banner, parent, false);
                holder = new TalkHalfBannerViewHolder(view);
            }else {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_talk_contents, parent, false);
                holder = new TalkContentsViewHolder(view);
            }

            return holder;
        }

        /**
         * Only the empty note and the talk rows read data on bind; the header, sort bar and banner
         * set themselves up once when created.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if(holder instanceof SearchEmptyViewHolder) {
                SearchEmptyViewHolder emptyViewHolder = (SearchEmptyViewHolder) holder;
                emptyViewHolder.onBind();

            } else if(holder instanceof TalkContentsViewHolder){
                TalkContentsViewHolder talkContentsViewHolder = (TalkContentsViewHolder) holder;

                if(mTalkListModel == null || mTalkListModel.getTalklist() == null || mTalkListModel.getTalklist().size()<=0) return;

                // 반배너(position 6) 이후는 한 칸 당겨서 계산, 헤더 + 정렬창 2개를 제외
                if(position > 6) position -= 1;
                // Maps adapter position to list index. With more than four items, position 5 is
                // index 3, position 6 is the banner, and position 7 becomes 6 and then index 4.
                int modelPos = position - 2;

                if(modelPos == mTalkListModel.getTalklist().size() - 1) {
                    talkContentsViewHolder.onBind(mTalkListModel.getTalklist().get(modelPos), true);
                }else{
                    talkContentsViewHolder.onBind(mTalkListModel.getTalklist().get(modelPos), false);
                }

            }
        }

        /**
         * With no items the rows are the header, sort bar and empty note, 3 in all. Otherwise they
         * are the items plus header and sort bar, plus the banner when there are more than four
         * items, so 10 items give 13 rows and 3 items give 5.
         */
        @Override
        public int getItemCount() {
            int count = 3;
            //기본 헤더 + 정렬창 + EmptyView 때문에 시작 + 엔딩 -> 총 3개 아이템이기 때문에
            if(mTalkListModel == null || mTalkListModel.getTalklist() == null || mTalkListModel.getTalklist().size()<=0) {
                return count;
            }

            count = mTalkListModel.getTalklist().size();
            if(mTalkListModel.getTalklist().size() > 4) {
                count += 3; //(시작, 엔딩, 반배너) 때문에
            }else{
                count += 2; //(시작, 엔딩) 때문에
            }

            return count;
        }

        /**
         * Position 2 is the empty note only when there are no items; the row count is then 3, so
         * the list is never read for a later position. Position 6 is the banner only with more
         * than four items, matching getItemCount.
         */
        @Override
        public int getItemViewType(int position) {
            if(position == 0) return TYPE_HEADER;
            else if(position == 1) return TYPE_SEARCH_SORT_VIEW;
            else if(position == 2) {
                if(mTalkListModel == null || mTalkListModel.getTalklist() == null || mTalkListModel.getTalklist().size()<=0) {
                    return TYPE_EMPTY_CONTENTS;
                }
            }
            if(mTalkListModel.getTalklist().size() > 4){
                if(position == 6) return TYPE_TALK_HALF_BANNER;
            }

            return TYPE_TALK_CONTENTS;
        }
    }

    /**
     * View type keys returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_SEARCH_SORT_VIEW = 1;
    private final int TYPE_TALK_CONTENTS = 2;
    private final int TYPE_EMPTY_CONTENTS = 3;
    private final int TYPE_TALK_HALF_BANNER = 4;

    /* Fragment Lify Cycle */
    @Override
    public void onResume() {
        // Each resume reloads pages 1 through page behind the loading cover, so returning from
        // another screen rebuilds the list at the same depth but replaces any search results.
        super.onResume();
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

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_talk, container, false);
        view.setBackgroundColor(Color.WHITE);

        mRecyclerView = view.findViewById(R.id.talk_list);
        mLoadingCover = view.findViewById(R.id.talk_fragment_loading_cover);
        mLoading = view.findViewById(R.id.talk_fragment_loading);

        // 로딩 중 아래 뷰의 터치를 막음
        mLoadingCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The adapter gets the fragment as its help listener and passes it on to the header row.
        mRecyclerAdapter = new RecyclerAdapter();
        mRecyclerAdapter.setListener(this);
        mRecyclerView.setAdapter(mRecyclerAdapter);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.talk_fragment_swipe_layout);
        mSwipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initStreamingList(mSortType);
                // The swipe spinner stops at once; the loading cover shows progress until the list
                // has reloaded.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        helpCoverView = view.findViewById(R.id.talk_list_contents_help_cover);
        helpContentsCoverView = view.findViewById(R.id.talk_list_contents_help_contents);
        // The drawable becomes the background, and setClipToOutline clips the help content to that
        // background's outline.
        GradientDrawable drawable = (GradientDrawable) FADApplication.context.getDrawable(R.drawable.corner_radius_solid_black);
        helpContentsCoverView.setBackground(drawable);
        helpContentsCoverView.setClipToOutline(true);

        // Paging starts working only after this call, so it comes after the RecyclerView is found.
        checkLastItem();

        return view;
    }

    @Override
    public void doOpenHelp() {
        // Toggles the overlay. Scrolling also hides it and sets isOpen to false, so the next tap
        // opens it again.
        if(!isOpen) {
            helpCoverView.setVisibility(View.VISIBLE);
        }else{
            helpCoverView.setVisibility(View.GONE);
        }
        isOpen = !isOpen;
    }
}
