/*
 * Renders one ordinary ranking row: a numeric rank, a rounded thumbnail, a name, a vote count with
 * a smaller suffix, and a vote button, and forwards taps to a RankLineViewListener. The one- and
 * two-argument constructors inflate rank_line_view_2 and cache the child views. setViewModel
 * stores the model and listener and calls setData, which fills the views and installs three click
 * handlers. The handlers read the stored listener when tapped. Each setData call resets the vote
 * button's look and the count's typeface, so the same view can be rebound with a new model.
 */
package com.lanvoro.android.fanadvertise.Common.View;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginStateType;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.RankLineViewModel;

public class RankLineView2 extends LinearLayout
{
    private View rootView;

    /**
     * Outer container of the row; setData always makes it visible, so binding a model shows the
     * row even if it was hidden before.
     */
    private ConstraintLayout mConstraintLayout;

    private LinearLayout mClickLinearLayout;

    /**
     * Shows the rank as decimal text rather than as a medal image.
     */
    private TextView mCntTextView;
    private TextView mNameTextView;
    private TextView mVoteCntTextView;
    /**
     * A TextView used as the vote button; its text color, paired with the background of
     * mVoteButtonImageViewCover, marks whether it was tapped.
     */
    private TextView mVoteButtonImageView;
    private ImageView mThumbnailImageView;
    private ConstraintLayout mVoteButtonImageViewCover;

    private RankLineViewModel mRankLineViewModel;
    /**
     * Read at tap time, so handlers always use the latest listener passed to setViewModel; when it
     * is null, taps do nothing.
     */
    private RankLineViewListener mRankLineViewListener;

    public RankLineView2(Context context)
    {
        super(context);
        initView();
    }

    public RankLineView2(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);

        initView();
    }

    public RankLineView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RankLineView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Must run after initView has found the child views; it swaps in the new model and listener
     * and rebinds every view.
     */
    public void setViewModel(RankLineViewModel viewModel, RankLineViewListener listener)
    {
        mRankLineViewModel = viewModel;
        mRankLineViewListener = listener;

        setData();
    }

    private void initView()
    {
        // Attaches the layout to this view and returns this view, so each child id is looked up
        // once and setData can rerun without further lookups.
        rootView = inflate(getContext(), R.layout.rank_line_view_2, this);

        mConstraintLayout = rootView.findViewById(R.id.rank_item_all_coverview);

        mCntTextView = rootView.findViewById(R.id.rank_item_order_cnt);

        mClickLinearLayout = rootView.findViewById(R.id.rank_item_contents_cover);

        mThumbnailImageView = rootView.findViewById(R.id.rank_item_image_view);

        mNameTextView = rootView.findViewById(R.id.rank_item_contents_name);

        mVoteCntTextView = rootView.findViewById(R.id.rank_item_contents_vote);

        mVoteButtonImageViewCover = rootView.findViewById(R.id.rank_item_vote_btn_cover);

        mVoteButtonImageView = rootView.findViewById(R.id.rank_item_vote_btn);
    }

    private void setData()
    {
        mConstraintLayout.setVisibility(View.VISIBLE);

        // The cast requires main_popular_img_round to be a GradientDrawable. Setting it as the
        // background and then enabling clipToOutline makes the view clip its content, including
        // the Glide image, to that rounded outline.
        GradientDrawable drawableImage = (GradientDrawable) FADApplication.context.getDrawable(R.drawable.main_popular_img_round);

        mThumbnailImageView.setBackground(drawableImage);

        mThumbnailImageView.setClipToOutline(true);

        // Shows the placeholder until the image loads, then centre-crops it into the clipped
        // thumbnail.
        Glide.with(FADApplication.context)
                .load(mRankLineViewModel.getImageUrl())
                .centerCrop()
                .placeholder(R.drawable.n_1280_720)
                .into(mThumbnailImageView);

        // Both branches produce the rank's decimal digits: 7 gives "7" and 120 gives "120".
        if (mRankLineViewModel.getCnt() > 99)
        {
            mCntTextView.setText(String.valueOf(mRankLineViewModel.getCnt()));
        }
        else
        {
            mCntTextView.setText("" + mRankLineViewModel.getCnt());
        }

        mNameTextView.setText(mRankLineViewModel.getName());
        // Selection lets a marquee-ellipsized TextView scroll, so a long name can move if the
        // layout enables marquee.
        mNameTextView.setSelected(true);

        // Returns the vote button to its unselected look on every binding, clearing a selected
        // look from an earlier tap.
        mVoteButtonImageViewCover.setBackground(FADApplication.context.getDrawable(R.drawable.corner_rounding_vote_btn_bg));

        mVoteButtonImageView.setTextColor(FADApplication.context.getColor(R.color.colorProfileVoteCnt));

        String voteSuffix = FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_vote_suffix_2);
        String voteText = FADUtil.stringToNumberComma(mRankLineViewModel.getVoteCnt()) + voteSuffix;
        SpannableStringBuilder voteSpann = new SpannableStringBuilder(voteText);
        // The span runs from the total length minus the suffix length to the end, so only the
        // suffix is drawn at 33 pixels. A count formatted as 5 characters with a 1-character
        // suffix puts the span over indexes 5 to 6.
        voteSpann.setSpan(new AbsoluteSizeSpan(33), voteText.length() - voteSuffix.length(), voteText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mVoteCntTextView.setText(voteSpann);

        // Bold only when a threshold exists and the count reaches it: with a threshold of 500, 500
        // votes is bold and 499 is normal. Every branch sets the typeface, so a rebinding never
        // inherits bold.
        if (mRankLineViewModel.getBoldVote() != null)
        {
            if (mRankLineViewModel.getVoteCnt() >= mRankLineViewModel.getBoldVote())
            {
                mVoteCntTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            }
            else
            {
                mVoteCntTextView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            }
        }
        else {
            mVoteCntTextView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }

        mVoteButtonImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mRankLineViewListener != null)
                {
                    // Only a logged-in user sees the selected look, but onVoteClick is called
                    // regardless of login state.
                    if (LoginUtil.build().isLogin() == LoginStateType.LOGIN)
                    {
                        mVoteButtonImageViewCover.setBackground(FADApplication.context.getDrawable(R.drawable.corner_rounding_vote_selected_btn_bg));

                        mVoteButtonImageView.setTextColor(FADApplication.context.getColor(R.color.colorWhite));
                    }

                    mRankLineViewListener.onVoteClick();
                }
            }
        });

        // Both the thumbnail and the text area call onPageClick.
        mThumbnailImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mRankLineViewListener != null)
                {
                    mRankLineViewListener.onPageClick();
                }
            }
        });

        mClickLinearLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mRankLineViewListener != null)
                {
                    mRankLineViewListener.onPageClick();
                }
            }
        });
    }
}
