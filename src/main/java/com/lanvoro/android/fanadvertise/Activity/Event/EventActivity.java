/*
 * Shows a paged list of events in a RecyclerView. Each page comes from the server through
 * FADNetworkManager and is merged into one FADEventListModel held by the activity. The first page
 * loads on creation and again on pull-to-refresh, which drops the held model and resets the page
 * counter. Binding a row near the end of a full page asks for the next page through
 * checkMoreHistory, and the reply is appended to the same model before the adapter redraws.
 * Tapping a row opens EventDetailActivity with that row's model when the login check passes.
 */
package com.lanvoro.android.fanadvertise.Activity.Event;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.Event.FADEventListEachModel;
import com.lanvoro.android.fanadvertise.Common.Model.Event.FADEventListModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBar;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBarListener;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventActivity extends BaseActivity {

    private TopCommonActionBar mTopCommonActionBar;
    private RecyclerView mRecyclerView;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerAdapter mRecyclerAdapter;
    /**
     * Holds every event loaded so far. It is null until the first successful reply and again right
     * after a refresh, which is how the reply handler knows to replace the list rather than append
     * to it.
     */
    private FADEventListModel mEventListModel;

    private LinearLayout mLoadingCover;
    private ProgressBar mLoading;

    /**
     * Page last requested from the server, starting at 1. checkMoreHistory raises it, a refresh
     * resets it, and a failed later page steps it back.
     */
    private Integer page = 1;

    public static Intent newIntent(Context context) {
        return new Intent(context, EventActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);

        // Dark status bar icons go with the white bar color set next.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);

        final View mRootView = findViewById(android.R.id.content);
        if (mRootView != null) {
            // Pads the content root by the system bar insets so the layout sits between the status
            // and navigation bars, keeping the side padding it already had.
            ViewCompat.setOnApplyWindowInsetsListener(mRootView, (v, insets) -> {

                Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(v.getPaddingLeft(), statusBarInsets.top, v.getPaddingRight(), statusBarInsets.bottom);

                return insets;
            });
        }

        mTopCommonActionBar = findViewById(R.id.event_top_common_action_bar);
        mSwipeRefreshLayout = findViewById(R.id.event_swipe_layout);
        mRecyclerView = findViewById(R.id.event_recycle_view);

        mLoadingCover = findViewById(R.id.event_loading_cover);
        mLoading = findViewById(R.id.event_loading);
        mLoadingCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //빈화면 클릭 막기위해서
            }
        });

        // The adapter reads mEventListModel directly at bind time, so a reply only has to update
        // the model and call reloadRecycleView.
        mRecyclerAdapter = new EventActivity.RecyclerAdapter();
        mRecyclerView.setAdapter(mRecyclerAdapter);

        mTopCommonActionBar.setActionBarViewModel(new TopCommonActionBarViewModel(getString(R.string.event_apply_top_title), new TopCommonActionBarListener() {
            @Override
            public void doBack() {
                finish();
            }
        }));

        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // Pull to request data
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the model makes the next reply replace the list instead of appending.
                // The swipe spinner stops at once because the loading cover shows progress
                // instead.
                mEventListModel = null;
                page = 1;
                getEventAPI();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        getEventAPI();
    }

    private void getEventAPI() {
        // The cover takes taps while the request runs, and both the success and failure paths hide
        // it again.
        mLoadingCover.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.VISIBLE);

        // Captures the page this call asks for, so the failure handler can compare it with the
        // counter, which may have moved on by then.
        final int requestPage = page;
        FADNetworkManager manager = new FADNetworkManager();
        manager.getEventList(String.valueOf(page), new Callback<FADEventListModel>() {
            @Override
            public void onResponse(Call<FADEventListModel> call, Response<FADEventListModel> response) {
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);

                // Retrofit gives a null body for an unsuccessful HTTP status, and in that case the
                // list is left unchanged.
                FADEventListModel model = response.body();
                if (model == null) {
                    return;
                } else {

                    // Only a reply whose code is "200" changes the list. Other codes leave it as
                    // it is.
                    if (model.getCode().equals("200")) {

                        if (mEventListModel == null) {
                            setEventListModel(model);
                        } else {
                            // Later pages keep the first page's model, refresh only its total page
                            // count and append their events to it.
                            mEventListModel.setTotalpage(model.getTotalpage());
                            mEventListModel.addEventList(model.getEventlist());
                        }
                        reloadRecycleView();

                    }
                }
            }

            @Override
            public void onFailure(Call<FADEventListModel> call, Throwable t) {

                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
                // A failed later page steps the counter back so the next paging asks for it again.
                if (requestPage > 1 && page == requestPage) {
                    page = requestPage - 1;
                }
            }
        });
    }

    private void setEventListModel(FADEventListModel model) {
        mEventListModel = model;
    }

    public void reloadRecycleView() {
        // Redraws all rows, because appended pages do not report which positions changed.
        mRecyclerAdapter.notifyDataSetChanged();
    }

    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(
                    R.layout.event_list_cell, parent, false);

            EventContetnsViewHolder viewHolder = new EventActivity.EventContetnsViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            //RecyclerView viewholder 연결

            if (holder instanceof EventActivity.EventContetnsViewHolder) {
                EventActivity.EventContetnsViewHolder viewHolder = (EventActivity.EventContetnsViewHolder) holder;

                // Guards the lookup so a bind against an empty or missing list does nothing.
                if (mEventListModel != null && mEventListModel.getEventlist() != null && mEventListModel.getEventlist().size() > 0) {
                    viewHolder.onBind(mEventListModel.getEventlist().get(position), position);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Zero rows while no model or no events exist, which keeps binding from running before
            // the first reply.
            if (mEventListModel == null || mEventListModel.getEventlist() == null || mEventListModel.getEventlist().size() == 0) {
                return 0;
            } else {
                return mEventListModel.getEventlist().size();
            }
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    /**
     * Requests the next page when the row being bound is third from last and the list length is a
     * multiple of 20, taken as the page size. For example, with 20 events and totalpage 3, binding
     * position 17 sets page to 2 and calls getEventAPI, while with 27 events no further page is
     * asked for. It relies on mEventListModel being non-null, which holds because rows are only
     * bound once a model exists.
     */
    private void checkMoreHistory(int position) {
        if (mEventListModel.getEventlist().size() % 20 == 0 && position == mEventListModel.getEventlist().size() - 3) {
            if (page < mEventListModel.getTotalpage()) {
                page += 1;
                getEventAPI();
            }
        }
    }

    private class EventContetnsViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout mRootView;
        private ImageView mImageView;
        private TextView mTitleView;

        public EventContetnsViewHolder(View view) {
            super(view);

            mRootView = view.findViewById(R.id.event_list_cell_root);
            mImageView = view.findViewById(R.id.event_list_cell_image_view);
            mTitleView = view.findViewById(R.id.event_list_cell_title);
        }

        public void onBind(FADEventListEachModel eachModel, int position) {
            // Runs on every bind, so the image, the title and the click listener are all reset
            // each time a holder is used.
            Glide.with(FADApplication.context).load(eachModel.getMainimgurl()).into(mImageView);
            mTitleView.setText(FADUtil.decodeValue(eachModel.getTitle()));

            // Paging is driven from binding. The page < totalpage check stops requests past the
            // last page.
            checkMoreHistory(position);

            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen opens only when the login check returns true.
                    if(LoginUtil.build().notLoginToast(EventActivity.this)) {
                        startActivity(EventDetailActivity.newIntent(getApplicationContext(), eachModel));
                    }
                }
            });
        }
    }
}
