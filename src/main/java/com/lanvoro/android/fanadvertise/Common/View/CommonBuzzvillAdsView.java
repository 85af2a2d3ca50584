/*
 * Shows native ads as swipeable pages with a linked tab indicator. initView inflates the layout,
 * creates the one adapter and connects the pager and tab layout to it. setAds later stores the
 * count, ad list and listener in fields the adapter reads, then asks the adapter to refresh. For
 * each page the adapter inflates an item layout and builds a view binder for its ad views. When an
 * ad exists at that position, it also attaches an events listener that records videoRewardPoint
 * and can forward the ad to the listener's onAdClick. Only the one- and two-argument constructors
 * run initView, so setAds needs a view built through one of them.
 */
package com.lanvoro.android.fanadvertise.Common.View;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenvitec.buzzbenefit.buzznative.BuzzMediaView;
import com.zenvitec.buzzbenefit.buzznative.BuzzNative;
import com.zenvitec.buzzbenefit.buzznative.BuzzNativeAd;
import com.zenvitec.buzzbenefit.buzznative.BuzzNativeAdEventsListener;
import com.zenvitec.buzzbenefit.buzznative.BuzzNativeAdView;
import com.zenvitec.buzzbenefit.buzznative.BuzzNativeViewBinder;
import com.zenvitec.buzzbenefit.buzznative.BuzzRewardResult;
import com.google.android.material.tabs.TabLayout;
import com.lanvoro.android.fanadvertise.R;

import java.util.List;

/**
 * Pages Zenvitec native ads in a ViewPager with a tab indicator. The page count comes from the
 * adCount passed to setAds, not from the size of the ad list.
 */
public class CommonBuzzvillAdsView extends LinearLayout {

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private List<BuzzNative> nativeAds;
    private BuzzvillAdPagerAdapter mBuzzvillAdPagerAdapter;
    /**
     * Read by getCount as the number of pages, and 0 until setAds is called, so the pager starts
     * empty.
     */
    private int adCount;
    private CommonZenvitecListener mCommonZenvitecListener;
    private View rootView;
    private Boolean isViedeo = false;
    /**
     * Reward last recorded by an ad's event listener. It is set to the ad's reward only when
     * isViedeo is true and the reward is positive, and reset to 0 otherwise.
     */
    private int videoRewardPoint = 0;

    public CommonBuzzvillAdsView(Context context) {
        super(context);
        this.initView();
    }

    public CommonBuzzvillAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public CommonBuzzvillAdsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CommonBuzzvillAdsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The list is kept by reference and read when a page is instantiated, not here.
     * notifyDataSetChanged makes the pager reread getCount, and the tab layout was set up with
     * auto refresh, so its tabs follow. With adCount 3 and a two-item list, three pages and tabs
     * appear and the third page has no ad bound.
     */
    public void setAds(int adCount, List<BuzzNative> nativeAds, CommonZenvitecListener mListener){
        this.adCount = adCount;
        this.mCommonZenvitecListener = mListener;
        this.nativeAds = nativeAds;
        this.mBuzzvillAdPagerAdapter.notifyDataSetChanged();
    }

    private void initView(){
        // inflate attaches the layout to this view and returns this view itself, so rootView is
        // this LinearLayout and the lookups search the inflated children.
        this.rootView = inflate(getContext(), R.layout.common_buzzvill_view_pager, this);
        this.mViewPager = this.rootView.findViewById(R.id.zenvitec_pager);
        this.mTabLayout = this.rootView.findViewById(R.id.zenvitec_pager_tab_layout);

        this.mBuzzvillAdPagerAdapter = new BuzzvillAdPagerAdapter(getContext());

        this.mViewPager.setAdapter(this.mBuzzvillAdPagerAdapter);
        // Passing true makes the tab layout rebuild its tabs whenever the adapter reports a data
        // change, which setAds relies on.
        this.mTabLayout.setupWithViewPager(this.mViewPager, true);
    }

    /**
     * Builds pages on demand from the outer class's adCount, nativeAds and listener fields, so
     * changes to them take effect at the next data change or page creation.
     */
    private class BuzzvillAdPagerAdapter extends PagerAdapter {

        private Context mContext;

        public BuzzvillAdPagerAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View itemView = null;
            if(this.mContext != null){
                LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // attachToRoot is false because the page is added to the container explicitly
                // below. Adding a view that already has a parent throws IllegalStateException.
                itemView = inflater.inflate(R.layout.common_buzzvill_view_pager_item, container, false);

                // Step 1: Bind the BuzzNativeAdView.
                BuzzNativeAdView nativeAdView = (BuzzNativeAdView) itemView.findViewById(R.id.zenvitec_native_ad_view);
                BuzzMediaView buzzMediaView = nativeAdView.findViewById(R.id.zenvitec_media_view);
                TextView titleTextView = nativeAdView.findViewById(R.id.zenvitec_title);
                ImageView iconImageView = nativeAdView.findViewById(R.id.zenvitec_img_icon);
                TextView descriptionTextView = nativeAdView.findViewById(R.id.zenvitec_description);
                CommonBuzzvillAdsCtaView buzzCtaView = nativeAdView.findViewById(R.id.zenvitec_custom_cta_cover_view);

                BuzzNativeViewBinder viewBinder = new BuzzNativeViewBinder.Builder()
                        .buzzNativeAdView(nativeAdView)
                        .buzzMediaView(buzzMediaView)
                        .titleTextView(titleTextView)
                        .descriptionTextView(descriptionTextView)
                        .iconImageView(iconImageView)
                        .buzzCtaView(buzzCtaView)
                        .build();

                // Step 2: Bind the Buzz ad to view.
                if(nativeAds != null && position < nativeAds.size()){
                    // Pages past the end of the list, or every page when no list is set, are still
                    // inflated and added but left with no ad bound.
                    BuzzNative ad = nativeAds.get(position);

                    // The listener is set again each time this page is created, replacing the
                    // previous one on the same ad object.
                    ad.setAdEventsListener(new BuzzNativeAdEventsListener() {
                        @Override
                        public void onImpressed(BuzzNativeAd ad) {

                        }

                        @Override
                        public void onClicked(BuzzNativeAd ad) {

                        }

                        @Override
                        public void onRewardRequested(BuzzNativeAd ad) {

                            // Stores the reward only in video mode, so a non-video or zero-reward
                            // request leaves videoRewardPoint at 0.
                            if(ad.getReward() > 0 && isViedeo){
                                videoRewardPoint = ad.getReward();
                            }else{
                                videoRewardPoint = 0;
                            }
                        }

                        @Override
                        public void onRewarded(BuzzNativeAd ad, @NonNull BuzzRewardResult result) {

                            // Take reward 50 and SUCCESS. If isViedeo is true, videoRewardPoint
                            // becomes 50 and no callback runs. If it is false, videoRewardPoint is
                            // 0 and the next check forwards the ad to onAdClick. A failed result
                            // or a reward of 0 does neither.
                            if(ad.getReward() > 0 && result == BuzzRewardResult.SUCCESS && isViedeo){
                                videoRewardPoint = ad.getReward();
                            }else{
                                videoRewardPoint = 0;
                            }

                            if(mCommonZenvitecListener != null && ad.getReward() > 0 && result == BuzzRewardResult.SUCCESS && isViedeo == false){
                                mCommonZenvitecListener.onAdClick(ad);
                            }
                        }

                        @Override
                        public void onParticipated(BuzzNativeAd ad) {

                        }
                    });

                    viewBinder.bind(ad);
                }
            }
            // The inflated view doubles as the page key returned to the pager, which
            // isViewFromObject matches by identity.
            container.addView(itemView);
            return itemView;
        }

        //뷰페이저에서 삭제 메소드
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // object is the view that instantiateItem returned for this position.
            container.removeView((View)object);
        }

        @Override
        public int getCount() {
            return adCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
