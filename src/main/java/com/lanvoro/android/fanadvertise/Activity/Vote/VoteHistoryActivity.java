/*
 * Lists the user's vote history in a RecyclerView and fetches it from the network on every resume.
 * getVoteHistoryAPI calls FADNetworkManager. A response with code "200" goes to setHistoryModel,
 * which stores mHistoryModel and refreshes the adapter. The adapter reads mHistoryModel directly:
 * when it is null or its list is null or empty, it shows one empty-message row; otherwise it shows
 * one card per history entry. onCreate also sets up the top bar, whose back action finishes the
 * activity, and loads the ad view.
 */
package com.lanvoro.android.fanadvertise.Activity.Vote;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Common.Model.Vote.FADVoteHistoryEachModel;
import com.lanvoro.android.fanadvertise.Common.Model.Vote.FADVoteHistoryModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.View.CommonAdPopcornView;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBar;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBarListener;
import com.lanvoro.android.fanadvertise.Common.View.VoteHistoryCardView;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Vote.VoteHistoryViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VoteHistoryActivity extends BaseActivity {
    private TopCommonActionBar mTopCommonActionBar;
    private RecyclerView mRecyclerView;
    private RecyclerAdapter mRecyclerAdapter;
    private CommonAdPopcornView mCommonAdPopcornView;
    /**
     * Null until the first successful response, and the adapter treats null like an empty list.
     * Each successful fetch replaces it whole.
     */
    private FADVoteHistoryModel mHistoryModel;
    /**
     * View-type codes that getItemViewType returns and onCreateViewHolder switches on.
     */
    private final int CONTENTS = 0;
    private final int EMPTY = 1;

    public static Intent newIntent(Context context) {
        return new Intent(context, VoteHistoryActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate reloads the list each time the user comes back
        // to this screen.
        getVoteHistoryAPI();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_history);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        this.getWindow().setStatusBarColor(Color.WHITE);
        mTopCommonActionBar = findViewById(R.id.vote_history_top_view);
        mRecyclerView = findViewById(R.id.vote_history_recycle_view);
        mCommonAdPopcornView = findViewById(R.id.vote_history_adpopcorn_view);
        // The adapter is attached before any data arrives, so the empty row shows until the first
        // response lands.
        mRecyclerAdapter  = new RecyclerAdapter();
        mRecyclerView.setAdapter(mRecyclerAdapter);
        mTopCommonActionBar.setActionBarViewModel(new TopCommonActionBarViewModel(getString(R.string.drawer_menu_vote_history), new TopCommonActionBarListener() {
            @Override
            public void doBack() {
                finish();
            }
        }));
        mCommonAdPopcornView.adLoad();
    }

    public void reloadRecycleView() {
        // Redraws every row; nothing here tracks which entries changed.
        mRecyclerAdapter.notifyDataSetChanged();
    }

    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            RecyclerView.ViewHolder viewHolder = null;

            switch (i) {
                case CONTENTS:
                    View cardView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.vote_history_each_recyle_view, parent, false);
                    viewHolder = new HistoryCardViewHolder(cardView);
                break;

                case EMPTY:
                    View emptyView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.vote_detail_empty, parent, false);
                    viewHolder = new VoteEmptyContentsViewHolder(emptyView);
                break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Only card holders are bound, since the empty holder sets its text once in its
            // constructor. position indexes straight into the history list, which holds because
            // getItemCount returns that list's size whenever cards are shown.
            if (viewHolder instanceof HistoryCardViewHolder) {
                ((HistoryCardViewHolder) viewHolder).onBind(mHistoryModel.getHistorylist().get(position));
            }
        }

        @Override
        public int getItemCount() {
            // Returns 1 in the empty case so the empty-message row fills the single slot. An empty
            // list gives count 1 with type EMPTY; a list of 3 gives count 3 with type CONTENTS.
            if (mHistoryModel == null || mHistoryModel.getHistorylist() == null || mHistoryModel.getHistorylist().size() == 0)
                return 1;
            return mHistoryModel.getHistorylist().size();
        }

        @Override
        public int getItemViewType(int position) {
            // The type depends only on whether data exists, not on position, so the rows are
            // either all cards or the single empty row.
            if (mHistoryModel == null || mHistoryModel.getHistorylist() == null || mHistoryModel.getHistorylist().size() == 0)
                return EMPTY;
            else
                return CONTENTS;
        }
    }

    private class HistoryCardViewHolder extends RecyclerView.ViewHolder {
        private VoteHistoryCardView mVoteHistoryCardView;

        public HistoryCardViewHolder(@NonNull View itemView) {
            super(itemView);
            mVoteHistoryCardView = itemView.findViewById(R.id.vote_history_card_view);
        }

        public void onBind(FADVoteHistoryEachModel historyEachModel) {
            // Each bind wraps the entry in a new VoteHistoryViewModel for the card view.
            mVoteHistoryCardView.setVoteHistoryViewModel(new VoteHistoryViewModel(historyEachModel));
        }
    }

    private class VoteEmptyContentsViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;

        public VoteEmptyContentsViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.common_empty_text_view);
            mTextView.setText(getString(R.string.competition_user_empty_vote));
        }
    }

    private void getVoteHistoryAPI() {

        FADNetworkManager networkManager = new FADNetworkManager();

        networkManager.getVoteHistory(new Callback<FADVoteHistoryModel>() {
            @Override
            public void onResponse(@NonNull Call<FADVoteHistoryModel> call, @NonNull Response<FADVoteHistoryModel> response) {
                FADVoteHistoryModel historyModel = response.body();
                // A missing body is dropped without feedback, and the current list stays on
                // screen.
                if (historyModel == null) {
                    return;
                }
                // Responses with any other code are ignored, and nothing is shown to the user.
                if (historyModel.getCode().equals("200")) {
                    setHistoryModel(response.body());
                }
            }
            @Override
            public void onFailure(@NonNull Call<FADVoteHistoryModel> call, @NonNull Throwable t) {
                // Failures are only printed, and the previously loaded list stays visible.
                System.out.println(t.getMessage());
            }
        });
    }

    private void setHistoryModel(FADVoteHistoryModel historyModel) {
        // Touches the adapter, so it must run on the main thread. Retrofit on Android delivers
        // callbacks there by default.
        mHistoryModel = historyModel;
        reloadRecycleView();
    }

}
