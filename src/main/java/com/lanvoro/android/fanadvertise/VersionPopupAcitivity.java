/*
 * Shows an update notice whose button opens the store URL passed in by the caller. newIntent
 * stores the URL as an extra and onCreate reads it back. Each button press then builds an
 * ACTION_VIEW intent for that URL. When no app can handle the link, a toast reports the failure
 * instead of the activity crashing.
 */
package com.lanvoro.android.fanadvertise;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;

/******************************************************************************************
 ** 버전업데이트 공지 체크 하는 팝업창 입니다.
 ******************************************************************************************/
public class VersionPopupAcitivity extends BaseActivity {
    private static final String VERSION_CHECK_MARKET_URL = "VERSION_CHECK_MARKET_URL";

    private String mMarketUrl;
    private Button mUpdateButton;

    public static Intent newIntent(Context packageContext, String MarketUrl) {
        Intent intent = new Intent(packageContext, VersionPopupAcitivity.class);
        intent.putExtra(VERSION_CHECK_MARKET_URL,MarketUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_popup_acitivity);

        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getApplication().getColor(R.color.colorBlackOpa70));

        // The URL is read once here and parsed only when the button is pressed, so every press
        // opens the same address.
        mMarketUrl = getIntent().getStringExtra(VERSION_CHECK_MARKET_URL);
        mUpdateButton = findViewById(R.id.version_check_button);
        mUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(mMarketUrl));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), getString(R.string.fail_move_google_play), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
