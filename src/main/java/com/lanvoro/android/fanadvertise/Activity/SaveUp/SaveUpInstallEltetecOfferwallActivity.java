/*
 * Hosts an EltetecOfferwall view for the logged-in user inside this activity, under a
 * TopCommonActionBar whose back action finishes the screen. onCreate pads the content view for the
 * system bars and closes at once when no user id is set. Otherwise it initialises the offerwall
 * singleton with that id, applies its options and adds the view it builds to the container. The
 * SDK's close and permission-denied callbacks also finish the activity. After the first pause,
 * each resume refreshes the offerwall, and onDestroy releases its view.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBar;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBarListener;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel;
import com.eltetec.offerwall.EltetecOfferwall;
import com.eltetec.offerwall.ui.common.impl.EltetecCloseImpl;

/**
 * Hosts the Eltetec offerwall view inside this activity, below the common action bar.
 */
public class SaveUpInstallEltetecOfferwallActivity extends BaseActivity {
    private LinearLayoutCompat container;
    private EltetecOfferwall offerwall;
    private TopCommonActionBar topCommonActionBar;

    public static Intent newIntent(Context packageContext) {
        Intent intent = new Intent(packageContext, SaveUpInstallEltetecOfferwallActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_up_install_eltetec_offerwall);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);
        View main = findViewById(android.R.id.content);
        if (main != null) {
            ViewCompat.setOnApplyWindowInsetsListener(main, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Both the top and bottom system bar insets go to the content root, so the status
                // bar and the navigation bar never cover the action bar or the offerwall.
                v.setPadding(v.getPaddingLeft(), systemBars.top, v.getPaddingRight(), systemBars.bottom);
                return insets;
            });
        }

        this.container = (LinearLayoutCompat) findViewById(R.id.eltetec_container);
        this.topCommonActionBar = (TopCommonActionBar) findViewById(R.id.eltetec_container_top_action_bar);

        // A null, empty or whitespace-only user id finishes the activity before init, so the
        // offerwall is never set up without a user; the return skips the rest of onCreate.
        if ( LoginUtil.build().getUserId() != null && !LoginUtil.build().getUserId().trim().isEmpty() && !LoginUtil.build().getUserId().trim().equals("") ) {
        }else {
            finish();
            return;
        }

        this.offerwall = EltetecOfferwall.getInstance();
        // init has to run before offerwallView, which sets options on this same instance and
        // builds the view from it.
        this.offerwall.init(this, "911937", LoginUtil.build().getUserId());

        offerwallView();

        topCommonActionBar.setActionBarViewModel(new TopCommonActionBarViewModel(getString(R.string.ive_sdk_offerwall_title), new TopCommonActionBarListener() {
            @Override
            public void doBack() {
                finish();
            }
        }));

    }

    /**
     * These options have to be set before getEltetecOfferwallView builds the view, which is why
     * offerwallView calls this first.
     */
    private void offerwallOption() {
        offerwall.setEnableTab(true);
        offerwall.setEnableScrollTopButton(true);
        offerwall.setAdDetail(true);
        offerwall.setDisableCPS(false);
        offerwall.setOfferwallUnity(false);
        offerwall.setDarkMode(0);
        offerwall.setOfferwallType(3);
        offerwall.setOrientationLandscape(true);
    }

    private void offerwallView() {
        // 옵션세팅
        offerwallOption();
        View offerwallView = offerwall.getEltetecOfferwallView(
                SaveUpInstallEltetecOfferwallActivity.this,
                new EltetecCloseImpl() {
                    @Override
                    public void onPermissionDenied() {
                        // 데이터 사용자 퍼미션 확인하지 않음
                        finish();
                    }
                    @Override
                    public void onClose() {
                        // user 콘텐츠 종료
                        finish();
                    }
                    @Override
                    public void onAction() {
                    }
                });
        // The built view goes into the container below the action bar; onCreate binds container
        // with findViewById before this method runs.
        container.addView(offerwallView);
    }
    
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after the super call drops everything it stored, so a recreated activity gets
        // an empty bundle instead of restored view state.
        outState.clear();
    }

    /**
     * Set on the first pause and not reset anywhere in this class, so the first resume skips the
     * refresh and every resume after a pause refreshes.
     */
    private boolean isPaused = false; // 일시정지 상태 추적 변수
    @Override
    protected void onResume() {
        super.onResume();
        // 화면이 돌아오면 갱신이 필요한지 확인
        if (isPaused) {
            offerwall.refreshOfferwall();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // 일시정지 상태 업데이트
        isPaused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // offerwall stays null when onCreate finished early for a missing user id, hence the check
        // before destroyView.
        if (offerwall != null) {
            offerwall.destroyView();
        }
    }
}
