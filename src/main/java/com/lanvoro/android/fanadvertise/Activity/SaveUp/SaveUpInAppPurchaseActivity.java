/*
 * Lists the store products that FADInAppPurchaseUtil already holds and starts a billing purchase
 * when one is tapped. onCreate registers a start/complete listener on the shared
 * FADInAppPurchaseUtil instance, and that listener shows and hides the loading cover. Both the
 * toolbar back button and the system back action are ignored while that cover is visible, so the
 * screen can't be left during a purchase. Products are read once, when the screen is created.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.android.billingclient.api.ProductDetails;
import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.Inapp.SaveUpInAppPurchaseCompletionListener;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.Inapp.SaveUpInAppPurchaseProductItemView;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.Inapp.SaveUpInAppPurchaseProductListener;
import com.lanvoro.android.fanadvertise.Common.Util.FADAlertDialog;
import com.lanvoro.android.fanadvertise.Common.Util.FADInAppPurchaseUtil;
import com.lanvoro.android.fanadvertise.Common.Util.StaticValueUtil;
import com.lanvoro.android.fanadvertise.R;

import java.util.List;

public class SaveUpInAppPurchaseActivity extends BaseActivity {
    private ImageButton backButton;
    private TextView titleTextView;

    private LinearLayout verticalLayout;

    private LinearLayout loadingCoverView;
    private ProgressBar loadingProgress;

    public static Intent newIntent(Context packageContext) {
        Intent intent = new Intent(packageContext, SaveUpInAppPurchaseActivity.class);
        return intent;
    }

    /**
     * Adds one row per product. An empty list returns before the title is set, so the action-bar
     * title keeps its layout text. The list must be non-null.
     */
    private void setProductDetailsLists(List<ProductDetails> productDetailsList) {
        if (productDetailsList.isEmpty()) {
            return;
        }

        titleTextView.setText(getString(R.string.purchase_ticket_box_title_action_bar));

        for (final ProductDetails productDetails : productDetailsList) {
            SaveUpInAppPurchaseProductItemView itemView = new SaveUpInAppPurchaseProductItemView(this);
            itemView.setProductModel(this, productDetails);
            itemView.setOnClickListener(new SaveUpInAppPurchaseProductListener() {
                @Override
                public void onClick(ProductDetails productDetailsModel) {

                    // 인앱 결제를 진행할 수 없는 경우
                    if (!StaticValueUtil.getIsInApp()) {
                        // When in-app purchase is turned off, the message from StaticValueUtil is
                        // shown in a one-button alert with an empty title, and no purchase starts.
                        String msg = StaticValueUtil.getIsInAppMessage();
                        FADAlertDialog.singleButtonShowAlert(SaveUpInAppPurchaseActivity.this, "", msg, null);
                        return;
                    }

                    // Hands the tapped product and this activity to the shared util. Loading
                    // feedback then comes back through the listener registered in onCreate.
                    FADInAppPurchaseUtil.getInstance().purchaseProduct(SaveUpInAppPurchaseActivity.this, productDetailsModel);
                }
            });
            verticalLayout.addView(itemView);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_save_up_in_app_purchase);

        // Lets the window draw under the system bars, matching the list screen. The inset
        // listeners below pad the toolbar and the root.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        View toolbar = findViewById(R.id.save_up_in_app_purchase_top_actin_bar);

        // The toolbar height is the status-bar inset plus a 56dp body. For example, a 72px status
        // bar at density 3.0 gives 72 + 168 = 240px, with 72px of top padding.
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, (v, insets) -> {
            int statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;

            int toolbarHeight = (int) (56 * getResources().getDisplayMetrics().density);

            v.setPadding(v.getPaddingLeft(), statusBarHeight, v.getPaddingRight(), v.getPaddingBottom());

            ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) v.getLayoutParams();
            param.height = statusBarHeight + toolbarHeight;
            v.setLayoutParams(param);

            return WindowInsetsCompat.CONSUMED;
        });

        View mainLayout = findViewById(R.id.main);
        // Pads the root only at the bottom, by the system-bar inset, and passes the insets on
        // unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout, (v, insets) -> {
            int bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
            v.setPadding(v.getPaddingLeft(), 0, v.getPaddingRight(), bottomInset);
            return insets;
        });


        backButton = findViewById(R.id.save_up_in_app_purchase_top_actin_bar_back_btn);
        titleTextView = findViewById(R.id.save_up_in_app_purchase_top_actin_bar_title);

        verticalLayout = findViewById(R.id.save_up_in_app_purchase_product_cover);
        loadingCoverView = findViewById(R.id.save_up_in_app_purchase_loading_cover);
        loadingProgress = findViewById(R.id.save_up_in_app_purchase_loading_cover_progress);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A visible loading cover means a purchase is running; the tap is dropped instead
                // of closing the screen.
                if (loadingCoverView.getVisibility() == View.VISIBLE) {
                    return;
                } else {
                    finish();
                }
            }
        });

        // Applies the same rule to system back gestures and keys, so every way out is blocked
        // while the cover is visible.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                if (loadingCoverView.getVisibility() == View.VISIBLE) {
                    return;
                } else {
                    finish();
                }
            }
        });


        // doStart and doComplete toggle the same cover that the back handlers check, so back
        // navigation is blocked exactly while the purchase is running.
        FADInAppPurchaseUtil.getInstance().setListener(new SaveUpInAppPurchaseCompletionListener() {
            @Override
            public void doStart() {
                loadingCoverView.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void doComplete() {
                loadingCoverView.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
            }
        });


        // This screen sends no product query of its own. It shows whatever list the util holds
        // when onCreate runs, and an empty list leaves the product area blank.
        List<ProductDetails> productDetailsList = FADInAppPurchaseUtil.getInstance().getProductDetailsList();
        setProductDetailsLists(productDetailsList);
    }

}
