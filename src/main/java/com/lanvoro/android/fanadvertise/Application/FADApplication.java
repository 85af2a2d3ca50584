/*
 * Sets up the app process once: billing, advertising ID, the Kakao SDK, several ad SDKs, and
 * tracking of the foreground activity. A saved login is restored 1.5 seconds later on the main
 * thread. Before onCreate runs, attachBaseContext builds the base context with the language saved
 * in preferences, or with the system language if none is saved. Two static fields hold shared
 * state: context, set in onCreate, and currentActivity, which the lifecycle callbacks keep up to
 * date.
 */
package com.lanvoro.android.fanadvertise.Application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zenvitec.buzzbenefit.BuzzBenefitConfig;
import com.zenvitec.sdk.ZenvitecSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.Gson;
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginGoogleUserModel;
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginTwitterUserModel;
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginType;
import com.lanvoro.android.fanadvertise.Common.Util.FADInAppPurchaseUtil;
import com.lanvoro.android.fanadvertise.Common.Util.FADSharedPreferenceUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.Util.StaticValueUtil;
import com.lanvoro.android.fanadvertise.R;
import com.kakao.sdk.auth.AuthApiClient;
import com.kakao.sdk.common.KakaoSdk;
import com.kakao.sdk.user.UserApiClient;
import com.mitetix.admixerssp.common.AdMixer;
import com.mitetix.admixerssp.common.AdMixerLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class FADApplication extends Application {

    /**
     * Assigned at the start of onCreate. It is still null during attachBaseContext, which runs
     * earlier.
     */
    public static FADApplication context;
    /**
     * Set when an activity resumes and cleared when that same activity pauses, so it holds the
     * foreground activity or null.
     */
    private static Activity currentActivity = null;

    /**
     * Can return null, for example between one activity pausing and the next resuming, or while no
     * activity is in front.
     */
    public static Activity getCurrentActivity(){
        return currentActivity;
    }

    public static String ADUNIT_ID_BANNER = "YOUR_ADMIXER_BANNER_UNIT_ID";
    public static String ADUNIT_ID_PREROLL = "YOUR_ADMIXER_PREROLL_UNIT_ID";
    public static String ADUNIT_ID_INTERSTITALVIDEO = "YOUR_ADMIXER_INTERSTITIAL_VIDEO_UNIT_ID";
    public static String MEDIA_KEY = "YOUR_ADMIXER_MEDIA_KEY";

    /**
     * Copies the three unit IDs into a new list when the class loads. Assigning a new value to one
     * of those static fields later does not change this list, which is what AdMixer receives.
     */
    public static ArrayList<String> adUnits = new ArrayList<>(Arrays.asList(ADUNIT_ID_BANNER, ADUNIT_ID_PREROLL, ADUNIT_ID_INTERSTITALVIDEO));

    public static final String SPOTIFY_CLIENT_ID = "YOUR_SPOTIFY_CLIENT_ID";
    public static final String SPOTIFY_REDIRECT_URI = "open://duckad";

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so the listeners and SDK calls below can use
        // FADApplication.context.
        context = this;

        //인앱 결제시스템 구글 플레이 통신이 필요함
        FADInAppPurchaseUtil.getInstance().setupBillingClient(this);

        //구글 AdId 설정
        StaticValueUtil.setAdid(context, new StaticValueUtil.OnGoogleAdIdListener() {
            @Override
            public void onSuccess(AdvertisingIdClient.Info adIdInfo) {
            }

            @Override
            public void onFail() {
            }
        });


        StaticValueUtil.getHashKey();


        //카카오 SDK 초기화
        KakaoSdk.init(this, getString(R.string.kakao_app_key));

        // One Gson instance serves both the Google and the Twitter restore branches of the delayed
        // task.
        final Gson gson = new Gson();

        final Handler handler = new Handler(Looper.getMainLooper());
        // The task is posted to the main looper from the main thread, so it always runs after the
        // rest of onCreate, including Kakao initialization, has finished, and then waits out the
        // 1500 ms delay.
        handler.postDelayed(()->{
            //자동로그인 유지
            String loginType = FADSharedPreferenceUtil.build("FAD_SHARED").getString("FAD_RECENT_LOGIN_TYPE");
            // The stored login type string chooses the branch. A type without a case here means no
            // login is restored.
            switch (FADLoginType.getLoginType(loginType)){
                case GOOGLE:
                    String googleInfo = FADSharedPreferenceUtil.build("FAD_SHARED").getString("FAD_GOOGLE_LOGIN_INFO");
                    // Null or empty stored JSON skips the restore. The user model is set on
                    // LoginUtil before googleSetLogin is called with null arguments.
                    if(googleInfo != null && !googleInfo.isEmpty()){
                        FADLoginGoogleUserModel googleUser = gson.fromJson(googleInfo, FADLoginGoogleUserModel.class);
                        LoginUtil.build().setGoogleUser(googleUser);
                        LoginUtil.build().googleSetLogin(null, null);
                    }
                    break;
                case KAKAO:
                    // Kakao keeps no local JSON. The SDK is asked whether a token exists, and the
                    // token is then checked with accessTokenInfo. kakaoSetLogin runs only if that
                    // check reports no error.
                    boolean hasToken = AuthApiClient.getInstance().hasToken();
                    if (hasToken) {
                        UserApiClient.getInstance().accessTokenInfo((accessTokenInfo, error) -> {
                            if (error == null) {
                                LoginUtil.build().kakaoSetLogin(null, null, null);
                            }
                            // The Kakao callback is a Kotlin function type that returns Unit, so
                            // returning null from Java satisfies it.
                            return null;
                        });
                    }
                    break;
                case TWITTER:
                    String twitterInfo = FADSharedPreferenceUtil.build("FAD_SHARED").getString("FAD_TWITTER_LOGIN_INFO");
                    // Same steps as the Google branch: null or empty JSON skips the restore, and
                    // otherwise the user is set before twitterSetLogin runs.
                    if(twitterInfo != null && !twitterInfo.isEmpty()){
                        FADLoginTwitterUserModel twitterUser = gson.fromJson(twitterInfo, FADLoginTwitterUserModel.class);
                        LoginUtil.build().setTwitterUser(twitterUser);
                        LoginUtil.build().twitterSetLogin(null, null);
                    }
                    break;
            }
        }, 1500);

        // Google AdMob 초기화
        MobileAds.initialize(FADApplication.context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // The config is built from a string resource. The completion lambda returns null to
        // satisfy its Kotlin Unit return type.
        ZenvitecSdk.initialize(this, new BuzzBenefitConfig.Builder(context.getString(R.string.zenvitec_real_bennfit))
                        .build(),
                () -> null
        );

        // Sets verbose logging, so every AdMixer log level is written.
        AdMixerLog.setLogLevel(AdMixerLog.LogLevel.VERBOSE);

        // Passes the media key and the unit list that was built when the class loaded.
        AdMixer.getInstance().initialize(this, MEDIA_KEY, adUnits);

        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The most recently resumed activity replaces whatever was stored before.
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {

                // The reference is cleared only when the paused activity is the stored one, so a
                // late pause from another activity leaves the current activity in place.
                if(currentActivity == activity){
                    currentActivity = null;
                }

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate. The system language is the fallback when no language has been
        // saved.
        String language = Locale.getDefault().getLanguage();
        SharedPreferences prefs = base.getSharedPreferences("app_prefs", MODE_PRIVATE);

        if (prefs != null) {
            String selectLanguage = prefs.getString("app_lang", null);

            // A null or empty "app_lang" value keeps the system language.
            if (selectLanguage != null && !selectLanguage.isEmpty()) {
                language = selectLanguage;
            }
        }
        // The wrapped context makes resources load in the chosen language from the first lookup
        // onward.
        super.attachBaseContext(updateLocale(base, language));
    }

    /**
     * "zh-CN" and "zh-TW" map to Chinese with a region. Any other value is used as a bare language
     * code; for example, "ko" becomes Locale("ko") with no country.
     */
    private Context updateLocale(Context context, String language) {
        Locale locale;


        switch (language) {
            case "zh-CN":
                locale = new Locale("zh", "CN");
                break;
            case "zh-TW":
                locale = new Locale("zh", "TW");
                break;
            default:
                locale = new Locale(language);
                break;
        }
        // Also changes the process-wide default locale, so text formatting elsewhere in the
        // process follows this choice.
        Locale.setDefault(locale);
        // Copies the current configuration so that only the locale changes.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);

        // Returns a new context and leaves the context passed in unchanged.
        return context.createConfigurationContext(config);
    }
}
