/*
 * Shows a line banner from the ad SDK's AdManView under subject, description and vote text from a
 * FADDataBannerModel. setBannerModel is the entry point: it fills the texts, then builds the ad
 * settings with fixed IDs, destroys any earlier AdManView, creates a new one with a listener and
 * requests an ad. A success response of type "200" adds the banner into the inner container, while
 * a failure hides the whole cover. A click event sets the static
 * SaveUpFragment.isMezzoLineComplete flag. The owner can call stopBanner and removeBanner to
 * release the ad view and empty the container.
 */
package com.lanvoro.android.fanadvertise.Common.View;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataBannerModel;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Fragment.SaveUpFragment;
import com.lanvoro.android.fanadvertise.R;
import com.mmc.man.AdListener;
import com.mmc.man.data.AdData;
import com.mmc.man.view.AdManView;

public class MezzoLineCoverView extends LinearLayout {

    private View rootView;
    private AdManView mAdManView;
    private LinearLayout mMazzoRootView;
    private LinearLayout mMazzoViewGroup;
    private TextView mLineBannerTitleTextView;
    private TextView mLineBannerDescriptionTextView;
    private TextView mLineBannerVoteTextView;

    /**
     * Set only by setBannerModel and read by setData, so it must be non-null when passed in.
     */
    private FADDataBannerModel mBannerModel;

    /**
     * Every call rebuilds and re-requests the ad. It needs the views found by initView, which only
     * the one- and two-argument constructors run.
     */
    public void setBannerModel(FADDataBannerModel bannerModel) {
        mBannerModel = bannerModel;

        setData();
        // These IDs are parsed with Integer.parseInt later, so they must stay decimal strings or a
        // NumberFormatException is thrown.
        createBannerJavaCodeView("1240", "31951", "804205");
    }

    public MezzoLineCoverView(Context context) {
        super(context);

        initView();
    }

    public MezzoLineCoverView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public MezzoLineCoverView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MezzoLineCoverView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }

    private void initView() {

        Context context = FADUtil.getLocalizedContext(getContext());

        rootView = inflate(context, R.layout.mezzo_line_cover_view, this);

        mMazzoRootView = rootView.findViewById(R.id.mezzo_line_banner_cover_view);
        mMazzoViewGroup = rootView.findViewById(R.id.mezzo_line_banner_view);
        mLineBannerTitleTextView = findViewById(R.id.save_up_banner_title);
        mLineBannerDescriptionTextView = findViewById(R.id.save_up_banner_description);
        mLineBannerVoteTextView = findViewById(R.id.save_up_banner_get_vote_text);
    }

    /**
     * A Handler built with no Looper uses the calling thread's looper, so this must run on a
     * thread that has one.
     */
    private void startBanner() {
        final Handler handler = new Handler();
        mAdManView.request(handler);
    }

    /**
     * Does nothing before any ad has been created; otherwise only the current AdManView gets
     * onDestroy.
     */
    public void stopBanner() {

        if (mAdManView != null) {
            mAdManView.onDestroy();
        }
    }

    /**
     * Empties the container that receives the banner; the null check covers a view whose layout
     * was never inflated.
     */
    public void removeBanner() {

        if (mMazzoViewGroup != null) {
            mMazzoViewGroup.removeAllViews();
        }
    }

    private void setData() {
        mLineBannerTitleTextView.setText(mBannerModel.getSubject());
        mLineBannerDescriptionTextView.setText(mBannerModel.getContent());
        mLineBannerVoteTextView.setText(mBannerModel.getVote() + FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_vote_suffix_3));
    }

    private void createBannerJavaCodeView(String siteId, String adSpaceId, String adunitId) {

        // Clears the previous banner without requesting a layout pass, and shows the cover again
        // because an earlier failure may have set it to GONE.
        mMazzoViewGroup.removeAllViewsInLayout();
        mMazzoRootView.setVisibility(View.VISIBLE);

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

        // The old AdManView is destroyed before the field is replaced, so at most one view created
        // here is active at a time.
        stopBanner();
        mAdManView = new AdManView(getContext());
        mAdManView.setData(adInfoBase, new AdListener() {

            public void onAdErrorCode(Object adObject, String adPlace, String adId, String type, String jsonDataString) {

            }

            public void onAdFailCode(final Object adObject,
                                     final String adPlace, final String adId,
                                     final String type, final String jsonDataString) {

                Log.d("Constraints", "mezzo reward fail id : " + adId);
                Log.d("Constraints", "mezzo reward fail type : " + adId);
                Log.d("Constraints", "mezzo reward fail status : " + type);
                Log.d("Constraints", "mezzo reward fail jsonDataString : " + jsonDataString);

                // Hides the cover together with its texts, not just the ad container.
                mMazzoRootView.setVisibility(View.GONE);
            }

            public void onAdSuccessCode(Object adObject,
                                        final String adData, final String impId,
                                        final String type, String jsonDataString) {

                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The banner is attached only when the API module is not "1" and the
                        // response type is "200".
                        if ("1".equals(adInfoBase.getApiModule())) {
                            Log.d("Constraints", "mezzo onAdSuccessCode : " + type);
                        } else {
                            ((Activity) getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if ("200".equals(type)) {
                                        // mAdManView is read when the inner runnable runs, so it
                                        // refers to whichever view is current then.
                                        if(mAdManView != null) {
                                            mAdManView.addBannerView(mMazzoViewGroup);
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
            }

            public void onAdEvent(Object adObject, final String adId,
                                  final String type, String valueData, String jsonDataString) {

                Log.d("Constraints", "mezzo reward onAdEvent : " + type);

                if ("click".equals(type)) {

                    // The flag is static and so shared by every instance; close and impression
                    // events change nothing.
                    SaveUpFragment.isMezzoLineComplete = true;

                } else if ("close".equals(type)) {

                } else if ("imp".equals(type)) {

                }
            }

            @Override
            public void onPermissionSetting(Object adObject, String value) {

            }
        });

        /* banner start */
        startBanner();
    }
}
