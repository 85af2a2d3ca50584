/*
 * Shows a daily attendance bonus board. On creation it fetches bonus data once and fills six rows
 * of five days each from entries 0 to 29 of the bonus list, marking each day that also appears in
 * the vote list. It also loads a rolling text built from the top list. isCompleteSave is set in
 * the response callback before setDailyBonusModel runs; when it is true, the latest vote entry
 * opens SaveUpSuccessActivity. Leaving through the back button or the top bar's back action
 * returns a result carrying OPEN_INTERSTITIAL set to true.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Common.Model.Bonus.FADDailyBonusListModel;
import com.lanvoro.android.fanadvertise.Common.Model.Bonus.FADDailyBonusModel;
import com.lanvoro.android.fanadvertise.Common.Model.Bonus.FADDailyBonusTopListModel;
import com.lanvoro.android.fanadvertise.Common.Model.Bonus.FADDailyBonusVoteListModel;
import com.lanvoro.android.fanadvertise.Common.Model.Bonus.SaveUpDailyBonusModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.AutoScrollingText;
import com.lanvoro.android.fanadvertise.Common.View.SaveUpDailyBonusViewFirstLine;
import com.lanvoro.android.fanadvertise.Common.View.SaveUpDailyBonusViewFiveLine;
import com.lanvoro.android.fanadvertise.Common.View.SaveUpDailyBonusViewFourLine;
import com.lanvoro.android.fanadvertise.Common.View.SaveUpDailyBonusViewSecondLine;
import com.lanvoro.android.fanadvertise.Common.View.SaveUpDailyBonusViewSixLine;
import com.lanvoro.android.fanadvertise.Common.View.SaveUpDailyBonusViewThreeLine;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBar;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBarListener;
import com.lanvoro.android.fanadvertise.Fragment.SaveUpNewFragment;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveUpDailyBonusActivity extends BaseActivity {
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, SaveUpDailyBonusActivity.class);
        return intent;
    }

    private TopCommonActionBar mTopCommonActionBar;
    private AutoScrollingText mAutoScrollingText;
    private SaveUpDailyBonusViewFirstLine mFirstLine;
    private SaveUpDailyBonusViewSecondLine mSecondLine;
    private SaveUpDailyBonusViewThreeLine mThreeLine;
    private SaveUpDailyBonusViewFourLine mFourLine;
    private SaveUpDailyBonusViewFiveLine mFiveLine;
    private SaveUpDailyBonusViewSixLine mSixLine;

    private FADDailyBonusModel mDailyBonusModel;

    private boolean isCompleteSave = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the gold bar colour is applied again each time the screen comes
        // back to the front.
        mTopCommonActionBar.setBackGroundColor(getColor(R.color.colorGold2));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_up_daily_bonus);
        // FLAG_LAYOUT_NO_LIMITS lets the layout draw under the transparent status bar. The two
        // insets listeners below then add back the padding needed to clear the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        mTopCommonActionBar = findViewById(R.id.save_up_bonus_top_action_bar);
        mAutoScrollingText = findViewById(R.id.autoScrollingText);

        mFirstLine = findViewById(R.id.save_up_daily_first);
        mSecondLine = findViewById(R.id.save_up_daily_second);
        mThreeLine = findViewById(R.id.save_up_daily_three);
        mFourLine = findViewById(R.id.save_up_daily_four);
        mFiveLine = findViewById(R.id.save_up_daily_five);
        mSixLine = findViewById(R.id.save_up_daily_six);

        // Pads the action bar's top by the status bar height. Returning CONSUMED stops the insets
        // from reaching the action bar's children.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.save_up_bonus_top_action_bar), (v, insets) -> {
            Insets statusInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            int statusHeight = statusInsets.top;

            v.setPadding(v.getPaddingLeft(), statusHeight, v.getPaddingRight(), v.getPaddingBottom());

            return WindowInsetsCompat.CONSUMED;
        });

        // The root gets bottom padding for the navigation bar, and its top padding is forced to 0
        // because the action bar already covers the status bar area.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.save_up_bonus), (v, insets) -> {
            Insets barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(v.getPaddingLeft(), 0, v.getPaddingRight(), barInsets.bottom);

            return insets;
        });

        mTopCommonActionBar.setActionBarViewModel(new TopCommonActionBarViewModel(getString(R.string.daily_attendance_check), new TopCommonActionBarListener() {
            @Override
            public void doBack() {
                setFinishResult();
            }
        }));

        getBonusAPI();
    }

    private void getBonusAPI() {
        new FADNetworkManager().getBonusVote(new Callback<FADDailyBonusModel>() {
            @Override
            public void onResponse(Call<FADDailyBonusModel> call, Response<FADDailyBonusModel> response) {
                FADDailyBonusModel dailyBonusModel = response.body();

                if (dailyBonusModel == null) {
                    return;
                }

                // Codes are compared as strings. Any code other than 200, 201 or 100, an empty
                // body, or a network failure leaves the board unfilled.
                if (dailyBonusModel.getCode().equals("200") || dailyBonusModel.getCode().equals("201")) {
                    isCompleteSave = true;
                    setDailyBonusModel(dailyBonusModel);
                } else if (dailyBonusModel.getCode().equals("100")) {
                    Toast.makeText(getApplicationContext(), dailyBonusModel.getMessage(), Toast.LENGTH_LONG).show();
                    isCompleteSave = false;
                    setDailyBonusModel(dailyBonusModel);
                }
            }

            @Override
            public void onFailure(Call<FADDailyBonusModel> call, Throwable t) {

            }
        });
    }

    private void setDailyBonusModel(FADDailyBonusModel dailyBonusModel) {
        mDailyBonusModel = dailyBonusModel;

        // Each row takes a half-open range of the bonus list, so the first row shows entries 0 to
        // 4 and the sixth shows entries 25 to 29. The bonus list needs at least 30 entries, or
        // get(i) throws IndexOutOfBoundsException.
        mFirstLine.setViewModel(setLineViewModel(0, 5));
        mSecondLine.setViewModel(setLineViewModel(5, 10));
        mThreeLine.setViewModel(setLineViewModel(10, 15));
        mFourLine.setViewModel(setLineViewModel(15, 20));
        mFiveLine.setViewModel(setLineViewModel(20, 25));
        mSixLine.setViewModel(setLineViewModel(25, 30));


        StringBuilder stringBuilder = new StringBuilder();
        // The top list is repeated 100 times to fill the rolling board
        for (int i = 0; i < 100; i ++) {
            for (FADDailyBonusTopListModel topListModel : mDailyBonusModel.getToplist()) {
                stringBuilder.append(String.format(getString(R.string.daily_rolling_board_text), topListModel.getNickname(), topListModel.getAddvote()));
                stringBuilder.append("\n");
                stringBuilder.append("\n");
            }
        }

        mAutoScrollingText.setText(stringBuilder.toString());
        mAutoScrollingText.scroll();

        if (isCompleteSave) {
            if (mDailyBonusModel != null && mDailyBonusModel.getVotelist() != null) {
                if (mDailyBonusModel.getVotelist().size() > 0) {
                    // The last element of the vote list is treated as the latest check-in.
                    FADDailyBonusVoteListModel fadDailyBonusVoteListModel = mDailyBonusModel.getVotelist().get(mDailyBonusModel.getVotelist().size() - 1);

                    // If addvote is "0", only the bonus count is passed, with an empty string as
                    // the third argument. Otherwise both values are passed as integers: bonusvote
                    // "10" and addvote "5" give newIntent(context, 10, 5). Text that is not
                    // numeric makes Integer.valueOf throw NumberFormatException.
                    if (fadDailyBonusVoteListModel.getAddvote().equals("0")) {
                        startActivity(SaveUpSuccessActivity.newIntent(getApplicationContext(), Integer.valueOf(fadDailyBonusVoteListModel.getBonusvote()), ""));
                    } else {
                        startActivity(SaveUpSuccessActivity.newIntent(getApplicationContext(), Integer.valueOf(fadDailyBonusVoteListModel.getBonusvote()), Integer.valueOf(fadDailyBonusVoteListModel.getAddvote())));
                    }
                }
            }
        }
    }

    private List<SaveUpDailyBonusModel> setLineViewModel(int start, int end) {
        List<SaveUpDailyBonusModel> bonusModel = new ArrayList<>();

        // For each day, the vote list is searched in order for a matching datecount. The first
        // match marks the day done and supplies its addvote; days with no match keep "0" and
        // false. For example, a bonus day with datecount "3" and a vote entry with datecount "3"
        // and addvote "2" gives a model of ("3", bonusvote, "2", true).
        for (int i = start; i < end; i ++) {
            FADDailyBonusListModel bonusListModel = mDailyBonusModel.getBonuslist().get(i);
            boolean isSuccess = false;
            String addVote = "0";

            // The vote list is used here without the null check made before the success screen, so
            // it must be non-null when a row is built.
            for (FADDailyBonusVoteListModel bonusVoteListModel : mDailyBonusModel.getVotelist()) {
                if (bonusListModel.getDatecount().equals(bonusVoteListModel.getDatecount())) {
                    isSuccess = true;
                    addVote = bonusVoteListModel.getAddvote();
                    break;
                }
            }

            bonusModel.add(new SaveUpDailyBonusModel(bonusListModel.getDatecount(), bonusListModel.getBonusvote(), addVote, isSuccess));
        }

        return bonusModel;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so a back press goes through the same result path as the top bar's
        // back action and finishes from there.
        setFinishResult();
    }

    private void setFinishResult() {
        Intent intent = new Intent();
        intent.putExtra("OPEN_INTERSTITIAL", true);

        // The result code comes from SaveUpNewFragment's companion object, so the code set here
        // and the one the fragment reads come from the same constant.
        setResult(SaveUpNewFragment.Companion.getDAILY_BONUS_ACTIVITY_RESULT(), intent);

        finish();
    }
}
