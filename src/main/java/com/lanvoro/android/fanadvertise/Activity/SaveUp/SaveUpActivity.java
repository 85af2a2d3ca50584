/*
 * Shows the save-up screen: a white status bar with dark icons, a top bar whose back action closes
 * the activity, and one SaveUpNewFragment in the save_up_list_frame container. onCreate reuses a
 * fragment the fragment manager restored. Otherwise it places the prebuilt fragment only when the
 * permission check passes, and onRequestPermissionsResult places it later once the permission
 * helper reports completion. Both paths go through setFrag, which uses the shared fragment manager
 * field.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Common.Util.FADPermissionCheckResultListener;
import com.lanvoro.android.fanadvertise.Common.Util.FADPermissionCheckUtil;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBar;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBarListener;
import com.lanvoro.android.fanadvertise.Fragment.SaveUpNewFragment;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel;

public class SaveUpActivity extends BaseActivity {    
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, SaveUpActivity.class);
        return intent;
    }

    /**
     * The fragment is created once, when the activity object is constructed and before onCreate
     * runs. A restored instance replaces it in onCreate. Every setFrag call reuses it.
     */
    private SaveUpNewFragment mSaveUpFragment = SaveUpNewFragment.Companion.newIntent(this);
    private TopCommonActionBar mTopCommonActionBar;

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_up);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);

        View rootView = findViewById(android.R.id.content);
        if (rootView != null) {
            // Sets top and bottom padding from the system bar insets and keeps the existing left
            // and right padding. The insets are returned unconsumed, so child views still receive
            // them.
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(v.getPaddingLeft(), systemBars.top, v.getPaddingRight(), systemBars.bottom);
                return insets;
            });
        }

        mTopCommonActionBar = findViewById(R.id.save_up_top_action_bar);
        initTopBar();

        // A restored instance is reused.
        SaveUpNewFragment restoredFragment = (SaveUpNewFragment) mFragmentManager.findFragmentById(R.id.save_up_list_frame);
        if (restoredFragment != null) {
            mSaveUpFragment = restoredFragment;
        }

        // The null check on restoredFragment stops setFrag from swapping the restored fragment for
        // the fresh instance, which would throw away its restored state.
        if (FADPermissionCheckUtil.checkPermission(this) && restoredFragment == null) {
            setFrag();
        }
    }



    /**
     * Field initializers run during construction, so this is set before onCreate reads it to look
     * up a restored fragment.
     */
    private FragmentManager mFragmentManager = getSupportFragmentManager();
    private FragmentTransaction mFragmentTransaction;

    private void setFrag() {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.save_up_list_frame, mSaveUpFragment);
        // commitAllowingStateLoss lets setFrag run from the permission callback even after state
        // has been saved; the cost is that the change may be lost if the activity is later
        // restored.
        mFragmentTransaction.commitAllowingStateLoss();
    }

    private void initTopBar() {
        mTopCommonActionBar.setActionBarViewModel(new TopCommonActionBarViewModel(getString(R.string.main_user_info_vote_button), new TopCommonActionBarListener() {
            @Override
            public void doBack() {
                finish();
            }
        }));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        FADPermissionCheckUtil.permissionResult(this, requestCode, permissions, grantResults, new FADPermissionCheckResultListener() {
            @Override
            public void complete() {
                setFrag();
            }

            @Override
            public void notComplete() {
                // A denied permission leaves the container empty, so only the top bar is shown.
                return;
            }
        });
    }
}
