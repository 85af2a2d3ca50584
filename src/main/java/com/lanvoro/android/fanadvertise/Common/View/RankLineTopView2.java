/*
 * Renders one top-of-ranking entry: a rank medal image, a thumbnail, a name, a vote count with a
 * smaller suffix, and a vote button, and forwards taps to a RankLineViewListener. The constructors
 * that call initView inflate rank_line_top_view_2 and cache its child views. setViewModel then
 * stores the model and listener and runs setData, which fills those views and installs the click
 * handlers. The model and listener are shared state, read by setData and later by the handlers. A
 * second setViewModel call rebinds everything, including returning the vote button to its
 * unselected look.
 */
package com.lanvoro.android.fanadvertise.Common.View;

import android.content.Context;
import android.graphics.Typeface;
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

public class RankLineTopView2 extends LinearLayout
{
    /**
     * inflate is given this view as the parent, so it attaches the layout and returns this
     * LinearLayout itself; the findViewById calls therefore search the inflated children.
     */
    private View rootView;

    /**
     * Text area around the name and vote count; tapping it leads to onPageClick, the same as
     * tapping the thumbnail.
     */
    private LinearLayout mClickLinearLayout;

    private ImageView mCntImageView;
    private ImageView mThumbnailImageView;
    private TextView mNameTextView;
    private TextView mVoteCntTextView;
    /**
     * A TextView used as the vote button; its text color, together with the background of
     * mVoteButtonImageViewCover, shows whether it has been tapped.
     */
    private TextView mVoteButtonImageView;
    private ConstraintLayout mVoteButtonImageViewCover;

    /**
     * Both are read when a tap happens, not when handlers are installed, so taps always reach the
     * listener most recently passed to setViewModel; a null listener makes all three taps do
     * nothing.
     */
    private RankLineViewModel mRankLineViewModel;
    private RankLineViewListener mRankLineViewListener;

    public RankLineTopView2(Context context)
    {
        super(context);
        initView();
    }

    public RankLineTopView2(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);

        initView();
    }

    public RankLineTopView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RankLineTopView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Must run after initView has looked up the child views; it replaces the model and listener
     * and rebinds every view from the new model.
     */
    public void setViewModel(RankLineViewModel viewModel, RankLineViewListener listener)
    {
        mRankLineViewModel = viewModel;
        mRankLineViewListener = listener;

        setData();
    }

    private void initView()
    {
        // Inflates into this view and resolves each child id once, so setData can run repeatedly
        // without repeating the lookups.
        rootView = inflate(getContext(), R.layout.rank_line_top_view_2, this);

        mCntImageView = rootView.findViewById(R.id.rank_top_item_order_cnt);

        mThumbnailImageView = rootView.findViewById(R.id.rank_top_item_image_view);

        mNameTextView = rootView.findViewById(R.id.rank_top_item_contents_name);

        mClickLinearLayout = rootView.findViewById(R.id.rank_top_item_contents_cover);

        mVoteCntTextView = rootView.findViewById(R.id.rank_top_item_contents_vote);

        mVoteButtonImageViewCover = rootView.findViewById(R.id.rank_top_item_vote_btn_cover);

        mVoteButtonImageView = rootView.findViewById(R.id.rank_top_item_vote_btn);
    }

    private void setData()
    {
        // Glide shows the placeholder until the image at getImageUrl loads, then centre-crops it
        // to the thumbnail bounds; the request is tied to the application context rather than to
        // this view.
        Glide.with(FADApplication.context)
                .load(mRankLineViewModel.getImageUrl())
                .centerCrop()
                .placeholder(R.drawable.n_1280_720)
                .into(mThumbnailImageView);

        // Only counts 1, 2 and 3 choose a medal drawable; for any other count mCntImageView keeps
        // whatever image it already had, from the layout or an earlier binding.
        if (mRankLineViewModel.getCnt() == 1)
        {
            mCntImageView.setImageDrawable(FADApplication.context.getDrawable(R.drawable.rank1));
        }

        if (mRankLineViewModel.getCnt() == 2)
        {
            mCntImageView.setImageDrawable(FADApplication.context.getDrawable(R.drawable.rank2));
        }

        if (mRankLineViewModel.getCnt() == 3)
        {
            mCntImageView.setImageDrawable(FADApplication.context.getDrawable(R.drawable.rank3));
        }

        mNameTextView.setText(mRankLineViewModel.getName());
        // A TextView set to marquee ellipsizing scrolls only while selected, so this lets a long
        // name move if the layout enables marquee.
        mNameTextView.setSelected(true);

        // Resets the vote button to its unselected look on every binding, undoing a selected look
        // left by an earlier vote tap.
        mVoteButtonImageViewCover.setBackground(FADApplication.context.getDrawable(R.drawable.corner_rounding_vote_btn_bg));

        mVoteButtonImageView.setTextColor(FADApplication.context.getColor(R.color.colorProfileVoteCnt));

        String voteSuffix = FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_vote_suffix_2);
        String voteText = FADUtil.stringToNumberComma(mRankLineViewModel.getVoteCnt()) + voteSuffix;
        SpannableStringBuilder voteSpann = new SpannableStringBuilder(voteText);
        // The span starts at the total length minus the suffix length, so only the suffix gets the
        // absolute size of 33 pixels and the number keeps the view's text size; a 6-character
        // formatted count plus a 2-character suffix gives a span over indexes 6 to 8.
        voteSpann.setSpan(new AbsoluteSizeSpan(33), voteText.length() - voteSuffix.length(), voteText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mVoteCntTextView.setText(voteSpann);

        // Bold only when a threshold is set and the count reaches it: with a threshold of 1000,
        // 1000 votes is bold and 999 is normal. Each branch sets the typeface explicitly, so
        // rebinding never keeps bold from a previous model.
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
                    // Only a logged-in user sees the button switch to its selected look, but
                    // onVoteClick fires either way, leaving the logged-out case to the listener.
                    if (LoginUtil.build().isLogin() == LoginStateType.LOGIN)
                    {
                        mVoteButtonImageViewCover.setBackground(FADApplication.context.getDrawable(R.drawable.corner_rounding_vote_selected_btn_bg));

                        mVoteButtonImageView.setTextColor(FADApplication.context.getColor(R.color.colorWhite));
                    }

                    mRankLineViewListener.onVoteClick();
                }
            }
        });

        // The thumbnail and the text area both lead to onPageClick.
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
