/*
 * Plays a chain of preroll video ads ahead of a banner's replay video, sends at most one vote
 * credit to the server, and then switches the screen to the replay. onCreate starts the first
 * Bratanor player and preloads an Admixer reward ad. Bratanor results arrive on this activity's
 * listener methods; a first-player error hands off to Mezzo, a Mezzo failure to Vrix, and a Vrix
 * failure to the preloaded Admixer ad. Each source that starts an ad arms its own CountDownTimer
 * that credits on expiry, plus a shared TimeCheckPreRollTimer whose elapsed seconds choose the
 * vote. Every credit goes through completePreRollAD, gated by isSaveupSuccess and a non-null
 * mBannerModel, and playVideo is the common exit that cancels the ad timers, tears down Bratanor
 * and Mezzo, and shows the replay.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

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
import com.mmc.man.data.AdData;
import com.mmc.man.view.AdManView;
import com.mitetix.admixerssp.ads.AdEvent;
import com.mitetix.admixerssp.ads.AdInfo;
import com.mitetix.admixerssp.ads.AdListener;
import com.mitetix.admixerssp.ads.RewardInterstitialVideoAd;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Popup that plays preroll ads before the banner's replay video and credits the user once through
 * saveUp. Sources are tried in this order: Bratanor, a second Bratanor run, Mezzo, Vrix, then Admixer.
 * Each source is credited either by its completion event or by its own timer.
 */
public class SaveUpMezzoPreRollPopupActivity extends BaseActivity implements BratanorVideoAd.BratanorVideoAdListener {

    /**
     * Intent extra key under which newIntent stores the banner and onCreate reads it back.
     */
    private static final String          SAVE_UP_PRE_ROLL       = "SAVE_UP_PRE_ROLL";
    private static final String          VRIX_URL_TEST          = "https://devads.vrixon.com/vast/vast.vrix?invenid=KHLOC";
    /**
     * The Vrix ad address that initVrixVideo passes to VrixPlayer.
     */
    private static final String          VRIX_URL_REAL          = "https://ads.vrixon.com/vast/vast_mable.vrix?invenid=YOKVB";
    private static final String          VRIX_URL_REAL_A        = "https://ads.vrixon.com/vast/vast_mable.vrix?invenid=OYBNH";
    /**
     * Supplies the replay URL, title, vote and type. onPause sets it to null when no Admixer ad is
     * loaded, and from then on completePreRollAD sends nothing and showToastFail closes the
     * screen.
     */
    private              FADDataBannerModel          mBannerModel;
    private              TopCommonActionBar   mTopCommonActionBar;
    private              VideoView            mVideoView;
    private              CommonTNKDALineCoverView     commonTNKDALineCoverView;
    /**
     * The first and second Bratanor runs use separate player views; each field is nulled once its
     * player is destroyed, so null means that run is over.
     */
    private              BratanorVideoAd         mBratanorVideoAd;
    private              BratanorVideoAd         mBratanorVideoAd2;
    /**
     * Armed when the second Bratanor ad starts; after 6 s it moves the screen to the replay.
     */
    private              RestartBratanorPreRollTimer     mRestartBratanorPreRollTimer;
    private              AdManView            adPlayer;
    private              RelativeLayout       mMezzoPrerollArea;
    private              RelativeLayout       mAdmixerPrerollArea;
    private              FrameLayout          pnlPlayer;
    private              MezzoPreRollTimer    mMezzoPreRollTimer;
    private              VrixPreRollTimer     mVrixPreRollTimer;
    private              LinearLayout         mVideoCoverView;
    private              LinearLayout         mBratanorVideoAdCover;
    private              LinearLayout         mBratanorVideoAdCover2;
    /**
     * Elapsed-time counter shared by all sources; restarted whenever a source starts an ad and
     * cancelled by completePreRollAD.
     */
    private              TimeCheckPreRollTimer        timeCheckPreRollTimer;
    private              AdmixerPreRollTimer  admixerPreRollTimer;
    /**
     * While this service reports it is on, playVideo returns at once.
     */
    private              StreamingSaveUpService       streamingSaveUpService = StreamingSaveUpService.build();
    private              RewardInterstitialVideoAd    admixerRewardInterstitialVideoAd;
    private              VrixPlayer           vrixPlayer;
    private              Toast                mToast;
    /**
     * True once reStartBratanorVideo has run; the shared Bratanor listener methods use it to
     * address the second player instead of the first.
     */
    private              boolean              isRestart              = false;
    /**
     * Set by the first credit and also by a Mezzo skip; once true, completePreRollAD and every
     * credit timer send nothing.
     */
    private              boolean              isSaveupSuccess        = false;
    /**
     * Set only after VrixPreRollTimer finishes; the Vrix completion callbacks check it together
     * with isSaveupSuccess.
     */
    private              boolean              isVrixComplete         = false;
    /**
     * True while Admixer holds a loaded ad, cleared on a failed load or after the ad closes;
     * onPause keeps mBannerModel only while it is true.
     */
    private              boolean              isAdmixerReceivedAd    = false;
    /**
     * Elapsed seconds last written by TimeCheckPreRollTimer. It is never reset, so a new timer's
     * first tick overwrites it and a credit before any tick reads 0.
     */
    private              int                  timeCheckCompleteTime      = 0;
    /**
     * A credit at or under this many elapsed seconds sends a vote of "10"; a later credit sends
     * the banner's own vote.
     */
    private              int                  timeCheckCompleteTimeLimit = 10;
    /**
     * Length of the TimeCheckPreRollTimer countdown in ms; its onTick also subtracts the tick's
     * remaining seconds from this value's 20 s.
     */
    private              long                 timeCheckEndTime           = 20000;
    private              long                 timeCheckPerTime           = 1000;
    /**
     * Size of the Mezzo area, measured after layout in initMezzoVideo and handed to the Mezzo ad
     * data; both stay 0 until that measurement.
     */
    private              int                  mezzoPrerollAreaWidth  = 0;
    private              int                  mezzoPrerollAreaHeight = 0;

    /**
     * onCreate reads the banner back with getSerializableExtra under the same key; without it the
     * popup shows no replay and never credits.
     */
    public static Intent newIntent(Context context, FADDataBannerModel bannerModel) {
        Intent intent = new Intent(context, SaveUpMezzoPreRollPopupActivity.class);
        intent.putExtra(SAVE_UP_PRE_ROLL, bannerModel);
        return intent;
    }

    /**
     * Every credit goes through here: the first call with a banner sets isSaveupSuccess and sends,
     * and any later call sends nothing. Example: a credit when TimeCheckPreRollTimer last wrote 6
     * sends "10" (6 ≤ 10); one at 12 sends getVote().
     */
    private void completePreRollAD(String adType) {
        // Without a banner nothing is sent and isSaveupSuccess stays false, so later credit
        // attempts are skipped the same way.
        if (mBannerModel != null && !isSaveupSuccess) {
            isSaveupSuccess = true;
            // VrixPreRollTimer sets this back to true right after this call returns.
            isVrixComplete = false;
            // Stops the elapsed count so timeCheckCompleteTime keeps the value it had when the
            // credit happened.
            if (timeCheckPreRollTimer != null) {
                timeCheckPreRollTimer.cancel();
            }
            if (timeCheckCompleteTime <= timeCheckCompleteTimeLimit) {
                // The source tag is sent as both key and source.
                saveUp(adType, adType, "10", mBannerModel.getType());

            } else {
                saveUp(adType, adType, mBannerModel.getVote(), mBannerModel.getType());
            }
        }
    }

    /**
     * Sends the credit with the chosen vote. On code "200" it shows a toast with the vote and
     * refreshes the user info. A network failure is told by a toast; a null body or any other code
     * is ignored. Since isSaveupSuccess is already set the credit is not retried.
     */
    private void saveUp(String key, String source, final String vote, String type) {
        new FADNetworkManager().setFanAdData(key, source, vote, type, new Callback<FADDataSetResultModel>() {
            @Override
            public void onResponse(Call<FADDataSetResultModel> call, Response<FADDataSetResultModel> response) {
                FADDataSetResultModel fadDataSetResultModel = response.body();
                if (fadDataSetResultModel == null)
                    return;

                if (fadDataSetResultModel.getCode().equals("200")) {
                    // The vote string, "10" or the banner's vote, is filled into the format text
                    // shown to the user.
                    Toast.makeText(SaveUpMezzoPreRollPopupActivity.this, String.format(SaveUpMezzoPreRollPopupActivity.this.getString(R.string.common_get_text_2), vote), Toast.LENGTH_SHORT).show();
                    // 서버 데이터 갱신을 위한 API 호출
                    LoginUtil.build().setUserInfoModelAPI(LoginUtil.build().getUserId(), null);
                }
            }

            @Override
            public void onFailure(Call<FADDataSetResultModel> call, Throwable t) {
                Toast.makeText(SaveUpMezzoPreRollPopupActivity.this, getString(R.string.talk_request_action_fail_message), Toast.LENGTH_SHORT).show();
            }
        }, new FADNetworkFailListener() {
            @Override
            public void onFail() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_up_mezzo_pre_roll_popup);

        // The light status bar flag draws dark icons, which stay readable on the white status bar
        // color set next.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getApplication().getColor(R.color.colorWhite));

        // May be null if the intent lacks the extra; initTopBar, initVideoView, stopVideo and
        // completePreRollAD each check for that.
        mBannerModel = (FADDataBannerModel) getIntent().getSerializableExtra(SAVE_UP_PRE_ROLL);

        mTopCommonActionBar = findViewById(R.id.save_up_preroll_top_action_bar);
        mMezzoPrerollArea = findViewById(R.id.save_up_preroll_movieArea);
        mVideoView = findViewById(R.id.save_up_preroll_video_view);
        mVideoCoverView = findViewById(R.id.save_up_preroll_video_view_cover);
        commonTNKDALineCoverView = findViewById(R.id.save_up_preroll_tnk_da_line);
        mBratanorVideoAdCover = findViewById(R.id.bratanor_player_cover);
        mBratanorVideoAd = findViewById(R.id.bratanor_player);
        mBratanorVideoAdCover2 = findViewById(R.id.bratanor_player_cover_2);
        mBratanorVideoAd2 = findViewById(R.id.bratanor_player_2);
        mAdmixerPrerollArea = findViewById(R.id.admixer_container_video);
        pnlPlayer = findViewById(R.id.vrix_player);

        // Runs after all views are found. initBratanorVideo starts the chain, and initAdmixerVideo
        // starts loading the last fallback right away so an ad can already be loaded when Vrix
        // fails.
        initTopBar();
        initVideoView();
        initBratanorVideo();
        initAdmixerVideo();
    }

    /**
     * Reached when no Admixer ad is loaded. Without a banner, never passed or dropped in onPause,
     * the screen closes; otherwise the tip toast shows and the replay starts.
     */
    private void showToastFail() {
        if (mBannerModel == null) {
            finish();
        } else {
            mToast = Toast.makeText(this, getString(R.string.save_up_tip5), Toast.LENGTH_SHORT);
            mToast.show();
            playVideo();
        }
    }

    /**
     * Only loads the Admixer ad; playAdmixerVideo shows it later. Its listener events arm the
     * credit timer, credit on completion and move to the replay on skip or close.
     */
    private void initAdmixerVideo() {
        Map<String, String> customParam = new HashMap<>();
        // The custom params take the user id and the nickname from LoginUtil, so getUser() must
        // return a user here or this throws.
        customParam.put("use_id", LoginUtil.build().getUserId());
        customParam.put("name", LoginUtil.build().getUser().getNickname());
        customParam.put("phone", "010-1111-1111");

        // get AdInfo
        AdInfo adInfo = new AdInfo.Builder(FADApplication.ADUNIT_ID_PREROLL).interstitialTimeout(0)
                .maxRetryCountInSlot(-1).isRetry(false)
                .setCustomParams(customParam)
                .build();

        admixerRewardInterstitialVideoAd = new RewardInterstitialVideoAd(this);
        admixerRewardInterstitialVideoAd.setAdInfo(adInfo);

        // Setting AdListener for ad events
        admixerRewardInterstitialVideoAd.setListener(new AdListener() {

            @Override
            public void onReceivedAd(String s, Object o) {
                System.out.println("Admixer onReceivedAd");
                // onPause reads this flag to decide whether the banner is kept.
                isAdmixerReceivedAd = true;
            }

            @Override
            public void onFailedToReceiveAd(Object o, String s, int i, String s1) {
                System.out.println("Admixer onFailedToReceiveAd");
                isAdmixerReceivedAd = false;
            }

            @Override
            public void onEventAd(Object o, AdEvent adEvent) {
                // Display arms the 15 s Admixer credit timer and restarts the elapsed count,
                // cancelling any earlier one first.
                if (adEvent == AdEvent.DISPLAYED) {
                    admixerPreRollTimer = new AdmixerPreRollTimer(15000, 1000);
                    admixerPreRollTimer.start();

                    if (timeCheckPreRollTimer != null) {
                        timeCheckPreRollTimer.cancel();
                    }
                    timeCheckPreRollTimer = new TimeCheckPreRollTimer(timeCheckEndTime, timeCheckPerTime);
                    timeCheckPreRollTimer.start();
                }

                // A skip goes to the replay with no credit; playVideo also cancels the Admixer
                // timer.
                if (adEvent == AdEvent.SKIPPED) {
                    playVideo();
                }

                // Completion credits at once; if AdmixerPreRollTimer already credited,
                // completePreRollAD ignores this call.
                if (adEvent == AdEvent.COMPLETION) {
                    Log.d("ConstraintLayoutStates", "ADMixer completion");
                    completePreRollAD("admixer_preroll");
                }

                // Closing moves to the replay and clears the flag, so a later onPause drops the
                // banner.
                if (adEvent == AdEvent.CLOSE) {
                    playVideo();
                    isAdmixerReceivedAd = false;
                }
            }
        });
        // The load result arrives through the listener above and through hasInterstitial, which
        // playAdmixerVideo checks.
        admixerRewardInterstitialVideoAd.loadRewardVideoAd();
    }

    /**
     * Last step of the chain, reached from a Vrix init failure or playback error. Without a loaded
     * ad, playVideo runs and then showToastFail either closes the screen or shows the tip and
     * calls playVideo again, which repeats the teardown on already-nulled players.
     */
    private void playAdmixerVideo() {
        if (admixerRewardInterstitialVideoAd.hasInterstitial) {
            admixerRewardInterstitialVideoAd.showRewardVideoAd();
        } else {
            playVideo();
            showToastFail();
        }
    }

    /**
     * Releases any earlier VrixPlayer so only one player uses pnlPlayer. A successful init plays
     * the preroll, and a failed init falls back to Admixer.
     */
    private void initVrixVideo() {
        if (vrixPlayer != null) {
            vrixPlayer.release();
            vrixPlayer = null;
        }

        vrixPlayer = new VrixPlayer(this, pnlPlayer, VRIX_URL_REAL);

        vrixPlayer.init(new VrixInitCallback() {
            @Override
            public void onInitialized() {
                setVrixPlay();
            }

            @Override
            public void onFailed() {
                playAdmixerVideo();
            }
        });
    }

    private void setVrixPlay() {
        // The panel is shown before the null check; playVideo hides it again.
        pnlPlayer.setVisibility(View.VISIBLE);
        if (vrixPlayer == null) {
            return;
        }
        vrixPlayer.playPreroll(new VrixAdCallback() {
            @Override
            public void onAdBreakStarted() {

            }

            @Override
            public void onAdStarted(VrixAdItem vrixAdItem) {
                // An ad start arms the 15 s Vrix credit timer and restarts the elapsed count.
                mVrixPreRollTimer = new VrixPreRollTimer(15000, 1000);
                mVrixPreRollTimer.start();

                if (timeCheckPreRollTimer != null) {
                    timeCheckPreRollTimer.cancel();
                }
                timeCheckPreRollTimer = new TimeCheckPreRollTimer(timeCheckEndTime, timeCheckPerTime);
                timeCheckPreRollTimer.start();
            }

            @Override
            public void onAdSkipped(VrixAdItem vrixAdItem) {

            }

            @Override
            public void onAdCompleted(VrixAdItem vrixAdItem) {
                // Credits only when nothing is credited yet and VrixPreRollTimer has already
                // finished; the replay follows in every case.
                if (!isSaveupSuccess && isVrixComplete) {
                    completePreRollAD("vrix");
                }
                playVideo();
            }

            @Override
            public void onAdBreakCompleted() {
                // Same check as onAdCompleted. If both callbacks arrive, the second playVideo call
                // finds the players already nulled.
                if (!isSaveupSuccess && isVrixComplete) {
                    completePreRollAD("vrix");
                }
                playVideo();
            }

            @Override
            public void onAdClicked(VrixAdItem vrixAdItem) {

            }

            @Override
            public void onError() {
                // A playback error also falls back to Admixer.
                playAdmixerVideo();
            }

            @Override
            public void onExtensionIconClick(ExtensionIconAction extensionIconAction) {

            }
        });
    }

    /**
     * First step of the preroll chain, started from onCreate. Results come back through this
     * activity's BratanorVideoAd listener methods. An error on this first player moves on to Mezzo,
     * then Vrix, then Admixer.
     */
    private void initBratanorVideo() {
        // The parameters are built as JSON and passed to the SDK as a string; the slot id and
        // timeout values are handed over unchanged.
        mBratanorVideoAd.setVolume(100);
        JSONObject bratanorAdParam = new JSONObject();
        try {
            bratanorAdParam.put("adslotid", "5OCWMSOTE8U6");
            bratanorAdParam.put("videotimeout", 10000);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String bratanorAdParamString = bratanorAdParam.toString();
        // This activity is the listener, so onAdLoaded starts playback once the ad is ready.
        mBratanorVideoAd.initAd(bratanorAdParamString, this);
    }

    /**
     * Same parameters as the first run but on the second player view; the shared listener methods
     * tell the runs apart by isRestart.
     */
    private void initSecondBratanorVideo() {
        mBratanorVideoAd2.setVolume(100);
        JSONObject bratanorAdParam = new JSONObject();
        try {
            bratanorAdParam.put("adslotid", "5OCWMSOTE8U6");
            bratanorAdParam.put("videotimeout", 10000);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String bratanorAdParamString = bratanorAdParam.toString();
        mBratanorVideoAd2.initAd(bratanorAdParamString, this);
    }

    /**
     * Switches to the second Bratanor player. From now on isRestart routes onAdLoaded,
     * onAdVideoStarted and onAdError to mBratanorVideoAd2, and there is no third player.
     */
    private void reStartBratanorVideo() {
        // Set before the second player is created so its onAdLoaded and later callbacks are routed
        // to mBratanorVideoAd2.
        isRestart = true;
        if (mBratanorVideoAd != null) {
            // The first player is stopped and dropped; later null checks treat it as finished.
            mBratanorVideoAd.stopAd();
            mBratanorVideoAd.onDestroy();
            mBratanorVideoAd = null;
        }
        initSecondBratanorVideo();
        mBratanorVideoAdCover2.setVisibility(View.VISIBLE);
    }

    /**
     * Waits for a global layout so the area has its real size. The listener removes itself, so
     * each call loads Mezzo once.
     */
    private void initMezzoVideo(final String mediaNo, final String adNo, final String key) {
        mMezzoPrerollArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            public void onGlobalLayout() {
                mezzoPrerollAreaWidth = mMezzoPrerollArea.getWidth();
                mezzoPrerollAreaHeight = mMezzoPrerollArea.getHeight();
                mMezzoPrerollArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                loadMezzoVideo(mediaNo, adNo, key);
            }
        });
    }

    /**
     * Builds the Mezzo request from the measured size and the three ids; Integer.parseInt throws
     * NumberFormatException if an id is not numeric.
     */
    private void loadMezzoVideo(final String mediaNo, final String adNo, final String key) {
        // Clears any earlier Mezzo view before a new one is attached.
        mMezzoPrerollArea.removeAllViews();

        AdData data = new AdData();
        data.major("movie", "4", Integer.parseInt(mediaNo), Integer.parseInt(adNo), Integer.parseInt(key), "http://www.storeurl.com", "packagename", "appname", mezzoPrerollAreaWidth, mezzoPrerollAreaHeight);
        data.setUserAgeLevel(1);
        data.minor("0", "40", "mezzo", "contact@mail.example");
        data.movie("1", "0", "1", "1", "1", "1", "1");
        data.setIsCloseShow("0");  //닫기버튼 표시 여부
        data.isPermission("1", "1");

        // A new AdManView replaces any earlier one, and its callbacks drive the rest of the Mezzo
        // step.
        adPlayer = new AdManView(this);
        adPlayer.setData(data, new com.mmc.man.AdListener() {
            @Override
            public void onAdSuccessCode(Object who, String code, String message, final String status, final String detail) {
                // Views may only be changed on the UI thread, so the ad view is attached there,
                // and only for status "200".
                runOnUiThread(new Runnable() {
                    public void run() {
                        if ("200".equals(status)) {
                            adPlayer.addBannerView(mMezzoPrerollArea);
                        }
                    }
                });
            }

            @Override
            public void onAdFailCode(Object who, String code, String message, String type, String status) {
                // Failure and error both tear down Mezzo and move on to Vrix, but only while
                // adPlayer is still set; once playVideo, onBackPressed or onDestroy has cleared
                // it, nothing follows.
                if (adPlayer != null) {
                    adPlayer.onDestroy();
                    initVrixVideo();
                }
            }

            @Override
            public void onAdErrorCode(Object who, String code, String message, String type, String status) {
                if (adPlayer != null) {
                    adPlayer.onDestroy();
                    initVrixVideo();
                }
            }

            @Override
            public void onAdEvent(Object who, String type, String eventTType, String url, String status) {
                //광고 끝
                if ("ended".equals(eventTType)) {
                    // The end of the ad stops the Mezzo timer, drops the player and its views,
                    // credits if not done yet, and goes to the replay.
                    if (mMezzoPreRollTimer != null) {
                        mMezzoPreRollTimer.cancel();
                    }
                    if (adPlayer != null) {
                        adPlayer.onDestroy();
                    }
                    mMezzoPrerollArea.removeAllViews();
                    mMezzoPrerollArea.setVisibility(View.GONE);
                    completePreRollAD("mezzo");
                    playVideo();
                }

                //엔드카드 광고 시작
                if ("endcard_start".equals(eventTType)) {
                    Log.d("ConstraintLayoutStates", "ENDCARD_START");
                }

                // 엔드카드 광고 종료
                if ("endcard_close".equals(eventTType)) {
                    Log.d("ConstraintLayoutStates", "ENDCARD_CLOSE");
                }

                //광고 링크 클릭
                if ("click".equals(eventTType)) {
                    // A click or close removes the Mezzo ad without any credit and without
                    // starting the replay.
                    if (adPlayer != null) {
                        adPlayer.onDestroy();
                    }
                    mMezzoPrerollArea.removeAllViews();
                }

                //광고 닫기 클릭
                else if ("close".equals(eventTType)) {
                    if (adPlayer != null) {
                        adPlayer.onDestroy();
                    }
                    mMezzoPrerollArea.removeAllViews();
                }

                // 프리롤 광고 스킵
                else if ("skip".equals(eventTType)) {
                    // A skip cancels the credit timer and sets isSaveupSuccess without sending
                    // anything, so no later event or timer credits this session.
                    if (mMezzoPreRollTimer != null) {
                        mMezzoPreRollTimer.cancel();
                    }
                    isSaveupSuccess = true;
                }

                // 프리롤 광고 노출 성공
                else if ("imp".equals(eventTType)) {

                }

                //광고 시작
                else if ("start".equals(eventTType)) {
                    // An ad start arms a 16 s Mezzo credit timer and restarts the elapsed count.
                    mMezzoPreRollTimer = new MezzoPreRollTimer(16000, 1000);
                    mMezzoPreRollTimer.start();

                    if (timeCheckPreRollTimer != null) {
                        timeCheckPreRollTimer.cancel();
                    }
                    timeCheckPreRollTimer = new TimeCheckPreRollTimer(timeCheckEndTime, timeCheckPerTime);
                    timeCheckPreRollTimer.start();
                }

                //25% 광고 영상 재생
                else if ("firstQ".equals(eventTType)) {

                }

                //50% 광고 영상 재생
                else if ("midQ".equals(eventTType)) {

                }

                //75% 광고 영상 재생
                else if ("thirdQ".equals(eventTType)) {

                }

                //100%(영상 광고 종료)
                else if ("complete".equals(eventTType)) {

                }
            }

            @Override
            public void onPermissionSetting(Object who, String status) {

            }

        });
        // new Handler() binds to the calling thread's looper, which here is the main thread.
        adPlayer.request(new Handler());
    }

    /**
     * 상단 툴바를 세팅한다.
     */
    private void initTopBar() {
        // A missing banner or subject gives an empty title; in both branches back closes the
        // screen.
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

    /**
     * 다시보기 영상 정보를 세팅한다.
     */
    private void initVideoView() {
        // Without a banner there is no replay URL, so the VideoView is left unconfigured.
        if (mBannerModel == null) return;

        MediaController mediaController = new MediaController(this);
        mVideoView.setMediaController(mediaController);
        mVideoView.requestFocus();
        // The banner's click URL is used as the replay video's address.
        mVideoView.setVideoURI(Uri.parse(mBannerModel.getClickurl()));

        // Does nothing; playVideo later replaces it with a listener that starts playback.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer arg0) {
            }
        });

        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                // Returning true marks the error as handled, so VideoView shows no error dialog
                // and does not call its completion listener.
                return true;
            }
        });
    }

    /**
     * Common exit of every ad path. It can run more than once, since each player is null-checked
     * and nulled after release.
     */
    private void playVideo() {
        // While the streaming service is on, nothing is torn down and the replay does not start.
        if (streamingSaveUpService.isOn())
            return;

        // The per-source credit timers are cancelled so none of them credits once the replay
        // begins; TimeCheckPreRollTimer is not cancelled here.
        if (mRestartBratanorPreRollTimer != null)
            mRestartBratanorPreRollTimer.cancel();

        if (mMezzoPreRollTimer != null)
            mMezzoPreRollTimer.cancel();

        if (mVrixPreRollTimer != null)
            mVrixPreRollTimer.cancel();

        if (admixerPreRollTimer != null)
            admixerPreRollTimer.cancel();

        // Bratanor and Mezzo players are destroyed here; the Vrix and Admixer objects stay until
        // onStop or onDestroy.
        if (mBratanorVideoAd != null) {
            mBratanorVideoAd.stopAd();
            mBratanorVideoAd.onDestroy();
            mBratanorVideoAd = null;
        }

        if (mBratanorVideoAd2 != null) {
            mBratanorVideoAd2.stopAd();
            mBratanorVideoAd2.onDestroy();
            mBratanorVideoAd2 = null;
        }

        if (adPlayer != null) {
            adPlayer.onDestroy();
            adPlayer = null;
        }

        // All ad areas are hidden and the replay view with its cover and banner strip is shown.
        pnlPlayer.setVisibility(View.GONE);
        mBratanorVideoAdCover.setVisibility(View.GONE);
        mBratanorVideoAdCover2.setVisibility(View.GONE);
        mMezzoPrerollArea.removeAllViews();
        mMezzoPrerollArea.setVisibility(View.GONE);
        mAdmixerPrerollArea.setVisibility(View.GONE);
        mVideoCoverView.setVisibility(View.VISIBLE);
        mVideoView.setVisibility(View.VISIBLE);
        commonTNKDALineCoverView.setVisibility(View.VISIBLE);

        // Gives the banner strip below the replay its placement id.
        commonTNKDALineCoverView.setPlacementId("DUCKAD_AD_AOS_BANNER프리롤");
        // Playback starts from the beginning once the VideoView is prepared; this replaces the
        // empty listener set in initVideoView.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() { // 준비시 재생
            @Override
            public void onPrepared(MediaPlayer arg0) {
                mVideoView.seekTo(0);
                mVideoView.start();
            }
        });
    }

    private void stopVideo() {
        // Pauses only when a banner exists; onBackPressed pauses the view again without that
        // check.
        if (mBannerModel == null) return;

        mVideoView.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("Constraints", "aaa - onStop");
        // Vrix playback is stopped when the screen is no longer visible; onDestroy releases the
        // player.
        if (vrixPlayer != null) {
            vrixPlayer.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("Constraints", "aaa - onDestroy");

        // Each per-source timer is cancelled so none fires after the activity is gone.
        if (mRestartBratanorPreRollTimer != null) {
            mRestartBratanorPreRollTimer.cancel();
        }

        if (mMezzoPreRollTimer != null) {
            mMezzoPreRollTimer.cancel();
        }

        if (mVrixPreRollTimer != null) {
            mVrixPreRollTimer.cancel();
        }

        if (admixerPreRollTimer != null) {
            admixerPreRollTimer.cancel();
        }

        // Every ad object still set is released and its field nulled, so later listener calls skip
        // it.
        if (adPlayer != null) {
            adPlayer.onDestroy();
            mMezzoPrerollArea.removeAllViews();
            adPlayer = null;
        }

        if (mBratanorVideoAd != null) {
            mBratanorVideoAd.onDestroy();
            mBratanorVideoAd = null;
        }

        if (mBratanorVideoAd2 != null) {
            mBratanorVideoAd2.onDestroy();
            mBratanorVideoAd2 = null;
        }

        if (vrixPlayer != null) {
            vrixPlayer.release();
            vrixPlayer = null;
        }

        if (admixerRewardInterstitialVideoAd != null) {
            admixerRewardInterstitialVideoAd.stopRewardVideoAd();
            admixerRewardInterstitialVideoAd = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With no Admixer ad loaded, a pause drops the banner: any later credit is skipped,
        // showToastFail closes the screen and stopVideo does nothing. While an Admixer ad is
        // loaded the banner is kept, so that ad's completion can still credit.
        if (!isAdmixerReceivedAd) {
            mBannerModel = null;
        }
        // The per-source timers are cancelled, not paused, and onResume does not restart them, so
        // after a pause a source can credit only through its own completion event.
        if (mRestartBratanorPreRollTimer != null) {
            mRestartBratanorPreRollTimer.cancel();
        }

        if (mMezzoPreRollTimer != null) {
            mMezzoPreRollTimer.cancel();
        }

        if (mVrixPreRollTimer != null) {
            mVrixPreRollTimer.cancel();
        }

        if (admixerPreRollTimer != null) {
            admixerPreRollTimer.cancel();
        }

        if (adPlayer != null) {
            adPlayer.onPause();
        }

        if (mBratanorVideoAd != null) {
            mBratanorVideoAd.onPause();
        }

        if (mBratanorVideoAd2 != null) {
            mBratanorVideoAd2.onPause();
        }

        if (vrixPlayer != null) {
            vrixPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.d("Constraints", "aaa - onResume");
        // Resumes each player that is still held.
        if (adPlayer != null) {
            adPlayer.onResume();
        }

        if (mBratanorVideoAd != null) {
            mBratanorVideoAd.onResume();
        }

        if (mBratanorVideoAd2 != null) {
            mBratanorVideoAd2.onResume();
        }

        if (vrixPlayer != null) {
            vrixPlayer.resume();
        }
    }

    @Override
    public void onBackPressed() {
        // The replay and the Bratanor and Mezzo players are stopped before leaving; the timers,
        // Vrix and Admixer are handled by onPause, onStop and onDestroy.
        stopVideo();

        if (mToast != null) {
            mToast.cancel();
        }

        if (mBratanorVideoAd != null) {
            mBratanorVideoAd.stopAd();
            mBratanorVideoAd.onDestroy();
            mBratanorVideoAd = null;
        }

        if (mBratanorVideoAd2 != null) {
            mBratanorVideoAd2.stopAd();
            mBratanorVideoAd2.onDestroy();
            mBratanorVideoAd2 = null;
        }
        if (adPlayer != null) {
            adPlayer.onDestroy();
            mMezzoPrerollArea.removeAllViews();
            adPlayer = null;
        }

        mVideoView.pause();
        super.onBackPressed();
    }

    @Override
    public void onAdLoaded(String s) {
        // Starts whichever Bratanor player is current, as chosen by isRestart.
        if (isRestart) {
            if (mBratanorVideoAd2 != null) {
                mBratanorVideoAd2.startAd();
            }
        } else {
            if (mBratanorVideoAd != null) {
                mBratanorVideoAd.startAd();
            }
        }
    }

    @Override
    public void onAdVideoStarted(String s) {
        if (isRestart) {
            // The second Bratanor ad gets 6 s before RestartBratanorPreRollTimer switches to the replay.
            // It does not start a new elapsed-time count.
            mRestartBratanorPreRollTimer = new RestartBratanorPreRollTimer(6000, 1000);
            mRestartBratanorPreRollTimer.start();

        } else {
            // Only the first Bratanor ad starts the elapsed-time count that decides the vote.
            timeCheckPreRollTimer = new TimeCheckPreRollTimer(timeCheckEndTime, timeCheckPerTime);
            timeCheckPreRollTimer.start();
        }
    }

    @Override
    public void onAdVideoFirstQuartile(String s) {
        Log.d("ConstraintLayoutStates", "BRATANOR FIRST QUART");
    }

    @Override
    public void onAdVideoMidpoint(String s) {
        Log.d("ConstraintLayoutStates", "BRATANOR SECOND QUART");
    }

    @Override
    public void onAdVideoThirdQuartile(String s) {
        Log.d("ConstraintLayoutStates", "BRATANOR THIRD QUART");
    }

    /**
     * A completion before any credit credits Bratanor. A completion after the credit moves from the
     * first player to the second, or from the second to the replay.
     */
    @Override
    public void onAdVideoComplete(String s) {
        Log.d("ConstraintLayoutStates", "BRATANOR FORTH QUART");
        if (!isSaveupSuccess) {
            completePreRollAD("bratanor");
        } else {
            if (!isRestart) {
                reStartBratanorVideo();
            } else {
                playVideo();
            }
        }
    }

    /**
     * A progress event is enough to credit Bratanor, and completePreRollAD ignores repeats. The first
     * player also hands over to the second here.
     */
    @Override
    public void onAdVideoProgress(String s) {
        Log.d("ConstraintLayoutStates", "BRATANOR onAdVideoProgress");
        completePreRollAD("bratanor");
        if (!isRestart) {
            // reStartBratanorVideo sets isRestart, so later progress events from the second player
            // only attempt a credit, which completePreRollAD then ignores.
            reStartBratanorVideo();
        }
    }

    @Override
    public void onAdClickThru(String s, String s1) {
        Log.d("ConstraintLayoutStates", "BRATANOR onAdClickThru");
    }

    @Override
    public void onAdSkiped(String s) {
        // A skip goes straight to the replay, with no credit and no fallback.
        playVideo();
    }

    @Override
    public void onAdStoped(String s) {
        // A stop is handled like a skip.
        playVideo();
    }

    /**
     * A failure of the second player hides and stops it and goes to the replay. A failure of the first goes on to
     * Mezzo while nothing has been credited, and otherwise goes straight to the replay.
     */
    @Override
    public void onAdError(String errCode, String msg) {
        if (isRestart) {
            mBratanorVideoAdCover2.setVisibility(View.GONE);
            if (mBratanorVideoAd2 != null) {
                mBratanorVideoAd2.stopAd();
                mBratanorVideoAd2.onDestroy();
                mBratanorVideoAd2 = null;
            }
            playVideo();
        } else {
            mBratanorVideoAdCover.setVisibility(View.GONE);
            if (mBratanorVideoAd != null) {
                mBratanorVideoAd.stopAd();
                mBratanorVideoAd.onDestroy();
                mBratanorVideoAd = null;
            }

            // 메조 재생
            if (!isSaveupSuccess) {
                // The three Mezzo ids are passed as strings and parsed in loadMezzoVideo.
                initMezzoVideo("1240", "31951", "804207");
            } else {
                playVideo();
            }
        }
    }

    @Override
    public void onAdSkippableStateChange(String s) {

    }

    // 광고 재생 경과 시간(초)을 기록
    private class TimeCheckPreRollTimer extends CountDownTimer {
        public TimeCheckPreRollTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The cast applies to millisUntilFinished before the division. Example: 14,800 ms left
            // gives 14, and calTime = |14 - 20| = 6 elapsed seconds.
            int time = (int) millisUntilFinished / 1000;
            int calTime = Math.abs(time - (int) (timeCheckEndTime / 1000));
            System.out.println("time check time : " + calTime);
            // Overwritten on every tick; completePreRollAD reads the latest value.
            timeCheckCompleteTime = calTime;
        }

        @Override
        public void onFinish() {

        }
    }

    // 다윈 재시작 후 일정 시간 뒤 본 영상 재생
    private class RestartBratanorPreRollTimer extends CountDownTimer {
        public RestartBratanorPreRollTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Ends the second Bratanor run 6 s after it started; playVideo also destroys the
            // second player.
            cancel();
            playVideo();
        }
    }

    // 메조 광고 시청 완료 타이머
    private class MezzoPreRollTimer extends CountDownTimer {
        public MezzoPreRollTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Credits Mezzo 16 s after its start even if the ended event never comes; the replay
            // still waits for a Mezzo event such as ended.
            if (!isSaveupSuccess) {
                completePreRollAD("mezzo");
            }
        }
    }

    // admixer
    private class AdmixerPreRollTimer extends CountDownTimer {
        public AdmixerPreRollTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Credits Admixer 15 s after display; the screen stays on the ad until Admixer reports
            // skip or close.
            if (!isSaveupSuccess) {
                completePreRollAD("admixer_preroll");
            }
        }
    }

    // 브릭스
    private class VrixPreRollTimer extends CountDownTimer {
        public VrixPreRollTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Credits Vrix 15 s after its ad started, then sets isVrixComplete, which
            // completePreRollAD cleared during the call.
            if (!isSaveupSuccess) {
                completePreRollAD("vrix");
                isVrixComplete = true;
            }
        }
    }
}
