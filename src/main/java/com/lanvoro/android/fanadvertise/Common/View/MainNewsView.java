/*
 * Shows one news item as a card with a rounded image, a title, a line with the category and
 * publish date, and a vote reward label. The one- and two-argument constructors inflate the
 * layout. setMainNewsEachModel stores the model and fills every view from it. The reward value
 * also sets the text colors, with a zero reward dimming the title and date.
 */
package com.lanvoro.android.fanadvertise.Common.View;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainNewsEachModel;

public class MainNewsView extends LinearLayout {

    private MainNewsEachModel mMainNewsEachModel;

    private View rootView;
    private ImageView mImageView;
    private TextView  mTitleTextView;
    private TextView  mDateTextView;
    private ImageView iconImageView;
    private TextView  voteTextView;

    /**
     * Only this constructor and the two-argument one call initView; views made through the other
     * two have no inflated children.
     */
    public MainNewsView(Context context) {
        super(context);
        initView();
    }

    public MainNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MainNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MainNewsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setMainNewsEachModel(MainNewsEachModel entity){
        this.mMainNewsEachModel = entity;
        setData();
    }

    private void initView() {
        rootView = inflate(FADUtil.getLocalizedContext(getContext()), R.layout.main_news_view, this);
        // corner_radius_7 is set as the image background and the image is clipped to its outline,
        // so the photo gets rounded corners.
        GradientDrawable drawable = (GradientDrawable) FADApplication.context.getDrawable(R.drawable.corner_radius_7);

        mImageView         = rootView.findViewById(R.id.main_news_image_view);
        mTitleTextView     = rootView.findViewById(R.id.main_news_title_text_view);
        mDateTextView      = rootView.findViewById(R.id.main_news_category_text_view);
        iconImageView      = rootView.findViewById(R.id.main_news_category_text_img_vote);
        voteTextView       = rootView.findViewById(R.id.main_news_category_text_vote);
        mImageView.setBackground(drawable);
        mImageView.setClipToOutline(true);
    }

    /**
     * Runs again on every model set, so a reused view is fully overwritten. The exception is the
     * icon, which is always forced visible.
     */
    private void setData(){
        Glide.with(FADApplication.context)
                .load(mMainNewsEachModel.getImgurl())
                .centerCrop()
                .into(mImageView);

        mTitleTextView.setText(mMainNewsEachModel.getTitle());
        // Category and publish date share one text view, separated by four spaces.
        mDateTextView.setText(mMainNewsEachModel.getCategory() + "    " + mMainNewsEachModel.getPubdate());
        iconImageView.setVisibility(VISIBLE);
        // The reward is shown as its toString value followed by the localized get_vote_suffix.
        voteTextView.setText(mMainNewsEachModel.getSavemoney().toString() + FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.get_vote_suffix));

        // A reward of exactly 0 dims the title and date to dark gray. Any other value, including
        // null, uses black for the title and colorProfileVoteCnt for the date.
        if(mMainNewsEachModel.getSavemoney() != null && mMainNewsEachModel.getSavemoney().intValue() == 0){
            mTitleTextView.setTextColor(FADApplication.context.getColor(R.color.colorDarkGray));
            mDateTextView.setTextColor(FADApplication.context.getColor(R.color.colorDarkGray));
        } else {
            mTitleTextView.setTextColor(FADApplication.context.getColor(R.color.colorBlack));
            mDateTextView.setTextColor(FADApplication.context.getColor(R.color.colorProfileVoteCnt));
        }
    }

}
