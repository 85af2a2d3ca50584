/*
 * Shows the permission guide once and then hands off to MainActivity. The complete button and the
 * system back gesture both go through backLogic, which records in shared preferences that the
 * guide was seen and replaces this screen with the main one.
 */
package com.lanvoro.android.fanadvertise;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Common.Util.FADSharedPreferenceUtil;

/******************************************************************************************
 ** 처음 시작할때 권한에 대한 사용 가이드를 보여주는 액티비티 입니다.
 ******************************************************************************************/
public class AccessGuideActivity extends BaseActivity {

    private ImageView mCompleteButton;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, AccessGuideActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_guide);

        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);

        mCompleteButton = findViewById(R.id.access_guide_button);
        mCompleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backLogic();
            }
        });

        // This enabled callback replaces the default back handling, so pressing back also records
        // the flag and opens MainActivity instead of only finishing.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                backLogic();
            }
        });
    }

    /**
     * Either exit path ends up here. The preference write runs on a separate thread and is not
     * awaited, so MainActivity starts without waiting for the flag to be saved.
     */
    void backLogic() {
        new Thread(
                ()->{
                    FADSharedPreferenceUtil.build("FAD_SHARED")
                            .putBoolean("FAD_ACCESS_GUIDE", true);//접근 가이드 확인 여부를 공유 저장소에 저장합니다.

                }
        ).start();

        Intent intent = new Intent(AccessGuideActivity.this, MainActivity.class);
        startActivity(intent);
        // Removes the guide from the back stack, so back from MainActivity does not return here.
        finish();
    }

}
