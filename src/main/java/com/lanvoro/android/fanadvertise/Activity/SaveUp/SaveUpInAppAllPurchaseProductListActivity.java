/*
 * Shows the signed-in user's profile and vote count with the remaining ticket-box count, and lists
 * purchased items from the server that can be used or retried. Each resume first waits for
 * FADInAppPurchaseUtil to finish its unconsumed-purchase step. fetchPurchaseProductList then loads
 * the "full" list, and setResultModel fills the header and rebuilds the item rows. Tapping a row
 * calls setUseTicketBoxAPI or setUseRetryTicketBoxAPI depending on its button type. On success
 * each refreshes the user and then reloads the list, so counts and rows reflect the change. One
 * loading cover is shown during every request and hidden on response or failure.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class SaveUpInAppAllPurchaseProductListActivity extends BaseActivity {

    private ImageButton backButton;
    private TextView titleTextView;

    /**
     * Header views; setResultModel sets each of them to VISIBLE, but only after a response with
     * code 200.
     */
    private ConstraintLayout imageCoverView;
    private ImageView thumbnailImageView;
    private TextView nickNameTextView;
    private TextView voteTextView;
    private ConstraintLayout freePurchaseButton;

    private ConstraintLayout ticketBoxCoverView;
    private TextView remainTicketBoxTextView;
    private Button purchaseButton;

    private TextView guideTitleTextView;
    private TextView guideDescTextView;

    /**
     * Shared by all three requests on this screen: made visible before each call and hidden again
     * in both its onResponse and its onFailure.
     */
    private LinearLayout loadingCoverView;
    private ProgressBar loadingProgress;
    /**
     * Parent of the item rows; setResultModel clears it and refills it on every successful fetch.
     */
    private LinearLayout ticketContentsCoverView;
    private LinearLayout emptyCoverView;

    /**
     * Builds an explicit intent with no extras, because the screen reads the user from LoginUtil
     * and the item list from the server.
     */
    public static Intent newIntent(Context packageContext) {
        Intent intent = new Intent(packageContext, SaveUpInAppAllPurchaseProductListActivity.class);
        return intent;
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so coming back from the purchase, free-purchase or refund screen
        // reloads the list. The list request is not sent until the unconsumed-purchase step
        // reports completion.
        super.onResume();

        FADInAppPurchaseUtil.getInstance().fetchYetConsumePurchaseProduct(new SaveUpInAppUnConsumePurchaseCompletionListener() {
            @Override
            public void doCompleteUnConsume() {
                // doCompleteUnConsume may be called on any thread. Posting to the main looper
                // keeps the view changes in fetchPurchaseProductList on the UI thread.
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(()->{
                    fetchPurchaseProductList();
                });
            }
        });

    }

    /**
     * Requests the list with category "full". A code of "200" renders it through setResultModel,
     * and any other code toasts the server message. A null body or a network failure only hides
     * the loading cover and leaves the current rows as they were.
     */
    private void fetchPurchaseProductList() {
        loadingCoverView.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.VISIBLE);

        FADNetworkManager networkManager = new FADNetworkManager();
        String cate = "full";
        networkManager.fetchPurchaseProductList(cate, new Callback<FADPurchaseListResultModel>() {
            @Override
            public void onResponse(Call<FADPurchaseListResultModel> call, Response<FADPurchaseListResultModel> response) {
                loadingCoverView.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);

                FADPurchaseListResultModel result = response.body();
                if (result == null) {
                    return;
                }

                // The code is compared as a string, so getCode() must not return null when a body
                // is present.
                if (result.getCode().equals("200")) {
                    setResultModel(result);
                } else {
                    Toast.makeText(getApplicationContext(), result.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<FADPurchaseListResultModel> call, Throwable t) {
                loadingCoverView.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are bound here, before onResume's first fetch reaches loadingCoverView and the
        // other fields.
        setContentView(R.layout.activity_save_up_in_app_all_purchase_product_list);

        backButton = findViewById(R.id.save_up_in_app_all_purchase_top_actin_bar_back_btn);
        titleTextView = findViewById(R.id.save_up_in_app_all_purchase_top_actin_bar_title);

        imageCoverView = findViewById(R.id.save_up_in_app_all_purchase_cover_user_info_img_cover);
        thumbnailImageView = findViewById(R.id.save_up_in_app_all_purchase_cover_user_info_img);
        nickNameTextView = findViewById(R.id.save_up_in_app_all_purchase_cover_user_info_nickname);
        voteTextView = findViewById(R.id.save_up_in_app_all_purchase_cover_user_info_vote);
        freePurchaseButton = findViewById(R.id.save_up_in_app_all_purchase_cover_user_info_free_purchase);

        ticketBoxCoverView = findViewById(R.id.saveup_in_app_purchase_list_ticket_cover_view);
        remainTicketBoxTextView = findViewById(R.id.saveup_in_app_purchase_list_ticket_text);
        purchaseButton = findViewById(R.id.saveup_in_app_purchase_list_ticket_purchase_button);

        guideTitleTextView = findViewById(R.id.saveup_in_app_purchase_list_title);
        guideDescTextView = findViewById(R.id.saveup_in_app_purchase_list_title_desc);

        ticketContentsCoverView = findViewById(R.id.saveup_in_app_purchase_list_cover_view);
        loadingCoverView = findViewById(R.id.save_up_in_app_all_purchase_loading_cover);
        loadingProgress = findViewById(R.id.save_up_in_app_all_purchase_loading_cover_progress);

        emptyCoverView = findViewById(R.id.saveup_in_app_purchase_list_error_message_cover);

        // Lets the window draw under the system bars. The two inset listeners below then pad the
        // toolbar and the root so content stays clear of those bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        View toolbar = findViewById(R.id.save_up_in_app_all_purchase_top_actin_bar);

        // The toolbar grows by the status-bar height and keeps a 56dp body. For example, at
        // density 3.0 with a 72px status bar, the body is 168px and the height becomes 240px, with
        // 72px of top padding.
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, (v, insets) -> {
            int statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;

            int toolbarHeight = (int) (56 * getResources().getDisplayMetrics().density);

            v.setPadding(v.getPaddingLeft(), statusBarHeight, v.getPaddingRight(), v.getPaddingBottom());

            ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) v.getLayoutParams();
            param.height = statusBarHeight + toolbarHeight;
            v.setLayoutParams(param);

            // Returning CONSUMED keeps these insets from being passed down to the toolbar's
            // children.
            return WindowInsetsCompat.CONSUMED;
        });

        View mainLayout = findViewById(R.id.main);
        // The root takes only the bottom system-bar inset as padding and has its top padding
        // zeroed, because the toolbar already covers the status bar. The insets are returned
        // unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout, (v, insets) -> {
            int bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
            v.setPadding(v.getPaddingLeft(), 0, v.getPaddingRight(), bottomInset);
            return insets;
        });


        // init
        GradientDrawable drawable = (GradientDrawable) FADApplication.context.getDrawable(R.drawable.purchase_user_img_round);

        thumbnailImageView.setBackground(drawable);
        thumbnailImageView.setClipToOutline(true);
        titleTextView.setText(getString(R.string.purchase_ticket_box_total_title));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });

        // Opens the store product screen; when it closes, onResume reloads this list.
        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = SaveUpInAppPurchaseActivity.newIntent(SaveUpInAppAllPurchaseProductListActivity.this);
                startActivity(intent);
            }
        });

        freePurchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = SaveUpActivity.newIntent(SaveUpInAppAllPurchaseProductListActivity.this);
                startActivity(intent);
            }
        });

        // The guide description text works as a link to the refund screen.
        guideDescTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = SaveUpInAppRefundActivity.newIntent(SaveUpInAppAllPurchaseProductListActivity.this);
                startActivity(intent);
            }
        });

        // Opens the help page in an external app. If no activity can handle the view intent, the
        // exception is swallowed and the tap does nothing.
        emptyCoverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://support.example/xe/index.php?mid=help_faq&document_srl=13362"));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
    }

    /**
     * Fills the header from the cached LoginUtil user, not from the response, so the vote count is
     * only as current as the last user refresh. It then highlights the count in the ticket-box
     * text and rebuilds one row per item in inapplist.
     */
    private void setResultModel(FADPurchaseListResultModel resultModel) {

        imageCoverView.setVisibility(View.VISIBLE);
        freePurchaseButton.setVisibility(View.VISIBLE);
        ticketBoxCoverView.setVisibility(View.VISIBLE);
        guideTitleTextView.setVisibility(View.VISIBLE);
        guideDescTextView.setVisibility(View.VISIBLE);

        // getUser() must be non-null here; the method calls it three times.
        String nickName = LoginUtil.build().getUser().getNickname();
        String profileImageUrl = LoginUtil.build().getUser().getProfileimgurl();
        String vote = LoginUtil.build().getUser().getVote();

        Context localizedContext = FADUtil.getLocalizedContext(FADApplication.context);
        String commonVoteSuffix = localizedContext.getString(R.string.common_vote_suffix_2);

        // The vote string goes through FADUtil.stringToNumberComma, and the localized suffix from
        // common_vote_suffix_2 is appended.
        vote = FADUtil.stringToNumberComma(String.valueOf(vote)) + commonVoteSuffix;
        nickNameTextView.setText(nickName);
        voteTextView.setText(vote);

        Glide.with(FADApplication.context).load(profileImageUrl)
                .centerCrop() // 자르기 옵션 설정
                .placeholder(R.drawable.profile_no) // 이미지 로딩 전에 보여줄 이미지 설정
                .error(R.drawable.profile_no) // 로드 실패 시 보여줄 이미지 설정
                .into(thumbnailImageView);

        // The ticket-box count is inserted into the localized template, then located in the result
        // so that it can be styled.
        String remainTicketBox = String.format(getString(R.string.purchase_remain_ticket_box_title), String.valueOf(resultModel.getTicketbox_cnt()));
        int startIndex = -1;
        int endIndex = -1;

        // In Korean the styled run also includes the counter character after the number. For
        // example, with a count of 5 the code searches for "5개", and endIndex = startIndex + 1 + 1
        // covers both characters. Elsewhere it searches for "5" alone and endIndex = startIndex +
        // 1.
        if (FADUtil.isKorea()) {
            startIndex = remainTicketBox.indexOf(resultModel.getTicketbox_cnt() + "개");
            endIndex = startIndex + String.valueOf(resultModel.getTicketbox_cnt()).length() + 1;
        } else {
            // indexOf finds the first match, so the highlighted digits are the first place the
            // number appears in the formatted text.
            startIndex = remainTicketBox.indexOf(String.valueOf(resultModel.getTicketbox_cnt()));
            endIndex = startIndex + String.valueOf(resultModel.getTicketbox_cnt()).length();
        }

        SpannableStringBuilder spannableString = new SpannableStringBuilder(remainTicketBox);

        // If the search text isn't found, startIndex is -1 and the text is shown without styling.
        // This check is what catches the Korean branch, where endIndex would still end up above
        // -1.
        if (startIndex != -1 && endIndex > startIndex) {
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 볼드체 설정

            spannableString.setSpan(new ForegroundColorSpan(getColor(R.color.color2255E2)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        remainTicketBoxTextView.setText(spannableString);

        // Clearing first matters because this runs on every resume and after every use; without
        // it, duplicate rows would pile up.
        ticketContentsCoverView.removeAllViews();
        for(FADPurchaseListItemResultModel resultItem : resultModel.getInapplist()) {
            SaveUpInAppPurchaseNotUseItemView resultView = new SaveUpInAppPurchaseNotUseItemView(this);
            resultView.setItemResultModel(this, resultItem);
            resultView.setUseItemViewListener(new SaveUpInAppPurchaseNotUseItemViewListener() {
                @Override
                public void onClickUse(FADPurchaseListItemResultModel resultModel) {
                    // Only the button types "ready" and "retry" act on a tap; rows of any other
                    // type do nothing.
                    if ("ready".equals(resultModel.getBtn_type())) {
                        setUseTicketBoxAPI(resultModel.getNo());
                    }

                    if ("retry".equals(resultModel.getBtn_type())) {
                        setUseRetryTicketBoxAPI(resultModel.getNo());
                    }
                }
            });

            ticketContentsCoverView.addView(resultView);
        }
    }

    /**
     * Sends a use request for the item with the given number. On code "200" it reloads the user,
     * then refetches the list, so the header vote count and the rows both update. The server
     * message is toasted for every non-null body, whether or not it succeeded. The logout
     * callbacks do nothing here.
     */
    private void setUseTicketBoxAPI(String productId) {
        loadingCoverView.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.VISIBLE);

        FADNetworkManager networkManager = new FADNetworkManager();

        networkManager.usePurchaseProduct(productId, new Callback<FADDefaultResultModel>() {
            @Override
            public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
                loadingCoverView.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);

                FADDefaultResultModel result = response.body();
                if (result == null) {
                    return;
                }

                if (result.getCode().equals("200")) {
                    // The list is refetched only inside completeGetUser, so the new list renders
                    // after the user refresh it depends on.
                    LoginUtil.build().setUserInfoModelAPI(LoginUtil.build().getUserId(), new LoginUtilGetUserListener() {
                        @Override
                        public void completeGetUser() {
                            fetchPurchaseProductList();
                        }

                        @Override
                        public void completeKakaoLogout() {

                        }

                        @Override
                        public void completeGoogleLogout() {

                        }

                        @Override
                        public void completeTwitterLogout() {

                        }
                    });
                }

                Toast.makeText(getApplicationContext(), result.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {
                loadingCoverView.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same flow as setUseTicketBoxAPI, except that it calls retryPurchaseProduct for items whose
     * button type is "retry".
     */
    private void setUseRetryTicketBoxAPI(String productId) {
        loadingCoverView.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.VISIBLE);

        FADNetworkManager networkManager = new FADNetworkManager();

        networkManager.retryPurchaseProduct(productId, new Callback<FADDefaultResultModel>() {
            @Override
            public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
                loadingCoverView.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);

                FADDefaultResultModel result = response.body();
                if (result == null) {
                    return;
                }

                if (result.getCode().equals("200")) {
                    LoginUtil.build().setUserInfoModelAPI(LoginUtil.build().getUserId(), new LoginUtilGetUserListener() {
                        @Override
                        public void completeGetUser() {
                            fetchPurchaseProductList();
                        }

                        @Override
                        public void completeKakaoLogout() {

                        }

                        @Override
                        public void completeGoogleLogout() {

                        }

                        @Override
                        public void completeTwitterLogout() {

                        }
                    });
                }

                // Shown for both success and error codes; a null body returns earlier without a
                // toast.
                Toast.makeText(getApplicationContext(), result.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {
                loadingCoverView.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
            }
        });
    }
}
