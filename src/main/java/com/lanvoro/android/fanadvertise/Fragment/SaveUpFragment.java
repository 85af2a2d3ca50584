/*
 * Drives a rewards screen that mixes ad sections from many SDKs with server-configured banners,
 * news and offer lists. onCreateView binds views, wires click handlers and starts ad loads. Each
 * onResume calls getApi, whose response goes to set* methods that show, hide and fill sections and
 * keep the banner models they picked. Most ad callbacks only raise a completion flag or record a
 * map entry. The next getApi response lets the matching set* method clear it and call saveUp,
 * which posts sourceid, uid, vote and type and opens SaveUpSuccessActivity. Galrovex, Pocask and
 * TNK placement content hangs off a chain of token and list requests.
 */
package com.lanvoro.android.fanadvertise.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenvitec.buzzad.benefit.core.models.UserProfile;
import com.zenvitec.buzzbenefit.buzznative.BuzzNativeAd;
import com.zenvitec.buzzbenefit.buzznative.BuzzNativeGroup;
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeed;
import com.zenvitec.sdk.ZenvitecSdk;
import com.zenvitec.sdk.ZenvitecSetUserProfileListener;
import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.Activity.GalrovexWebView.CommonCoupangGalrovexStepWebViewActivity;
import com.lanvoro.android.fanadvertise.Activity.GalrovexWebView.CommonNaverShoppingGalrovexStepWebViewActivity;
import com.lanvoro.android.fanadvertise.Activity.GalrovexWebView.CommonOhouGalrovexStepWebViewActivity;
import com.lanvoro.android.fanadvertise.Activity.News.NewsWebViewActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.GalrovexViewType;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.CPXResearchView;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.CaulyLineCoverViewModel;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpGalroVexCoverHeaderView;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpGalroVexCoverView;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpGalroVexCoverViewModel;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpGalroVexStepCoverView;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpGalroVexStepNewsItemView;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpCaulyBannerLineView;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpDailyBonusActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpFullBannerCoverView;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpInAppActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpInstallInfoActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpMezzoFullPopupActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpMezzoPreRollPopupActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpMissioncNoticeActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpSuccessActivity;
import com.lanvoro.android.fanadvertise.Activity.Streaming.StreamingDetailActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataBannerModel;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataModel;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataSetResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataStepArrayItemModel;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataStepArrayModel;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADPocaskBannerModel;
import com.lanvoro.android.fanadvertise.Common.Model.AppInfo.FADAppInfoEachModel;
import com.lanvoro.android.fanadvertise.Common.Model.AppInfo.FADAppInfoModel;
import com.lanvoro.android.fanadvertise.Common.Model.Galrovex.FADGalrovexFetchListResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Galrovex.FADGalrovexFetchTokenResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainNewsModel;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingListItemResultModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkFailListener;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.Util.StaticValueUtil;
import com.lanvoro.android.fanadvertise.Common.View.AdPopcornLineCoverView;
import com.lanvoro.android.fanadvertise.Common.View.AdPopcornLineCoverViewModel;
import com.lanvoro.android.fanadvertise.Common.View.AdmixerLineCoverView;
import com.lanvoro.android.fanadvertise.Common.View.CommonZenvitecListener;
import com.lanvoro.android.fanadvertise.Common.View.CommonBuzzvillAdsView;
import com.lanvoro.android.fanadvertise.Common.View.CommonTNKDANativeLineCoverView;
import com.lanvoro.android.fanadvertise.Common.View.BratanorClickPrerollCoverView;
import com.lanvoro.android.fanadvertise.Common.View.MainNewsView;
import com.lanvoro.android.fanadvertise.Common.View.MezzoLineCoverView;
import com.lanvoro.android.fanadvertise.Common.View.RealClickLineCoverView;
import com.lanvoro.android.fanadvertise.Common.View.SelectedDirectAdLineCoverView;
import com.lanvoro.android.fanadvertise.Common.View.SelectedDirectAdLineCoverViewModel;
import com.lanvoro.android.fanadvertise.Common.View.TnkDirectFullVideoCoverView;
import com.lanvoro.android.fanadvertise.Common.View.TnkDirectFullVideoCoverViewModel;
import com.lanvoro.android.fanadvertise.Common.View.TnkLineCoverView;
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainNewsEachModel;
import com.igaworks.ssp.AdPopcornSSP;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.interstitial.AdPopcornSSPInterstitialAd;
import com.igaworks.ssp.part.interstitial.listener.IInterstitialEventCallbackListener;
import com.igaworks.ssp.part.video.AdPopcornSSPRewardVideoAd;
import com.igaworks.ssp.part.video.listener.IRewardVideoAdEventCallbackListener;
import com.makeopinion.cpxresearchlib.CPXResearch;
import com.makeopinion.cpxresearchlib.models.CPXConfiguration;
import com.makeopinion.cpxresearchlib.models.CPXConfigurationBuilder;
import com.makeopinion.cpxresearchlib.models.CPXStyleConfiguration;
import com.makeopinion.cpxresearchlib.models.SurveyPosition;
import com.mitetix.admixerssp.ads.AdEvent;
import com.mitetix.admixerssp.ads.AdInfo;
import com.mitetix.admixerssp.ads.RewardInterstitialVideoAd;
import com.tnkfactory.ad.AdError;
import com.tnkfactory.ad.AdItem;
import com.tnkfactory.ad.AdListener;
import com.tnkfactory.ad.InterstitialAdItem;
import com.tnkfactory.ad.PlacementEventListener;
import com.tnkfactory.ad.TnkOfferwall;
import com.tnkfactory.ad.TnkPlacementAdItem;
import com.tnkfactory.ad.basic.AdPlacementView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveUpFragment extends Fragment {

    public static final int REQUEST_CODE = 0;
    public static final int PRE_ROLL_REQUEST_CODE = 10;
    /**
     * Request code for SaveUpDailyBonusActivity. onActivityResult uses it to reset
     * isOpenSaveUpDailyBonus and, when the returned intent asks for it, to show the AdPopcorn
     * interstitial.
     */
    public static final int DAILY_BONUS_ACTIVITY_RESULT = 20;

    /**
     * Host activity, set in onAttach only when the context is an Activity. It is the context for
     * intents and for ad SDK objects created later, so those calls assume the fragment is
     * attached. setStreamingData, setPreRollMezzoBannerModel and initAdmixerIntertitialVideo
     * return early when it is null.
     */
    private Activity mActivity;
    private ImageButton purchaseButton;

    /**
     * Static, so one open/closed state is shared by every instance of this fragment in the
     * process. initTipView flips it on each tap of the tip cover.
     */
    public static Boolean isTipOpen = false;
    private LinearLayout mLoadingCover;
    private ProgressBar mLoading;


    private LinearLayout mSaveUpTipCoverView;
    private ConstraintLayout mPreRollMezzoCoverView;
    private ImageView mPreRollMezzoClickButton;
    private TextView mPreRollMezzoTitleView;
    private TextView mPreRollMezzoContentView;
    private TextView mPreRollMezzoTextView;
    private TextView mPreRollMezzoTextVoteView;
    private TextView mCommonBuzzvillFeedTextView;
    private TextView mCommonBuzzvillAdsTextView;
    private LinearLayout mCommonBuzzvillAdsCoverView;
    private CommonBuzzvillAdsView mCommonBuzzvillAdsView;
    private ConstraintLayout mCommonBuzzvillTitleHeaderCoverView;
    private SaveUpFullBannerCoverView fullBannerCoverView;
    private ImageView mEltetecEnterImageView;
    private ImageView mAppPangEnterImageView;
    private ImageView mFyberEnterImageView;
    private ImageView mTNKEnterImageView;
    private SaveUpGalroVexCoverHeaderView galroVexCoverHeaderView;
    private SaveUpGalroVexCoverView galroVexCoverView;
    private SaveUpGalroVexStepCoverView galroVexStepCoverView;
    private FrameLayout placementContainerView; //TNK2 API (AdPlacementView)
    private CommonTNKDANativeLineCoverView commonTNKDANativeLineCoverView;


    private MezzoLineCoverView mMazzoLineViewGroup;
    private TnkLineCoverView tnkLineCoverView;
    private AdPopcornLineCoverView adPopcornLineCoverView;
    private AdmixerLineCoverView admixerLineCoverView;
    private BratanorClickPrerollCoverView bratanorClickPrerollCoverView;
    private RealClickLineCoverView realClickLineCoverView;
    private SelectedDirectAdLineCoverView directAdLineCoverView;
    private TnkDirectFullVideoCoverView tnkDirectFullVideoCoverView;
    private SaveUpCaulyBannerLineView caulyBannerLineView;

    private LinearLayout mNewsCoverView;
    private LinearLayout mNewsContentCoverView;
    private LinearLayout mSaveUpTipTextView;
    private ImageView mSaveUpTipImageView;
    private ImageView mBonusButton;
    private ImageView mStreamingImageView;
    private TextView mStreamingTitleView;
    private TextView mStreamingSingerView;
    private TextView mStreamingVoteCntTextView;
    private ConstraintLayout mStreamingCoverView;
    private CPXResearchView cpxResearchView;

    /**
     * Google rewarded ad. It holds the last loaded ad and is set to null when a load fails, so
     * showGooglAdMob treats null as not ready.
     */
    private RewardedAd mRewardedVideoAd;
    /**
     * AdPopcorn reward video, created once in initAdpopcornRewardVideo and reloaded in onResume
     * and after each close. The bonus button shows it when StaticValueUtil.getIsFinishAD is true.
     */
    private AdPopcornSSPRewardVideoAd rewardVideoAd;
    /**
     * Admixer reward video, created lazily by setFullAdmixerBannerModel and set back to null in
     * onDestroy.
     */
    private RewardInterstitialVideoAd admixerRewardInterstitialVideoAd;

    /**
     * TNK interstitial video, rebuilt by initTnkFull each time setFullTnkDirectVideoBannerModel
     * receives a non-empty list.
     */
    private InterstitialAdItem interstitialAdItem;
    private TnkOfferwall tnkofferwall; //TNK2 API (AdPlacementView)
    private AdPlacementView adPlacementView; //TNK2 API (AdPlacementView)

    /**
     * News rows from the last getApi response. It is null until setNewsContents runs, and
     * fetchGalrovexStepAPI reads it.
     */
    private List<FADMainNewsModel> mSaveUpNewsContentsModel;

    /**
     * Line-banner completion flags. They are public and static, so they outlive this fragment
     * instance. Each set*Data method that reads one clears it and calls saveUp once with its
     * section's banner when the next getApi response arrives. isAdpopcornLineComplete and
     * isCaulyLineComplete are raised here by click callbacks. The other four are only read and
     * cleared in this file.
     */
    public static Boolean isMezzoLineComplete = false;
    public static Boolean isTnkLineComplete = false;
    public static Boolean isAdmixerLineComplete = false;
    public static Boolean isAdpopcornLineComplete = false;
    public static Boolean isCaulyLineComplete = false;
    public static Boolean isRealClickLineComplete = false;
    /**
     * Full-screen reward flags, raised by the Google, Pangle and Admixer reward callbacks. The
     * matching setFull*BannerModel method pays each one out on the next getApi response, using the
     * first banner of its list.
     */
    private static Boolean isGoogleADComplete = false;
    private static Boolean isPangleADComplete = false;
    private static Boolean isAdmixerADComplete = false;

    /**
     * First full Mezzo banner of the latest response; setFullMezzoBannerModel credits a pending
     * popup completion against it.
     */
    private FADDataBannerModel mFullMezzoBannerModel;
    /**
     * Set from the SaveUpMezzoFullPopupActivity result in onActivityResult. Android delivers that
     * result before onResume, so the getApi call made there finds the flag already set.
     */
    private static Boolean isMezzoFullADComplete = false;

    /**
     * Pending direct-banner credits, keyed by sourceId_uid_type, so repeated completions of one
     * banner before the next refresh collapse into a single saveUp. setSelectedDirectBannerkData
     * pays every entry and then replaces the map.
     */
    private static HashMap<String, FADDataBannerModel> isDirectCompleteMap = new HashMap<>();

    /**
     * AdPopcorn interstitial, shown only from onActivityResult after the daily bonus screen. It is
     * loaded at view creation, on every resume and after each close.
     */
    private AdPopcornSSPInterstitialAd mInterstitialAd;

    private FADDataBannerModel mPreRollMezzoBannerModel;
    /**
     * Read by the TNK video completion callback in initTnkFull, so it must be assigned before that
     * callback fires; setFullTnkDirectVideoBannerModel does so before calling initTnkFull.
     */
    private FADDataBannerModel mFullTnkDirectVideoBannerModel;
    private FADDataBannerModel mFullGoogleBannerModel;
    private FADDataBannerModel mFullPangleBannerModel;
    private FADDataBannerModel mFullAdmixerBannerModel;

    /**
     * Pending reward from the Zenvitec carousel. Unlike the static flags these are instance
     * fields, so a recreated fragment starts with nothing pending. setBuzzvillSaveUp consumes
     * them.
     */
    private Boolean isZenvitecComplete = false;
    private int isZenvitecSavePoint = 0;
    /**
     * Keeps the reward-video callbacks from opening SaveUpDailyBonusActivity more than once.
     * onActivityResult sets it back to false when a daily bonus result arrives with data.
     */
    private Boolean isOpenSaveUpDailyBonus = false;

    public SaveUpFragment() {
        // Required empty public constructor
    }

    public static SaveUpFragment newInstance() {
        return new SaveUpFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            this.mActivity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds every view, then hides the CPX view and the four offerwall entry images until later
     * calls decide. initCpxResearch sets the CPX view, and getVersionAPI can reveal the entry
     * images. Section content arrives later, in onResume through getApi. The calls at the end
     * start the ad loads and the Zenvitec session, whose readiness starts the feed and the
     * carousel.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_save_up, container, false);

        view.setBackgroundColor(Color.WHITE);

        this.mLoadingCover = view.findViewById(R.id.save_up_fragment_loading_cover);
        this.mLoading = view.findViewById(R.id.save_up_fragment_loading);

        this.mSaveUpTipCoverView = view.findViewById(R.id.fragment_save_up_tip_cover_view);
        this.mMazzoLineViewGroup = view.findViewById(R.id.fragment_save_up_mezzo_line_view);
        this.mPreRollMezzoCoverView = view.findViewById(R.id.fragment_save_up_preroll_cover_view);
        this.mPreRollMezzoClickButton = view.findViewById(R.id.fragment_save_up_preroll_click_button);
        this.mPreRollMezzoTitleView = view.findViewById(R.id.fragment_save_up_preroll_title_view);
        this.mPreRollMezzoContentView = view.findViewById(R.id.fragment_save_up_preroll_content_view);
        this.mPreRollMezzoTextView = view.findViewById(R.id.fragment_save_up_preroll_text);
        this.mPreRollMezzoTextVoteView = view.findViewById(R.id.fragment_save_up_preroll_vote);
        this.bratanorClickPrerollCoverView = view.findViewById(R.id.fragment_save_up_bratanor_click_preroll_cover);
        this.tnkDirectFullVideoCoverView = view.findViewById(R.id.fragment_save_up_tnk_full_video_cover);
        this.mNewsCoverView = view.findViewById(R.id.fragment_save_up_news_cover_view);
        this.mNewsContentCoverView = view.findViewById(R.id.fragment_save_up_news_contents_cover_view);
        this.galroVexCoverHeaderView = view.findViewById(R.id.galrovex_list_header_cover_view);
        this.galroVexCoverView = view.findViewById(R.id.galrovex_list_cover_view);
        this.galroVexStepCoverView = view.findViewById(R.id.galrovex_step_list_cover_view);
        this.placementContainerView = view.findViewById(R.id.tnk_placement_view);
        this.mSaveUpTipTextView = view.findViewById(R.id.fragment_save_up_tip_text_view);
        this.mSaveUpTipImageView = view.findViewById(R.id.fragment_save_up_tip_arrow_image);
        this.mCommonBuzzvillTitleHeaderCoverView = view.findViewById(R.id.save_up_buzzbill_title_header_cover);
        this.mCommonBuzzvillFeedTextView = view.findViewById(R.id.save_up_buzzvill_feed_title);
        this.mCommonBuzzvillAdsView = view.findViewById(R.id.save_up_buzzbill_ads_view);
        this.mCommonBuzzvillAdsTextView = view.findViewById(R.id.save_up_buzzvill_title);
        this.mCommonBuzzvillAdsCoverView = view.findViewById(R.id.save_up_buzzbill_ads_view_cover);
        this.mEltetecEnterImageView = view.findViewById(R.id.fragment_save_up_eltetec_ow_view_group);
        this.mAppPangEnterImageView = view.findViewById(R.id.fragment_save_up_appang_ow_view_group);
        this.mFyberEnterImageView = view.findViewById(R.id.fragment_save_up_fyber_ow_view_group);
        this.mTNKEnterImageView = view.findViewById(R.id.fragment_save_up_tnk_ow_view_group);
        this.mBonusButton = view.findViewById(R.id.save_up_bonus_get_btn);
        this.commonTNKDANativeLineCoverView = view.findViewById(R.id.save_up_bottom_tnk_da_line);
        this.tnkLineCoverView = view.findViewById(R.id.fragment_save_up_tnk_line_view);
        this.admixerLineCoverView = view.findViewById(R.id.fragment_save_up_admixer_line_view);
        this.adPopcornLineCoverView = view.findViewById(R.id.fragment_save_up_adpopcorn_line_view);
        this.caulyBannerLineView = view.findViewById(R.id.fragment_save_up_cauly_line_view);
        this.realClickLineCoverView = view.findViewById(R.id.fragment_save_up_real_click_line_view);
        this.directAdLineCoverView = view.findViewById(R.id.fragment_save_up_direct_line_cover_view);
        this.mStreamingCoverView = view.findViewById(R.id.save_up_streaming_cover);
        this.mStreamingImageView = view.findViewById(R.id.save_up_streaming_image_view);
        this.mStreamingTitleView = view.findViewById(R.id.save_up_streaming_item_contents_title);
        this.mStreamingSingerView = view.findViewById(R.id.save_up_streaming_item_contents_singer);
        this.mStreamingVoteCntTextView = view.findViewById(R.id.save_up_streaming_vote_cnt);
        this.cpxResearchView = view.findViewById(R.id.fragment_save_up_cpx_research_view);
        this.fullBannerCoverView = view.findViewById(R.id.full_banner_cover_page_view);
        purchaseButton = view.findViewById(R.id.saveup_fragment_purchase_btn);



        // The in-app purchase button is shown only when StaticValueUtil.getIsInApp is true.
        if (StaticValueUtil.getIsInApp()) {
            purchaseButton.setVisibility(View.VISIBLE);
        } else {
            purchaseButton.setVisibility(View.GONE);
        }

        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(SaveUpInAppActivity.newIntent(mActivity));
            }
        });



        // The full banner cover reports which slide was tapped as a type string. The four checks
        // are separate ifs, so an unknown type does nothing. None of these branches credit on the
        // spot: the popup result or the reward callbacks raise a flag that the next getApi
        // response pays out.
        fullBannerCoverView.setAdClickAction(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String type) {

                if (type.equals("mezzo")) {
                    startActivityForResult(SaveUpMezzoFullPopupActivity.newIntent(mActivity), SaveUpMezzoFullPopupActivity.MEZZO_FULL_POPUP_ACTIVITY_RESULT);
                }

                if (type.equals("moviegoogle")) {
                    showGooglAdMob();
                }

                if (type.equals("moviepangle")) {
                    showPangleTickTok();
                }

                if (type.equals("movieadmixer")) {
                    // When the Admixer video is not ready, a failure toast is shown and a new load
                    // starts, so a later tap can play it.
                    if (admixerRewardInterstitialVideoAd.hasInterstitial) {
                        admixerRewardInterstitialVideoAd.showRewardVideoAd();
                    } else {
                        Toast.makeText(FADApplication.context, FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.save_up_google_ad_mission_fail_message), Toast.LENGTH_SHORT).show();
                        admixerRewardInterstitialVideoAd.loadRewardVideoAd();
                    }


                }

                return null;
            }
        });


        // The interstitial is loaded here so it is ready when onActivityResult wants it. The
        // listener below only logs, except that a close starts the next load.
        mInterstitialAd = new AdPopcornSSPInterstitialAd(mActivity);
        mInterstitialAd.setPlacementId(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.adpopcon_interstitial_banner_pid));
        mInterstitialAd.loadAd();

        mInterstitialAd.setInterstitialEventCallbackListener(new IInterstitialEventCallbackListener() {
            @Override
            public void OnInterstitialLoaded() {
                Log.d("ConstraintLayoutStates", "mInterstitialAd OnInterstitialLoaded");
            }

            @Override
            public void OnInterstitialReceiveFailed(SSPErrorCode sspErrorCode) {
                Log.d("ConstraintLayoutStates", "mInterstitialAd OnInterstitialReceiveFailed");
            }

            @Override
            public void OnInterstitialOpened() {
                Log.d("ConstraintLayoutStates", "mInterstitialAd OnInterstitialOpened");
            }

            @Override
            public void OnInterstitialOpenFailed(SSPErrorCode sspErrorCode) {
                Log.d("ConstraintLayoutStates", "mInterstitialAd OnInterstitialOpenFailed");
            }

            @Override
            public void OnInterstitialClosed(int i) {
                Log.d("ConstraintLayoutStates", "mInterstitialAd OnInterstitialClosed");
                mInterstitialAd.loadAd();
            }

            @Override
            public void OnInterstitialClicked() {
                Log.d("ConstraintLayoutStates", "mInterstitialAd OnInterstitialClicked");
            }
        });

        this.cpxResearchView.setVisibility(View.GONE);
        this.mEltetecEnterImageView.setVisibility(View.GONE);
        this.mAppPangEnterImageView.setVisibility(View.GONE);
        this.mFyberEnterImageView.setVisibility(View.GONE);
        this.mTNKEnterImageView.setVisibility(View.GONE);


        // Each offerwall entry continues only when LoginUtil's notLoginToast check returns true.
        // The string passed to SaveUpInstallInfoActivity tells that screen which entry was tapped.
        this.mEltetecEnterImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.build().notLoginToast(getActivity())) {
                    startActivity(SaveUpInstallInfoActivity.newIntent(mActivity, "PIN_CRUX"));
                }
            }
        });

        this.mAppPangEnterImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.build().notLoginToast(getActivity())) {
                    startActivity(SaveUpInstallInfoActivity.newIntent(mActivity, "NAS"));
                }

            }
        });

        this.mFyberEnterImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Fyber entry branches on checkMissionC. When it returns false, the
                // install-info screen opens with "CHECK_FYBER" and no login check. Otherwise a
                // logged-in user gets SaveUpMissioncNoticeActivity.
                if (!checkMissionC()) {
                    startActivity(SaveUpInstallInfoActivity.newIntent(mActivity, "CHECK_FYBER"));
                } else {
                    if (LoginUtil.build().notLoginToast(getActivity())) {
                        startActivity(SaveUpMissioncNoticeActivity.newIntent(mActivity));
                    }
                }

            }
        });

        this.mTNKEnterImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.build().notLoginToast(getActivity())) {
                    startActivity(SaveUpInstallInfoActivity.newIntent(mActivity, "TNK"));
                }

            }
        });

        // Both branches end at the daily bonus screen. If getIsFinishAD is false, it opens at once
        // for a result. Otherwise the AdPopcorn reward video plays first, and its close or
        // open-failure callback opens SaveUpDailyBonusActivity.
        this.mBonusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.build().notLoginToast(getActivity())) {

                    if (StaticValueUtil.getIsFinishAD() == false) {
                        startActivityForResult(SaveUpDailyBonusActivity.newIntent(mActivity), DAILY_BONUS_ACTIVITY_RESULT);
                    } else {
                        rewardVideoAd.showAd();
                    }
                }

            }
        });

        // initAdpopcornRewardVideo must create rewardVideoAd before the bonus button can call
        // showAd. Clicks only arrive after this method returns, so creating it here is early
        // enough.
        initTipView();
        initAdpopcornRewardVideo();
        loadRewardedVideoAd();
        initCpxResearch();
        initBottomTnkDALineView();


        // The Zenvitec feed, and through it the carousel, is started only after the session is
        // ready. If profile setup fails, neither loads.
        ZenvitecSdk.setUserProfile(LoginUtil.build().getUserId() /* userId */,
                UserProfile.Gender.FEMALE,
                2000 /* yearOfBirth */,
                null,
                null,
                new ZenvitecSetUserProfileListener() {
                    @Override
                    public void loggedIn() {
                        System.out.println("login");
                    }

                    @Override
                    public void loggedOut(){
                        System.out.println("logout");
                    }

                    @Override
                    public void onSessionReady() {
                        System.out.println("onSessionReady");
                        // The session-ready callback is the only path that starts the feed.
                        // initBuzzvillFeed then calls initZenvitec on both its success and its
                        // error.
                        initBuzzvillFeed();
                    }

                    @Override
                    public void onFailure(ErrorType errorType) {
                        System.out.println("errorType");
                    }
                });



        return view;
    }

    /**
     * Each resume re-runs getApi, which reloads every section and pays out the completion flags
     * raised while an ad or popup was in front. getVersionAPI re-checks the entry images. User
     * info is refreshed for a logged-in user, and both AdPopcorn ads are reloaded so they are
     * ready again.
     */
    @Override
    public void onResume() {
        super.onResume();

        this.admixerLineCoverView.onResumeAdmixer();
        getApi();
        getVersionAPI();


        if (LoginUtil.build().getUserId() != null && !LoginUtil.build().getUserId().isEmpty()) {
            LoginUtil.build().setUserInfoModelAPI(LoginUtil.build().getUserId(), null);
        }

        if (this.mInterstitialAd != null) {
            this.mInterstitialAd.loadAd();
        }

        if (this.rewardVideoAd != null) {
            this.rewardVideoAd.loadAd();
        }


    }

    /**
     * Stops the Mezzo line banner and pauses Admixer before the superclass call. It also refreshes
     * user info for a logged-in user.
     */
    @Override
    public void onPause() {
        this.mMazzoLineViewGroup.stopBanner();
        this.admixerLineCoverView.pauseAdmixer();

        if (LoginUtil.build().getUserId() != null && !LoginUtil.build().getUserId().isEmpty()) {
            LoginUtil.build().setUserInfoModelAPI(LoginUtil.build().getUserId(), null);
        }
        super.onPause();
    }

    /**
     * Releases the Mezzo banner and the Admixer line. The Admixer reward video is stopped and its
     * field cleared before the superclass call.
     */
    @Override
    public void onDestroy() {
        this.mMazzoLineViewGroup.removeBanner();
        this.admixerLineCoverView.destroyAdmixer();

        if (admixerRewardInterstitialVideoAd != null) {
            admixerRewardInterstitialVideoAd.stopRewardVideoAd();
            admixerRewardInterstitialVideoAd = null;
        }

        super.onDestroy();
    }

    /**
     * Two request codes are handled, and both ignore a null data intent. For the daily bonus, the
     * reopen guard is cleared, and the interstitial shows only when OPEN_INTERSTITIAL and
     * getIsFinishAD are both true. For the Mezzo full popup, RESULT_OK copies FULL_POPUP_COMPLETE
     * into isMezzoFullADComplete, and any other result clears it. The credit itself happens in
     * setFullMezzoBannerModel during the following getApi.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == DAILY_BONUS_ACTIVITY_RESULT && data != null) {
            isOpenSaveUpDailyBonus = false;
            Boolean openInterstitial = data.getBooleanExtra("OPEN_INTERSTITIAL", false);

            if (openInterstitial) {
                if (StaticValueUtil.getIsFinishAD() == false) {
                    return;
                }

                // setCurrentActivity points the interstitial at the current host activity before
                // it is shown.
                mInterstitialAd.setCurrentActivity(getActivity());
                mInterstitialAd.showAd();
            }
        }

        if (requestCode == SaveUpMezzoFullPopupActivity.MEZZO_FULL_POPUP_ACTIVITY_RESULT && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                isMezzoFullADComplete = data.getBooleanExtra("FULL_POPUP_COMPLETE", false);
            } else {
                isMezzoFullADComplete = false;
            }
        }
    }


    /**
     * Reads the first app entry's current_version and compares it with the installed version as
     * floats. The entry images become visible when the installed version is not newer. For
     * example, 1.5 against 1.6 or 1.6 against 1.6 shows them, while 1.7 against 1.6 leaves them
     * hidden. A null body, a non-200 code, an empty applist or a network failure leaves them as
     * they are; nothing here hides them again.
     */
    private void getVersionAPI() {
        FADNetworkManager networkManager = new FADNetworkManager();
        networkManager.getAppInfo(new Callback<FADAppInfoModel>() {
            @Override
            public void onResponse(Call<FADAppInfoModel> call, Response<FADAppInfoModel> response) {
                FADAppInfoModel appInfoModel = response.body();

                if (appInfoModel == null) {
                    return;
                }

                if (appInfoModel.getCode().equals("200")) {
                    if (appInfoModel != null && appInfoModel.getApplist() != null && appInfoModel.getApplist().size() > 0) {
                        FADAppInfoEachModel fadAppInfoEachModel = appInfoModel.getApplist().get(0);

                        String current_version = fadAppInfoEachModel.getCurrent_version();
                        String myVersion = StaticValueUtil.getAppVersion();

                        float currentVersionV = Float.parseFloat(current_version);
                        float myVersionV = Float.parseFloat(myVersion);

                        if (myVersionV <= currentVersionV) {
                            mEltetecEnterImageView.setVisibility(View.VISIBLE);
                            mAppPangEnterImageView.setVisibility(View.VISIBLE);
                            mTNKEnterImageView.setVisibility(View.VISIBLE);
                            mFyberEnterImageView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<FADAppInfoModel> call, Throwable t) {

            }
        });
    }

    /**
     * The token request gates the list request. A success message passes the token on to
     * fetchGalrovexListAPI. Any other reply shows nothing, while a network failure falls back to
     * the Pocask banners alone through onlyMakePocaskAdd.
     */
    private void fetchGalrovexInitAPI(List<FADPocaskBannerModel> pocaskBannerModels) {
        // Logged-out users get no Galrovex or Pocask content at all, because the token request is
        // never sent.
        if (LoginUtil.build().getUserId() != null && !LoginUtil.build().getUserId().isEmpty()) {
            FADNetworkManager networkManager = new FADNetworkManager();

            networkManager.fetchGalrovexToken(new Callback<FADGalrovexFetchTokenResultModel>() {
                @Override
                public void onResponse(Call<FADGalrovexFetchTokenResultModel> call, Response<FADGalrovexFetchTokenResultModel> response) {
                    FADGalrovexFetchTokenResultModel result = response.body();

                    if (result != null && result.getMessage() != null && result.getMessage().equalsIgnoreCase("success")) {
                        fetchGalrovexListAPI(result.getToken(), pocaskBannerModels);
                    }
                }

                @Override
                public void onFailure(Call<FADGalrovexFetchTokenResultModel> call, Throwable t) {
                    onlyMakePocaskAdd(pocaskBannerModels);
                }
            });
        }
    }

    /**
     * Fallback that shows only Pocask banners; a null or empty list returns without touching any
     * view. Each banner becomes two equal models, one for the cover list and one for the header
     * list. Both are built with can true, id 0, an empty token and POCASK type, so a tap opens the
     * banner's join URL.
     */
    private void onlyMakePocaskAdd(List<FADPocaskBannerModel> pocaskBannerModels) {
        if (pocaskBannerModels == null || pocaskBannerModels.isEmpty()) {
            return;
        }

        ArrayList<SaveUpGalroVexCoverViewModel> addList = new ArrayList<>();

        ArrayList<SaveUpGalroVexCoverViewModel> headerModelList = new ArrayList<>();

        for (FADPocaskBannerModel pocaskBannerModel : pocaskBannerModels) {
            SaveUpGalroVexCoverViewModel viewModel = new SaveUpGalroVexCoverViewModel(true, 0L, pocaskBannerModel.getAds_img(), pocaskBannerModel.getDescription(), "", null, pocaskBannerModel.getAds_reward_price(), GalrovexViewType.POCASK, pocaskBannerModel.getAds_join_url());
            addList.add(viewModel);

            SaveUpGalroVexCoverViewModel headerModel = new SaveUpGalroVexCoverViewModel(true, 0L, pocaskBannerModel.getAds_img(), pocaskBannerModel.getDescription(), "", null, pocaskBannerModel.getAds_reward_price(), GalrovexViewType.POCASK, pocaskBannerModel.getAds_join_url());
            headerModelList.add(headerModel);
        }

        galroVexCoverView.setVisibility(View.VISIBLE);

        galroVexCoverView.setViewModel(addList, headerModelList, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String url) {
                // The tapped URL is opened with ACTION_VIEW, so the system picks the app that
                // handles it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mActivity.startActivity(intent);

                return Unit.INSTANCE;
            }
        });

        galroVexCoverHeaderView.setViewModel(addList, headerModelList);

        // Korean-language or Korea users also get the TNK placement list after the Pocask items.
        if (FADUtil.isKoreaLang() || FADUtil.isKorea()) {
            setupPlacementView();
        }
    }

    /**
     * Builds the cover list from every Pocask banner followed by at most two Galrovex products
     * that can still be taken. It builds the header list from every returned product. Both lists
     * then go to the cover and header views, and Korean users also get the TNK placement.
     */
    private void fetchGalrovexListAPI(String token, List<FADPocaskBannerModel> pocaskBannerModels) {
        FADNetworkManager networkManager = new FADNetworkManager();

        networkManager.fetchGalrovexList(token, new Callback<ArrayList<FADGalrovexFetchListResultModel>>() {
            @Override
            public void onResponse(Call<ArrayList<FADGalrovexFetchListResultModel>> call, Response<ArrayList<FADGalrovexFetchListResultModel>> response) {
                ArrayList<FADGalrovexFetchListResultModel> results = response.body();

                // An empty or missing list still shows the TNK placement for Korean users. For
                // everyone else, the whole Galrovex cover is hidden, including the Pocask banners.
                if (results == null || results.isEmpty()) {
                    if (FADUtil.isKoreaLang() || FADUtil.isKorea()) {
                        galroVexCoverView.emptyContentView();
                        setupPlacementView();
                    } else {
                        galroVexCoverView.setVisibility(View.GONE);
                    }

                    return;
                }

                // Only products whose getCan is true can enter the cover list.
                ArrayList<FADGalrovexFetchListResultModel> mainList = new ArrayList<>();

                for (FADGalrovexFetchListResultModel result : results) {
                    if (result.getCan()) {
                        mainList.add(result);
                    }
                }

                ArrayList<SaveUpGalroVexCoverViewModel> addList = new ArrayList<>();

                for (FADPocaskBannerModel pocaskBannerModel : pocaskBannerModels) {
                    SaveUpGalroVexCoverViewModel viewModel = new SaveUpGalroVexCoverViewModel(true, 0L, pocaskBannerModel.getAds_img(), pocaskBannerModel.getDescription(), "", null, pocaskBannerModel.getAds_reward_price(), GalrovexViewType.POCASK, pocaskBannerModel.getAds_join_url());
                    addList.add(viewModel);
                }


                if (!mainList.isEmpty()) {
                    // Shuffling makes the picked products vary between refreshes.
                    Collections.shuffle(mainList);

                    // Traffic-type products first
                    for (FADGalrovexFetchListResultModel fadGalrovexFetchListResultModel : mainList) {
                        // The cap is the Pocask count plus two. With 3 Pocask banners the cap is
                        // 5. The first pass adds NP_Traffic or NS_Traffic products until 5 items
                        // exist, and the second pass fills any slot still free with other
                        // products.
                        if (addList.size() < pocaskBannerModels.size() + 2) {
                            if (fadGalrovexFetchListResultModel.getPrd_type().equals("NP_Traffic") || fadGalrovexFetchListResultModel.getPrd_type().equals("NS_Traffic")) {
                                SaveUpGalroVexCoverViewModel viewModel = new SaveUpGalroVexCoverViewModel(fadGalrovexFetchListResultModel.getCan(), fadGalrovexFetchListResultModel.getId(), fadGalrovexFetchListResultModel.getThumbnail_url(), fadGalrovexFetchListResultModel.getCompany_nm(), token, fadGalrovexFetchListResultModel.getPrd_type(), fadGalrovexFetchListResultModel.getPoint(), GalrovexViewType.GALROVEX, null);
                                addList.add(viewModel);
                            }
                        }
                    }

                    // Fill remaining slots with any other available product
                    for (FADGalrovexFetchListResultModel fadGalrovexFetchListResultModel : mainList) {
                        if (addList.size() < pocaskBannerModels.size() + 2) {
                            SaveUpGalroVexCoverViewModel viewModel = new SaveUpGalroVexCoverViewModel(fadGalrovexFetchListResultModel.getCan(), fadGalrovexFetchListResultModel.getId(), fadGalrovexFetchListResultModel.getThumbnail_url(), fadGalrovexFetchListResultModel.getCompany_nm(), token, fadGalrovexFetchListResultModel.getPrd_type(), fadGalrovexFetchListResultModel.getPoint(), GalrovexViewType.GALROVEX, null);
                            // contains compares with the model's equals. So a product already
                            // added in the first pass is skipped here only when equals treats the
                            // rebuilt model as equal.
                            if (!addList.contains(viewModel)) {
                                addList.add(viewModel);
                            }
                        }
                    }

                }

                ArrayList<SaveUpGalroVexCoverViewModel> headerModelList = new ArrayList<>();

                // The header list uses all results, in server order and including products whose
                // getCan is false.
                for (FADGalrovexFetchListResultModel fadGalrovexFetchListResultModel : results) {
                    SaveUpGalroVexCoverViewModel viewModel = new SaveUpGalroVexCoverViewModel(fadGalrovexFetchListResultModel.getCan(), fadGalrovexFetchListResultModel.getId(), fadGalrovexFetchListResultModel.getThumbnail_url(), fadGalrovexFetchListResultModel.getCompany_nm(), token, fadGalrovexFetchListResultModel.getPrd_type(), fadGalrovexFetchListResultModel.getPoint(), GalrovexViewType.GALROVEX, null);
                    headerModelList.add(viewModel);
                }

                galroVexCoverView.setVisibility(View.VISIBLE);

                galroVexCoverView.setViewModel(addList, headerModelList, new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String url) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        mActivity.startActivity(intent);

                        return Unit.INSTANCE;
                    }
                });

                galroVexCoverHeaderView.setViewModel(addList, headerModelList);

                if (FADUtil.isKoreaLang() || FADUtil.isKorea()) {
                    setupPlacementView();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<FADGalrovexFetchListResultModel>> call, Throwable t) {
                Log.d("ConstraintLayoutStates", t.getMessage());

                // A list request failure falls back to the Pocask banners alone.
                onlyMakePocaskAdd(pocaskBannerModels);
            }
        });
    }


    /**
     * Creates a TnkOfferwall and, when a user id exists, adds a new AdPlacementView to
     * placementContainerView and loads it. When data arrives, up to three shuffled ads are handed
     * to galroVexCoverView, whose taps go through tnkClickAction. The listener is attached before
     * loadPlacementView so the load result reaches it.
     */
    private void setupPlacementView() {
        tnkofferwall = new TnkOfferwall(mActivity);

        String userId = LoginUtil.build().getUserId();
        // With an empty user id the method stops before creating or adding a placement view, so
        // adPlacementView keeps its earlier value.
        if (userId.isEmpty()) {
            return;
        }

        tnkofferwall.setUserName(userId);
        tnkofferwall.setCOPPA(false); //14세 미만 유무

        adPlacementView = tnkofferwall.getAdPlacementView(mActivity);
        placementContainerView.addView(adPlacementView);

        adPlacementView.setPlacementEventListener(new PlacementEventListener() {
            @Override
            public void didMoreLinkClicked() {
                //TODO. 전체보기 버튼을 클릭하였을 때
            }

            @Override
            public void didAdDataLoaded(String divs, String instl) { //divs : 전달한 divCode, instl : 전달한 instl 여부
                // The placement list is shuffled so the three ads shown vary between loads.
                final ArrayList<TnkPlacementAdItem> adList = adPlacementView.getPlacementAdList();

                Collections.shuffle(adList);


                if (adList.isEmpty()) {
                    // An empty list makes the container INVISIBLE, keeping its space, while a load
                    // failure below makes it GONE.
                    placementContainerView.setVisibility(View.INVISIBLE);
                } else {

                    ArrayList<TnkPlacementAdItem> addList = new ArrayList<>();

                    // At most three ads are taken: 7 loaded ads give 3, and 2 give 2.
                    int maxSize = Math.min(adList.size(), 3);

                    for (int i = 0; i < maxSize; i++) {
                        addList.add(adList.get(i));
                    }

                    galroVexCoverView.setVisibility(View.VISIBLE);

                    galroVexCoverView.setAddTnkList(addList, new Function1<Long, Unit>() {
                        @Override
                        public Unit invoke(Long adId) {
                            tnkClickAction(adId);
                            return null;
                        }
                    });


                }
            }

            @Override
            public void didFailedToLoad(String errMsg) {
                //TODO. 광고데이터가 없을 때 (데이터 없음), 실패 오류메시지
                placementContainerView.setVisibility(View.GONE);
            }

            @Override
            public void didAdItemClicked(String divs, String instl) {
                //TODO. 아이템 클릭되었을 때
            }


        });

        loadPlacementView();
    }

    private void loadPlacementView() {
        adPlacementView.loadAdList("duckad_click");
    }


    /**
     * Forwards the tapped ad id to adPlacementView, which must already exist from
     * setupPlacementView. The result callback ignores both of its values.
     */
    private void tnkClickAction(Long adId) {
        adPlacementView.onItemClick(adId, new Function2<Boolean,String,Unit>(){
            @Override
            public Unit invoke(Boolean installedOrNot, String packageName) {
                //installedOrNot - 설치여부, packageName - 설치 앱의 패키지명
                return null;
            }
        });
    }

    /**
     * Adds two kinds of step content from one response. Step news rows are appended to
     * mNewsContentCoverView after the rows from setNewsContents. Step ads fill
     * galroVexStepCoverView. A null body, a non-200 code or a request failure adds nothing.
     */
    private void fetchGalrovexStepAPI() {
        FADNetworkManager networkManager = new FADNetworkManager();

        networkManager.fetchGalrovexStepArray(new Callback<FADDataStepArrayModel>() {
            @Override
            public void onResponse(Call<FADDataStepArrayModel> call, Response<FADDataStepArrayModel> response) {
                FADDataStepArrayModel fadDataStepArrayModel = response.body();

                if (fadDataStepArrayModel == null) {
                    return;
                }

                if (fadDataStepArrayModel.getCode().equals("200")) {

                    // Step news is shown only alongside regular news. With an empty news list it
                    // is skipped even when the step list has items.
                    if (fadDataStepArrayModel.getStep_newslist().size() > 0 && !mSaveUpNewsContentsModel.isEmpty()) {
                        for (FADDataStepArrayItemModel each : fadDataStepArrayModel.getStep_newslist()) {
                            SaveUpGalroVexStepNewsItemView view = new SaveUpGalroVexStepNewsItemView(mActivity);

                            view.setViewModelArr(each, new Function1<FADDataStepArrayItemModel, Unit>() {
                                @Override
                                public Unit invoke(FADDataStepArrayItemModel model) {
                                    // The tap opens CommonNaverShoppingGalrovexStepWebViewActivity
                                    // with the loop's item rather than the callback argument.
                                    startActivity(CommonNaverShoppingGalrovexStepWebViewActivity.Companion.newIntent(mActivity, each));
                                    return null;
                                }
                            });
                            mNewsContentCoverView.addView(view);
                        }
                    }

                    if (fadDataStepArrayModel.getStep_adlist().size() > 0) {
                        galroVexStepCoverView.setVisibility(View.VISIBLE);

                        galroVexStepCoverView.setViewModelArr(new ArrayList<>(fadDataStepArrayModel.getStep_adlist()), new Function1<FADDataStepArrayItemModel, Unit>() {
                            @Override
                            public Unit invoke(FADDataStepArrayItemModel model) {
                                // Routing by ad type: "ohou" opens
                                // CommonOhouGalrovexStepWebViewActivity, and "naver" or "article"
                                // opens CommonNaverShoppingGalrovexStepWebViewActivity. Every
                                // other value, including unknown ones, opens
                                // CommonCoupangGalrovexStepWebViewActivity.
                                if (model.getAd_type().equals("ohou")) {
                                    startActivity(CommonOhouGalrovexStepWebViewActivity.Companion.newIntent(mActivity, model));
                                } else if (model.getAd_type().equals("naver") || model.getAd_type().equals("article")) {
                                    startActivity(CommonNaverShoppingGalrovexStepWebViewActivity.Companion.newIntent(mActivity, model));
                                } else {
                                    startActivity(CommonCoupangGalrovexStepWebViewActivity.Companion.newIntent(mActivity, model));
                                }
                                return null;
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<FADDataStepArrayModel> call, Throwable t) {
                System.out.println(t.getMessage());
            }
        });
    }


    private ArrayList<FADMainNewsModel> mergeNewsModel(ArrayList<FADMainNewsModel> newsArray, ArrayList<FADMainNewsModel> newsVoteArray) {
        ArrayList<FADMainNewsModel> totalArray = new ArrayList<>();

        if (newsArray != null && newsArray.size() > 0) {
            totalArray.add(newsArray.get(0));
        }

        if (newsVoteArray != null && newsVoteArray.size() > 0) {
            for (FADMainNewsModel each : newsVoteArray) {

                if (totalArray.size() == 3) {
                    break;
                } else {
                    totalArray.add(each);
                }
            }
        }

        Collections.shuffle(totalArray);

        return totalArray;
    }

    /**
     * Fetches the main screen data and fans it out to every section. The loading cover is shown
     * first and hidden in all three outcomes: the response, the failure callback and the extra
     * fail listener.
     */
    private void getApi() {

        this.mLoadingCover.setVisibility(View.VISIBLE);
        this.mLoading.setVisibility(View.VISIBLE);

        FADNetworkManager networkManager = new FADNetworkManager();
        networkManager.getFanAdData(new Callback<FADDataModel>() {
            @Override
            public void onResponse(Call<FADDataModel> call, Response<FADDataModel> response) {
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);

                FADDataModel fadDataModel = response.body();

                if (fadDataModel == null) {
                    return;
                }

                // The bonus button is updated before the banner check, so it follows attend_yn
                // even when the banner list is empty.
                setDailyBonusView(fadDataModel.getAttend_yn());

                // Every section below depends on this check. A missing or empty banner list leaves
                // news, full banners, streaming and both Galrovex sections untouched. It also
                // leaves pending completion flags unconsumed. Because of this, the empty-list
                // guards in the set*Data methods never fire when they are called from here.
                if (fadDataModel.getBanner_adlist() == null || fadDataModel.getBanner_adlist().isEmpty() || fadDataModel.getBanner_adlist().size() <= 0) {
                    return;
                }

                // setNewsContents must run before fetchGalrovexStepAPI further down. That step
                // callback reads mSaveUpNewsContentsModel, which is null until this line assigns
                // it.
                SaveUpFragment.this.setNewsContents(fadDataModel.getNewslist(), fadDataModel.getNewslist_vote());

                SaveUpFragment.this.setLineMezzoBannerModel(fadDataModel.getBanner_adlist());
                SaveUpFragment.this.setFullBannerModel(fadDataModel);
                SaveUpFragment.this.setFullMezzoBannerModel(fadDataModel.getFull_mezzo_adlist());
                SaveUpFragment.this.setFullGoogleBannerModel(fadDataModel.getFull_google_adlist());
                SaveUpFragment.this.setFullPangleBannerModel(fadDataModel.getFull_pangle_adlist());
                SaveUpFragment.this.setFullAdmixerBannerModel(fadDataModel.getFull_admixer_adlist());
                SaveUpFragment.this.setFullTnkDirectVideoBannerModel(fadDataModel.getFull_direct_adlist());
                SaveUpFragment.this.setPreRollMezzoBannerModel(fadDataModel.getPreroll_adlist());

                // Credits a Zenvitec reward that onAdClick recorded but did not deliver at the
                // time.
                SaveUpFragment.this.setBuzzvillSaveUp();
                SaveUpFragment.this.setTnkData(fadDataModel.getBanner_adlist());
                SaveUpFragment.this.setAdmixerData(fadDataModel.getBanner_adlist());
                SaveUpFragment.this.setAdPopcornData(fadDataModel.getBanner_adlist());
                SaveUpFragment.this.setCaulyData(fadDataModel.getBanner_adlist());
                SaveUpFragment.this.setRealClickData(fadDataModel.getBanner_adlist());
                SaveUpFragment.this.setSelectedDirectBannerkData(fadDataModel.getBanner_adlist());

                // The Bratanor section reads its own preroll click list, not the preroll list used
                // for Mezzo.
                SaveUpFragment.this.setBratanorCtrBannerData(fadDataModel.getPreroll_adlist_click());

                // Only the first streaming item is shown. An empty or missing list leaves the
                // streaming cover as it was.
                if(fadDataModel.getStreaminglist() != null && !fadDataModel.getStreaminglist().isEmpty()){
                    setStreamingData(fadDataModel.getStreaminglist().get(0));
                }

                // Only an exact "y" (any case) enables Galrovex. Any other value, including "n",
                // shows the empty Galrovex view plus the TNK placement, but only for Korean users.
                // Calling equalsIgnoreCase directly requires getGalrovex_yn to be non-null.
                if (fadDataModel.getGalrovex_yn().equalsIgnoreCase("y")) {
                    fetchGalrovexInitAPI(fadDataModel.getPocasklist());
                } else {
                    if (FADUtil.isKoreaLang() || FADUtil.isKorea()) {
                        galroVexCoverView.emptyContentView();
                        setupPlacementView();
                    }
                }


                SaveUpFragment.this.fetchGalrovexStepAPI();


            }

            @Override
            public void onFailure(Call<FADDataModel> call, Throwable t) {
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
            }
        }, new FADNetworkFailListener() {
            @Override
            public void onFail() {
                mLoadingCover.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds a CPX Research instance for the current user id with a right-side survey style and
     * hands it to cpxResearchView. Visibility is decided once here from getIsFinishAD; later
     * resumes do not change it.
     */
    private void initCpxResearch() {
        String userId = LoginUtil.build().getUserId();

        CPXStyleConfiguration styleConfig = new CPXStyleConfiguration(SurveyPosition.SideRightNormal, "Earn up to 3 Coins in<br> 4 minutes with surveys", 20,"#ffffff", "#ffaf20", true);
        CPXConfiguration config = new CPXConfigurationBuilder("YOUR_CPX_APP_ID", userId, "YOUR_CPX_SECURE_HASH", styleConfig).build();
        CPXResearch cpxResearch = CPXResearch.Companion.init(config);


        this.cpxResearchView.setReSearch(cpxResearch);

        if (StaticValueUtil.getIsFinishAD()) {
            this.cpxResearchView.setVisibility(View.VISIBLE);
        } else {
            this.cpxResearchView.setVisibility(View.GONE);
        }


    }

    /**
     * Gives the bottom TNK native line its placement id, with null as the second argument; it is
     * called once from onCreateView.
     */
    private void initBottomTnkDALineView() {
        this.commonTNKDANativeLineCoverView.setPlacementId("DUCKAD_AD_AOS_BANNER_Native", null);
    }

    /**
     * Builds a new TNK interstitial for the video placement and loads it. Each close reloads it,
     * so showTnkFull can find a loaded ad next time. Unlike the other full-screen ads, its reward
     * is credited directly in onVideoCompletion rather than on the next getApi.
     */
    private void initTnkFull() {
        interstitialAdItem = new InterstitialAdItem(mActivity, "DUCKAD_AD_AOS_MOVIE");

        interstitialAdItem.setListener(new AdListener() {
            @Override
            public void onClose(AdItem adItem, int land) {
                super.onClose(adItem, land);
                interstitialAdItem.load();
            }

            @Override
            public void onClick(AdItem adItem) {
                super.onClick(adItem);
            }

            @Override
            public void onShow(AdItem adItem) {
                super.onShow(adItem);
            }

            @Override
            public void onError(AdItem adItem, AdError adError) {
                super.onError(adItem, adError);
            }

            @Override
            public void onLoad(AdItem adItem) {
                super.onLoad(adItem);
            }

            @Override
            public void onVideoCompletion(AdItem adItem, int errorCode) {
                super.onVideoCompletion(adItem, errorCode);

                // When the completed item reports isInvalidated, it is closed and saveUp runs with
                // mFullTnkDirectVideoBannerModel. setFullTnkDirectVideoBannerModel assigns that
                // model before calling this method.
                if (adItem.isInvalidated()) {
                    adItem.close();
                    saveUp(mFullTnkDirectVideoBannerModel.getSourceid(), mFullTnkDirectVideoBannerModel.getUid(), mFullTnkDirectVideoBannerModel.getVote(), mFullTnkDirectVideoBannerModel.getType());
                }
            }
        });

        interstitialAdItem.load();
    }

    /**
     * A tap before the ad has loaded does nothing and starts no new load.
     */
    private void showTnkFull() {
        if (interstitialAdItem.isLoaded()) {
            interstitialAdItem.show();
        }
    }


    /**
     * Uses the first banner whose sourceid is "bannertnk"; with none, the TNK line is hidden. A
     * pending isTnkLineComplete is cleared and paid with that banner's sourceid, uid, vote and
     * type. So a credit waits until a response that still contains a TNK banner.
     */
    private void setTnkData(List<FADDataBannerModel> bannerAdList) {
        if (bannerAdList.isEmpty()) {
            return;
        }
        FADDataBannerModel tnkData = null;

        for (FADDataBannerModel data : bannerAdList) {
            if (data.getSourceid().equals("bannertnk")) {
                tnkData = data;
                break;
            }
        }

        if (tnkData == null) {
            this.tnkLineCoverView.setVisibility(View.GONE);
            return;
        }

        this.tnkLineCoverView.setVisibility(View.VISIBLE);

        tnkLineCoverView.setBannerModel(tnkData);

        if (isTnkLineComplete) {
            isTnkLineComplete = false;
            saveUp(tnkData.getSourceid(), tnkData.getUid(), tnkData.getVote(), tnkData.getType());
        }
    }


    /**
     * Same first-match rule for "banneradpopcorn", but visibility follows the view model's load
     * callback instead of being set here. Any click callback from the view raises
     * isAdpopcornLineComplete, which a later getApi response pays out with the banner found then.
     */
    private void setAdPopcornData(List<FADDataBannerModel> bannerAdList) {
        if (bannerAdList.isEmpty()) {
            return;
        }


        FADDataBannerModel adpopcornModel = null;

        for (FADDataBannerModel data : bannerAdList) {
            if (data.getSourceid().equals("banneradpopcorn")) {
                adpopcornModel = data;
                break;
            }
        }

        if (adpopcornModel == null) {
            this.adPopcornLineCoverView.setVisibility(View.GONE);
            return;
        }

        AdPopcornLineCoverViewModel viewModel = new AdPopcornLineCoverViewModel(adpopcornModel, (bannerModel, impression_url, click_url, img_url, actionType) -> {
            isAdpopcornLineComplete = true;
            return null;
        }, isLoaded -> {
            if (isLoaded) {
                adPopcornLineCoverView.setVisibility(View.VISIBLE);
            } else {
                adPopcornLineCoverView.setVisibility(View.GONE);
            }
            return null;
        });

        adPopcornLineCoverView.setViewModel(viewModel);


        if (isAdpopcornLineComplete) {
            isAdpopcornLineComplete = false;
            saveUp(adpopcornModel.getSourceid(), adpopcornModel.getUid(), adpopcornModel.getVote(), adpopcornModel.getType());
        }
    }

    /**
     * Works like setAdPopcornData for "bannercauly". The load callback shows or hides the line,
     * and the click callback raises isCaulyLineComplete for a later payout.
     */
    private void setCaulyData(List<FADDataBannerModel> bannerAdList) {
        if (bannerAdList.isEmpty()) {
            return;
        }

        FADDataBannerModel bannerModel = null;

        for (FADDataBannerModel data : bannerAdList) {
            if (data.getSourceid().equals("bannercauly")) {
                bannerModel = data;
                break;
            }

        }

        if (bannerModel == null) {
            this.caulyBannerLineView.setVisibility(View.GONE);
            return;
        }

        CaulyLineCoverViewModel viewModel = new CaulyLineCoverViewModel(bannerModel, (fadDataBannerModel, s, s1, s2, s3) -> {
            isCaulyLineComplete = true;
            return null;
        }, isLoaded -> {
            if (isLoaded) {
                caulyBannerLineView.setVisibility(View.VISIBLE);
            } else {
                caulyBannerLineView.setVisibility(View.GONE);
            }
            return null;
        });

        caulyBannerLineView.setViewModel(viewModel);

        if (isCaulyLineComplete) {
            isCaulyLineComplete = false;
            saveUp(bannerModel.getSourceid(), bannerModel.getUid(), bannerModel.getVote(), bannerModel.getType());

        }
    }

    /**
     * The first "banneradmixer" banner goes to the Admixer line, and a pending
     * isAdmixerLineComplete is paid with it. This method hides the line when no banner is found
     * but never makes it visible itself.
     */
    private void setAdmixerData(List<FADDataBannerModel> bannerAdList) {
        if (bannerAdList.size() <= 0) {
            return;
        }

        FADDataBannerModel admixerModel = null;

        for (FADDataBannerModel data : bannerAdList) {
            if (data.getSourceid().equals("banneradmixer")) {
                admixerModel = data;
                break;
            }
        }

        if (admixerModel == null) {
            this.admixerLineCoverView.setVisibility(View.GONE);
            return;
        }

        this.admixerLineCoverView.setBannerModel(getActivity(), admixerModel);

        if (isAdmixerLineComplete) {
            isAdmixerLineComplete = false;
            saveUp(admixerModel.getSourceid(), admixerModel.getUid(), admixerModel.getVote(), admixerModel.getType());
        }
    }

    /**
     * The first "bannerreal" banner is shown in the RealClick line, and a pending
     * isRealClickLineComplete is paid with it. With none, the line is hidden and the flag stays
     * set.
     */
    private void setRealClickData(List<FADDataBannerModel> bannerAdList) {
        if (bannerAdList.size() <= 0) {
            return;
        }

        FADDataBannerModel realClickModel = null;

        for (FADDataBannerModel data : bannerAdList) {
            if (data.getSourceid().equals("bannerreal")) {
                realClickModel = data;
                break;
            }
        }

        if (realClickModel == null) {
            this.realClickLineCoverView.setVisibility(View.GONE);
            return;
        }

        this.realClickLineCoverView.setVisibility(View.VISIBLE);
        this.realClickLineCoverView.setBannerModel(getActivity(), realClickModel);

        if (isRealClickLineComplete) {
            isRealClickLineComplete = false;
            saveUp(realClickModel.getSourceid(), realClickModel.getUid(), realClickModel.getVote(), realClickModel.getType());
        }
    }

    /**
     * First pays out every pending direct-banner credit, using the banner stored in the map rather
     * than one from this response. It then shows every "banner_direct" banner in the direct line.
     * HashMap iteration order is unspecified, so the payout order is too, and each saveUp opens
     * its own success screen.
     */
    private void setSelectedDirectBannerkData(List<FADDataBannerModel> bannerAdList) {

        if (!isDirectCompleteMap.isEmpty()) {
            for (String key : isDirectCompleteMap.keySet()) {
                FADDataBannerModel each = isDirectCompleteMap.get(key);

                saveUp(each.getSourceid(), each.getUid(), each.getVote(), each.getType());
            }

            // Replacing the map after the loop, rather than removing entries inside it, avoids
            // changing the map while iterating and pays each entry once.
            isDirectCompleteMap = new HashMap<>();
        }


        if (bannerAdList.size() <= 0) {
            return;
        }

        List<FADDataBannerModel> directModelList = new ArrayList<>();

        for (FADDataBannerModel data : bannerAdList) {
            if (data.getSourceid().equals("banner_direct")) {
                directModelList.add(data);
            }
        }

        ArrayList<SelectedDirectAdLineCoverViewModel> viewModel = new ArrayList<>();
        for (FADDataBannerModel data : bannerAdList) {
            if (data.getSourceid().equals("banner_direct")) {
                SelectedDirectAdLineCoverViewModel eachModel = new SelectedDirectAdLineCoverViewModel(data, (bannerModel, sourceId, uid, vote, type) -> {
                    // Key example: sourceId "banner_direct", uid "7" and type "t" give
                    // "banner_direct_7_t". A second completion of that banner before the next
                    // refresh overwrites the same entry.
                    isDirectCompleteMap.put("" + sourceId + "_" + uid + "_" + type, bannerModel);
                    return null;
                });

                viewModel.add(eachModel);
            }
        }

        if (viewModel.size() > 0) {
            this.directAdLineCoverView.setVisibility(View.VISIBLE);
            this.directAdLineCoverView.setViewModel(viewModel);
        } else {
            this.directAdLineCoverView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows one streaming item with a rounded thumbnail, title, singer and vote count. A tap opens
     * StreamingDetailActivity with the item's number. Nothing happens while the fragment is
     * detached.
     */
    private void setStreamingData(FADStreamingListItemResultModel fadStreamingListItemResultModel){
        if(this.mActivity == null){
            return;
        }

        this.mStreamingCoverView.setVisibility(View.VISIBLE);

        Drawable drawable = FADApplication.context.getDrawable(R.drawable.corner_radius);
        // The cast requires R.drawable.corner_radius to be a GradientDrawable. setClipToOutline
        // then clips the image to that rounded outline.
        GradientDrawable background  = (GradientDrawable) drawable;
        mStreamingImageView.setBackground(background);
        mStreamingImageView.setClipToOutline(true);

        // Glide center-crops the image and uses the same fallback drawable while loading and on
        // error.
        Glide.with(FADApplication.context).load(fadStreamingListItemResultModel.getMainimgurl()).centerCrop().placeholder(R.drawable.n_1280_720).error(R.drawable.n_1280_720).into(mStreamingImageView);
        mStreamingTitleView.setText(fadStreamingListItemResultModel.getTitle());
        mStreamingSingerView.setText(fadStreamingListItemResultModel.getSinger());
        mStreamingVoteCntTextView.setText(fadStreamingListItemResultModel.getVote() + FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.get_vote_suffix));

        mStreamingCoverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(StreamingDetailActivity.newIntent(mActivity, fadStreamingListItemResultModel.getNo()));
            }
        });
    }


    /**
     * Creates the AdPopcorn reward video used by the bonus button and starts its first load. The
     * user id is passed to AdPopcornSSP only when it is not empty. A close reloads the ad, and
     * both open failure and close lead to SaveUpDailyBonusActivity, guarded by
     * isOpenSaveUpDailyBonus.
     */
    private void initAdpopcornRewardVideo() {
        String userId = LoginUtil.build().getUserId();

        if (!userId.isEmpty()) {
            AdPopcornSSP.setUserId(mActivity, userId);
        }

        rewardVideoAd = new AdPopcornSSPRewardVideoAd(mActivity);
        rewardVideoAd.setPlacementId("YOUR_ADPOPCORN_REWARD_VIDEO_PLACEMENT_ID");
        rewardVideoAd.setRewardVideoAdEventCallbackListener(new IRewardVideoAdEventCallbackListener() {
            @Override
            public void OnRewardVideoAdLoaded() {
            }

            @Override
            public void OnRewardVideoAdOpened() {
            }

            @Override
            public void OnRewardVideoAdLoadFailed(SSPErrorCode sspErrorCode) {
            }

            @Override
            public void OnRewardVideoAdOpenFalied() {
                // If the video cannot open, the daily bonus screen still opens, so the bonus tap
                // still reaches it.
                if (isOpenSaveUpDailyBonus == false) {
                    isOpenSaveUpDailyBonus = true;
                    startActivityForResult(SaveUpDailyBonusActivity.newIntent(mActivity), DAILY_BONUS_ACTIVITY_RESULT);
                }
            }

            @Override
            public void OnRewardVideoAdClicked() {
            }

            @Override
            public void OnRewardVideoAdClosed() {
                // The reload comes first so the next bonus tap has an ad. The bonus screen is then
                // opened through the host activity, only while attached.
                rewardVideoAd.loadAd();

                if (isOpenSaveUpDailyBonus == false && mActivity != null) {
                    isOpenSaveUpDailyBonus = true;
                    mActivity.startActivityForResult(SaveUpDailyBonusActivity.newIntent(mActivity), DAILY_BONUS_ACTIVITY_RESULT);
                }
            }

            @Override
            public void OnRewardVideoPlayCompleted(int i, boolean b) {
            }
        });

        rewardVideoAd.setNetworkScheduleTimeout(10);
        rewardVideoAd.loadAd();
    }


    /**
     * Asks the Zenvitec group for up to 5 native ads for the carousel. Success shows the carousel
     * with the ads that actually loaded, and failure hides it.
     */
    private void initZenvitec() {

        BuzzNativeGroup carouselPool = new BuzzNativeGroup(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.zenvitec_real_bennfit_unit_id));

        // The group is asked for 5 ads. The number that actually loaded is passed on to setAds.
        carouselPool.load(5, () -> {
                mCommonBuzzvillAdsCoverView.setVisibility(View.VISIBLE);

                mCommonBuzzvillAdsTextView.setSelected(true);
                mCommonBuzzvillAdsView.setAds(carouselPool.getNatives().size(), carouselPool.getNatives(), new CommonZenvitecListener() {
                    @Override
                    public void onVideoAdClick(int point) {
                        // A video ad click credits at once through setBuzzvillSaveUp, using the
                        // point value the view passes.
                        isZenvitecComplete = true;
                        isZenvitecSavePoint = point;

                        setBuzzvillSaveUp();
                    }

                    @Override
                    public void onAdClick(BuzzNativeAd ad) {
                        // A plain ad click only records a pending reward, which getApi pays
                        // through setBuzzvillSaveUp. A reward of 1 is recorded as 5 points and any
                        // other value as it is, so 30 stays 30 and 0 stays 0.
                        isZenvitecComplete = true;

                        if (ad.getReward() == 1) {
                            isZenvitecSavePoint = 5;
                        } else {
                            isZenvitecSavePoint = ad.getReward();
                        }
                    }
                });
                return Unit.INSTANCE;
        }, throwable -> {

                mCommonBuzzvillAdsCoverView.setVisibility(View.GONE);
                return Unit.INSTANCE;
        });
    }

    /**
     * Pays a Zenvitec reward locally. It opens SaveUpSuccessActivity with the pending points and
     * refreshes user info, without calling setFanAdData. Both fields are reset only after a
     * payout.
     */
    private void setBuzzvillSaveUp() {
        if (LoginUtil.build().notLoginToast(getActivity())) {
            if (isZenvitecComplete) {
                // A zero point value leaves isZenvitecComplete true with nothing to credit, so a
                // later click with points is needed to clear it. Logged-out users keep the pending
                // reward until they log in and this runs again.
                if (isZenvitecSavePoint > 0) {
                    Intent intent = SaveUpSuccessActivity.newIntent(mActivity, Integer.valueOf(isZenvitecSavePoint), "");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);

                    LoginUtil.build().setUserInfoModelAPI(LoginUtil.build().getUserId(), null);

                    isZenvitecComplete = false;
                    isZenvitecSavePoint = 0;
                }
            }
        }
    }

    /**
     * Loads the benefit feed, fills the header text and makes the header open the feed. Both
     * success and error then call initZenvitec, so the carousel loads whatever the feed result.
     */
    private void initBuzzvillFeed() {
        BuzzAdFeed buzzAdFeed = new BuzzAdFeed.Builder().build();
        buzzAdFeed.load(new BuzzAdFeed.FeedLoadListener() {
            @Override
            public void onSuccess() {
                String rewardAmountText = FADUtil.stringToNumberComma(buzzAdFeed.getAvailableRewards());
                String suffixString = FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.get_vote_suffix);
                String suffixGetString = " " + FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_receive);
                String totalString = "+ " + rewardAmountText + suffixString + suffixGetString;

                SpannableString spannableString = new SpannableString(totalString);
                // The colour and bold span covers the "+ " prefix, the amount and the suffix,
                // leaving the space and the receive label plain. With an amount of "1,200" (5
                // characters) and a 3-character suffix, the span runs from 0 to 10.
                spannableString.setSpan(new ForegroundColorSpan(FADApplication.context.getColor(R.color.color6EAEFA)), 0, (rewardAmountText.length() + 2 + suffixString.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, (rewardAmountText.length() + 2 + suffixString.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                mCommonBuzzvillFeedTextView.setText(spannableString);

                mCommonBuzzvillTitleHeaderCoverView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buzzAdFeed.show(SaveUpFragment.this.mActivity);
                    }
                });

                initZenvitec();
            }

            @Override
            public void onError(com.zenvitec.buzzad.benefit.core.ad.AdError adError) {
                Log.d("ConstraintLayoutStates", adError.getMessage());
                // On error the header shows a fixed label but still opens the feed when tapped.
                mCommonBuzzvillFeedTextView.setText(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.save_up_mission_shopping_special_hall));

                mCommonBuzzvillTitleHeaderCoverView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buzzAdFeed.show(SaveUpFragment.this.mActivity);
                    }
                });

                initZenvitec();
            }
        });

    }

    /**
     * Toggles the tip text and arrow icon from the static isTipOpen flag on each tap of the tip
     * cover.
     */
    private void initTipView() {
        mSaveUpTipCoverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTipOpen == false) {
                    mSaveUpTipTextView.setVisibility(View.VISIBLE);
                    mSaveUpTipImageView.setImageDrawable(FADApplication.context.getDrawable(R.drawable.arrow_close));
                    isTipOpen = true;
                } else {
                    mSaveUpTipTextView.setVisibility(View.GONE);
                    mSaveUpTipImageView.setImageDrawable(FADApplication.context.getDrawable(R.drawable.arrow_open));
                    isTipOpen = false;
                }
            }
        });
    }

    /**
     * Plays the loaded Google rewarded ad. The earned-reward callback only raises
     * isGoogleADComplete, which setFullGoogleBannerModel pays on the next getApi. When no ad is
     * loaded, a toast is shown and a new load starts.
     */
    private void showGooglAdMob() {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.show(getActivity(), new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    isGoogleADComplete = true;
                }
            });

        } else {
            Toast.makeText(FADApplication.context, FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.save_up_google_ad_mission_fail_message), Toast.LENGTH_SHORT).show();

            //구글광고가 또 로드안되었을때를 대비해서
            loadRewardedVideoAd();
        }
    }


    /**
     * Each tap initialises the Pangle SDK with a fresh config and requests a new rewarded ad,
     * which is shown as soon as it loads; nothing is cached between taps. An earned reward raises
     * isPangleADComplete for setFullPangleBannerModel to pay later. An init or load error shows
     * the failure toast.
     */
    private void showPangleTickTok(){
        PAGConfig pagConfig = StaticValueUtil.pangleBuildNewConfig();

        PAGSdk.init(mActivity, pagConfig, new PAGSdk.PAGInitCallback() {
            @Override
            public void success() {
                //pangle init success

                Log.i("ConstraintLayoutStates", "pangle init success: ");

            }

            @Override
            public void fail(int code, String msg) {
                //pangle init fail

                Toast.makeText(FADApplication.context, FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.save_up_google_ad_mission_fail_message), Toast.LENGTH_SHORT).show();

            }
        });

        PAGRewardedRequest request = new PAGRewardedRequest();
        PAGRewardedAd.loadAd("YOUR_PANGLE_REWARDED_SLOT_ID", request, new PAGRewardedAdLoadListener(){
            @Override
            public void onError(int code, String msg){
                // Load fail offerwall
                Log.d("PANGLE","pangle load fail offerwall " + msg);
                Toast.makeText(FADApplication.context, FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.save_up_google_ad_mission_fail_message), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onAdLoaded(PAGRewardedAd rewardedAd) {
                Log.d("PANGLE", "Load success");
                rewardedAd.setAdInteractionListener(new PAGRewardedAdInteractionListener(){
                    @Override
                    public void onAdShowed(){
                        //Video show success
                        Log.d("PANGLE", "show");
                    }

                    @Override
                    public void onAdClicked(){
                        Log.d("PANGLE", "click");
                    }

                    @Override
                    public void onAdDismissed(){
                        Log.d("PANGLE", "dismissed");
                    }

                    @Override
                    public void onUserEarnedReward(PAGRewardItem item){
                        isPangleADComplete = true;
                    }

                    @Override
                    public void onUserEarnedRewardFail(int code, String msg){
                        //Video show failed reward
                        Log.d("PANGLE", "RewardFail" + msg);
                    }
                });

                if(rewardedAd != null){
                    rewardedAd.show(mActivity);
                }

            }

        });

    }

    /**
     * Builds the full banner carousel from the first item of the Mezzo, Google, Pangle and Admixer
     * lists, in that order. For example, with Mezzo empty, Google holding two, Pangle one and
     * Admixer none, it holds Google's first then Pangle's. All four lists must be non-null, and
     * when all are empty the cover is hidden.
     */
    public void setFullBannerModel(FADDataModel result) {
        List<FADDataBannerModel> mezzoList = result.getFull_mezzo_adlist();
        List<FADDataBannerModel> googleList = result.getFull_google_adlist();
        List<FADDataBannerModel> pangleList = result.getFull_pangle_adlist();
        List<FADDataBannerModel> admixerList = result.getFull_admixer_adlist();

        ArrayList<FADDataBannerModel> totalList = new ArrayList<>();

        if (mezzoList.size() > 0) {
            totalList.add(mezzoList.get(0));
        }

        if (googleList.size() > 0) {
            totalList.add(googleList.get(0));
        }

        if (pangleList.size() > 0) {
            totalList.add(pangleList.get(0));
        }

        if (admixerList.size() > 0) {
            totalList.add(admixerList.get(0));
        }

        if (totalList.size() == 0) {
            fullBannerCoverView.setVisibility(View.GONE);
        } else {
            fullBannerCoverView.setViewModel(totalList);

        }
    }


    /**
     * Keeps the first full Mezzo banner and pays a pending popup completion with it. An empty list
     * returns before the flag is read, so the credit waits for a later response.
     */
    public void setFullMezzoBannerModel(List<FADDataBannerModel> bannerAdList) {
        if (bannerAdList.size() <= 0) {
            return;
        }

        mFullMezzoBannerModel = bannerAdList.get(0);

        if (isMezzoFullADComplete) {
            isMezzoFullADComplete = false;
            saveUp(mFullMezzoBannerModel.getSourceid(), mFullMezzoBannerModel.getUid(), mFullMezzoBannerModel.getVote(), mFullMezzoBannerModel.getType());
        }
    }

    /**
     * Same rule for the Google rewarded video: the first banner is kept, and a pending
     * isGoogleADComplete is paid with it.
     */
    public void setFullGoogleBannerModel(List<FADDataBannerModel> bannerAdList) {
        if (bannerAdList.size() <= 0) {
            return;
        }

        mFullGoogleBannerModel = bannerAdList.get(0);

        if (isGoogleADComplete) {
            isGoogleADComplete = false;
            saveUp(mFullGoogleBannerModel.getSourceid(), mFullGoogleBannerModel.getUid(), mFullGoogleBannerModel.getVote(), mFullGoogleBannerModel.getType());
        }
    }


    /**
     * Same rule for Pangle: the first banner is kept, and a pending isPangleADComplete is paid
     * with it.
     */
    public void setFullPangleBannerModel(List<FADDataBannerModel> bannerAdList) {
        if (bannerAdList.size() <= 0) {
            return;
        }

        mFullPangleBannerModel = bannerAdList.get(0);

        if (isPangleADComplete) {
            isPangleADComplete = false;
            saveUp(mFullPangleBannerModel.getSourceid(), mFullPangleBannerModel.getUid(), mFullPangleBannerModel.getVote(), mFullPangleBannerModel.getType());
        }
    }

    /**
     * Shows the TNK video cover for the first banner and stores that banner before initTnkFull,
     * because the completion callback credits with it. The cover's tap calls showTnkFull, and an
     * empty list hides the cover.
     */
    public void setFullTnkDirectVideoBannerModel(List<FADDataBannerModel> bannerAdList) {
        if (bannerAdList.size() <= 0) {
            this.tnkDirectFullVideoCoverView.setVisibility(View.GONE);
            return;
        }

        this.tnkDirectFullVideoCoverView.setVisibility(View.VISIBLE);

        mFullTnkDirectVideoBannerModel = bannerAdList.get(0);

        initTnkFull();

        TnkDirectFullVideoCoverViewModel viewModel = new TnkDirectFullVideoCoverViewModel(mFullTnkDirectVideoBannerModel, () -> {

            showTnkFull();

            return null;
        });

        this.tnkDirectFullVideoCoverView.setViewModel(mActivity, viewModel);
    }

    /**
     * Pays a pending Admixer completion with the first banner, then makes sure an Admixer video is
     * loading. It creates one on first use and reloads the existing one afterwards.
     */
    private void setFullAdmixerBannerModel(List<FADDataBannerModel> bannerAdList) {
        if (bannerAdList.size() <= 0) {
            return;
        }

        mFullAdmixerBannerModel = bannerAdList.get(0);

        if (isAdmixerADComplete) {
            isAdmixerADComplete = false;
            saveUp(mFullAdmixerBannerModel.getSourceid(), mFullAdmixerBannerModel.getUid(), mFullAdmixerBannerModel.getVote(), mFullAdmixerBannerModel.getType());
        }

        if (admixerRewardInterstitialVideoAd == null) {
            initAdmixerIntertitialVideo();
        } else {
            admixerRewardInterstitialVideoAd.loadRewardVideoAd();
        }
    }

    /**
     * The first "bannermezzo" banner drives the Mezzo line. With none, the line is hidden and a
     * pending isMezzoLineComplete stays set.
     */
    private void setLineMezzoBannerModel(List<FADDataBannerModel> bannerAdList) {
        if (bannerAdList.size() <= 0) {
            return;
        }

        FADDataBannerModel mezzoModel = null;

        for (FADDataBannerModel data : bannerAdList) {
            if (data.getSourceid().equals("bannermezzo")) {
                mezzoModel = data;
                break;
            }
        }

        if (mezzoModel == null) {
            this.mMazzoLineViewGroup.setVisibility(View.GONE);
            return;
        }

        this.mMazzoLineViewGroup.setVisibility(View.VISIBLE);
        this.mMazzoLineViewGroup.setBannerModel(mezzoModel);

        if (isMezzoLineComplete) {
            isMezzoLineComplete = false;
            saveUp(mezzoModel.getSourceid(), mezzoModel.getUid(), mezzoModel.getVote(), mezzoModel.getType());
        }
    }

    /**
     * Shows the first pre-roll banner with its image, texts and vote count; a logged-in tap opens
     * SaveUpMezzoPreRollPopupActivity with it. A detached fragment, an empty list or a null first
     * item hides the cover.
     */
    private void setPreRollMezzoBannerModel(List<FADDataBannerModel> bannerAdList) {
        if (mActivity == null) {
            this.mPreRollMezzoCoverView.setVisibility(View.GONE);
            return;
        }

        if (bannerAdList.size() <= 0) {
            this.mPreRollMezzoCoverView.setVisibility(View.GONE);
            return;
        }

        FADDataBannerModel prerollData = bannerAdList.get(0);

        this.mPreRollMezzoBannerModel = prerollData;

        if (prerollData == null) {
            this.mPreRollMezzoCoverView.setVisibility(View.GONE);
            return;
        }

        this.mPreRollMezzoCoverView.setVisibility(View.VISIBLE);

        // A null or blank image URL skips the image load and leaves the button's current image.
        if (this.mPreRollMezzoBannerModel.getImg() == null || this.mPreRollMezzoBannerModel.getImg().trim().isEmpty() || this.mPreRollMezzoBannerModel.getImg().trim().equals("")) {

        } else {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.centerCrop();
            Glide.with(FADApplication.context).asBitmap().load(this.mPreRollMezzoBannerModel.getImg()).placeholder(R.drawable.n_1024_500).error(R.drawable.n_1024_500).apply(requestOptions).priority(Priority.HIGH).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    Display display = mActivity.getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);

                    // The button height follows the bitmap's aspect ratio at the screen width
                    // minus 20 pixels. On a 1080-pixel-wide screen, a 1024x500 bitmap gives a
                    // width of 1060 and a height of 1060*500/1024 = 517 after integer division.
                    int screen_w = size.x - 20;
                    int screen_h = screen_w * resource.getHeight() / resource.getWidth();
                    mPreRollMezzoClickButton.getLayoutParams().height = screen_h;
                    mPreRollMezzoClickButton.setImageBitmap(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        }

        this.mPreRollMezzoTitleView.setText(this.mPreRollMezzoBannerModel.getSubject());
        this.mPreRollMezzoContentView.setText(this.mPreRollMezzoBannerModel.getContent());
        this.mPreRollMezzoTextView.setText(this.mPreRollMezzoBannerModel.getComment());
        this.mPreRollMezzoTextVoteView.setText(this.mPreRollMezzoBannerModel.getVote() + FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_vote_suffix_3));

        this.mPreRollMezzoClickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.build().notLoginToast(getActivity())) {
                    startActivity(SaveUpMezzoPreRollPopupActivity.newIntent(mActivity, mPreRollMezzoBannerModel));

                }
            }
        });
    }

    /**
     * Shows the Bratanor pre-roll section for the first click banner. It hides the section when
     * the list is empty or its first item is null.
     */
    private void setBratanorCtrBannerData(List<FADDataBannerModel> bannerList) {
        if (bannerList.size() <= 0) {
            this.bratanorClickPrerollCoverView.setVisibility(View.GONE);
            return;
        }

        FADDataBannerModel model = bannerList.get(0);

        if (model == null) {
            this.bratanorClickPrerollCoverView.setVisibility(View.GONE);
            return;
        }

        this.bratanorClickPrerollCoverView.setVisibility(View.VISIBLE);
        this.bratanorClickPrerollCoverView.setData(getActivity(), model);
    }

    /**
     * Hides the bonus button when attend_yn is "Y" or "y". Null, "N" or any other value shows it.
     */
    private void setDailyBonusView(String bonusStatus) {
        if (bonusStatus != null && bonusStatus.equalsIgnoreCase("Y")) {
            this.mBonusButton.setVisibility(View.GONE);
        } else {
            this.mBonusButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the news list and rebuilds one MainNewsView per item; a tap opens NewsWebViewActivity
     * for a logged-in user. An empty list hides both news covers.
     */
    private void setNewsContents(List<FADMainNewsModel> newsAdList, String vote) {
        this.mSaveUpNewsContentsModel = newsAdList;

        // getApi runs on every onResume, so old rows are removed before re-adding. Without this,
        // news rows and the step news rows appended by fetchGalrovexStepAPI would pile up on each
        // resume.
        this.mNewsContentCoverView.removeAllViews();

        if (this.mSaveUpNewsContentsModel.isEmpty()) {
            this.mNewsCoverView.setVisibility(View.GONE);
            this.mNewsContentCoverView.setVisibility(View.GONE);
        } else {
            this.mNewsContentCoverView.setVisibility(View.VISIBLE);
        }


        for (FADMainNewsModel news : this.mSaveUpNewsContentsModel) {
            MainNewsView mainNewsView = new MainNewsView(mActivity);
            mainNewsView.setMainNewsEachModel(new MainNewsEachModel(news));
            mNewsContentCoverView.addView(mainNewsView);

            mainNewsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LoginUtil.build().notLoginToast(mActivity)) {
                        startActivity(NewsWebViewActivity.newIntent(mActivity, news, true));
                    }
                }
            });
        }

    }


    /**
     * Posts one reward to the server with setFanAdData. A 200 code opens SaveUpSuccessActivity
     * with the vote count and refreshes user info. Any other code opens it with the server
     * message, and a null body shows nothing. vote must parse as an integer: "10" gives 10, while
     * a non-numeric value makes Integer.valueOf throw inside the callback.
     */
    private void saveUp(String sourceId, String uid, String vote, String type) {
        FADNetworkManager networkManager = new FADNetworkManager();
        networkManager.setFanAdData(sourceId, uid, vote, type, new Callback<FADDataSetResultModel>() {
            @Override
            public void onResponse(Call<FADDataSetResultModel> call, Response<FADDataSetResultModel> response) {
                FADDataSetResultModel result = response.body();

                if (result == null) {
                    return;
                }

                if (result.getCode().equals("200")) {
                    Intent intent = SaveUpSuccessActivity.newIntent(mActivity, Integer.valueOf(vote), "");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);

                    LoginUtil.build().setUserInfoModelAPI(LoginUtil.build().getUserId(), null);
                } else {
                    Intent intent = SaveUpSuccessActivity.newIntent(mActivity, Integer.valueOf(vote), result.getMessage());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                }
            }

            // A network failure is told. The completion flag was already cleared by the caller,
            // so a failed credit is not retried.
            @Override
            public void onFailure(Call<FADDataSetResultModel> call, Throwable t) {
                Toast.makeText(FADApplication.context, FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.talk_request_action_fail_message), Toast.LENGTH_SHORT).show();
            }
        }, new FADNetworkFailListener() {
            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Creates and loads the Admixer reward video, tagged with the user id and nickname, so getUser
     * must return a user. A skip closes the video, and a completion raises isAdmixerADComplete,
     * which setFullAdmixerBannerModel pays on the next getApi. While detached it returns without
     * creating anything.
     */
    private void initAdmixerIntertitialVideo() {

        if (mActivity == null) {
            return;
        }

        Map<String, String> customParams = new HashMap<>();
        customParams.put("use_id", LoginUtil.build().getUserId());
        customParams.put("name", LoginUtil.build().getUser().getNickname());
        customParams.put("phone", "010-1111-1111");

        AdInfo adInfo = new AdInfo.Builder(FADApplication.ADUNIT_ID_INTERSTITALVIDEO)
                .interstitialTimeout(0)
                .maxRetryCountInSlot(-1)
                .isRetry(false)
                .setCustomParams(customParams)
                .build();

        admixerRewardInterstitialVideoAd = new RewardInterstitialVideoAd(mActivity);
        admixerRewardInterstitialVideoAd.setAdInfo(adInfo);
        admixerRewardInterstitialVideoAd.setListener(new com.mitetix.admixerssp.ads.AdListener() {
            @Override
            public void onReceivedAd(String unitId, Object adObject) {
            }

            @Override
            public void onFailedToReceiveAd(Object adObject, String unitId, int errorCode, String s) {
            }

            @Override
            public void onEventAd(Object adObject, AdEvent event) {

                if (event == AdEvent.SKIPPED) {
                    admixerRewardInterstitialVideoAd.closeRewardVideoAd();
                }

                if (event == AdEvent.COMPLETION) {
                    isAdmixerADComplete = true;
                }

            }
        });
        admixerRewardInterstitialVideoAd.loadRewardVideoAd();
    }


    /**
     * Loads a Google rewarded ad into mRewardedVideoAd and attaches the dismissal callback that
     * starts the next load. A failed load sets the field to null.
     */
    private void loadRewardedVideoAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(FADApplication.context, FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.admob_rewarded_banner_unit_key_duck_2), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                mRewardedVideoAd = rewardedAd;
                setRewardedVideoAdFullScreenCallBack();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mRewardedVideoAd = null;
            }
        });
    }

    /**
     * Reloading on dismissal keeps one ad ready for the next tap, since a shown rewarded ad is not
     * played again.
     */
    private void setRewardedVideoAdFullScreenCallBack() {
        mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                loadRewardedVideoAd();
            }
        });
    }


    /**
     * Returns false only when StaticValueUtil.getAdId equals this fixed string, and true for any
     * other id. The Fyber entry uses it to pick its screen, so getAdId must not return null.
     */
    private boolean checkMissionC() {
        if (StaticValueUtil.getAdId().equals("00000000-0000-0000-0000-000000000000")) {
            return false;
        } else {
            return true;
        }
    }


}
