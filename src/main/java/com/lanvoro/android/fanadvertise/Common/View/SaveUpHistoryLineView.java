/*
 * Renders one line of save-up history as three text columns: type, vote and date. initView
 * inflates the layout and caches the three labels. setSaveUpHistoryViewModel stores a view model
 * and at once copies its values into those labels through setData, and isNotHeader can adjust how
 * the type column is aligned.
 */
package com.lanvoro.android.fanadvertise.Common.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.SaveUp.SaveUpHistoryViewModel;

public class SaveUpHistoryLineView extends LinearLayout {
    private View rootView;
    private TextView mSaveUpTypeTextView;
    private TextView mSaveUpVoteTextView;
    private TextView mSaveUpDateTextView;

    private SaveUpHistoryViewModel mSaveUpHistoryViewModel;


    public SaveUpHistoryLineView(Context context) {
        super(context);
        initView();
    }

    public SaveUpHistoryLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SaveUpHistoryLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SaveUpHistoryLineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The model is applied immediately, so it must be non-null and the labels must already exist
     * from initView. A later call replaces the shown values.
     */
    public void setSaveUpHistoryViewModel(SaveUpHistoryViewModel mSaveUpHistoryViewModel) {
        this.mSaveUpHistoryViewModel = mSaveUpHistoryViewModel;
        setData();
    }

    /**
     * Passing true aligns the type text to its start; passing false leaves whatever alignment the
     * layout gave it, instead of resetting it.
     */
    public void isNotHeader(boolean isNotHeader){
        if(isNotHeader){
            mSaveUpTypeTextView.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_START);
        }
    }

    private void initView(){
        rootView = inflate(FADUtil.getLocalizedContext(getContext()), R.layout.save_up_history_line_view, this);
        mSaveUpTypeTextView = rootView.findViewById(R.id.save_up_history_type);
        mSaveUpVoteTextView = rootView.findViewById(R.id.save_up_history_vote);
        mSaveUpDateTextView = rootView.findViewById(R.id.save_up_history_date);
    }

    private void setData(){
        mSaveUpTypeTextView.setText(mSaveUpHistoryViewModel.getType());
        // Only the vote is passed through FADUtil.stringToNumberComma before display; type and
        // date are shown exactly as the view model returns them.
        mSaveUpVoteTextView.setText(FADUtil.stringToNumberComma(mSaveUpHistoryViewModel.getVote()));
        mSaveUpDateTextView.setText(mSaveUpHistoryViewModel.getInserteddatetime());
    }
}
