/*
 * Shows the point store as one list: the signed-in user's point balance, a point-conversion button
 * and a row of category buttons, followed by product rows fetched from the server one page at a
 * time. Every load from scratch (each resume, pull-to-refresh or category tap) clears the model,
 * goes back to page 1 and bumps a request id. Scrolling near the end asks for the next page, and a
 * flag blocks overlapping page loads. Callbacks drop stale responses by request id, then either
 * store the first page or append later pages to the shared model and redraw the adapter. A failed
 * page steps the page counter back so that page can be asked for again.
 */
package com.lanvoro.android.fanadvertise.Activity.Shopping;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.Shop.FADShoppingEachModel;
import com.lanvoro.android.fanadvertise.Common.Model.Shop.FADShoppingListModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBar;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBarListener;
import com.lanvoro.android.fanadvertise.Common.View.WrapContentLinearLayoutManager;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShoppingActivity extends BaseActivity {
    /**
     * 1-based number of the latest page requested, sent to the server as a string. The scroll
     * listener raises it and restorePage lowers it when that page fails.
     */
    private Integer page = 1;
    /**
     * Category code sent with every list request. Null asks for the list without a category, which
     * is what the first category cell and the default branch select.
     */
    private String category = null;
    /**
     * Gate for scroll-triggered paging: false from the moment a next page is requested until its
     * callback finishes, so repeated onScrolled calls don't start duplicate requests.
     */
    private boolean isPageLoadingComplete = true;
    /**
     * Incremented whenever the list is reloaded from scratch, so responses to earlier requests can
     * be told apart and ignored.
     */
    private int mListRequestId = 0;

    /**
     * Overlay shown while a list request is pending. Its empty click handler consumes taps so rows
     * underneath can't be pressed meanwhile.
     */
    private LinearLayout mLoadingCover;
    private ProgressBar mLoading;

    private TopCommonActionBar mTopCommonActionBar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecyclerAdapter mRecyclerAdapter;

    private WrapContentLinearLayoutManager mLayoutManager;

    /**
     * Accumulated list shared by the scroll listener, the network callbacks and the adapter. Null
     * means nothing has loaded since the last reset, so the next successful response becomes the
     * model itself instead of being appended.
     */
    private FADShoppingListModel mShoppingListModel;

    /**
     * Values returned by getItemViewType: the three fixed rows at positions 0 to 2, then either a
     * single empty row or one row per product.
     */
    private final int TYPE_POINT_HEADER = 0;
    private final int TYPE_POINT_CHANGE_BUTTON = 1;
    private final int TYPE_CATEGORY_HEADER = 2;
    private final int TYPE_CONTENTS_EMPTY = 3;
    private final int TYPE_CONTENTS = 4;


    public ShoppingActivity(){}

    public static Intent newIntent(Context context){
        return new Intent(context, ShoppingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shopping);

        // The light-status-bar flag draws dark status icons so they stay visible on the white
        // status bar color set next.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);

        mTopCommonActionBar = findViewById(R.id.shopping_top_common_action_bar);
        mSwipeRefreshLayout = findViewById(R.id.shopping_swipe_layout);
        mRecyclerView = findViewById(R.id.shopping_recycle_view);
        // The scroll listener casts whatever manager is set here to LinearLayoutManager, so
        // swapping in a different kind of manager would make that cast fail.
        mLayoutManager = new WrapContentLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mLoadingCover = findViewById(R.id.shopping_loading_cover);
        mLoading = findViewById(R.id.shopping_loading);

        mRecyclerAdapter = new RecyclerAdapter();
        mRecyclerView.setAdapter(mRecyclerAdapter);

        mLoadingCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 버튼 선택 방지
            }
        });

        // The shared action bar's back action only finishes this activity.
        mTopCommonActionBar.setActionBarViewModel(new TopCommonActionBarViewModel(
                "쇼핑 스토어",
                new TopCommonActionBarListener() {
                    @Override
                    public void doBack() {
                        finish();
                    }
                }
        ));

        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initGetShoppingList();

                // The swipe spinner is stopped at once because progress is shown by the loading
                // cover that getShoppingList makes visible. The request itself keeps running.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        // The scroll listener is attached once here. onCreate loads no data itself; the first page
        // comes from onResume, which runs right after.
        checkLastItem();
    }

    @Override
    protected void onResume(){
        super.onResume();

        // Reloading on every resume means coming back from the detail, history or point-change
        // screens restarts the list at page 1 with the current category. Any older request still
        // pending is ignored through the request id.
        initGetShoppingList();

        // User info is refreshed only when someone is logged in. The point header reads its
        // balance from LoginUtil's user when the adapter binds it.
        if(LoginUtil.build().getUser() != null){
            LoginUtil.build().setUserInfoModelAPI(LoginUtil.build().getUserId(), null);
        }
    }

    //장터 리스트 받아오기
    private void initGetShoppingList() {
        // The order matters. Clearing the model makes the next success replace the list instead of
        // appending to it. Raising the id makes callbacks of requests already in flight return
        // early. Setting the flag back to true reopens paging even if a page request was abandoned
        // mid-flight, since its callback now returns before resetting the flag.
        mShoppingListModel = null;
        page = 1;
        mListRequestId++;
        isPageLoadingComplete = true;

        getShoppingList();
    }

    //페이징 구현
    private void checkLastItem() {
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Paging only starts once at least one product is loaded. With a missing or empty
                // list, nothing is requested from here.
                if(mShoppingListModel != null && mShoppingListModel.getList() != null && mShoppingListModel.getList().size() > 0) {

                    LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                    // totalCount counts products only, while adapter positions also include the
                    // three header rows. With 20 products the adapter has 23 rows, so the next
                    // page is requested once position 17 (product index 14) is fully visible,
                    // provided page is below getTotalPage and no page is loading.
                    int totalCount = mShoppingListModel.getList().size();
                    int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();

                    if (lastVisiblePosition >= totalCount - 3 && page < mShoppingListModel.getTotalPage() && isPageLoadingComplete) {
                        // The counter is raised before the call so getShoppingList sends the new
                        // page number; restorePage lowers it again if that page fails.
                        page++;
                        isPageLoadingComplete = false;

                        getShoppingList();
                    }
                }
            }
        };

        mRecyclerView.addOnScrollListener(scrollListener);
    }

    //장터 서버에서 json받아오기
    private void getShoppingList() {
        // Id and page are captured when the request starts. A response from before the latest
        // reset is dropped without touching the model, the cover or the paging flag; the newer
        // request owns those.
        final int requestId = mListRequestId;
        final int requestPage = page;
        mLoadingCover.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.VISIBLE);

        FADNetworkManager network = new FADNetworkManager();

        network.getStoreList(category, String.valueOf(page), new Callback<FADShoppingListModel>() {
            @Override
            public void onResponse(Call<FADShoppingListModel> call, Response<FADShoppingListModel> response) {
                if (requestId != mListRequestId) {
                    return;
                }
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);

                FADShoppingListModel model = response.body();

                // A response without a body counts as a failed page: the counter is stepped back,
                // the list is left as it was, and paging is reopened.
                if (model == null) {
                    restorePage(requestPage);
                    isPageLoadingComplete = true;
                    return;
                }

                // Only code "200" counts as success. The first success after a reset becomes the
                // model; later pages update the total page count and are appended behind the
                // loaded items.
                if (model.getCode().equals("200")) {

                    if (mShoppingListModel == null) {
                        setShoppingListModel(model);

                    } else {
                        mShoppingListModel.setTotalPage(model.getTotalPage());
                        mShoppingListModel.addShoppingList(model.getList());
                    }

                    reloadRecycleView();
                } else {
                    // Any other code leaves the list unchanged and steps the page counter back so
                    // the same page is retried on the next scroll.
                    restorePage(requestPage);
                }

                // Reset on every outcome that gets this far, so the next scroll can request a page
                // again.
                isPageLoadingComplete = true;
            }

            @Override
            public void onFailure(Call<FADShoppingListModel> call, Throwable t) {
                if (requestId != mListRequestId) {
                    return;
                }
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
                // The page counter is stepped back, so a failed page is requested again when the
                // user scrolls.
                restorePage(requestPage);
                isPageLoadingComplete = true;
            }
        });
    }

    /**
     * Steps page back by one, only for pages after the first and only while page still equals the
     * failed page. Example: page 3 fails while page is 3, so page becomes 2 and the next
     * qualifying scroll asks for 3 again. A failed page 1 leaves page at 1.
     */
    private void restorePage(int requestPage) {
        if (requestPage > 1 && page == requestPage) {
            page = requestPage - 1;
        }
    }

    private void setShoppingListModel(FADShoppingListModel model){
        mShoppingListModel = model;
    }

    /**
     * Full data-set refresh, so the header rows are rebound too and the point balance is redrawn
     * along with the products.
     */
    public void reloadRecycleView() {
        mRecyclerAdapter.notifyDataSetChanged();
    }

    //리사이클러
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Rows: position 0 point balance, 1 conversion button, 2 category header, then products at
         * list index position - 3, or one empty-state row at position 3 when no products are
         * loaded.
         */
        public RecyclerAdapter() {}

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any view type other than the first four gets the product layout.
            RecyclerView.ViewHolder vh = null;

            if(viewType == TYPE_POINT_HEADER){
                LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
                View insurance_view = layoutInflater.inflate(R.layout.store_point_header,parent,false);
                vh = new StorePointHeaderViewHolder(insurance_view);

            } else if (viewType == TYPE_POINT_CHANGE_BUTTON) {
                LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
                View insurance_view = layoutInflater.inflate(R.layout.store_point_change_button,parent,false);
                vh = new StorePointChangeButtonViewHolder(insurance_view);

            } else if (viewType == TYPE_CATEGORY_HEADER) {
                LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
                View insurance_view = layoutInflater.inflate(R.layout.store_category_header,parent,false);
                vh = new StoreCategoryHeaderViewHolder(insurance_view);

            } else if (viewType == TYPE_CONTENTS_EMPTY) {
                LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
                View insurance_view = layoutInflater.inflate(R.layout.store_contents_list_empty,parent,false);
                vh = new StoreContentsEmptyViewHolder(insurance_view);

            } else{
                LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
                View insurance_view = layoutInflater.inflate(R.layout.store_contents_list,parent,false);
                vh = new StoreContentsViewHolder(insurance_view);
            }

            return vh;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

            // The balance is bound only when a user exists and the point string isn't empty;
            // otherwise the text keeps what the layout or an earlier bind left in it.
            if (holder instanceof StorePointHeaderViewHolder) {
                final StorePointHeaderViewHolder view_holder = (StorePointHeaderViewHolder)holder;

                if(LoginUtil.build().getUser() != null){

                    if(!LoginUtil.build().getUser().getPoint().isEmpty()) {
                        view_holder.onBind(LoginUtil.build().getUser().getPoint());
                    }
                }
            }

            if (holder instanceof StoreContentsViewHolder) {
                final StoreContentsViewHolder view_holder = (StoreContentsViewHolder)holder;

                if (mShoppingListModel != null && mShoppingListModel.getList() != null && mShoppingListModel.getList().size() > 0) {
                    List<FADShoppingEachModel> list = mShoppingListModel.getList();
                    // Subtracting 3 skips the header rows, so position 3 shows list item 0. The
                    // guard stops binding when there are no products, a case in which
                    // getItemViewType yields the empty type anyway.
                    view_holder.onBind(list.get(position - 3), position - 3);
                }
            }


        }

        @Override
        public int getItemCount() {
            //1.카테고리 아래 영역이 텅 일경우
            if (mShoppingListModel == null || mShoppingListModel.getList() == null || mShoppingListModel.getList().size() == 0) {
                // Three header rows plus the single empty-state row.
                return 4;

            } else {
                //2.포인트 정보, 포인트 전환 버튼, 쇼핑 카테고리 총 3개와 쇼핑리스트의 사이즈
                return mShoppingListModel.getList().size() + 3;
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                //포인트 정보
                return TYPE_POINT_HEADER;

            } else if (position == 1) {
                //포인트 전환 버튼
                return TYPE_POINT_CHANGE_BUTTON;

            } else if (position == 2) {
                //카테고리 둥근버튼
                return TYPE_CATEGORY_HEADER;

            } else {
                //쇼핑리스트가 비어 있으면 빈 화면
                if (mShoppingListModel == null || mShoppingListModel.getList() == null || mShoppingListModel.getList().size() == 0) {
                    return TYPE_CONTENTS_EMPTY;
                }
                else{
                    //쇼핑리스트
                    return TYPE_CONTENTS;
                }
            }
        }

        /**
         * Holds the balance text and the history button. The button opens the history screen only
         * when notLoginToast returns true.
         */
        private class StorePointHeaderViewHolder extends RecyclerView.ViewHolder{
            private TextView mPointTextView;
            private ImageButton mHistoryPoint;


            public StorePointHeaderViewHolder(View v) {
                super(v);

                mPointTextView = v.findViewById(R.id.store_shopping_point);
                mHistoryPoint = v.findViewById(R.id.store_shopping_history);
                mHistoryPoint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(LoginUtil.build().notLoginToast(ShoppingActivity.this)) {
                            startActivity(ShoppingHistoryActivity.newIntent(ShoppingActivity.this));
                        }
                    }
                });

            }

            public void onBind(String point){
                // Formatted with FADUtil.stringToNumberComma and a " P" suffix, the same format
                // the product prices use.
                mPointTextView.setText(FADUtil.stringToNumberComma(point) + " P");
            }
        }

        /**
         * The conversion button opens the point-change screen only when notLoginToast returns
         * true.
         */
        private class StorePointChangeButtonViewHolder extends RecyclerView.ViewHolder{
            private ImageButton mChangeButton;

            public StorePointChangeButtonViewHolder(View v) {
                super(v);

                mChangeButton = v.findViewById(R.id.store_shopping_change_button);
                mChangeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(LoginUtil.build().notLoginToast(ShoppingActivity.this)) {

                            startActivity(ShoppingChangePointActivity.newIntent(getApplicationContext()));
                        }
                    }
                });
            }
        }

        /**
         * Category row: a nested list of categoryCnt image cells, with side buttons that jump to
         * the first or last cell.
         */
        private class StoreCategoryHeaderViewHolder extends RecyclerView.ViewHolder{
            private CategoryRecyclerAdapter mCategoryRecyclerAdapter;
            private RecyclerView mCategoryRecyclerView;
            private ImageButton mLeftButton;
            private ImageButton mRightButton;

            /**
             * One flag per category cell, the first set at start. A tap clears all six and then
             * sets the tapped index.
             */
            private List<Boolean> mClickList;

            /**
             * Drives both the nested adapter's item count and the right button's target.
             * mClickList and the switches in onBind are written for exactly six entries and must
             * change with it.
             */
            private Integer categoryCnt = 6;


            public StoreCategoryHeaderViewHolder(View v) {
                super(v);

                mCategoryRecyclerView = v.findViewById(R.id.store_category_recycler_view);
                mLeftButton = v.findViewById(R.id.store_category_left_btn);
                mRightButton = v.findViewById(R.id.store_category_right_btn);

                mCategoryRecyclerAdapter = new CategoryRecyclerAdapter();
                mCategoryRecyclerView.setAdapter(mCategoryRecyclerAdapter);

                mLeftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCategoryRecyclerView.scrollToPosition(0);
                    }

                });

                mRightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With categoryCnt 6 this scrolls to index 5, the last cell.
                        mCategoryRecyclerView.scrollToPosition(categoryCnt - 1);
                    }

                });

                mClickList = new ArrayList<>();
                mClickList.add(true);
                mClickList.add(false);
                mClickList.add(false);
                mClickList.add(false);
                mClickList.add(false);
                mClickList.add(false);

            }

            private class StoreCategoryCellViewHolder extends RecyclerView.ViewHolder{
                private ImageButton mCategoryCellImgBtn;

                public StoreCategoryCellViewHolder(View v) {
                    super(v);

                    mCategoryCellImgBtn = v.findViewById(R.id.store_category_cell_image_btn);

                }

                /**
                 * Sets both the tap handler and the icon for the cell at pos. It is called again
                 * on every rebind.
                 */
                public void onBind(final int pos) {

                    mCategoryCellImgBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The list is replaced before the tapped index is set, so only one
                            // flag is true afterwards.
                            initClickList();
                            mClickList.set(pos, true);

                            // Position 0 clears the filter and positions 1 to 5 map to codes "000"
                            // to "004". Each branch calls initGetShoppingList, which restarts from
                            // page 1 with the new category and discards responses to earlier
                            // requests.
                            switch (pos) {
                                case 0 :
                                    category = null;
                                    initGetShoppingList();
                                    break;
                                case 1 :
                                    category = "000";
                                    initGetShoppingList();
                                    break;
                                case 2 :
                                    category = "001";
                                    initGetShoppingList();
                                    break;
                                case 3 :
                                    category = "002";
                                    initGetShoppingList();
                                    break;
                                case 4 :
                                    category = "003";
                                    initGetShoppingList();
                                    break;
                                case 5 :
                                    category = "004";
                                    initGetShoppingList();
                                    break;
                                default :
                                    category = null;
                                    initGetShoppingList();
                                    break;

                            }
                            // Rebinds every category cell.
                            reloadCategoryRecycleView();
                        }
                    });

                    // Picks the icon by position; a position above 5 would keep the layout's own
                    // image.
                    switch (pos) {
                        case 0 :
                            mCategoryCellImgBtn.setImageDrawable(getDrawable(R.drawable.store_all));
                            break;
                        case 1 :
                            mCategoryCellImgBtn.setImageDrawable(getDrawable(R.drawable.store_cafe));
                            break;
                        case 2 :
                            mCategoryCellImgBtn.setImageDrawable(getDrawable(R.drawable.store_dine));
                            break;
                        case 3 :
                            mCategoryCellImgBtn.setImageDrawable(getDrawable(R.drawable.store_gift));
                            break;
                        case 4 :
                            mCategoryCellImgBtn.setImageDrawable(getDrawable(R.drawable.store_food));
                            break;
                        case 5 :
                            mCategoryCellImgBtn.setImageDrawable(getDrawable(R.drawable.store_con));
                            break;
                    }
                }
            }

            private class CategoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    RecyclerView.ViewHolder vh = null;

                    LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
                    View insurance_view = layoutInflater.inflate(R.layout.store_category_cell,parent,false);
                    vh = new StoreCategoryCellViewHolder(insurance_view);

                    return vh;

                }
                @Override
                public int getItemViewType(int position) {
                    // Using the position as view type gives every cell its own type. A holder is
                    // only reused for its own type, so a holder made for one category is never
                    // rebound to another position.
                    return position;
                }

                @Override
                public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

                    if (holder instanceof StoreCategoryCellViewHolder) {
                        final StoreCategoryCellViewHolder view_holder = (StoreCategoryCellViewHolder)holder;

                        view_holder.onBind(position);
                    }


                }

                @Override
                public int getItemCount() {
                    // The same counter the right button uses for its last index.
                    return categoryCnt;
                }

            }

            /**
             * Installs a fresh list of six false flags. The caller then marks the tapped cell.
             */
            private void initClickList(){
                mClickList = new ArrayList<>();
                mClickList.add(false);
                mClickList.add(false);
                mClickList.add(false);
                mClickList.add(false);
                mClickList.add(false);
                mClickList.add(false);
            }

            public void reloadCategoryRecycleView(){
                mCategoryRecyclerAdapter.notifyDataSetChanged();
            }

        }

        private class StoreContentsViewHolder extends RecyclerView.ViewHolder{
            private ImageView mThumbnailImageView;
            private TextView mBrandTextView;
            private TextView mProductTextView;
            private TextView mPriceTextView;

            private LinearLayout mRootView;

            public StoreContentsViewHolder(View v) {
                super(v);

                mRootView = v.findViewById(R.id.store_contents_cell);
                mThumbnailImageView = v.findViewById(R.id.store_contents_cell_image_view);
                mBrandTextView = v.findViewById(R.id.store_contents_cell_brand_name);
                mProductTextView = v.findViewById(R.id.store_contents_cell_product_name);
                mPriceTextView = v.findViewById(R.id.store_contents_cell_price);
            }

            /**
             * Loads the image with Glide using the application context, center-cropped, and shows
             * the price in the same "n P" format as the balance. A tap opens the detail screen for
             * the item's gifticon product id only when notLoginToast returns true.
             */
            public void onBind(final FADShoppingEachModel model, final int pos){
                Glide.with(FADApplication.context).load(model.getImageUrl()).centerCrop().into(mThumbnailImageView);
                mBrandTextView.setText(model.getBrandName());
                mProductTextView.setText(model.getProductName());
                mPriceTextView.setText(FADUtil.stringToNumberComma(model.getPrice()) + " P");

                mRootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(LoginUtil.build().notLoginToast(ShoppingActivity.this)) {

                            startActivity(ShoppingDetailActivity.newIntent(ShoppingActivity.this, model.getGifticonProductId()));
                        }
                    }
                });
            }
        }

        /**
         * Empty-state row: the layout alone, with nothing to bind.
         */
        private class StoreContentsEmptyViewHolder extends RecyclerView.ViewHolder{
            public StoreContentsEmptyViewHolder(View v) {
                super(v);
            }
        }
    }
}
