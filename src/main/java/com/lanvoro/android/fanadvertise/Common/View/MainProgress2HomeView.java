/*
 * Shows a vote campaign's image, an ended overlay, a percentage bar and daily and total vote text.
 * setMainProgressEachModel stores the host activity and model, then fills the views.
 * setProgressBar moves the read-only SeekBar, and the SeekBar's change callback slides the
 * percentage label along the track. The activity must be stored before any progress change,
 * because the callback reads the screen width through it.
 */
package com.lanvoro.android.fanadvertise.Common.View;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainProgressEachModel;

/**
 * Implements the SeekBar listener only to reposition the percentage label; both touch-tracking
 * callbacks are empty.
 */
public class MainProgress2HomeView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    private MainProgressEachModel mMainProgressEachModel;

    private View rootView;
    private ImageView mImageView;
    private SeekBar mSeekBar;
    private TextView mDailyVoteCntTextView;
    private TextView mDailyVoteTotalCntTextView;
    private TextView mProgressPercentTextView;
    private ConstraintLayout mProgressPercentTextCover;
    private ImageView mEndImageView;

    private Activity mActivity;

    public MainProgress2HomeView(Context context) {
        super(context);
        initView();
    }

    public MainProgress2HomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MainProgress2HomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MainProgress2HomeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Assigns the activity before setViewData, because setProgressBar inside it can fire
     * onProgressChanged, which needs mActivity.
     */
    public void setMainProgressEachModel(Activity activity, MainProgressEachModel entity){
        this.mMainProgressEachModel = entity;
        this.mActivity = activity;
        setViewData();
    }

    /**
     * Parses both counts as floats. Non-numeric text throws NumberFormatException and null throws
     * NullPointerException. A total of zero gives NaN or Infinity.
     */
    public void setProgressBar(String voteCnt, String totalVoteCnt){
        final Float inVoteCnt = Float.valueOf(voteCnt);
        final Float inTotalVoteCnt = Float.valueOf(totalVoteCnt);

        // Example: votes "2" of total "3" gives 66.67. The label truncates to "66%" while the bar
        // rounds to 67.
        float percentage = inVoteCnt / inTotalVoteCnt * 100F;
        int progressCnt = Math.round(percentage);
        mProgressPercentTextView.setText((int)percentage + "%");

        // SeekBar calls onProgressChanged only when the value actually changes. Setting the
        // current value again, such as 0 on a new bar, leaves the label where it is.
        mSeekBar.setProgress(progressCnt);
        mDailyVoteTotalCntTextView.setText(String.format(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.main_progress_desc_text), FADUtil.stringToNumberComma(voteCnt), FADUtil.stringToNumberComma(totalVoteCnt)));
    }

    /**
     * A null count returns early and leaves the previous text in place.
     */
    public void setDailyVoteCnt(Double dailyVoteCnt){
        if(dailyVoteCnt == null)
            return;
        // Math.round returns a long, which is cast to int. For example, 1234.6 becomes 1235 before
        // being formatted as a string.
        int dailyVote = (int)Math.round(dailyVoteCnt);
        mDailyVoteCntTextView.setText(String.format(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.main_progress_desc_text_2), FADUtil.stringToNumberComma( String.valueOf(dailyVote) )));
    }

    private void initView() {
        // Inflates with the plain view context, unlike the other cells, which use FADUtil's
        // localized context.
        rootView = inflate(this.getContext(), R.layout.main_progress_view_home, this);

        mImageView                 = rootView.findViewById(R.id.home_open_vote_image_view_2);
        mSeekBar                   = rootView.findViewById(R.id.home_open_vote_seek_bar_2);
        mDailyVoteCntTextView      = rootView.findViewById(R.id.home_open_vote_info_day_vote_2);
        mProgressPercentTextView   = rootView.findViewById(R.id.home_open_vote_seek_bar_progress_text_2);
        mProgressPercentTextCover  = rootView.findViewById(R.id.home_open_vote_seek_bar_progress_text_cover_2);
        mDailyVoteTotalCntTextView = rootView.findViewById(R.id.home_open_vote_info_total_vote_2);
        mEndImageView              = rootView.findViewById(R.id.home_open_vote_end_dimmed_image_view_2);

        mSeekBar.setOnSeekBarChangeListener(this);
        // Returning true consumes every touch, so the user cannot drag the bar and only
        // setProgress moves it.
        mSeekBar.setOnTouchListener(
            new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            }
        );
    }

    private void setViewData(){
        // The dimmed overlay is shown for an ended campaign and removed otherwise, so a reused
        // view does not keep a stale overlay.
        if(mMainProgressEachModel.getEnd() ){
            mEndImageView.setVisibility(View.VISIBLE);
        } else {
            mEndImageView.setVisibility(View.GONE);
        }

        Glide.with(FADApplication.context)
                .load(mMainProgressEachModel.getMainimgurl())
                .centerCrop()
                .into(mImageView);
        setProgressBar(mMainProgressEachModel.getVote(), mMainProgressEachModel.getTotalvote());
        setDailyVoteCnt(mMainProgressEachModel.getDaysort());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Uses the full display width, not the bar's own width, as the track length.
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        float density = getResources().getDisplayMetrics().density;

        float progressValue = i;
        // 30dp plus the bar's horizontal padding is taken off the screen width, and up to 15dp is
        // pulled back in proportion to progress.
        float paddingWidth = seekBar.getPaddingLeft() + seekBar.getPaddingRight() + 30 * density;
        float paddingCountWidth = 15 * density;

        // Example: 1080px wide, density 3, no bar padding, progress 50 gives (1080-90)*0.5 -
        // 45*0.5 - 15 = 457.5px. The final 15 is raw pixels, not scaled by density.
        ObjectAnimator animation = ObjectAnimator.ofFloat(mProgressPercentTextCover, "translationX", (size.x - paddingWidth) * progressValue / 100F - paddingCountWidth * progressValue / 100F - 15);
        animation.setDuration(100 /*duration in ms*/);
        animation.start();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
