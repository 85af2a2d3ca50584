/*
 * Shows a paged list of photo cards for one ranked member and lets the user add a card by cropping
 * an image and uploading it. The star name and number arrive as intent extras set by newIntent.
 * onResume and pull-to-refresh call initAPI, which resets paging and raises the load generation
 * before fetchAPI requests page 1. fetchAPI merges each page into mResultModel and gives the
 * adapter a view model rebuilt from the whole list, while the roadPage callback requests further
 * pages. clickAddBannerBtn opens the cropper only when the user has enough votes, and a successful
 * upload reloads the list from page 1.
 */
package com.lanvoro.android.fanadvertise.Activity.Rank;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.FADPhotoCardResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.RankMemberPhotoCardListEachResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.RankMemberPhotoCardListResultModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADAlertDialog;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Rank.PhotoCard.PhotoCardListListener;
import com.lanvoro.android.fanadvertise.ViewModel.Rank.PhotoCard.RankMemberPhotoCardListAdapter;
import com.lanvoro.android.fanadvertise.ViewModel.Rank.PhotoCard.RankMemberPhotoCardListAdapterEachViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Rank.PhotoCard.RankMemberPhotoCardListAdapterViewModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RankMemberPhotoCardListActivity extends BaseActivity implements PhotoCardListListener,
        RankMemberDetailAdapterListener
{
    /**
     * Intent extra keys that newIntent writes and onCreate reads, so both must use the same
     * strings.
     */
    private static final String RANK_DETAIL_MEMBER_STAR = "RANK_DETAIL_MEMBER_STAR";
    private static final String RANK_DETAIL_MEMBER_NO = "RANK_DETAIL_MEMBER_NO";

    private LinearLayout mLoadingCover;
    private ProgressBar mLoading;
    private RecyclerView mRecyclerView;
    private RankMemberPhotoCardListAdapter mRecyclerAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ConstraintLayout photoCardDetailCover;
    private ImageView photoCardDetailImg;

    private ActivityResultLauncher<CropImageContractOptions> cropImageActivityForResult;

    /**
     * Last page requested: initAPI resets it to 1, roadPage advances it, and fetchAPI's failure
     * path steps it back when a later page fails.
     */
    private Integer currentPage = 1;

    /**
     * Holds every page received since the last reset, merged in arrival order. Null means no page
     * has arrived yet, and while it is null roadPage does not page.
     */
    private RankMemberPhotoCardListResultModel mResultModel;

    /**
     * Raised by initAPI so responses to requests made before the latest reload are ignored.
     */
    private int mLoadGeneration = 0;

    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs after onCreate and again each time the screen returns to the foreground.
        // So the first load, and every reload after leaving the screen, starts again from page 1.
        initAPI(this.starName);
    }

    /**
     * starName is used both for list requests and for uploads, while no is used only when
     * registering an uploaded card.
     */
    public static Intent newIntent(Context context, String starName, String no) {
        Intent intent = new Intent(context, RankMemberPhotoCardListActivity.class);
        intent.putExtra(RANK_DETAIL_MEMBER_STAR, starName);
        intent.putExtra(RANK_DETAIL_MEMBER_NO, no);
        return intent;
    }

    private String starName;
    private String no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_member_photo_card_list);
        // Sets dark status bar icons, to suit the white status bar set on the next line.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);

        View decor = findViewById(android.R.id.content);
        if (decor != null) {
            // Pads the content view top and bottom by the system bar insets so nothing is drawn
            // under the status or navigation bar. The view's own left and right padding are kept.
            ViewCompat.setOnApplyWindowInsetsListener(decor, (v, insets) -> {
                Insets inset = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(v.getPaddingLeft(), inset.top, v.getPaddingRight(), inset.bottom);
                return insets;
            });
        }

        Intent intent = getIntent();
        this.starName = intent.getStringExtra(RANK_DETAIL_MEMBER_STAR);
        this.no = intent.getStringExtra(RANK_DETAIL_MEMBER_NO);

        mLoadingCover = findViewById(R.id.rank_member_photo_card_list_loading_cover);
        mLoading = findViewById(R.id.rank_member_photo_card_list_loading);
        mRecyclerView = findViewById(R.id.rank_member_photo_card_list_contents);
        // The activity acts as both listeners, so it receives card actions and the add-banner
        // button click.
        mRecyclerAdapter = new RankMemberPhotoCardListAdapter(this);
        mRecyclerAdapter.setListener(this);
        mRecyclerAdapter.setRankMemberListener(this);
        mRecyclerView.setAdapter(mRecyclerAdapter);

        mSwipeRefreshLayout = findViewById(R.id.rank_member_photo_card_list_refresh);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads from page 1. The swipe spinner is stopped at once, and the
                // loading cover shows progress while the request runs.
                initAPI(starName);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        photoCardDetailCover = findViewById(R.id.rank_member_photo_card_list_detail_img_cover);
        photoCardDetailImg = findViewById(R.id.rank_member_photo_card_list_detail_img);

        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll, in any direction, hides a card that doOpenContents has shown
                // enlarged.
                photoCardDetailCover.setVisibility(View.GONE);
            }
        };

        mRecyclerView.addOnScrollListener(onScrollListener);

        // Activity result launchers must be registered before the activity starts, so this one is
        // set up in onCreate. Its callback receives the cropped image.
        cropImageActivityForResult = registerForActivityResult(new CropImageContract(), result -> {
            if(result.isSuccessful()) {
                // Gets the file path of the cropped image, which is uploaded together with the
                // member's star name and number.
                String stringUri = result.getUriFilePath(this, true);
                mLoadingCover.setVisibility(View.VISIBLE);
                mLoading.setVisibility(View.VISIBLE);

                FADNetworkManager networkManager = new FADNetworkManager();
                networkManager.registerPhotoCard2(starName, no, stringUri, new Callback<FADPhotoCardResultModel>() {
                    @Override
                    public void onResponse(Call<FADPhotoCardResultModel> call, Response<FADPhotoCardResultModel> response) {
                        mLoadingCover.setVisibility(View.GONE);
                        mLoading.setVisibility(View.GONE);
                        FADPhotoCardResultModel resultModel = response.body();
                        // With no body, the upload handler stops here: the loading cover is
                        // already hidden and no message is shown.
                        if(resultModel == null) {
                            return;
                        }
                        // Only code "200" reloads the list from page 1. The server's message is
                        // shown as a toast whatever the code.
                        if(resultModel.getCode().equals("200")) {
                            initAPI(starName);
                        }
                        Toast.makeText(RankMemberPhotoCardListActivity.this, resultModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<FADPhotoCardResultModel> call, Throwable t) {
                        // A failed upload only hides the loading cover; no message is shown and
                        // the list is not reloaded.
                        mLoadingCover.setVisibility(View.GONE);
                        mLoading.setVisibility(View.GONE);
                    }
                });

            }
        });

    }

    /**
     * Clearing mResultModel makes the next response replace the list instead of appending to it.
     * Raising the generation makes fetchAPI drop answers to requests that are already in flight.
     */
    private void initAPI(String starName) {
        mResultModel = null;
        currentPage = 1;
        mLoadGeneration++;
        fetchAPI(starName, this.currentPage);
    }

    private void fetchAPI(String starName, int page) {
        mLoadingCover.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.VISIBLE);
        FADNetworkManager networkManager = new FADNetworkManager();
        // The current generation is captured so each callback can tell whether initAPI has run
        // again since this request was sent.
        final int generation = mLoadGeneration;
        networkManager.getRankMemberFanBannerDetail(starName, page, new Callback<RankMemberPhotoCardListResultModel>() {
            @Override
            public void onResponse(Call<RankMemberPhotoCardListResultModel> call, Response<RankMemberPhotoCardListResultModel> response) {
                // A stale response leaves the loading cover alone, because the newer request's own
                // callback hides it.
                if(generation != mLoadGeneration) {
                    return;
                }
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
                RankMemberPhotoCardListResultModel rankMemberPhotoCardListResultModel = response.body();
                if(rankMemberPhotoCardListResultModel == null) {
                    return;
                }

                // The first page becomes the model and brings the total page count with it. Later
                // pages only add their items to that model.
                if(mResultModel == null) {
                    mResultModel = rankMemberPhotoCardListResultModel;
                } else {
                    mResultModel.addList(rankMemberPhotoCardListResultModel.getList());
                }

                // The whole list is rebuilt on every response, and only the final entry is
                // flagged. For example, with 3 cards the flags are false, false, true.
                int index = 0;
                ArrayList<RankMemberPhotoCardListAdapterEachViewModel> viewModel = new ArrayList<>();
                for (RankMemberPhotoCardListEachResultModel model: mResultModel.getList()) {
                    RankMemberPhotoCardListAdapterEachViewModel eachViewModel;
                    if(index == mResultModel.getList().size() - 1) {
                        eachViewModel = new RankMemberPhotoCardListAdapterEachViewModel(model, true);
                    } else {
                        eachViewModel = new RankMemberPhotoCardListAdapterEachViewModel(model, false);
                    }
                    viewModel.add(eachViewModel);
                    index += 1;
                }

                // Each time, the adapter gets a fresh view model that holds every card loaded so
                // far.
                RankMemberPhotoCardListAdapterViewModel adapterViewModel = new RankMemberPhotoCardListAdapterViewModel(starName, viewModel);
                mRecyclerAdapter.setViewModel(adapterViewModel);
            }

            @Override
            public void onFailure(Call<RankMemberPhotoCardListResultModel> call, Throwable t) {
                // The loading cover is hidden even when the failed request is stale.
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
                // A failed later page steps the counter back so the next load asks for it again.
                if(generation == mLoadGeneration && page > 1 && page == currentPage) {
                    // For example, if page 3 fails while currentPage is 3, the counter becomes 2,
                    // so the next roadPage asks for page 3 again. A failure after a reload or a
                    // newer page request leaves the counter unchanged.
                    currentPage = page - 1;
                }
            }
        });
    }

    // MARK: - PhotoCardListListener

    @Override
    public void doOpenHelp() {

    }

    @Override
    public void doOpenContents(String imgUrl) {

        // A null or empty URL returns early, so the cover is never shown without an image.
        if(imgUrl == null || imgUrl.isEmpty()) {
            return;
        }

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // The value named width is used as the image height, giving a 3:4 ratio against screen
        // width. A 1080-pixel-wide screen gives 1080 × 4 / 3 = 1440, and integer division drops
        // any remainder.
        int width = size.x * 4 / 3;
        ViewGroup.LayoutParams layoutParams = photoCardDetailImg.getLayoutParams();
        layoutParams.height = width;

        photoCardDetailCover.setVisibility(View.VISIBLE);
        // Loads the image through the application context, center-cropped into the enlarged view.
        Glide.with(FADApplication.context).load(imgUrl).centerCrop().into(photoCardDetailImg);
    }

    @Override
    public void closeOpenContents() {
        // Hides the enlarged card, which scrolling also does.
        photoCardDetailCover.setVisibility(View.GONE);
    }

    @Override
    public void goDetail(String imgUrl, String contents) {

    }

    @Override
    public void roadPage() {
        // No paging happens until the first page has arrived.
        if(mResultModel == null) {
            return;
        }

        // The counter advances before the bound check. With totalpage 3, a call after page 3 moves
        // it to 4 and returns without a request, and later calls keep advancing it until initAPI
        // resets it.
        currentPage++;

        if(currentPage > mResultModel.getTotalpage()) {
            return;
        }

        fetchAPI(starName, currentPage);
    }

    // RankMemberDetailAdapterListener
    @Override
    public void clickAddBannerBtn() {
        // A confirmation dialog comes first. The cancel button is given no click listener.
        FADAlertDialog.doubleButtonShowAlert(
                RankMemberPhotoCardListActivity.this,
                FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.photo_card_list_title),
                FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.photo_card_add_alert_message),
                FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.common_complete),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The user's vote count is stored as a string and parsed here. A count
                        // under 500 shows the common_enough_vote message instead of opening the
                        // cropper.
                        String userVote = LoginUtil.build().getUser().getVote();
                        Integer countVote = Integer.valueOf(userVote);
                        if(countVote.intValue() < 500) {
                            Toast.makeText(RankMemberPhotoCardListActivity.this,
                                    FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.common_enough_vote),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // No source URI is given, so the cropper asks the user to pick an
                            // image. The settings turn guidelines on, use a rectangular crop fixed
                            // at 3:4 to match the enlarged view, and leave the camera out as a
                            // source.
                            CropImageContractOptions options = new CropImageContractOptions(null, new CropImageOptions());
                            options.getCropImageOptions().guidelines = CropImageView.Guidelines.ON;
                            options.getCropImageOptions().cropShape = CropImageView.CropShape.RECTANGLE;
                            options.getCropImageOptions().activityTitle = getString(R.string.photo_card_list_title);
                            options.getCropImageOptions().aspectRatioX = 3;
                            options.getCropImageOptions().aspectRatioY = 4;
                            options.getCropImageOptions().fixAspectRatio = true;
                            options.getCropImageOptions().imageSourceIncludeCamera = false;
                            cropImageActivityForResult.launch(options);
                        }
                    }
                },
                FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.common_cancel),
                null);
    }
}
