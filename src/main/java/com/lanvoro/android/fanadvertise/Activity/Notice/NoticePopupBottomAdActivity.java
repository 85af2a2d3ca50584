/*
 * Shows a bottom popup that loads a native ad and displays it in a container with rounded top
 * corners. onCreate styles the status bar, wires the close button and starts the ad load. The
 * listener's onLoad hands the ad to showNativeAd, which inflates the item layout and attaches the
 * ad. Closing through back or the close button sets MainActivity.IS_AD_POPUP_CLOSE to true before
 * finishing.
 */
package com.lanvoro.android.fanadvertise.Activity.Notice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvoro.android.fanadvertise.MainActivity;
import com.lanvoro.android.fanadvertise.R;
import com.tnkfactory.ad.AdError;
import com.tnkfactory.ad.AdItem;
import com.tnkfactory.ad.AdListener;
import com.tnkfactory.ad.NativeAdItem;
import com.tnkfactory.ad.NativeViewBinder;

public class NoticePopupBottomAdActivity extends AppCompatActivity {

    private ImageButton closeButton;

    @Override
    public void onBackPressed() {
        // Set the shared static flag before the default back handling finishes the activity.
        MainActivity.IS_AD_POPUP_CLOSE = true;
        super.onBackPressed();
    }

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, NoticePopupBottomAdActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_popup_bottom_ad);

        // 상태바 아이콘을 어둡게
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getApplication().getColor(R.color.colorBlackOpa10));

        closeButton = findViewById(R.id.tnk_full_native_ad_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.IS_AD_POPUP_CLOSE = true;
                finish();
            }
        });

        // The listener must be set before load() so the result callbacks reach it.
        NativeAdItem item = new NativeAdItem(this, "인하우스 팝업공지");
        item.setListener(new AdListener() {
            @Override
            public void onLoad(AdItem adItem) {
                NativeAdItem item = (NativeAdItem) adItem;
                showNativeAd(item);
            }

            @Override
            public void onError(AdItem adItem, AdError error) {
                // A failed load closes the popup without showing anything.
                finish();
                super.onError(adItem, error);
            }
        });
        item.load();
    }

    private void showNativeAd(NativeAdItem item) {
        // If the item is null or not loaded, nothing is attached and only the close button
        // remains.
        if (item != null && item.isLoaded()) {

            ViewGroup container = findViewById(R.id.tnk_full_native_ad_container);
            // Clears earlier children so a repeated load does not stack ad views.
            container.removeAllViews();

            // 위쪽 모서리만 둥글게 (아래쪽은 뷰 밖으로 밀어냄)
            container.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    final int cornerRadius = 48;
                    // For a 1000x600 view this is the rect 0,0 to 1000,648 with radius 48, so the
                    // bottom corners fall outside the view and only the top ones show.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + cornerRadius, cornerRadius);
                }
            });
            // The outline only clips children once clipping is enabled.
            container.setClipToOutline(true);

            // 데이터 보여주기
            ViewGroup adView = (ViewGroup) View.inflate(this, R.layout.activity_notice_popup_bottom_ad_item, container);
            // With a root given, View.inflate adds the layout to container and returns container,
            // so adView is the container itself.
            NativeViewBinder viewBinder = new NativeViewBinder(R.id.tnk_full_native_ad_content);
            viewBinder.addClickView(R.id.tnk_full_native_ad_content);
            item.attach(adView, viewBinder);
        }
    }
}
