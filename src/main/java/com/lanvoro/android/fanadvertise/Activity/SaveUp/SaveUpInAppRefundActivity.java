/*
 * Shows the user's purchased in-app items that can be refunded and helps them ask for a refund by
 * email. Each onResume asks FADNetworkManager for the purchase list with the argument "cs", and a
 * successful reply rebuilds the content container with one SaveUpInAppPurchaseNotUseItemView per
 * item. Tapping an item whose button type is "cs" copies its number to the clipboard. Tapping the
 * email guide opens a mail composer whose body ends with a "No : " line, where the user can paste
 * that number. onCreate binds the views before the first onResume, and the list rendering relies
 * on that order.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.Inapp.SaveUpInAppPurchaseNotUseItemView;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.Inapp.SaveUpInAppPurchaseNotUseItemViewListener;
import com.lanvoro.android.fanadvertise.Common.Model.Purchase.FADPurchaseListItemResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Purchase.FADPurchaseListResultModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.StaticValueUtil;
import com.lanvoro.android.fanadvertise.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveUpInAppRefundActivity extends BaseActivity {
    private ImageButton backButton;
    private TextView titleTextView;
    private TextView emailGuideTextView;
    /**
     * Container that setResultModel empties and refills on each successful fetch.
     */
    private LinearLayout contentCoverView;
    public static Intent newIntent(Context packageContext) {
        Intent intent = new Intent(packageContext, SaveUpInAppRefundActivity.class);
        return intent;
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Fetching here rather than in onCreate reloads the list every time the screen comes back
        // to the front, for example after the user returns from the mail app.
        fetchPurchaseProductList();
    }

    private void fetchPurchaseProductList () {
        FADNetworkManager networkManager = new FADNetworkManager();

        networkManager.fetchPurchaseProductList("cs", new Callback<FADPurchaseListResultModel>() {
            @Override
            public void onResponse(Call<FADPurchaseListResultModel> call, Response<FADPurchaseListResultModel> response) {
                FADPurchaseListResultModel fadResultModel = response.body();
                // A null body, as Retrofit gives for a response it could not turn into the model,
                // ends the callback without any message.
                if (fadResultModel == null) return;

                // Success is judged by the code string inside the body, not by the HTTP status;
                // any other code shows the server's message in a long toast.
                if (fadResultModel.getCode().equals("200")) {
                    setResultModel(fadResultModel);
                }else {
                    Toast.makeText(getApplicationContext(),fadResultModel.getMessage(),Toast.LENGTH_LONG).show();
                }
            }

            // A network failure leaves the list currently shown unchanged.
            @Override
            public void onFailure(Call<FADPurchaseListResultModel> call, Throwable t) {

            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_up_in_app_refund);

        // Drawing without limits lets content extend under the transparent status bar, so the two
        // inset listeners below pad the toolbar and the root view themselves.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        View toolbar = findViewById(R.id.save_up_in_app_purchase_refund_top_actin_bar);
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, (v, insets) -> {

            // 시스템 바의 높이(상태 바 높이)를 가져옵니다.
            int insetTop = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;

            // 원래 툴바의 높이를 DP로 지정합니다 (예: 56dp)
            int defaultToolbarHeight = (int) (56 * getResources().getDisplayMetrics().density);

            // 패딩을 조정하여 툴바 높이를 확장합니다.
            v.setPadding(
                    v.getPaddingLeft(),
                    insetTop, // 상단 패딩에 시스템 바 높이를 추가
                    v.getPaddingRight(),
                    v.getPaddingBottom()
            );

            // ConstraintLayout의 LayoutParams를 가져와서 높이를 설정합니다.
            // 상단 패딩과 컨텐츠 높이를 합산해야 합니다.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) v.getLayoutParams();
            // Worked example: with a density of 3.0 and a 72 px status bar inset, the toolbar
            // becomes 72 + 56 × 3 = 240 px tall, and its top 72 px are padding.
            params.height = insetTop + defaultToolbarHeight; // 시스템 바 높이 + 툴바 실제 높이
            v.setLayoutParams(params);

            // Returning CONSUMED stops the insets from reaching the toolbar's children, so they
            // are not padded a second time.
            return WindowInsetsCompat.CONSUMED;
        });

        // The root view takes only the bottom system bar inset and keeps a top padding of zero,
        // because the toolbar already absorbs the status bar height.
        View bottom = findViewById(R.id.main);
        ViewCompat.setOnApplyWindowInsetsListener(bottom, (v, insets) -> {
            // Accessing the insets for the system bars
            int insetBottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;

            // Using the systemBarInsets.bottom value here
            v.setPadding(
                    v.getPaddingLeft(),
                    0,
                    v.getPaddingRight(),
                    insetBottom // Use the bottom inset
            );

            return insets;
        });

        backButton = (ImageButton) findViewById(R.id.save_up_in_app_purchase_refund_top_actin_bar_back_btn);
        titleTextView = (TextView) findViewById(R.id.save_up_in_app_purchase_refund_top_actin_bar_title);
        contentCoverView = (LinearLayout) findViewById(R.id.save_up_in_app_purchase_refund_content_cover);
        emailGuideTextView = (TextView) findViewById(R.id.save_up_in_app_purchase_refund_email_desc);

        titleTextView.setText(getString(R.string.purchase_not_use_ticket_box_refund_desc));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        emailGuideTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The rfc822 type limits the chooser to apps that handle email; the body fills in
                // the app version and an empty "No : " line for the refund number copied from the
                // list.
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.drawer_menu_contact_email_str)});
                intent.putExtra(Intent.EXTRA_SUBJECT, "<" + getString(R.string.app_name) + " " + getString(R.string.drawer_menu_contact) + ">");
                intent.putExtra(Intent.EXTRA_TEXT, "앱 버전 (AppVersion):" + StaticValueUtil.getAppVersion() + "\n" + "No : ");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No mail app is available; nothing is sent.
                }

            }
        });
    }

    private void setResultModel(FADPurchaseListResultModel result){
        // Clearing first stops repeated onResume fetches from stacking duplicate rows.
        contentCoverView.removeAllViews();

        for ( FADPurchaseListItemResultModel item : result.getInapplist()) {

            SaveUpInAppPurchaseNotUseItemView itemView = new SaveUpInAppPurchaseNotUseItemView(this);
            itemView.setItemResultModel(SaveUpInAppRefundActivity.this, item);

            itemView.setUseItemViewListener(new SaveUpInAppPurchaseNotUseItemViewListener() {

                @Override
                public void onClickUse(FADPurchaseListItemResultModel itemResultModel) {
                    // Only items whose button type is "cs" react to the tap; every other type is
                    // ignored on this screen.
                    if ("cs".equals(itemResultModel.getBtn_type())){ // 환불접수
                        copyTextClipboardToast(itemResultModel.getNo());
                    }
                }
            });
            contentCoverView.addView(itemView);
        }
    }
    private void copyTextClipboardToast(String text) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Refund No", text);
        // The confirmation toast appears only when the clipboard service was obtained and the copy
        // actually ran.
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(this, getString(R.string.purchase_ticket_box_refund_clipboard_copy_complete), Toast.LENGTH_SHORT).show();
        }
    }
}
