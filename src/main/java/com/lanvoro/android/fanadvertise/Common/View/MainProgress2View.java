/*
 * Shows a vote campaign's image, an ended overlay, a percentage bar and daily and total vote text.
 * setMainProgressEachModel stores the activity and model, then fills the views. setProgressBar
 * moves a bar the user cannot drag, and the change callback slides the percentage label along it.
 * The activity must be stored before any progress change, because the callback measures the screen
 * through it.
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
 * Implements the SeekBar listener only to move the percentage label; the touch-tracking callbacks
 * are empty.
 */
public class MainProgress2View extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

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

    public MainProgress2View(Context context) {
        super(context);
        initView();
    }

    public MainProgress2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MainProgress2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MainProgress2View(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Stores the activity first, because setViewData leads to onProgressChanged, which reads
     * mActivity.
     */
    public void setMainProgressEachModel(Activity activity, MainProgressEachModel entity){
        this.mMainProgressEachModel = entity;
        this.mActivity = activity;
        setViewData();
    }

    /**
     * Both strings are parsed with Float.valueOf. Bad text throws NumberFormatException, and a
     * zero total produces NaN or Infinity.
     */
    public void setProgressBar(String voteCnt, String totalVoteCnt){
        final Float inVoteCnt = Float.valueOf(voteCnt);
        final Float inTotalVoteCnt = Float.valueOf(totalVoteCnt);

        // Example: votes "1" of total "3" gives 33.33, so the label shows "33%" and the bar is set
        // to 33. With "2" of "3", the label truncates to "66%" while the bar rounds to 67.
        float percentage = inVoteCnt / inTotalVoteCnt * 100F;
        int progressCnt = Math.round(percentage);
        mProgressPercentTextView.setText((int)percentage + "%");

        // No callback fires if this equals the bar's current value, so the label keeps its old
        // position.
        mSeekBar.setProgress(progressCnt);
        mDailyVoteTotalCntTextView.setText(String.format(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.main_progress_desc_text), FADUtil.stringToNumberComma(voteCnt), FADUtil.stringToNumberComma(totalVoteCnt)));
    }

    /**
     * Null leaves the daily text unchanged.
     */
    public void setDailyVoteCnt(Double dailyVoteCnt){
        if(dailyVoteCnt == null)
            return;
        // Rounds the double to the nearest whole number, for example 99.5 to 100, before the comma
        // formatter receives it as a string.
        int dailyVote = (int)Math.round(dailyVoteCnt);
        mDailyVoteCntTextView.setText(String.format(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.main_progress_desc_text_2), FADUtil.stringToNumberComma( String.valueOf(dailyVote) )));
    }

    private void initView() {
        // Inflates main_progress_view_2 with the view's own context and attaches it to this
        // layout.
        rootView = inflate(this.getContext(), R.layout.main_progress_view_2, this);

        mImageView                 = rootView.findViewById(R.id.home_open_vote_image_view);
        mSeekBar                   = rootView.findViewById(R.id.home_open_vote_seek_bar);
        mDailyVoteCntTextView      = rootView.findViewById(R.id.home_open_vote_info_day_vote);
        mProgressPercentTextView   = rootView.findViewById(R.id.home_open_vote_seek_bar_progress_text);
        mProgressPercentTextCover  = rootView.findViewById(R.id.home_open_vote_seek_bar_progress_text_cover);
        mDailyVoteTotalCntTextView = rootView.findViewById(R.id.home_open_vote_info_total_vote);
        mEndImageView              = rootView.findViewById(R.id.home_open_vote_end_dimmed_image_view);

        mSeekBar.setOnSeekBarChangeListener(this);
        // Consuming all touches keeps the bar display-only; its value changes only through
        // setProgress.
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
        // Shows the dimmed end overlay only for ended campaigns and hides it otherwise, so a
        // reused view is reset.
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
        // The label position is based on the full display width, not the SeekBar width.
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        float density = getResources().getDisplayMetrics().density;

        float progressValue = i;
        // This bar reserves 20dp plus its horizontal padding, with a proportional pull-back of up
        // to 17dp.
        float paddingWidth = seekBar.getPaddingLeft() + seekBar.getPaddingRight() + 20 * density;
        float paddingCountWidth = 17 * density;

        // Example: 1080px wide, density 3, no padding, progress 50 gives (1080-60)*0.5 - 51*0.5 -
        // 17 = 467.5px. The trailing 17 is unscaled pixels.
        ObjectAnimator animation = ObjectAnimator.ofFloat(mProgressPercentTextCover, "translationX", (size.x - paddingWidth) * progressValue / 100F - paddingCountWidth * progressValue / 100F - 17);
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
