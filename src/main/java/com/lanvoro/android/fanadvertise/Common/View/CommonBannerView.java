/*
 * Displays one rolling-banner image from a FADADRollingBannerModel and opens the model's link with
 * an ACTION_VIEW intent when tapped. setBannerModel stores the model and the activity, then
 * setView starts a Glide bitmap load and attaches the click handler. When the bitmap arrives, the
 * image view's height is set so the picture spans the screen width at its own aspect ratio. Only
 * the one- and two-argument constructors inflate the layout, so setBannerModel needs a view built
 * through one of them.
 */
package com.lanvoro.android.fanadvertise.Common.View;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADADRollingBannerModel;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.R;

public class CommonBannerView extends LinearLayout {

    private View rootView;
    private ImageView mImageView;

    private FADADRollingBannerModel mBannerModel;

    private Activity mActivity;

    public CommonBannerView(Context context) {
        super(context);
        initView();
    }

    public CommonBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommonBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CommonBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Both arguments are used later from callbacks: the activity for the screen size and for
     * starting the link, and the model at click time. Each call starts a new load and replaces the
     * click listener.
     */
    public void setBannerModel(Activity activity, FADADRollingBannerModel mBannerModel) {
        this.mBannerModel = mBannerModel;
        this.mActivity = activity;
        setView();
    }

    private void initView() {

        rootView = inflate(FADUtil.getLocalizedContext(getContext()), R.layout.common_banner_view, this);
        mImageView = rootView.findViewById(R.id.common_banner_img_view);

    }

    private void setView() {

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop();

        // Loads through the application context into a CustomTarget at high priority. The bitmap
        // is placed by hand in onResourceReady rather than by Glide.
        Glide
            .with(FADApplication.context)
            .asBitmap()
            .load(mBannerModel.getMainimgurl())
            .apply(requestOptions)
            .priority(Priority.HIGH)
            .into(new CustomTarget<Bitmap>() {


                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                    Display display = mActivity.getWindowManager().getDefaultDisplay();

                    Point size = new Point();
                    display.getSize(size);

                    int width = size.x;
                    int height = resource.getHeight();
                    int newWidth = width;
                    // Height scales with the screen width using integer math. For example, a
                    // 720x240 bitmap on a 1080-pixel-wide screen gives 1080 * 240 / 720 = 360,
                    // with any remainder truncated.
                    int newHeight = newWidth * height / resource.getWidth();

                    mImageView.getLayoutParams().height = newHeight;
                    mImageView.setImageBitmap(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads mBannerModel at click time, so the latest model is used. A null, empty or
                // whitespace-only link does nothing.
                if (mBannerModel != null) {
                    if (mBannerModel.getLink()!=null && !mBannerModel.getLink().trim().isEmpty() && !mBannerModel.getLink().trim().equals("")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mBannerModel.getLink()));
                        // NEW_TASK starts the activity that handles the link in its own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(intent);
                    }
                }

            }
        });

    }

}
