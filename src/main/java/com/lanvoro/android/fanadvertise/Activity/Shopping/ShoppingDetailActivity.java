/*
 * Shows one store product, chosen by the product number in the launch intent, and lets the user
 * buy it. onCreate reads that number and attaches the adapter, then getStoreDetail loads a
 * FADShoppingListModel. On code "200", getStoreDetail keeps the model in mDetailModel, titles the
 * action bar from its first item and refreshes the list. RecyclerAdapter always has two rows, a
 * header and a bottom section, and binds both to that first item once it exists. The bottom row's
 * buy button opens a two-button dialog; one of its buttons calls setStorePrice, which posts the
 * purchase and reports the result in a toast. Both requests share one loading cover, which blocks
 * touches while it is visible.
 */
package com.lanvoro.android.fanadvertise.Activity.Shopping;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.Shop.FADShoppingEachModel;
import com.lanvoro.android.fanadvertise.Common.Model.Shop.FADShoppingListModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADAlertDialog;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBar;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBarListener;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShoppingDetailActivity extends BaseActivity {

    private TopCommonActionBar mTopCommonActionBar = null;
    private SwipeRefreshLayout mSwipeRefreshLayout = null;
    private RecyclerView mRecyclerView = null;
    private RecyclerAdapter mRecyclerAdapter = null;
    private LinearLayout mLoadingCover = null;
    private ProgressBar mLoading = null;

    /**
     * Null until the first successful detail load. Every bind checks it, and each successful load
     * replaces it.
     */
    private FADShoppingListModel mDetailModel = null;

    /**
     * Replaced in onCreate by the intent extra. It is null if the activity was started without
     * that extra.
     */
    private String productNo = "";

    /**
     * View-type values: getItemViewType returns them and onCreateViewHolder uses them to pick a
     * layout.
     */
    private final int TYPE_STORE_DETAIL_HEADER = 0;
    private final int TYPE_STORE_DETAIL_BOTTOM = 1;

    /**
     * Extra key written by newIntent and read back in onCreate.
     */
    private static final String STORE_PRODUCT_NO = "STORE_PRODUCT_NO";

    /**
     * The given number is the product id used by both the detail request and the purchase request.
     */
    public static Intent newIntent(Context context, String no)
    {
        Intent i = new Intent(context, ShoppingDetailActivity.class);
        i.putExtra(STORE_PRODUCT_NO, no);

        return i;
    }

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_detail);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);


        productNo = getIntent().getStringExtra(STORE_PRODUCT_NO);

        mTopCommonActionBar = findViewById(R.id.shopping_detail_top_common_action_bar);
        mSwipeRefreshLayout = findViewById(R.id.shopping_detail_swipe_layout);
        mRecyclerView = findViewById(R.id.shopping_detail_recycle_view);
        mLoadingCover = findViewById(R.id.shopping_detail_loading_cover);
        mLoading = findViewById(R.id.shopping_detail_loading);

        // The empty handler makes the cover consume taps, so the list underneath cannot be used
        // while a request runs.
        mLoadingCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // press stop
            }
        });

        mRecyclerAdapter = new RecyclerAdapter();
        mRecyclerView.setAdapter(mRecyclerAdapter);

        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // Pulling to refresh only stops the indicator at once; it does not reload the product.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        // The adapter is already attached, so both rows appear with their layout defaults until
        // this request fills mDetailModel.
        getStoreDetail();

    }


    private void getStoreDetail()
    {
        mLoadingCover.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.VISIBLE);

        FADNetworkManager manager = new FADNetworkManager();
        manager.getStoreDetail(productNo, new Callback<FADShoppingListModel>() {
            @Override
            public void onResponse(Call<FADShoppingListModel> call, Response<FADShoppingListModel> response) {

                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);

                FADShoppingListModel dataModel = response.body();
                // A missing body returns silently; the cover has already been hidden above.
                if(dataModel==null)
                {
                    return;
                }

                // Codes other than "200" are ignored without any message, and mDetailModel keeps
                // its previous value.
                if(dataModel.getCode().equals("200"))
                {
                    mDetailModel = dataModel;

                    // The title comes from the first list item, the same item both rows bind to.
                    mTopCommonActionBar.setActionBarViewModel(new TopCommonActionBarViewModel(mDetailModel.getList().get(0).getProductName(), new TopCommonActionBarListener() {
                        @Override
                        public void doBack() {
                            finish();
                        }
                    }));

                    // Rebinds both rows, which now pass the null and size checks.
                    reloadRecycleView();
                }
            }

            @Override
            public void onFailure(Call<FADShoppingListModel> call, Throwable t)
            {
                mLoadingCover.setVisibility(View.GONE);
                // On failure the cover is hidden and the screen stays empty, with no message.
                mLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Posts the purchase for productNo. The result is only shown as a toast; mDetailModel and the
     * list are not reloaded.
     */
    private void setStorePrice()
    {
        mLoadingCover.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.VISIBLE);

        FADNetworkManager manager = new FADNetworkManager();
        manager.setStorePrice(productNo, new Callback<FADShoppingListModel>() {
            @Override
            public void onResponse(Call<FADShoppingListModel> call, Response<FADShoppingListModel> response) {

                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);

                FADShoppingListModel dataModel = response.body();
                if(dataModel==null)
                {
                    return;
                }

                // A "200" code shows the purchase-complete toast; any other code shows the
                // server's message.
                if(dataModel.getCode().equals("200"))
                {
                    Toast.makeText(ShoppingDetailActivity.this, "구매 완료하였습니다.", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(ShoppingDetailActivity.this, dataModel.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FADShoppingListModel> call, Throwable t)
            {
                // Only hides the cover; a failed purchase shows no message.
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
            }
        });
    }



    /**
     * Rebinds every row, which is just the header and the bottom section here.
     */
    public void reloadRecycleView()
    {
        mRecyclerAdapter.notifyDataSetChanged();
    }


    /**
     * Always two rows, so the screen layout does not depend on how many items the server returns;
     * only the first item is ever shown.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder retViewHolder = null;


            // Any view type other than the header type gets the bottom layout.
            if(viewType==TYPE_STORE_DETAIL_HEADER)
            {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.store_detail_header, parent, false);
                retViewHolder = new StoreDetailHeaderViewHolder(view);
            }
            else
            {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.store_detail_bottom, parent, false);
                retViewHolder = new StoreDetailBottomViewHolder(view);
            }

            return retViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            // Binding is chosen by holder class, not position. Each branch skips binding while no
            // model with at least one item exists.
            if(holder instanceof StoreDetailHeaderViewHolder)
            {
                StoreDetailHeaderViewHolder vh = (StoreDetailHeaderViewHolder) holder;
                if(mDetailModel != null && mDetailModel.getList()!=null && mDetailModel.getList().size()>0)
                {
                    vh.onBind(mDetailModel.getList().get(0));
                }
            }

            if(holder instanceof StoreDetailBottomViewHolder)
            {
                StoreDetailBottomViewHolder vh = (StoreDetailBottomViewHolder) holder;

                if(mDetailModel != null && mDetailModel.getList()!=null && mDetailModel.getList().size()>0)
                {
                    vh.onBind(mDetailModel.getList().get(0));
                }

            }
        }

        @Override
        public int getItemCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is the header; every other position, here only position 1, is the bottom
            // section.
            if(position == 0)
            {
                return TYPE_STORE_DETAIL_HEADER;
            }
            else
            {
                return TYPE_STORE_DETAIL_BOTTOM;
            }
        }
    }

    /**
     * Shows the product image, brand, name, price and expiry period for the first item.
     */
    private class StoreDetailHeaderViewHolder extends RecyclerView.ViewHolder
    {

        private ImageView mImageView = null;
        private LinearLayout mCoverView = null;
        private TextView mBrandTextView = null;
        private TextView mProductTextView = null;
        private TextView mPriceTextView = null;
        private TextView mExDateTextView = null;


        public StoreDetailHeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            mCoverView = itemView.findViewById(R.id.store_detail_header_cover_view);
            mImageView = itemView.findViewById(R.id.store_detail_header_image_view);
            mBrandTextView = itemView.findViewById(R.id.store_detail_header_brand_name);
            mProductTextView = itemView.findViewById(R.id.store_detail_header_product_name);
            mPriceTextView = itemView.findViewById(R.id.store_detail_header_price);
            mExDateTextView = itemView.findViewById(R.id.store_detail_header_exdate);

            // The rounded drawable is set as the initial image, and both views clip to their
            // outlines; Glide later swaps in the loaded image.
            GradientDrawable gradientDrawable = (GradientDrawable) getApplicationContext().getDrawable(R.drawable.corner_rounding_not_bold_white);
            mImageView.setImageDrawable(gradientDrawable);
            mImageView.setClipToOutline(true);
            mCoverView.setClipToOutline(true);
        }

        public void onBind(FADShoppingEachModel bindModel)
        {
            // Loads through the application context, center-cropped into the image view.
            Glide.with(FADApplication.context).load(bindModel.getImageUrl()).centerCrop().into(mImageView);
            mBrandTextView.setText(bindModel.getBrandName());
            mProductTextView.setText(bindModel.getProductName());
            mPriceTextView.setText(FADUtil.stringToNumberComma(bindModel.getPrice())+" P");
            // getExdate is shown as a number of days after purchase.
            mExDateTextView.setText("유효기간 : 구매 후 "+bindModel.getExdate()+"일 까지");
        }
    }

    /**
     * Shows the price again along with the buy button and a description text.
     */
    private class StoreDetailBottomViewHolder extends RecyclerView.ViewHolder
    {
        private LinearLayout mCoverView = null;
        private TextView mPriceTextView = null;
        private ImageButton mDonePriceButton = null;
        private TextView mDescriptionTextView = null;

        public StoreDetailBottomViewHolder(@NonNull View itemView) {
            super(itemView);

            mCoverView = itemView.findViewById(R.id.store_detail_bottom_cover_view);
            mPriceTextView = itemView.findViewById(R.id.store_detail_bottom_price);
            mDonePriceButton = itemView.findViewById(R.id.store_detail_bottom_price_button);
            mDescriptionTextView = itemView.findViewById(R.id.store_detail_bottom_description);

            mCoverView.setClipToOutline(true);
        }

        public void onBind(FADShoppingEachModel model)
        {
            // Made visible on bind; onBind only runs once mDetailModel has an item.
            mCoverView.setVisibility(View.VISIBLE);
            mPriceTextView.setText(FADUtil.stringToNumberComma(model.getPrice())+" P");

            // The listener is set again on each bind. In the dialog the first listener does
            // nothing, and the second starts the purchase through setStorePrice.
            mDonePriceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FADAlertDialog.doubleButtonShowAlert(ShoppingDetailActivity.this, "구매하시겠습니까?", "", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            setStorePrice();
                        }
                    });
                }
            });

            // The description text is the product info field passed through FADUtil.decodeValue
            // and shown as plain text.
            mDescriptionTextView.setText(FADUtil.decodeValue(model.getGifticonProductInfoUrl()));
        }
    }
}
