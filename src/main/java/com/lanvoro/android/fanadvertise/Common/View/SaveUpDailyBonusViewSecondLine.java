/*
 * Shows one row of five daily-bonus cells for days 6 through 10, each an image plus a text label.
 * initView inflates the row layout into this LinearLayout and keeps each cell's views in fields.
 * setViewModel then walks a list of SaveUpDailyBonusModel and updates the cell whose day string
 * matches each model's date count. The fields are filled only by initView, which only the one- and
 * two-argument constructors run.
 */
package com.lanvoro.android.fanadvertise.Common.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.Bonus.SaveUpDailyBonusModel;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.R;

import java.util.List;

public class SaveUpDailyBonusViewSecondLine extends LinearLayout {
    private View rootView;
    /**
     * One image and label pair per day, assigned by initView from the s_daily_bonus_six to
     * s_daily_bonus_ten ids.
     */
    private ImageView mSix;
    private TextView mSixText;
    private ImageView mSeven;
    private TextView mSevenText;
    private ImageView mEight;
    private TextView mEightText;
    private ImageView mNine;
    private TextView mNineText;
    private ImageView mTen;
    private TextView mTenText;


    public SaveUpDailyBonusViewSecondLine(Context context) {
        super(context);
        initView();
    }

    public SaveUpDailyBonusViewSecondLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SaveUpDailyBonusViewSecondLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SaveUpDailyBonusViewSecondLine(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Every model is checked against each of the five day strings in turn. A model for any other
     * day is ignored, and a repeated day leaves the last vote text in its label. A completed day
     * swaps in the d_check_on drawable and black text. Nothing here restores the unchecked look,
     * so a second call cannot undo an earlier check.
     */
    public void setViewModel(List<SaveUpDailyBonusModel> models){
        for(SaveUpDailyBonusModel model:models){
            // This is a plain string equality, so "6" matches but "06" does not, and a null date
            // count would throw here.
            if(model.getDateCount().equals("6")){
                mSixText.setText(model.getBonusVote());
                if(model.getComplete()){
                    // Resources are fetched through the static FADApplication context, not through
                    // this view's own context.
                    mSix.setImageDrawable(FADApplication.context.getDrawable(R.drawable.d_check_on));
                    mSixText.setTextColor(FADApplication.context.getColor(R.color.colorBlack));
                }
            }
            if(model.getDateCount().equals("7")){
                mSevenText.setText(model.getBonusVote());
                if(model.getComplete()){
                    mSeven.setImageDrawable(FADApplication.context.getDrawable(R.drawable.d_check_on));
                    mSevenText.setTextColor(FADApplication.context.getColor(R.color.colorBlack));
                }
            }
            if(model.getDateCount().equals("8")){
                mEightText.setText(model.getBonusVote());
                if(model.getComplete()){
                    mEight.setImageDrawable(FADApplication.context.getDrawable(R.drawable.d_check_on));
                    mEightText.setTextColor(FADApplication.context.getColor(R.color.colorBlack));
                }
            }
            if(model.getDateCount().equals("9")){
                mNineText.setText(model.getBonusVote());
                if(model.getComplete()){
                    mNine.setImageDrawable(FADApplication.context.getDrawable(R.drawable.d_check_on));
                    mNineText.setTextColor(FADApplication.context.getColor(R.color.colorBlack));
                }
            }
            if(model.getDateCount().equals("10")){
                if(model.getComplete()){
                    mTenText.setTextColor(FADApplication.context.getColor(R.color.colorBlack));
                }
            }
        }
    }
    private void initView(){
        // The layout is inflated with the context from FADUtil.getLocalizedContext and attached
        // under this view, which is also the value stored in rootView.
        rootView = inflate(FADUtil.getLocalizedContext(getContext()), R.layout.save_up_daily_bonus_view_second_line, this);

        mSix = rootView.findViewById(R.id.s_daily_bonus_six);
        mSixText = rootView.findViewById(R.id.s_daily_bonus_six_text);
        mSeven = rootView.findViewById(R.id.s_daily_bonus_seven);
        mSevenText = rootView.findViewById(R.id.s_daily_bonus_seven_text);
        mEight = rootView.findViewById(R.id.s_daily_bonus_eight);
        mEightText = rootView.findViewById(R.id.s_daily_bonus_eight_text);
        mNine = rootView.findViewById(R.id.s_daily_bonus_nine);
        mNineText = rootView.findViewById(R.id.s_daily_bonus_nine_text);
        mTen = rootView.findViewById(R.id.s_daily_bonus_ten);
        mTenText = rootView.findViewById(R.id.s_daily_bonus_ten_text);
    }
}
