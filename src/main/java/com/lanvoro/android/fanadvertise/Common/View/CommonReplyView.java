/*
 * Renders one reply: a rounded profile image, the date, the title and description, a divider
 * hidden for the last item, and report and delete buttons. initView looks up the child views once.
 * setModel stores the model and the last-item flag, and setViewModel writes them into those views.
 * The two setHide methods toggle a button's visibility and store the listener that the button
 * handlers call with the model's number. The handlers read the listener and model at click time,
 * so those setters may be called before or after setModel.
 */
package com.lanvoro.android.fanadvertise.Common.View;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainTalkMarketingEachModel;

public class CommonReplyView extends LinearLayout {

    private View rootView;

    private ImageView mImageView;
    private TextView mTitleTextView;
    private TextView mDescriptionTextView;
    private ImageView mUnderLineImageView;
    private TextView mDateTextView;
    private LinearLayout mButtonCoverView;
    private Button mReportButton;
    private Button mDeleteButton;

    private MainTalkMarketingEachModel model;
    /**
     * Boxed flag set by setModel. It must not be null when setViewModel compares it with true,
     * because that comparison unboxes it.
     */
    private Boolean isLast;
    private CommonReplyViewListener listener;



    public CommonReplyView(Context context) {
        super(context);
        this.initView();
    }

    public CommonReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public CommonReplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CommonReplyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setModel(MainTalkMarketingEachModel model, Boolean isLast) {
        this.model = model;
        this.isLast = isLast;
        this.setViewModel();
    }

    /**
     * This method and setHideDeleteBtn write the same listener field, so whichever is called last
     * supplies the listener for both buttons.
     */
    public void setHideReportBtn(Boolean isHide, CommonReplyViewListener listener){
        if(isHide) {
            this.mReportButton.setVisibility(View.GONE);
        }else{
            this.mReportButton.setVisibility(View.VISIBLE);
        }
        this.listener = listener;
    }

    public void setHideDeleteBtn(Boolean isHide, CommonReplyViewListener listener){
        if(isHide) {
            this.mDeleteButton.setVisibility(View.GONE);
        }else{
            this.mDeleteButton.setVisibility(View.VISIBLE);
        }
        this.listener = listener;
    }

    private void initView(){
        this.rootView = inflate(FADUtil.getLocalizedContext(getContext()), R.layout.common_reply_view, this);
        this.mImageView = this.rootView.findViewById(R.id.common_reply_rank_image_view);
        this.mTitleTextView = this.rootView.findViewById(R.id.common_reply_rank_title_text_view);
        this.mDescriptionTextView = this.rootView.findViewById(R.id.common_reply_rank_description_text_view);
        this.mUnderLineImageView = this.rootView.findViewById(R.id.common_reply_rank_under_line_view);
        this.mDateTextView = this.rootView.findViewById(R.id.common_reply_rank_date_text_view);
        this.mButtonCoverView = this.rootView.findViewById(R.id.common_reply_rank_report_delete_button_cover);
        this.mReportButton = this.rootView.findViewById(R.id.common_reply_rank_report_button);
        this.mDeleteButton = this.rootView.findViewById(R.id.common_reply_rank_delete_button);
    }

    private void setViewModel(){

        // The round shape drawable becomes the background, and clipToOutline trims the loaded
        // image to that outline, which gives the rounded profile picture.
        GradientDrawable drawable = (GradientDrawable) FADApplication.context.getDrawable(R.drawable.main_user_img_round);
        this.mImageView.setBackground(drawable);
        this.mImageView.setClipToOutline(true);
        // The same drawable is shown while the image loads and if the load fails.
        Glide.with(FADApplication.context).load(this.model.getProfileimgurl()).centerCrop().placeholder(R.drawable.n_1280_720).error(R.drawable.n_1280_720).into(this.mImageView);

        this.mDateTextView.setText(this.model.getInserteddatetime());
        // Title and description pass through FADUtil.decodeValue before display, while the date is
        // shown as stored.
        this.mTitleTextView.setText(FADUtil.decodeValue(this.model.getTitle()));
        this.mDescriptionTextView.setText(FADUtil.decodeValue(this.model.getDescription()));

        if(this.isLast == true){
            this.mUnderLineImageView.setVisibility(View.GONE);
        }else{
            this.mUnderLineImageView.setVisibility(View.VISIBLE);
        }

        this.mReportButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // A click does nothing until a listener is set and the model has a number.
                if(listener != null && model != null && model.getNo() != null) {
                    listener.clickReport(model.getNo());
                }
            }
        });

        this.mDeleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if(listener != null && model != null && model.getNo() != null) {
                    listener.clickDelete(model.getNo());
                }
            }
        });
    }
}
