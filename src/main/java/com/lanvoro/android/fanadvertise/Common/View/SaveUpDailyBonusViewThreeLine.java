/*
 * Shows one row of five daily-bonus cells for days 11 through 15, each cell an image with a text
 * label under it. initView inflates the row layout into this LinearLayout and caches the ten views
 * in fields. setViewModel then reads a list of SaveUpDailyBonusModel, picks the cell whose day
 * string equals each model's date count, writes its bonus vote, and marks completed days. The
 * cached fields are assigned only inside initView, which the one- and two-argument constructors
 * call and the other two do not.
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

public class SaveUpDailyBonusViewThreeLine extends LinearLayout {
    private View rootView;
    /**
     * Image and label per day, found by initView under the t_daily_bonus_eleven to
     * t_daily_bonus_fifteen ids.
     */
    private ImageView mEleven;
    private TextView mElevenText;
    private ImageView mTwelve;
    private TextView mTwelveText;
    private ImageView mThirteen;
    private TextView mThirteenText;
    private ImageView mFourteen;
    private TextView mFourteenText;
    private ImageView mFifteen;
    private TextView mFifteenText;


    public SaveUpDailyBonusViewThreeLine(Context context) {
        super(context);
        initView();
    }

    public SaveUpDailyBonusViewThreeLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SaveUpDailyBonusViewThreeLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SaveUpDailyBonusViewThreeLine(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Each model passes through all five checks, since they are separate ifs rather than an else
     * chain. A date count outside 11–15 leaves the row as it was, and several entries for one day
     * leave the last vote text showing. All five days handle completion the same way: the check
     * drawable plus black text. No branch resets a cell, so once checked it stays checked across
     * calls.
     */
    public void setViewModel(List<SaveUpDailyBonusModel> models){
        for(SaveUpDailyBonusModel model:models){
            // The string must equal "11" exactly, so "011" would miss every cell, and a null date
            // count throws at this call.
            if(model.getDateCount().equals("11")){
                mElevenText.setText(model.getBonusVote());
                if(model.getComplete()){
                    // The image and colour come from the static application context in
                    // FADApplication, separate from the localized context used when inflating.
                    mEleven.setImageDrawable(FADApplication.context.getDrawable(R.drawable.d_check_on));
                    mElevenText.setTextColor(FADApplication.context.getColor(R.color.colorBlack));
                }
            }
            if(model.getDateCount().equals("12")){
                mTwelveText.setText(model.getBonusVote());
                if(model.getComplete()){
                    mTwelve.setImageDrawable(FADApplication.context.getDrawable(R.drawable.d_check_on));
                    mTwelveText.setTextColor(FADApplication.context.getColor(R.color.colorBlack));
                }
            }
            if(model.getDateCount().equals("13")){
                mThirteenText.setText(model.getBonusVote());
                if(model.getComplete()){
                    mThirteen.setImageDrawable(FADApplication.context.getDrawable(R.drawable.d_check_on));
                    mThirteenText.setTextColor(FADApplication.context.getColor(R.color.colorBlack));
                }
            }
            if(model.getDateCount().equals("14")){
                mFourteenText.setText(model.getBonusVote());
                if(model.getComplete()){
                    mFourteen.setImageDrawable(FADApplication.context.getDrawable(R.drawable.d_check_on));
                    mFourteenText.setTextColor(FADApplication.context.getColor(R.color.colorBlack));
                }
            }
            if(model.getDateCount().equals("15")){
                mFifteenText.setText(model.getBonusVote());
                if(model.getComplete()){
                    mFifteen.setImageDrawable(FADApplication.context.getDrawable(R.drawable.d_check_on));
                    mFifteenText.setTextColor(FADApplication.context.getColor(R.color.colorBlack));
                }
            }
        }
    }
    private void initView(){
        // The layout is inflated through FADUtil.getLocalizedContext and attached under this view.
        // Because a root is given, the returned rootView is this view itself.
        rootView = inflate(FADUtil.getLocalizedContext(getContext()), R.layout.save_up_daily_bonus_view_three_line, this);
        mEleven = rootView.findViewById(R.id.t_daily_bonus_eleven);
        mElevenText = rootView.findViewById(R.id.t_daily_bonus_eleven_text);
        mTwelve = rootView.findViewById(R.id.t_daily_bonus_twelve);
        mTwelveText = rootView.findViewById(R.id.t_daily_bonus_twelve_text);
        mThirteen = rootView.findViewById(R.id.t_daily_bonus_thirteen);
        mThirteenText = rootView.findViewById(R.id.t_daily_bonus_thirteen_text);
        mFourteen = rootView.findViewById(R.id.t_daily_bonus_fourteen);
        mFourteenText = rootView.findViewById(R.id.t_daily_bonus_fourteen_text);
        mFifteen = rootView.findViewById(R.id.t_daily_bonus_fifteen);
        mFifteenText = rootView.findViewById(R.id.t_daily_bonus_fifteen_text);
    }
}
