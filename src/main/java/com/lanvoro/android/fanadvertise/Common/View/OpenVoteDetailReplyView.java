/*
 * Shows one reply on an open-vote detail screen: the poster's round profile image, nickname,
 * decoded text and the date the reply was written. initView inflates the layout and sets the image
 * clipping once; setModel then binds the data and can be called again to rebind.
 */
package com.lanvoro.android.fanadvertise.Common.View;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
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
import com.lanvoro.android.fanadvertise.ViewModel.OpenVote.OpenVoteDetailReplyViewModel;

public class OpenVoteDetailReplyView extends LinearLayout {

    private View rootView;

    private OpenVoteDetailReplyViewModel model;

    private ImageView mImageView;

    private TextView mNickNameView, mDescriptionView, mDateView;

    public OpenVoteDetailReplyView(Context context) {
        super(context);
        initView();
    }

    public OpenVoteDetailReplyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OpenVoteDetailReplyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OpenVoteDetailReplyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Stores the model and binds it straight away, so the model must already hold every field that
     * setData reads.
     */
    public void setModel( OpenVoteDetailReplyViewModel model ){
        this.model = model;
        setData();
    }

    private void initView() {

        Context context = FADUtil.getLocalizedContext(getContext());
        rootView = inflate(context, R.layout.open_vote_detail_reply_view, this);

        mImageView  = rootView.findViewById( R.id.open_vote_detail_comment_image );
        mNickNameView = rootView.findViewById( R.id.open_vote_detail_comment_nickname );
        mDescriptionView = rootView.findViewById( R.id.open_vote_detail_comment_description );
        mDateView = rootView.findViewById( R.id.open_vote_detail_comment_write_date );

        // The round background is set up once here rather than on each bind, because it does not
        // depend on the model.
        GradientDrawable drawable = (GradientDrawable) FADApplication.context.getDrawable( R.drawable.main_user_img_round );
        mImageView.setBackground( drawable );
        mImageView.setClipToOutline(true);
    }

    private void setData(){

        // Shows top_login while the image loads and when the URL fails to load.
        Glide.with( FADApplication.context ).load( model.getImageUrl()).centerCrop().placeholder(R.drawable.top_login).error(R.drawable.top_login).into(mImageView);
        mNickNameView.setText( model.getNickName() );
        mDescriptionView.setText( FADUtil.decodeValue( model.getDescription() ));
        // Keeps only the first ten characters, so a date string shorter than ten characters throws
        // StringIndexOutOfBoundsException.
        mDateView.setText( model.getWriteDate().substring(0, 10));

    }

}
