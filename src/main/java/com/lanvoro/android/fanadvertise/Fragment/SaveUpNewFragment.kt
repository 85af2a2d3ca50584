/*
 * Builds a reward screen out of many ad areas and pays users for finished ads. Each onResume
 * starts fetchADAPI and fetchVersionAPI. setModel then lays out every area from an FADDataModel:
 * preroll, mid banners, news, banner line, offerwall cover, streaming, interstitial cells and
 * click ads. Payment is split across two visits. An SDK callback (here or in other classes) sets a
 * companion flag or map entry when an ad is finished. A later setModel pass consumes that flag
 * through saveUp, which posts the reward and opens SaveUpSuccessActivity. The SDK ad objects are
 * created once in onCreateView and reloaded on resume, on close or on dismissal.
 */
package com.lanvoro.android.fanadvertise.Fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.zenvitec.sdk.ZenvitecSdk
import com.zenvitec.sdk.ZenvitecSdkLoginListener
import com.zenvitec.sdk.ZenvitecSdkUser
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.lanvoro.android.fanadvertise.Activity.News.NewsWebViewActivity
import com.lanvoro.android.fanadvertise.Activity.SaveUp.GalrovexViewType
import com.lanvoro.android.fanadvertise.Activity.SaveUp.CPXResearchView
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpGalroVexCoverViewModel
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpDailyBonusActivity
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpInAppActivity
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpMidBannerAreaView
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpNewAdJoeAreaView
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpNewBannerAdAreaView
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpNewGalrovexAreaView
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpNewBuzzvillAdAreaView
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpNewBratanorCtrAreaView
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpNewInterstitialAdAreaView
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpNewMissionAdAreaView
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpNewNewsAreaView
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpNewStreamingAreaView
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpPrerollAreaView
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpSuccessActivity
import com.lanvoro.android.fanadvertise.Application.FADApplication
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataBannerModel
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataModel
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataSetResultModel
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADMidBannerModel
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADPocaskBannerModel
import com.lanvoro.android.fanadvertise.Common.Model.AppInfo.FADAppInfoModel
import com.lanvoro.android.fanadvertise.Common.Model.Galrovex.FADGalrovexFetchTokenResultModel
import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainNewsModel
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingListItemResultModel
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkFailListener
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil
import com.lanvoro.android.fanadvertise.Common.Util.StaticValueUtil
import com.lanvoro.android.fanadvertise.Common.View.SelectedDirectAdLineCoverViewModel
import com.lanvoro.android.fanadvertise.R
import com.igaworks.ssp.AdPopcornSSP
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.interstitial.AdPopcornSSPInterstitialAd
import com.igaworks.ssp.part.interstitial.listener.IInterstitialEventCallbackListener
import com.igaworks.ssp.part.video.AdPopcornSSPRewardVideoAd
import com.igaworks.ssp.part.video.listener.IRewardVideoAdEventCallbackListener
import com.makeopinion.cpxresearchlib.CPXResearch
import com.makeopinion.cpxresearchlib.models.CPXConfiguration
import com.makeopinion.cpxresearchlib.models.CPXConfigurationBuilder
import com.makeopinion.cpxresearchlib.models.CPXStyleConfiguration
import com.makeopinion.cpxresearchlib.models.SurveyPosition
import com.mitetix.admixerssp.ads.AdEvent
import com.mitetix.admixerssp.ads.AdInfo
import com.mitetix.admixerssp.ads.RewardInterstitialVideoAd
import com.tnkfactory.ad.InterstitialAdItem
import com.tnkfactory.ad.TnkOfferwall
import com.tnkfactory.ad.basic.AdPlacementView

import kotlin.jvm.internal.Ref

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Every view field is lateinit and bound in onCreateView. onResume, setModel and the network
 * callbacks touch these views, so they rely on the Fragment lifecycle calling onCreateView first;
 * touching them before that throws UninitializedPropertyAccessException.
 */
class SaveUpNewFragment : Fragment() {

    internal lateinit var mLoading: ProgressBar
    internal lateinit var mLoadingCover: LinearLayout
    private lateinit var scrollView: ScrollView
    private lateinit var purchaseButton: ImageButton
    /**
     * Set in onAttach and cleared in onDetach. Callbacks read it with ?. or ?: return, so work
     * that arrives after detach skips opening screens instead of crashing.
     */
    private var mActivity: Activity? = null
    /**
     * Bound to the main looper, so the delayed loading-cover runnable changes views on the UI
     * thread even though fetchADAPI posts it with a delay.
     */
    val loadingHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the most recent delayed loading-cover task; each fetchADAPI call replaces it with a
     * new one.
     */
    internal var showLoadingRunnable: Runnable? = null
    private lateinit var dailyCheckView: ImageView
    private lateinit var prerollView: SaveUpPrerollAreaView
    private lateinit var midBanner1: SaveUpMidBannerAreaView
    private lateinit var midBanner2: SaveUpMidBannerAreaView
    private lateinit var midBanner3: SaveUpMidBannerAreaView
    private lateinit var midBanner4: SaveUpMidBannerAreaView
    private lateinit var newsView: SaveUpNewNewsAreaView
    internal lateinit var galrovexCoverView: SaveUpNewGalrovexAreaView
    private lateinit var adPlacementView: AdPlacementView
    internal lateinit var placementContainerView: FrameLayout
    private lateinit var bannerAreaView: SaveUpNewBannerAdAreaView
    private lateinit var buzzvillAdAreaView: SaveUpNewBuzzvillAdAreaView
    private lateinit var streamingAreaView: SaveUpNewStreamingAreaView
    private lateinit var bratanorCtrAreaView: SaveUpNewBratanorCtrAreaView
    private lateinit var interstitialAdAreaView : SaveUpNewInterstitialAdAreaView
    private lateinit var searchView: CPXResearchView
    private lateinit var adJoeAreaView: SaveUpNewAdJoeAreaView
    private lateinit var missionAdAreaView: SaveUpNewMissionAdAreaView

    private var tnkofferwall: TnkOfferwall? = null
    /**
     * Created by initTnkFull for a moviedirect entry and shown by showTnkFull only once isLoaded
     * is true; a later initTnkFull call replaces the previous item.
     */
    private var interstitialAdItem: InterstitialAdItem? = null
    private var rewardVideoAd: AdPopcornSSPRewardVideoAd? = null
    private var mInterstitialAd: AdPopcornSSPInterstitialAd? = null
    /**
     * Null while no ad is loaded or after a failed load; showGoogleAdMob uses a null value to
     * decide whether to show a toast and reload.
     */
    private var mRewardedVideoAd: RewardedAd? = null

    /**
     * Created lazily by initAdmixerIntertitialVideo the first time setInterstitialAdData runs with
     * an attached activity; after that each pass only reloads it.
     */
    private var admixerRewardInterstitialVideoAd: RewardInterstitialVideoAd? = null

    /**
     * Companion state outlives any single fragment instance, so a flag set while an ad screen
     * covers this fragment is still there when the fragment resumes and setModel runs again. Each
     * is*Complete flag is cleared right before its saveUp call so a reward is posted once.
     */
    companion object {
        /**
         * Ignores the context and just returns a fresh fragment.
         */
        fun newIntent(context: Context): SaveUpNewFragment {
            return SaveUpNewFragment()
        }

        var isTnkLineComplete = false
        var isAdpopcornLineComplete = false
        var isAdmixerLineComplete = false
        var isCaulyLineComplete = false
        var isRealClickLineComplete = false
        var isGoogleADComplete = false
        var isPangleADComplete = false
        var isAdmixerADComplete = false
        var isZenvitecComplete = false
        var isOpenSaveUpDailyBonus = false
        /**
         * Point amount shown on the success screen; setBuzzvillSaveUp only acts while it is above
         * zero together with isZenvitecComplete, then resets it to 0.
         */
        var isZenvitecSavePoint = 0
        /**
         * Keys are sourceid_uid_type, e.g. sourceid "banner_direct", uid "42", type "1" gives
         * "banner_direct_42_1". Clicking the same banner twice overwrites one entry, so it is paid
         * once per drain in setSelectedDirectBannerkData.
         */
        var isDirectCompleteMap = HashMap<String, FADDataBannerModel>()

        /**
         * Request code for SaveUpDailyBonusActivity; both launch sites and onActivityResult
         * compare against it.
         */
        var DAILY_BONUS_ACTIVITY_RESULT = 20
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves mActivity null if the host context is not an Activity, and every
        // later use then skips its work.
        mActivity = context as? Activity
    }

    override fun onDetach() {
        super.onDetach()
        mActivity = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Posting defers the scroll until the view has been laid out, so the screen returns to the
        // top on each resume.
        scrollView.post {
            scrollView.fullScroll(ScrollView.FOCUS_UP)
        }
        // Refetches data on every resume, so pending completion flags set while an ad screen was
        // on top are paid out on return.
        fetchADAPI()
        fetchVersionAPI()
        rewardVideoAd?.loadAd()
        mInterstitialAd?.loadAd()
        // The banner area view gets its own resume, pause and destroy hooks from this fragment's
        // lifecycle.
        bannerAreaView.onResumeFunc()
    }

    override fun onPause() {
        super.onPause()
        bannerAreaView.onPauseFunc()
    }

    override fun onDestroy() {
        super.onDestroy()
        bannerAreaView.onDestoryFunc()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val currentView =
            inflater.inflate(R.layout.fragment_save_up_new, container, false)
        scrollView = currentView.findViewById(R.id.save_up_new_scroll_view)
        mLoadingCover = currentView.findViewById(R.id.save_up_new_fragment_loading_cover)
        mLoading = currentView.findViewById(R.id.save_up_new_fragment_loading)
        purchaseButton = currentView.findViewById(R.id.save_up_new_fragment_purchase_btn)
        dailyCheckView = currentView.findViewById(R.id.save_up_new_bonus_get_btn)
        prerollView = currentView.findViewById(R.id.save_up_new_preroll_area_view)
        midBanner1 = currentView.findViewById(R.id.save_up_new_mid_banner_1_view)
        newsView = currentView.findViewById(R.id.save_up_new_news_view)
        galrovexCoverView = currentView.findViewById(R.id.save_up_new_galrovex_view)
        placementContainerView = currentView.findViewById(R.id.tnk_placement_view)
        midBanner2 = currentView.findViewById(R.id.save_up_new_mid_banner_2_view)
        bannerAreaView = currentView.findViewById(R.id.save_up_new_etc_banner_view)
        buzzvillAdAreaView = currentView.findViewById(R.id.save_up_new_buzzvill_banner_view)
        // The SDK login uses the current user id. Only after a successful login is the feed
        // initialized, and its callback runs setBuzzvillSaveUp to pay any pending points. On
        // failure nothing happens and the feed is never initialized.
        val buzzvillUser = ZenvitecSdkUser(
            LoginUtil.build().getUserId(),
            ZenvitecSdkUser.Gender.FEMALE,
            2000
        )
        ZenvitecSdk.login(buzzvillUser, object : ZenvitecSdkLoginListener {
            override fun onSuccess() {
                buzzvillAdAreaView.initBuzzvillFeed {
                    setBuzzvillSaveUp()
                }
            }

            override fun onFailure(errorType: ZenvitecSdkLoginListener.ErrorType) {
            }
        })
        streamingAreaView = currentView.findViewById(R.id.save_up_new_streaming_area_view)
        midBanner3 = currentView.findViewById(R.id.save_up_new_mid_banner_3_view)
        interstitialAdAreaView = currentView.findViewById(R.id.save_up_new_interstitial_ad_view)
        bratanorCtrAreaView = currentView.findViewById(R.id.save_up_new_bratanor_ctr_ad_view)
        searchView = currentView.findViewById(R.id.save_up_new_cpx_research_view)
        // Must run after searchView is bound, because initCpxResearch hands the CPXResearch
        // instance to that view and sets its visibility.
        initCpxResearch()
        midBanner4 = currentView.findViewById(R.id.save_up_new_mid_banner_4_view)
        adJoeAreaView = currentView.findViewById(R.id.save_up_new_ad_joe_banner)
        missionAdAreaView = currentView.findViewById(R.id.save_up_new_mission_ad_view)
        // These return early when mActivity is null; onAttach runs before onCreateView, so the
        // activity is normally set here. loadRewardedVideoAd uses the application context instead.
        initAdpopcornRewardVideo()
        initAdpopcornInterstitial()
        loadRewardedVideoAd()
        initPurchaseButton()

        return currentView
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only answers to the daily bonus request with result data. Clearing
        // isOpenSaveUpDailyBonus lets the next reward-video close or open failure launch the bonus
        // screen again.
        if (requestCode == DAILY_BONUS_ACTIVITY_RESULT && data != null) {
            isOpenSaveUpDailyBonus = false
            val isOpenInterstitial = data!!.getBooleanExtra("OPEN_INTERSTITIAL", false)
            if (isOpenInterstitial) {
                // The extra OPEN_INTERSTITIAL only leads to the AdPopcorn interstitial when
                // getIsFinishAD is true. Otherwise the method returns without showing anything.
                if (!StaticValueUtil.getIsFinishAD()) {
                    return
                }
                if (mInterstitialAd != null) {
                    mInterstitialAd!!.setCurrentActivity(activity)
                    mInterstitialAd!!.showAd()
                }
            }
        }
    }

    private fun fetchADAPI() {
        // Shared with the network callbacks so the delayed loading cover is skipped once a response arrives
        val isContinueCondition = Ref.BooleanRef()
        // The runnable reads the shared flag only when it fires. A response that arrives within
        // 1500 ms and sets the flag keeps the cover and spinner hidden; a slower one lets them
        // appear.
        showLoadingRunnable = Runnable {
            if (!isContinueCondition.element) {
                mLoadingCover.visibility = View.VISIBLE
                mLoading.visibility = View.VISIBLE
            }
        }
        loadingHandler.postDelayed(showLoadingRunnable!!, 1500)
        // Success and failure callbacks receive the same BooleanRef and this fragment, so they can
        // see the pending-cover state and reach the fragment's members.
        FADNetworkManager().getFanAdData(SaveUpNewFragmentFetchAdCallback(isContinueCondition, this@SaveUpNewFragment),  SaveUpNewFragmentFetchAdFailListener(isContinueCondition, this@SaveUpNewFragment))
    }

    private fun fetchVersionAPI() {
        FADNetworkManager().getAppInfo(object : Callback<FADAppInfoModel> {
            override fun onResponse(
                call: Call<FADAppInfoModel>,
                response: Response<FADAppInfoModel>
            ) {
                // A null body leaves both areas at whatever visibility they already had.
                val result = response.body() ?: return
                if ((result.code == "200") && (result.applist != null) && (result.applist.isNotEmpty())) {
                    val currentVersion = result.applist[0].current_version
                    val installedVersion = StaticValueUtil.getAppVersion()
                    // When compareVersions(installed, current) returns zero or less, the mission
                    // and ad-joe areas are shown; any positive result hides them. A non-200 code
                    // or an empty applist skips both branches.
                    if (FADUtil.compareVersions(installedVersion, currentVersion) <= 0) {
                        missionAdAreaView.visibility = View.VISIBLE
                        adJoeAreaView.visibility = View.VISIBLE
                    } else {
                        missionAdAreaView.visibility = View.GONE
                        adJoeAreaView.visibility = View.GONE
                    }
                }
            }

            // A network failure always hides both areas.
            override fun onFailure(call: Call<FADAppInfoModel>, t: Throwable) {
                missionAdAreaView.visibility = View.GONE
                adJoeAreaView.visibility = View.GONE
            }

        })
    }

    /**
     * Posts one reward for an ad line. Both a 200 response and any other code open
     * SaveUpSuccessActivity with vote parsed as Int; only the non-200 path passes the server
     * message. A vote that is not a number throws NumberFormatException inside the callback. A
     * null body or a detached fragment (mActivity null) shows nothing, and a transport failure
     * shows a toast.
     */
    fun saveUp(sourceid: String, uid: String, vote: String, type: String) {
        FADNetworkManager().setFanAdData(
            sourceid,
            uid,
            vote,
            type,
            object : Callback<FADDataSetResultModel> {
                override fun onResponse(
                    call: Call<FADDataSetResultModel>,
                    response: Response<FADDataSetResultModel>
                ) {
                    val result = response.body() ?: return
                    if (result.code == "200") {
                        var activity = mActivity
                        activity?.run {
                            val collectIntent = SaveUpSuccessActivity.newIntent(
                                activity,
                                vote.toInt(),
                                ""
                            )
                            // The screen is started from a stored Activity reference inside an
                            // async callback, with FLAG_ACTIVITY_NEW_TASK set on the intent.
                            collectIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(collectIntent)
                            // After a successful reward the current user's info is requested again
                            // through LoginUtil.
                            LoginUtil.build().setUserInfoModelAPI(LoginUtil.build().getUserId(), null)
                        }
                    } else {
                        var activity = mActivity
                        activity?.run {
                            val collectIntent = SaveUpSuccessActivity.newIntent(
                                activity,
                                vote.toInt(),
                                result.message
                            )
                            collectIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(collectIntent)
                        }
                    }
                }

                override fun onFailure(call: Call<FADDataSetResultModel>, t: Throwable) {
                    Toast.makeText(
                        FADApplication.context,
                        FADUtil.getLocalizedContext(FADApplication.context)
                            .getString(R.string.talk_request_action_fail_message),
                        Toast.LENGTH_SHORT
                    ).show()
                }

            },  FADNetworkFailListener {
            })
    }

    /**
     * Without a logged-in user id nothing is fetched, and the galrovex area keeps its previous
     * state. Otherwise a token is fetched first. A message equal to "success" in any letter case
     * leads to the list fetch with that token. A null body, another message or a failure falls
     * back to showing only the pocask banners.
     */
    private fun fetchGalrovexInitAPI(pocaskBannerModelList: List<FADPocaskBannerModel>?) {
        if (LoginUtil.build().getUserId() == null || LoginUtil.build().getUserId().isEmpty())
            return

        FADNetworkManager().fetchGalrovexToken(object : Callback<FADGalrovexFetchTokenResultModel> {
            override fun onResponse(
                call: Call<FADGalrovexFetchTokenResultModel>,
                response: Response<FADGalrovexFetchTokenResultModel>
            ) {
                val result = response.body() ?: return onlyMakePocaskAdd(pocaskBannerModelList)
                if (result != null && result.message != null && result.message.equals(
                        "success",
                        true
                    )
                ) {
                    val token = result.token
                    fetchGalrovexListAPI(token, pocaskBannerModelList)
                } else {
                    onlyMakePocaskAdd(pocaskBannerModelList)
                }
            }

            override fun onFailure(call: Call<FADGalrovexFetchTokenResultModel>, t: Throwable) {
                onlyMakePocaskAdd(pocaskBannerModelList)
            }
        })
    }

    private fun fetchGalrovexListAPI(token: String, pocaskBannerModelList: List<FADPocaskBannerModel>?) {
        // The list callback keeps the pocask list and the token so it can build the cover from
        // both sources.
        FADNetworkManager().fetchGalrovexList(token, SaveUpNewFragmentFetchGalrovexCallback(pocaskBannerModelList, token, this))
    }

    /**
     * Builds the galrovex cover from pocask banners alone. A null or empty list returns before the
     * view is made visible. Each banner becomes one POCASK view model in each of two lists, with
     * the reward price converted by toLong, so a non-numeric price throws.
     */
    fun onlyMakePocaskAdd(pocaskBannerModelList: List<FADPocaskBannerModel>?){
        if (pocaskBannerModelList == null || pocaskBannerModelList.isEmpty())
            return

        val firstItem = ArrayList<SaveUpGalroVexCoverViewModel>()
        val secondItem = ArrayList<SaveUpGalroVexCoverViewModel>()
        pocaskBannerModelList?.forEach {
            firstItem.add(SaveUpGalroVexCoverViewModel(true, 0, it.ads_img, it.description, "", null, it.ads_reward_price.toLong(), GalrovexViewType.POCASK, it.ads_join_url))
            secondItem.add(SaveUpGalroVexCoverViewModel(true, 0, it.ads_img, it.description, "", null, it.ads_reward_price.toLong(), GalrovexViewType.POCASK, it.ads_join_url))
        }
        galrovexCoverView.visibility = View.VISIBLE
        // The click handler needs an Activity context and throws IllegalStateException otherwise.
        // It opens the banner's join URL with ACTION_VIEW and FLAG_ACTIVITY_SINGLE_TOP.
        galrovexCoverView.setViewModel(firstItem, secondItem, pocaskClickAction = { url ->
            val activity = (context as? Activity) ?: throw IllegalStateException("Activity context is required")
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
            )
        })

        // Only for a Korean language or Korean region setting is the placement container hidden
        // after the cover is shown.
        if (FADUtil.isKoreaLang() || FADUtil.isKorea()) {
            setupPlacementView()
        }
    }

    /**
     * INVISIBLE hides the container but keeps its space in the layout, unlike GONE.
     */
    fun setupPlacementView() {
        placementContainerView.visibility = View.INVISIBLE
    }

    private fun loadPlacementView() {
        adPlacementView.loadAdList("duckad_click")
    }

    private fun tnkClickAction(adId: Long) {
        adPlacementView.onItemClick(adId) { s, adId ->

        }
    }

    /**
     * Lays out the screen from one fetched model. The daily button is hidden first and only shown
     * again by showDailyBanner when attend_yn is present. Pending points are paid before any area
     * is filled. Each null field leaves its area untouched. setInterstitialAdData runs on every
     * call, so interstitial rewards are drained even when the other lists are absent.
     */
    fun setModel(model: FADDataModel) {
        dailyCheckView.visibility = View.GONE
        setBuzzvillSaveUp()
        model.attend_yn?.let{
            showDailyBanner(it)
        }

        model.preroll_adlist?.let{
            setPrerollData(it)
        }

        model.midbanner_adlist?.let{
            setMidBannerData(it)
        }

        model.newslist?.let{
            setNewsData(it, model.newslist_vote)
        }

        model.banner_adlist?.let{
            setEtcBannerData(it, model.full_direct_adlist)
        }

        // "y" in any letter case starts the token and list fetch. Any other value clears and hides
        // the cover only under a Korean language or region; elsewhere the cover stays as it was.
        model.galrovex_yn?.let{
            if (it.equals("y", true)) {
                fetchGalrovexInitAPI(model.pocasklist)
            }
            else {
                if (FADUtil.isKoreaLang() || FADUtil.isKorea()) {
                    galrovexCoverView.emptyContentView()
                    setupPlacementView()
                    galrovexCoverView.visibility = View.GONE
                }
            }
        }

        // Only the first streaming item is shown, and an empty list leaves the area as it was.
        model.streaminglist?.let {
            if (it.isNotEmpty()) {
                setStreamingData(it[0])
            }
        }

        setInterstitialAdData(model)

        // The click-ad area is filled only from a non-empty preroll_adlist_click.
        model.preroll_adlist_click?.let{
            if (it.isNotEmpty()) {
                setBratanorCtrData(it)
            }
        }
    }

    /**
     * "Y" in any letter case hides the button; any other value shows it. A click needs a logged-in
     * user, since notLoginToast must return true. With getIsFinishAD false,
     * SaveUpDailyBonusActivity opens directly. With it true, the AdPopcorn reward video is shown
     * instead, and its close or open-failure callback opens the bonus screen afterwards.
     */
    private fun showDailyBanner(isShowYn : String) {
        val isShow = isShowYn.equals("Y", true)
        dailyCheckView.run {
            if (isShow) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
            }
            setOnClickListener {
                mActivity?.let {
                    if (LoginUtil.build().notLoginToast(it)) {
                        if (!StaticValueUtil.getIsFinishAD()) {
                            startActivityForResult(SaveUpDailyBonusActivity.newIntent(it), DAILY_BONUS_ACTIVITY_RESULT)
                            return@setOnClickListener
                        }
                        rewardVideoAd?.showAd()
                    }
                }
            }
        }
    }

    /**
     * An empty list hides the preroll area; otherwise only data[0] is used.
     */
    private fun setPrerollData(data: List<FADDataBannerModel>) {
        if (data.isEmpty()) {
            prerollView.visibility = View.GONE
            return
        }
        prerollView.setViewModel(data[0])
    }

    /**
     * Mid banners map one-to-one onto data[0] to data[3], and items past the fourth are ignored.
     * With two items, banners 1 and 2 are made visible and filled; banners 3 and 4 keep whatever
     * visibility they had. An empty list hides all four.
     */
    private fun setMidBannerData(data: List<FADMidBannerModel>) {
        if (data.isEmpty()) {
            midBanner1.visibility = View.GONE
            midBanner2.visibility = View.GONE
            midBanner3.visibility = View.GONE
            midBanner4.visibility = View.GONE
            return
        }
        midBanner1.visibility = View.VISIBLE
        midBanner1.setViewModel(data[0], callback =  {
            bannerClickAction(it)
        })

        if (data.size > 1) {
            midBanner2.visibility = View.VISIBLE
            midBanner2.setViewModel(data[1], callback =  {
                bannerClickAction(it)
            })
        }

        if (data.size > 2) {
            midBanner3.visibility = View.VISIBLE
            midBanner3.setViewModel(data[2], callback =  {
                bannerClickAction(it)
            })
        }

        if (data.size > 3) {
            midBanner4.visibility = View.VISIBLE
            midBanner4.setViewModel(data[3], callback =  {
                bannerClickAction(it)
            })
        }
    }

    /**
     * An empty list hides the view, but setViewModel is still called with it. A news click needs
     * an Activity context, or it throws IllegalStateException, and a logged-in user before
     * NewsWebViewActivity opens.
     */
    private fun setNewsData(data: List<FADMainNewsModel>, vote: String) {
        if (data.isEmpty()) {
            newsView.visibility = View.GONE
        }
        newsView.setViewModel(data, vote, clickAction = { item ->
            val activity = (context as? Activity)  ?: throw IllegalStateException("Activity context is required")
            if (LoginUtil.build().notLoginToast(activity)) {
                startActivity(
                    NewsWebViewActivity.newIntent(activity, item, true)
                )
            }
        })
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW in a new task; startActivity throws
     * ActivityNotFoundException if none can.
     */
    private fun bannerClickAction(url: String) {
        val collectIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        collectIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(collectIntent)
    }

    /**
     * An empty banner list returns before any line is configured, which also skips draining
     * isDirectCompleteMap. Otherwise every line setter runs in turn, and each pays its own pending
     * reward.
     */
    private fun setEtcBannerData(data: List<FADDataBannerModel>, fullDirectAdData : List<FADDataBannerModel>?) {
        if (data.isEmpty()) {
            return
        }
        setTnk(data)
        setAdmixer(data)
        setAdPopcorn(data)
        setCauly(data)
        setRealClick(data)
        setSelectedDirectBannerkData(data, fullDirectAdData)
    }

    /**
     * Each line setter uses only the first entry whose sourceid matches exactly, configures its
     * slot in bannerAreaView, and then consumes the line's completion flag. The flag is cleared
     * before saveUp, so a second setModel pass cannot post the same reward again. No matching
     * entry leaves the flag set.
     */
    private fun setTnk(data: List<FADDataBannerModel>) {
        data.firstOrNull{ it.sourceid == "bannertnk"}?.let{
            bannerAreaView.setTnk(it)

            if (isTnkLineComplete) {
                isTnkLineComplete = false
                saveUp(it.sourceid, it.uid, it.vote, it.type)
            }
        }
    }

    /**
     * Same first-match, clear-then-saveUp pattern, for sourceid "banneradmixer".
     */
    private fun setAdmixer(data: List<FADDataBannerModel>) {
        data.firstOrNull{ it.sourceid == "banneradmixer"}?.let{
            bannerAreaView.setAdMixer(it)
            if (isAdmixerLineComplete) {
                isAdmixerLineComplete = false
                saveUp(it.sourceid, it.uid, it.vote, it.type)
            }
        }
    }

    /**
     * Same pattern, for sourceid "banneradpopcorn".
     */
    private fun setAdPopcorn(data: List<FADDataBannerModel>) {
        data.firstOrNull{ it.sourceid == "banneradpopcorn"}?.let{
            bannerAreaView.setAdPopcorn(it)
            if (isAdpopcornLineComplete) {
                isAdpopcornLineComplete = false
                saveUp(it.sourceid, it.uid, it.vote, it.type)
            }
        }
    }

    /**
     * Same pattern, for sourceid "bannercauly".
     */
    private fun setCauly(data: List<FADDataBannerModel>) {
        data.firstOrNull{ it.sourceid == "bannercauly"}?.let{
            bannerAreaView.setAdCauly(it)
            if (isCaulyLineComplete) {
                isCaulyLineComplete = false
                saveUp(it.sourceid, it.uid, it.vote, it.type)
            }
        }
    }

    /**
     * Same pattern, for sourceid "bannerreal".
     */
    private fun setRealClick(data: List<FADDataBannerModel>) {
        data.firstOrNull{ it.sourceid == "bannerreal"}?.let{
            bannerAreaView.setAdRealClick(it)
            if (isRealClickLineComplete) {
                isRealClickLineComplete = false
                saveUp(it.sourceid, it.uid, it.vote, it.type)
            }
        }
    }

    /**
     * Rewards for direct banners clicked since the last pass are posted first, one saveUp per map
     * entry. Then the map is replaced with a fresh one. Cells are then rebuilt from the current
     * data. banner_direct clicks only record an entry, so payment waits for the next setModel,
     * normally after onResume. moviedirect cells from the full list show the loaded interstitial
     * instead.
     */
    private fun setSelectedDirectBannerkData(
        bannerLineModels: List<FADDataBannerModel>,
        fullDirectAdData: List<FADDataBannerModel>?
    ) {

        if (isDirectCompleteMap.isNotEmpty()) {
            isDirectCompleteMap.keys.forEach {
                val fadDataBannerModel = isDirectCompleteMap[it]!!
                saveUp(fadDataBannerModel.sourceid, fadDataBannerModel.uid, fadDataBannerModel.vote, fadDataBannerModel.type)
            }
            // Replacing the map after the loop, instead of removing entries while iterating its
            // keys, avoids a ConcurrentModificationException.
            isDirectCompleteMap = HashMap<String, FADDataBannerModel>()
        }

        if (bannerLineModels.isEmpty())  {
            return
        }

        val cellModels = ArrayList<SelectedDirectAdLineCoverViewModel>()
        bannerLineModels.forEach{
            if (it.sourceid == "banner_direct") {
                cellModels.add(
                    SelectedDirectAdLineCoverViewModel(
                        it, clickAction = {fadDataBannerModel, souceId, uid, position, type ->
                            fadDataBannerModel?.run {
                                // Recording the click under the composite key is all a
                                // banner_direct click does here; no network call happens until the
                                // next drain.
                                isDirectCompleteMap!![souceId + "_" + uid + "_" + type] = fadDataBannerModel
                            }
                        }
                ))
            }
        }

        fullDirectAdData?.let { fullDirectAdData ->
            fullDirectAdData.forEach{
                if (it.sourceid == "moviedirect") {
                    // Each moviedirect entry calls initTnkFull, which replaces interstitialAdItem.
                    // With several entries, every cell shows the item loaded for the last one.
                    initTnkFull(it)
                    cellModels.add(
                        SelectedDirectAdLineCoverViewModel(
                            it, clickAction = {fadDataBannerModel, souceId, uid, position, type ->
                                fadDataBannerModel?.run {
                                    showTnkFull()
                                }
                            }
                    ))
                }
            }
        }

        // With no direct or moviedirect entries, setDirect is never called and the area keeps its
        // earlier cells.
        if (cellModels.size > 0) {
            bannerAreaView.setDirect(cellModels)
        }
    }

    private fun initTnkFull(model: FADDataBannerModel){
        val context = this.mActivity ?: return

        // 광고 모델 로드 (필수: 지면 아이디)
        interstitialAdItem = InterstitialAdItem(context, "DUCKAD_AD_AOS_MOVIE")
        // The listener gets the item, this fragment and the entry's model, so it can act on that
        // specific entry's reward when the ad reports back.
        interstitialAdItem?.setListener(SaveUpNewFragmentTnkFullListener(interstitialAdItem!!, this@SaveUpNewFragment, model))
        // 광고 로드
        interstitialAdItem?.load()
    }

    /**
     * If the item is missing or not yet loaded, a click does nothing.
     */
    private fun showTnkFull(){
        interstitialAdItem?.run{
            if (isLoaded) show()
        }
    }

    /**
     * Pays points recorded while the feed was in use. It runs only with an attached activity, a
     * logged-in user, isZenvitecComplete set and points above zero. Both values are reset after
     * the success screen opens, so the payout happens once, whether it was triggered from setModel
     * or from the feed init callback.
     */
    private fun setBuzzvillSaveUp() {
        val activity = mActivity ?: return
        if (LoginUtil.build().notLoginToast(activity)) {
            if (isZenvitecComplete && isZenvitecSavePoint > 0) {
                val collectIntent = SaveUpSuccessActivity.newIntent(activity, isZenvitecSavePoint, "")
                collectIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(collectIntent)

                LoginUtil.build().setUserInfoModelAPI(LoginUtil.build().getUserId(), null)

                isZenvitecComplete = false
                isZenvitecSavePoint = 0
            }
        }
    }

    private fun setStreamingData(data: FADStreamingListItemResultModel) {
        streamingAreaView.setModel(data)
    }

    /**
     * Checks only model[0] against the flag named by type. "google", "pangle" and "admixer" each
     * have their own flag, which is cleared before saveUp. "mezzo" has no flag, so it never posts.
     * For example, type "google" with isGoogleADComplete true posts googleData[0] and leaves the
     * other flags alone.
     */
    fun setInterstitialAdClickSaveUpData(model: List<FADDataBannerModel>, type: String) {
        if (model.isEmpty()) {
            return
        }
        val item = model[0]

        if (isGoogleADComplete && type == "google") {
            isGoogleADComplete = false
            saveUp(item.sourceid, item.uid, item.vote, item.type)
            return
        }

        if (isPangleADComplete && type == "pangle") {
            isPangleADComplete = false
            saveUp(item.sourceid, item.uid, item.vote, item.type)
            return
        }

        if (isAdmixerADComplete && type == "admixer") {
            isAdmixerADComplete = false
            saveUp(item.sourceid, item.uid, item.vote, item.type)
            return
        }
    }

    /**
     * Null lists become empty lists, so every type goes through the reward drain before the area
     * is rebuilt. The admixer video is reloaded if it exists and created otherwise. Cells take the
     * first item of the google, pangle and admixer lists, and the area is hidden when none exist.
     */
    private fun setInterstitialAdData(data: FADDataModel) {
        var mezzoData: List<FADDataBannerModel> = ArrayList()
        var googleData: List<FADDataBannerModel> = ArrayList()
        var pangleData: List<FADDataBannerModel> = ArrayList()
        var admixerData: List<FADDataBannerModel> = ArrayList()

        data.full_mezzo_adlist?.let{
            mezzoData = it
        }
        data.full_google_adlist?.let{
            googleData = it
        }
        data.full_pangle_adlist?.let{
            pangleData = it
        }
        data.full_admixer_adlist?.let{
            admixerData = it
        }

        setInterstitialAdClickSaveUpData(mezzoData, "mezzo")
        setInterstitialAdClickSaveUpData(googleData, "google")
        setInterstitialAdClickSaveUpData(pangleData, "pangle")
        setInterstitialAdClickSaveUpData(admixerData, "admixer")

        admixerRewardInterstitialVideoAd?.run {
            loadRewardVideoAd()
        } ?: run {
            initAdmixerIntertitialVideo()
        }


        val cellModels = ArrayList<FADDataBannerModel>()


        if (mezzoData.isNotEmpty()) {
        }

        if (googleData.isNotEmpty()) {
            cellModels.add(googleData[0])
        }

        if (pangleData.isNotEmpty()) {
            cellModels.add(pangleData[0])
        }

        if (admixerData.isNotEmpty()) {
            cellModels.add(admixerData[0])
        }

        if (cellModels.size == 0) {
            interstitialAdAreaView.visibility = View.GONE
            return
        }

        // Click codes differ from the drain type names: "moviegoogle", "moviepangle" and
        // "movieadmixer" start the matching ad, and any other code does nothing.
        interstitialAdAreaView.setViewModel(cellModels, clickAction ={ adType ->
            if (adType ==   "mezzo") {
            }

            if (adType ==   "moviegoogle") {
                showGoogleAdMob()
            }

            if (adType ==   "moviepangle") {
                showPangleTickTok()
            }

            if (adType ==  "movieadmixer") {
                // When no admixer ad is ready, a toast appears and a reload starts, so a later
                // click can succeed.
                admixerRewardInterstitialVideoAd?.run {
                    if (hasInterstitial) {
                        showRewardVideoAd()
                    } else {
                        Toast.makeText(
                            FADApplication.context,
                            FADUtil.getLocalizedContext(FADApplication.context)
                                .getString(R.string.save_up_google_ad_mission_fail_message),
                            Toast.LENGTH_SHORT
                        ).show()
                        loadRewardVideoAd()
                    }
                }
            }
        })
    }

    /**
     * Creates the admixer reward video once, with custom user parameters, and starts the first
     * load. It needs an attached activity. A SKIPPED event closes the ad. COMPLETION sets
     * isAdmixerADComplete, which the next setInterstitialAdData pass turns into a saveUp.
     */
    private fun initAdmixerIntertitialVideo() {
        val activity = mActivity ?: return
        val customParams = HashMap<String, String>()

        customParams["use_id"] = LoginUtil.build().getUserId()
        customParams["name"] = LoginUtil.build().getUser().nickname
        customParams["phone"] = "010-1111-1111"

        val unitId = FADApplication.ADUNIT_ID_INTERSTITALVIDEO
        val info = AdInfo.Builder(unitId)
            .interstitialTimeout(0)
            .maxRetryCountInSlot(-1)
            .isRetry(false)
            .setCustomParams(customParams)
            .build()

        admixerRewardInterstitialVideoAd = RewardInterstitialVideoAd(activity)
        admixerRewardInterstitialVideoAd?.run {
            setAdInfo(info)
            setListener(object: com.mitetix.admixerssp.ads.AdListener {
                override fun onReceivedAd(s: String, o: Any) {
                }

                override fun onFailedToReceiveAd(o: Any, s: String?, i: Int, s1: String) {
                }

                override fun onEventAd(o: Any, adEvent: AdEvent) {
                    if (adEvent == AdEvent.SKIPPED) {
                       admixerRewardInterstitialVideoAd!!.closeRewardVideoAd()
                    }

                    if (adEvent == AdEvent.COMPLETION) {
                        isAdmixerADComplete = true
                    }
                }
            })

            loadRewardVideoAd()
        }
    }

    /**
     * With a loaded ad and an attached activity, the ad is shown and the earn-reward callback sets
     * isGoogleADComplete, which the next setModel pass pays. With no ad loaded, a toast appears
     * and a new load starts.
     */
    private fun showGoogleAdMob() {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd?.let{ ad ->
                mActivity?.let { activity ->
                    ad.show(activity, OnUserEarnedRewardListener {
                        isGoogleADComplete = true
                    })
                }
            }
        }

        if (mRewardedVideoAd == null) {
            Toast.makeText(
                FADApplication.context,
                FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.save_up_google_ad_mission_fail_message),
                Toast.LENGTH_SHORT
            ).show()

            loadRewardedVideoAd()
        }
    }

    /**
     * The ad unit id comes from a localized string resource. A failed load clears
     * mRewardedVideoAd; a successful one stores the ad and attaches the dismiss callback.
     */
    private fun loadRewardedVideoAd() {
        var adRequest = AdRequest.Builder().build()

        RewardedAd.load(FADApplication.context, FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.admob_rewarded_banner_unit_key_duck_2), adRequest, object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                mRewardedVideoAd = null
            }

            override fun onAdLoaded(rewardedAd: RewardedAd) {
                mRewardedVideoAd = rewardedAd
                setRewardedVideoAdFullScreenCallBack()
            }
        })
    }

    /**
     * A Google Mobile Ads rewarded ad can be shown only once, so reloading on dismissal keeps an
     * ad ready for the next click. The stored field still points at the shown ad until the reload
     * succeeds or fails.
     */
    private fun setRewardedVideoAdFullScreenCallBack() {
        if (mRewardedVideoAd == null) {
            return
        }

        mRewardedVideoAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                loadRewardedVideoAd()
            }
        }
    }

    /**
     * Initializes the Pangle SDK only on first use and needs an attached activity. Both init
     * success and init failure go on to loadPangleRewardedAd, so a click always ends in a load
     * attempt.
     */
    private fun showPangleTickTok() {
        val activity = mActivity ?: return
        if (PAGSdk.isInitSuccess()) {
            loadPangleRewardedAd()
            return
        }
        val config = StaticValueUtil.pangleBuildNewConfig()
        val initCallback = SaveUpNewFragmentPangleInitCallback()
        PAGSdk.init(activity,
            config,
            object : PAGSdk.PAGInitCallback {
                override fun success() {
                    initCallback.success()
                    loadPangleRewardedAd()
                }

                override fun fail(code: Int, msg: String) {
                    initCallback.fail(code, msg)
                    loadPangleRewardedAd()
                }
            }
        )
    }

    /**
     * Loads a fresh ad on every click. On load it shows at once on the attached activity, with
     * SaveUpNewFragmentPangleRewardListener handling the interaction events. A load error shows
     * the same failure toast as the other movie ads.
     */
    private fun loadPangleRewardedAd() {
        PAGRewardedAd.loadAd("YOUR_PANGLE_REWARDED_PLACEMENT_ID", PAGRewardedRequest(), object :
            PAGRewardedAdLoadListener {
            override fun onError(code: Int, message: String) {
                Log.d("PANGLE", "pangle load fail offerwall $message")
                Toast.makeText(
                    FADApplication.context,
                    FADUtil.getLocalizedContext(FADApplication.context)
                        .getString(R.string.save_up_google_ad_mission_fail_message),
                    Toast.LENGTH_SHORT
                ).show()
            }

            override fun onAdLoaded(rewardedAd: PAGRewardedAd) {
                rewardedAd.run{
                    Log.d("PANGLE", "Load success")
                    setAdInteractionListener(SaveUpNewFragmentPangleRewardListener())
                    mActivity?.run{
                        show(this)
                    }
                }
            }
        })
    }

    /**
     * Only model[0] fills the click-ad area, and an empty list leaves it as it was.
     */
    private fun setBratanorCtrData(model: List<FADDataBannerModel>) {
        if (model.isEmpty()) {
            return
        }
        bratanorCtrAreaView.visibility = View.VISIBLE
        bratanorCtrAreaView.setViewModel(model[0])
    }

    /**
     * Builds the survey configuration with the current user id and a styled side-right button,
     * then hands the CPXResearch instance to searchView. The view is shown only while
     * getIsFinishAD is true.
     */
    private fun initCpxResearch() {
        val userId = LoginUtil.build().getUserId()

        val configurationStyle = CPXStyleConfiguration(
            SurveyPosition.SideRightNormal,
            "Earn up to 3 Coins in<br> 4 minutes with surveys", // HTML text is allowed
            20,
            "#ffffff",
            "#ffaf20",
            true
        )

        val configuration: CPXConfiguration =
            CPXConfigurationBuilder("YOUR_CPX_APP_ID", userId, "YOUR_CPX_SECURE_HASH", configurationStyle).build()

        val cpxInstance = CPXResearch.init(configuration)
        searchView.setReSearch(cpxInstance)

        if (StaticValueUtil.getIsFinishAD()) {
            searchView.visibility = View.VISIBLE
        } else {
            searchView.visibility = View.GONE
        }
    }

    /**
     * An empty user id is not sent to AdPopcornSSP. The video listener leads from the daily button
     * to the bonus screen: an open failure or a close starts SaveUpDailyBonusActivity.
     * isOpenSaveUpDailyBonus lets only one launch through until onActivityResult clears it.
     */
    private fun initAdpopcornRewardVideo() {
        val activity = mActivity ?: return

        var userId = LoginUtil.build().getUserId()
        if (userId.length > 0) {
            AdPopcornSSP.setUserId(activity, userId);
        }

        rewardVideoAd = AdPopcornSSPRewardVideoAd(activity)
        rewardVideoAd?.run {
            setPlacementId("YOUR_ADPOPCORN_REWARD_VIDEO_PLACEMENT_ID")
            setRewardVideoAdEventCallbackListener(object : IRewardVideoAdEventCallbackListener{
                override fun OnRewardVideoAdOpened() {
                }

                override fun OnRewardVideoAdOpenFalied() {
                    if (!isOpenSaveUpDailyBonus) {
                        isOpenSaveUpDailyBonus = true
                        mActivity?.let{
                            startActivityForResult(SaveUpDailyBonusActivity.newIntent(it), DAILY_BONUS_ACTIVITY_RESULT)
                        }
                    }
                }

                override fun OnRewardVideoAdClosed() {
                    // Reloading on close keeps a video ready for the next daily-button click;
                    // onResume also reloads it.
                    this@run.loadAd()
                    if (!isOpenSaveUpDailyBonus) {
                        isOpenSaveUpDailyBonus = true
                        mActivity?.let{
                            startActivityForResult(SaveUpDailyBonusActivity.newIntent(it), DAILY_BONUS_ACTIVITY_RESULT)
                        }
                    }
                }

                override fun OnRewardVideoAdClicked() {
                    println("OnRewardVideoAdClicked")
                }

                override fun OnRewardVideoPlayCompleted(rewardCount: Int, rewarded: Boolean) {
                    println("OnRewardVideoPlayCompleted")
                }

                override fun OnRewardVideoAdLoaded() {
                }

                override fun OnRewardVideoAdLoadFailed(errorCode: SSPErrorCode?) {
                }

                override fun OnRewardPlusCompleted(success: Boolean, resultCode: Int, reward: Int) {
                    TODO("Not yet implemented")
                }

            })
            // The ad is configured with a network schedule timeout of 10, and its first load
            // starts here.
            setNetworkScheduleTimeout(10)
            loadAd()
        }
    }

    /**
     * Creates the AdPopcorn interstitial that onActivityResult shows after the daily bonus. The
     * placement id comes from a localized string resource. Both a successful show and a completed
     * mission call the static closeInterstitial.
     */
    private fun initAdpopcornInterstitial() {
        val activity = mActivity ?: return

        mInterstitialAd = AdPopcornSSPInterstitialAd(activity)
        mInterstitialAd?.run {
            setPlacementId(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.adpopcon_interstitial_banner_pid))
            loadAd()
            setInterstitialEventCallbackListener(object: IInterstitialEventCallbackListener {
                override fun onInterstitialLoaded() {
                }

                override fun onInterstitialFailed(errorCode: SSPErrorCode?) {
                }

                override fun onInterstitialShowSuccess() {
                    AdPopcornSSPInterstitialAd.closeInterstitial()
                }

                override fun onInterstitialShowFail(errorCode: SSPErrorCode?) {
                }

                override fun onInterstitialClosed() {
                }

                override fun onInterstitialClicked() {
                }

                override fun OnInterstitialMissionCompleted() {
                    AdPopcornSSPInterstitialAd.closeInterstitial()
                }

                override fun onInterstitialVideoStarted() {
                }

                override fun OnInterstitialVideoCompleted() {
                }

            })
        }
    }

    /**
     * The purchase button is always made visible. A click opens SaveUpInAppActivity only while the
     * fragment is attached.
     */
    private fun initPurchaseButton() {
        purchaseButton.visibility = View.VISIBLE
        purchaseButton.setOnClickListener {
            mActivity?.let { activity ->
                activity.startActivity(
                    SaveUpInAppActivity.newIntent(activity)
                )
            }
        }
    }
}
