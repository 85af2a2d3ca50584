/*
 * Shows one of the top three entries of a user ranking: a rounded profile photo, a medal image, a
 * nickname and a formatted vote count. initView inflates the layout and looks up its child views
 * once. setViewModel then stores the entry and its rank and calls setData, which fills those views
 * or hides the whole layout when the entry is null.
 */
package com.lanvoro.android.fanadvertise.Common.View;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.UserRank.UserRankAllViewModel;

public class UserRankAllTopView extends LinearLayout {

    private View rootView;
    private ImageView mProfileImageView;
    private ImageView mCntImageView;
    private TextView mNameTextView;
    private TextView mVoteTextView;

    private UserRankAllViewModel mViewModel ;
    /**
     * Only the values 1, 2 and 3 pick a medal in setData. Any other rank leaves the medal view
     * showing whatever image it already had.
     */
    private int mRank =1;

    public UserRankAllTopView(Context context) {
        super(context);
        initView();
    }

    public UserRankAllTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public UserRankAllTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UserRankAllTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Both fields are stored before setData runs, so each redraw uses the new entry and rank
     * together. Passing a null entry hides the view.
     */
    public void setViewModel(UserRankAllViewModel userRankAllViewModel, int topRank){
        mViewModel = userRankAllViewModel;
        mRank = topRank;
        setData();
    }

    private void initView(){
        // With this passed as the root, the layout is attached to this view and the returned
        // rootView is this view itself. The localized context is what the layout's resources are
        // resolved through.
        rootView = inflate(FADUtil.getLocalizedContext(getContext()), R.layout.user_rank_all_top_view, this);

        mCntImageView = rootView.findViewById(R.id.user_rank_all_top_cnt_img_view);
        mProfileImageView = rootView.findViewById(R.id.user_rank_all_top_member_img_view);
        mNameTextView = rootView.findViewById(R.id.user_rank_all_top_member_name_text_view);
        mVoteTextView = rootView.findViewById(R.id.user_rank_all_top_member_name_vote_text_view);

    }

    private void setData(){

        // INVISIBLE keeps the card's space in its parent, unlike GONE. The else branch restores
        // visibility in case an earlier null entry hid the card.
        if(mViewModel == null){
            rootView.setVisibility(INVISIBLE);
            return;
        } else {
            rootView.setVisibility(VISIBLE);
        }

        // A TextView only runs marquee scrolling while it is selected, if its layout asks for
        // marquee ellipsizing.
        mNameTextView.setSelected(true);
        // Using the round shape as the background and clipping to the outline trims the loaded
        // photo to that shape. The cast requires the resource to inflate as a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) FADApplication.context.getDrawable(R.drawable.main_popular_img_round);
        mProfileImageView.setBackground(drawable);
        mProfileImageView.setClipToOutline(true);

        // Glide loads asynchronously, and the same drawable is shown while loading and if the load
        // fails.
        Glide.with(FADApplication.context).load(mViewModel.getImgUrl()).centerCrop().placeholder(R.drawable.n_1280_720).error(R.drawable.n_1280_720).into(mProfileImageView);

        if(mRank==1) mCntImageView.setImageDrawable(FADApplication.context.getDrawable(R.drawable.gold));
        if(mRank==2) mCntImageView.setImageDrawable(FADApplication.context.getDrawable(R.drawable.silver));
        if(mRank==3) mCntImageView.setImageDrawable(FADApplication.context.getDrawable(R.drawable.bronze));

        mNameTextView.setText(mViewModel.getNickName());

        // The formatted vote number is followed by the localized suffix string, and the next step
        // enlarges only the final character of that result.
        String voteString = FADUtil.stringToNumberComma(mViewModel.getVote()) + FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_vote_suffix_2);
        SpannableStringBuilder sp = new SpannableStringBuilder(voteString);
        // The span covers just the last character; for a 7-character string that is index 6 to 7.
        // The one-argument AbsoluteSizeSpan measures 35 in pixels, not dip.
        sp.setSpan(new AbsoluteSizeSpan(35), voteString.length() - 1, voteString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mVoteTextView.setText(sp);
    }
}
