/*
 * Shows the first row of a daily bonus grid, five slots for day counts "1" to "5", each an icon
 * with a text. setViewModel walks the whole list and, for each entry whose day count matches one
 * of these strings, writes that entry's bonus vote into the slot's text. If the entry is complete,
 * the slot's icon switches to the checked drawable and its text turns black. Entries for any other
 * day count leave this row unchanged, so a list that covers more days can be passed in whole.
 */
package com.lanvoro.android.fanadvertise.Common.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.Bonus.SaveUpDailyBonusModel;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.R;

import java.util.List;

public class SaveUpDailyBonusViewFirstLine extends LinearLayout {
    /**
     * Holds this view itself, since inflate attaches the layout to this and returns it.
     */
    private View rootView;

    private ImageView mOne;
    private TextView mOneText;
    private ImageView mTwo;
    private TextView mTwoText;
    private ImageView mThree;
    private TextView mThreeText;
    private ImageView mFour;
    private TextView mFourText;
    private ImageView mFive;
    private TextView mFiveText;

    /**
     * The one- and two-argument constructors inflate the layout; the three- and four-argument ones
     * do not, and they leave the slot fields null.
     */
    public SaveUpDailyBonusViewFirstLine(@NonNull Context context) {
        super(context);
        initView();
    }

    public SaveUpDailyBonusViewFirstLine(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SaveUpDailyBonusViewFirstLine(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SaveUpDailyBonusViewFirstLine(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Matching is exact string equality, so "01" fills no slot. If a day appears twice, the later
     * entry's text wins. A slot is only ever switched to the checked look and never switched back,
     * so calling again with that day no longer complete keeps the check.
     */
    public void setViewModel(List<SaveUpDailyBonusModel> model) {
        for (SaveUpDailyBonusModel m : model) {

            // getDateCount must be non-null for each entry, since equals is called on it.
            if (m.getDateCount().equals("1")) {
                mOneText.setText(m.getBonusVote());
                // The checked icon and black text are applied only when the entry reports
                // complete; otherwise the layout's own look stays.
                if (m.getComplete()) {
                    mOne.setImageDrawable(FADApplication.context.getDrawable(R.drawable.d_check_on));
                    mOneText.setTextColor(FADApplication.context.getColor(R.color.colorBlack));
                }
            }

            if (m.getDateCount().equals("2")) {
                mTwoText.setText(m.getBonusVote());
                if (m.getComplete()) {
                    mTwo.setImageDrawable(FADApplication.context.getDrawable(R.drawable.d_check_on));
                    mTwoText.setTextColor(FADApplication.context.getColor(R.color.colorBlack));
                }
            }

            if (m.getDateCount().equals("3")) {
                mThreeText.setText(m.getBonusVote());
                if (m.getComplete()) {
                    mThree.setImageDrawable(FADApplication.context.getDrawable(R.drawable.d_check_on));
                    mThreeText.setTextColor(FADApplication.context.getColor(R.color.colorBlack));
                }
            }

            if (m.getDateCount().equals("4")) {
                mFourText.setText(m.getBonusVote());
                if (m.getComplete()) {
                    mFour.setImageDrawable(FADApplication.context.getDrawable(R.drawable.d_check_on));
                    mFourText.setTextColor(FADApplication.context.getColor(R.color.colorBlack));
                }
            }

            if (m.getDateCount().equals("5")) {
                mFiveText.setText(m.getBonusVote());
                if (m.getComplete()) {
                    mFive.setImageDrawable(FADApplication.context.getDrawable(R.drawable.d_check_on));
                    mFiveText.setTextColor(FADApplication.context.getColor(R.color.colorBlack));
                }
            }

        }
    }


    /**
     * Uses the localized context so the layout's resources follow the app's locale; each slot
     * pairs an icon with the text next to it.
     */
    private void initView() {
        rootView = inflate( FADUtil.getLocalizedContext(getContext()), R.layout.save_up_daily_bonus_view_first_line, this);
        mOne = rootView.findViewById(R.id.f_daily_bonus_one);
        mOneText = rootView.findViewById(R.id.f_daily_bonus_one_text);
        mTwo = rootView.findViewById(R.id.f_daily_bonus_two);
        mTwoText = rootView.findViewById(R.id.f_daily_bonus_two_text);
        mThree = rootView.findViewById(R.id.f_daily_bonus_three);
        mThreeText = rootView.findViewById(R.id.f_daily_bonus_three_text);
        mFour = rootView.findViewById(R.id.f_daily_bonus_four);
        mFourText = rootView.findViewById(R.id.f_daily_bonus_four_text);
        mFive = rootView.findViewById(R.id.f_daily_bonus_five);
        mFiveText = rootView.findViewById(R.id.f_daily_bonus_five_text);
    }
}
