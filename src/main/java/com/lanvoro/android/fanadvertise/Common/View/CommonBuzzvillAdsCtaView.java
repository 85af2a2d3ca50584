/*
 * Renders each state that BuzzCtaView reports into one image view and one text view from the
 * custom CTA layout. Participating and not-available states show the text they are given, and the
 * participated state shows a check icon. The reward-available state builds a vote label from the
 * reward amount. Only the one- and two-argument constructors inflate the layout, so the render
 * methods need an instance made through them.
 */
package com.lanvoro.android.fanadvertise.Common.View;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenvitec.buzzbenefit.BuzzCtaView;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.R;

/**
 * CTA view that replaces Zenvitec's default rendering with an icon and a text label.
 */
public class CommonBuzzvillAdsCtaView extends BuzzCtaView {

    private View rootView;

    private ImageView mImageView;
    private TextView textView;

    public CommonBuzzvillAdsCtaView(Context context) {
        super(context);
        initView();
    }

    public CommonBuzzvillAdsCtaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommonBuzzvillAdsCtaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        rootView = inflate(FADUtil.getLocalizedContext(getContext()), R.layout.common_buzzvill_view_pager_item_cta, this);
        mImageView = rootView.findViewById(R.id.zenvitec_custom_cta_image_view);
        textView = rootView.findViewById(R.id.zenvitec_custom_cta_text_view);

    }

    /**
     * No state clears the image. A check icon set by one state stays when a later state only
     * changes the text.
     */
    public void setImage(Drawable drawable) {
        mImageView.setImageDrawable(drawable);
    }

    public void setText(String string) {
        textView.setText(string);
    }

    @Override
    public void renderViewParticipatingState(@NonNull String s) {
        setText(s);
    }

    @Override
    public void renderViewParticipatedState(@NonNull String s) {
        // Only the icon changes. The text from the previous state stays, and s is not shown.
        setImage(FADApplication.context.getDrawable(R.drawable.check_zenvitec));
    }

    @Override
    public void renderViewRewardAvailableState(@NonNull String s, int i) {

        // Reward amounts 0 and 1 both show 5 plus the vote suffix, and 0 also adds the check icon.
        // Any other amount, such as 30, shows FADUtil.stringToNumberComma(30) plus the suffix. s
        // is not shown in this state.
        if (i == 1) {
                setText("5" + FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_vote_suffix_3));
            } else if (i == 0){
                setImage(FADApplication.context.getDrawable(R.drawable.check_zenvitec));
                setText("5" + FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_vote_suffix_3));
            } else {
                setText(FADUtil.stringToNumberComma(i) + FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_vote_suffix_3));
            }

    }

    @Override
    public void renderViewRewardNotAvailableState(@NonNull String s) {
        setText(s);
    }

}
