/*
 * Shows a scrollable list of open votes from the server, split into votes still in progress and
 * completed votes, under a header row with a banner, sort buttons and a search field. The first
 * view creation, a sort choice or a swipe refresh calls initFetchVoteAPI, which clears the stored
 * model and asks getVoteList for page 1; the callback stores or appends the result and reloads the
 * adapter. A scroll listener asks for the next page near the end of the list, and page with
 * isPageLoadingComplete keeps this to one request at a time. A search goes from the header row
 * through searchOpenVote to searchVoteList, whose result replaces the model. The adapter reads
 * mVoteResultModel directly, so row count, row types and positions all follow whatever model is
 * stored when it is next asked.
 */
package com.lanvoro.android.fanadvertise.Fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvoro.android.fanadvertise.Activity.OpenVote.OpenVoteDetailActivity;
import com.lanvoro.android.fanadvertise.Activity.Talk.TalkMarketingActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteListModel;
import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteListSortType;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.Util.SoftKeyboard;
import com.lanvoro.android.fanadvertise.Common.View.MainProgress2View;
import com.lanvoro.android.fanadvertise.Fragment.Listener.VoteCompleteAreaMoveListener;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainProgressEachModel;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainProgressModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements VoteCompleteAreaMoveListener so the header row can hand search keywords back to this
 * fragment; the adapter passes the fragment to each header holder it creates.
 */
public class VoteFragment extends Fragment implements VoteCompleteAreaMoveListener{

    /**
     * Set in onAttach only when the context is an Activity; the banner and the vote rows use it to
     * start other screens.
     */
    private Activity mActivity;
    private RecyclerAdapter mRecyclerAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayout mLoadingCover;
    private ProgressBar mLoading;
    private MainProgressModel progressData;
    /**
     * Last page asked for, counted from 1. initFetchVoteAPI resets it to 1, the scroll listener
     * raises it, a failed page steps it back, and a search sets it to the total page count.
     */
    private Integer page = 1;
    /**
     * False only while a scroll-triggered page request is outstanding; the scroll listener needs
     * it true before raising page again.
     */
    private boolean isPageLoadingComplete = true;
    /**
     * Sort used by refresh and paging. getVoteApi overwrites it with each sort it is given, and a
     * new header holder reads it to colour the chosen button.
     */
    private FADOpenVoteListSortType mSortType = FADOpenVoteListSortType.RANK;
    /**
     * Holds every row's data. Null until the first successful response and again right after
     * initFetchVoteAPI; later pages are appended to its two lists.
     */
    private FADOpenVoteListModel mVoteResultModel;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The system recreates fragments through a public no-argument constructor, so state is not
     * passed here.
     */
    public VoteFragment() {
        // Required empty public constructor
    }


    /**
     * Sets no arguments bundle; a new fragment starts with the RANK sort and page 1.
     */
    public static VoteFragment newInstance() {
        VoteFragment fragment = new VoteFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //공개투표 데이터 가져오기.
    private void initFetchVoteAPI(FADOpenVoteListSortType sort) {
        // Clearing the model makes the next successful response take the replace branch in
        // getVoteApi instead of appending to the lists of the previous sort.
        mVoteResultModel = null;
        // Page 1 restarts paging; later pages are only asked for once this response has set the
        // total page count.
        page = 1;
        getVoteApi(sort);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // onAttach receives a Context; a non-Activity context leaves mActivity unset.
        if (context instanceof Activity){
            mActivity = (Activity) context;
        }
    }

    //가져온 데이터로 RecyclerView 화면 갱신
    public void reloadRecycleView(){
        // The adapter keeps no copy of the data, so this full change notice is how a replaced
        // model or an appended page reaches the screen.
        mRecyclerAdapter.notifyDataSetChanged();
    }

    //완료된 투표 영역으로 스크롤
    @Override
    public void moveComplete() {
        // Needs a stored model with a completed list, since the target row is worked out from that
        // list's size.
        if (mVoteResultModel != null && mVoteResultModel.getNovotelist() != null){
            // Item count minus the completed rows lands on the first completed row. With 5
            // in-progress and 3 completed votes the count is 1+5+1+3=10, so it scrolls to 7, just
            // below the end header at 6.
            mRecyclerView.scrollToPosition(mRecyclerAdapter.getItemCount() - mVoteResultModel.getNovotelist().size());
        }
    }

    /**
     * Called from the header row's doneSearch with the typed text, which may be empty.
     */
    @Override
    public void searchOpenVote(String keyword) {
        //네트워크요청
        searchVoteList(keyword);
    }

    //화면 데이터 가져온 후 그걸로 RecyclerView 화면에 채우기(최신등록, 랭킹, 투표등등..).
    private void getVoteApi(final FADOpenVoteListSortType sort) {

        // The cover and spinner stay visible until one of the two callbacks hides them.
        mLoadingCover.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.VISIBLE);
        // Storing the sort here makes later scroll pages and swipe refreshes reuse it.
        mSortType = sort;
        // The second argument is always the string "0"; page is read at call time, so the value
        // the scroll listener just raised is the one sent.
        new FADNetworkManager().getVoteList(sort,"0", page, new Callback<FADOpenVoteListModel>() {
            @Override
            public void onResponse(Call<FADOpenVoteListModel> call, Response<FADOpenVoteListModel> response) {
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);

                // A null body, as Retrofit gives for a non-2xx HTTP status, ends the callback here
                // without reloading the list.
                FADOpenVoteListModel result = response.body();
                if (result == null){
                    return;
                }

                // Only the code string "200" counts as success; any other code falls to the page
                // step-back branch.
                if (result.getCode().equals("200")){
                    // A null model means this is the first page after initFetchVoteAPI, so the
                    // response becomes the model as it is.
                    if (mVoteResultModel == null){
                        mVoteResultModel = result;
                        // The complete sort scrolls to the completed rows once its first page arrives.
                        if (sort == FADOpenVoteListSortType.COMPLETE){
                            // Runs before reloadRecycleView, but getItemCount reads the model just
                            // stored, so the computed position already counts the new rows.
                            moveComplete();
                        }
                    }else {
                        //총 페이지 수 갱신
                        mVoteResultModel.setTotalpage(result.getTotalpage());
                        //진행중 투표 목록과 완료된 투표 목록을 각각 이어 붙인다
                        mVoteResultModel.addVoteList(result.getVotelist());
                        // Appending keeps earlier rows in place, but completed rows sit after all
                        // in-progress rows, so each new in-progress vote pushes the completed rows
                        // down by one position.
                        mVoteResultModel.addNonVoteList(result.getNovotelist());
                    }
                }else if (page > 1){
                    // The page is stepped back so the next scroll asks for the same page again.
                    page--;
                }
                // Set after both success and error codes so the scroll listener may ask again.
                isPageLoadingComplete = true;
                //데이터를 가져와 화면 데이터를 어뎁터에 붙여주기
                reloadRecycleView();
            }

            @Override
            public void onFailure(Call<FADOpenVoteListModel> call, Throwable t) {
                // No reload happens on failure, so the rows on screen stay as they were.
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
                // On failure the page is stepped back and the flag is set again, so the next
                // scroll asks for the same page.
                if (page > 1){
                    page--;
                }
                isPageLoadingComplete = true;
            }
        });
    }

    //검색어로 투표 목록 검색
    private void searchVoteList(String keyword) {
        // Uses the same cover and spinner as getVoteApi; a search sends only the keyword and has
        // no page number.
        mLoadingCover.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.VISIBLE);
        new FADNetworkManager().searchVoteList(keyword, new Callback<FADOpenVoteListModel>() {
            @Override
            public void onResponse(Call<FADOpenVoteListModel> call, Response<FADOpenVoteListModel> response) {
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);

                // A null body ends the callback here and the list keeps its previous rows.
                FADOpenVoteListModel result = response.body();
                if (result == null){
                    return;
                }

                if (result.getCode().equals("200")){
                    // A search result replaces the whole model rather than appending to it. Its
                    // own lists decide the row layout until the next sort or refresh. Scroll
                    // paging stays off until then.
                    mVoteResultModel = result;
                    // With page equal to the total page count, the scroll listener's
                    // page-below-total check fails on every scroll.
                    page = result.getTotalpage();
                }else {
                    // On a non-200 code the search shows the server message while the fragment is
                    // still attached. The list is still reloaded with the previous model.
                    if (getContext() != null){
                        Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                isPageLoadingComplete = true;
                //데이터를 불러와서 adapter에 붙여주기
                reloadRecycleView();
            }

            @Override
            public void onFailure(Call<FADOpenVoteListModel> call, Throwable t) {
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
                // Failure leaves the current model and page unchanged and shows no message.
                isPageLoadingComplete = true;
            }
        });
    }



    //화면 생성(mainvote_header화면, viewHolder 불러오기)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_vote, container, false);
        view.setBackgroundColor(Color.WHITE);

        mLoadingCover = view.findViewById(R.id.vote_fragment_loading_cover);
        mLoading = view.findViewById(R.id.vote_fragment_loading);

        // An empty click listener makes the cover clickable, so while it is visible it takes the
        // touches meant for the list below.
        mLoadingCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mRecyclerView = view.findViewById(R.id.vote_list);


        // Pull to refresh reloads page 1 with the stored sort.
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.vote_fragment_swipe_layout);
        mSwipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Uses mSortType, so after a search a refresh returns to the last sort rather than
                // repeating the search. The swipe spinner is then hidden at once and the loading
                // cover shows progress instead.
                initFetchVoteAPI(mSortType);
                // 새로고침 표시를 제거한다.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        // The adapter must exist before the first fetch, because the fetch callbacks call
        // reloadRecycleView on it.
        mRecyclerAdapter = new RecyclerAdapter();
        // Header holders copy this listener when they are created, so it has to be set before the
        // list first lays out rows.
        mRecyclerAdapter.listener = this;
        mRecyclerView.setAdapter(mRecyclerAdapter);

        // Runs each time the view is created, so the model is rebuilt from page 1 with the stored
        // sort.
        initFetchVoteAPI(mSortType);
        // Adds one paging listener for each created view.
        checkLastItem();

        return view;
    }

    /**
     * Adds the paging listener to the list. onScrolled fires on every scroll step, so the guards
     * inside keep it to one request per page.
     */
    private void checkLastItem(){
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //투표목록 화면이 보이는 영역 확인하여 페이징 처리

                if (mVoteResultModel == null || mVoteResultModel.getNovotelist() == null ||mVoteResultModel.getNovotelist() == null){
                    // Nothing to page until a model with a completed list has been stored.
                    return;
                }

                // The cast requires the list to use a LinearLayoutManager, which supplies
                // findLastCompletelyVisibleItemPosition.
                LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                // The count leaves out the two header rows. With 10 in-progress and 5 completed
                // votes, dataCount is 15 and the adapter holds rows 0 to 16; the next page is
                // asked for once row 12 is fully on screen.
                int dataCount = mVoteResultModel.getVotelist().size() + mVoteResultModel.getNovotelist().size();

                if (layoutManager.findLastCompletelyVisibleItemPosition() >= (dataCount - 3)) {
                    // Both checks stop extra requests: none past the last page, and none while one
                    // is still in flight.
                    if (page < mVoteResultModel.getTotalpage() && isPageLoadingComplete) {
                        // page is raised before the call because getVoteApi sends the current
                        // value; the callbacks step it back if that page fails.
                        page++;
                        isPageLoadingComplete = false;
                        //서버에 요청하는 부분(정렬)
                        getVoteApi(mSortType);
                    }
                }
            }
        };

        mRecyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Maps one flat position list onto four row kinds: the header at 0, in-progress votes from 1,
     * an end header, then completed votes. Every method reads mVoteResultModel from the fragment
     * at call time.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        /**
         * Set by the fragment after construction and copied into each header holder this adapter
         * creates.
         */
        private VoteCompleteAreaMoveListener listener;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            if (viewType == TYPE_HEADER) {
                //CASE 1 ==> 정렬 메뉴 헤더
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_vote_main_header, parent, false);
                MainHeaderViewHolder mainHeaderViewHolder = new MainHeaderViewHolder(view);
                // The holder keeps its own reference, so it only sees a listener that was set on
                // the adapter before this row was created.
                mainHeaderViewHolder.listener = listener;
                viewHolder = mainHeaderViewHolder;
            } else if (viewType == TYPE_PROGRESS_CONTENTS){
                //CASE 2 ==> 진행중 투표 컨텐츠
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_vote_progress_contents, parent, false);
                viewHolder = new VoteProgressViewHolder(view);
            } else if (viewType == TYPE_END_CONTENTS_HEADER){
                //CASE 3 ==> 완료된 투표 헤더
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_vote_main_end_header, parent, false);
                viewHolder = new VoteEndHeaderViewHolder(view);
            } else {
                //CASE 4 ==> 완료된 투표 컨텐츠
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_vote_progress_contents, parent, false);
                // Completed rows reuse the in-progress layout; VoteEndViewHolder sets the end flag
                // on each model to tell them apart.
                viewHolder = new VoteEndViewHolder(view);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The header and end header holders bind nothing here; all their setup happens in
            // their constructors.
            if (holder instanceof MainHeaderViewHolder) {
                //정렬 메뉴 헤더(바인딩할 데이터 없음)
                MainHeaderViewHolder mainHeaderViewHolder = (MainHeaderViewHolder) holder;

            } else if (holder instanceof VoteProgressViewHolder){
                //진행중 투표 데이터(헤더 한 칸을 제외한 위치)
                VoteProgressViewHolder voteProgressViewHolder = (VoteProgressViewHolder) holder;
                // Position 1 is the first in-progress vote, so position - 1 indexes votelist. A
                // new MainProgressEachModel wraps the item on each bind.
                voteProgressViewHolder.onBind(new MainProgressEachModel(mVoteResultModel.getVotelist().get(position -1)));
            } else if (holder instanceof VoteEndHeaderViewHolder){
                //완료된 투표 헤더(바인딩할 데이터 없음)
                VoteEndHeaderViewHolder voteEndHeaderViewHolder = (VoteEndHeaderViewHolder) holder;
            } else if (holder instanceof VoteEndViewHolder){
                //완료된 투표 데이터(헤더 두 칸과 진행중 목록을 제외한 위치)
                VoteEndViewHolder voteEndViewHolder = (VoteEndViewHolder) holder;
                // Completed votes start after the header, every in-progress row and the end
                // header. With 5 in-progress votes, position 7 reads novotelist index 0.
                voteEndViewHolder.onBind(new MainProgressEachModel(mVoteResultModel.getNovotelist().get(position - mVoteResultModel.getVotelist().size() - 2)));
            }
        }

        @Override
        public int getItemCount() {
            // Starts at 1 for the header row, which is present even before any model arrives.
            int count = 1;
            if (mVoteResultModel != null && mVoteResultModel.getVotelist() != null){
                count += mVoteResultModel.getVotelist().size();
            }
            if (mVoteResultModel != null && mVoteResultModel.getNovotelist() != null){
                // The end header row is counted whenever a completed list exists, even an empty
                // one, so 5 in-progress and 0 completed votes give 7 rows.
                count ++;
                count += mVoteResultModel.getNovotelist().size();
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 returns before the model is read; with no model getItemCount is 1, so
            // only this position is asked for.
            if (position == 0) return TYPE_HEADER;
            // Sizes are read again on every call, so appended pages move the end header without
            // any stored offsets.
            int votelistItemSize = mVoteResultModel.getVotelist().size();
            int novotelistItemSize = mVoteResultModel.getNovotelist().size();
            if (position >= 1 && position < votelistItemSize + 1)
                return TYPE_PROGRESS_CONTENTS;
            // With 5 in-progress and 3 completed votes, positions 1 to 5 are in progress, 6 is the
            // end header and 7 to 9 are completed.
            if (position == votelistItemSize + 1) 
                return TYPE_END_CONTENTS_HEADER;
            if (position >= votelistItemSize + 2 && position < votelistItemSize + 2 + novotelistItemSize)
                return TYPE_END_CONTENTS;
            // Any position outside those ranges returns the position itself as its type.
            return position;
        }
    }

    /**
     * Header row with the banner, four sorts that each have a cover area and a button, and the
     * search field with its button. Everything is wired in the constructor, so a new holder
     * reflects mSortType as it stands when the row is created.
     */
    private class MainHeaderViewHolder extends RecyclerView.ViewHolder {

        /**
         * Copied from the adapter in onCreateViewHolder; doneSearch does nothing while it is null.
         */
        private VoteCompleteAreaMoveListener listener;
        private ConstraintLayout mHeaderImageView, mRootView;
        private LinearLayout mRankSortImageCoverView, mVoteSortImageCoverView, mRecentSortImageCoverView, mCompleteSortImageCoverView;
        private Button mRankSortButton, mVoteSortButton, mRecendSortButton, mCompleteSortButton;
        private EditText mEditText;
        private ImageView mImageView;
        /**
         * Built over the root view and the input method service; doneSearch uses it to close the
         * keyboard.
         */
        private SoftKeyboard mSoftKeyboard;

        public MainHeaderViewHolder(View view) {
            super(view);

            mRootView = view.findViewById(R.id.open_vote_top_root_view);
            //마케팅 화면으로 이동
            mHeaderImageView = view.findViewById(R.id.open_vote_header_image);
            mRankSortButton = view.findViewById(R.id.open_vote_header_rank_sort_button);
            mVoteSortButton = view.findViewById(R.id.open_vote_header_vote_sort_button);
            mRecendSortButton = view.findViewById(R.id.open_vote_header_recent_sort_button);
            mCompleteSortButton = view.findViewById(R.id.open_vote_header_complete_sort_button);

            mRankSortImageCoverView = view.findViewById(R.id.open_vote_header_rank_sort_image_cover);
            mVoteSortImageCoverView = view.findViewById(R.id.open_vote_header_vote_sort_image_cover);
            mRecentSortImageCoverView = view.findViewById(R.id.open_vote_header_recent_sort_image_cover);
            mCompleteSortImageCoverView = view.findViewById(R.id.open_vote_header_complete_sort_image_cover);

            mEditText = view.findViewById(R.id.open_vote_search_edit);
            mImageView = view.findViewById(R.id.open_vote_search_button);
            // getContext() is the fragment's context, so this holder must be created while the
            // fragment is attached.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mSoftKeyboard = new SoftKeyboard(mRootView, imm);

            mHeaderImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                        // Starts TalkMarketingActivity from mActivity, which onAttach sets.
                        mActivity.startActivity(TalkMarketingActivity.Companion.newIntent(mActivity));
                }
            });

            mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the keyboard's search action starts a search; returning false for other
                    // actions leaves them to the default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH){
                        doneSearch();
                        return true;
                    }
                    return false;
                }
            });

            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The search button searches only when LoginUtil.build().notLoginToast returns
                    // true; the keyboard search action above calls doneSearch without this check.
                    if (LoginUtil.build().notLoginToast(getActivity())){
                        doneSearch();
                    }
                }
            });

            // Repeats the click handlers' colouring for the stored sort, so a header recreated
            // after scrolling away still shows the chosen sort in colorRed2 and the rest in
            // color111.
            if (mSortType == FADOpenVoteListSortType.RANK) {
                mRankSortButton.setTextColor(FADApplication.context.getColor(R.color.colorRed2));
                mVoteSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
                mRecendSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
                mCompleteSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));

            }
            if (mSortType == FADOpenVoteListSortType.TOTAL) {
                mRankSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
                mVoteSortButton.setTextColor(FADApplication.context.getColor(R.color.colorRed2));
                mRecendSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
                mCompleteSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
            }
            if (mSortType == FADOpenVoteListSortType.NEW) {
                mRankSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
                mVoteSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
                mRecendSortButton.setTextColor(FADApplication.context.getColor(R.color.colorRed2));
                mCompleteSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
            }
            if (mSortType == FADOpenVoteListSortType.COMPLETE) {
                mRankSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
                mVoteSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
                mRecendSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
                mCompleteSortButton.setTextColor(FADApplication.context.getColor(R.color.colorRed2));
            }

            //소팅(필터)
            mRankSortImageCoverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRankSortButton.setTextColor(FADApplication.context.getColor(R.color.colorRed2));
                    mVoteSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
                    mRecendSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
                    mCompleteSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
                    // Each sort has a cover area and a button with the same handler;
                    // initFetchVoteAPI passes the sort to getVoteApi, which stores it in
                    // mSortType.
                    initFetchVoteAPI(FADOpenVoteListSortType.RANK);
                }
            });
            mRankSortButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRankSortButton.setTextColor(FADApplication.context.getColor(R.color.colorRed2));
                    mVoteSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
                    mRecendSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
                    mCompleteSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
                    initFetchVoteAPI(FADOpenVoteListSortType.RANK);
                }
            });

            mVoteSortImageCoverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRankSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
                    mVoteSortButton.setTextColor(FADApplication.context.getColor(R.color.colorRed2));
                    mRecendSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
                    mCompleteSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
                    // The vote-count choice maps to the TOTAL sort.
                    initFetchVoteAPI(FADOpenVoteListSortType.TOTAL);
                }
            });
            mVoteSortButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    mRankSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
                    mVoteSortButton.setTextColor(FADApplication.context.getColor(R.color.colorRed2));
                    mRecendSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
                    mCompleteSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
                    initFetchVoteAPI(FADOpenVoteListSortType.TOTAL);
                }
            });

            mRecentSortImageCoverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRankSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
                    mVoteSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
                    mRecendSortButton.setTextColor(FADApplication.context.getColor(R.color.colorRed2));
                    mCompleteSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
                    // The recent choice maps to the NEW sort.
                    initFetchVoteAPI(FADOpenVoteListSortType.NEW);
                }
            });
            mRecendSortButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRankSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
                    mVoteSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
                    mRecendSortButton.setTextColor(FADApplication.context.getColor(R.color.colorRed2));
                    mCompleteSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
                    initFetchVoteAPI(FADOpenVoteListSortType.NEW);
                }
            });

            mCompleteSortImageCoverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRankSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
                    mVoteSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
                    mRecendSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
                    mCompleteSortButton.setTextColor(FADApplication.context.getColor(R.color.colorRed2));
                    // This sort reloads the list in the completed order and scrolls to the
                    // completed rows once the first page arrives. Because it stores COMPLETE,
                    // later swipe refreshes and paging requests use COMPLETE as the sort.
                    mSortType = FADOpenVoteListSortType.COMPLETE;
                    initFetchVoteAPI(FADOpenVoteListSortType.COMPLETE);
                }
            });
            mCompleteSortButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRankSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
                    mVoteSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
                    mRecendSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
                    mCompleteSortButton.setTextColor(FADApplication.context.getColor(R.color.colorRed2));
                    // Same steps as the cover handler above: colour, store COMPLETE, then fetch
                    // page 1.
                    mSortType = FADOpenVoteListSortType.COMPLETE;
                    initFetchVoteAPI(FADOpenVoteListSortType.COMPLETE);
                }
            });

            checkSoftKeyboard();
        }

        //키보드 표시/숨김 콜백 등록(현재 처리 없음)
        private void checkSoftKeyboard() {
            // Both callbacks have empty bodies, so showing or hiding the keyboard changes nothing
            // in the header.
            mSoftKeyboard.setSoftKeyboardCallback(new SoftKeyboard.SoftKeyboardChanged() {
                @Override
                public void onSoftKeyboardHide() {
                }
                @Override
                public void onSoftKeyboardShow() {
                }
            });
        }

        //검색 요청 후 입력창을 비우고 키보드 감추기
        private void doneSearch() {
            // Without a listener the text stays in the field and the keyboard stays open.
            if (listener != null) {
                // The text is read before the field is cleared so the keyword reaches
                // searchVoteList; an empty field still sends a search.
                listener.searchOpenVote(mEditText.getText().toString());

                mEditText.getText().clear();
                mSoftKeyboard.closeSoftKeyboard();
            }
        }
    }

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder, where
     * TYPE_END_CONTENTS is reached through the final else branch.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_PROGRESS_CONTENTS = 1;
    private final int TYPE_END_CONTENTS_HEADER = 2;
    private final int TYPE_END_CONTENTS = 3;

    //진행중 투표 항목
    private class VoteProgressViewHolder extends RecyclerView.ViewHolder{

        private MainProgress2View mView;
        public VoteProgressViewHolder(View view) {
            super(view);

            mView = view.findViewById(R.id.main_progress_view_content);
        }

        /**
         * Called on every bind; the click listener is replaced each time so it opens the detail
         * screen for the vote now shown, by its number.
         */
        public void onBind(final MainProgressEachModel model) {
            mView.setMainProgressEachModel(getActivity(), model);

            //목록을 클릭했을시 원하는 the vote open 상세보기
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(OpenVoteDetailActivity.newIntent(mActivity, model.getNo()));
                }
            });
        }
    }

    //end된 투표에서의 투표한 내용
    private class VoteEndViewHolder extends RecyclerView.ViewHolder{

        private MainProgress2View mView;
        public VoteEndViewHolder(View view) {
            super(view);

            mView = view.findViewById(R.id.main_progress_view_content);
        }

        public void onBind(final MainProgressEachModel model) {
            // Sets the end flag before binding, since completed rows share the in-progress layout.
            // The model is created fresh for each bind, so the flag reaches no other row.
            model.setEnd(true);
            mView.setMainProgressEachModel(getActivity(), model);


            //목록을 클릭했을시 원하는 the vote open 상세보기
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(OpenVoteDetailActivity.newIntent(mActivity, model.getNo()));
                }
            });
        }
    }

    /**
     * Holds the completed-votes header row, which binds no data.
     */
    private class VoteEndHeaderViewHolder extends RecyclerView.ViewHolder{

        public VoteEndHeaderViewHolder(View view) {
            super(view);

        }
    }
}
