/*
 * A two-button notice. The start button launches the IveOfferwall activity with the logged-in user
 * id and a default IveOfferwallStyle, then finishes. Because the notice finishes right after
 * launching, backing out of the offerwall returns to the screen under the notice. Cancel only
 * finishes.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.R;

import kr.ive.offerwall_sdk.IveOfferwall;
import kr.ive.offerwall_sdk.IveOfferwallStyle;

/**
 * Notice shown before mission C (the offerwall of the third mission tile). Start opens the
 * offerwall for the logged-in user and closes the notice; cancel only closes it.
 */
public class SaveUpMissioncNoticeActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, SaveUpMissioncNoticeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_up_missionc_notice);

        Button completeButton = findViewById(R.id.save_up_missionc_notice_complete);
        Button cancelButton = findViewById(R.id.save_up_missionc_notice_cancel);

        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is read from LoginUtil at tap time, not when the notice opens, so it
                // reflects whoever is logged in at that moment.
                IveOfferwall.openActivity(SaveUpMissioncNoticeActivity.this, new IveOfferwall.UserData(LoginUtil.build().getUserId()), new IveOfferwallStyle());
                // finish follows the launch, so the notice is off the back stack by the time the
                // offerwall is shown.
                finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
