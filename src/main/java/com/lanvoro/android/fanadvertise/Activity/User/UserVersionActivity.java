/*
 * Shows the installed app version and whether an update is required, with a button that opens a
 * store link. Each onResume calls getVersionAPI, which fetches app info through FADNetworkManager;
 * a code "200" reply is stored in mAppInfoModel, and setVersionText then refreshes the texts and
 * the button. The update check passes StaticValueUtil.getApiAppVersion to FADUtil.isForceUpdate,
 * while the stored model supplies only the store URL. Android runs onCreate before the first
 * onResume, so the views are bound before any reply arrives.
 */
package com.lanvoro.android.fanadvertise.Activity.User;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Common.Model.AppInfo.FADAppInfoModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.StaticValueUtil;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBar;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBarListener;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserVersionActivity extends BaseActivity {

    private TopCommonActionBar mTopCommonActionBar;
    private TextView mVersionTextView;
    private TextView mDescriptionVersionTextView;
    private Button mUpdateButton;
    /**
     * Holds the last app info reply with code "200". It stays null until such a reply arrives,
     * which the update button checks.
     */
    private FADAppInfoModel mAppInfoModel;

    public static Intent newIntent(Context packageContext) {
        Intent intent = new Intent(packageContext, UserVersionActivity.class);
        return intent;
    }

    /**
     * Fetching here, and not only in onCreate, refreshes the version info each time the screen
     * returns to view, such as coming back from the store.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getVersionAPI();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_version);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);
        // Pad the content view for the system bar insets
        View rootView = findViewById(android.R.id.content);
        if (rootView != null) {
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
                androidx.core.graphics.Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(v.getPaddingLeft(), systemBars.top, v.getPaddingRight(), systemBars.bottom);
                return insets;
            });
        }

        mTopCommonActionBar = (TopCommonActionBar)findViewById(R.id.user_version_top);
        mVersionTextView = (TextView)findViewById(R.id.user_version_text_view);
        mDescriptionVersionTextView = (TextView)findViewById(R.id.user_version_description_text_view);
        mUpdateButton = (Button)findViewById(R.id.user_version_update_button);
        setTopActionBar();
    }

    /**
     * A missing body, a code other than "200" or a failed call leaves the texts as they were;
     * before the first success, that is the layout's own content.
     */
    private void getVersionAPI() {

        FADNetworkManager manager = new FADNetworkManager();
        manager.getAppInfo(new Callback<FADAppInfoModel>() {
            @Override
            public void onResponse(Call<FADAppInfoModel> call, Response<FADAppInfoModel> response) {
                FADAppInfoModel model = response.body();
                if (model == null) return;

                if (model.getCode().equals("200")) {
                    setAppInfoModel(model);
                }
            }

            @Override
            public void onFailure(Call<FADAppInfoModel> call, Throwable t) {

            }
        });
    }

    private void setAppInfoModel(FADAppInfoModel model) {
        mAppInfoModel = model;
        setVersionText();
    }

    private void setTopActionBar() {
        TopCommonActionBarViewModel viewModel = new TopCommonActionBarViewModel(getString(R.string.common_version_info), new TopCommonActionBarListener() {
            @Override
            public void doBack() {
                finish();
            }
        });

        mTopCommonActionBar.setActionBarViewModel(viewModel);
    }

    /**
     * The installed version always comes from StaticValueUtil.getAppVersion, whatever the reply
     * contained.
     */
    private void setVersionText() {
        mVersionTextView.setText(StaticValueUtil.getAppVersion());

        // When isForceUpdate returns true, the format string is filled with the installed version
        // first and the API version second, and the button is shown. Otherwise the up-to-date
        // message appears and the button is set GONE, so it takes no space.
        if (FADUtil.isForceUpdate(StaticValueUtil.getApiAppVersion())) {
            mDescriptionVersionTextView.setText(String.format(getString(R.string.require_version_message), StaticValueUtil.getAppVersion(), StaticValueUtil.getApiAppVersion()));
            mUpdateButton.setVisibility(View.VISIBLE);
        } else {
            mDescriptionVersionTextView.setText(getString(R.string.common_recent_version_message));
            mUpdateButton.setVisibility(View.GONE);
        }

        // Each successful fetch sets a new listener that replaces the previous one; the listener
        // reads mAppInfoModel at tap time.
        mUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These three checks make a tap do nothing when there is no app info, no app list,
                // or an empty list.
                if (mAppInfoModel == null) return;
                if (mAppInfoModel.getApplist() == null) return;
                if (mAppInfoModel.getApplist().size() <= 0) return;

                // Only the first entry of the app list supplies the store link.
                String marketUrl = mAppInfoModel.getApplist().get(0).getMarketUrl();

                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                marketIntent.setData(Uri.parse(marketUrl));

                // startActivity throws ActivityNotFoundException when no installed app can open
                // the URI; the catch turns that into a toast.
                try {
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), getString(R.string.fail_move_google_play), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
