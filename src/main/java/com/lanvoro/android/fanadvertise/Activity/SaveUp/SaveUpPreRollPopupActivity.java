/*
 * Shows a popup that plays one rewarded pre-roll video ad before a banner's YouTube video. Once
 * the ad has played long enough, it credits the user's vote through a network call. Ad sources are
 * tried as a chain: Vrix first. If Vrix fails to initialize or errors, Admixer plays if an ad has
 * already loaded; otherwise Bratanor plays, and a credited first Bratanor ad is followed by a
 * second, uncredited one. Reward timers, SDK events and a shared elapsed-seconds counter all call
 * completePreRollAD, which sends at most one saveUp request. playVideo tears down every ad view
 * and starts the main video, while three init flags keep the back button disabled until the SDKs
 * have settled.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bratanor.BratanorVideoAd;
import com.gomcorp.vrix.ExtensionIconAction;
import com.gomcorp.vrix.VrixAdCallback;
import com.gomcorp.vrix.VrixAdItem;
import com.gomcorp.vrix.VrixInitCallback;
import com.gomcorp.vrix.VrixPlayer;
import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataBannerModel;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataSetResultModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkFailListener;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Service.StreamingSaveUpService;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.View.CommonTNKDALineCoverView;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBar;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBarListener;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel;
import com.mitetix.admixerssp.ads.AdEvent;
import com.mitetix.admixerssp.ads.AdInfo;
import com.mitetix.admixerssp.ads.AdListener;
import com.mitetix.admixerssp.ads.RewardInterstitialVideoAd;
import com.mitetix.admixerssp.common.AdMixer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveUpPreRollPopupActivity extends BaseActivity {
    /**
     * Intent extra key under which newIntent stores the banner model and onCreate reads it back
     * with getSerializableExtra.
     */
    private static final String SAVE_UP_PRE_ROLL = "SAVE_UP_PRE_ROLL";
    private static final String VRIX_URL_TEST = "https://devads.vrixon.com/vast/vast.vrix?invenid=YOUR_VRIX_TEST_INVEN_ID";
    /**
     * Ad endpoint handed to the VrixPlayer constructed in initVrixVideo.
     */
    private static final String VRIX_URL_REAL = "https://ads.vrixon.com/vast/vast_mable.vrix?invenid=YOUR_VRIX_INVEN_ID";
    private static final String VRIX_URL_REAL_A = "https://ads.vrixon.com/vast/vast_mable.vrix?invenid=YOUR_VRIX_INVEN_ID_A";

    /**
     * If the extra is missing, onCreate ends up with a null mBannerModel. The top bar is then
     * untitled, the YouTube setup is skipped and completePreRollAD returns without crediting.
     */
    public static Intent newIntent(Context context, FADDataBannerModel model) {
        Intent intent = new Intent(context, SaveUpPreRollPopupActivity.class);
        intent.putExtra(SAVE_UP_PRE_ROLL, model);

        return intent;
    }

    private TopCommonActionBar mTopCommonActionBar;
    /**
     * Assigned in the player's onReady callback; while it is still null, playVideo hides the
     * player view instead of loading the video.
     */
    private YouTubePlayer mYouTubePlayer;
    private YouTubePlayerView playerView;

    // Bratanor
    private LinearLayout mBratanorVideoAdCover;
    private LinearLayout mBratanor2VideoAdCover;
    /**
     * Second Bratanor view, built by initBratanor2Video only after the first Bratanor ad has been
     * credited, and driven by secondBratanorListener.
     */
    private BratanorVideoAd mBratanor2VideoAd;
    /**
     * The second Bratanor ad never credits. Any end, error, skip or progress event returns to the
     * main video.
     */
    private BratanorVideoAd.BratanorVideoAdListener secondBratanorListener = new BratanorVideoAd.BratanorVideoAdListener() {
        @Override
        public void onAdLoaded(String adPlacementId) {
            // Starts the second ad as soon as it loads; the null check covers an onDestroy that
            // cleared the field before the callback arrived.
            if (mBratanor2VideoAd != null) {
                mBratanor2VideoAd.startAd();
            }
        }

        @Override
        public void onAdClickThru(String adPlayerId, String url) {

        }

        @Override
        public void onAdVideoStarted(String adPlayerId) {
            Log.d("ConstraintLayoutStates", "Bratanor ad started");
            // Both the cover and the ad view are made visible so the second ad shows over the area
            // the first ad used.
            mBratanor2VideoAdCover.setVisibility(View.VISIBLE);
            mBratanor2VideoAd.setVisibility(View.VISIBLE);

        }

        @Override
        public void onAdVideoFirstQuartile(String adPlacementId) {
        }

        @Override
        public void onAdVideoMidpoint(String adPlacementId) {
        }

        @Override
        public void onAdVideoThirdQuartile(String adPlacementId) {
        }

        @Override
        public void onAdVideoComplete(String adPlacementId) {
            playVideo();
        }

        @Override
        public void onAdVideoProgress(String adPlacementId) {
            playVideo();
        }

        @Override
        public void onAdStoped(String adPlacementId) {
            playVideo();
        }

        @Override
        public void onAdError(String adPlacementId, String error) {
            Log.d("ConstraintLayoutStates", "Bratanor2 ad error: " + adPlacementId);
            // Unlike the first ad's error path, this touches no init flag and shows no toast,
            // because the first ad's load already marked Bratanor as initialized.
            mBratanor2VideoAdCover.setVisibility(View.GONE);
            if (mBratanor2VideoAd != null) {
                mBratanor2VideoAd.setVisibility(View.GONE);
            }
            playVideo();
        }

        @Override
        public void onAdSkippableStateChange(String adPlayerId) {

        }

        @Override
        public void onAdSkiped(String adPlacementId) {
            playVideo();
        }
    };

    // Admixer
    private AdmixerPreRollTimer admixerPreRollTimer;
    /**
     * Container for the Admixer pre-roll; playVideo hides it along with the other ad areas.
     */
    private RelativeLayout mAdmixerPrerollArea;
    /**
     * Created and loaded in initAdmixerVideo; onDestroy stops it and sets it to null.
     */
    private RewardInterstitialVideoAd admixerRewardInterstitialVideoAd;

    //TnK
    private CommonTNKDALineCoverView commonTNKDALineCoverView;

    private MezzoPreRollTimer mMezzoPreRollTimer;
    /**
     * Shared elapsed-seconds counter, started again by whichever ad begins (Admixer DISPLAYED,
     * Vrix onAdStarted, Bratanor onAdVideoStarted) and cancelled by completePreRollAD.
     */
    private TimeCheckPreRollTimer timeCheckPreRollTimer;
    /**
     * 15-second reward timer for Vrix, created in onAdStarted.
     */
    private VrixPreRollTimer mVrixPreRollTimer;

    // Private
    private Toast mToast;
    private FADDataBannerModel mBannerModel;
    /**
     * Set to true by the first completePreRollAD that gets past its null-banner check and never
     * reset, so at most one saveUp request is sent.
     */
    private boolean isSaveupSuccess = false;
    /**
     * Set by VrixPreRollTimer after its own credit attempt; the Vrix completion callbacks credit
     * only when it is true and nothing has been credited yet.
     */
    private boolean isVrixComplete = false;
    /**
     * True after an Admixer load succeeds, false after a failure or a CLOSE event; onPause clears
     * the banner model whenever it is false.
     */
    private boolean isAdmixerReceivedAd = false;
    /**
     * Elapsed seconds written on each TimeCheckPreRollTimer tick. It stays at 0 until the first
     * tick, so a credit before any tick uses the fixed vote of "10".
     */
    private int timeCheckCompleteTime = 0;
    /**
     * Threshold in seconds: an elapsed time of 10 or less credits the fixed vote "10", while
     * anything above 10 credits the banner's own vote.
     */
    private int timeCheckCompleteTimeLimit = 10;
    /**
     * Total span of the time-check timer in milliseconds; onTick also uses it to turn remaining
     * time into elapsed seconds.
     */
    private long timeCheckEndTime = 20000;
    private long timeCheckPerTime = 1000; // 기본값

    /**
     * Container the VrixPlayer renders into; setVrixPlay shows it and playVideo hides it.
     */
    private FrameLayout pnlPlayer;
    private VrixPlayer vrixPlayer;

    // Cover
    private LinearLayout mVideoCoverView;
    /**
     * Records that onStop hid the YouTube view, so onResume re-shows it only in that case and not
     * when playVideo had hidden it.
     */
    private boolean isPlayerHiddenOnStop = false;

    // 동영상 초기화 상태 추적
    private boolean isBratanorInitialized = false;
    /**
     * Set by the Admixer load callbacks, or directly by Vrix onAdStarted when Vrix plays.
     */
    private boolean isAdmixerInitialized = false;
    /**
     * Set by the Vrix init callback whether it succeeds or fails.
     */
    private boolean isVrixInitialized = false;
    /**
     * Set by checkAllInitialized once all three flags are true and never cleared; onBackPressed
     * ignores the back key until then.
     */
    private boolean isAllInitialized = false;

    /**
     * Checked first in playVideo; while isOn() returns true, playVideo returns without stopping
     * ads or loading the main video.
     */
    private StreamingSaveUpService streamingSaveUpService = StreamingSaveUpService.build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_up_mezzo_pre_roll_popup);

        // Dark status-bar icons on a white status bar color.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getApplication().getColor(R.color.colorWhite));

        View rootView = findViewById(android.R.id.content);
        if (rootView != null) {
            // Pads the content root by the system-bar top and bottom insets, keeping its own left
            // and right padding, so the layout sits between the bars.
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(v.getPaddingLeft(), systemBars.top, v.getPaddingRight(), systemBars.bottom);
                return insets;
            });
        }

        // Read before the init calls below, because initTopBar, initYoutubeVideoView and the
        // crediting path all depend on it being set or null.
        mBannerModel = (FADDataBannerModel) getIntent().getSerializableExtra(SAVE_UP_PRE_ROLL);

        mTopCommonActionBar = findViewById(R.id.save_up_preroll_top_action_bar);
        playerView = findViewById(R.id.save_up_preroll_youtube_player_view);

        // Cover
        mVideoCoverView = findViewById(R.id.save_up_preroll_video_view_cover);
        commonTNKDALineCoverView = findViewById(R.id.save_up_preroll_tnk_da_line);

        // Bratanor
        mBratanorVideoAdCover = findViewById(R.id.bratanor_player_cover);
        mBratanor2VideoAdCover = findViewById(R.id.bratanor_player_2_cover);

        // Admixer
        mAdmixerPrerollArea = findViewById(R.id.admixer_container_video);

        // Vrix
        pnlPlayer = findViewById(R.id.vrix_player);

        // Both Bratanor ad views are created lazily in initBratanorVideo and initBratanor2Video. Null here
        // means "not yet created".
        mBratanorVideoAd = null;
        mBratanor2VideoAd = null;

        // 메모리 최적화
        optimizeWebViewMemory();

        // The top bar and YouTube view are set up first. Vrix and Admixer then start in parallel:
        // Vrix's init result decides what plays, while Admixer's load result is only checked later
        // in playAdmixerVideo.
        initTopBar();
        initYoutubeVideoView();
        initVrixVideo();
        initAdmixerVideo();
    }

    /**
     * With no banner model the activity finishes instead of toasting. Otherwise the toast is kept
     * in mToast so onPause and onBackPressed can cancel it.
     */
    private void showToastFail() {
        if (mBannerModel == null) {
            finish();
            return;
        }
        mToast = Toast.makeText(this, getString(R.string.save_up_tip5), Toast.LENGTH_SHORT);
        mToast.show();
    }

    // Admixer
    private void initAdmixerVideo() {
        // Custom params sent with the ad request carry the logged-in user's id and nickname, both
        // taken from LoginUtil.
        Map<String, String> customParams = new HashMap<>();
        customParams.put("use_id", LoginUtil.build().getUserId());
        customParams.put("name", LoginUtil.build().getUser().getNickname());
        customParams.put("phone", "010-1111-1111");

        // Register Adapter
        AdMixer.registerAdapter("AdManager");

        // set Ad Params
        AdInfo adInfo = new AdInfo.Builder(FADApplication.ADUNIT_ID_PREROLL)
                .interstitialTimeout(0)
                .maxRetryCountInSlot(0)
                .isRetry(false)
                .setCustomParams(customParams)
                .build();

        admixerRewardInterstitialVideoAd = new RewardInterstitialVideoAd(this);
        admixerRewardInterstitialVideoAd.setAdInfo(adInfo);

        admixerRewardInterstitialVideoAd.setListener(new AdListener() {
            @Override
            public void onReceivedAd(String adSlotName, Object o) {
                System.out.println("Admixer onReceivedAd");

                // playAdmixerVideo decides from the SDK's hasInterstitial and not from this flag;
                // the flag is read only by onPause.
                isAdmixerReceivedAd = true;
                isAdmixerInitialized = true; // 초기화 완료
                checkAllInitialized();
            }

            @Override
            public void onFailedToReceiveAd(Object o, String adSlotName, int i, String s) {
                System.out.println("Admixer onFailedToReceiveAd");

                isAdmixerReceivedAd = false;
                // A failed load still counts as initialized, so Admixer never holds the back
                // button disabled.
                isAdmixerInitialized = true; // 초기화 완료 (실패해도)
                checkAllInitialized();
            }

            @Override
            public void onEventAd(Object o, AdEvent adEvent) {
                // DISPLAYED starts a 15,000 ms reward timer and the 20-second elapsed counter.
                // When the reward timer fires, the counter reads about 14 or 15, which is above
                // the 10-second limit, so the banner's own vote is credited.
                if (adEvent == AdEvent.DISPLAYED) {
                    admixerPreRollTimer = new AdmixerPreRollTimer(15000, 1000);
                    admixerPreRollTimer.start();

                    timeCheckPreRollTimer = new TimeCheckPreRollTimer(timeCheckEndTime, timeCheckPerTime);
                    timeCheckPreRollTimer.start();
                }

                // A skip returns to the main video, so nothing is credited unless a timer or event
                // has already done so.
                if (adEvent == AdEvent.SKIPPED) {
                    playVideo();
                }

                // Credits at once; if the 15-second timer already credited, completePreRollAD
                // returns immediately and the request is not repeated.
                if (adEvent == AdEvent.COMPLETION) {
                    Log.d("ConstraintLayoutStates", "ADMixer completion");
                    completePreRollAD("admixer_preroll");
                }

                // Returns to the main video and clears the flag, so a later onPause will null the
                // banner model.
                if (adEvent == AdEvent.CLOSE) {
                    playVideo();
                    isAdmixerReceivedAd = false;
                }
            }
        });

        // Loading starts here in onCreate; the outcome arrives through the listener above.
        admixerRewardInterstitialVideoAd.loadRewardVideoAd();
    }

    private void playAdmixerVideo() {
        // The Admixer load starts in onCreate alongside Vrix init. If no ad has arrived by the
        // time Vrix fails, the chain falls through to Bratanor instead of waiting.
        if (admixerRewardInterstitialVideoAd.hasInterstitial) {
            // Admixer plays instead of Bratanor, so Bratanor is marked initialized here, since it
            // will never report.
            admixerRewardInterstitialVideoAd.showRewardVideoAd();

            // Admixer 재생 시 Bratanor 초기화 완료로 처리
            isBratanorInitialized = true;
            checkAllInitialized();
        } else {
            // No Admixer ad is ready, so the chain continues to the first Bratanor ad.
            initBratanorVideo();
        }
    }

    // Vrix
    private void initVrixVideo() {
        // Releases any earlier player before building a new one; on the single call from onCreate
        // the field is still null.
        if (vrixPlayer != null) {
            vrixPlayer.release();
            vrixPlayer = null;
        }

        vrixPlayer = new VrixPlayer(this, pnlPlayer, VRIX_URL_REAL);
        // Success marks Vrix initialized and plays the pre-roll. Failure also marks it
        // initialized, then hands over to Admixer, or to Bratanor if no Admixer ad is ready.
        vrixPlayer.init(new VrixInitCallback() {
            @Override
            public void onInitialized() {
                isVrixInitialized = true; // 초기화 완료
                checkAllInitialized();
                Log.d("ConstraintLayoutStates", "Vrix initialized successfully");
                setVrixPlay();
            }

            @Override
            public void onFailed() {
                isVrixInitialized = true; // 초기화 완료 (실패해도)
                checkAllInitialized();
                Log.d("ConstraintLayoutStates", "Vrix initialization failed");
                playAdmixerVideo();
            }
        });
    }

    /**
     * Shows the Vrix container and starts the pre-roll; the callbacks below start the timers,
     * credit the vote and return to the main video.
     */
    private void setVrixPlay() {
        pnlPlayer.setVisibility(View.VISIBLE);
        if (vrixPlayer == null) {
            return;
        }

        vrixPlayer.playPreroll(new VrixAdCallback() {
            @Override
            public void onAdBreakStarted() {
            }

            @Override
            public void onAdStarted(VrixAdItem item) {
                // Starts a 15,000 ms reward timer; when it fires without an earlier credit, it
                // credits "vrix".
                mVrixPreRollTimer = new VrixPreRollTimer(15000, 1000);
                mVrixPreRollTimer.start();

                timeCheckPreRollTimer = new TimeCheckPreRollTimer(timeCheckEndTime, timeCheckPerTime);
                timeCheckPreRollTimer.start();

                // Vrix 재생 시 나머지 SDK도 초기화 완료로 설정
                isAdmixerInitialized = true;
                isBratanorInitialized = true;
                checkAllInitialized();
            }

            @Override
            public void onAdCompleted(VrixAdItem vrixAdItem) {
                // Credits only when nothing has been credited yet and VrixPreRollTimer has already
                // finished; the main video resumes in every case.
                if (!isSaveupSuccess) {
                    if (isVrixComplete) {
                        completePreRollAD("vrix");
                    }
                }

                playVideo();
            }

            @Override
            public void onAdSkipped(VrixAdItem vrixAdItem) {
            }

            @Override
            public void onAdBreakCompleted() {
                // Same rule as onAdCompleted, applied when the whole ad break ends.
                if (!isSaveupSuccess) {
                    if (isVrixComplete) {
                        completePreRollAD("vrix");
                    }
                }
                playVideo();
            }

            @Override
            public void onError() {
                // A playback error falls back to Admixer, then to Bratanor if no Admixer ad is ready.
                playAdmixerVideo();
            }

            @Override
            public void onExtensionIconClick(ExtensionIconAction action) {
            }

            @Override
            public void onAdClicked(VrixAdItem vrixAdItem) {
            }
        });
    }

    // Bratanor
    private BratanorVideoAd mBratanorVideoAd; // 지연 초기화

    /**
     * Any earlier view is removed from the cover first, then a new BratanorVideoAd that fills the
     * cover is added. initAd runs 300 ms later on the main looper. If creation or the delayed init
     * throws, Bratanor is marked initialized and the main video plays at once.
     */
    private void initBratanorVideo() {
        // 기존 객체가 있다면 정리
        if (mBratanorVideoAd != null) {
            try {
                mBratanorVideoAdCover.removeView(mBratanorVideoAd);
            } catch (Exception e) {
                Log.e("ConstraintLayoutStates", "Error cleaning existing Bratanor ad: " + e.getMessage());
            }
        }

        try {
            // BratanorVideoAd 객체를 동적으로 생성하고 레이아웃에 추가
            mBratanorVideoAd = new BratanorVideoAd(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            );
            mBratanorVideoAd.setLayoutParams(layoutParams);
            mBratanorVideoAd.setVisibility(View.VISIBLE);
            mBratanorVideoAdCover.setVisibility(View.VISIBLE);
            mBratanorVideoAdCover.addView(mBratanorVideoAd);

            Log.d("ConstraintLayoutStates", "BratanorVideoAd added to container, starting initialization...");

            // 지연 처리 사용하여 초기화
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The delayed run is skipped if the view was cleared or the activity is
                        // finishing or destroyed, so no ad is started for a closing screen.
                        if (mBratanorVideoAd != null && !isFinishing() && !isDestroyed()) {
                            mBratanorVideoAd.setVolume(100);

                            // The ad config is a JSON object holding the slot id and a video
                            // timeout of 10000, passed to initAd as a string.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("adslotid", "YOUR_BRATANOR_AD_SLOT_ID");
                                jsonObject.put("videotimeout", 10000);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            String endData = jsonObject.toString();
                            mBratanorVideoAd.initAd(endData, firstBratanorListener);
                            Log.d("ConstraintLayoutStates", "BratanorVideoAd initialized after delay");
                        }
                    } catch (Exception e) {
                        Log.e("ConstraintLayoutStates", "Error during delayed Bratanor initialization: " + e.getMessage());
                        // 초기화 실패 시 바로 메인 동영상 재생
                        isBratanorInitialized = true;
                        checkAllInitialized();
                        playVideo();
                    }
                }
            }, 300); // 300ms 지연

        } catch (Exception e) {
            Log.e("ConstraintLayoutStates", "Error creating BratanorVideoAd dynamically: " + e.getMessage());
            isBratanorInitialized = true;
            checkAllInitialized();
            playVideo();
        }
    }

    /**
     * Builds the second Bratanor view the same way as the first, but in its own cover and with
     * secondBratanorListener. Failures only return to the main video, since the init flags were
     * already set by the first ad.
     */
    private void initBratanor2Video() {
        // 기존 객체가 있다면 정리
        if (mBratanor2VideoAd != null) {
            try {
                mBratanor2VideoAdCover.removeView(mBratanor2VideoAd);
            } catch (Exception e) {
                Log.e("ConstraintLayoutStates", "Error cleaning existing Bratanor ad: " + e.getMessage());
            }
        }

        try {
            // BratanorVideoAd 객체를 동적으로 생성하고 레이아웃에 추가
            mBratanor2VideoAd = new BratanorVideoAd(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            );
            mBratanor2VideoAd.setLayoutParams(layoutParams);
            mBratanor2VideoAd.setVisibility(View.VISIBLE);
            mBratanor2VideoAdCover.setVisibility(View.VISIBLE);
            mBratanor2VideoAdCover.addView(mBratanor2VideoAd);

            Log.d("ConstraintLayoutStates", "BratanorVideoAd added to container, starting initialization...");

            // 지연 처리 사용하여 초기화
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mBratanor2VideoAd != null && !isFinishing() && !isDestroyed()) {
                            mBratanor2VideoAd.setVolume(100);

                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("adslotid", "YOUR_BRATANOR_AD_SLOT_ID");
                                jsonObject.put("videotimeout", 10000);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            String endData = jsonObject.toString();
                            // The second ad reports to secondBratanorListener, which never
                            // credits.
                            mBratanor2VideoAd.initAd(endData, secondBratanorListener);
                            Log.d("ConstraintLayoutStates", "BratanorVideoAd initialized after delay");
                        }
                    } catch (Exception e) {
                        playVideo();
                    }
                }
            }, 300); // 300ms 지연

        } catch (Exception e) {
            Log.e("ConstraintLayoutStates", "Error creating BratanorVideoAd dynamically: " + e.getMessage());
            playVideo();
        }
    }

    private BratanorVideoAd.BratanorVideoAdListener firstBratanorListener = new BratanorVideoAd.BratanorVideoAdListener() {
        @Override
        public void onAdLoaded(String adPlacementId) {
            // Marks Bratanor as initialized before starting the ad, so the back button unblocks as
            // soon as the ad loads.
            isBratanorInitialized = true; // 초기화 완료
            checkAllInitialized();
            if (mBratanorVideoAd != null) {
                mBratanorVideoAd.startAd();
            }
        }

        @Override
        public void onAdClickThru(String adPlayerId, String url) {
            Log.d("ConstraintLayoutStates", "Bratanor onAdClickThru");
        }

        @Override
        public void onAdVideoStarted(String adPlayerId) {
            Log.d("ConstraintLayoutStates", "Bratanor ad started");
            // The cover and view are shown again in case an earlier playVideo had hidden them.
            mBratanorVideoAdCover.setVisibility(View.VISIBLE);
            mBratanorVideoAd.setVisibility(View.VISIBLE);

            // Bratanor has no 15-second reward timer; crediting comes from the SDK's progress or
            // complete events. Only the elapsed-time counter starts here.
            timeCheckPreRollTimer = new TimeCheckPreRollTimer(timeCheckEndTime, timeCheckPerTime);
            timeCheckPreRollTimer.start();
        }

        @Override
        public void onAdVideoFirstQuartile(String adPlacementId) {
            Log.d("ConstraintLayoutStates", "Bratanor FIRST QUART");
        }

        @Override
        public void onAdVideoMidpoint(String adPlacementId) {
            Log.d("ConstraintLayoutStates", "Bratanor SECOND QUART");
        }

        @Override
        public void onAdVideoThirdQuartile(String adPlacementId) {
            Log.d("ConstraintLayoutStates", "Bratanor THIRD QUART");
        }

        @Override
        public void onAdVideoComplete(String adPlacementId) {
            Log.d("ConstraintLayoutStates", "Bratanor ad completed");
            // Credits, then chains the second ad, but only while nothing has been credited yet.
            // After the progress event credits, the later complete event sees isSaveupSuccess set
            // and does nothing.
            if (!isSaveupSuccess) {
                completePreRollAD("bratanor");
                initBratanor2Video();
            }
        }

        @Override
        public void onAdVideoProgress(String adPlacementId) {
            Log.d("ConstraintLayoutStates", "Bratanor ad 15s progress");
            // Same crediting path as onAdVideoComplete; whichever of the two arrives first credits
            // and builds the second ad.
            if (!isSaveupSuccess) {
                completePreRollAD("bratanor");
                initBratanor2Video();
            }
        }

        @Override
        public void onAdStoped(String adPlacementId) {
            Log.d("ConstraintLayoutStates", "Bratanor ad stopped");
            playVideo();
        }

        @Override
        public void onAdError(String adPlacementId, String error) {
            Log.d("ConstraintLayoutStates", "Bratanor ad error: " + adPlacementId);
            // An error still marks Bratanor initialized so the back button is not held disabled.
            // The main video then starts and a failure toast is shown, or the activity finishes if
            // there is no banner model.
            isBratanorInitialized = true; // 에러도 초기화 완료로 처리
            checkAllInitialized();
            mBratanorVideoAdCover.setVisibility(View.GONE);
            if (mBratanorVideoAd != null) {
                mBratanorVideoAd.setVisibility(View.GONE);
            }
            playVideo();
            showToastFail();
        }

        @Override
        public void onAdSkippableStateChange(String adPlayerId) {

        }

        @Override
        public void onAdSkiped(String adPlacementId) {
            Log.d("ConstraintLayoutStates", "Bratanor ad skipped");
            // A skipped first ad returns to the main video without crediting, and the second ad is
            // never built.
            playVideo();
        }
    };

    private void completePreRollAD(String sourceId) {
        // Without a banner model there is no type or vote to send, so nothing is credited and
        // isSaveupSuccess stays false.
        if (mBannerModel == null) {
            return;
        }

        if (isSaveupSuccess) {
            return;
        }

        // The flag is set before the network call, so any later timer or SDK event that reaches
        // this method returns above.
        isSaveupSuccess = true;
        // Cleared here; VrixPreRollTimer sets it back to true right after its own call returns.
        isVrixComplete = false;
        // Cancelling the time check freezes timeCheckCompleteTime at the value used just below.
        if (timeCheckPreRollTimer != null) {
            timeCheckPreRollTimer.cancel();
        }

        // Example: a credit at elapsed second 6 sends the fixed vote "10"; at elapsed second 15 it
        // sends mBannerModel.getVote(). Exactly 10 still counts as the short case.
        if (timeCheckCompleteTime <= timeCheckCompleteTimeLimit) {
            saveUp(sourceId, sourceId, "10", mBannerModel.getType());
        } else {
            saveUp(sourceId, sourceId, mBannerModel.getVote(), mBannerModel.getType());
        }
    }

    /**
     * sourceId is passed as both the source id and the name. A null body, a failure or a network
     * error resumes the main video; only the network error is told by a toast.
     */
    private void saveUp(String sourceId, String sourceName, String vote, String bannerType) {
        new FADNetworkManager().setFanAdData(sourceId, sourceName, vote, bannerType, new Callback<FADDataSetResultModel>() {
            @Override
            public void onResponse(Call<FADDataSetResultModel> call, Response<FADDataSetResultModel> response) {
                FADDataSetResultModel resultModel = response.body();
                if (resultModel == null) {
                    playVideo();
                    return;
                }

                // Only code "200" shows the formatted vote toast and refreshes the user's info
                // through LoginUtil; other codes show nothing but still resume the video below.
                if (resultModel.getCode().equals("200")) {
                    Toast.makeText(SaveUpPreRollPopupActivity.this,
                            String.format(getString(R.string.common_get_text_2), vote),
                            Toast.LENGTH_SHORT).show();
                    LoginUtil.build().setUserInfoModelAPI(LoginUtil.build().getUserId(), null);
                }

                // Bratanor 은 두 번째 광고 종료 후 재생
                if (!sourceId.equals("bratanor")) {
                    playVideo();
                }
            }

            @Override
            public void onFailure(Call<FADDataSetResultModel> call, Throwable t) {
                // Shows the request-failed toast, then resumes the main video.
                Toast.makeText(SaveUpPreRollPopupActivity.this, getString(R.string.talk_request_action_fail_message), Toast.LENGTH_SHORT).show();
                playVideo();
            }
        }, new FADNetworkFailListener() {
            @Override
            public void onFail() {
                playVideo();
            }
        });
    }

    /**
     * The title is the banner subject, or empty when the model or subject is null. This back
     * action finishes directly and does not check isAllInitialized, unlike onBackPressed.
     */
    private void initTopBar() {
        if (mBannerModel == null || mBannerModel.getSubject() == null) {
            mTopCommonActionBar.setActionBarViewModel(new TopCommonActionBarViewModel("", new TopCommonActionBarListener() {
                @Override
                public void doBack() {
                    finish();
                }
            }));
        } else {
            mTopCommonActionBar.setActionBarViewModel(new TopCommonActionBarViewModel(mBannerModel.getSubject(), new TopCommonActionBarListener() {
                @Override
                public void doBack() {
                    finish();
                }
            }));
        }
    }

    private void initYoutubeVideoView() {
        // With no banner model the player is never set up and mYouTubePlayer stays null, so
        // playVideo later hides the player view.
        if (mBannerModel == null) {
            return;
        }

        // Registering the view as a lifecycle observer ties the player to the activity's lifecycle
        // events.
        getLifecycle().addObserver(playerView);

        playerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                mYouTubePlayer = youTubePlayer;

                String videoId = mBannerModel.getMv();
                if (videoId != null) {
                    String cleanVideoId = videoId.trim();
                    Log.d("ConstraintLayoutStates", "YouTube player ready. Video ID: '" + cleanVideoId + "' (length: " + cleanVideoId.length() + ")");

                    // Cueing prepares the video without starting it, so the pre-roll can play
                    // first; playVideo later calls loadVideo with the same trimmed id to start
                    // playback.
                    youTubePlayer.cueVideo(cleanVideoId, 0);

                    try {
                        Log.d("ConstraintLayoutStates", "YouTube player configured successfully");
                    } catch (Exception e) {
                        Log.e("ConstraintLayoutStates", "Error configuring YouTube player: " + e.getMessage());
                    }
                } else {
                    Log.w("ConstraintLayoutStates", "Video ID is null or empty");
                    // 비디오 ID가 없으면 플레이어 숨김
                    playerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError error) {
                // 에러는 무시
            }
        });
    }

    /**
     * Reached from many callbacks and can run more than once; each run repeats the teardown and
     * schedules another loadVideo. The time-check timer is not cancelled here; completePreRollAD
     * and cleanupAllTimers do that.
     */
    private void playVideo() {
        // Calls from other threads are re-posted to the UI thread because everything below touches
        // views.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            runOnUiThread(() -> playVideo());
            return;
        }

        // While the streaming service is on, ads keep running and the main video is not loaded.
        if(streamingSaveUpService.isOn())
            return;

        if (mMezzoPreRollTimer != null) {
            mMezzoPreRollTimer.cancel();
        }
        if (mVrixPreRollTimer != null) {
            mVrixPreRollTimer.cancel();
        }
        if (admixerPreRollTimer != null) {
            admixerPreRollTimer.cancel();
        }
        if (mBratanorVideoAd != null) {
            mBratanorVideoAd.stopAd();
        }
        if (mBratanor2VideoAd != null) {
            mBratanor2VideoAd.stopAd();
        }
        if (vrixPlayer != null) {
            // The Vrix player is stopped and then paused, leaving it in place; onDestroy releases
            // it.
            vrixPlayer.stop();
            vrixPlayer.pause();
        }
        if (admixerRewardInterstitialVideoAd != null) {
            admixerRewardInterstitialVideoAd.stopRewardVideoAd();
        }

        // Hides every ad area so only the main video area remains.
        pnlPlayer.setVisibility(View.GONE);

        mBratanorVideoAdCover.setVisibility(View.GONE);
        if (mBratanorVideoAd != null) {
            mBratanorVideoAd.setVisibility(View.GONE);
        }

        mBratanor2VideoAdCover.setVisibility(View.GONE);
        if (mBratanor2VideoAd != null) {
            mBratanor2VideoAd.setVisibility(View.GONE);
        }

        mAdmixerPrerollArea.setVisibility(View.GONE);

        // Shows the video cover and the line banner view with its placement id.
        mVideoCoverView.setVisibility(View.VISIBLE);
        commonTNKDALineCoverView.setVisibility(View.VISIBLE);
        commonTNKDALineCoverView.setPlacementId("DUCKAD_AD_AOS_BANNER프리롤");

        // onBackPressed sets playerView to null, so after that this returns once the ad teardown
        // above is done.
        if (playerView == null) {
            return;
        }

        String videoId = mBannerModel != null ? mBannerModel.getMv() : null;
        if (videoId != null && mYouTubePlayer != null) {
            String cleanVideoId = videoId.trim();
            Log.d("ConstraintLayoutStates", "Playing video ID: '" + cleanVideoId + "'");
            playerView.setVisibility(View.VISIBLE);

            // 지연 후 비디오 로딩
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (mYouTubePlayer != null) {
                    try {
                        mYouTubePlayer.loadVideo(cleanVideoId, 0);
                    } catch (Exception e) {
                        // 에러는 무시
                    }
                }
            }, 300); // 300ms 지연
        } else {
            // 비디오 ID 또는 플레이어가 없으면 플레이어 숨김
            playerView.setVisibility(View.GONE);
        }
    }

    /**
     * Stops Vrix and hides a visible YouTube view, setting isPlayerHiddenOnStop so onResume brings
     * it back.
     */
    @Override
    protected void onStop() {
        super.onStop();

        Log.d("Constraints", "aaa - onStop");
        if (vrixPlayer != null) {
            vrixPlayer.stop();
            vrixPlayer.pause();
        }

        // YouTube Player 숨김
        if (playerView != null && playerView.getVisibility() == View.VISIBLE) {
            playerView.setVisibility(View.GONE);
            isPlayerHiddenOnStop = true;
        }
    }

    /**
     * Cancels the reward timers, destroys both Bratanor views, releases Vrix, stops Admixer and
     * releases the YouTube view. Each SDK field is set to null so later callbacks' null checks
     * skip it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d("Constraints", "aaa - onDestroy");

        if (mMezzoPreRollTimer != null) {
            mMezzoPreRollTimer.cancel();
        }

        if (mVrixPreRollTimer != null) {
            mVrixPreRollTimer.cancel();
        }

        if (admixerPreRollTimer != null) {
            admixerPreRollTimer.cancel();
        }

        // Bratanor SDK 메모리 정리
        if (mBratanorVideoAd != null) {
            mBratanorVideoAd.stopAd();
            mBratanorVideoAd.onDestroy();
            mBratanorVideoAd = null;
        }
        if (mBratanor2VideoAd != null) {
            mBratanor2VideoAd.stopAd();
            mBratanor2VideoAd.onDestroy();
            mBratanor2VideoAd = null;
        }

        // Vrix 플레이어 정리
        if (vrixPlayer != null) {
            vrixPlayer.release();
            vrixPlayer = null;
        }

        // Admixer 정리
        if (admixerRewardInterstitialVideoAd != null) {
            admixerRewardInterstitialVideoAd.stopRewardVideoAd();
            admixerRewardInterstitialVideoAd = null;
        }

        // 유튜브 플레이어뷰 명시적 정리
        if (playerView != null) {
            playerView.release();
        }

        // WebView 관련 리소스 정리
        clearWebViewMemory();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Without a received Admixer ad, the banner model is dropped on pause. From then on
        // completePreRollAD returns without crediting and playVideo hides the YouTube player.
        if (isAdmixerReceivedAd == false) {
            mBannerModel = null;
        }
        // Reward timers are cancelled rather than paused, so a 15-second timer interrupted by a
        // pause does not credit when the activity comes back.
        if (mMezzoPreRollTimer != null) {
            mMezzoPreRollTimer.cancel();
        }

        if (mVrixPreRollTimer != null) {
            mVrixPreRollTimer.cancel();
        }

        if (admixerPreRollTimer != null) {
            admixerPreRollTimer.cancel();
        }

        // 동영상 일시정지
        if (vrixPlayer != null) {
            vrixPlayer.pause();
        }
        if (mBratanorVideoAd != null) {
            mBratanorVideoAd.onPause();
        }
        if (mBratanor2VideoAd != null) {
            mBratanor2VideoAd.onPause();
        }

        // YouTube Player 일시정지
        if (mYouTubePlayer != null) {
            mYouTubePlayer.pause();
        }

        // Toast 정리
        if (mToast != null) {
            mToast.cancel();
        }

        // 메모리 정리
        System.gc();
    }

    /**
     * Resumes the Bratanor views and Vrix, and re-shows the YouTube view only if onStop was what
     * hid it.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Log.d("Constraints", "aaa - onResume");
        // 동영상 재개
        if (mBratanorVideoAd != null) {
            mBratanorVideoAd.onResume();
        }
        if (mBratanor2VideoAd != null) {
            mBratanor2VideoAd.onResume();
        }
        if (vrixPlayer != null) {
            vrixPlayer.resume();
        }
        if (isPlayerHiddenOnStop && playerView != null) {
            playerView.setVisibility(View.VISIBLE);
            isPlayerHiddenOnStop = false;
        }
    }

    // 모든 SDK 초기화 완료 확인
    private void checkAllInitialized() {
        // Sets isAllInitialized only when all three flags are true; nothing clears it, so once
        // back is enabled it stays enabled.
        if (isBratanorInitialized && isAdmixerInitialized && isVrixInitialized) {
            isAllInitialized = true;
            Log.d("ConstraintLayoutStates", "All SDKs initialized - back button enabled");
            Log.d("ConstraintLayoutStates", "Bratanor: " + isBratanorInitialized + ", Admixer: " + isAdmixerInitialized + ", Vrix: " + isVrixInitialized);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key does nothing until every SDK has reported loaded, failed or been ruled out.
        if (!isAllInitialized) {
            Log.d("ConstraintLayoutStates", "SDK 초기화 중 - 백버튼 비활성화");
            return;
        }

        // Toast 정리
        if (mToast != null) {
            mToast.cancel();
        }

        // 유튜브 플레이어뷰 명시적 정리
        if (playerView != null) {
            // Releasing and nulling the view makes any playVideo that arrives later stop at its
            // playerView null check.
            playerView.release();
            playerView = null;
        }

        // 모든 타이머 정리
        cleanupAllTimers();

        // WebView 관련 리소스 정리
        clearWebViewMemory();

        // After cleanup, the default back handling closes the activity.
        super.onBackPressed();
    }

    // WebView 메모리 최적화
    private void optimizeWebViewMemory() {
        // Gives this process's WebViews their own data-directory suffix from API level 26 on. The
        // platform accepts this only before the first WebView in the process is created, and any
        // exception is logged.
        try {
            // WebView 데이터 디렉터리 분리
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WebView.setDataDirectorySuffix("admixer_webview");
            }
        } catch (Exception e) {
            Log.e("ConstraintLayoutStates", "WebView optimization failed: " + e.getMessage());
        }
    }

    // WebView 메모리 정리
    private void clearWebViewMemory() {
        // Requests garbage collection, then removes all cookies from the app-wide CookieManager
        // without a callback and flushes the change to storage.
        try {
            // 시스템 레벨에서 메모리 정리 요청
            System.gc();
            Runtime.getRuntime().gc();

            // 쿠키 정리
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();

            Log.d("ConstraintLayoutStates", "WebView memory cleared");
        } catch (Exception e) {
            Log.e("ConstraintLayoutStates", "WebView memory clear failed: " + e.getMessage());
        }
    }

    // 모든 타이머 정리
    private void cleanupAllTimers() {
        // Cancels each timer, including the time check, and nulls it so later null checks skip it;
        // any exception is logged rather than blocking the back press.
        try {
            if (mMezzoPreRollTimer != null) {
                mMezzoPreRollTimer.cancel();
                mMezzoPreRollTimer = null;
            }

            if (mVrixPreRollTimer != null) {
                mVrixPreRollTimer.cancel();
                mVrixPreRollTimer = null;
            }

            if (admixerPreRollTimer != null) {
                admixerPreRollTimer.cancel();
                admixerPreRollTimer = null;
            }

            if (timeCheckPreRollTimer != null) {
                timeCheckPreRollTimer.cancel();
                timeCheckPreRollTimer = null;
            }

            Log.d("ConstraintLayoutStates", "All timers cleaned up");
        } catch (Exception e) {
            Log.e("ConstraintLayoutStates", "Error during timer cleanup: " + e.getMessage());
        }
    }

    /**
     * Ticks do nothing; when it finishes without an earlier credit, it credits under "mezzo".
     */
    private class MezzoPreRollTimer extends CountDownTimer {
        public MezzoPreRollTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (!isSaveupSuccess) {
                completePreRollAD("mezzo");
            }
        }
    }

    /**
     * Fires once after its span; ticks do nothing.
     */
    private class VrixPreRollTimer extends CountDownTimer {
        public VrixPreRollTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // completePreRollAD clears isVrixComplete, and then this line sets it to true, so
            // after this timer finishes the flag is true whether or not the credit went through.
            if (!isSaveupSuccess) {
                completePreRollAD("vrix");
                isVrixComplete = true;
            }
        }
    }

    /**
     * Converts remaining time into elapsed whole seconds on each tick and stores them for
     * completePreRollAD; onFinish does nothing, so the value stops at the last tick.
     */
    private class TimeCheckPreRollTimer extends CountDownTimer {
        public TimeCheckPreRollTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The cast applies to millisUntilFinished before the integer division. Example: with
            // 14,300 ms left it computes 14 and then |14 − 20| = 6 elapsed seconds.
            int m = Math.abs(((int) millisUntilFinished / 1000) - (int) (timeCheckEndTime / 1000));
            System.out.println("time check time : " + m);

            timeCheckCompleteTime = m;
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * A 15-second credit under "admixer_preroll" that runs alongside the SDK's COMPLETION event;
     * whichever comes first credits, and the other finds isSaveupSuccess set and returns.
     */
    private class AdmixerPreRollTimer extends CountDownTimer {
        public AdmixerPreRollTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (!isSaveupSuccess) {
                completePreRollAD("admixer_preroll");
            }
        }
    }


}
