/*
 * A home-screen card for one competition. The two constructors that call initView inflate the card
 * layout into this LinearLayout and cache its child views. setModel then stores the model and
 * activity and fills those views. setView loads the main and member images with Glide, shows the
 * first- and second-place names beside fixed rank badges, and makes a card tap open the vote
 * screen for the model's number. setModel must run after inflation, since setView writes into the
 * cached views.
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

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.lanvoro.android.fanadvertise.Activity.CompetitonVote.CompetitionVoteActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainCompetitionEachModel;

public class HomeEventItemView extends LinearLayout {

    private View rootView;
    private CardView cardView;
    private ImageView imageView;
    private TextView firstTextView;
    private TextView secondTextView;
    private ImageView firstImageView;
    private ImageView secondImageView;
    private ImageView memberImageView;

    private Activity mActivity;
    private MainCompetitionEachModel model;

    public HomeEventItemView(Context context) {
        super(context);
        initView();
    }

    public HomeEventItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeEventItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HomeEventItemView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout straight onto this view. rootView
        // is therefore this view itself, and findViewById searches its newly added children.
        rootView = inflate(getContext(), R.layout.fragment_home_event_contents,this);
        cardView = rootView.findViewById(R.id.main_competition_item_card);
        imageView = rootView.findViewById(R.id.main_competition_contents_img_btn);
        firstTextView = rootView.findViewById(R.id.main_competition_item_rank_one_text);
        secondTextView = rootView.findViewById(R.id.main_competition_item_rank_two_text);
        firstImageView = rootView.findViewById(R.id.main_competition_item_rank_one_img);
        secondImageView = rootView.findViewById(R.id.main_competition_item_rank_two_img);
        memberImageView = rootView.findViewById(R.id.main_competition_first_img);

    }

    /**
     * Both arguments are kept in fields because the click listener built in setView reads them
     * later, when the card is tapped.
     */
    public void setModel(MainCompetitionEachModel model, Activity mActivity) {
        this.model = model;
        this.mActivity = mActivity;
        setView();
    }

    private void setView() {

        Glide.with(FADApplication.context).load(model.getMainImgUrl()).centerCrop().into(imageView);
        Glide.with(FADApplication.context).load(model.getMemberImageUrl()).centerCrop().into(memberImageView);

        // The rounded corner_radius background gives the member image an outline, and
        // setClipToOutline clips the loaded picture to it. The cast requires that resource to stay
        // a shape drawable.
        GradientDrawable drawable = (GradientDrawable) FADApplication.context.getDrawable(R.drawable.corner_radius);
        memberImageView.setBackground(drawable);
        memberImageView.setClipToOutline(true);
        firstTextView.setText(model.getFirst());
        secondTextView.setText(model.getSecond());
        firstImageView.setImageDrawable(FADApplication.context.getDrawable(R.drawable.mainrank_1));
        secondImageView.setImageDrawable(FADApplication.context.getDrawable(R.drawable.mainrank_2));

        // A TextView only runs a marquee while selected. Selecting both name views lets long names
        // scroll if the layout sets marquee ellipsizing.
        firstTextView.setSelected(true);
        secondTextView.setSelected(true);

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the model and activity fields at tap time. After a later
                // setModel call, a tap opens the newer competition number.
                mActivity.startActivity(CompetitionVoteActivity.newIntent(mActivity,model.getNo()));
            }
        });




    }
}
