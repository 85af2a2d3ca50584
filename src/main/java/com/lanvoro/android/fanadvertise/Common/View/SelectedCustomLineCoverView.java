/*
 * Shows one banner ad as a card with an image, title, description and vote count. The constructors
 * that inflate look up the child views, and setBannerModel then stores the activity, model and
 * listener before setData fills the views from the model. Glide loads the image in the background;
 * when it arrives, the image view's height is set so the picture keeps its aspect ratio across the
 * screen width minus 40 px. A tap on the image first notifies the listener, then opens the model's
 * click URL unless the source id is "moviedirect". The layout must be inflated before
 * setBannerModel, because setData writes straight into the looked-up views.
 */
package com.lanvoro.android.fanadvertise.Common.View;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataBannerModel;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.R;

import java.util.Objects;

public class SelectedCustomLineCoverView extends LinearLayout {

    private ImageView selectedAdView;
    private WebView selectedAdWebView;
    private TextView selectedTitleTextView;
    private TextView selectedBannerDesc;
    private TextView selectedGetVoteTextView;
    /**
     * Set by setBannerModel and read both in setData and later, at tap time, by the click handler.
     */
    private FADDataBannerModel mBannerModel;
    private SelectedCustomLineCoverViewListener mListener;
    private View rootView;
    /**
     * Must be non-null by the time the image arrives or the card is tapped: it supplies the
     * display size, the background drawable and startActivity.
     */
    private Activity mActivity;


    /**
     * initView never reads attrs, so passing null changes nothing.
     */
    public SelectedCustomLineCoverView(@NonNull Context context) {
        super(context);
        initView(null);
    }

    public SelectedCustomLineCoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public SelectedCustomLineCoverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SelectedCustomLineCoverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Because this view is passed as the root, inflate attaches the layout to it and returns this
     * view, so rootView is the view itself.
     */
    private void initView(AttributeSet attrs) {
        rootView = inflate(FADUtil.getLocalizedContext(getContext()), R.layout.real_click_line_cover_view, this);
        selectedAdView = rootView.findViewById(R.id.save_up_real_click_ad_view);
        selectedAdWebView = rootView.findViewById(R.id.save_up_real_click_ad_web_view);
        selectedTitleTextView = rootView.findViewById(R.id.save_up_real_click_ad_title);
        selectedBannerDesc = rootView.findViewById(R.id.save_up_real_click_ad_desc);
        selectedGetVoteTextView = rootView.findViewById(R.id.save_up_real_click_ad_get_vote_text);
    }

    /**
     * All three fields are stored before setData runs, because setData and the callbacks it
     * registers read them. Calling this again starts a new image load and replaces the click
     * handler.
     */
    public void setBannerModel(Activity context, FADDataBannerModel bannerModel, SelectedCustomLineCoverViewListener listener) {
        this.mActivity = context;
        this.mBannerModel = bannerModel;
        this.mListener = listener;
        this.setData();
    }

    private void setData() {
        String imageUrl = mBannerModel.getImg();
        // CenterCrop runs first, then the 20 px corner rounding is applied to the cropped bitmap.
        RequestOptions requestOptions = new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(20)));
        // The request is tied to the application context, so it follows the application's
        // lifecycle rather than this activity's.
        Glide.with(FADApplication.context)
                .asBitmap()
                .load(imageUrl)
                .apply(requestOptions)
                .priority(Priority.HIGH)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Display display = mActivity.getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);
                        int width = size.x;
                        // Scales the height to keep the aspect ratio at the screen width minus 40.
                        // For a 600x300 bitmap on a 1080-wide screen: 300 * 1040 / 600 = 520.
                        // Multiplying before dividing keeps precision, and the result is truncated
                        // by integer division.
                        int height = resource.getHeight() * (width - 40) / resource.getWidth();
                        // Changes the existing layout params object in place instead of assigning
                        // new params.
                        selectedAdView.getLayoutParams().height = height;
                        selectedAdView.setImageBitmap(resource);
                        selectedAdView.setOutlineProvider(new ViewOutlineProvider() {
                            @Override
                            public void getOutline(View view, Outline outline) {
                                // The outline is computed from the view's size at outline time,
                                // with a 10 px corner radius; setClipToOutline makes the bitmap
                                // follow it.
                                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 10);
                            }
                        });
                        selectedAdView.setClipToOutline(true);
                        selectedAdView.setBackground(mActivity.getDrawable(R.drawable.corner_rounding_10));
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
        selectedAdView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs first, before the app may be left for the external viewer.
                mListener.doClick();
                String sourceId = mBannerModel.getSourceid();
                // Objects.equals handles null, so a null source id still opens the URL. Only
                // "moviedirect" skips the viewer and runs the listener alone.
                if (!Objects.equals(sourceId, "moviedirect")) {
                    String url = mBannerModel.getClickurl();
                    // ACTION_VIEW lets the system pick any app that can handle the parsed URI.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        mActivity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // Only the no-handler case is caught; it shows a short toast instead of
                        // opening anything.
                        Toast.makeText(mActivity, FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_move_not_work_url), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        selectedTitleTextView.setText(mBannerModel.getSubject());
        selectedBannerDesc.setText(mBannerModel.getContent());
        // The vote value is passed through FADUtil.stringToNumberComma, then the localized suffix
        // is appended.
        selectedGetVoteTextView.setText(FADUtil.stringToNumberComma(mBannerModel.getVote()) + FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_vote_suffix_3));
    }

}
