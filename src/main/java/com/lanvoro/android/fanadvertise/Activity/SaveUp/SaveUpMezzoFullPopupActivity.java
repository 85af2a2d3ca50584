/*
 * Shows a full-screen interstitial ad and tells the caller whether the user watched it long
 * enough. onCreate builds the views and requests the ad. On a "200" success code the ad listener
 * attaches the banner and starts a 15-second countdown. The countdown's onFinish, or a "complete"
 * ad event, sets isCompleteMezzoAD. resultIntent packs that flag into the activity result before
 * the activity finishes by back press, ad click or ad close, and onDestroy stops the timer and
 * releases the ad view.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.R;
import com.mmc.man.AdListener;
import com.mmc.man.data.AdData;
import com.mmc.man.view.AdManView;

public class SaveUpMezzoFullPopupActivity extends BaseActivity {
    /**
     * Created in initInterstitialView; nulled in onDestroy right after its own onDestroy, so it is
     * released only once.
     */
    private AdManView mAdInterstitialView;
    /**
     * Stays null until the ad reports success, which is why every cancel call is guarded by a null
     * check.
     */
    private SaveUpMezzoFullCountdown mFullCountdown;
    private RelativeLayout relativeLayout;
    private TextView mCountDownTextView;
    /**
     * Only the countdown's onFinish sets this to true, so leaving before then returns false.
     */
    private boolean isCompleteMezzoAD = false;
    public static final int MEZZO_FULL_POPUP_ACTIVITY_RESULT = 900;
    public static Intent newIntent(Context context) {
        return new Intent(context, SaveUpMezzoFullPopupActivity.class);
    }

    /**
     * Always sets RESULT_OK, so the caller must read the "FULL_POPUP_COMPLETE" boolean to tell a
     * watched ad from a skipped one. It only stages the result, so it has to run before finish.
     */
    private void resultIntent() {
        Intent data = new Intent();
        data.putExtra("FULL_POPUP_COMPLETE",isCompleteMezzoAD);
        setResult(RESULT_OK,data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling here stops pending onTick calls from writing to the text view after the
        // activity is gone.
        if (mFullCountdown != null) {
            mFullCountdown.cancel();
        }

        if (mAdInterstitialView != null) {
            mAdInterstitialView.onDestroy();
            mAdInterstitialView = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Stages the result before super finishes the activity, so a back press also returns the
        // current completion flag.
        resultIntent();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on first creation.
        AdManView.init(SaveUpMezzoFullPopupActivity.this, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_up_mezzo_full_popup);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        this.getWindow().setStatusBarColor(this.getApplication().getColor(R.color.colorBlackOpa70));
        mCountDownTextView = findViewById(R.id.save_up_mezzo_full_count_down);
        relativeLayout = findViewById(R.id.save_up_mezzo_full_layout);
        // The label drawable is cast to GradientDrawable; setClipToOutline then clips the text
        // view to that shape's outline.
        GradientDrawable shape =  (GradientDrawable) getApplicationContext().getDrawable(R.drawable.save_up_mezzo_full_count_down_label);
        mCountDownTextView.setBackground(shape);
        mCountDownTextView.setClipToOutline(true);
        initInterstitialView();
    }

    private void initInterstitialView() {
        mAdInterstitialView = new AdManView(this);
        String widget_id         = "testInter";
        String sz_cd             = "2";
        String media_cd          = "804206";
        String market_url        = "http://www.storeurl.com";
        String package_nm        = "packagename";
        String app_name          = "appname";

        AdData oAdData = new AdData();
        oAdData.major( widget_id,
                sz_cd,
                Integer.parseInt("1240"),                                            //mediaSeq
                Integer.parseInt("31951"),                                             //szSeq
                Integer.parseInt(media_cd),                                            //matId
                market_url,
                package_nm,
                app_name,
                320,        //deviceWidth
                480);       //deviceHeight
        oAdData.setUserAgeLevel(1);
        oAdData.minor("0", "40", "mezzo", "user@mail.example");
        oAdData.isPermission("1", "1");
        oAdData.setApiModule("0", "0");   // Slot Api를 이용하여 광고를 내부 호출 할 경우 1, 아닌 경우 0
        oAdData.setIsInLayout("1");      // 광고 영역을 레이아웃으로 작업할 경우, 인피드 형태 "0" , 이 외 1

        // Every step after the request runs from these callbacks. Success shows the ad and starts
        // the timer, failure cancels and shows a toast, and events close the popup or mark it
        // complete. The error and permission callbacks do nothing.
        mAdInterstitialView.setData(oAdData, new AdListener()
        {
            @Override
            public void onAdSuccessCode(Object o, String type, String sub_type, String code, String code_message) {
                if ("200".equals(code)) {
                    // 아래의 명령들을 AdSuccess 이벤트를 통해 이루어져야 정상적으로 진행할 수 있음!!!
                    mAdInterstitialView.addBannerView(relativeLayout);
                    // 15000 ms in total with a tick every 1000 ms, giving about fifteen ticks
                    // before onFinish.
                    mFullCountdown = new SaveUpMezzoFullCountdown(15000, 1000);
                    mFullCountdown.start();
                }
            }

            @Override
            public void onAdFailCode(Object o, String type, String sub_type, String code, String code_message) {
                // On failure the activity stays open with no ad and the flag left false; the toast
                // is the only feedback.
                if (mFullCountdown != null) {
                    mFullCountdown.cancel();
                }
                Toast.makeText(SaveUpMezzoFullPopupActivity.this, getString(R.string.mezzo_full_popup_message), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdErrorCode(Object o, String type, String sub_type, String code, String code_message) {
            }

            @Override
            public void onPermissionSetting(Object mTarget, String permission){
            }

            @Override
            public void onAdEvent(Object o, String type, String sub_type, String code, String code_message) {
                // Click and close both end the popup with the flag as it stands, so a click before
                // the countdown ends returns false.
                if ("click".equals(sub_type) || "close".equals(sub_type)) {
                    if (mFullCountdown != null) {
                        mFullCountdown.cancel();
                    }
                    resultIntent();
                    finish();
                }
                if ("complete".equals(sub_type)) {
                    if (mFullCountdown != null) {
                        mFullCountdown.cancel();
                        // Calling onFinish by hand after cancel marks completion at once and shows
                        // the finished label. The activity stays open until a click, close or back
                        // press.
                        mFullCountdown.onFinish();
                    }
                }
            }
        });
        mAdInterstitialView.request(new Handler());
    }

    private class SaveUpMezzoFullCountdown extends CountDownTimer {
        public SaveUpMezzoFullCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Turns remaining time into elapsed seconds. With 12000 ms left, 12000/1000 - 15 = -3,
            // and abs gives 3.
            int count = Math.abs((int)millisUntilFinished  / 1000 - 15);
            mCountDownTextView.setText(count + "");
        }

        @Override
        public void onFinish() {
            mCountDownTextView.setText(getString(R.string.common_get_text));
            isCompleteMezzoAD = true;

        }
    }
}
