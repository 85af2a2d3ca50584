/*
 * Hosts a bare line banner from the ad SDK using IDs supplied by the caller, with no text of its
 * own. The owner calls setCode to build the ad settings and a new AdManView attached to the
 * container, then startMezzoBanner to request an ad, and stopMezzoBanner to destroy it. Failures
 * go to the optional MezzoOnlyLineViewListener set through setFailListener; success and click
 * callbacks take no action here. The layout inflation and SDK initialization happen in initView,
 * which only the (Context, AttributeSet) constructor calls.
 */
package com.lanvoro.android.fanadvertise.Common.View;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.R;
import com.mmc.man.AdListener;
import com.mmc.man.data.AdData;
import com.mmc.man.view.AdManView;

public class MezzoOnlyLineView extends LinearLayout {

    private View rootView;
    private LinearLayout mMezzoLineCoverView;
    private AdManView adManView;
    /**
     * Optional; only its doFail is called, and only on a fail callback.
     */
    private MezzoOnlyLineViewListener mMezzoOnlyLineViewListener;

    public void setFailListener(MezzoOnlyLineViewListener listener) {

        mMezzoOnlyLineViewListener = listener;
    }

    /**
     * IDs must be decimal strings because they go through Integer.parseInt. This must run before
     * startMezzoBanner, which uses the AdManView created here.
     */
    public void setCode(String siteId, String adSpaceId, String unitId) {

        createBannerJavaCodeView(siteId, adSpaceId, unitId);
    }

    public MezzoOnlyLineView(Context context) {
        super(context);
    }

    public MezzoOnlyLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public MezzoOnlyLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MezzoOnlyLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initView() {

        Context context = FADUtil.getLocalizedContext(getContext());

        rootView = inflate(context, R.layout.mezzo_only_line_view, this);

        // Initializes the SDK once per view so that later AdManView instances created in setCode
        // find it ready.
        AdManView.init(getContext(), null);

        mMezzoLineCoverView = rootView.findViewById(R.id.mezzo_only_line_banner_view);
    }

    private void createBannerJavaCodeView(String siteId, String adSpaceId, String adunitId) {

        /* 광고 정보 설정(Base) */
        AdData adInfoBase = new AdData();
        adInfoBase.major("testbanner", "1"
                , Integer.parseInt(siteId), Integer.parseInt(adSpaceId), Integer.parseInt(adunitId)
                , "http://www.storeurl.com", "packagename", "appname", 320, 50);

        adInfoBase.setUserAgeLevel(1);

        adInfoBase.minor("0", "40", "mezzo", "contact@mail.example");

        /* 광고 부가 기능 설정 */
        adInfoBase.isPermission("1", "1");

        /* Api 연동 설정 */
        adInfoBase.setApiModule("0", "0");

        // Each call replaces the field with a new instance, so stopMezzoBanner acts only on the
        // latest one.
        adManView = new AdManView(getContext());

        // The banner view is placed in the container before the data is set and before any
        // request, instead of waiting for a success callback.
        adManView.addBannerView(mMezzoLineCoverView);

        adManView.setData(adInfoBase, new AdListener() {

            public void onAdErrorCode(Object adObject, String adPlace, String adId, String type, String jsonDataString) {

                Log.d("Constraints", "mezzo errorLog id : " + adId);
                Log.d("Constraints", "mezzo errorLog type : " + adId);
                Log.d("Constraints", "mezzo errorLog status : " + type);
                Log.d("Constraints", "mezzo errorLog jsonDataString : " + jsonDataString);
            }

            public void onAdFailCode(final Object adObject,
                                     final String adPlace, final String adId,
                                     final String type, final String jsonDataString) {

                Log.d("Constraints", "mezzo fail id : " + adId);
                Log.d("Constraints", "mezzo fail type : " + adId);
                Log.d("Constraints", "mezzo fail status : " + type);
                Log.d("Constraints", "mezzo fail jsonDataString : " + jsonDataString);

                // Without a listener, a failure is only logged.
                if (mMezzoOnlyLineViewListener != null) {

                    mMezzoOnlyLineViewListener.doFail();
                }
            }

            public void onAdSuccessCode(Object adObject,
                                        final String adData, final String impId,
                                        final String type, String jsonDataString) {

            }

            public void onAdEvent(Object adObject, final String adId,
                                  final String type, String valueData, String jsonDataString) {

                if ("click".equals(type)) {

                } else if ("close".equals(type)) {

                } else if ("imp".equals(type)) {

                }
            }

            @Override
            public void onPermissionSetting(Object adObject, String value) {

            }
        });
    }

    /**
     * A Handler with no Looper argument binds to the calling thread's looper, so this must run on
     * a looper thread after setCode.
     */
    public void startMezzoBanner() {
        final Handler handler = new Handler();
        adManView.request(handler);
    }

    /**
     * Does nothing until setCode has created an AdManView.
     */
    public void stopMezzoBanner() {

        if (adManView != null) {
            adManView.onDestroy();
        }
    }
}
