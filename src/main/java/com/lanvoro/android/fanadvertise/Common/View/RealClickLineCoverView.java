/*
 * Shows one ad line that mixes fixed texts from a banner model with an image, a click target and
 * an impression URL fetched over the network. setBannerModel saves the activity and model, starts
 * the asynchronous getRealClick request, and fills the texts right away through setData. When the
 * response arrives, the callback hides the whole view if there is no usable result or image.
 * Otherwise it loads the image with Glide, sizes it to the screen width, makes it open the click
 * URL when tapped, and loads the impression URL in the embedded WebView. Only the (Context,
 * AttributeSet) constructor inflates the child views, so setBannerModel expects the view to come
 * from an XML layout.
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
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataBannerModel;
import com.lanvoro.android.fanadvertise.Common.Model.RealClick.FADRealClickResultModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Fragment.SaveUpNewFragment;
import com.lanvoro.android.fanadvertise.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RealClickLineCoverView extends LinearLayout {
    /**
     * Because inflate attaches the layout to this view and returns this, changing rootView's
     * visibility shows or hides the whole component.
     */
    private View rootView;
    private ImageView realClickAdView;
    private WebView realClickAdWebView;
    private TextView realClickTitleTextView;
    private TextView realClickBannerDesc;
    private TextView realClickGetVoteTextView;

    private FADDataBannerModel mBannerModel;
    private Activity mActivity;

    public RealClickLineCoverView(Context context) {
        super(context);
    }

    /**
     * The only constructor that calls initView; the child view fields stay null when any other
     * constructor is used.
     */
    public RealClickLineCoverView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public RealClickLineCoverView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RealClickLineCoverView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initView(){
        // Inflates with a localized context so the layout's strings follow the app's chosen
        // locale.
        rootView = inflate( FADUtil.getLocalizedContext(getContext()), R.layout.real_click_line_cover_view, this);
        realClickAdView = rootView.findViewById(R.id.save_up_real_click_ad_view);
        realClickAdWebView = rootView.findViewById(R.id.save_up_real_click_ad_web_view);
        realClickTitleTextView =  rootView.findViewById(R.id.save_up_real_click_ad_title);
        realClickBannerDesc = rootView.findViewById(R.id.save_up_real_click_ad_desc);
        realClickGetVoteTextView = rootView.findViewById(R.id.save_up_real_click_ad_get_vote_text);
    }

    /**
     * The texts from setData appear before the network result; the image, click handler and
     * impression load are all set up later inside the callback.
     */
    public void setBannerModel(Activity activity, FADDataBannerModel model){
        this.mActivity = activity;

        this.mBannerModel = model;

        FADNetworkManager fadNetworkManager = new FADNetworkManager();
        fadNetworkManager.getRealClick(new Callback<FADRealClickResultModel>() {
            @Override
            public void onResponse(Call<FADRealClickResultModel> call, Response<FADRealClickResultModel> response) {
                FADRealClickResultModel result = response.body();
                // Retrofit returns a null body for unsuccessful responses; that case, a missing
                // result code and a code of 0 all hide the view.
                if (result == null || result.getResultcode() == null || result.getResultcode() == 0){
                    rootView.setVisibility(GONE);
                    return;
                }

                if (result.getImg() == null || result.getImg().isEmpty()){
                    rootView.setVisibility(GONE);
                    return;
                }

                String imgUrl = "http:" + result.getImg();

                // The bitmap is center-cropped and then given 20 px rounded corners, and it is
                // requested at high priority.
                RequestOptions requestOptions = new RequestOptions().transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(20)));
                RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(FADApplication.context).asBitmap().load(imgUrl).apply(requestOptions).priority(Priority.HIGH);
                bitmapRequestBuilder.into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The size is computed from the activity's display; without an activity or
                        // display the view stays hidden.
                        if (mActivity != null && mActivity.getWindowManager() != null && mActivity.getWindowManager().getDefaultDisplay() != null){
                            Display display = mActivity.getWindowManager().getDefaultDisplay();
                            Point size = new Point();
                            display.getSize(size);

                            int displayWidth = size.x;
                            // The height keeps the image's aspect ratio at the screen width minus
                            // 40 px; on a 1080 px screen a 600x300 image gives 1040 * 300 / 600 =
                            // 520 px. Multiplying before dividing keeps integer precision.
                            int displayHeight = (displayWidth - (20 * 2)) * resource.getHeight() / resource.getWidth();

                            realClickAdView.getLayoutParams().height = displayHeight;
                            realClickAdView.setImageBitmap(resource);

                            // The outline clips the image view to corners with a radius of 10 px.
                            realClickAdView.setOutlineProvider(new ViewOutlineProvider() {
                                @Override
                                public void getOutline(View view, Outline outline) {
                                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 10);
                                }
                            });
                            realClickAdView.setClipToOutline(true);
                            realClickAdView.setBackground(mActivity.getDrawable(R.drawable.corner_rounding_10));
                            // The view becomes visible only once the bitmap is ready and sized.
                            rootView.setVisibility(VISIBLE);
                        } else {
                            rootView.setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

                // The listener is set as soon as the response arrives, before the image finishes
                // loading, and reads the click URL from the captured result.
                realClickAdView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent;

                        // A click URL that already contains "http:" or "https:" is opened as it is.
                        // Any other URL is prefixed with "http:".
                        if (result.getClickurl().contains("http:") || result.getClickurl().contains("https:")){
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.getClickurl()));
                            // NEW_TASK lets the viewer start as its own task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http:" + result.getClickurl()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }

                        //리얼클릭 라인이기 때문에 강제로 true 셋팅
                        SaveUpNewFragment.Companion.setRealClickLineComplete(true);

                        try{

                            // With no app able to handle the VIEW intent, startActivity throws
                            // ActivityNotFoundException and a short toast is shown instead.
                            mActivity.startActivity(intent);

                        } catch (ActivityNotFoundException e){
                            Toast.makeText(mActivity, FADApplication.context.getString(R.string.common_not_installed_app), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // The impression path gets the same "http:" prefix as the image and is loaded into
                // the WebView.
                String imprUrl = "http:" + result.getImpurl();
                callWebView(imprUrl);
            }

            @Override
            public void onFailure(Call<FADRealClickResultModel> call, Throwable t) {
                // On failure the message is only printed; visibility and the texts from setData
                // are left as they were.
                System.out.println(t.getMessage());
            }
        });



        setData();
    }

    /**
     * Setting a plain WebViewClient keeps page loads and redirects inside this WebView instead of
     * handing them to a browser app.
     */
    private void callWebView(String url){

        realClickAdWebView.setWebChromeClient(new WebChromeClient());
        realClickAdWebView.setWebViewClient(new WebViewClient());

        realClickAdWebView.loadUrl(url);
    }

    /**
     * Needs mBannerModel to be set; the vote count is joined directly to a localized suffix, so a
     * vote of 30 shows "30" followed by that suffix.
     */
    private void setData() {
        realClickTitleTextView.setText(this.mBannerModel.getSubject());
        realClickBannerDesc.setText(this.mBannerModel.getContent());
        realClickGetVoteTextView.setText(this.mBannerModel.getVote() + FADApplication.context.getString(R.string.common_vote_suffix_3));
    }

}
