/*
 * Shows one entry in an open-vote user ranking: a round profile image, the nickname followed by a
 * coloured and resized suffix, a comma-formatted vote count and the rank. Ranks 1 to 3 get a gold,
 * silver or bronze image. isGoneRankImg swaps the image for a text rank, which is built for every
 * entry whatever its rank.
 */
package com.lanvoro.android.fanadvertise.Common.View;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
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
import com.lanvoro.android.fanadvertise.ViewModel.OpenVote.OpenVoteUserRankViewModel;

public class OpenVoteUserRankView extends LinearLayout {

    private ImageView mRankUserImageView, mRankUserCntImageView;
    /**
     * The rank text view holds the rank number with its localized suffix, and it is filled even
     * while the medal image is the one on display.
     */
    private TextView  mRankUserRankCntTextView, mRankUserNickNameView, mRankUserVoteCntTextView, mRankUserVoteCntSuffixTextView;
    private OpenVoteUserRankViewModel mOpenVoteUserRankViewModel;
    private View rootView;


    public OpenVoteUserRankView(Context context) {
        super(context);
        initView();
    }

    public OpenVoteUserRankView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OpenVoteUserRankView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OpenVoteUserRankView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Stores the model and binds it at once; the medal, nickname span and counts are all rebuilt
     * from it on each call.
     */
    public void setOpenVoteUserRankViewModel( OpenVoteUserRankViewModel model ) {
        mOpenVoteUserRankViewModel = model;
        setData();
    }

    /**
     * Hides the medal with GONE and shows the numeric rank in its place; nothing in the shown code
     * switches it back.
     */
    public void isGoneRankImg() {
        mRankUserCntImageView.setVisibility(View.GONE);
        mRankUserRankCntTextView.setVisibility(View.VISIBLE);
    }

    private void initView() {

        Context context = FADUtil.getLocalizedContext(getContext());
        rootView = inflate(context, R.layout.open_vote_detail_reply_user_rank_view, this);

        mRankUserCntImageView   = (ImageView) rootView.findViewById( R.id.open_vote_activity_user_rank_cnt_image_view );
        mRankUserRankCntTextView = rootView.findViewById( R.id.open_vote_activity_user_rank_cnt_text_view );
        mRankUserImageView       = rootView.findViewById( R.id.open_vote_activity_user_rank_image_view );
        mRankUserNickNameView    = rootView.findViewById( R.id.open_vote_activity_user_rank_nick_name );
        mRankUserVoteCntTextView = rootView.findViewById( R.id.open_vote_activity_user_cnt_text_view );
        mRankUserVoteCntSuffixTextView = rootView.findViewById( R.id.open_vote_activity_user_rank_cnt_suffix_text_view );

        GradientDrawable drawable = (GradientDrawable) FADApplication.context.getDrawable( R.drawable.main_user_img_round );
        mRankUserImageView.setBackground( drawable );
        mRankUserImageView.setClipToOutline(true);
    }

    private void setData() {
        Glide.with( FADApplication.context ).load( mOpenVoteUserRankViewModel.getImageUrl()).centerCrop().placeholder(R.drawable.top_login).error(R.drawable.top_login).into( mRankUserImageView );

        // The suffix is appended to the nickname, and both spans cover only the suffix, measured
        // back from the end. For a nickname "Ann" and a two-character suffix, the span runs from 3
        // to 5.
        String userVoteSuffixString = FADUtil.getLocalizedContext( FADApplication.context ).getString(R.string.competition_user_vote_name_suffix);
        String userNickNamePh = mOpenVoteUserRankViewModel.getNickName() + userVoteSuffixString;

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder( userNickNamePh );
        spannableStringBuilder.setSpan(new ForegroundColorSpan(FADApplication.context.getColor(R.color.colorProfileVoteCnt)), userNickNamePh.length() - userVoteSuffixString.length(), userNickNamePh.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // AbsoluteSizeSpan(28) without the dip flag sets 28 pixels, so the suffix's size does not
        // scale with screen density.
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(28), userNickNamePh.length() - userVoteSuffixString.length(), userNickNamePh.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRankUserNickNameView.setText( spannableStringBuilder );
        mRankUserNickNameView.setSelected(true);

        mRankUserVoteCntTextView.setText( FADUtil.stringToNumberComma( mOpenVoteUserRankViewModel.getVoteCnt() ));

        // getCnt is the rank. For 4 the text is "4" followed by the localized common_cnt_suffix.
        mRankUserRankCntTextView.setText( String.valueOf( mOpenVoteUserRankViewModel.getCnt() ) + FADUtil.getLocalizedContext( FADApplication.context ).getString(R.string.common_cnt_suffix) );

        // The three checks are independent ifs, but the values differ, so at most one matches. For
        // any other rank the image view keeps whatever drawable it already had.
        if( mOpenVoteUserRankViewModel.getCnt() == 1 ) {
            mRankUserCntImageView.setImageDrawable( FADApplication.context.getDrawable(R.drawable.gold) );
        } if( mOpenVoteUserRankViewModel.getCnt() == 2 ) {
            mRankUserCntImageView.setImageDrawable( FADApplication.context.getDrawable(R.drawable.silver) );
        } if( mOpenVoteUserRankViewModel.getCnt() == 3 ) {
            mRankUserCntImageView.setImageDrawable( FADApplication.context.getDrawable(R.drawable.bronze) );
        }

    }

}
