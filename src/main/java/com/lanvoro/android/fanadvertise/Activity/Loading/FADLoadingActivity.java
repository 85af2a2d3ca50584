/*
 * Full-screen loading screen that ignores the back key and is closed through the static
 * stopLoading, which finishes the most recently created instance, since each onCreate stores
 * itself in a shared static field.
 */
package com.lanvoro.android.fanadvertise.Activity.Loading;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.R;

public class FADLoadingActivity extends BaseActivity {

    /**
     * Overwritten by each onCreate and never cleared, so stopLoading always acts on the latest
     * instance.
     */
    private static Activity mActivity;

    public static Intent newIntent(Context context) {
        return new Intent(context, FADLoadingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fadloading);
        mActivity = this;

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getApplication().getColor(R.color.colorBlackOpa70));
    }

    @Override
    public void onBackPressed() {
        // 로딩 중에는 Back 키 사용불가.
        return;
    }

    /**
     * Does nothing when no instance has been created yet.
     */
    public static void stopLoading() {
        if(mActivity != null) {
            mActivity.finish();
        }
    }

}
