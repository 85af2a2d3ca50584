/*
 * Binds one competition or ranking member into a card showing a photo, an optional rank label, the
 * name and the vote total, and routes taps to a vote screen or a member detail screen. The one-
 * and two-argument constructors inflate the layout and look up the child views. setViewModel then
 * stores the model, vote type and host activity and fills the card. The click listeners read those
 * fields when a tap happens, so they always act on the most recently bound model. Every tap first
 * passes through LoginUtil's notLoginToast check and does nothing unless it returns true.
 */
package com.lanvoro.android.fanadvertise.Common.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.lanvoro.android.fanadvertise.Activity.CompetitonVote.CompetitionMemberDetail2Activity;
import com.lanvoro.android.fanadvertise.Activity.Rank.RankMemberDetailActivity;
import com.lanvoro.android.fanadvertise.Activity.Vote.VoteActionActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Util.FADFirebaseUtil;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Competition.CompetitionMemberCellViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Vote.VoteAcitivtyViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Vote.VoteActionType;

import java.util.HashMap;
import java.util.Map;

public class CompetitionMemberCellView extends LinearLayout {

    /**
     * Picks the vote label format (RANK adds a "TOTAL " prefix), the Firebase event names, and
     * whether the member number is passed to the vote screen.
     */
    private VoteActionType mVoteActionType;

    private View rootView;
    private ImageView mImageView;
    private TextView  mCntTextView;
    private TextView  mNameTextView;
    private TextView  mVoteCntTextView;
    private TextView  mVoteButton;
    private ConstraintLayout mVoteButtonCover;
    private LinearLayout     mCoverView;

    /**
     * Used for the login check and as the launcher of every screen opened from this card, so it
     * must be set before any tap.
     */
    private Activity  mActivity;
    private CompetitionMemberCellViewModel mViewModel;

    public CompetitionMemberCellView(Context context) {
        super(context);
        initView();
    }

    public CompetitionMemberCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CompetitionMemberCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CompetitionMemberCellView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Bind only after construction through a constructor that calls initView; otherwise the child
     * view fields are still null.
     */
    public void setViewModel(CompetitionMemberCellViewModel viewModel, VoteActionType voteActionType, Activity mActivity) {
        this.mActivity = mActivity;
        this.mViewModel = viewModel;
        this.mVoteActionType = voteActionType;

        setDataBind();
    }

    private void initView(){
        // Inflates through FADUtil's localized context and attaches the layout to this
        // LinearLayout, so the ids below resolve inside this card.
        rootView           = inflate(FADUtil.getLocalizedContext(getContext()), R.layout.competition_vote_detail_member_view, this);
        mImageView         = rootView.findViewById(R.id.competition_vote_detail_member_img);
        mCoverView         = rootView.findViewById(R.id.competition_vote_detail_member_cover_contents);
        mCntTextView       = rootView.findViewById(R.id.competition_vote_detail_member_cnt);
        mNameTextView      = rootView.findViewById(R.id.competition_vote_detail_member_name);
        mVoteCntTextView   = rootView.findViewById(R.id.competition_vote_detail_member_vote_cnt);
        mVoteButtonCover   = rootView.findViewById(R.id.competition_vote_detail_active_vote_button_cover);
        mVoteButton        = rootView.findViewById(R.id.competition_vote_detail_active_vote_button);
    }

    /**
     * The Boolean is unboxed, so passing null throws NullPointerException. This only toggles
     * visibility; a later setDataBind resets it from the rank.
     */
    public void hideCnt(Boolean isHide){
        if(isHide){
            mCntTextView.setVisibility(View.GONE);
        } else {
            mCntTextView.setVisibility(View.VISIBLE);
        }
    }
    private void setDataBind() {
        // Loads through the application context, and the same 1280x720 drawable is used as both
        // placeholder and error image, so a null or failed URL still fills the frame.
        Glide.with(FADApplication.context)
                .load(mViewModel.getImgUrl())
                .centerCrop()
                .placeholder(R.drawable.n_1280_720)
                .error(R.drawable.n_1280_720)
                .into(mImageView);

        // Clipping to the outline rounds the loaded photo to the shape of main_user_img_round.
        GradientDrawable drawable = (GradientDrawable) FADApplication.context.getDrawable(R.drawable.main_user_img_round);
        mImageView.setBackground(drawable);
        mImageView.setClipToOutline(true);

        // A rank of zero or less hides the label. For example, rank 3 shows "3" followed by the
        // localized common_cnt_suffix.
        if(mViewModel.getRank() > 0){
            mCntTextView.setVisibility(View.VISIBLE);
            mCntTextView.setText(mViewModel.getRank() + FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_cnt_suffix));
        } else {
            mCntTextView.setVisibility(View.GONE);
        }
        mNameTextView.setText(mViewModel.getName());
        mNameTextView.setSelected(true);

        // Both branches pass the same total through stringToNumberComma and the vote suffix; only
        // RANK prepends "TOTAL ".
        if(mVoteActionType == VoteActionType.RANK){
            mVoteCntTextView.setText("TOTAL " + FADUtil.stringToNumberComma(mViewModel.getTotalVote()) + FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_vote_suffix));
        } else {
            mVoteCntTextView.setText(FADUtil.stringToNumberComma(mViewModel.getTotalVote()) + FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_vote_suffix));
        }

        // The unselected look is applied only when the model is not selected. A selected model
        // keeps whatever styling the layout or an earlier click left on the button.
        if(!mViewModel.getSelected()) {
            mVoteButtonCover.setBackground(FADApplication.context.getDrawable(R.drawable.corner_rounding_vote_btn_bg));
            mVoteButton.setTextColor(FADApplication.context.getColor(R.color.colorProfileVoteCnt));
        }
        mVoteButton.setOnClickListener(
            new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(LoginUtil.build().notLoginToast(mActivity)){

                        Map<String, String> firebaseParams = new HashMap<String, String>();
                        // The key and event name use the enum's string form as a prefix. A null
                        // member name is sent as an empty string, so the map never holds null.
                        firebaseParams.put(mVoteActionType + "_VOTE_BTN_NAME", mViewModel.getName() == null ? "" : mViewModel.getName());
                        FADFirebaseUtil.sendEvent(mVoteActionType + "_VOTE_BTN", firebaseParams);

                        // Switches the button to the selected look before navigating, so it
                        // already appears chosen when the user comes back.
                        mVoteButtonCover.setBackground(FADApplication.context.getDrawable(R.drawable.corner_rounding_vote_selected_btn_bg));
                        mVoteButton.setTextColor(FADApplication.context.getColor(R.color.colorWhite));
                        VoteAcitivtyViewModel viewModel = new VoteAcitivtyViewModel();
                        viewModel.setImageUrl(mViewModel.getImgUrl());
                        viewModel.setNo(mViewModel.getVoteId());
                        // The member number is copied only for COMPETITION votes; other types send
                        // only the vote id.
                        if(mVoteActionType == VoteActionType.COMPETITION) {
                            viewModel.setMemberNo(mViewModel.getNo());
                        }
                        viewModel.setMemberName(mViewModel.getName());
                        viewModel.setVoteActionType(mVoteActionType);
                        viewModel.setTitle(mViewModel.getTitle());
                        mActivity.startActivity(VoteActionActivity.newIntent(mActivity, viewModel));
                    }
                }
            }
        );

        mImageView.setOnClickListener(
            new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(LoginUtil.build().notLoginToast(mActivity)){
                        // Taps on the photo do nothing when the host is RankMemberDetailActivity.
                        if(mActivity instanceof RankMemberDetailActivity)
                            return;

                        mActivity.startActivity(CompetitionMemberDetail2Activity.Companion.newIntent(mActivity, mViewModel));
                    }
                }
            }
        );

        // Same behavior as the photo: the whole cover area opens the member detail screen, except
        // inside RankMemberDetailActivity.
        mCoverView.setOnClickListener(
            new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(LoginUtil.build().notLoginToast(mActivity)){
                        if(mActivity instanceof RankMemberDetailActivity)
                            return;

                        mActivity.startActivity(CompetitionMemberDetail2Activity.Companion.newIntent(mActivity, mViewModel));
                    }
                }
            }
        );
    }
}
