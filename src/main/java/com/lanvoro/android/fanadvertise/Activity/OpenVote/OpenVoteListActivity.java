/*
 * Hosts a VoteFragment under a shared top action bar whose title is a localized string and whose
 * back action finishes the screen. The fragment manager is taken in the constructor. onCreate
 * either reuses a fragment the manager restored into the frame, or creates a new one and places it
 * there with a replace transaction. The window uses a white light status bar, and only the top and
 * bottom of the content are padded for the system bars.
 */
package com.lanvoro.android.fanadvertise.Activity.OpenVote;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBar;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBarListener;
import com.lanvoro.android.fanadvertise.Fragment.VoteFragment;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel;

public class OpenVoteListActivity extends BaseActivity {

    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    private VoteFragment mVoteFragment;

    private TopCommonActionBar mTopCommonActionBar;

    public OpenVoteListActivity() {
        mFragmentManager = getSupportFragmentManager();
    }

    public static Intent newIntent(Context packageContext) {
        return new Intent(packageContext, OpenVoteListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_open_vote_list);

        View decor = getWindow().getDecorView();

        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        getWindow().setStatusBarColor(Color.WHITE);

        View contentView = findViewById(android.R.id.content);

        if(contentView != null) {
            ViewCompat.setOnApplyWindowInsetsListener(contentView,(view_, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

                // Horizontal padding is kept from the layout; only top and bottom come from the
                // system bar insets.
                view_.setPadding(view_.getPaddingLeft(),systemBars.top,view_.getPaddingRight(), systemBars.bottom);

                return insets;
            });
        }

        // Created before setFrag, which needs this instance for replace. A restored instance is reused.
        mVoteFragment = (VoteFragment) mFragmentManager.findFragmentById(R.id.open_vote_list_frame);
        // When the activity is recreated, the manager already holds the fragment in the frame.
        // isNewFragment is then false, and no second transaction runs.
        boolean isNewFragment = mVoteFragment == null;
        if (isNewFragment) {
            mVoteFragment = VoteFragment.newInstance();
        }

        mTopCommonActionBar = (TopCommonActionBar) findViewById(R.id.open_vote_list_activity_top_actionbar);

        initView();
        if (isNewFragment) {
            setFrag();
        }
    }

    private void initView() {
        // The title is read through a localized context from FADUtil rather than from the
        // activity's own resources.
        Context localContext = FADUtil.getLocalizedContext(getApplicationContext());

        mTopCommonActionBar.setActionBarViewModel(new TopCommonActionBarViewModel(
                localContext.getString(R.string.main_open_vote_button)
                , new TopCommonActionBarListener() {
            @Override
            public void doBack() {
                finish();
            }
        }));
    }

    private void setFrag() {
        mFragmentTransaction = mFragmentManager.beginTransaction();

        mFragmentTransaction.replace(R.id.open_vote_list_frame,mVoteFragment);
        // Allowing state loss means the commit does not throw if state was already saved, but in
        // that case the transaction can be dropped.
        mFragmentTransaction.commitAllowingStateLoss();
    }
}
