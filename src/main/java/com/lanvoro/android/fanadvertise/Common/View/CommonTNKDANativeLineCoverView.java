/*
 * Loads a TNK native ad for a placement and places it inside this view. setPlacementId creates the
 * ad item and starts loading. On success the listener passes the loaded item to showNativeAd, and
 * on error it calls the caller's onFail if one was given. showNativeAd clears the container,
 * inflates the ad layout into it and attaches the ad with a binder that makes the container the
 * clickable area. Only the one- and two-argument constructors run initView, which inflates the
 * layout holding that container.
 */
package com.lanvoro.android.fanadvertise.Common.View;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.R;
import com.tnkfactory.ad.AdError;
import com.tnkfactory.ad.AdItem;
import com.tnkfactory.ad.AdListener;
import com.tnkfactory.ad.NativeAdItem;
import com.tnkfactory.ad.NativeViewBinder;

public class CommonTNKDANativeLineCoverView extends LinearLayout {

    private View rootView;


    public CommonTNKDANativeLineCoverView(Context context) {
        super(context);
        this.initView();
    }

    public CommonTNKDANativeLineCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public CommonTNKDANativeLineCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CommonTNKDANativeLineCoverView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setPlacementId(String placementId, CommonTNKDANativeLineListener listener){

        NativeAdItem adItem = new NativeAdItem(getContext(), placementId);
        adItem.setListener(new AdListener() {

            @Override
            public void onLoad(AdItem adItem) {
                // The AdItem received is the NativeAdItem created above, so the cast holds, and
                // onLoad does not call the base method.
                showNativeAd((NativeAdItem) adItem);
            }

            @Override
            public void onError(AdItem adItem, AdError adError) {
                super.onError(adItem, adError);

                // listener is the method parameter, captured by the anonymous class. A null
                // listener makes a load error silent.
                if(listener != null){
                    listener.onFail();
                }

            }

        });
        adItem.load();
    }

    private void showNativeAd(NativeAdItem nativeAdItem) {

        // Native ad 가 load 되었으면 container 에 추가한다.
        if (nativeAdItem != null && nativeAdItem.isLoaded()) {
            // The container is searched in this view's hierarchy, so the layout from initView must
            // already be inflated.
            ViewGroup adContainer = (ViewGroup) findViewById(R.id.common_tnk_line_native_ad_container);
            int resId = R.layout.common_tnk_da_native_line_cover_view;
            // Old children are removed so that a repeated load does not stack ads.
            adContainer.removeAllViews();

            // inflate with a parent attaches the layout to the container and returns the container
            // itself, so adContainer still refers to it when the ad is attached.
            adContainer = (ViewGroup) LayoutInflater.from(FADUtil.getLocalizedContext(getContext())).inflate(resId, adContainer);

            NativeViewBinder binder = new NativeViewBinder(R.id.common_tnk_line_native_ad_container);
            binder.addClickView(R.id.common_tnk_line_native_ad_container);
            nativeAdItem.attach(adContainer, binder);

        }
    }

    private void initView(){

        this.rootView = inflate(FADUtil.getLocalizedContext(getContext()), R.layout.common_tnk_da_native_line_cover_view, this);

    }
}
