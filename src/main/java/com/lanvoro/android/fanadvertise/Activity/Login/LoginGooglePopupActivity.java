/*
 * A three-button screen whose only output is its result code. Login and add each set a
 * LoginActivity constant as the result and finish. Cancel finishes without setting one, so the
 * caller receives the platform default, RESULT_CANCELED.
 */
package com.lanvoro.android.fanadvertise.Activity.Login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.R;

/**
 * Popup opened by LoginActivity's Google button. It returns CLICK_GOOGLE_LOGIN to log in with a
 * Google account, or CLICK_GOOGLE_ADD to add one to the device first; cancel returns neither.
 */
public class LoginGooglePopupActivity extends BaseActivity {

    /**
     * The intent carries no extras. The caller has to start it for a result, because the choice
     * comes back only as the result code.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, LoginGooglePopupActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_google_popup);

        Button loginButton = findViewById(R.id.login_google_popup_login_button);
        Button addButton = findViewById(R.id.login_google_popup_add_button);
        Button cancelButton = findViewById(R.id.login_google_popup_cancel_button);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No data intent is attached, so the caller tells the two choices apart by
                // comparing resultCode against the LoginActivity constants alone.
                setResult(LoginActivity.CLICK_GOOGLE_LOGIN);
                finish();
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(LoginActivity.CLICK_GOOGLE_ADD);
                finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves RESULT_CANCELED, which matches neither
                // CLICK_GOOGLE_LOGIN nor CLICK_GOOGLE_ADD.
                finish();
            }
        });
    }
}
