/*
 * Shows a ranked member's detail header: a rounded photo, optional monthly and total rank lines,
 * and a vote button that starts the voting screen. The one- and two-argument constructors inflate
 * rank_detail_top_view with a localized context and look up the children. setViewModel then stores
 * the activity, model and vote action type, and calls setDataBind to fill the views and install
 * the click handler. At tap time the handler reads those stored values: it logs an analytics event
 * keyed by the action type, marks the button selected, and launches VoteActionActivity with a
 * VoteAcitivtyViewModel built from the model. changeTextColor is a separate call that switches to
 * a black background with white text, and rebinding does not undo it.
 */
package com.lanvoro.android.fanadvertise.Common.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.lanvoro.android.fanadvertise.Activity.Vote.VoteActionActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Util.FADFirebaseUtil;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Rank.RankMemberDetailTopViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Vote.VoteAcitivtyViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Vote.VoteActionType;

import java.util.HashMap;
import java.util.Map;

public class RankMemberDetailTopCellView extends LinearLayout
{
    private ImageView mImageView;
    private TextView mMonthTextView;
    private TextView mTotalTextView;
    private TextView mVoteButton;

    private ConstraintLayout mVoteButtonCover;

    /**
     * Model, activity and action type are stored by setViewModel and read when the vote button is
     * tapped.
     */
    private RankMemberDetailTopViewModel mViewModel;

    private View rootView;
    /**
     * Used as the argument to the login check and as the context that starts the vote screen, so
     * it must be set before any tap.
     */
    private Activity mActivity;

    private VoteActionType mVoteActionType;

    public RankMemberDetailTopCellView(Context context)
    {
        super(context);
        initView();
    }

    public RankMemberDetailTopCellView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public RankMemberDetailTopCellView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RankMemberDetailTopCellView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Call on a view built by a constructor that runs initView; rebinding resets the vote button
     * to unselected and recomputes both rank lines.
     */
    public void setViewModel(RankMemberDetailTopViewModel viewModel, VoteActionType voteActionType, Activity activity)
    {
        mActivity = activity;

        mViewModel = viewModel;

        mVoteActionType = voteActionType;

        setDataBind();
    }

    /**
     * Needs rootView, so it works only once initView has run; setDataBind never touches these
     * colors, so the dark look survives a later setViewModel.
     */
    public void changeTextColor()
    {
        rootView.setBackgroundColor(FADApplication.context.getColor(R.color.colorBlack));

        mMonthTextView.setTextColor(FADApplication.context.getColor(R.color.colorWhite));
        mTotalTextView.setTextColor(FADApplication.context.getColor(R.color.colorWhite));
    }

    private void initView()
    {
        // Inflating with the localized context makes the layout's own string resources resolve in
        // that locale, matching the vote label set below.
        Context mContext = FADUtil.getLocalizedContext(getContext());

        rootView = inflate(mContext, R.layout.rank_detail_top_view, this);

        mImageView = rootView.findViewById(R.id.rank_vote_detail_member_img);
        mMonthTextView = rootView.findViewById(R.id.rank_vote_detail_member_month);
        mTotalTextView = rootView.findViewById(R.id.rank_vote_detail_member_total);
        mVoteButtonCover = rootView.findViewById(R.id.rank_vote_detail_active_vote_button_cover);
        mVoteButton = rootView.findViewById(R.id.rank_vote_detail_active_vote_button);

        // Selection lets marquee-ellipsized text scroll when a rank line is too long.
        mMonthTextView.setSelected(true);
        mTotalTextView.setSelected(true);

        mVoteButton.setText(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.vote));
    }

    private void setDataBind()
    {
        // Resets the vote button to unselected on each binding, clearing the selected look set by
        // an earlier tap.
        mVoteButtonCover.setBackground(FADApplication.context.getDrawable(R.drawable.corner_rounding_vote_btn_bg));

        mVoteButton.setTextColor(FADApplication.context.getColor(R.color.colorProfileVoteCnt));

        // The placeholder and the error image are the same drawable, so a failed or null URL
        // leaves that image in place.
        Glide.with(FADApplication.context).load(mViewModel.getImgUrl())
                .centerCrop()
                .placeholder(R.drawable.n_1280_720)
                .error(R.drawable.n_1280_720)
                .into(mImageView);

        // The cast requires main_user_img_round to be a GradientDrawable. Setting it as the
        // background and enabling clipToOutline clips the photo to its rounded outline.
        GradientDrawable drawableImage = (GradientDrawable) FADApplication.context.getDrawable(R.drawable.main_user_img_round);

        mImageView.setBackground(drawableImage);
        mImageView.setClipToOutline(true);

        // The monthly line shows only when the rank and vote strings are both non-null and
        // non-empty; otherwise it is GONE and takes no space. The format receives the rank
        // unchanged and the vote passed through stringToNumberComma.
        if (mViewModel.getMonthRank() != null && !mViewModel.getMonthRank().isEmpty() && mViewModel.getMonthVote() != null && !mViewModel.getMonthVote().isEmpty())
        {
            mMonthTextView.setVisibility(View.VISIBLE);

            mMonthTextView.setText(String.format(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.rank_member_detail_monthly),
                    mViewModel.getMonthRank(), FADUtil.stringToNumberComma(mViewModel.getMonthVote())));
        }
        else
        {
            mMonthTextView.setVisibility(View.GONE);
        }

        // The total line follows the same rule but is checked independently, so either line can
        // show without the other.
        if (mViewModel.getTotalRank() != null && !mViewModel.getTotalRank().isEmpty() && mViewModel.getTotalVote() != null && !mViewModel.getTotalVote().isEmpty())
        {
            mTotalTextView.setVisibility(View.VISIBLE);

            mTotalTextView.setText(String.format(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.rank_member_detail_total),
                    mViewModel.getTotalRank(), FADUtil.stringToNumberComma(mViewModel.getTotalVote())));
        }
        else
        {
            mTotalTextView.setVisibility(View.GONE);
        }

        mVoteButtonCover.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Proceeds only when notLoginToast returns true; any other result leaves the
                // button look unchanged, sends no event and opens no screen.
                if (LoginUtil.build().notLoginToast(mActivity))
                {
                    Map<String, String> params = new HashMap<>();
                    // Event and parameter names start with the string form of mVoteActionType: if
                    // it is X, the event is X_VOTE_BTN and the parameter X_VOTE_BTN_NAME. A null
                    // member name is sent as an empty string.
                    params.put(mVoteActionType + "_VOTE_BTN_NAME", (mViewModel.getName() == null) ? "" : mViewModel.getName());

                    FADFirebaseUtil.sendEvent(mVoteActionType + "_VOTE_BTN", params);

                    // The selected look stays until the next setDataBind resets it.
                    mVoteButtonCover.setBackground(FADApplication.context.getDrawable(R.drawable.corner_rounding_vote_selected_btn_bg));
                    mVoteButton.setTextColor(FADApplication.context.getColor(R.color.colorWhite));

                    // Carries the image, vote id, name, action type and title to the voting screen
                    // through the intent built by newIntent.
                    VoteAcitivtyViewModel vote = new VoteAcitivtyViewModel();

                    vote.setImageUrl(mViewModel.getImgUrl());
                    vote.setNo(mViewModel.getVoteId());
                    vote.setMemberName(mViewModel.getName());
                    vote.setVoteActionType(mVoteActionType);
                    vote.setTitle(mViewModel.getTitle());

                    mActivity.startActivity(VoteActionActivity.newIntent(mActivity, vote));
                }
            }
        });
    }
}
