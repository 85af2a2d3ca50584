/*
 * Shows one row of five daily-bonus cells for days 26 through 30, pairing an image with a text
 * label for each day. initView inflates the row layout into this LinearLayout and stores the
 * views. setViewModel later matches each SaveUpDailyBonusModel to a cell by its date count string
 * and writes the bonus vote and completion look. Those stored views are set up only by initView,
 * which only the one- and two-argument constructors call.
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

public class SaveUpDailyBonusViewSixLine extends LinearLayout {
    private View rootView;

    /**
     * Cached per-day views, looked up by initView from the daily_bonus_26 to daily_bonus_30 ids
     * and their _text partners.
     */
    private ImageView day26Image;
    private TextView day26Text;
    private ImageView day27Image;
    private TextView day27Text;
    private ImageView day28Image;
    private TextView day28Text;
    private ImageView day29Image;
    private TextView day29Text;
    private ImageView day30Image;
    private TextView day30Text;

    public SaveUpDailyBonusViewSixLine(Context context) {
        super(context);
        initView();
    }

    public SaveUpDailyBonusViewSixLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SaveUpDailyBonusViewSixLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SaveUpDailyBonusViewSixLine(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }



    /**
     * The five ifs are independent, so each model is compared with every day string. Entries for
     * days outside 26–30 have no effect, and duplicates of a day leave the later entry's vote text
     * visible. A completed day gets the d_check_on image and black text, and this state is never
     * cleared by a later call.
     */
    public void setViewModel(List<SaveUpDailyBonusModel> models){
        for(SaveUpDailyBonusModel model:models){
            // The comparison is exact, so for example "26" matches and "26 " does not. The date
            // count must not be null, since equals is invoked on it.
            if (model.getDateCount().equals("26")){
                day26Text.setText(model.getBonusVote());
                if(model.getComplete()){
                    // The drawable and colour are resolved through the application context in
                    // FADApplication, not through the localized context the layout was inflated
                    // with.
                    day26Image.setImageDrawable(FADApplication.context.getDrawable(R.drawable.d_check_on));
                    day26Text.setTextColor(FADApplication.context.getColor(R.color.colorBlack));
                }
            }
            if (model.getDateCount().equals("27")){
                day27Text.setText(model.getBonusVote());
                if(model.getComplete()){
                    day27Image.setImageDrawable(FADApplication.context.getDrawable(R.drawable.d_check_on));
                    day27Text.setTextColor(FADApplication.context.getColor(R.color.colorBlack));
                }
            }
            if (model.getDateCount().equals("28")){
                day28Text.setText(model.getBonusVote());
                if(model.getComplete()){
                    day28Image.setImageDrawable(FADApplication.context.getDrawable(R.drawable.d_check_on));
                    day28Text.setTextColor(FADApplication.context.getColor(R.color.colorBlack));
                }
            }
            if (model.getDateCount().equals("29")){
                day29Text.setText(model.getBonusVote());
                if(model.getComplete()){
                    day29Image.setImageDrawable(FADApplication.context.getDrawable(R.drawable.d_check_on));
                    day29Text.setTextColor(FADApplication.context.getColor(R.color.colorBlack));
                }
            }
            if (model.getDateCount().equals("30")){
                if(model.getComplete()){
                    day30Text.setTextColor(FADApplication.context.getColor(R.color.colorBlack));
                }
            }
        }
    }
    private void initView(){
        // Inflating with this as the root attaches the children to this row, and rootView ends up
        // referring to this same view.
        rootView = inflate(FADUtil.getLocalizedContext(getContext()), R.layout.save_up_daily_bonus_view_six_line, this);
        day26Image = rootView.findViewById(R.id.daily_bonus_26);
        day26Text = rootView.findViewById(R.id.daily_bonus_26_text);
        day27Image = rootView.findViewById(R.id.daily_bonus_27);
        day27Text = rootView.findViewById(R.id.daily_bonus_27_text);
        day28Image = rootView.findViewById(R.id.daily_bonus_28);
        day28Text = rootView.findViewById(R.id.daily_bonus_28_text);
        day29Image = rootView.findViewById(R.id.daily_bonus_29);
        day29Text = rootView.findViewById(R.id.daily_bonus_29_text);
        day30Image = rootView.findViewById(R.id.daily_bonus_30);
        day30Text = rootView.findViewById(R.id.daily_bonus_30_text);
    }
}
