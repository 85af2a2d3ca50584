/*
 * Shows the fifth row of a daily bonus grid, five slots for day counts "21" to "25", each an icon
 * with a text. setViewModel scans the full list and, for each entry whose day count matches one of
 * these strings, puts its bonus vote in the slot's text. If the entry is complete, it sets the
 * checked drawable and black text color. Entries for other day counts are skipped, so the same
 * full list can be given to every row view.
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

public class SaveUpDailyBonusViewFiveLine extends LinearLayout {
    /**
     * Holds this view itself, since inflate attaches the layout to this and returns it.
     */
    private View rootView;

    private ImageView m21;
    private TextView m21Text;

    private ImageView m22;
    private TextView m22Text;

    private ImageView m23;
    private TextView m23Text;

    private ImageView m24;
    private TextView m24Text;

    private ImageView m25;
    private TextView m25Text;

    /**
     * Only this constructor and the two-argument one inflate the layout; the other two leave every
     * slot field null.
     */
    public SaveUpDailyBonusViewFiveLine(@NonNull Context context) {
        super(context);
        initView();
    }

    public SaveUpDailyBonusViewFiveLine(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SaveUpDailyBonusViewFiveLine(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SaveUpDailyBonusViewFiveLine(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Day counts are compared as exact strings, so "21" matches but "021" does not. Duplicate days
     * overwrite the text in list order. The checked look is only ever added and never cleared, so
     * a slot stays checked across later calls.
     */
    public void setViewModel(List<SaveUpDailyBonusModel> model) {
        for (SaveUpDailyBonusModel m : model) {

            // getDateCount must be non-null for each entry, since equals is called on it.
            if (m.getDateCount().equals("21")) {
                m21Text.setText(m.getBonusVote());
                // An incomplete entry updates only the vote text and leaves the icon and color
                // from the layout.
                if (m.getComplete()) {
                    m21.setImageDrawable(FADApplication.context.getDrawable(R.drawable.d_check_on));
                    m21Text.setTextColor(FADApplication.context.getColor(R.color.colorBlack));
                }
            }

            if (m.getDateCount().equals("22")) {
                m22Text.setText(m.getBonusVote());
                if (m.getComplete()) {
                    m22.setImageDrawable(FADApplication.context.getDrawable(R.drawable.d_check_on));
                    m22Text.setTextColor(FADApplication.context.getColor(R.color.colorBlack));
                }
            }

            if (m.getDateCount().equals("23")) {
                m23Text.setText(m.getBonusVote());
                if (m.getComplete()) {
                    m23.setImageDrawable(FADApplication.context.getDrawable(R.drawable.d_check_on));
                    m23Text.setTextColor(FADApplication.context.getColor(R.color.colorBlack));
                }
            }

            if (m.getDateCount().equals("24")) {
                m24Text.setText(m.getBonusVote());
                if (m.getComplete()) {
                    m24.setImageDrawable(FADApplication.context.getDrawable(R.drawable.d_check_on));
                    m24Text.setTextColor(FADApplication.context.getColor(R.color.colorBlack));
                }
            }

            if (m.getDateCount().equals("25")) {
                m25Text.setText(m.getBonusVote());
                if (m.getComplete()) {
                    m25.setImageDrawable(FADApplication.context.getDrawable(R.drawable.d_check_on));
                    m25Text.setTextColor(FADApplication.context.getColor(R.color.colorBlack));
                }
            }

        }
    }

    /**
     * Inflates with a localized context and looks up each day's icon and text pair by its id.
     */
    private void initView() {
        rootView = inflate( FADUtil.getLocalizedContext(getContext()), R.layout.save_up_daily_bonus_view_five_line, this);
        m21 = rootView.findViewById(R.id.daily_bonus_21);
        m21Text = rootView.findViewById(R.id.daily_bonus_21_text);
        m22 = rootView.findViewById(R.id.daily_bonus_22);
        m22Text = rootView.findViewById(R.id.daily_bonus_22_text);
        m23 = rootView.findViewById(R.id.daily_bonus_23);
        m23Text = rootView.findViewById(R.id.daily_bonus_23_text);
        m24 = rootView.findViewById(R.id.daily_bonus_24);
        m24Text = rootView.findViewById(R.id.daily_bonus_24_text);
        m25 = rootView.findViewById(R.id.daily_bonus_25);
        m25Text = rootView.findViewById(R.id.daily_bonus_25_text);
    }
}
