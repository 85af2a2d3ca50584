/*
 * Lets the user search ranked stars by text, pick one from the results and open voting for it, or
 * open a star's detail screen. A query can arrive as an intent extra; doneSearch reads the edit
 * text and sends it through FADNetworkManager.getSearchRank. The response body is stored in
 * mSearchResult and the inner adapter rebuilds from it. Tapping a row's choice button marks that
 * star as selected across the results and stores it in mRegisterModel, which the register button
 * turns into a RANK vote in VoteActionActivity. The activity, its holders and its adapter share
 * mSearchResult and mRegisterModel directly.
 */
package com.lanvoro.android.fanadvertise.Activity.Rank;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Activity.Vote.VoteActionActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainRankModel;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.FADRankVoteSearchListModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkFailListener;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.Util.SoftKeyboard;
import com.lanvoro.android.fanadvertise.Common.View.CommonAdPopcornView;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Competition.CompetitionMemberCellViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Vote.VoteAcitivtyViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Vote.VoteActionType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RankSearchActivity extends BaseActivity {

	private LinearLayout        mRootView;

	/**
	 * Only position 0 is TYPE_HEADER, because getItemViewType returns the position itself, and
	 * onCreateViewHolder treats every nonzero type as contents.
	 */
	private final int TYPE_HEADER   = 0;
	private final int TYPE_CONTENTS = 1;

	private EditText         mSearchEditText;

	private ImageView        mSearchButton;
	private ImageView        mRegisterButton;
	private RecyclerView     mRecyclerView;
	private RecyclerAdapter  mRecyclerAdapter;
	/**
	 * Null until a choice button is tapped; the register button checks it before building a vote.
	 */
	private FADMainRankModel mRegisterModel;

	private SoftKeyboard mSoftKeyboard;

	private String mSearchStr;
	/**
	 * Null before the first response and replaced by each one; it may also be null when Retrofit
	 * returns no body, and the list then has 0 rows.
	 */
	private FADRankVoteSearchListModel mSearchResult;

	private CommonAdPopcornView mCommonAdPopcornView;

	/**
	 * Used with the "RANK_SEARCH_STR" key, which onCreate reads back; a null or empty value means
	 * no automatic search.
	 */
	public static Intent newIntent(Context context, String searchStr) {
		Intent intent = new Intent(context, RankSearchActivity.class);
		intent.putExtra("RANK_SEARCH_STR",searchStr);
		return intent;
	}

	/**
	 * Rebinds every row with no diffing, so selection changes and new results both show up.
	 */
	public void reloadRecycleView() {
		mRecyclerAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank_search);
		getWindow().getDecorView()
				.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

		getWindow().setStatusBarColor(getApplication().getColor(R.color.colorBlackOpa70));

		View rootView  = findViewById(android.R.id.content);
		if (rootView != null) {
			// Pads the content root at the top and bottom by the system bar sizes so content is
			// not drawn under the status or navigation bar; left and right padding stay unchanged.
			ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
				Insets systemBars       = insets.getInsets(WindowInsetsCompat.Type.systemBars());
				v.setPadding(v.getPaddingLeft(), systemBars.top, v.getPaddingRight(), systemBars.bottom);
				return insets;
			});
		}

		// This must be read before initView, which copies it into the edit text and may search
		// with it.
		mSearchStr = getIntent().getStringExtra("RANK_SEARCH_STR");

		mRootView = (LinearLayout) findViewById(R.id.rank_search_cover_view);

		mCommonAdPopcornView = findViewById(R.id.rank_search_adpopcorn_view);
		mCommonAdPopcornView.adLoad();

		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// doneSearch uses this helper to close the keyboard before each request.
		mSoftKeyboard = new SoftKeyboard(mRootView, imm);

		// Back always returns RESULT_OK with an empty intent, so the caller cannot tell whether a
		// search or selection happened.
		this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				Intent i = new Intent();
				setResult(RESULT_OK,i);
				finish();
			}
		});

		// initView must run first, because the later init methods attach listeners to the views it
		// looks up.
		initView();
		setKeyboard();
		initSearchButton();
		initRegisterButton();
		initEditSearch();
	}

	@Override
	protected void onResume() {
		super.onResume();
		//넘어온 데이터 있으면 검색 한번 한다.
		if (mSearchStr != null && !mSearchStr.equals("")) {
			doneSearch();
		}
	}

	private void initView() {
		mSearchEditText = (EditText) findViewById(R.id.rank_search_edit_text_view);
		mSearchButton   = (ImageView) findViewById(R.id.rank_search_edit_button);
		mRegisterButton = (ImageView) findViewById(R.id.rank_search_register_button);

		mRecyclerView = (RecyclerView) findViewById(R.id.rank_search_list);
		mRecyclerAdapter = new RecyclerAdapter();

		mRecyclerView.setAdapter(mRecyclerAdapter);

		// Copied into the field because doneSearch takes its query from the edit text.
		mSearchEditText.setText(mSearchStr);

		//넘어온 데이터 있으면 검색 한번 한다.
		if (mSearchStr != null && !mSearchStr.equals("")) {
			doneSearch();
		}
	}

	/**
	 * Makes the list visible, then rebinds it; a null result gives 0 rows.
	 */
	public void setSearchResult(FADRankVoteSearchListModel result) {
		this.mSearchResult = result;
		this.mRecyclerView.setVisibility(View.VISIBLE);
		reloadRecycleView();
	}

	/**
	 * It is only reached from a bound row, so mSearchResult and its list are non-null here. Every
	 * entry whose number equals the picked one is flagged, and all others are cleared: picking
	 * number 12 after number 7 clears 7's flag.
	 */
	private void setRegisterModel(FADMainRankModel model) {
		this.mRegisterModel = model;

		for (FADMainRankModel original : mSearchResult.getSearchlist()) {
			if (original.getNo().equals(model.getNo())) {
				original.setSelected(true);
			} else {
				original.setSelected(false);
			}
		}

		reloadRecycleView();
	}

	private void setKeyboard() {
		mSoftKeyboard.setSoftKeyboardCallback(
				new SoftKeyboard.SoftKeyboardChanged() {
					@Override
					public void onSoftKeyboardHide() {

					}

					@Override
					public void onSoftKeyboardShow() {

					}
				}
		);
	}

	private void initSearchButton() {
		mSearchButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				doneSearch();
			}

		});
	}

	private void initEditSearch() {
		mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				boolean handled = false;
				// Only the keyboard's search action is consumed; returning false for other actions
				// lets the default editor handling run.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					doneSearch();
					handled = true;
				}
				return handled;
			}
		});
	}

	private void doneSearch() {
		// The keyboard closes even when the query turns out to be empty.
		mSoftKeyboard.closeSoftKeyboard();

		String searchStr = mSearchEditText.getText().toString();
		// An empty query sends no request and leaves the previous results on screen.
		if (searchStr == null || searchStr.isEmpty()) return;

		FADNetworkManager manager = new FADNetworkManager();
		manager.getSearchRank(
			searchStr,
			new Callback<FADRankVoteSearchListModel>() {
				@Override
				public void onResponse(
						Call<FADRankVoteSearchListModel> call,
						Response<FADRankVoteSearchListModel> response
				) {
					// The body is stored whatever the HTTP status, so an unsuccessful response
					// with no body empties the list.
					setSearchResult(response.body());
				}

				@Override
				public void onFailure(Call<FADRankVoteSearchListModel> call, Throwable t) {
					// Falls back to toString when the throwable has no localized message.
					String message = t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.toString();
					Toast.makeText(RankSearchActivity.this, message, Toast.LENGTH_SHORT).show();
				}
			},
			new FADNetworkFailListener() {
				@Override
				public void onFail() {
					// This path shows the login-check text and closes the screen, not just the
					// request.
					Toast.makeText(getApplicationContext(), FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.common_login_check_toast_text), Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		);
	}

	private void initRegisterButton() {
		mRegisterButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Voting needs a star chosen with a choice button first; otherwise only a toast is
				// shown.
				if (mRegisterModel == null) {
					Toast.makeText(
							RankSearchActivity.this,
							FADUtil.getLocalizedContext(getApplicationContext()).getString(R.string.rank_search_star),
							Toast.LENGTH_SHORT
					).show();
				} else {
					// The vote screen gets the chosen star's image, number and name, with type
					// RANK.
					VoteAcitivtyViewModel viewModel = new VoteAcitivtyViewModel();
					viewModel.setImageUrl(mRegisterModel.getMainimgurl());
					viewModel.setNo(mRegisterModel.getNo());
					viewModel.setVoteActionType(VoteActionType.RANK);
					viewModel.setMemberName(mRegisterModel.getName());

					startActivity(VoteActionActivity.newIntent(getApplicationContext(), viewModel));
				}
			}
		});
	}

	private class SearchHeaderViewHolder extends RecyclerView.ViewHolder {
		public SearchHeaderViewHolder(View itemView) {
			super(itemView);

		}
	}

	private class SearchContentsViewHolder extends RecyclerView.ViewHolder {
		private ImageView mChoiceButton;
		private TextView mStarNameText, mVoteCntText;
		private ImageView mThumbnailImageView;

		public SearchContentsViewHolder(View itemView) {
			super(itemView);

			mStarNameText       = (TextView) itemView.findViewById(R.id.rank_search_list_name_text);
			mChoiceButton       = (ImageView) itemView.findViewById(R.id.rank_search_list_choice_button);
			mThumbnailImageView = (ImageView) itemView.findViewById(R.id.rank_search_list_image);
			mVoteCntText        = (TextView) itemView.findViewById(R.id.rank_search_list_vote);
		}

		/**
		 * Listeners are set again on each bind so they capture this position's model; the choice
		 * icon is drawn from the model's selected flag.
		 */
		public void onBind(FADMainRankModel model) {

			GradientDrawable drawable =
			(GradientDrawable) getApplicationContext().getDrawable(R.drawable.rank_search_img_round);

			mThumbnailImageView.setBackground(drawable);
			mThumbnailImageView.setClipToOutline(true);

			Glide.with(FADApplication.context)
				.load(model.getMainimgurl())
				.centerCrop()
			    .placeholder(R.drawable.n_1280_720)
				.error(R.drawable.n_1280_720)
				.into(mThumbnailImageView);

			mStarNameText.setText(model.getName());
			mVoteCntText.setText(FADUtil.stringToNumberComma(model.getTotalstar()));

			if (model.isSelected()) {
				mChoiceButton.setImageDrawable(getDrawable(R.drawable.rank_popup_on));
			} else {
				mChoiceButton.setImageDrawable(getDrawable(R.drawable.rank_popup_off));
			}

			mChoiceButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// The "on" icon is set at once, and setRegisterModel then rebinds every row,
					// so the previously chosen row switches back to "off".
					mChoiceButton.setImageDrawable(getDrawable(R.drawable.rank_popup_on));
					setRegisterModel(model);
				}
			});

			mStarNameText.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					moveMemberDetail(model);
				}
			});

			mThumbnailImageView.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					moveMemberDetail(model);
				}
			});

		}

		private void moveMemberDetail(FADMainRankModel model) {
			// Continues only when notLoginToast returns true, and never for a star whose number is
			// "1".
			if (LoginUtil.build().notLoginToast(RankSearchActivity.this)) {
				if (!model.getNo().equals("1")) {
					// The detail screen gets rank 0, selected false, and the star name as both
					// name and title.
					CompetitionMemberCellViewModel cellViewModel = new CompetitionMemberCellViewModel();
					cellViewModel.setImgUrl(model.getMainimgurl());
					cellViewModel.setVoteId(model.getNo());
					cellViewModel.setRank(0);
					cellViewModel.setName(model.getName());
					cellViewModel.setSelected(false);
					cellViewModel.setTitle(model.getName());
					cellViewModel.setTotalVote(model.getTotalstar());


					Intent i = RankMemberDetailActivity.newIntent(RankSearchActivity.this, cellViewModel);
					startActivity(i);
				}
			}
		}
	}

	private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder holder;

			if (viewType == TYPE_HEADER) {
				View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_rank_search_header, parent, false);
				holder = new SearchHeaderViewHolder(view);
			} else {
				View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_rank_search_contents, parent, false);
				holder = new SearchContentsViewHolder(view);
			}

			return holder;
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
 			// Header rows bind nothing; only contents rows take data.
 			if (holder instanceof SearchContentsViewHolder) {
				SearchContentsViewHolder contentsViewHolder = ((SearchContentsViewHolder)holder);

				if (mSearchResult != null && mSearchResult.getSearchlist() != null && mSearchResult.getSearchlist().size() > 0) {
					// Subtracts 1 to skip the header: position 3 binds list index 2.
					contentsViewHolder.onBind(mSearchResult.getSearchlist().get(position - 1));
				}
			}
		}

		@Override
		public int getItemCount() {
			// With no results the count is 0, so even the header is hidden; 4 results give 5 rows.
			if (mSearchResult != null && mSearchResult.getSearchlist() != null && mSearchResult.getSearchlist().size() > 0) {
				return mSearchResult.getSearchlist().size() + 1;
			} else {
				return 0;
			}
		}

		@Override
		public int getItemViewType(int position) {
			// Each position is its own view type, so holders are reused only for the same
			// position; only type 0 becomes the header.
			return position;
		}
	}
}
