/*
 * Shows one campaign card: it inflates a layout, then fills it from a MainProgressEachModel with
 * the poster's round profile image, nickname and date, the main image, the vote share as a
 * percentage on a seek bar, the daily vote count, the ad goal, the description and like and
 * comment counts. setMainProgressEachModel must run first, because it stores the Activity that
 * both the binding code and the seek bar callback read for the screen width. Each progress change
 * on the seek bar slides the percent label to follow the thumb. Touch on the bar is consumed, so
 * only code can move it.
 */
package com.lanvoro.android.fanadvertise.Common.View;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainProgressEachModel;

/**
 * Listens to its own seek bar so that every progress change can reposition the percent label.
 */
public class MainProgressView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    /**
     * Kept after binding so that SetProgressAscynTask can reread the vote figures later.
     */
    private MainProgressEachModel mMainProgressEachModel;

    private ImageView mUserImageView;
    private TextView  mUserTextView;
    private TextView  mUserDateTextView;
    /**
     * Container for the percent label; onProgressChanged animates its translationX so the label
     * sits above the thumb.
     */
    private ConstraintLayout  mProgressPercentTextCover;
    private ImageView mImageView;
    private ImageView mCommentImageView;
    private ImageView mLikeImageView;
    private TextView  mLikeCntTextView;
    private TextView  mCommentCntTextView;
    private SeekBar   mSeekBar;
    private TextView  mProgressPercentTextView;
    private TextView  mDailyVoteCntTextView;
    private TextView  mDailyVoteTotalCntTextView;
    private ConstraintLayout mContentsAllView;
    private TextView mUserCommentTextView;
    private TextView mAdGoalText;
    private ImageView mDimmedImageView;

    private View rootView;
    /**
     * Used only to read the default display width, in setViewData and onProgressChanged.
     */
    private Activity    mActivity;
    private Animation   mFadeInAnimation;
    private Animation   mFadeOutAnimation;

    private int     doubleClickFlag = 0;
    private final long CLICK_DELAY = 350;


    /**
     * Each of the four constructors here calls initView, so every child view field is set before
     * any setter runs.
     */
    public MainProgressView(Context context) {
        super(context);
        initView();
    }

    public MainProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MainProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MainProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Stores the activity before the model is bound, because setViewData and the onProgressChanged
     * that setProgress triggers both read the display through mActivity.
     */
    public void setMainProgressEachModel( Activity activity, MainProgressEachModel model ){
        mMainProgressEachModel = model;
        mActivity = activity;
        setViewData();
    }

    /**
     * Loads the URL through Glide with the application context, showing top_login while loading
     * and when the load fails.
     */
    public void setImageView( String imgUrl ) {

        Glide.with( FADApplication.context ).load(imgUrl).centerCrop().placeholder(R.drawable.top_login).error(R.drawable.top_login).into(mUserImageView);

    }

    /**
     * The percentage is vote/totalVote*100. For vote "45" and totalVote "120" that gives 37.5, so
     * the label reads "37%" (the cast truncates) while the bar gets Math.round's 38. A string that
     * is not a number throws NumberFormatException. With both values "0" the result is NaN, and
     * both the label and the bar become 0.
     */
    public void setProgressBar( String vote, String totalVote ) {
        Float voteF = Float.valueOf(vote);
        Float totalVoteF = Float.valueOf(totalVote);
        float pro = (voteF/totalVoteF)*100;

        int progress = Math.round(pro);

        mProgressPercentTextView.setText( (int)pro + "%");
        // When the value actually changes, setProgress calls onProgressChanged, which moves the
        // label; an unchanged value leaves the label where it was.
        mSeekBar.setProgress( progress );

        // The description string takes two arguments: the comma-formatted vote count, then the
        // comma-formatted total.
        mDailyVoteTotalCntTextView.setText( String.format( FADUtil.getLocalizedContext( FADApplication.context ).getString(R.string.main_progress_desc_text), FADUtil.stringToNumberComma(vote), FADUtil.stringToNumberComma(totalVote)));
    }

    /**
     * Turns the card into the detail-screen variant: the like and comment icons and counts are
     * hidden with GONE so they take no space, and the middle background becomes transparent.
     */
    public void setDetailViewCard() {
        mLikeImageView.setVisibility(View.GONE);
        mLikeCntTextView.setVisibility(View.GONE);
        mCommentCntTextView.setVisibility(View.GONE);
        mCommentImageView.setVisibility(View.GONE);
        mContentsAllView.setBackground( FADApplication.context.getDrawable(R.color.transparent) );
    }

    public void setDailyVoteCnt( Double daySort ){
        // A null count leaves the previous text unchanged.
        if( daySort == null )   return;
        // Math.round rounds half up, so 12.5 shows as 13 and 12.4 as 12.
        int daySortInt = (int)Math.round(daySort); //반올림
        mDailyVoteCntTextView.setText( String.format( FADUtil.getLocalizedContext( FADApplication.context ).getString(R.string.main_progress_desc_text_2), FADUtil.stringToNumberComma(String.valueOf(daySortInt))));
    }

    public void setLikeCnt( String cnt ){
        mLikeCntTextView.setText( cnt );
    }

    public void setCommentCnt( String cnt ){
        mCommentCntTextView.setText( cnt );
    }

    /**
     * Passing false only hides the overlay (INVISIBLE still keeps its space). It does not put back
     * the daily vote text that an earlier true call replaced.
     */
    public void setDimmed( boolean isCompleted ){
        if( isCompleted ){
            mDimmedImageView.setVisibility(View.VISIBLE);
            mDailyVoteCntTextView.setText(String.format( FADUtil.getLocalizedContext( FADApplication.context ).getString(R.string.main_progress_completed)));
        }else{
            mDimmedImageView.setVisibility(View.INVISIBLE);
        }
    }

    private void initView() {

        // Inflating with the localized context makes strings in the layout resolve in the app's
        // chosen locale rather than the system one.
        Context context = FADUtil.getLocalizedContext( getContext());
        rootView = inflate(context, R.layout.main_progress_view, this);

        mContentsAllView = (ConstraintLayout) rootView.findViewById(R.id.main_progress_middle_bg);
        mUserImageView = (ImageView) rootView.findViewById(R.id.main_progress_user_image_view);
        mUserTextView  = (TextView)  rootView.findViewById(R.id.main_progress_user_text_view);
        mUserDateTextView = (TextView) rootView.findViewById( R.id.main_progress_user_date_text_view );
        mImageView     = (ImageView) rootView.findViewById(R.id.main_progress_image_view);
        mSeekBar       = (SeekBar)   rootView.findViewById(R.id.main_seek_bar);
        mDailyVoteCntTextView      = (TextView)  rootView.findViewById(R.id.main_progress_daily_vote_cnt);
        mLikeImageView = (ImageView) rootView.findViewById(R.id.main_progress_like_image_view);
        mLikeCntTextView = (TextView)  rootView.findViewById(R.id.main_progress_like_cnt);
        mCommentCntTextView = (TextView)  rootView.findViewById(R.id.main_progress_comment_cnt);
        mCommentImageView  = (ImageView) rootView.findViewById(R.id.main_progress_comment_cnt_image);
        mProgressPercentTextView =  rootView.findViewById(R.id.main_seek_bar_progress_text );
        mProgressPercentTextCover = (ConstraintLayout) rootView.findViewById( R.id.main_seek_bar_progress_text_cover );
        mDailyVoteTotalCntTextView = rootView.findViewById( R.id.main_progress_daily_total_vote_cnt );
        mUserCommentTextView = rootView.findViewById( R.id.main_progress_user_description_text_view );
        mAdGoalText = rootView.findViewById(R.id.main_progress_user_ad_goal);
        mDimmedImageView = rootView.findViewById(R.id.main_progress_dimmed_image_view);

        mFadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        mFadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);

        mFadeInAnimation.setInterpolator(getContext(), android.R.anim.accelerate_interpolator );
        mFadeOutAnimation.setInterpolator(getContext(), android.R.anim.accelerate_interpolator );

        mSeekBar.setOnSeekBarChangeListener(this);
        // Returning true consumes every touch, so the bar never reports user changes. Progress
        // moves only through setProgressBar, and the tracking callbacks below are never reached
        // from a drag.
        mSeekBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true; //seekbar 클릭 시 이동 금지.
            }
        });

    }

    private void setViewData() {

        // Sizes the main image at a 5:3 ratio of the display width minus 40dp of side padding. For
        // example, 1080 px at density 3 leaves 1080 - 120 = 960, so the height is 960*300/500 =
        // 576 px.
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int width = size.x;  // 디바이스 너비
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float paddingDp = 20f * 2;
        float density = displayMetrics.density;

        float paddingPixel = paddingDp * density;
        int setCameraImgHeight = (int) ((width - paddingPixel) * 300 / 500);

        mImageView.getLayoutParams().height = setCameraImgHeight;

        // The round GradientDrawable background plus setClipToOutline clips the profile picture to
        // the drawable's outline.
        GradientDrawable drawable = (GradientDrawable) FADApplication.context.getDrawable(R.drawable.main_user_img_round);
        mUserImageView.setBackground( drawable );
        mUserImageView.setClipToOutline(true);

        setImageView( mMainProgressEachModel.getProfileimgurl() );
        mUserTextView.setText( mMainProgressEachModel.getNickname() );
        // Keeps the first ten characters, so the value must have at least ten or substring throws
        // StringIndexOutOfBoundsException.
        mUserDateTextView.setText( mMainProgressEachModel.getInserteddatetime().substring(0, 10));
        Glide.with( FADApplication.context ).load(mMainProgressEachModel.getMainimgurl()).centerCrop().into(mImageView);
        setProgressBar( mMainProgressEachModel.getVote(), mMainProgressEachModel.getTotalvote() );
        setDailyVoteCnt( mMainProgressEachModel.getDaysort() );
        mAdGoalText.setText("[" + mMainProgressEachModel.getAdGoal() + "]");
        // A TextView must be selected before a marquee ellipsize will scroll; the description
        // below is set the same way.
        mAdGoalText.setSelected(true);

        // The description is passed through FADUtil.decodeValue before it is shown, the same as in
        // the other list views.
        mUserCommentTextView.setText(FADUtil.decodeValue(mMainProgressEachModel.getDescription()));
        mUserCommentTextView.setSelected(true);
        
        // Only the exact string "on" picks the filled heart2; any other value, including a
        // different case, shows heart.
        if( mMainProgressEachModel.getLikeyn().equals("on") ){
            mLikeImageView.setImageDrawable(FADApplication.context.getDrawable(R.drawable.heart2));
        }
        else{
            mLikeImageView.setImageDrawable(FADApplication.context.getDrawable(R.drawable.heart));
        }

        String likeCnt = mMainProgressEachModel.getLikecnt();
        String commentCnt = mMainProgressEachModel.getReplycnt();

        setLikeCnt( FADUtil.stringToNumberComma( likeCnt ) );
        setCommentCnt( FADUtil.stringToNumberComma( commentCnt ) );

    }


    /**
     * Works out the label offset from the display width minus the seek bar's left and right
     * padding, both in pixels, and takes progress out of 100, less a fixed 17 px. With a width of
     * 1080, padding of 60 and progress 38, that gives 1020*38/100 - 17 = 370.6. The move is
     * animated over 100 ms.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        Display display = mActivity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;  // 디바이스 너비
        float max = 100;
        float paddingDp = seekBar.getPaddingLeft() + seekBar.getPaddingRight();

        float realWidth = width - paddingDp;

        float localPercent = realWidth * progress / max - 17;

        ObjectAnimator anim = ObjectAnimator.ofFloat( mProgressPercentTextCover, "translationX", localPercent );
        anim.setDuration(100 );
        anim.start();

    }

    /**
     * Left empty: the interface requires it, and consumed touches mean no drag ever starts.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Sleeps 100 ms off the main thread, then calls setProgressBar again from the stored model in
     * onPostExecute on the main thread. An interrupt is ignored, and the call still happens.
     */
    private class SetProgressAscynTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) { }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            setProgressBar( mMainProgressEachModel.getVote(), mMainProgressEachModel.getTotalvote() );

        }

    }
}
