/*
 * Activity whose only work is setting its layout on creation; anything further comes from
 * BaseActivity or the layout itself.
 */
package com.lanvoro.android.fanadvertise.Activity.Login;

import android.os.Bundle;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.R;

public class AuthCodeHandlerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_code_handler);
    }
}
