/*
 * Shows a paged list of save-up history records that can be switched between a today view and a
 * month view, loading each page from FADNetworkManager. onCreate wires the views and requests page
 * 1. Each successful response either becomes the held model or is appended to it, and the
 * RecyclerAdapter is then redrawn in full. The adapter always puts a type-toggle row at position 0
 * and a header row at position 1, followed by either the records or a single empty row. Binding a
 * record near the end of a full 20-item page raises page and fetches again. Refresh and type
 * switches reset page to 1 and clear the model, so the next response replaces the list instead of
 * extending it.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Common.Model.RewardHistory.FADRewardHistoryListener;
import com.lanvoro.android.fanadvertise.Common.Model.RewardHistory.FADRewardHistoryType;
import com.lanvoro.android.fanadvertise.Common.Model.SaveUp.FADSaveUpHistoryEachModel;
import com.lanvoro.android.fanadvertise.Common.Model.SaveUp.FADSaveUpHistoryModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADAlertDialog;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.View.CommonAdPopcornView;
import com.lanvoro.android.fanadvertise.Common.View.SaveUpHistoryLineView;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBar;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBarListener;
import com.lanvoro.android.fanadvertise.Common.View.WrapContentLinearLayoutManager;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.SaveUp.SaveUpHistoryViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveUpHistoryActivity extends BaseActivity implements FADRewardHistoryListener {
    private TopCommonActionBar mTopCommonActionBar;

    private LinearLayout mLoadingCover;
    private ProgressBar mLoading;

    private RecyclerView mRecyclerView;
    private WrapContentLinearLayoutManager mLayoutManager;
    private RecyclerAdapter mRecyclerAdapter;
    private CommonAdPopcornView mCommonAdPopcornView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Null means no page is held yet; getSaveUpHistoryAPI then stores the next response as the
     * whole list instead of appending to it.
     */
    private FADSaveUpHistoryModel mSaveUpHistoryModel;
    /**
     * The page number sent with the next request. It is raised before a fetch, and rollBackPage
     * lowers it again if that fetch fails.
     */
    private Integer page = 1;
    /**
     * Cleared only when an appended page comes back empty. This stops checkMoreHistory from
     * requesting further pages until a fresh first page resets it.
     */
    private boolean hasMoreHistory = true;
    /**
     * Sent with every request and changed only through onClickType.
     */
    private FADRewardHistoryType type = FADRewardHistoryType.TODAY;

    // RecyclerView ViewHolder ViewType
    private final int TYPE_HEADER = 0;
    /**
     * Values for getItemViewType: position 1 is always HEADER, and positions from 2 are either
     * CONTENTS or a single EMPTY row.
     */
    private final int HEADER = 1;
    private final int EMPTY = 2;
    private final int CONTENTS = 3;

    /**
     * Builds an explicit intent for this screen with no extras; everything it shows is fetched
     * after creation.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, SaveUpHistoryActivity.class);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_up_history);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);

        View rootView = findViewById(android.R.id.content);

        if (rootView != null) {
            // Pads the content root by the status and navigation bar heights. Left and right
            // padding keep their current values, so content is not drawn under the system bars.
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
                Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());

                // 시스템 바 안쪽으로 여백 자동 설정
                v.setPadding(
                        v.getPaddingLeft(),
                        systemInsets.top,
                        v.getPaddingRight(),
                        systemInsets.bottom
                );

                return insets;
            });
        }

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.save_up_history_swipe_layout);
        mLoadingCover = (LinearLayout) findViewById(R.id.save_up_history_loading_cover);
        mLoading = (ProgressBar) findViewById(R.id.save_up_history_loading);

        mTopCommonActionBar = (TopCommonActionBar) findViewById(R.id.save_up_history_top_view);

        mRecyclerView = (RecyclerView) findViewById(R.id.save_up_history_recycle_view);
        mCommonAdPopcornView = (CommonAdPopcornView) findViewById(R.id.save_up_history_adpopcorn_view);
        mCommonAdPopcornView.adLoad();

        mLayoutManager = new WrapContentLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerAdapter = new RecyclerAdapter(this);
        mRecyclerView.setAdapter(mRecyclerAdapter);

        // The listener does nothing, but it makes the loading cover clickable, so taps made during
        // a request are absorbed instead of reaching the list below.
        mLoadingCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        mTopCommonActionBar.setActionBarViewModel(new TopCommonActionBarViewModel(getString(R.string.get_vote_history_text), new TopCommonActionBarListener() {
            @Override
            public void doBack() {
                finish();
            }
        }));

        mSwipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );

        // Clearing the model and resetting page to 1 makes the next response replace the list. The
        // swipe indicator is switched off straight away, and the loading cover shows progress
        // until the callback runs.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                mSaveUpHistoryModel = null;
                page = 1;
                getSaveUpHistoryAPI();

                // 새로고침 완료
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        getSaveUpHistoryAPI();

    }

    /**
     * Shows the loading cover and sends the request for the current page and type. The response
     * handler decides whether to replace the list, append to it, or roll the page back.
     */
    private void getSaveUpHistoryAPI() {
        mLoadingCover.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.VISIBLE);

        // Captures the page this request was sent for. The callbacks compare it against page,
        // which a refresh or type switch may have reset to 1 while the request was in flight.
        final int requestedPage = page;
        FADNetworkManager networkManager = new FADNetworkManager();
        networkManager.getSaveUpHistory(String.valueOf(page), type, new Callback<FADSaveUpHistoryModel>() {
            @Override
            public void onResponse(Call<FADSaveUpHistoryModel> call, Response<FADSaveUpHistoryModel> response) {
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);

                FADSaveUpHistoryModel saveUpHistoryModel = response.body();

                // A missing body counts as a failure. The page number is rolled back so a later
                // scroll retries the same page.
                if (saveUpHistoryModel == null) {
                    rollBackPage(requestedPage);
                    return;
                }

                // Only a "200" code changes the list; any other code leaves the data alone and
                // rolls the page back.
                if (saveUpHistoryModel.getCode().equals("200")) {

                    // A null model means this is a first page after creation, refresh or a type
                    // switch. That first page also re-enables paging.
                    if (mSaveUpHistoryModel == null) {
                        hasMoreHistory = true;
                        setSaveUpHistoryModel(saveUpHistoryModel);
                    } else {
                        // An empty appended page marks the end of the history. addReplyList is
                        // still called with that empty or null list.
                        if (saveUpHistoryModel.getHistorylist() == null || saveUpHistoryModel.getHistorylist().size() == 0) {
                            hasMoreHistory = false;
                        }
                        mSaveUpHistoryModel.addReplyList(saveUpHistoryModel.getHistorylist());
                    }
                    // The type is passed to the adapter before redrawing, so the toggle row
                    // highlights the type whose data is being shown.
                    mRecyclerAdapter.setType(type);
                    reloadRecycleView();
                } else {
                    rollBackPage(requestedPage);
                }
            }

            @Override
            public void onFailure(Call<FADSaveUpHistoryModel> call, Throwable t) {
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
                rollBackPage(requestedPage);
            }
        });
    }

    /**
     * Lowers page by one only if it is above 1 and still equals the requested page. For example,
     * if a request for page 3 fails, page goes back to 2, and the next trigger raises it to 3
     * again. If a refresh has already reset page to 1, it is left alone.
     */
    private void rollBackPage(int requestedPage) {
        if (requestedPage > 1 && page == requestedPage) {
            page = requestedPage - 1;
        }
    }

    /**
     * Called with the list index of each bound record. It fetches the next page when the record
     * three from the end is shown, but only while hasMoreHistory holds and the list size is a
     * multiple of 20. For example, with 40 records, binding index 37 raises page and fetches. With
     * 35 records, 35 % 20 is 15, so no further fetch happens.
     */
    private void checkMoreHistory(int position) {
        // 20 개씩 있을때만 page 노출... 20개 아닐때는 뉴로드 안됨
        if (hasMoreHistory && mSaveUpHistoryModel.getHistorylist().size() % 20 == 0) {
            if (position == (mSaveUpHistoryModel.getHistorylist().size() - 3)) {
                page++;
                getSaveUpHistoryAPI();
            }
        }
    }

    private void setSaveUpHistoryModel(FADSaveUpHistoryModel saveUpHistoryModel) {
        mSaveUpHistoryModel = saveUpHistoryModel;
    }

    /**
     * Redraws every row, because the row count and view types both depend on whether any records
     * are loaded.
     */
    public void reloadRecycleView() {
        mRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickType(FADRewardHistoryType type) {
        page = 1;
        mSaveUpHistoryModel = null;
        this.type = type;
        getSaveUpHistoryAPI();
    }

    /**
     * Maps adapter positions onto two fixed rows plus the records, converting positions to list
     * indices by subtracting 2.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private FADRewardHistoryListener listener;
        /**
         * The type shown as selected in the toggle row; it is updated only after a successful
         * response.
         */
        private FADRewardHistoryType mType;

        public RecyclerAdapter(FADRewardHistoryListener listener) {
            this.listener = listener;
        }

        public void setType(FADRewardHistoryType type) {
            mType = type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            if (viewType == TYPE_HEADER) {
                View v = LayoutInflater.from(FADUtil.getLocalizedContext(getApplicationContext())).inflate(R.layout.save_up_history_type_header_view, parent, false);
                viewHolder = new SaveUpHistoryTypeHeaderViewHolder(v, listener);
            } else if (viewType == HEADER) {
                View v = LayoutInflater.from(FADUtil.getLocalizedContext(getApplicationContext())).inflate(R.layout.save_up_history_header_view, parent, false);
                viewHolder = new SaveUpHistoryHeaderViewHolder(v);
            } else if (viewType == EMPTY) {
                View v = LayoutInflater.from(FADUtil.getLocalizedContext(getApplicationContext())).inflate(R.layout.vote_detail_empty, parent, false);
                viewHolder = new VoteEmptyContentsViewHolder(v);
            } else {
                View v = LayoutInflater.from(FADUtil.getLocalizedContext(getApplicationContext())).inflate(R.layout.save_up_history_each_recyle_view, parent, false);
                viewHolder = new SaveUpHistoryLineViewHolder(v);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof SaveUpHistoryTypeHeaderViewHolder) {
                ((SaveUpHistoryTypeHeaderViewHolder) holder).onBind(mType);
            }
            // Record rows start at position 2, so position - 2 is the list index. For example,
            // position 2 binds record 0.
            if (holder instanceof SaveUpHistoryLineViewHolder) {
                if (mSaveUpHistoryModel != null && mSaveUpHistoryModel.getHistorylist() != null) {
                    if (mSaveUpHistoryModel.getHistorylist().size() > 0) {
                        ((SaveUpHistoryLineViewHolder) holder).onBind(mSaveUpHistoryModel.getHistorylist().get(position - 2), position - 2);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // Returns two fixed rows plus one row per record. With no records it returns 3: the
            // two fixed rows and the empty row at position 2.
            if (mSaveUpHistoryModel != null && mSaveUpHistoryModel.getHistorylist() != null && mSaveUpHistoryModel.getHistorylist().size() != 0) {
                return mSaveUpHistoryModel.getHistorylist().size() + 2;
            } else {
                return 3;
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            } else if (position == 1) {
                return HEADER;
            } else {
                // Uses the same non-empty test as getItemCount, so position 2 is the empty row
                // exactly when the count is 3.
                if (mSaveUpHistoryModel != null && mSaveUpHistoryModel.getHistorylist() != null && mSaveUpHistoryModel.getHistorylist().size() != 0) {
                    return CONTENTS;
                } else {
                    return EMPTY;
                }
            }
        }
    }

    /**
     * Holds one record row. Binding it also drives paging through checkMoreHistory.
     */
    private class SaveUpHistoryLineViewHolder extends RecyclerView.ViewHolder {
        private SaveUpHistoryLineView mSaveUpHistoryLineView;

        public SaveUpHistoryLineViewHolder(@NonNull View itemView) {
            super(itemView);
            mSaveUpHistoryLineView = (SaveUpHistoryLineView) itemView.findViewById(R.id.save_up_history_line_view);
        }

        /**
         * The index passed in is the list index, not the adapter position. checkMoreHistory
         * compares it against the list size.
         */
        public void onBind(FADSaveUpHistoryEachModel fadSaveUpHistoryEachModel, int position) {
            mSaveUpHistoryLineView.setSaveUpHistoryViewModel(new SaveUpHistoryViewModel(fadSaveUpHistoryEachModel));
            mSaveUpHistoryLineView.isNotHeader(true);

            checkMoreHistory(position);
        }
    }

    /**
     * Its text is set once when the row is created, since the empty row carries no per-position
     * data.
     */
    private class VoteEmptyContentsViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;

        public VoteEmptyContentsViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.common_empty_text_view);
            mTextView.setText(getString(R.string.common_empty_get_vote_history));
        }
    }

    private class SaveUpHistoryHeaderViewHolder extends RecyclerView.ViewHolder {
        public SaveUpHistoryHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * The today/month toggle row. Clicks report through the listener and restyle the labels at
     * once, and onBind restyles them from the adapter's type on each redraw.
     */
    private class SaveUpHistoryTypeHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView todayTextView;
        private TextView monthTextView;

        private FADRewardHistoryListener listener;

        public SaveUpHistoryTypeHeaderViewHolder(@NonNull View itemView, FADRewardHistoryListener listener) {
            super(itemView);
            this.listener = listener;
            todayTextView = (TextView) itemView.findViewById(R.id.history_today_type_text_view);
            monthTextView = (TextView) itemView.findViewById(R.id.history_month_type_text_view);

            todayTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClickType(FADRewardHistoryType.TODAY);
                    setVisibleTodayTextView();
                }
            });

            monthTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A month selection also opens a single-button dialog showing the history
                    // description text.
                    listener.onClickType(FADRewardHistoryType.MONTH);
                    setVisibleMonthTextView();

                    FADAlertDialog.singleButtonShowAlert(SaveUpHistoryActivity.this, null, getString(R.string.get_vote_history_desc_text), null);
                }
            });
        }

        /**
         * A null type matches neither branch, so both labels keep their current style.
         */
        public void onBind(FADRewardHistoryType type) {
            if (type == FADRewardHistoryType.TODAY) {
                setVisibleTodayTextView();
            }

            if (type == FADRewardHistoryType.MONTH) {
                setVisibleMonthTextView();
            }
        }

        /**
         * Marks today as selected: the today label turns red and bold, and the month label turns
         * black and normal.
         */
        private void setVisibleTodayTextView() {
            todayTextView.setTextColor(getApplicationContext().getColor(R.color.colorRed));
            todayTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

            monthTextView.setTextColor(getApplicationContext().getColor(R.color.colorBlack));
            monthTextView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }

        /**
         * Mirrors setVisibleTodayTextView, with the month label shown as selected.
         */
        private void setVisibleMonthTextView() {
            monthTextView.setTextColor(getApplicationContext().getColor(R.color.colorRed));
            monthTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

            todayTextView.setTextColor(getApplicationContext().getColor(R.color.colorBlack));
            todayTextView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }
    }
}
