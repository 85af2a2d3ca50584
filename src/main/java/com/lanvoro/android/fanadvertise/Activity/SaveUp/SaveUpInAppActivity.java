/*
 * Shows the signed-in user's profile, vote total and remaining ticket-box count, plus a list of
 * purchased items that can each be used or retried on the server. On each resume it first asks
 * FADInAppPurchaseUtil to settle unconsumed purchases, then fetches the "main" purchase list on
 * the main thread; a "200" response rebuilds the screen through setResultModel. Using or retrying
 * an item calls the server, and on "200" refreshes the user info through LoginUtil and then
 * fetches the list again, so the screen repaints after each change. Each request shows the loading
 * overlay first and hides it in every callback. onCreate binds all views, so it has to run before
 * any fetch.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.Inapp.SaveUpInAppPurchaseNotUseItemView;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.Inapp.SaveUpInAppPurchaseNotUseItemViewListener;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.Inapp.SaveUpInAppUnConsumePurchaseCompletionListener;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.FADDefaultResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Purchase.FADPurchaseListItemResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Purchase.FADPurchaseListResultModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADInAppPurchaseUtil;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtilGetUserListener;
import com.lanvoro.android.fanadvertise.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveUpInAppActivity extends BaseActivity {

    private FADPurchaseListResultModel resultModel;

    //이미지 서클
    private ConstraintLayout thumbnailImageViewCover;
    /**
     * Gets a round drawable as its background and clipToOutline in onCreate, so the profile image
     * Glide loads is clipped to that round outline.
     */
    private ImageView thumbnailImageView;
    //Purchase Button
    private Button purchaseButton;
    //닉네임,투표수
    private TextView nickNameTextView;
    /**
     * Shows the user's vote total, formatted with commas and a localized suffix, read from
     * LoginUtil rather than from the purchase response.
     */
    private TextView voteTextView;
    //무료충전 버튼
    private ConstraintLayout freePurchaseButton;
    //현재티켓박스
    private ConstraintLayout moreBtn;
    /**
     * Holds a spanned title in which only the ticket-box count (plus "개" on Korean devices) is
     * bold and colored.
     */
    private TextView remainTicketBoxTextView;
    /**
     * Made visible, along with the other section views, by setResultModel after a "200" response.
     */
    private ConstraintLayout ticketBoxCoverView;
    //미사용
    private TextView notUseGuideTitleTextView;
    private TextView notUseGuideTitleDescTextView;
    /**
     * Container that is emptied and refilled with one SaveUpInAppPurchaseNotUseItemView per list
     * entry on every "200" fetch.
     */
    private LinearLayout useTicketBoxCoverView;
    //close btn
    private ImageButton closeButton;

    //loading
    private LinearLayout loadingCoverView;
    /**
     * Always toggled together with loadingCoverView, so both are shown or hidden as one overlay.
     */
    private ProgressBar loadingProgress;

    /**
     * Builds an explicit intent with no extras; the screen needs no input because it loads
     * everything from LoginUtil and the server.
     */
    public static Intent newIntent(Context packageContext) {
        Intent intent = new Intent(packageContext, SaveUpInAppActivity.class);
        return intent;
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, for example after the purchase screen closes, so the
        // list reflects purchases made there.
        super.onResume();

        FADInAppPurchaseUtil.getInstance().fetchYetConsumePurchaseProduct(new SaveUpInAppUnConsumePurchaseCompletionListener() {
            @Override
            public void doCompleteUnConsume() {
                // Posts to the main looper because fetchPurchaseProductList changes view
                // visibility, which has to happen on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        fetchPurchaseProductList();
                    }
                });
            }
        });
    }

    private void fetchPurchaseProductList(){
        loadingCoverView.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.VISIBLE);

        FADNetworkManager networkManager = new FADNetworkManager();
        // The "main" argument is passed through unchanged; the server decides which list it
        // selects.
        networkManager.fetchPurchaseProductList("main", new Callback<FADPurchaseListResultModel>() {
            @Override
            public void onResponse(Call<FADPurchaseListResultModel> call, Response<FADPurchaseListResultModel> response) {
                // Retrofit gives a null body for an unsuccessful HTTP status or an empty body, and
                // that case returns with the previous views left in place.
                FADPurchaseListResultModel resultModel = response.body();

                // The overlay is hidden before the null check so it never stays on screen after an
                // empty response.
                loadingCoverView.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);

                if (resultModel == null)
                    return;

                // The code is compared as the string "200". Any other code only shows the server
                // message as a long toast and leaves the last rendered list unchanged.
                if (resultModel.getCode().equals("200")){
                    setResultModel(resultModel);
                }else{
                    Toast.makeText(getApplicationContext(), resultModel.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<FADPurchaseListResultModel> call, Throwable t) {
                // A network failure only hides the overlay and shows no message, so the screen
                // keeps its last state.
                loadingCoverView.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saveup_in_app);

        // FLAG_LAYOUT_NO_LIMITS lets the window draw behind the status bar. Together with the
        // transparent status bar and the light-status flag, the content shows through and the
        // status icons are drawn dark.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.save_up_in_app_top_actin_bar), (v, insets) -> {
            // 상태바 높이 (top inset) 가져오기
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            // The top bar is padded down by the status bar height and grown by the same amount.
            // For example, with density 2.75 and a 66px status bar, 56dp becomes 154px, so the bar
            // gets 66px top padding and a height of 220px.
            int statusBarHeight = systemBars.top;

            // dp로 고정된 높이 (56dp를 Toolbar 높이로 사용할 때)
            int fixedHeightInDp = 56;
            int fixedHeightInPx = (int) (fixedHeightInDp * getResources().getDisplayMetrics().density); // dp를 px로 변환

            // padding 설정
            v.setPadding(v.getPaddingLeft(), statusBarHeight, v.getPaddingRight(), v.getPaddingBottom());

            // 뷰의 높이 설정
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) v.getLayoutParams();
            layoutParams.height = statusBarHeight + fixedHeightInPx; // ConstraintLayout의 height만 수정
            v.setLayoutParams(layoutParams);

            // Consuming the insets stops them from reaching the bar's children, so nothing inside
            // the bar is padded a second time.
            return WindowInsetsCompat.CONSUMED;
        });

        // main 뷰에 WindowInsetsListener 적용 (Bottom inset에 따라 패딩 설정)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            // Top padding is forced to 0 because the top bar already covers the status bar. The
            // bottom padding equals the system bar inset, which keeps content above the navigation
            // bar.
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            int bottomInset = systemBars.bottom;

            // 시스템 바 패딩 설정
            v.setPadding(v.getPaddingLeft(), 0, v.getPaddingRight(), bottomInset);

            // Returns the insets unconsumed, so child views still receive them.
            return insets;
        });

        thumbnailImageViewCover = (ConstraintLayout)findViewById(R.id.saveup_in_app_image_cover_view);
        thumbnailImageView = (ImageView)findViewById(R.id.saveup_in_app_purchase_thumbnail);
        purchaseButton = (Button)findViewById(R.id.saveup_in_app_purchase_button);
        nickNameTextView = (TextView)findViewById(R.id.saveup_in_app_purchase_nickname);
        voteTextView = (TextView)findViewById(R.id.saveup_in_app_purchase_vote);
        freePurchaseButton = (ConstraintLayout)findViewById(R.id.saveup_in_app_free_purchase);

        remainTicketBoxTextView = (TextView)findViewById(R.id.saveup_in_app_purchase_current_ticket_text);
        ticketBoxCoverView = (ConstraintLayout)findViewById(R.id.saveup_in_app_purchase_cover_view);

        notUseGuideTitleTextView = (TextView)findViewById(R.id.saveup_in_app_not_use_guide_title);
        notUseGuideTitleDescTextView = (TextView)findViewById(R.id.saveup_in_app_not_use_guide_title_desc);
        useTicketBoxCoverView = (LinearLayout)findViewById(R.id.saveup_in_app_not_use_cover_view);

        moreBtn = (ConstraintLayout)findViewById(R.id.saveup_in_app_purchase_more_btn);
        loadingCoverView = (LinearLayout) findViewById(R.id.save_up_in_app_top_loading_cover);
        loadingProgress = (ProgressBar) findViewById(R.id.save_up_in_app_top_loading_cover_progress);

        closeButton = (ImageButton) findViewById(R.id.save_up_in_app_all_purchase_top_actin_bar_back_btn);

        // Setting this drawable as the background and turning on clipToOutline makes the view clip
        // its content to the background's outline.
        GradientDrawable drawable = (GradientDrawable) FADApplication.context.getDrawable(R.drawable.purchase_user_img_round);

        // GradientDrawable을 ImageView의 배경으로 설정
        thumbnailImageView.setBackground(drawable);
        thumbnailImageView.setClipToOutline(true);

        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the purchase screen closes, onResume on this activity reloads the list.
                startActivity(SaveUpInAppPurchaseActivity.newIntent(SaveUpInAppActivity.this));
            }
        });

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SaveUpInAppAllPurchaseProductListActivity.newIntent(SaveUpInAppActivity.this));
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Rebuilds the whole screen from one response: it reveals the sections, refreshes the profile
     * from LoginUtil, formats the count title and recreates the item views. The parameter shadows
     * the field of the same name, so the field is not written here.
     */
    private void setResultModel(FADPurchaseListResultModel resultModel){
        this.thumbnailImageViewCover.setVisibility(View.VISIBLE);
        this.freePurchaseButton.setVisibility(View.VISIBLE);
        this.ticketBoxCoverView.setVisibility(View.VISIBLE);
        this.notUseGuideTitleTextView.setVisibility(View.VISIBLE);
        this.notUseGuideTitleDescTextView.setVisibility(View.VISIBLE);
        this.moreBtn.setVisibility(View.VISIBLE);

        // Clearing first keeps repeated refreshes from stacking duplicate item views.
        useTicketBoxCoverView.removeAllViews();

        String nickName = LoginUtil.build().getUser().getNickname();
        String profileUrl = LoginUtil.build().getUser().getProfileimgurl();
        String votePoint = LoginUtil.build().getUser().getVote();

        String votePointText;
        String point = FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_vote_suffix_2);
        // String.valueOf turns a null vote into the text "null" before formatting.
        votePointText = FADUtil.stringToNumberComma(String.valueOf(votePoint)) + point;

        nickNameTextView.setText(nickName);
        voteTextView.setText(votePointText);

        Glide
                .with(FADApplication.context)
                .load(profileUrl)
                .centerCrop()
                .placeholder(R.drawable.profile_no)
                .error(R.drawable.profile_no)
                .into(thumbnailImageView);

        // Example for the Korean branch with count 3: the code searches for "3개" and sets end to
        // start + 1 + 1, so the span covers "3개". Elsewhere it searches for "3" and the span is
        // one character long.
        String remainFullTitle = String.format(getString(R.string.purchase_remain_ticket_box_title), String.valueOf(resultModel.getTicketbox_cnt()));
        int convertStartIndex = 0;
        int convertEndIndex = 0;

        //한국일때
        if (FADUtil.isKorea()){
            convertStartIndex = remainFullTitle.indexOf(resultModel.getTicketbox_cnt() + "개");
            convertEndIndex = convertStartIndex + String.valueOf(resultModel.getTicketbox_cnt()).length() + 1;
        }else{
            convertStartIndex = remainFullTitle.indexOf(String.valueOf(resultModel.getTicketbox_cnt()));
            convertEndIndex = convertStartIndex + String.valueOf(resultModel.getTicketbox_cnt()).length();
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(remainFullTitle);

        // indexOf returns -1 when the text is not found, and the span is then skipped. In the
        // Korean branch end becomes 1 in that case, so the start check is the one that skips it.
        if (convertStartIndex >= 0 && convertEndIndex > convertStartIndex){
            builder.setSpan(new StyleSpan(Typeface.BOLD), convertStartIndex, convertEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getColor(R.color.color2255E2)), convertStartIndex, convertEndIndex,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        remainTicketBoxTextView.setText(builder);

        // Each entry gets its own view and listener, and the listener receives that entry's model
        // when clicked.
        for (FADPurchaseListItemResultModel model : resultModel.getInapplist()) {
            SaveUpInAppPurchaseNotUseItemView itemView = new SaveUpInAppPurchaseNotUseItemView(this);
            itemView.setItemResultModel(this, model);
            itemView.setUseItemViewListener(new SaveUpInAppPurchaseNotUseItemViewListener() {
                @Override
                public void onClickUse(FADPurchaseListItemResultModel model) {
                    // "ready" items are sent to the use endpoint and "retry" items to the retry
                    // endpoint; any other button type does nothing on click.
                    if ("ready".equals(model.getBtn_type())){
                        setUseTicketBoxAPI(model.getNo());
                    }

                    if ("retry".equals(model.getBtn_type())){
                        setUseRetryTicketBoxAPI(model.getNo());
                    }
                }
            });
            useTicketBoxCoverView.addView(itemView);
        }

        // The listener is set here rather than in onCreate, so this class gives the button no
        // click action until the first "200" load.
        freePurchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SaveUpActivity.newIntent(SaveUpInAppActivity.this));
            }
        });
    }

    /**
     * Marks one purchased item as used on the server; no is the item's getNo value from the list.
     */
    private void setUseTicketBoxAPI(String no){
        loadingCoverView.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.VISIBLE);

        FADNetworkManager networkManager = new FADNetworkManager();

        networkManager.usePurchaseProduct(no, new Callback<FADDefaultResultModel>() {
            @Override
            public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
                loadingCoverView.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);

                FADDefaultResultModel responseModel = response.body();
                if(responseModel == null)
                    return;

                // On success the user info is reloaded first, so the vote total and profile read
                // from LoginUtil are current, and only then is the list fetched again. Only
                // completeGetUser acts; the logout callbacks are empty.
                if (responseModel.getCode().equals("200")){
                    LoginUtil.build().setUserInfoModelAPI(LoginUtil.build().getUserId(), new LoginUtilGetUserListener() {
                        @Override
                        public void completeKakaoLogout() {

                        }

                        @Override
                        public void completeTwitterLogout() {

                        }

                        @Override
                        public void completeGetUser() {
                            fetchPurchaseProductList();
                        }

                        @Override
                        public void completeGoogleLogout() {

                        }
                    });
                }

                // The server message is toasted for both success and error codes, and it appears
                // right away, before the user info and list refresh finish.
                Toast.makeText(getApplicationContext(), responseModel.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {
                loadingCoverView.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Retries one item on the server through retryPurchaseProduct and then follows the same flow
     * as setUseTicketBoxAPI: hide the overlay, refresh the user info and list on "200", and toast
     * the message.
     */
    private void setUseRetryTicketBoxAPI(String no){
        loadingCoverView.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.VISIBLE);

        FADNetworkManager networkManager = new FADNetworkManager();

        networkManager.retryPurchaseProduct(no, new Callback<FADDefaultResultModel>() {
            @Override
            public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
                loadingCoverView.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);

                FADDefaultResultModel responseModel = response.body();
                if(responseModel == null)
                    return;

                // A successful retry reloads the user info and then the list, so the item's new
                // state appears only after both requests finish.
                if (responseModel.getCode().equals("200")){
                    LoginUtil.build().setUserInfoModelAPI(LoginUtil.build().getUserId(), new LoginUtilGetUserListener() {
                        @Override
                        public void completeKakaoLogout() {

                        }

                        @Override
                        public void completeTwitterLogout() {

                        }

                        @Override
                        public void completeGetUser() {
                            fetchPurchaseProductList();
                        }

                        @Override
                        public void completeGoogleLogout() {

                        }
                    });
                }

                Toast.makeText(getApplicationContext(), responseModel.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {

                // As with the use request, a failure only hides the overlay and leaves the item
                // list unchanged.
                loadingCoverView.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
            }
        });
    }
}
