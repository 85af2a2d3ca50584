/*
 * Shows a user's willminus total for a chosen date, starting with the stored value for today and
 * refreshing it through a network query. onCreate wires three spinners (year, month, day) whose
 * listeners write mSelectedYear, mSelectedMonth and mSelectedDay. A year or month change calls
 * setDayArray, which rebuilds the day list for that month. The complete button calls
 * getWillMinusAPI, which sends the three selected fields to FADNetworkManager.searchWillMinus and
 * writes the reply into mWillMinusTextView. A loading cover is shown while the request is running.
 */
package com.lanvoro.android.fanadvertise.Activity.User;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginUserInfoModel;
import com.lanvoro.android.fanadvertise.Common.Model.WillMinus.FADWillMinusResultModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBar;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBarListener;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserWillMinusActivity extends BaseActivity {
    private TopCommonActionBar mTopCommonActionBar;
    private Spinner mYearSpinner;
    private Spinner mMonthSpinner;
    private Spinner mDaySpinner;
    private Button mCompleteBtn;
    private TextView mWillMinusTextView;
    private LinearLayout mLoadingCover;
    private ProgressBar mLoadingProgress;

    /**
     * These hold the date sent by getWillMinusAPI; they start as today and change only through the
     * spinner listeners and the year clamp in onCreate.
     */
    private Integer mSelectedYear;
    private Integer mSelectedMonth;
    private Integer mSelectedDay;

    /**
     * Display labels parallel to mYearsInteger and mMonthInteger: a spinner position indexes both
     * lists, so each label must stay at the same index as its number.
     */
    private ArrayList<String> mYears = new ArrayList<String>(Arrays.asList("2024년","2025년","2026년","2027년","2028년"));
    private ArrayList<String> mMonth = new ArrayList<String>(Arrays.asList("1월","2월","3월","4월","5월","6월","7월","8월","9월","10월","11월","12월"));
    /**
     * mDays and mDaysInteger are replaced, not cleared, on every setDayArray call; the day
     * spinner's listener reads whichever list is current.
     */
    private ArrayList<String> mDays = new ArrayList<String>();

    private ArrayList<Integer> mYearsInteger = new ArrayList<Integer>(Arrays.asList(2024,2025,2026,2027,2028));
    private ArrayList<Integer> mMonthInteger = new ArrayList<Integer>(Arrays.asList(1,2,3,4,5,6,7,8,9,10,11,12));
    private ArrayList<Integer> mDaysInteger = new ArrayList<Integer>();


    /**
     * Builds the explicit intent that callers use to start this screen; it carries no extras.
     */
    public static Intent newIntent(Context packageContext) {
        Intent intent = new Intent(packageContext, UserWillMinusActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_will_minus);
        // Dark status-bar icons are requested because the bar is painted white on the next line.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);

        View topLayout = findViewById(android.R.id.content);
        if (topLayout != null) {
            // Pads the content root by the system bars' top and bottom insets, keeping its own
            // left and right padding, so the layout is not drawn under the status or navigation
            // bar.
            ViewCompat.setOnApplyWindowInsetsListener(topLayout, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

                // 패딩 설정 (하단 여백 추가)
                v.setPadding(
                        v.getPaddingLeft(),
                        systemBars.top,
                        v.getPaddingRight(),
                        systemBars.bottom
                );
                return insets;
            });
        }

        mTopCommonActionBar = findViewById(R.id.user_will_minus_top_action_bar);
        mTopCommonActionBar.setActionBarViewModel(new TopCommonActionBarViewModel(
                getString(R.string.user_will_minus_title_text),
                new TopCommonActionBarListener() {
                    @Override
                    public void doBack() {
                        finish();
                    }
                }
        ));

        mCompleteBtn = findViewById(R.id.user_will_minus_complete_btn);
        mWillMinusTextView = findViewById(R.id.user_will_minus_text_view);

        mLoadingCover = findViewById(R.id.user_will_minus_loading_cover);
        mLoadingProgress = findViewById(R.id.user_will_minus_loading_cover_progress);

        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

        Integer currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January gives 0 and becomes 1 here, matching
        // mMonthInteger and the API's month.
        Integer currentMonth = calendar.get(Calendar.MONTH) + 1;
        Integer currentDay = calendar.get(Calendar.DATE);

        mSelectedYear = currentYear;
        mSelectedMonth = currentMonth;
        mSelectedDay = currentDay;

        // No logged-in user, or a user without a stored willminus value, falls back to the string
        // "0" for the first message.
        FADLoginUserInfoModel userInfo = LoginUtil.build().getUser();

        String willMinusStr = "0";
        if (userInfo != null && userInfo.getWillminus() != null) willMinusStr = userInfo.getWillminus();

        // The first message uses today's date and the cached user value, before any request is
        // made.
        mWillMinusTextView.setText(String.format(getString(R.string.will_minus_result_message), currentYear, currentMonth, currentDay, FADUtil.stringToNumberComma(willMinusStr)));

        ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, mYears);
        ArrayAdapter<String> monthAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, mMonth);

        mYearSpinner = findViewById(R.id.spinner_year);
        mMonthSpinner = findViewById(R.id.spinner_month);
        mDaySpinner = findViewById(R.id.spinner_day);

        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mYearSpinner.setAdapter(yearAdapter);
        // The position is the year's index in mYearsInteger, so 2026 selects "2026년". A year
        // outside the list selects the nearest listed year.
        int yearIndex = mYearsInteger.indexOf(currentYear);
        if (yearIndex < 0) {
            yearIndex = currentYear < mYearsInteger.get(0) ? 0 : mYearsInteger.size() - 1;
        }
        // This overrides the value set earlier, so a request always sends a year that is in the
        // list. For example, a clock year of 2030 becomes 2028.
        mSelectedYear = mYearsInteger.get(yearIndex);
        mYearSpinner.setSelection(yearIndex);

        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mMonthSpinner.setAdapter(monthAdapter);
        // Position 0 is "1월", so month m sits at position m - 1.
        mMonthSpinner.setSelection(currentMonth - 1);

        // The day spinner is filled before any listener is attached, so the initial month's length
        // decides the first day list.
        setDayArray(currentYear, currentMonth, currentDay);

        mYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSelectedYear = mYearsInteger.get(position);
                // The earlier day choice is passed along so setDayArray can keep it, clamped to
                // the new month's last day.
                setDayArray(mSelectedYear, mSelectedMonth, mSelectedDay);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mMonthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A month change rebuilds the day list for the selected year, so a change from
                // March to February shortens the list to 28 or 29 days.
                mSelectedMonth = mMonthInteger.get(position);
                setDayArray(mSelectedYear, mSelectedMonth, mSelectedDay);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mDaySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is an index into the current mDaysInteger, which matches the
                // adapter most recently set by setDayArray.
                mSelectedDay = mDaysInteger.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mCompleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new request; the loading cover shown by getWillMinusAPI is
                // removed in either callback.
                getWillMinusAPI();
            }
        });

    }

    /**
     * Rebuilds the day labels and numbers for the given month and installs a fresh adapter on the
     * day spinner. It then selects currentDay, or the month's last day if currentDay is past the
     * end. mSelectedDay is not written here.
     */
    private void setDayArray(Integer year, Integer month, Integer currentDay) {
        mDays = new ArrayList<String>();
        mDaysInteger = new ArrayList<Integer>();

        // GregorianCalendar also takes a zero-based month. Day 1 is only an anchor, because
        // getActualMaximum returns the month's length, for example 29 for February 2028 and 28 for
        // February 2025.
        GregorianCalendar gc = new GregorianCalendar(year, month - 1, 1);
        int dayMax = gc.getActualMaximum(Calendar.DAY_OF_MONTH);

        for (int i = 1; i <= dayMax; i++) {
            mDays.add(i + "일");
            mDaysInteger.add(i);
        }

        ArrayAdapter<String> dayAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, mDays);
        dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mDaySpinner.setAdapter(dayAdapter);

        // Clamp example: with day 31 selected, switching to April (30 days) selects position 29,
        // which is "30일".
        if (mDays.size() < currentDay) {
            mDaySpinner.setSelection(mDays.size() - 1);
        } else {
            mDaySpinner.setSelection(currentDay - 1);
        }
    }

    /**
     * Shows the loading cover, sends the selected date and updates the text view from the reply;
     * both callbacks hide the cover first.
     */
    private void getWillMinusAPI() {
        mLoadingCover.setVisibility(View.VISIBLE);
        mLoadingProgress.setVisibility(View.VISIBLE);

        // Only the month is zero-padded: March becomes "03", while the day stays unpadded (5 stays
        // "5") and the year is sent as is.
        String monthString = String.valueOf(mSelectedMonth);
        if (mSelectedMonth < 10) {
            monthString = "0" + mSelectedMonth;
        }

        FADNetworkManager fadNetworkManager = new FADNetworkManager();
        fadNetworkManager.searchWillMinus(String.valueOf(mSelectedYear), monthString, String.valueOf(mSelectedDay), new Callback<FADWillMinusResultModel>() {
            @Override
            public void onResponse(Call<FADWillMinusResultModel> call, Response<FADWillMinusResultModel> response) {
                mLoadingCover.setVisibility(View.GONE);
                mLoadingProgress.setVisibility(View.GONE);

                FADWillMinusResultModel result = response.body();
                // With an empty body the cover is already hidden and the previous text stays.
                if (result == null) return;

                // A code of "200" formats the returned willminus with the selected date. Any other
                // code shows the server message, both as a toast and in place of the result text.
                if (result.getCode().equals("200")) {
                    mWillMinusTextView.setText(String.format(getString(R.string.will_minus_result_message), mSelectedYear, mSelectedMonth, mSelectedDay, FADUtil.stringToNumberComma(result.getWillminus())));
                } else {
                    Toast.makeText(UserWillMinusActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    mWillMinusTextView.setText(result.getMessage());
                }
            }

            @Override
            public void onFailure(Call<FADWillMinusResultModel> call, Throwable t) {
                // A transport failure only removes the cover; no message is shown and the old text
                // remains.
                mLoadingCover.setVisibility(View.GONE);
                mLoadingProgress.setVisibility(View.GONE);
            }
        });
    }
}
