/*
 * Shows the signed-in user's own ID with a copy-to-clipboard button, lets the user submit a
 * recommender ID, and lists the recommendation history in a RecyclerView whose first row is always
 * a header. History is fetched on every onResume through FADNetworkManager and stored in
 * mRecommendModel, which the adapter and both view holders read directly. reloadRecycleView only
 * re-notifies the adapter. Submitting a recommender ID shows a loading overlay, closes the soft
 * keyboard and posts the ID, and every response path hides the overlay again. Leaving by the back
 * button or the action bar goes through setFinishResult, which may show a preloaded interstitial
 * ad and then finish only once it closes or fails.
 */
package com.lanvoro.android.fanadvertise.Activity.User;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Common.Model.FADDefaultResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Recommend.FADRecommendEachModel;
import com.lanvoro.android.fanadvertise.Common.Model.Recommend.FADRecommendModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtilGetUserListener;
import com.lanvoro.android.fanadvertise.Common.Util.SoftKeyboard;
import com.lanvoro.android.fanadvertise.Common.Util.StaticValueUtil;
import com.lanvoro.android.fanadvertise.Common.View.CommonAdPopcornView;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBar;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBarListener;
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.interstitial.AdPopcornSSPInterstitialAd;
import com.igaworks.ssp.part.interstitial.listener.IInterstitialEventCallbackListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserRecommendActivity extends BaseActivity {

    private TopCommonActionBar mTopActionBar;
    private TextView mIdTextView;
    private ConstraintLayout mCopyButtonCover;
    private TextView mCopyButton;
    private LinearLayout mRecommendIdEditCover;
    private EditText mRecommendIdEditText;
    private ImageView mActionButton;

    private RecyclerView mRecyclerView;
    private RecyclerAdapter mRecyclerAdapter;

    private LinearLayout mLoadingCover;
    private ProgressBar mLoading;

    private SoftKeyboard mSoftKeyboard;

    /**
     * Holds the last history response whose code was "200". It is null until the first such
     * response arrives, and the adapter then shows only the header, with the empty message hidden.
     */
    private FADRecommendModel mRecommendModel;

    private CommonAdPopcornView mCommonAdPopcornView;

    /**
     * Created and loaded in onCreate and loaded again in each onResume, so that an ad may be ready
     * by the time setFinishResult checks isLoaded.
     */
    private AdPopcornSSPInterstitialAd mInterstitialAd;

    /**
     * View types returned by getItemViewType: position 0 is the header and every other position is
     * a history entry.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_CONTENTS = 1;

    public static Intent newIntent(Context context) {
        return new Intent(context, UserRecommendActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refetches the history each time the screen returns to the foreground, so the list
        // reflects changes made while it was hidden.
        getApi();

        if (mInterstitialAd != null) {
            mInterstitialAd.loadAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_recommend);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        getWindow().setStatusBarColor(Color.WHITE);

        View root = findViewById(android.R.id.content);
        if (root != null) {
            // Pads the content root by the system bar insets at the top and bottom and keeps its
            // left and right padding, so the layout is not drawn under the status or navigation
            // bar.
            ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
                final Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(v.getPaddingLeft(), bars.top, v.getPaddingRight(), bars.bottom);
                return insets;
            });
        }

        mTopActionBar = (TopCommonActionBar)findViewById(R.id.user_recommend_top_action_bar);
        mIdTextView = (TextView)findViewById(R.id.user_recommend_my_id);
        mCopyButtonCover = (ConstraintLayout)findViewById(R.id.user_recommend_my_id_copy_cover);
        mCopyButton = (TextView)findViewById(R.id.user_recommend_my_id_copy);
        mRecommendIdEditCover = (LinearLayout)findViewById(R.id.user_recommend_edit_cover);
        mRecommendIdEditText = (EditText)findViewById(R.id.user_recommend_id_edit_text);
        mActionButton = (ImageView)findViewById(R.id.user_recommend_action_button);

        mRecyclerView = (RecyclerView)findViewById(R.id.user_recommend_history_recycle_view);
        mLoadingCover = (LinearLayout)findViewById(R.id.user_recommend_loading_cover);
        mLoading = (ProgressBar)findViewById(R.id.user_recommend_loading);

        mInterstitialAd = new AdPopcornSSPInterstitialAd(getApplicationContext());
        mInterstitialAd.setPlacementId(getString(R.string.adpopcon_interstitial_banner_pid));
        mInterstitialAd.loadAd();

        mCommonAdPopcornView = (CommonAdPopcornView)findViewById(R.id.user_recommend_adpopcorn_view);
        mCommonAdPopcornView.adLoad();

        // Swallow touches while the loading overlay is shown
        mLoadingCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mRecyclerAdapter = new RecyclerAdapter();
        mRecyclerView.setAdapter(mRecyclerAdapter);

        // The action bar's back action goes through setFinishResult, the same path as the hardware
        // back button.
        mTopActionBar.setActionBarViewModel(
                new TopCommonActionBarViewModel(getString(R.string.common_recommender), new TopCommonActionBarListener() {
                    @Override
                    public void doBack() {
                        setFinishResult();
                    }
                })
        );

        mCopyButtonCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the user number read from LoginUtil at click time, the same value shown
                // in mIdTextView.
                ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(getApplicationContext().CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("COPY ID", LoginUtil.build().getUser().getNo());
                clipboard.setPrimaryClip(clip);

                Toast.makeText(UserRecommendActivity.this, getString(R.string.common_copy_id_clipboard), Toast.LENGTH_SHORT).show();
            }
        });

        mActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The overlay is shown before the input is read. An empty field hides it again at
                // once, and nothing is sent.
                mLoadingCover.setVisibility(View.VISIBLE);
                mLoading.setVisibility(View.VISIBLE);

                String recommendId = mRecommendIdEditText.getText().toString();

                if (recommendId == null || recommendId.isEmpty() || recommendId.equals("")) {
                    mLoadingCover.setVisibility(View.GONE);
                    mLoading.setVisibility(View.GONE);
                    return;
                }

                setRecommendApi();
            }
        });

        // With no signed-in user or an empty user number the screen closes. This check runs after
        // the listeners are attached, so the ID text and the soft keyboard helper are set only
        // when a user is present.
        if (LoginUtil.build().getUser() == null || LoginUtil.build().getUser().getNo().isEmpty()) {
            finish();
            return;
        }

        mIdTextView.setText(LoginUtil.build().getUser().getNo());

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // SoftKeyboard watches the edit field's cover layout. checkSoftKeyboard registers show and
        // hide callbacks that have empty bodies.
        mSoftKeyboard = new SoftKeyboard(mRecommendIdEditCover, imm);

        checkSoftKeyboard();
    }

    private void checkSoftKeyboard() {
        mSoftKeyboard.setSoftKeyboardCallback(new SoftKeyboard.SoftKeyboardChanged() {
            @Override
            public void onSoftKeyboardHide() {
            }

            @Override
            public void onSoftKeyboardShow() {
            }
        });
    }

    /**
     * Loads the recommendation history. Only a non-null body with code "200" replaces
     * mRecommendModel; any other code, a null body or a network failure leaves the list as it was.
     */
    private void getApi() {
        FADNetworkManager networkManager = new FADNetworkManager();
        networkManager.getRecommendHistory(new Callback<FADRecommendModel>() {
            @Override
            public void onResponse(Call<FADRecommendModel> call, Response<FADRecommendModel> response) {
                FADRecommendModel result = response.body();
                if (result == null) {
                    return;
                }

                if (result.getCode().equals("200")) {
                    setRecommendModel(result);
                }
            }

            @Override
            public void onFailure(Call<FADRecommendModel> call, Throwable t) {

            }
        });
    }

    /**
     * Posts the trimmed recommender ID. On code "200" it shows a success toast, refreshes the user
     * info through LoginUtil and reloads the list when that finishes. Any other code shows the
     * server's message. The overlay is hidden on every path, including a null body and a network
     * failure.
     */
    private void setRecommendApi() {

        mSoftKeyboard.closeSoftKeyboard();

        FADNetworkManager networkManager = new FADNetworkManager();
        networkManager.setRecommend(mRecommendIdEditText.getText().toString().trim(), new Callback<FADDefaultResultModel>() {
            @Override
            public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
                FADDefaultResultModel result = response.body();
                if (result == null) {
                    mLoadingCover.setVisibility(View.GONE);
                    mLoading.setVisibility(View.GONE);
                    return;
                }

                if (result.getCode().equals("200")) {

                    Toast.makeText(UserRecommendActivity.this, getString(R.string.common_recommender_success), Toast.LENGTH_SHORT).show();

                    // Only completeGetUser acts here; the listener's logout callbacks are empty.
                    // The reload redraws the current mRecommendModel and does not fetch the
                    // history again.
                    LoginUtil.build().setUserInfoModelAPI(LoginUtil.build().getUserId(), new LoginUtilGetUserListener() {
                        @Override
                        public void completeGetUser() {
                            reloadRecycleView();
                        }

                        @Override
                        public void completeTwitterLogout() {

                        }

                        @Override
                        public void completeGoogleLogout() {

                        }

                        @Override
                        public void completeKakaoLogout() {

                        }
                    });
                }
                else {
                    Toast.makeText(UserRecommendActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }

                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
            }
        });
    }

    private void setRecommendModel(FADRecommendModel recommendModel) {
        mRecommendModel = recommendModel;
        reloadRecycleView();
    }

    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            RecyclerView.ViewHolder viewHolder = null;

            if (viewType == TYPE_HEADER) {
                view = LayoutInflater.from(FADUtil.getLocalizedContext(getApplicationContext())).inflate(R.layout.user_recommend_hitory_header, parent, false);
                viewHolder = new RecommendHistoryHeaderViewHolder(view);
            }
            else {
                view = LayoutInflater.from(FADUtil.getLocalizedContext(getApplicationContext())).inflate(R.layout.user_recommend_hitory_contents, parent, false);
                viewHolder = new RecommendHistoryContentsViewHolder(view);
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof RecommendHistoryHeaderViewHolder) {
                RecommendHistoryHeaderViewHolder viewHolder = (RecommendHistoryHeaderViewHolder)holder;
                viewHolder.onBind();
            }

            if (holder instanceof RecommendHistoryContentsViewHolder) {
                RecommendHistoryContentsViewHolder viewHolder = (RecommendHistoryContentsViewHolder)holder;
                // Position 0 is the header, so list items are offset by one
                viewHolder.onBind(mRecommendModel.getRecommender_list().get(position-1));
            }

        }

        /**
         * Returns at least one row, for the header. With n history entries it returns n + 1: for
         * example, 3 entries give 4 rows, and position 2 binds entry 1.
         */
        @Override
        public int getItemCount() {
            if ( mRecommendModel != null
                    && mRecommendModel.getRecommender_list() != null
                    && mRecommendModel.getRecommender_list().size() > 0) {
                return mRecommendModel.getRecommender_list().size()+1;
            }
            else {
                return 1;
            }
        }

        @Override
        public int getItemViewType(int position) {

            if (position == 0) {
                return TYPE_HEADER;
            }

            return TYPE_CONTENTS;
        }
    }

    private class RecommendHistoryHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView mEmptyTextView;

        public RecommendHistoryHeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            mEmptyTextView = (TextView)itemView.findViewById(R.id.user_recommend_history_empty_text_view);
        }

        /**
         * The empty message shows only when a model has arrived and its list is non-null and
         * empty. Before the first response, or when the list is null, it stays hidden.
         */
        public void onBind() {

            if ( mRecommendModel != null
                    && mRecommendModel.getRecommender_list() != null
                    && mRecommendModel.getRecommender_list().size() <= 0) {

                mEmptyTextView.setVisibility(View.VISIBLE);
            }
            else {
                mEmptyTextView.setVisibility(View.GONE);
            }
        }
    }

    private class RecommendHistoryContentsViewHolder extends RecyclerView.ViewHolder {

        private TextView mIdTextView;
        private TextView mDateTextView;
        private TextView mVoteTextView;

        public RecommendHistoryContentsViewHolder(@NonNull View itemView) {
            super(itemView);

            mIdTextView = (TextView)itemView.findViewById(R.id.user_recommend_history_contents_id);
            mDateTextView = (TextView)itemView.findViewById(R.id.user_recommend_history_contents_date);
            mVoteTextView = (TextView)itemView.findViewById(R.id.user_recommend_history_contents_vote);
        }

        public void onBind(FADRecommendEachModel recommendEachModel) {

            mIdTextView.setText(recommendEachModel.getUserid());
            // Keeps the first ten characters of the insertion time, so the value must be at least
            // ten characters long.
            mDateTextView.setText(recommendEachModel.getInserteddatetime().substring(0,10));

            // The size span covers only the suffix: it starts at the full length minus the suffix
            // length. For a 5-character number part and a 2-character suffix, the string has 7
            // characters and the span runs from 5 to 7. Only the suffix gets absolute size 33, and
            // the number keeps the view's own size.
            String voteResultString = FADUtil.stringToNumberComma(recommendEachModel.getVote()) + getString(R.string.common_vote_suffix);

            SpannableStringBuilder spannableStringName = new SpannableStringBuilder(voteResultString);
            spannableStringName.setSpan(
                    new AbsoluteSizeSpan(33)
                    , voteResultString.length()-getString(R.string.common_vote_suffix).length()
                    , voteResultString.length()
                    , 33);

            mVoteTextView.setText(spannableStringName);
        }
    }

    /**
     * Only tells the adapter that the data changed, so it redraws whatever mRecommendModel holds
     * at that moment.
     */
    public void reloadRecycleView() {
        mRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the interstitial only when it has loaded and StaticValueUtil's finish-ad flag is set.
     * The activity then finishes when the ad closes, fails to open or fails to load; in every
     * other case it finishes at once.
     */
    private void setFinishResult() {

        if (mInterstitialAd.isLoaded() == true && StaticValueUtil.getIsFinishAD() == true) {
            mInterstitialAd.showAd();

            mInterstitialAd.setInterstitialEventCallbackListener(new IInterstitialEventCallbackListener() {
                @Override
                public void OnInterstitialReceiveFailed(SSPErrorCode errorCode) {
                    finish();
                }

                @Override
                public void OnInterstitialLoaded() {

                }

                @Override
                public void OnInterstitialOpenFailed(SSPErrorCode errorCode) {
                    finish();
                }

                @Override
                public void OnInterstitialOpened() {

                }

                @Override
                public void OnInterstitialClosed(int campaignKey) {
                    finish();
                }

                @Override
                public void OnInterstitialClicked() {

                }
            });
        }
        else {
            finish();
        }


    }

    /**
     * Replaces the default back behaviour, so the interstitial check runs before the screen
     * closes.
     */
    @Override
    public void onBackPressed() {
        setFinishResult();
    }
}
