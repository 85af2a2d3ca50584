/*
 * Shows a list fetched for one ranked member. onCreate reads the star name and number from the
 * intent extras, sets up the recycler and pull-to-refresh, and calls initAPI. initAPI requests the
 * list by member number through the network manager, and setYoutubeModel hands the result, with
 * the star name, to the adapter. A failed request or empty body leaves the shown list unchanged.
 */
package com.lanvoro.android.fanadvertise.Activity.Rank;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.FADRankMemberAllYoutubeListModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RankMemberYoutubeListActivity extends BaseActivity {

    /**
     * Intent extra keys that newIntent writes and onCreate reads. The number key here is a
     * different string from the one the photo card screen uses.
     */
    private static final String RANK_DETAIL_MEMBER_STAR = "RANK_DETAIL_MEMBER_STAR";
    private static final String RANK_DETAIL_MEMBER_STAR_NO = "RANK_DETAIL_MEMBER_STAR_NO";

    private LinearLayout mLoadingCover;
    private ProgressBar mLoading;
    private RecyclerView mRecyclerView;
    private RankMemberYoutubeListAdapter mRecyclerAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private String starName;
    private String no;

    /**
     * The number selects which list is fetched, and the star name is passed on to the adapter.
     */
    public static Intent newIntent(Context context, String starName, String no) {
        Intent intent = new Intent(context, RankMemberYoutubeListActivity.class);
        intent.putExtra(RANK_DETAIL_MEMBER_STAR, starName);
        intent.putExtra(RANK_DETAIL_MEMBER_STAR_NO, no);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_member_youtube_list);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);

        View decor = findViewById(android.R.id.content);
        if (decor != null) {
            // Pads the content view top and bottom by the system bar insets, keeping its own left
            // and right padding.
            ViewCompat.setOnApplyWindowInsetsListener(decor, (v, insets) -> {
                Insets inset = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(v.getPaddingLeft(), inset.top, v.getPaddingRight(), inset.bottom);
                return insets;
            });
        }

        Intent intent = getIntent();
        this.starName = intent.getStringExtra(RANK_DETAIL_MEMBER_STAR);
        this.no = intent.getStringExtra(RANK_DETAIL_MEMBER_STAR_NO);

        mLoadingCover = findViewById(R.id.rank_member_youtube_list_loading_cover);
        mLoading = findViewById(R.id.rank_member_youtube_list_loading);
        mRecyclerView = findViewById(R.id.rank_member_youtube_list_contents);
        mRecyclerAdapter = new RankMemberYoutubeListAdapter(this);
        mRecyclerView.setAdapter(mRecyclerAdapter);

        mSwipeRefreshLayout = findViewById(R.id.rank_member_youtube_list_refresh);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refetches the whole list. The swipe spinner is stopped at once instead of when
                // the response arrives.
                initAPI();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        // The first load happens here in onCreate, not in onResume, so returning to the screen
        // does not refetch.
        initAPI();
    }

    private void initAPI() {
        FADNetworkManager networkManager = new FADNetworkManager();
        networkManager.getYoutubeList(no, new Callback<FADRankMemberAllYoutubeListModel>() {
            @Override
            public void onResponse(Call<FADRankMemberAllYoutubeListModel> call, Response<FADRankMemberAllYoutubeListModel> response) {
                FADRankMemberAllYoutubeListModel model = response.body();
                // With an empty body nothing is passed on, and a failed request likewise changes
                // nothing on screen.
                if(model == null) {
                    return;
                }
                setYoutubeModel(model);
            }

            @Override
            public void onFailure(Call<FADRankMemberAllYoutubeListModel> call, Throwable t) {

            }
        });
    }

    /**
     * The adapter receives the star name together with the fetched model.
     */
    private void setYoutubeModel(FADRankMemberAllYoutubeListModel model) {
        mRecyclerAdapter.setViewModel(starName, model);
    }
}
