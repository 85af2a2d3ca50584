/*
 * Shows an explanation screen before sending the user to one of several offerwall SDKs, chosen by
 * the type string passed through newIntent. The type "FYBER" skips the screen and opens
 * SaveUpMissioncNoticeActivity. "CHECK_FYBER" shows extra sections and replaces the texts with
 * notices about advertising-id restrictions. The complete button hands off by type: "PIN_CRUX" to
 * the Eltetec activity, "NAS" to NStationActivity, "TNK" to the Tnk offerwall, and "CHECK_FYBER"
 * just closes. Each hand-off finishes this activity; the NAS and TNK hand-offs happen only when a
 * non-blank user id is logged in, and otherwise the tap does nothing.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Activity.CommonWebView.CommonWebViewActivity;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.R;
import com.mitetix.nstation.NStation;
import com.mitetix.nstation.ui.activity.NStationActivity;
import com.tnkfactory.ad.TnkAdConfig;
import com.tnkfactory.ad.TnkOfferwall;

import kr.ive.offerwall_sdk.IveOfferwall;
import kr.ive.offerwall_sdk.IveOfferwallStyle;

public class SaveUpInstallInfoActivity extends BaseActivity {
    /**
     * Intent extra key under which newIntent stores the type that onCreate reads back into mType.
     */
    private static final String SAVE_UP_INSTALL_TYPE = "SAVE_UP_INSTALL_TYPE";
    // Type check variable
    private String mType;
    // View
    private Button mDetail;
    private Button mComplete;
    private Button mCancel;
    private TextView mFirstTextview;
    private TextView mNormalSecondTextView;
    private TextView mCSecondTextView;
    private LinearLayout mCThirdCoverView;
    private LinearLayout mCForthCoverView;
    private TextView mThirdTextView;
    private TextView mForthTextView;
    private TnkOfferwall tnkOfferwall;
    public static Intent newIntent(Context packageContext, String type) {
        Intent intent = new Intent(packageContext, SaveUpInstallInfoActivity.class);
        intent.putExtra(SAVE_UP_INSTALL_TYPE, type);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_up_install_info);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getApplication().getColor(R.color.colorBlackOpa70));
        // mType drives every branch below; a type matching none of the checked strings keeps the
        // default layout and makes the complete button do nothing.
        this.mType = getIntent().getStringExtra(SAVE_UP_INSTALL_TYPE);

        // The FYBER type never shows this screen: it opens the mission notice, finishes so that
        // back does not return here, and returns before any view is bound.
        if ( mType.equals("FYBER") ) {
            startActivity(SaveUpMissioncNoticeActivity.newIntent(getApplicationContext()));
            finish();
            return;
        }

        this.mDetail = (Button) findViewById(R.id.saveup_install_detail);
        // OR-ing the underline flag into the current paint flags underlines the detail link and
        // keeps the flags the layout already set.
        this.mDetail.setPaintFlags(this.mDetail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        this.mComplete = (Button) findViewById(R.id.saveup_install_complete);
        this.mCancel = (Button) findViewById(R.id.saveup_install_cancel);
        this.mNormalSecondTextView = (TextView) findViewById(R.id.saveup_install_normal_second);
        this.mCSecondTextView = (TextView) findViewById(R.id.saveup_install_c_second);
        this.mCThirdCoverView = (LinearLayout)findViewById(R.id.saveup_install_c_third_cover);
        this.mCForthCoverView = (LinearLayout) findViewById(R.id.saveup_install_forth_cover);
        this.mFirstTextview = (TextView) findViewById(R.id.saveup_install_first_text);
        this.mThirdTextView = (TextView) findViewById(R.id.saveup_install_third_text);
        this.mForthTextView = (TextView) findViewById(R.id.saveup_install_forth_text);

        if(mType.equals("FYBER")){
            mNormalSecondTextView.setVisibility(View.GONE);
            mCSecondTextView.setVisibility(View.VISIBLE);
            mCThirdCoverView.setVisibility(View.VISIBLE);
        }

        // For CHECK_FYBER the third and fourth sections are shown and all texts are replaced; the
        // second section keeps the normal text view, which now gives the steps for lifting the ad
        // id block.
        if(mType.equals("CHECK_FYBER")){
            mCThirdCoverView.setVisibility(View.VISIBLE);
            mCForthCoverView.setVisibility(View.VISIBLE);
            mFirstTextview.setText("미션참여를 위한 광고아이디(adid) 미획득 상태 혹은 부정사용으로 인해 사용이 제한됩니다.");
            mNormalSecondTextView.setText("광고아이디 미획득 상태 차단 해제 방법\n" +
                    "설정 -> Google 설정 -> 광고 -> '광고 개인 최적화 선택 해제' 끄기");
            mThirdTextView.setText("광고아이디를 중간에 재설정하시거나 차단 설정을 변경하시는 경우 또는 참여 도중 기기를 변경하는 경우 보상지급이 제외됩니다.");
            mForthTextView.setText("이외 타앱에서의 참여, 과거 설치이력, 앱 재설치, 다중계정, 보안폴더 우회, VPN사용 등의 사용자 부정 의도 및 착오에 의한 부분도 추적 및 반영되어 최종 보상 지급이 제외됩니다.");
        }

        this.mDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail link opens an FAQ page in CommonWebViewActivity, titled with the faq
                // string.
                startActivity(CommonWebViewActivity.newIntent(getApplicationContext(), getString(R.string.faq), "http://app.example/xe/index.php?mid=app_faq&document_srl=256" ,false));
            }
        });

        this.mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are separate ifs rather than else-if, but the type strings are distinct,
                // so at most one branch runs per tap.
                if(mType.equals("PIN_CRUX")){
                    initElteTec();
                }
                if(mType.equals("NAS")){
                    initNas();
                }
                if(mType.equals("TNK")){
                    goTnk();
                }
                if (mType.equals("CHECK_FYBER")){
                    finish();
                }
            }
        });

        this.mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**************************************
     OFFER WALL
     ***************************************/
    //ive
    private void showIveOffWall () {
        // Opens the Ive offerwall for the logged-in user with the style from makeStyle, then
        // finishes this screen; with a null or blank user id nothing happens.
        if(LoginUtil.build().getUserId() != null && !LoginUtil.build().getUserId().trim().isEmpty() && !LoginUtil.build().getUserId().trim().equals("") ){
            IveOfferwall.openActivity(this, new IveOfferwall.UserData(LoginUtil.build().getUserId()), makeStyle());
            finish();
        }
    }



    //Eltetec
    private void initElteTec() {
        // No user id check is done here, because the Eltetec activity checks the id itself on
        // create.
        startActivity(SaveUpInstallEltetecOfferwallActivity.newIntent(this));
        // Finishing after the launch means backing out of the Eltetec screen skips past this info
        // screen.
        finish();
    }
    private IveOfferwallStyle makeStyle() {
        IveOfferwallStyle iveStyle = new IveOfferwallStyle();
        // Each color is registered under a style key string of the Ive SDK; fixed colors are
        // parsed from hex strings, and the others come from app color resources.
        iveStyle.setColor("kr.ive.offerwall_sdk.style.status_bar", Color.parseColor("#ffd0cf"));
        iveStyle.setColor("kr.ive.offerwall_sdk.style.tool_bar_bg", ContextCompat.getColor(getApplicationContext(), R.color.colorIveTitleBG));
        iveStyle.setColor("kr.ive.offerwall_sdk.style.tool_bar_text", ContextCompat.getColor(getApplicationContext(), R.color.colorIveTitle));
        iveStyle.setColor("kr.ive.offerwall_sdk.style.button_bg", Color.parseColor("#ff31aa"));
        iveStyle.setColor("kr.ive.offerwall_sdk.style.button_text", ContextCompat.getColor(getApplicationContext(), android.R.color.white));
        iveStyle.setColor("kr.ive.offerwall_sdk.style.accent_text", Color.parseColor("#ff31aa"));
        iveStyle.setType("NORMAL");
        return iveStyle;
    }


    /**************************************
    NAS
     ***************************************/
    private void initNas() {
        // Same non-blank user id check as the other offerwalls; when it fails the screen stays
        // open and the tap has no effect.
        if(LoginUtil.build().getUserId() != null && !LoginUtil.build().getUserId().trim().isEmpty() && !LoginUtil.build().getUserId().trim().equals("") ){
            // NStation.init receives the logged-in user id immediately before NStationActivity is
            // started.
            NStation.init(this, 1026, 10109,-1, LoginUtil.build().getUserId());
            Intent intent = new Intent(this, NStationActivity.class);
            startActivity(intent);
            finish();
        }
    }
    /**************************************
    TNK
     ***************************************/
    private void goTnk() {
        // With a null or blank user id no Tnk offerwall object is created and this screen stays
        // open.
        if(LoginUtil.build().getUserId() != null && !LoginUtil.build().getUserId().trim().isEmpty() && !LoginUtil.build().getUserId().trim().equals("") ){
            //포인트 단위 사용 설정
            TnkAdConfig config = new TnkAdConfig();
            config.setUsePointUnit(true);

            //오퍼월 객체 생성
            tnkOfferwall = new TnkOfferwall(this);
            //사용자 아이디 설정
            tnkOfferwall.setUserName(LoginUtil.build().getUserId());
            //COPPA 설정 해제
            tnkOfferwall.setCOPPA(false);
            //오퍼월 액티비티 시작하기
            tnkOfferwall.startOfferwallActivity(this);
            // This screen closes once the Tnk offerwall activity has been started, so pressing
            // back there does not return to it.
            finish();
        }
    }
}
