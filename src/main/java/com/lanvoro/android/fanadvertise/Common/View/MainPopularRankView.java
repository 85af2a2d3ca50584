/*
 * Custom row that shows one popular-ranking entry: a rank badge, a rounded member image, the name
 * and the vote count. It inflates its layout in the two-argument constructor, which XML inflation
 * uses. setPopularRankModel then stores the model and binds it. In main mode the vote button stays
 * hidden. Otherwise the button is shown, and tapping the image opens the member detail screen.
 * Both that tap and the vote button first pass a login check and then start an activity built from
 * fields of the stored model.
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
import com.lanvoro.android.fanadvertise.Activity.Rank.RankMemberDetailActivity;
import com.lanvoro.android.fanadvertise.Activity.Vote.VoteActionActivity;
import com.lanvoro.android.fanadvertise.Common.Util.FADFirebaseUtil;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Competition.CompetitionMemberCellViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainPopularRankModel;
import com.lanvoro.android.fanadvertise.ViewModel.Vote.VoteAcitivtyViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Vote.VoteActionType;

import java.util.HashMap;
import java.util.Map;

public class MainPopularRankView extends LinearLayout {
    private View rootView;
    private ImageView mRankImageView;
    private ImageView mImageView;
    private TextView mRankNameTextView;
    private TextView mVoteCntTextView;
    private ImageView mVoteButton;

    /**
     * Read by setData and by both click handlers, so it must be set through setPopularRankModel
     * before any tap.
     */
    private MainPopularRankModel mPopularRankModel;

    /**
     * Starts true, so the vote button stays hidden until a caller passes false.
     */
    private boolean isMain = true;

    public MainPopularRankView(Context context) {
        super(context);
    }

    public MainPopularRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Looks up the child views that setData writes to, so binding needs this inflation to have
        // run first.
        initView();
    }

    public MainPopularRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MainPopularRankView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Stores the model before calling setData, because setData and the listeners read every field
     * from mPopularRankModel.
     */
    public void setPopularRankModel(MainPopularRankModel model, boolean _isMain) {
        mPopularRankModel = model;
        isMain = _isMain;
        setData();
    }

    private void initView() {
        rootView = inflate(getContext(), R.layout.main_popular_rank_view, this);
        mRankImageView = rootView.findViewById(R.id.main_popular_vote_rank_img);
        mImageView = rootView.findViewById(R.id.main_popular_vote_rank_cnt_image);
        mRankNameTextView = rootView.findViewById(R.id.main_popular_vote_rank_cnt_name);
        mVoteCntTextView = rootView.findViewById(R.id.main_popular_vote_rank_cnt_vote_cnt);
        mVoteButton = rootView.findViewById(R.id.main_popular_vote_rank_vote_button);
        // Hidden by default; setData decides visibility from isMain.
        mVoteButton.setVisibility(View.GONE);
    }

    private void setData() {

        if (isMain) {
            mVoteButton.setVisibility(View.GONE);
        } else {
            mVoteButton.setVisibility(View.VISIBLE);
            mImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // notLoginToast returning false ends the tap here, so nothing opens.
                    if (!LoginUtil.build().notLoginToast(getContext())) {
                        return;
                    }
                    CompetitionMemberCellViewModel model = new CompetitionMemberCellViewModel();
                    model.setImgUrl(mPopularRankModel.getImgUrl());
                    model.setVoteId(mPopularRankModel.getNo());
                    // Rank is held as a string in the model, so it is parsed to an int here; "2"
                    // becomes 2.
                    model.setRank(Integer.valueOf(mPopularRankModel.getRank()));
                    model.setName(mPopularRankModel.getRankName());
                    model.setSelected(false);
                    model.setTitle(mPopularRankModel.getRankName());
                    model.setTotalVote(mPopularRankModel.getVoteCnt());
                    getContext().startActivity(RankMemberDetailActivity.newIntent(getContext(), model));
                }
            });
        }
        // Reset to the "off" icon on each bind; a click switches it to "on" before the vote screen
        // opens.
        mVoteButton.setImageDrawable(getContext().getDrawable(R.drawable.vote_setvote_off));
        mVoteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> firbaseEventMap = new HashMap<>();
                // A null name is sent as an empty string so the event map never holds null.
                firbaseEventMap.put("RANK_MAIN_VOTE_TOP_BTN_NAME", mPopularRankModel.getRankName() == null ? "" :
                        mPopularRankModel.getRankName());
                FADFirebaseUtil.sendEvent("RANK_MAIN_VOTE_BTN", firbaseEventMap);
                mVoteButton.setImageDrawable(getContext().getDrawable(R.drawable.vote_setvote_on));
                actionVote();
            }
        });

        // The rounded shape drawable plus setClipToOutline clips the loaded picture to that
        // outline.
        GradientDrawable gradientDrawable = (GradientDrawable) getContext().getDrawable(R.drawable.main_popular_img_round);
        mImageView.setBackground(gradientDrawable);
        mImageView.setClipToOutline(true); //set roundimg

        // Only ranks "1", "2" and "3" get a badge; any other rank leaves the badge image
        // unchanged.
        if (mPopularRankModel.getRank().equals("1")) {
            mRankImageView.setImageDrawable(getContext().getDrawable(R.drawable.main_rank1));
        } else if (mPopularRankModel.getRank().equals("2")) {
            mRankImageView.setImageDrawable(getContext().getDrawable(R.drawable.main_rank2));
        } else if (mPopularRankModel.getRank().equals("3")) {
            mRankImageView.setImageDrawable(getContext().getDrawable(R.drawable.main_rank3));
        }

        // The same drawable appears while the image loads and when loading fails.
        Glide.with(this)
                .load(mPopularRankModel.getImgUrl())
                .centerCrop()
                .placeholder(R.drawable.n_1280_720)
                .error(R.drawable.n_1280_720)
                .into(mImageView);
        mRankNameTextView.setText(mPopularRankModel.getRankName());
        // Selecting the TextView is what lets a marquee-ellipsized text scroll.
        mRankNameTextView.setSelected(true);

        String value =
                FADUtil.stringToNumberComma(mPopularRankModel.getVoteCnt()) + getContext().getString(R.string.common_vote_suffix_2);
        SpannableStringBuilder spannable = new SpannableStringBuilder(value);
        // Only the final character of the composed text gets the 35 px size. For a 10-character
        // value, the span covers index 9 to 10.
        spannable.setSpan(new AbsoluteSizeSpan(35), value.length() - 1, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mVoteCntTextView.setText(spannable);
        mVoteCntTextView.setSelected(true);
    }

    private void actionVote() {
        // Same login gate as the image tap; a failed check returns before the vote screen opens.
        if (!LoginUtil.build().notLoginToast(getContext())) {
            return;
        }
        VoteAcitivtyViewModel model = new VoteAcitivtyViewModel();
        model.setImageUrl(mPopularRankModel.getImgUrl());
        model.setMemberName(mPopularRankModel.getRankName());
        model.setNo(mPopularRankModel.getNo());
        // RANK marks this vote as coming from the ranking list, together with the member number,
        // name and image.
        model.setVoteActionType(VoteActionType.RANK);
        getContext().startActivity(VoteActionActivity.newIntent(getContext(), model));
    }
}
