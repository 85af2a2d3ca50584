/*
 * Feeds the streaming screen's RecyclerView: row 0 is a help/request header, row 1 is a search,
 * sort, filter and report row, and the rows after it hold streaming items, with an ad row at
 * position 5 or a single empty-state row. The fragment pushes data, sort and filter through
 * setListData, which triggers a full rebind. getItemCount, getItemViewType and onBindViewHolder
 * must agree on the same position arithmetic, so a change to one needs the same change in the
 * others. User actions from the search row and item rows go out through the
 * StreamingFragmentAdapterListener. Header help taps go to the HelpOpenListener.
 */
package com.lanvoro.android.fanadvertise.Fragment.StreamingFragmentView;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvoro.android.fanadvertise.Activity.Streaming.StreamingRequestActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingListFilterType;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingListSortType;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.Util.SoftKeyboard;
import com.lanvoro.android.fanadvertise.Common.View.CommonTNKDALineCoverView;
import com.lanvoro.android.fanadvertise.Fragment.Listener.StreamingSearchFragmentListener;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Main.HelpOpenListener;
import com.lanvoro.android.fanadvertise.ViewModel.Main.StreamingFragmentAdapterListener;
import com.lanvoro.android.fanadvertise.ViewModel.Streaming.StreamingListItemViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Streaming.StreamingListViewModel;

/**
 * Positions 0 and 1 are always the header and search rows, whatever data is set. List item i sits
 * at position i + 2 for i below 3 and at i + 3 from there on, leaving position 5 for the ad.
 */
public class StreamingFragmentRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder. Any type that
     * matches none of the explicit checks there falls through to a contents row.
     */
    final private int TYPE_HEADER = 0;
    final private int TYPE_TOP_SEARCH = 1;
    final private int TYPE_LIST_AD = 2;
    final private int TYPE_LIST_CONTENTS = 3;
    final private int TYPE_LIST_EMPTY = 4;

    /**
     * Handed to a header holder only when that holder is created, so it must be set before the
     * list is first laid out.
     */
    private HelpOpenListener listener;
    /**
     * Null until setListData is first called. Every bind and count path checks it, and treats null
     * like having no rows at all.
     */
    private StreamingListViewModel mListData;

    /**
     * Called directly by the search row and item rows with no null check, so it must be set before
     * the user can tap them.
     */
    private StreamingFragmentAdapterListener fetchListener;
    
    /**
     * Used to inflate layouts and to start the request activity from the header.
     */
    private Activity mActivity;
    /**
     * Defaults used by the search row until setListData supplies real values.
     */
    private FADStreamingListSortType mSortType = FADStreamingListSortType.RANK;
    private FADStreamingListFilterType mFilterType = FADStreamingListFilterType.ALL;
    
    /**
     * The activity must outlive the adapter, because holders start activities from it.
     */
    public StreamingFragmentRecyclerAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }
    
    public void setListener(HelpOpenListener listener) { this.listener = listener; }
    public void setFetchListener(StreamingFragmentAdapterListener listener) { this.fetchListener = listener; }
    /**
     * Replaces the data, sort and filter together. The sort and filter are only used when the
     * search row is rebound, so they must be passed even if they are unchanged.
     */
    public void setListData(StreamingListViewModel listModel, FADStreamingListSortType sortType, FADStreamingListFilterType filterType){
        this.mListData = listModel;
        this.mSortType = sortType;
        this.mFilterType = filterType;
        // Full refresh, because the row count and the ad and empty positions can shift whenever
        // the list size changes.
        notifyDataSetChanged();
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each branch inflates without attaching to the parent, which leaves attachment to the
        // RecyclerView.
        RecyclerView.ViewHolder viewHolder = null;

        if(viewType == TYPE_HEADER) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View mainHeaderView = inflater.inflate(R.layout.fragment_streaming_main_header, parent, false);
            viewHolder = new MainHeaderViewHolder(mainHeaderView);

            // Only applied at creation, so a listener set later never reaches header holders that
            // already exist.
            if(listener != null){
                ((MainHeaderViewHolder) viewHolder).setListener(listener);
            }
        } else if(viewType == TYPE_TOP_SEARCH) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View searchContentsView = inflater.inflate(R.layout.fragment_streaming_search, parent, false);
            // The sort type passed here is the one current at creation. The colors that show on
            // screen come from onBind.
            viewHolder = new SearchContentsViewHolder(searchContentsView, mSortType);
        } else if(viewType == TYPE_LIST_AD) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View listADContentsView = inflater.inflate(R.layout.fragment_streaming_list_ad, parent, false);
            viewHolder = new ListADContentsViewHolder(listADContentsView);
        } else if (viewType == TYPE_LIST_EMPTY) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View listEmptyContentsView = inflater.inflate(R.layout.fragment_streaming_list_empty, parent, false);
            viewHolder = new ListEmptyContentsViewHolder(listEmptyContentsView);
        } else {
            // Reached for TYPE_LIST_CONTENTS and for any unrecognized type.
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View listContentsView = inflater.inflate(R.layout.fragment_streaming_list, parent, false);
            viewHolder = new ListContentsViewHolder(listContentsView);
        }

        return viewHolder;
    }

    /**
     * Dispatches on the holder's class rather than the view type. The header and empty rows need
     * no binding.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // A fresh forwarding listener is set on every bind. Each callback maps a user action
        // straight onto fetchListener: sort buttons become reloads with a fixed sort type.
        if(holder instanceof SearchContentsViewHolder) {

            ((SearchContentsViewHolder) holder).setListener(new StreamingSearchFragmentListener() {
                @Override
                public void searchStreaming(String search) {
                    fetchListener.searchStreaming(search);
                }

                @Override
                public void rankSortStreaming() {
                    fetchListener.reloadCallStreamingList(FADStreamingListSortType.RANK);
                }

                @Override
                public void recentSortStreaming() {
                    fetchListener.reloadCallStreamingList(FADStreamingListSortType.RECENT);
                }

                @Override
                public void filterStreaming() {
                    fetchListener.openFilterPopup();
                }
            });

            // Without data, the report numbers and sort/filter states keep whatever the layout or
            // a previous bind left.
            if(mListData != null){
                ((SearchContentsViewHolder) holder).onBind(mListData.getHour_count_rate(), mListData.getHour_count_get(), mListData.getHour_count_sponsor(), mSortType, mFilterType);
            }
        }

        // The ad row is rebound every time it comes into view.
        if(holder instanceof ListADContentsViewHolder) {
            ((ListADContentsViewHolder) holder).onBind();
        }

        if(holder instanceof ListContentsViewHolder) {

            // Rows bind only when there is at least one item. For example, position 2 maps to item
            // 0, position 4 to item 2, and position 6 to item 3.
            if(mListData != null && mListData.getLists() != null && mListData.getLists().size() > 0){
                // Positions after the ad row (position 5) are shifted by one more
                if (position < 5) {
                    ((ListContentsViewHolder) holder).onBind(mListData.getLists().get(position - 2));
                } else {
                    ((ListContentsViewHolder) holder).onBind(mListData.getLists().get(position - 3));
                }
            }
        }
    }
    
    /**
     * Counts the header and search rows plus either the empty row or the items, with an ad row
     * added once the items reach position 5.
     */
    @Override
    public int getItemCount() {
        
        // Header, search, and one more row: the empty placeholder when there are no items, or the
        // ad row when there are more than three.
        int countAll = 3;

        if(mListData != null && mListData.getLists() != null && !mListData.getLists().isEmpty()) {

            // With three or fewer items, the list ends at position 4 and never reaches position 5,
            // so the ad slot is dropped. For example, 3 items give 3 - 1 + 3 = 5 rows and 4 items
            // give 3 + 4 = 7 rows, with the ad at 5 and item 3 at 6.
            if(mListData.getLists().size() <= 3) {
                countAll = countAll - 1;
            }

            // A null or empty list leaves the count at 3, that is header, search and one row at
            // position 2.
            countAll += mListData.getLists().size();
        }
        
        return countAll;
    }

    /**
     * Must stay in step with getItemCount and the index offsets in onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {

        if(position == 0){
            return TYPE_HEADER;
        } else if(position == 1){
            return TYPE_TOP_SEARCH;
        }else {

            // The empty-state row is used only when the data and its list exist but hold no items.
            // If no data is set yet, position 2 becomes a contents row and its bind step leaves it
            // unfilled.
            if(mListData != null && mListData.getLists() != null && mListData.getLists().isEmpty() && position == 2) {
                return TYPE_LIST_EMPTY;
            }

            // Position 5 only exists in the count when there are more than three items, so the ad
            // type is never asked for with a shorter list.
            if( position == 5) {
                return TYPE_LIST_AD;
            }else {
                return TYPE_LIST_CONTENTS;
            }
        }
    }
    
    /**
     * Non-static inner class, so its click handler can use the adapter's mActivity.
     */
    private class MainHeaderViewHolder extends RecyclerView.ViewHolder {
        
        private LinearLayout coverView;
        private LinearLayout requestCoverView;

        private HelpOpenListener listener;

        /**
         * Read when the help cover is clicked, not when the listener is set, so it can be swapped
         * at any time.
         */
        public void setListener(HelpOpenListener listener) {
            this.listener = listener;
        }
        
        public MainHeaderViewHolder(View view){
            super(view);
            
            coverView = (LinearLayout)view.findViewById(R.id.main_section_streaming_list_help_cover);

            // A help tap does nothing while no listener has been set.
            coverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        listener.doOpenHelp();
                    }
                }
            });

            requestCoverView = (LinearLayout) view.findViewById(R.id.main_section_streaming_list_request_cover);

            // Opens the streaming request screen using the intent built by
            // StreamingRequestActivity.newIntent.
            requestCoverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.startActivity(StreamingRequestActivity.newIntent(mActivity));
                }
            });
        }
    }

    /**
     * Holds the search box, the rank/recent sort buttons, the filter button and the report
     * counters. It forwards actions to mListener, which onBindViewHolder replaces on every bind.
     */
    private class SearchContentsViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout mRootView;
        private TextView reportTitleTextView;
        private TextView playRateTextView;
        private TextView playRateTextBottomView;
        private TextView completeTextView;
        private TextView sponsorTextView;

        private EditText mEditText;
        private ImageView mImageView;
        private Button mRankSortButton;
        private Button mRecentSortButton;
        private Button mFilterButton;

        /**
         * Looked up from the layout but not otherwise used in this holder.
         */
        private LinearLayout mSortCoverView;
        
        /**
         * Wraps the root view and the input method service so doneSearch can close the keyboard
         * after a search.
         */
        private SoftKeyboard mSoftKeyboard;
        
        /**
         * Null until the first bind. Every action method checks it before forwarding.
         */
        private StreamingSearchFragmentListener mListener;

        public SearchContentsViewHolder(View view, FADStreamingListSortType type){
            super(view);
            
            mRootView = (ConstraintLayout)view.findViewById(R.id.streaming_search_root_view);
            mSortCoverView = (LinearLayout)view.findViewById(R.id.streaming_search_sort_cover);

            mEditText = (EditText)view.findViewById(R.id.streaming_search_edit);
            mImageView = (ImageView)view.findViewById(R.id.streaming_search_button);

            mRankSortButton = (Button)view.findViewById(R.id.streaming_save_up_sort_rank_btn);
            mRecentSortButton = (Button)view.findViewById(R.id.streaming_save_up_sort_recent_btn);
            mFilterButton = (Button)view.findViewById(R.id.streaming_save_up_filter_btn);

            reportTitleTextView = (TextView)view.findViewById(R.id.streaming_report_title);
            playRateTextView = (TextView)view.findViewById(R.id.streaming_report_play_rate_text);
            playRateTextBottomView = (TextView)view.findViewById(R.id.streaming_report_play_rate_bottom_text);
            completeTextView = (TextView)view.findViewById(R.id.streaming_report_play_complete_text);
            sponsorTextView = (TextView)view.findViewById(R.id.streaming_report_play_sponsor_text);

            // The service comes from the application context, not from the activity.
            InputMethodManager imm = (InputMethodManager) FADApplication.context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            mSoftKeyboard = new SoftKeyboard(mRootView, imm);

            // Must run after mSoftKeyboard is created, because it registers on that instance.
            checkSoftKeyboard();
            
            // Handles the keyboard's search action. Returning true marks the event consumed; any
            // other action is left to default handling.
            mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    if(actionId == EditorInfo.IME_ACTION_SEARCH){
                        doneSearch();
                        return true;
                    }
                    return false;
                }
            });

            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The search icon only searches when LoginUtil's notLoginToast check returns
                    // true.
                    if(LoginUtil.build().notLoginToast(mActivity)) {
                        doneSearch();
                    }
                }
            });

            mRankSortButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doRankSort();
                }
            });

            mRecentSortButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doRecentSort();
                }
            });

            mFilterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doFilter();
                }
            });

        }

        /**
         * Both the show and hide callbacks have empty bodies, so keyboard visibility changes
         * trigger no action here.
         */
        private void checkSoftKeyboard() {

            mSoftKeyboard.setSoftKeyboardCallback(new SoftKeyboard.SoftKeyboardChanged(){
                @Override
                public void onSoftKeyboardHide() {
                    
                }

                @Override
                public void onSoftKeyboardShow() {

                }
            });
        }
        
        /**
         * Re-applies the report texts, sort colors and filter label from adapter state, so the row
         * matches the latest setListData after a rebind.
         */
        public void onBind(Integer playRate, String completeCnt, String sponsorCnt, FADStreamingListSortType sortType, FADStreamingListFilterType filterType){

            reportTitleTextView.setText(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.streaming_report_area_title));
            // The rate is shown as a whole-number percentage, for example 85 becomes "85%".
            playRateTextView.setText(playRate.toString() + "%");
            playRateTextBottomView.setText(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.streaming_report_play_rate_area_title));
            // A TextView's marquee scrolling only runs while it is selected, so this lets long
            // counts scroll if the layout enables marquee.
            completeTextView.setSelected(true);
            sponsorTextView.setSelected(true);

            // Each count goes through FADUtil.stringToNumberComma before being inserted into the
            // localized template.
            completeTextView.setText(String.format(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.streaming_report_complete_cnt_title), FADUtil.stringToNumberComma(completeCnt)));
            sponsorTextView.setText(String.format(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.streaming_report_sponsor_cnt_title), FADUtil.stringToNumberComma(sponsorCnt)));

            // The active sort is shown in colorRed2 and the other in color111. A sort type other
            // than RANK or RECENT leaves the colors unchanged.
            if(sortType == FADStreamingListSortType.RANK){
                mRankSortButton.setTextColor(FADApplication.context.getColor(R.color.colorRed2));
                mRecentSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
            }

            if(sortType == FADStreamingListSortType.RECENT){
                mRankSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
                mRecentSortButton.setTextColor(FADApplication.context.getColor(R.color.colorRed2));
            }

            // Only one filter type matches. A filter not listed here keeps the button text from
            // the previous bind.
            if(filterType == FADStreamingListFilterType.ALL) {
                mFilterButton.setText(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.streaming_all_text));
            }

            if(filterType == FADStreamingListFilterType.MELON) {
                mFilterButton.setText(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.streaming_melon_text));
            }

            if(filterType == FADStreamingListFilterType.GENIE) {
                mFilterButton.setText(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.streaming_ginie_text));
            }

            if(filterType == FADStreamingListFilterType.BUGS) {
                mFilterButton.setText(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.streaming_bugs_text));
            }

            if(filterType == FADStreamingListFilterType.SPOTIFY) {
                mFilterButton.setText(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.streaming_spotify_text));
            }

            if(filterType == FADStreamingListFilterType.YOUTUBE) {
                mFilterButton.setText(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.streaming_youtube_text));
            }
        }

        /**
         * Called on each bind, so the last listener set is the one that receives actions.
         */
        public void setListener(StreamingSearchFragmentListener listener) { this.mListener = listener; }
        
        /**
         * The text is only sent and cleared when a listener exists. Otherwise the typed query
         * stays in the box.
         */
        private void doneSearch(){

            if(mListener != null) {
                mListener.searchStreaming(mEditText.getText().toString());
                // Cleared after sending, so the next search starts empty. The list refresh itself
                // comes from the listener.
                mEditText.getText().clear();
                mSoftKeyboard.closeSoftKeyboard();
            }
        }

        /**
         * Highlights rank immediately, before the reload. The next onBind re-applies colors from
         * the sort type that setListData stores.
         */
        private void doRankSort() {
            mRankSortButton.setTextColor(FADApplication.context.getColor(R.color.colorRed2));
            mRecentSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));

            if(mListener != null) {
                mListener.rankSortStreaming();
            }
        }

        /**
         * Mirror of doRankSort for the recent sort.
         */
        private void doRecentSort() {
            mRankSortButton.setTextColor(FADApplication.context.getColor(R.color.color111));
            mRecentSortButton.setTextColor(FADApplication.context.getColor(R.color.colorRed2));

            if(mListener != null) {
                mListener.recentSortStreaming();
            }
        }

        /**
         * Only asks the listener to open the filter popup. The button label updates on the next
         * bind after setListData.
         */
        private void doFilter() {
            if(mListener != null) {
                mListener.filterStreaming();
            }
        }
    }

    /**
     * One streaming item row. Every bind rewrites all fields and the click target, so recycled
     * holders show no leftovers from a previous item.
     */
    private class ListContentsViewHolder extends RecyclerView.ViewHolder {
        
        private ConstraintLayout mRootView;
        private ImageView mContentsImageView;
        private TextView mContentsOrderCnt;
        private TextView mContentsTitle;
        private TextView mContentsSinger;
        private ImageView mContentsPlayImageView;
        private TextView mPlayCntTextView;
        private TextView mRemainPlayCntTextView;
        private TextView mUpdateDate;
        private TextView mVoteCntTextView;

        public ListContentsViewHolder(View view){
            super(view);
            
            mRootView = (ConstraintLayout)view.findViewById(R.id.streaming_item_root_view);
            mContentsImageView = (ImageView)view.findViewById(R.id.streaming_item_image_view);
            mContentsOrderCnt = (TextView)view.findViewById(R.id.streaming_item_order_cnt);
            mContentsTitle = (TextView)view.findViewById(R.id.streaming_item_contents_title);
            mContentsSinger = (TextView)view.findViewById(R.id.streaming_item_contents_singer);
            mContentsPlayImageView = (ImageView)view.findViewById(R.id.streaming_item_play_btn);
            mPlayCntTextView = (TextView)view.findViewById(R.id.streaming_total_play_cnt);
            mRemainPlayCntTextView = (TextView)view.findViewById(R.id.streaming_total_remain_play_cnt);
            
            mUpdateDate = (TextView)view.findViewById(R.id.streaming_update_date);
            mVoteCntTextView = (TextView)view.findViewById(R.id.streaming_vote_cnt);

            // Selection enables marquee scrolling for long titles and singer names, if the layout
            // uses marquee.
            mContentsTitle.setSelected(true);
            mContentsSinger.setSelected(true);
        }


        /**
         * The item comes from the list index computed in onBindViewHolder.
         */
        public void onBind(final StreamingListItemViewModel itemViewModel) {

            // The listener is replaced on every bind so a recycled row opens the detail page of
            // the item it currently shows, identified by getNo.
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetchListener.openDetailPage(itemViewModel.getNo());
                }
            });

            // Makes the root visible on each bind, whatever visibility the recycled view had.
            mRootView.setVisibility(View.VISIBLE);

            // The corner_radius drawable is used as the background and, together with outline
            // clipping, rounds the loaded image's corners.
            GradientDrawable drawable = (GradientDrawable) FADApplication.context.getDrawable(R.drawable.corner_radius);

            mContentsImageView.setBackground(drawable);
            mContentsImageView.setClipToOutline(true);
            // Glide loads the image asynchronously into the view, center-cropped. Loading into the
            // same view again replaces the previous request for that view.
            Glide.with(FADApplication.context).load(itemViewModel.getImgUrl()).centerCrop().into(mContentsImageView);

            mContentsTitle.setText(itemViewModel.getTitle());
            mContentsOrderCnt.setText(String.valueOf(itemViewModel.getOrder()));
            mContentsSinger.setText(itemViewModel.getSinger());
            mRemainPlayCntTextView.setText(String.format(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.main_streaming_remain_text), FADUtil.stringToNumberComma(itemViewModel.getTotalRemainPlayCnt())));
            // The completed count is total minus remaining. For example, a total of 1200 and a
            // remaining count of 200 show 1000, comma-formatted.
            mPlayCntTextView.setText(String.format(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.main_streaming_total_complete_play_text),
                                                                                                                            FADUtil.stringToNumberComma(Integer.valueOf(Integer.valueOf(itemViewModel.getTotalPlayCnt()) - Integer.valueOf(itemViewModel.getTotalRemainPlayCnt())))));
            // The vote count is shown with a localized suffix appended.
            mVoteCntTextView.setText(itemViewModel.getVoteCnt() + FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.get_vote_suffix));
            // The update time is shown in the form FADUtil.yyyymmddStringOfDate produces.
            mUpdateDate.setText(FADUtil.yyyymmddStringOfDate(itemViewModel.getUpdateDateTime()));
        }
    }

    /**
     * Shows the ad row at position 5 through a CommonTNKDALineCoverView.
     */
    private class ListADContentsViewHolder extends RecyclerView.ViewHolder {

        private CommonTNKDALineCoverView commonTNKDALineCoverView;

        public ListADContentsViewHolder(View view) {
            super(view);

            commonTNKDALineCoverView = (CommonTNKDALineCoverView)view.findViewById(R.id.streaming_list_contents_ad);
        }

        /**
         * Runs on every bind: it makes the ad view visible and sets its placement id each time the
         * row is shown.
         */
        public void onBind() {

            commonTNKDALineCoverView.setVisibility(View.VISIBLE);
            commonTNKDALineCoverView.setPlacementId("DUCKAD_AD_AOS_BANNER프리롤");
        }
    }

    /**
     * Static placeholder at position 2 when the list is empty. It needs no binding, so
     * onBindViewHolder has no branch for it.
     */
    private class ListEmptyContentsViewHolder extends RecyclerView.ViewHolder {

        public ListEmptyContentsViewHolder(View view) {
            super(view);

        }
    }
}
