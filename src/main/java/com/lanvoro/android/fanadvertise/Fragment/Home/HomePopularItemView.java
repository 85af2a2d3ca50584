/*
 * A row in the home popularity ranking. The constructors that run initView inflate the rank-item
 * layout and cache its image and three text views. setHomePopularItemViewModel stores the model
 * and activity and then fills those views. The image is clipped to rounded corners and loaded with
 * Glide, and the count and name are shown as given. The vote total is shown after
 * stringToNumberComma, followed by a localized suffix.
 */
package com.lanvoro.android.fanadvertise.Fragment.Home;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.HomePopularItemViewModel;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.R;

public class HomePopularItemView extends LinearLayout {
    private View rootView;
    private TextView cntTextView;
    private TextView nameTextView;
    private TextView voteTextView;
    private ImageView imageView;
    private Activity activity;

    private HomePopularItemViewModel viewModel;

    public HomePopularItemView(Context context) {
        super(context);
        initView();
    }

    public HomePopularItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomePopularItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HomePopularItemView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Call this only on a view built by a constructor that runs initView, because setView writes
     * into the views that initView looks up.
     */
    public void setHomePopularItemViewModel(HomePopularItemViewModel homePopularItemViewModel, Activity mActivity) {
        this.viewModel = homePopularItemViewModel;
        this.activity = mActivity;
        setView();
    }

    private void initView() {
        rootView = inflate(getContext(), R.layout.fragment_home_rank_item_contents,this);
        imageView = rootView.findViewById(R.id.home_rank_item_img);
        cntTextView = rootView.findViewById(R.id.home_rank_item_cnt);
        nameTextView = rootView.findViewById(R.id.home_rank_item_name);
        voteTextView = rootView.findViewById(R.id.home_rank_item_vote);
    }

    private void setView() {
        // The rounded background is set before setClipToOutline so the image has an outline to
        // clip to. Glide then draws the centre-cropped picture inside it.
        GradientDrawable drawable = (GradientDrawable) FADApplication.context.getDrawable(R.drawable.corner_radius);
        imageView.setBackground(drawable);
        imageView.setClipToOutline(true);
        Glide.with(FADApplication.context).load(viewModel.getImgUrl()).centerCrop().into(imageView);
        // Count and name go to setText unchanged, so the model must already hold display-ready
        // text.
        cntTextView.setText(viewModel.getCnt());
        nameTextView.setText(viewModel.getName());

        // The raw vote string goes through stringToNumberComma, and the common_vote_suffix_2
        // string is appended from the app's localized context rather than from this view's own
        // context.
        String vote = FADUtil.stringToNumberComma(viewModel.getVote()) + FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_vote_suffix_2);

        voteTextView.setText(vote);

    }
}
