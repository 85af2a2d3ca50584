/*
 * Fills one row of a talk or marketing list from a MainTalkMarketingEachModel. After inflation,
 * setModel binds a round profile image, the decoded title and description, comma-formatted like
 * and reply counts and a bracketed ad goal. A flag passed with the model hides the divider under
 * the last row.
 */
package com.lanvoro.android.fanadvertise.Common.View;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainTalkMarketingEachModel;

public class MainTalkMarketingView extends LinearLayout {

    private View rootView;
    private MainTalkMarketingEachModel model;
    private ImageView mImageView, mUnderLineImageView;
    private TextView mTitleTextView, mDescriptionTextView, mLikeTextView, mReplyTextView;
    /**
     * Boxed, so a null flag passed to setModel throws NullPointerException when it is unboxed in
     * setViewModel.
     */
    private Boolean isLast;
    private TextView mAdGoalText;
    private LinearLayout mLikeCoverView;


    public MainTalkMarketingView(Context context) {
        super(context);
        initView();
    }

    public MainTalkMarketingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MainTalkMarketingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MainTalkMarketingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * f marks the last row in the list; when it is true, the underline divider is hidden.
     */
    public void setModel( MainTalkMarketingEachModel model, Boolean f ) {
        this.model = model;
        isLast = f;
        setViewModel();
    }

    /**
     * Uses INVISIBLE rather than GONE, so the like area keeps its space and the row's layout does
     * not shift.
     */
    public void isGoneLikeCoverView() {
        mLikeCoverView.setVisibility(View.INVISIBLE);
    }

    private void initView() {

        Context context = FADUtil.getLocalizedContext(getContext());
        rootView = inflate(context, R.layout.main_talk_marketing, this);

        mAdGoalText             = rootView.findViewById(R.id.main_talk_marketing_user_ad_goal);
        mImageView              = (ImageView) rootView.findViewById(R.id.main_talk_marketing_image_view);
        mTitleTextView          = rootView.findViewById( R.id.main_talk_marketing_title_text_view );
        mDescriptionTextView    = rootView.findViewById( R.id.main_talk_marketing_description_text_view );
        mLikeTextView           = rootView.findViewById( R.id.main_talk_marketing_like_cnt );
        mUnderLineImageView     = (ImageView) rootView.findViewById(R.id.main_talk_marketing_under_line_view);
        mReplyTextView          = rootView.findViewById(R.id.main_talk_marketing_reply_cnt);
        mLikeCoverView          = rootView.findViewById( R.id.main_talk_marketing_like_cover_view );
    }

    private void setViewModel() {
        // The round background with outline clipping crops the image to the drawable's shape. No
        // placeholder is set, so the view shows only that background until Glide finishes.
        GradientDrawable drawable = (GradientDrawable) FADApplication.context.getDrawable(R.drawable.main_user_img_round);
        mImageView.setBackground( drawable );
        mImageView.setClipToOutline(true);
        Glide.with( FADApplication.context ).load(model.getProfileimgurl()).centerCrop().into(mImageView);
        mTitleTextView.setText( FADUtil.decodeValue( model.getTitle()));
        mDescriptionTextView.setText( FADUtil.decodeValue(model.getDescription()));
        mLikeTextView.setText( FADUtil.stringToNumberComma( model.getLikeCnt()) );


        // Set in both directions because a recycled row may have been the last one before.
        if( isLast ){
            mUnderLineImageView.setVisibility(View.GONE);
        }
        else{
            mUnderLineImageView.setVisibility(View.VISIBLE);
        }

        mReplyTextView.setText( FADUtil.stringToNumberComma( model.getReplycnt() ) );
        mAdGoalText.setText("[" + model.getAdGoal() + "]");
        // Selecting the TextView lets a marquee ellipsize scroll the ad goal text.
        mAdGoalText.setSelected(true);

    }

}
