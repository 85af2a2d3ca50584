package com.lanvoro.android.fanadvertise;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvoro.android.fanadvertise.Common.Util.FADSharedPreferenceUtil;

/**
 * The launcher: the access guide on the first start (until FAD_ACCESS_GUIDE is set), the main screen after.
 */
public class LauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean guideSeen = FADSharedPreferenceUtil.build(FADSharedPreferenceUtil.FAD_SHARED)
                .getBoolean(FADSharedPreferenceUtil.FAD_ACCESS_GUIDE);
        startActivity(new Intent(this, guideSeen ? MainActivity.class : AccessGuideActivity.class));
        finish();
    }
}
