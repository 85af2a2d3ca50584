/*
 * Shows a native ad from the ad SDK as a bottom popup in an edge-to-edge window, and logs events
 * through FADFirebaseUtil when the ad is shown, clicked or fails. onCreate sets up the window and
 * the close button, then starts the load. The listener's onLoad hands the ad to showNativeAd,
 * which inflates the ad layout into the rounded container and binds it. Each of the three ways
 * this screen closes itself (back, close button, load error) first sets the static
 * MainActivity.IS_AD_POPUP_CLOSE to true.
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

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Common.Util.FADFirebaseUtil;
import com.lanvoro.android.fanadvertise.MainActivity;
import com.lanvoro.android.fanadvertise.R;
import com.tnkfactory.ad.AdError;
import com.tnkfactory.ad.AdItem;
import com.tnkfactory.ad.AdListener;
import com.tnkfactory.ad.NativeAdItem;
import com.tnkfactory.ad.NativeViewBinder;

import java.util.HashMap;

public class NoticeTNKPopupBottomAdActivity extends BaseActivity {
    private ImageButton closeButton;

    @Override
    public void onBackPressed() {
        // The flag is set before the superclass handles back, so it is already true when the
        // screen goes away.
        MainActivity.IS_AD_POPUP_CLOSE = true;
        super.onBackPressed();
    }

    public static Intent newIntent(Context packageContext) {
        return new Intent(packageContext, NoticeTNKPopupBottomAdActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notice_popup_bottom_ad);

        FADFirebaseUtil.sendEvent("duckad_main_tnk_popup", new HashMap<>());

        View view = getWindow().getDecorView();
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        getWindow().setStatusBarColor(getApplication().getColor(R.color.colorBlackOpa10));

        // Pads the content root by the system bar insets on all four sides, so the popup stays
        // clear of the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content),(view_, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

            view_.setPadding(systemBars.left,systemBars.top,systemBars.right, systemBars.bottom);

            return insets;
        });

        closeButton = (ImageButton) findViewById(R.id.tnk_full_native_ad_close_button);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.IS_AD_POPUP_CLOSE = true;
                finish();
            }
        });

        // 로딩할 광고 객체 생성
        NativeAdItem adItem = new NativeAdItem(this, "인하우스 팝업공지");

        // A load shows the ad and a click logs an event. An error logs, sets the close flag and
        // finishes, so the user is not left with an empty popup.
        AdListener adListener = new AdListener()
        {
            @Override
            public void onLoad(AdItem ad)
            {
                showNativeAd((NativeAdItem)ad);	// 광고가 로드 되었을 때, 표시함수 호출
            }

            @Override
            public void onClick(AdItem ad) {
                FADFirebaseUtil.sendEvent("duckad_main_tnk_popup_click", new HashMap<>());
                super.onClick(ad);
            }

            @Override
            public void onError(AdItem ad, AdError error)
            {
                FADFirebaseUtil.sendEvent("duckad_main_tnk_fail", new HashMap<>());
                MainActivity.IS_AD_POPUP_CLOSE = true;
                finish();
                super.onError(ad, error);
            }
        };

        // The listener is attached before load() so that it receives the result of this load.
        adItem.setListener(adListener);

        adItem.load();
    }

    private void showNativeAd(NativeAdItem adItem) {
        // Guards against a null or not-yet-loaded item; in that case the container keeps whatever
        // it already shows.
        if(adItem != null && adItem.isLoaded()) {
            ViewGroup container = findViewById(R.id.tnk_full_native_ad_container);
            container.removeAllViews();
            container.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The rectangle extends 48 px below the view. With a 48 px radius, the bottom
                    // corners fall outside the visible area, so only the top corners are clipped
                    // round.
                    outline.setRoundRect(0,0,view.getWidth(),view.getHeight() + 48,48);
                }

            });
            container.setClipToOutline(true);
            // With the container as root, View.inflate attaches the item layout to it and returns
            // the container itself, so the cast and reassignment still refer to the same group.
            container = (ViewGroup) View.inflate(this
                        , R.layout.activity_notice_popup_bottom_ad_item
                        , container);

            // Makes the ad content view both the bound root and the clickable region that is
            // registered when the ad is attached.
            NativeViewBinder viewBinder = new NativeViewBinder(R.id.tnk_full_native_ad_content);
            viewBinder.addClickView(R.id.tnk_full_native_ad_content);

            adItem.attach(container, viewBinder);
        }
    }
}
