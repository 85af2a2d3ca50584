/*
 * Shows an Admixer banner together with a title, description and vote label taken from a
 * FADDataBannerModel. Setup happens in initView, which only the two-argument constructor (the one
 * layout inflation uses) calls, so setBannerModel and the ad need a view created that way. The ad
 * listener drives the whole view's visibility: it hides on load failure or on the first click
 * recorded in SaveUpNewFragment's shared flag, and shows when an ad is displayed. The host must
 * forward resume, pause and destroy to the three lifecycle methods.
 */
package com.lanvoro.android.fanadvertise.Common.View;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataBannerModel;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Fragment.SaveUpNewFragment;
import com.lanvoro.android.fanadvertise.R;
import com.mitetix.admixerssp.ads.AdEvent;
import com.mitetix.admixerssp.ads.AdInfo;
import com.mitetix.admixerssp.ads.AdListener;
import com.mitetix.admixerssp.ads.AdView;

public class AdmixerLineCoverView extends LinearLayout {

    private View rootView;
    private AdView banner;

    private Activity mActivity;
    private FADDataBannerModel mBannerModel;

    private TextView admixerTitleTextView;
    private TextView admixerBannerDesc;
    private TextView admixerGetVoteTextView;

    public AdmixerLineCoverView(Context context) {
	super(context);
    }

    public AdmixerLineCoverView(Context context, AttributeSet attrs) {
	super(context, attrs);
	initView();
    }

    public AdmixerLineCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
	super(context, attrs, defStyleAttr);
    }

    public AdmixerLineCoverView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
	super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initView() {

	String ADMIXER_KEY = FADApplication.ADUNIT_ID_BANNER;

	AdInfo mInfo = new AdInfo.Builder(ADMIXER_KEY).build();

	// Inflating with this as the parent attaches the layout and returns this view. So rootView is
	// the component itself, and hiding it also hides the labels.
	rootView = inflate(FADUtil.getLocalizedContext(getContext()), R.layout.admixer_line_cover_view, this);
	banner = rootView.findViewById(R.id.save_up_admixer_banner_view);
	admixerTitleTextView = rootView.findViewById(R.id.save_up_admixer_banner_title);
	admixerBannerDesc = rootView.findViewById(R.id.save_up_admixer_banner_desc);
	admixerGetVoteTextView = rootView.findViewById(R.id.save_up_admixer_banner_get_vote_text);

	banner.setAdInfo(mInfo);
	banner.setAlwaysShowAdView(false);

	banner.setAdViewListener(new AdListener() {

	    @Override
	    public void onReceivedAd(String serviceCode, Object object) {
		Log.d("ADMIXER TAG", "success");
	    }

	    @Override
	    public void onFailedToReceiveAd(Object object, String serviceCode, int errorCode, String errorMsg) {
		Log.d("ADMIXER TAG", "fail");
		// GONE removes the whole component from layout, so a failed request leaves no empty space.
		rootView.setVisibility(View.GONE);
	    }

	    @Override
	    public void onEventAd(Object object, AdEvent adEvent) {
		switch (adEvent) {
		    case CLICK:
			Log.d("ADMIXER TAG", "CLICK");
			// The flag lives on SaveUpNewFragment's companion and is shared by every instance.
			// Only the first click while it is false hides a view; later clicks only log.
			if (!SaveUpNewFragment.Companion.isAdmixerLineComplete()) {
			    SaveUpNewFragment.Companion.setAdmixerLineComplete(true);
			    rootView.setVisibility(View.GONE);
			}
			break;
		    case DISPLAYED:
			Log.d("ADMIXER TAG", "DISPLAYED");
			// Runs on every display, so the view reappears even after a failure or a click hid it.
			rootView.setVisibility(View.VISIBLE);
			break;
		    default:
			break;
		}
	    }
	});

    }

    /**
     * Stores the model and fills the labels at once. Calling it again shows another model.
     */
    public void setBannerModel(Activity activity, FADDataBannerModel model) {
	mActivity = activity;
	mBannerModel = model;

	setData();
    }

    private void setData() {

	admixerTitleTextView.setText(mBannerModel.getSubject());
	admixerBannerDesc.setText(mBannerModel.getContent());
	// The vote value is concatenated directly with the localized suffix. For example, a vote of 5
	// shows 5 immediately followed by the suffix text.
	admixerGetVoteTextView.setText(mBannerModel.getVote() + FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_vote_suffix_3));

    }

    /**
     * Each lifecycle method forwards to the ad view only when initView created it; otherwise the
     * null check makes it do nothing.
     */
    public void onResumeAdmixer() {
	if (banner != null) {
	    Log.d("ADMIXER TAG", "onResume");
	    banner.onResume();
	}
    }

    public void pauseAdmixer() {
	if (banner != null) {
	    Log.d("ADMIXER TAG", "onPause");
	    banner.onPause();
	}
    }

    public void destroyAdmixer() {
	if (banner != null) {
	    Log.d("ADMIXER TAG", "onDestroy");
	    banner.onDestroy();
	}
    }
}
