/*
 * Card for one vote-history entry: a rounded image, a title, a rate, a name and a vote count with
 * a localized suffix. initView inflates the layout, finds the views and sets the image's round
 * clipping once, since that doesn't depend on the entry. Each call to setVoteHistoryViewModel
 * replaces the stored entry and has setData copy its fields into the views again.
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
import com.lanvoro.android.fanadvertise.ViewModel.Vote.VoteHistoryViewModel;

public class VoteHistoryCardView extends LinearLayout {

    private View rootView;
    private ImageView mImageView;
    private TextView mTitleTextView;
    private TextView mStarNameTextView;
    private TextView mVoteCntTextView;
    private TextView mRateTextView;
    /**
     * This is the only source setData reads from, so it must be set before setData runs.
     */
    private VoteHistoryViewModel mVoteHistoryViewModel;

    public VoteHistoryCardView(Context context) {
        super(context);
        initView();
    }

    public VoteHistoryCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VoteHistoryCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VoteHistoryCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * setData reads the entry without a null check, so callers must pass a non-null model.
     */
    public void setVoteHistoryViewModel(VoteHistoryViewModel voteHistoryViewModel){
        mVoteHistoryViewModel = voteHistoryViewModel;
        setData();
    }

    private void initView(){
        rootView = inflate(FADUtil.getLocalizedContext(getContext()), R.layout.vote_history_card_view, this);

        mImageView = rootView.findViewById(R.id.vote_history_center_img);
        mTitleTextView = rootView.findViewById(R.id.vote_history_title_text_view);
        mRateTextView = rootView.findViewById(R.id.vote_history_rate_text_view);
        mStarNameTextView = rootView.findViewById(R.id.vote_history_star_text_view);
        mVoteCntTextView = rootView.findViewById(R.id.vote_history_vote_text_view);

        // The background shape together with setClipToOutline trims the image to that shape. Doing
        // this here means it happens once per view rather than on every rebind.
        GradientDrawable drawable = (GradientDrawable) FADApplication.context.getDrawable(R.drawable.vote_history_img_round);
        mImageView.setBackground(drawable);
        mImageView.setClipToOutline(true);
    }

    private void setData(){
        mTitleTextView.setText(mVoteHistoryViewModel.getTitle());
        mRateTextView.setText(mVoteHistoryViewModel.getRate());
        mStarNameTextView.setText(mVoteHistoryViewModel.getRankName());
        // Unlike the ranking card, the vote text gets no size span; it is the comma-formatted
        // number followed directly by the suffix.
        mVoteCntTextView.setText(FADUtil.stringToNumberComma(mVoteHistoryViewModel.getVote())+FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_vote_suffix_2));
        // Selecting each TextView lets marquee ellipsizing scroll long text, if the layout enables
        // it.
        mTitleTextView.setSelected(true);
        mRateTextView.setSelected(true);
        mStarNameTextView.setSelected(true);
        mVoteCntTextView.setSelected(true);


        // With a null URL, Glide is skipped and the placeholder drawable is set directly. A
        // present but failing URL ends on the same image through error().
        if(mVoteHistoryViewModel.getImageUrl() != null){
            Glide.with(FADApplication.context).load(mVoteHistoryViewModel.getImageUrl()).centerCrop().placeholder(R.drawable.n_1280_720).error(R.drawable.n_1280_720).into(mImageView);

        } else {
            mImageView.setImageDrawable(FADApplication.context.getDrawable(R.drawable.n_1280_720));
        }
    }
}
