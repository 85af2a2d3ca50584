/*
 * Shows a paged list of time-bonus replies for one vote member, above a banner ad. The
 * TimeBonusViewModel passed through newIntent supplies the vote id and names for every request
 * made by getTimeBonusAllList. The first successful response becomes mTimeBonusResultModel and
 * sets up the action bar title and share button, and each later page is appended to it. A scroll
 * listener asks for the next page and swipe-to-refresh starts again from page 1. RecyclerAdapter
 * always draws a header row first, then either one empty-state row or the replies shifted down by
 * one position.
 */
package com.lanvoro.android.fanadvertise.Activity.TimeBonus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteReplyListModel;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.FADRankTimeBonusResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.TimeBonus.TimeBonusViewModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.View.CommonReplyView;
import com.lanvoro.android.fanadvertise.Common.View.CommonTNKDALineCoverView;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBar;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBarListener;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainTalkMarketingEachModel;
import com.lanvoro.android.fanadvertise.ViewModel.Share.ShareViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Vote.VoteActionType;
import com.tnkfactory.ad.BannerAdView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimeBonusActivity extends BaseActivity {

    /**
     * Extra key that newIntent writes and onCreate reads, so both sides must use this same
     * constant.
     */
    private static final String TIME_BONUS_MODEL = "TIME_BONUS_MODEL";

    /**
     * Read from the launching intent in onCreate; every request and the action bar title take
     * their vote id, star name and call name from it.
     */
    @NonNull
    private TimeBonusViewModel mTimeBonusViewModel;

    @NonNull
    private TopCommonActionBar mTopCommonActionBar;

    @NonNull
    private LinearLayout mLoadingCover;

    @NonNull
    private ProgressBar mLoadingProgress;

    @NonNull
    private RelativeLayout mTnkBannerCoverView;

    @NonNull
    private RecyclerView mRecyclerView;

    @NonNull
    private RecyclerAdapter mRecyclerAdapter;

    /**
     * Null until the first non-null response body arrives. While it is null, the next response
     * replaces the list and rebuilds the action bar; once it is set, responses are appended. Swipe
     * refresh sets it back to null.
     */
    @Nullable
    private FADRankTimeBonusResultModel mTimeBonusResultModel;

    @NonNull
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_CONTENTS = 1;
    private final int TYPE_EMPTY = 2;

    /**
     * One-based page number sent with each request. The scroll listener raises it, onFailure
     * lowers it again, and refresh resets it to 1.
     */
    private int page = 1;

    /**
     * True from the start of a request until its callback runs; while true, the scroll listener
     * will not start another page.
     */
    private boolean isLoading = false;

    /**
     * The model goes in as a Serializable extra because onCreate reads it back with
     * getSerializableExtra, so callers must build the intent here.
     */
    @NonNull
    public static Intent newIntent(Context context, TimeBonusViewModel timeBonusViewModel) {
        Intent intent = new Intent(context, TimeBonusActivity.class);
        intent.putExtra(TIME_BONUS_MODEL, timeBonusViewModel);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_bonus);

        // Notify Status Bar Setting
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);

        View contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            // Pads the content view at the top and bottom by the system bar insets so the list
            // does not sit under the status or navigation bar. The existing left and right padding
            // is kept.
            ViewCompat.setOnApplyWindowInsetsListener(contentView, (v, insets) -> {
                Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(v.getPaddingLeft(), systemBarsInsets.top, v.getPaddingRight(), systemBarsInsets.bottom);

                // 콜백에서 전달받은 insets 객체를 반환해야 합니다.
                return insets;
            });
        }

        // Must be read before getTimeBonusAllList runs at the end of onCreate, because the request
        // reads its fields.
        mTimeBonusViewModel = (TimeBonusViewModel)getIntent().getSerializableExtra(TIME_BONUS_MODEL);

        mTopCommonActionBar = (TopCommonActionBar) findViewById(R.id.time_bonus_top_actionbar);
        mTnkBannerCoverView = (RelativeLayout) findViewById(R.id.time_bonus_tnk_banner_cover);

        mRecyclerView = (RecyclerView)findViewById(R.id.time_bonus_list);
        // The adapter is attached before any data arrives; until then getItemCount reports only
        // the header row.
        mRecyclerAdapter = new RecyclerAdapter();
        mRecyclerView.setAdapter(mRecyclerAdapter);

        mLoadingCover = (LinearLayout) findViewById(R.id.time_bonus_list_loading_cover);
        mLoadingProgress = (ProgressBar) findViewById(R.id.time_bonus_list_loading_cover_progress);

        // Refresh Cover
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.time_bonus_swipe_layout);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Clearing the model makes the coming response replace the list rather than append to it.
        // The swipe spinner is hidden at once, and the loading cover shows progress instead.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mTimeBonusResultModel = null;
                page = 1;
                getTimeBonusAllList();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        // The scroll listener is registered before the first load, so paging works as soon as page
        // 1 is shown.
        checkLastItem();
        getTimeBonusAllList();
        initTnkBannerView();
    }

    @Override
    public void onBackPressed() {
        // Hardware back goes through the same path as the action bar back button, so the caller
        // gets the same result either way.
        setBannerFinish();
    }

    private void setBannerFinish() {
        Intent intent = new Intent();
        intent.putExtra("OPEN_REWARD_VIDEO", true);
        // Returns result code 300 with OPEN_REWARD_VIDEO set to true for the launching screen to
        // check.
        setResult(300, intent);
        finish();
    }

    private void initTnkBannerView() {
        // Creates the banner with a localized context, adds it to its cover view, and only then
        // starts loading it.
        BannerAdView mBannerAdView = new BannerAdView(FADUtil.getLocalizedContext(getApplicationContext()), "TIME_BONUS_BANNER");
        mTnkBannerCoverView.addView(mBannerAdView);
        mBannerAdView.load();
    }

    private void checkLastItem() {
        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled( @NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging waits until a first page has been stored.
                if( mTimeBonusResultModel == null
                        || mTimeBonusResultModel.getArraylist() == null ) return;

                LinearLayoutManager linearLayoutManager =  LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                int itemTotalCount = mTimeBonusResultModel.getArraylist().size();
                int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // The header shifts each reply down by one position, so the last reply sits at the
                // index equal to the list size. For example, with 20 replies the positions run 0
                // to 20, and seeing position 20 completely means the end has been reached.
                if ( lastVisibleItemPosition >= itemTotalCount ){
                    // A size that is not a multiple of 20 counts as a final, partial page. For
                    // example, 35 items gives 35 % 20 = 15, so no more loads follow; 40 items on
                    // page 2 of 3 loads page 3.
                    if ( !isLoading && itemTotalCount%20 == 0  && page < mTimeBonusResultModel.getTotalpage() ) {
                        page++;
                        getTimeBonusAllList();
                    }
                }
            }
        };

        mRecyclerView.addOnScrollListener(onScrollListener);
    }

    public void reloadRecycleView() {
        mRecyclerAdapter.notifyDataSetChanged();
    }

    private void getTimeBonusAllList() {
        mLoadingCover.setVisibility(View.VISIBLE);
        mLoadingProgress.setVisibility(View.VISIBLE);
        isLoading = true;
        // Keeps the page this request was made for, so onFailure can tell whether page has moved
        // on since.
        final int requestedPage = page;
        FADNetworkManager networkManager = new FADNetworkManager();

        networkManager.setTimeBonusVote( mTimeBonusViewModel.getVoteId(), mTimeBonusViewModel.getMemberStarName(), mTimeBonusViewModel.getCallName(),
                page, new Callback<FADRankTimeBonusResultModel>() {
                    @Override
                    public void onResponse( Call<FADRankTimeBonusResultModel> call, Response<FADRankTimeBonusResultModel> response) {
                        // Loading state is cleared before the body is checked, so a null body
                        // still hides the cover and unblocks paging, but page keeps its raised
                        // value.
                        isLoading = false;
                        mLoadingCover.setVisibility(View.GONE);
                        mLoadingProgress.setVisibility(View.GONE);
                        FADRankTimeBonusResultModel resultModel;
                        if ((resultModel = response.body()) == null ) {
                            return;
                        }

                        // For the first response, the server message is shown as a toast, the
                        // model is stored and the action bar is built. Later responses only
                        // refresh the total page count and append their replies to the stored
                        // list.
                        if( mTimeBonusResultModel == null ) {
                            Toast.makeText(getApplicationContext(), resultModel.getMessage(), Toast.LENGTH_SHORT).show();
                            mTimeBonusResultModel = resultModel;
                            setTimeBonusTopCommonActionBar();
                        } else {
                            mTimeBonusResultModel.setTotalpage(resultModel.getTotalpage());
                            mTimeBonusResultModel.addReplyList(resultModel.getArraylist());
                        }

                        reloadRecycleView();
                    }

                    @Override
                    public void onFailure(Call<FADRankTimeBonusResultModel> call, Throwable t) {
                        isLoading = false;
                        // Steps page back only when it is past page 1 and no newer request has
                        // changed it. For example, if page 3 fails, page returns to 2, so the next
                        // scroll to the end asks for page 3 again.
                        if (requestedPage > 1 && page == requestedPage) {
                            page = requestedPage - 1;
                        }
                        mLoadingCover.setVisibility(View.GONE);
                        mLoadingProgress.setVisibility(View.GONE);
                    }
                });
    }

    private void setTimeBonusTopCommonActionBar() {
        // The title is filled from the call name, the total count (0 when the count is null) and
        // the birth count of the first response.
        String actionTitle = String.format(getString(R.string.rank_member_time_bonus_title),
                mTimeBonusViewModel.getCallName(),
                mTimeBonusResultModel.getTotalcnt() == null ? 0 :mTimeBonusResultModel.getTotalcnt(),
                mTimeBonusResultModel.getTotalcnt_birth());
        mTopCommonActionBar.setActionBarViewModel(new TopCommonActionBarViewModel(
                actionTitle, new TopCommonActionBarListener() {
            @Override
            public void doBack() {
                setBannerFinish();
            }
        }));

        // The share text is built from the member's rank, star name and call name, and the share
        // model also carries the image URL and vote id.
        String shareText = mTimeBonusViewModel.getMemberRank() + "위 " + mTimeBonusViewModel.getMemberStarName() + " - " + mTimeBonusViewModel.getCallName() + " 챙겨요";
        mTopCommonActionBar.setShareButton(true, new ShareViewModel( mTimeBonusViewModel.getMemberStarName(), shareText,
                mTimeBonusViewModel.getImgUrl(), VoteActionType.RANK, mTimeBonusViewModel.getVoteId()));
    }

    /**
     * Position 0 is always the header. Position 1 is the empty row when the loaded list is empty;
     * otherwise every later position is a reply.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            if( viewType == TYPE_HEADER ) {
                View view = LayoutInflater.from(FADUtil.getLocalizedContext(getApplicationContext())).inflate(R.layout.time_bonus_ad_header, parent, false);
                viewHolder = new HeaderViewHolder(view);

            }else if( viewType == TYPE_EMPTY ) {
                View view = LayoutInflater.from(FADUtil.getLocalizedContext(getApplicationContext())).inflate(R.layout.talk_comment_all_empty, parent, false);
                viewHolder = new EmptyViewHolder(view);

            } else{
                View view = LayoutInflater.from(FADUtil.getLocalizedContext(getApplicationContext())).inflate(R.layout.talk_comment_all_contents, parent, false);
                viewHolder = new ContentsViewHolder(view);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if( holder instanceof HeaderViewHolder ) {
                ((HeaderViewHolder)holder).onBind();
            }

            if( holder instanceof ContentsViewHolder ) {
                ((ContentsViewHolder)holder).onBind(mTimeBonusResultModel.getArraylist().get(position-1));
            }

            if( holder instanceof EmptyViewHolder ) {
                ((EmptyViewHolder)holder).onBind();
            }
        }

        @Override
        public int getItemCount() {
            // Before any data this returns 1 (header only). An empty list gives 2 (header plus
            // empty row), and n replies give n + 1.
            if (mTimeBonusResultModel == null || mTimeBonusResultModel.getArraylist() == null) {
                return 1;
            }else if (mTimeBonusResultModel.getArraylist().size() <= 0) {
                return 2;
            }else{
                return mTimeBonusResultModel.getArraylist().size() + 1;
            }
        }

        @Override
        public int getItemViewType(int position) {
            if( position == 0 ) {
                return TYPE_HEADER;
            }else {
                // Matches the count of 2 from getItemCount: the empty row is chosen only when the
                // list has loaded and holds no items.
                if (position == 1 && mTimeBonusResultModel != null && mTimeBonusResultModel.getArraylist() != null && mTimeBonusResultModel.getArraylist().size() <= 0) {
                    return TYPE_EMPTY;
                }

                return TYPE_CONTENTS;
            }
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private CommonTNKDALineCoverView commonTNKDALineCoverView;

        public HeaderViewHolder( @NonNull View view) {
            super(view);
            commonTNKDALineCoverView = (CommonTNKDALineCoverView) view.findViewById(R.id.time_bonus_tnk_da_line_view);
        }

        public void onBind() {
            // The ad placement id is set again on every bind of the header.
            commonTNKDALineCoverView.setPlacementId("DUCKAD_AD_AOS_BANNER최애시");
        }
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;

        public EmptyViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.talk_comment_empty_text_view);
            // The empty text is set once when the holder is created; binding only makes it
            // visible.
            mTextView.setText(TimeBonusActivity.this.getString(R.string.rank_member_detail_time_empty));
        }

        public void onBind() {
            mTextView.setVisibility(View.VISIBLE);
        }
    }

    private class ContentsViewHolder extends RecyclerView.ViewHolder {
        private CommonReplyView mCommonReplyView;

        public ContentsViewHolder(View view) {
            super(view);
            mCommonReplyView = (CommonReplyView) view.findViewById(R.id.talk_comment_all_cell_view);
        }

        public void onBind( FADOpenVoteReplyListModel replyCommentViewModel) {
            // Copies the reply into a MainTalkMarketingEachModel so CommonReplyView can show it,
            // with the like and reply counts fixed at "0".
            MainTalkMarketingEachModel talkEachModel= new MainTalkMarketingEachModel();
            talkEachModel.setProfileimgurl(replyCommentViewModel.getProfileimgurl());
            talkEachModel.setTitle(replyCommentViewModel.getNickname());
            talkEachModel.setDescription(replyCommentViewModel.getDescription());
            talkEachModel.setLikeCnt("0");
            talkEachModel.setReplycnt("0");
            talkEachModel.setInserteddatetime(replyCommentViewModel.getInserteddatetime());

            mCommonReplyView.setModel(talkEachModel, true);
        }
    }
}
