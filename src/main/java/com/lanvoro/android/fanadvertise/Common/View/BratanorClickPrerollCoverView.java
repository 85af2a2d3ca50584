/*
 * Shows a tappable preroll banner card: an image button plus subject, content, comment and vote
 * text taken from a FADDataBannerModel. The layout is inflated and the child views are looked up
 * in initView, which only the (Context, AttributeSet) constructor calls, so setData relies on the
 * view having been built that way. setData loads the banner image with Glide, sizes the button
 * from the bitmap's aspect ratio and the activity's screen width, fills the texts, and makes a tap
 * open SaveUpPreRollCtrActivity with the same model once the login check passes.
 */
package com.lanvoro.android.fanadvertise.Common.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpPreRollCtrActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataBannerModel;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.R;

public class BratanorClickPrerollCoverView extends LinearLayout {

    private View rootView;

    private LinearLayout mCoverView;

    private ImageView mClickButton;

    private TextView mTitleView;

    private TextView mContentView;

    private TextView mTextView;

    private TextView mVoteView;

    public BratanorClickPrerollCoverView(Context context) { super(context); }

    public BratanorClickPrerollCoverView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public BratanorClickPrerollCoverView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BratanorClickPrerollCoverView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Inflates with the localized context so strings in the layout follow the app's chosen locale;
     * passing this as the root attaches the layout to this LinearLayout, so rootView is this view.
     */
    private void initView() {

        Context context = FADUtil.getLocalizedContext(getContext());

        rootView = inflate(context, R.layout.bratanor_preroll_click_cover_view, this);

        mCoverView = rootView.findViewById(R.id.fragment_save_up_bratanor_click_preroll_cover_view);
        mClickButton = rootView.findViewById(R.id.fragment_save_up_bratanor_click_preroll_click_button);
        mTitleView = rootView.findViewById(R.id.fragment_save_up_bratanor_click_preroll_title_view);
        mContentView = rootView.findViewById(R.id.fragment_save_up_bratanor_click_preroll_content_view);
        mTextView = rootView.findViewById(R.id.fragment_save_up_bratanor_click_preroll_text);
        mVoteView = rootView.findViewById(R.id.fragment_save_up_bratanor_click_preroll_vote);
    }

    /**
     * bannerModel must be non-null because its getters are called without a check. A null activity
     * skips only the image load; the texts and the click listener are still set, and the listener
     * captures the same activity.
     */
    public void setData(Activity activity, final FADDataBannerModel bannerModel) {

        if (activity != null) {

            // The image is requested only for a URL that is non-null and not blank after trimming;
            // otherwise the button keeps whatever the layout gives it.
            if (bannerModel.getImg() != null && !bannerModel.getImg().trim().isEmpty() && !bannerModel.getImg().trim().equals("")) {

                RequestOptions options = new RequestOptions();
                options.centerCrop();

                // The request is bound to the application context rather than the activity, so
                // Glide ties it to the application's lifecycle. The same drawable is shown while
                // loading and when loading fails.
                Glide.with(FADApplication.context)
                        .asBitmap()
                        .load(bannerModel.getImg())
                        .placeholder(R.drawable.n_1024_500)
                        .error(R.drawable.n_1024_500)
                        .apply(options)
                        .priority(Priority.HIGH)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // The display size is read in pixels when the bitmap arrives, not
                                // when setData is called.
                                Display display = activity.getWindowManager().getDefaultDisplay();
                                Point size = new Point();
                                display.getSize(size);

                                // Keep the image's aspect ratio at the screen width minus a small margin
                                int width = size.x;
                                // Multiplying before dividing keeps integer precision. For a 1080
                                // px wide screen and a 1024x500 image: (1080 - 20) * 500 / 1024 =
                                // 530000 / 1024 = 517 after truncation.
                                int bannerHeight = (width - 20) * resource.getHeight() / resource.getWidth();

                                mClickButton.getLayoutParams().height = bannerHeight;
                                mClickButton.setImageBitmap(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }
        }

        mTitleView.setText(bannerModel.getSubject());

        mContentView.setText(bannerModel.getContent());

        mTextView.setText(bannerModel.getComment());

        // The vote value is concatenated directly with a localized suffix, so a vote of 30 shows
        // as "30" followed by that suffix text.
        mVoteView.setText(bannerModel.getVote() + FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_vote_suffix_3));

        mClickButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The activity is started only when notLoginToast returns true, and the whole
                // banner model is handed to its intent.
                if (LoginUtil.build().notLoginToast(activity)) {

                    activity.startActivity(SaveUpPreRollCtrActivity.newIntent(activity, bannerModel));
                }
            }
        });
    }
}
