/*
 * Shows a paged, pull-to-refresh list of photo cards, with overlays for help text and a full-size
 * card image. initAPI is called from onResume and from refresh; it resets the list and requests
 * page 1. The adapter calls back through PhotoCardListListener to load more pages, toggle help,
 * open or close an image, or go to a member detail. Each response is merged into mResultModel, and
 * the adapter's whole view model is rebuilt from it with the last entry flagged. A generation
 * counter discards responses to requests made before the latest reset.
 */
package com.lanvoro.android.fanadvertise.Activity.PhotoCard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Activity.Rank.RankMemberDetailActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.RankMemberPhotoCardListEachResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.RankMemberPhotoCardListResultModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Competition.CompetitionMemberCellViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Rank.PhotoCard.AllMemberPhotoCardListAdapter;
import com.lanvoro.android.fanadvertise.ViewModel.Rank.PhotoCard.PhotoCardListListener;
import com.lanvoro.android.fanadvertise.ViewModel.Rank.PhotoCard.RankMemberPhotoCardListAdapterEachViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Rank.PhotoCard.RankMemberPhotoCardListAdapterViewModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhotoCardListActivity extends BaseActivity implements PhotoCardListListener {

    private ProgressBar mLoading;
    private LinearLayout mLoadingCover;

    private RecyclerView mRecyclerView;
    private AllMemberPhotoCardListAdapter mRecyclerAdapter;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private ImageButton closeButton;

    /**
     * Holds the result accumulated across pages. Null means no page has arrived since the last
     * reset, which also makes roadPage do nothing.
     */
    private RankMemberPhotoCardListResultModel mResultModel;

    private ConstraintLayout photoCardDetailCover;
    private ImageView photoCardDetailImg;

    /**
     * The last page number requested; 1-based, and reset to 1 by initAPI.
     */
    private Integer currentPage = 1;

    /**
     * Bumped by initAPI so responses to requests made before the reset are ignored.
     */
    private int mRequestGeneration = 0;

    private ConstraintLayout mHelpCover;

    private LinearLayout mHelpContentsCover;

    /**
     * Whether the help overlay is shown; kept in step with mHelpCover by doOpenHelp and the scroll
     * listener.
     */
    private Boolean isOpen = false;

    public PhotoCardListActivity() {}

    public static Intent newIntent(Context packageContext) {
        return new Intent(packageContext, PhotoCardListActivity.class);
    }

    @Override
    protected void onResume() {
        // onResume runs after onCreate and on every return to the screen, so the list is reloaded
        // from page 1 each time the activity comes to the front.
        super.onResume();
        initAPI();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_card_list);

        View decor = getWindow().getDecorView();

        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        getWindow().setStatusBarColor(Color.WHITE);

        View contentView = findViewById(android.R.id.content);

        if(contentView != null) {
            ViewCompat.setOnApplyWindowInsetsListener(contentView,(view_, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

                view_.setPadding(view_.getPaddingLeft(),systemBars.top,view_.getPaddingRight(), systemBars.bottom);

                return insets;
            });
        }

        closeButton = (ImageButton) findViewById(R.id.top_close_button);

        mLoadingCover = (LinearLayout) findViewById(R.id.photo_card_list_contents_loading_cover);
        mLoading = (ProgressBar) findViewById(R.id.photo_card_list_contents_loading);

        mRecyclerView = (RecyclerView) findViewById(R.id.photo_card_list_contents);

        mHelpCover = (ConstraintLayout) findViewById(R.id.photo_card_list_contents_help_cover);
        mHelpContentsCover = (LinearLayout) findViewById(R.id.photo_card_list_contents_help_contents);

        photoCardDetailCover = (ConstraintLayout) findViewById(R.id.photo_card_list_detail_img_cover);
        photoCardDetailImg = (ImageView) findViewById(R.id.photo_card_list_detail_img);

        mRecyclerAdapter = new AllMemberPhotoCardListAdapter(this);

        mRecyclerView.setAdapter(mRecyclerAdapter);

        mRecyclerAdapter.setListener(this);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.photo_card_list_refresh);

        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initAPI();

                // The spinner is stopped at once; progress is then shown by the loading cover that
                // fetchListAPI makes visible.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        GradientDrawable topDrawable = (GradientDrawable) getApplicationContext().getDrawable(R.drawable.corner_radius_solid_black);
        mHelpContentsCover.setBackground(topDrawable);
        mHelpContentsCover.setClipToOutline(true);

        initTopActionBar();

        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll hides both overlays and clears isOpen, so the next help tap opens the
                // help rather than closing it.
                photoCardDetailCover.setVisibility(View.GONE);
                mHelpCover.setVisibility(View.GONE);
                isOpen = false;
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    private void initAPI() {
        mResultModel = null;
        // Bumping the generation before the request makes callbacks still pending from earlier
        // requests see a mismatch. They then return without touching the list or the loaders.
        mRequestGeneration += 1;
        currentPage = 1;
        fetchListAPI(currentPage);
    }

    private void initTopActionBar() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void fetchListAPI(int page) {
        mLoadingCover.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.VISIBLE);

        FADNetworkManager manager = new FADNetworkManager();

        // Captured per request and compared in the callbacks. For example, a page-2 response
        // tagged generation 3 is dropped if a refresh has since moved the counter to 4.
        final int generation = mRequestGeneration;

        manager.getRankMemberFanBannerDetail("",page,new Callback<RankMemberPhotoCardListResultModel>() {
            @Override
            public void onResponse(Call<RankMemberPhotoCardListResultModel> call, Response<RankMemberPhotoCardListResultModel> response) {
                if(generation != mRequestGeneration) {
                    return;
                }
                // Loaders are hidden only for the current generation, so a stale response cannot
                // hide the cover of a newer request still in flight.
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);

                RankMemberPhotoCardListResultModel resultModel = response.body();

                // A response with no body hides the loaders but leaves the list and the page
                // counter unchanged.
                if(resultModel == null) {
                    return;
                }

                // The first page since a reset becomes the base model, including its total page
                // count; later pages only append their entries to it.
                if(mResultModel == null) {
                    mResultModel = resultModel;
                } else {
                    mResultModel.addList(resultModel.getList());
                }

                // Every item is rebuilt from the full accumulated list, not just the new page.
                // With 25 entries, indices 0 to 23 get false and index 24 gets true as the last
                // item.
                int index = 0;

                ArrayList<RankMemberPhotoCardListAdapterEachViewModel> viewModelList = new ArrayList<>();

                RankMemberPhotoCardListAdapterEachViewModel eachViewModel;
                for(RankMemberPhotoCardListEachResultModel eachModel:mResultModel.getList()) {
                    if(index == (mResultModel.getList().size() - 1)) {
                        // 마지막
                        eachViewModel = new RankMemberPhotoCardListAdapterEachViewModel(eachModel, true);
                    } else {
                        eachViewModel = new RankMemberPhotoCardListAdapterEachViewModel(eachModel, false);
                    }

                    viewModelList.add(eachViewModel);
                    index += 1;
                }

                mRecyclerAdapter.setViewModel(new RankMemberPhotoCardListAdapterViewModel(
                        "",
                        viewModelList
                ));
            }

            @Override
            public void onFailure(Call<RankMemberPhotoCardListResultModel> call, Throwable t) {
                if(generation != mRequestGeneration) {
                    return;
                }
                mLoadingCover.setVisibility(View.GONE);
                // On failure the list stays as it was. A later page's counter steps back so the
                // next load asks for that page again.
                mLoading.setVisibility(View.GONE);
                // Steps back only if no later roadPage has moved the counter on. If page 3 fails
                // while currentPage is 3, it becomes 2, so the next roadPage asks for page 3
                // again. Page 1 is never stepped back.
                if(page > 1 && page == currentPage) {
                    currentPage = page - 1;
                }
            }
        });
    }

    @Override
    public void doOpenHelp() {
        if(!isOpen) {
            mHelpCover.setVisibility(View.VISIBLE);
        } else {
            mHelpCover.setVisibility(View.GONE);
        }
        // isOpen is flipped after the visibility change, so it always describes the state just
        // applied.
        isOpen = !isOpen;
    }

    @Override
    public void doOpenContents(String imgUrl) {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Sets the image height to four thirds of the display width; a 1080 px wide display gives
        // 1440 px. The cover is shown before Glide loads the URL with a centre crop.
        int width = size.x * 4 / 3;

        photoCardDetailImg.getLayoutParams().height = width;
        photoCardDetailCover.setVisibility(View.VISIBLE);
        Glide.with(FADApplication.context).load(imgUrl).centerCrop().into(photoCardDetailImg);
    }

    @Override
    public void closeOpenContents() {
        photoCardDetailCover.setVisibility(View.GONE);
    }

    @Override
    public void roadPage() {
        // Nothing is asked for until a page is received, since mResultModel holds the total page
        // count. The counter advances on every call, but past the total no request is made.
        if(mResultModel == null) {
            return;
        }

        // With 3 total pages, calls from currentPage 1 fetch pages 2 and 3. The next call moves
        // the counter to 4 and returns.
        currentPage += 1;
        if(currentPage > mResultModel.getTotalpage()) {
            return;
        }
        fetchListAPI(currentPage);
    }

    @Override
    public void goDetail(String ballotId, String name) {
        // Removes the exact "   by polaroid" text from the name before passing it on; names
        // without it are unchanged.
        String verifiedName = name.replace("   by polaroid","");

        // Only the vote id and the trimmed name carry data; rank is 0, selection false, and the
        // image URL, title and total vote are blank.
        CompetitionMemberCellViewModel memberCellViewModel = new CompetitionMemberCellViewModel();
        memberCellViewModel.setImgUrl("");
        memberCellViewModel.setVoteId(ballotId);
        memberCellViewModel.setRank(0);
        memberCellViewModel.setName(verifiedName);
        memberCellViewModel.setSelected(false);
        memberCellViewModel.setTitle("");
        memberCellViewModel.setTotalVote("");

        startActivity(RankMemberDetailActivity.newIntent(this, memberCellViewModel));
    }
}
