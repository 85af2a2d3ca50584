/*
 * Loads the purchase history in pages from FADNetworkManager and shows it in a RecyclerView,
 * opening ShoppingHistoryDetailActivity when a row is tapped. onResume and pull-to-refresh reset
 * page to 1 and drop mHistoryListModel, then call getStoreHistory. A response for a fresh list
 * becomes the model, and later pages are appended to it. Binding each cell calls checkMoreHistory,
 * so scrolling near the end requests the next page. mListGeneration is bumped on every page-1
 * request, and callbacks from older requests are ignored.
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

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.Shop.FADShoppingEachModel;
import com.lanvoro.android.fanadvertise.Common.Model.Shop.FADShoppingListModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBar;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBarListener;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShoppingHistoryActivity extends BaseActivity {

	private SwipeRefreshLayout mSwipeRefreshLayout;
	private RecyclerView mRecyclerView;
	private TopCommonActionBar mTopCommonActionBar;
	private RecyclerAdapter mRecyclerAdapter;
	private LinearLayout mLoadingCover;
	private ProgressBar mLoading;
	private FADShoppingListModel mHistoryListModel;
	/**
	 * Page number of the next or current request: reset to 1 on resume and refresh, incremented by
	 * checkMoreHistory, and rolled back by onFailure.
	 */
	private Integer page = 1;
	/**
	 * Bumped once per page-1 request; each callback keeps the value current when its request began
	 * and discards its result if a newer list load has started since.
	 */
	private int mListGeneration = 0;

	public static Intent newIntent(Context context) {
		Intent intent = new Intent(context, ShoppingHistoryActivity.class);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_history);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		getWindow().setStatusBarColor(Color.WHITE);
		mTopCommonActionBar = (TopCommonActionBar) findViewById(R.id.shopping_history_top_common_action_bar);
		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.shopping_history_swipe_layout);
		mRecyclerView = (RecyclerView) findViewById(R.id.shopping_history_recycle_view);
		mLoadingCover = findViewById(R.id.shopping_history_loading_cover);
		mLoading = findViewById(R.id.shopping_history_loading);
		// The empty listener makes the cover consume taps, so the list underneath cannot be used
		// while a request is running.
		mLoadingCover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
		mTopCommonActionBar.setActionBarViewModel(new TopCommonActionBarViewModel("구매 내역", new TopCommonActionBarListener() {
			@Override
			public void doBack() {
				ShoppingHistoryActivity.this.finish();
			}
		}));

		/**
		 * Recycle Adapter
		 */
		mRecyclerAdapter = new RecyclerAdapter();
		mRecyclerView.setAdapter(mRecyclerAdapter);

		mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				mHistoryListModel = null;
				getStoreHistory();
				// The spinner is hidden at once rather than when the request finishes; progress is
				// shown by the loading cover instead.
				mSwipeRefreshLayout.setRefreshing(false);  // 새로고침 아이콘을 사라지게 한다
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume means returning from the detail screen, for example after a
		// coupon delete, shows the server's current list.
		page = 1;
		mHistoryListModel = null;
		getStoreHistory();
	}

	/**
	 * api 호출
	 */

	private void getStoreHistory() {
		mLoadingCover.setVisibility(View.VISIBLE);
		mLoading.setVisibility(View.VISIBLE);
		// Example: a page-2 request is in flight with generation 1, then a refresh starts page 1
		// with generation 2; the page-2 callback sees 1 != 2 and drops its data.
		if (page == 1) {
			mListGeneration++;
		}
		final int generation = mListGeneration;
		// Captured so onFailure can roll back to the page before this request, even if page has
		// changed since.
		final int requestPage = page;
		FADNetworkManager networkManager = new FADNetworkManager();
		networkManager.getStoreHistory(String.valueOf(page), new Callback<FADShoppingListModel>() {
			@Override
			public void onResponse(Call<FADShoppingListModel> call, Response<FADShoppingListModel> response) {
				// A stale callback returns before touching the cover, so the newer request's
				// callback is the one that hides it.
				if (generation != mListGeneration) {
					return;
				}
				mLoadingCover.setVisibility(View.GONE);
				mLoading.setVisibility(View.GONE);
				FADShoppingListModel model = response.body();
				// A null body leaves the list as it was; the cover is already hidden at this
				// point.
				if (model==null){
					return;
				}
				if (model.getCode().equals("200")){
					// A null model means a fresh page-1 load after a reset. Otherwise this page's
					// items are appended and the total page count is refreshed from the server.
					if (mHistoryListModel==null){
						mHistoryListModel = model;
					} else {
						mHistoryListModel.setTotalPage(model.getTotalPage());
						mHistoryListModel.addShoppingList(model.getList());
					}
					reloadRecycleView();
				}
			}

			@Override
			public void onFailure(Call<FADShoppingListModel> call, Throwable t) {
				if (generation != mListGeneration) {
					return;
				}
				mLoadingCover.setVisibility(View.GONE);
				mLoading.setVisibility(View.GONE);
				// After a failed page n > 1, page becomes n-1, so the next trigger requests page n
				// again; a failed page 1 leaves page at 1.
				if (requestPage > 1) {
					page = requestPage - 1;
				}
			}
		});
	}

	/**
	 * Rebinds every visible row, which also reruns checkMoreHistory for those rows.
	 */
	public void reloadRecycleView(){
		mRecyclerAdapter.notifyDataSetChanged();
	}

	// 더 많은 내역 불러오기
	private void checkMoreHistory(int position) {
		// More is requested only when the list size is a multiple of 20 and the row being bound is
		// third from the end. Example: 40 items, binding position 37, page 2, totalPage 3 → page
		// becomes 3 and is requested. With 35 items it never fires.
		if ((mHistoryListModel.getList().size()%20)==0&&position == mHistoryListModel.getList().size()-3){
			// No request is made once page has reached the total page count reported by the server.
			if (page<mHistoryListModel.getTotalPage()) {
				page = page + 1;
				getStoreHistory();
			}
		}
	}
	/**
	 * View types: the empty row is used only when there are no items, and every row uses the
	 * content type otherwise.
	 */
	private final int TYPE_CONTENTS_EMPTY = 0;
	private final int TYPE_CONTENTS = 1;
	private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
			RecyclerView.ViewHolder rt = null;
			View convertView = null;
			if (viewType == TYPE_CONTENTS_EMPTY) {
				convertView = LayoutInflater.from(ShoppingHistoryActivity.this.getApplicationContext()).inflate(R.layout.store_contents_list_empty, parent, false);
				rt = new StoreContentsEmptyViewHolder(convertView);
			} else {
				convertView = LayoutInflater.from(ShoppingHistoryActivity.this.getApplicationContext()).inflate(R.layout.store_history_cell, parent, false);
				rt = new StoreHistoryCellViewHolder(convertView);
			}
			return rt;
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
			// Only content cells bind data; the empty-state holder has no fields to fill.
			if (holder instanceof StoreHistoryCellViewHolder) {
				StoreHistoryCellViewHolder cellHolder = (StoreHistoryCellViewHolder) holder;
				if (mHistoryListModel != null && mHistoryListModel.getList() != null && mHistoryListModel.getList().size() > 0) {
					cellHolder.onBind(mHistoryListModel.getList().get(position), position);
				}
			}
		}

		@Override
		public int getItemCount() {
			// With no model or no items, one row is reported so the empty-state layout is shown.
			if (mHistoryListModel != null && mHistoryListModel.getList() != null && mHistoryListModel.getList().size() > 0) {
				return mHistoryListModel.getList().size();
			} else {
				return 1;
			}
		}

		@Override
		public int getItemViewType(int position) {
			// The type depends on whether any items exist, not on position.
			if (mHistoryListModel != null && mHistoryListModel.getList() != null && mHistoryListModel.getList().size() > 0) {
				return TYPE_CONTENTS;
			} else {
				return TYPE_CONTENTS_EMPTY;
			}
		}

	}

	private class StoreContentsEmptyViewHolder extends RecyclerView.ViewHolder {
		public StoreContentsEmptyViewHolder(final View itemView) {
			super(itemView);
		}
	}

	private class StoreHistoryCellViewHolder extends RecyclerView.ViewHolder {
		private LinearLayout mRootView;
		private ImageView mThumbnailImageView;
		private TextView mBrandTextView;
		private TextView mProductTextView;
		private TextView mPriceTextView;
		private ImageButton mRightButton;

		public StoreHistoryCellViewHolder(final View itemView) {
			super(itemView);
			mRootView = (LinearLayout) itemView.findViewById(R.id.store_history_cell_root_view);
			mThumbnailImageView = (ImageView) itemView.findViewById(R.id.store_history_cell_image_view);
			mBrandTextView = (TextView) itemView.findViewById(R.id.store_history_cell_brand_name);
			mProductTextView = (TextView) itemView.findViewById(R.id.store_history_cell_product_name);
			mPriceTextView = (TextView) itemView.findViewById(R.id.store_history_cell_price);
			mRightButton = (ImageButton) itemView.findViewById(R.id.store_history_cell_right_btn);
		}

		/**
		 * Fills the row from one purchase model, then checks for paging and sets up the tap
		 * targets.
		 */
		public void onBind(final FADShoppingEachModel model, int position) {
			// Image
			Glide.with(FADApplication.context).load(model.getImageUrl()).centerCrop().placeholder(R.drawable.img_no).error(R.drawable.img_no).into(mThumbnailImageView);
			mBrandTextView.setText(model.getBrandName());
			mProductTextView.setText(model.getProductname());
			mPriceTextView.setText(FADUtil.stringToNumberComma(model.getPrice()) + " P");

			// Binding drives paging: as rows near the end are bound while scrolling, the next page
			// is fetched.
			checkMoreHistory(position);

			// The root view and the right button both open the detail screen, passing this row's
			// model as an intent extra.
			mRootView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(ShoppingHistoryDetailActivity.newIntent(getApplicationContext(), model));
				}
			});
			mRightButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(ShoppingHistoryDetailActivity.newIntent(getApplicationContext(), model));
				}
			});
		}
	}
}
