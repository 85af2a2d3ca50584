/*
 * Shows one row of five daily-bonus cells for days 16 through 20, each made of an image and a text
 * label. initView inflates the row layout into this LinearLayout and caches every cell's views in
 * fields, and setViewModel later paints those cells from a list of SaveUpDailyBonusModel. The
 * fields are assigned only inside initView, which only the one- and two-argument constructors
 * call.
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

public class SaveUpDailyBonusViewFourLine extends LinearLayout {
    private View rootView;

    /**
     * Image and label pairs, one pair per day, looked up by initView from the daily_bonus_16 to
     * daily_bonus_20 ids and their _text counterparts.
     */
    private ImageView day16Image;
    private TextView day16Text;
    private ImageView day17Image;
    private TextView day17Text;
    private ImageView day18Image;
    private TextView day18Text;
    private ImageView day19Image;
    private TextView day19Text;
    private ImageView day20Image;
    private TextView day20Text;

    public SaveUpDailyBonusViewFourLine(Context context) {
        super(context);
        initView();
    }

    public SaveUpDailyBonusViewFourLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SaveUpDailyBonusViewFourLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SaveUpDailyBonusViewFourLine(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Each model is tested against all five day strings with separate ifs. A model whose date
     * count falls outside 16–20 changes nothing, and if two entries share a day, the later one's
     * vote text is the one left showing. Cells are only ever switched to the checked look and
     * never back, so calling this again after a day stops being complete keeps the earlier check.
     */
    public void setViewModel(List<SaveUpDailyBonusModel> models){
        for(SaveUpDailyBonusModel model:models){
            // This is an exact string match, so "16" selects this cell while "016" or " 16" does
            // not. The date count must be non-null because equals is called on it.
            if (model.getDateCount().equals("16")){
                day16Text.setText(model.getBonusVote());
                if(model.getComplete()){
                    // The drawable and colour come from the application context held in
                    // FADApplication, not from the localized context used to inflate the layout.
                    day16Image.setImageDrawable(FADApplication.context.getDrawable(R.drawable.d_check_on));
                    day16Text.setTextColor(FADApplication.context.getColor(R.color.colorBlack));
                }
            }
            if (model.getDateCount().equals("17")){
                day17Text.setText(model.getBonusVote());
                if(model.getComplete()){
                    day17Image.setImageDrawable(FADApplication.context.getDrawable(R.drawable.d_check_on));
                    day17Text.setTextColor(FADApplication.context.getColor(R.color.colorBlack));
                }
            }
            if (model.getDateCount().equals("18")){
                day18Text.setText(model.getBonusVote());
                if(model.getComplete()){
                    day18Image.setImageDrawable(FADApplication.context.getDrawable(R.drawable.d_check_on));
                    day18Text.setTextColor(FADApplication.context.getColor(R.color.colorBlack));
                }
            }
            if (model.getDateCount().equals("19")){
                day19Text.setText(model.getBonusVote());
                if(model.getComplete()){
                    day19Image.setImageDrawable(FADApplication.context.getDrawable(R.drawable.d_check_on));
                    day19Text.setTextColor(FADApplication.context.getColor(R.color.colorBlack));
                }
            }
            if (model.getDateCount().equals("20")){
                if(model.getComplete()){
                    day20Text.setTextColor(FADApplication.context.getColor(R.color.colorBlack));
                }
            }
        }
    }
    private void initView(){
        // Passing this as the root attaches the inflated children to this row, and the view
        // returned, kept in rootView, is this same view.
        rootView = inflate(FADUtil.getLocalizedContext(getContext()), R.layout.save_up_daily_bonus_view_four_line, this);
        day16Image = rootView.findViewById(R.id.daily_bonus_16);
        day16Text = rootView.findViewById(R.id.daily_bonus_16_text);
        day17Image = rootView.findViewById(R.id.daily_bonus_17);
        day17Text = rootView.findViewById(R.id.daily_bonus_17_text);
        day18Image = rootView.findViewById(R.id.daily_bonus_18);
        day18Text = rootView.findViewById(R.id.daily_bonus_18_text);
        day19Image = rootView.findViewById(R.id.daily_bonus_19);
        day19Text = rootView.findViewById(R.id.daily_bonus_19_text);
        day20Image = rootView.findViewById(R.id.daily_bonus_20);
        day20Text = rootView.findViewById(R.id.daily_bonus_20_text);
    }
}
