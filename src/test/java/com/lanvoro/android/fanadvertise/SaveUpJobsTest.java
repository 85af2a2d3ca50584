package com.lanvoro.android.fanadvertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd;
import com.lanvoro.android.fanadvertise.Activity.GalrovexWebView.CommonCoupangGalrovexStepWebViewActivity;
import com.lanvoro.android.fanadvertise.Activity.GalrovexWebView.CommonNaverShoppingGalrovexStepWebViewActivity;
import com.lanvoro.android.fanadvertise.Activity.GalrovexWebView.CommonOhouGalrovexStepWebViewActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpDailyBonusActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpInstallInfoActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpMezzoPreRollPopupActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpMissioncNoticeActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpNewInterstitialAdLineView;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpPreRollCtrActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpPreRollPopupActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpSuccessActivity;
import com.lanvoro.android.fanadvertise.Activity.Streaming.StreamingDetailActivity;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataModel;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataStepArrayItemModel;
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataStepArrayModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.mitetix.admixerssp.ads.AdView;
import com.tnkfactory.ad.BannerAdView;
import com.zenvitec.buzzbenefit.buzznative.BuzzNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


/** The save-up tab, its rewards and ads, through the ad stand-ins and the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestSupport.ShadowAdvertisingIdClient.class,
        instrumentedPackages = "com.google.android.gms.ads.identifier")
public class SaveUpJobsTest extends AppTestSupport {

    private ActivityController<MainActivity> main;

    /** The save-up tab asks for the phone and media permissions; once granted it shows every section from the backend. */
    @Test
    public void saveUpTabOpensTheGetVotesHub() {
        logIn("fan1");
        MainActivity activity = startMain();
        tapSaveUpTab(activity);
        String[] asked = askedPermissions(activity);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        activity.onRequestPermissionsResult(99, asked, new int[] {0, 0, 0});
        waitUntil(() -> hubTexts().containsAll(List.of("Pre-roll video", "Daily Goods")));
        System.out.println("Save-up hub: " + hubTexts());
        assertTrue(hubTexts().containsAll(List.of("TNK line banner", "AdMob reward video", "Click pre-roll video",
                "Sign up for the newsletter", "First Light")));
        assertEquals(View.GONE, activity.findViewById(R.id.save_up_new_cpx_research_view).getVisibility());
        assertEquals(R.id.navigation_menu_save_up, selectedTab(activity));
    }

    /** Without login the tab asks to log in; refused permissions lead to the settings; a missing advertising ID is said so. */
    @Test
    public void saveUpTabNeedsLoginPermissionsAndAdvertisingId() {
        MainActivity activity = startMain();
        tapSaveUpTab(activity);
        assertEquals(activity.getString(R.string.common_login_check_alert_message), latestAlert());

        logIn("fan1");
        tapSaveUpTab(activity);
        String[] asked = askedPermissions(activity);
        activity.onRequestPermissionsResult(99, asked, new int[] {-1, 0, 0});
        settle();
        assertEquals(activity.getString(R.string.common_need_permission_setting_message), latestAlert());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        ShadowAdvertisingIdClient.id = null;
        tapSaveUpTab(activity);
        assertEquals(activity.getString(R.string.request_advertising_id_error_message), latestAlert());
        assertFalse(hubTexts().contains("Pre-roll video"));
        assertEquals(R.id.navigation_menu_home, selectedTab(activity));
    }

    /** The daily check opens the bonus calendar and credits day 1; a second claim that day is refused. */
    @Test
    public void dailyBonusIsCreditedOnceADay() {
        MainActivity activity = openHub("fan1");
        int before = votes("fan1");
        View dailyCheck = activity.findViewById(R.id.save_up_new_bonus_get_btn);
        assertEquals(View.VISIBLE, dailyCheck.getVisibility());
        drainStarted(activity);
        dailyCheck.performClick();
        SaveUpDailyBonusActivity bonus = open(activity, SaveUpDailyBonusActivity.class);
        Intent bonusIntent = bonus.getIntent();
        assertEquals("10 votes saved!", successMessage(bonus));
        assertEquals(before + 10, votes("fan1"));

        bonus.onBackPressed();
        shadowOf(activity).receiveResult(bonusIntent, shadowOf(bonus).getResultCode(), shadowOf(bonus).getResultIntent());
        comeBack();
        waitUntil(() -> dailyCheck.getVisibility() == View.GONE);

        drainStarted(activity);
        Robolectric.buildActivity(SaveUpDailyBonusActivity.class, bonusIntent).setup();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("You have already checked in today. Come back tomorrow.", ShadowToast.getTextOfLatestToast());
        // The main screen's own notice popup may come meanwhile (it is asked for on every resume).
        assertFalse(MainJobsTest.classes(MainJobsTest.startedActivities()).contains(".Activity.SaveUp.SaveUpSuccessActivity"));
        assertEquals(before + 10, votes("fan1"));
    }

    /** The floating "+30 VOTE" button plays a pre-roll; the code picks VRIX, and 15 seconds of it credit the banner's votes. */
    @Test
    public void preRollVideoCreditsTheBannerVotes() {
        logIn("fan1");
        grantPermissions();
        MainActivity activity = startMain();
        Button floating = activity.findViewById(R.id.main_floating_video_btn);
        waitUntil(() -> floating.getVisibility() == View.VISIBLE); // shown by the pre-roll banner's answer
        assertEquals("+30\nVOTE", floating.getText().toString());
        int before = votes("fan1");
        drainStarted(activity);
        floating.performClick();
        SaveUpPreRollPopupActivity preRoll = open(activity, SaveUpPreRollPopupActivity.class);
        settle();
        assertEquals(View.VISIBLE, preRoll.findViewById(R.id.vrix_player).getVisibility());
        play(16);
        waitUntil(() -> "You received 30 votes.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 30, votes("fan1"));
        assertEquals(View.GONE, preRoll.findViewById(R.id.vrix_player).getVisibility());
    }

    /**
     * The older pre-roll screen (only the old save-up fragment opens it, so it is started by its intent
     * with the backend's pre-roll banner): the code picks bratanor first, whose charged play credits the banner;
     * the second bratanor ad then hands over to the replay, and back leaves the screen.
     */
    @Test
    public void olderPreRollScreenCreditsBratanor() {
        logIn("fan1");
        FADDataModel ads = fetch(callback -> new FADNetworkManager().getPreRollAdData(callback, () -> { }));
        int before = votes("fan1");
        Intent intent = SaveUpMezzoPreRollPopupActivity.newIntent(RuntimeEnvironment.getApplication(), ads.getPreroll_adlist().get(0));
        SaveUpMezzoPreRollPopupActivity screen = Robolectric.buildActivity(SaveUpMezzoPreRollPopupActivity.class, intent).setup().get();
        // The ads play on until the credit's toast: when it comes depends on how fast the ad server answers.
        for (int i = 0; i < 40 && ShadowToast.getTextOfLatestToast() == null; i++) play(1);
        assertEquals("You received " + (votes("fan1") - before) + " votes.", ShadowToast.getTextOfLatestToast());
        assertEquals("bratanor", backend.state().list("rewards").get(0).getAsJsonObject().get("sourceid").getAsString());
        waitUntil(() -> screen.findViewById(R.id.bratanor_player_cover).getVisibility() == View.GONE);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /** The AdMob, Pangle and AdMixer reward videos credit on return; TNK's movie credits at its end. */
    @Test
    public void rewardVideosCreditTheirVotes() {
        MainActivity activity = openHub("fan1");
        int before = votes("fan1");
        View hub = activity.findViewById(R.id.frame_containt_layout);

        rowOf(find(hub, "AdMob reward video")).performClick();
        settle();
        drainStarted(activity);
        comeBack();
        assertEquals("15 votes saved!", successMessage(activity));
        assertEquals(before + 15, votes("fan1"));

        rowOf(find(hub, "Pangle reward video")).performClick();
        settle();
        comeBack();
        waitUntil(() -> votes("fan1") == before + 30);

        rowOf(find(hub, "AdMixer reward video")).performClick();
        settle();
        comeBack();
        waitUntil(() -> votes("fan1") == before + 45);

        drainStarted(activity);
        ((View) find(hub, "TNK reward video").getParent()).findViewById(R.id.save_up_real_click_ad_view).performClick();
        assertEquals("15 votes saved!", successMessage(activity));
        assertEquals(before + 60, votes("fan1"));
    }

    /** Tapped banner and line ads are credited when the user comes back to the hub; a repeat that day is refused; a lost credit is told. */
    @Test
    public void tappedBannersAreCreditedOnReturn() {
        MainActivity activity = openHub("fan1");
        int before = votes("fan1");
        viewOfType(activity.findViewById(R.id.save_up_new_banner_tnk_view), BannerAdView.class).performClick();
        viewOfType(activity.findViewById(R.id.save_up_new_banner_admixer_view), AdView.class).performClick();
        viewOfType(activity.findViewById(R.id.save_up_new_banner_adpopcorn_view), AdPopcornSSPBannerAd.class).performClick();
        activity.findViewById(R.id.save_up_new_banner_real_click_view).findViewById(R.id.save_up_real_click_ad_view).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        View direct = activity.findViewById(R.id.save_up_new_banner_direct_view);
        ((View) find(direct, "Visit our partner shop").getParent()).findViewById(R.id.save_up_real_click_ad_view).performClick();
        assertEquals("https://example.org/partner1", shadowOf(activity).getNextStartedActivity().getDataString());
        drainStarted(activity);
        comeBack();
        // Each credit's answer opens its success screen: the five are let in before the backend is read.
        for (int i = 0; i < 5; i++) started(activity, SaveUpSuccessActivity.class);
        assertEquals(before + 5 + 5 + 5 + 5 + 10, votes("fan1"));
        assertEquals(5, backend.state().list("rewards").size());

        viewOfType(activity.findViewById(R.id.save_up_new_banner_tnk_view), BannerAdView.class).performClick();
        drainStarted(activity);
        comeBack();
        assertEquals("You have already received the votes for this ad today.", successMessage(activity));
        assertEquals(before + 30, votes("fan1"));

        // A credit whose request is cut off on the way says so.
        backend.on("setFanAdData", (state, request) -> {
            throw new IllegalStateException("connection lost");
        });
        viewOfType(activity.findViewById(R.id.save_up_new_banner_admixer_view), AdView.class).performClick();
        drainStarted(activity);
        comeBack();
        waitUntil(() -> activity.getString(R.string.talk_request_action_fail_message).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A tapped ad of the native feed (zenvitec) shows its points when the user comes back. */
    @Test
    public void nativeFeedAdShowsItsPointsOnReturn() {
        MainActivity activity = openHub("fan1");
        viewOfType(activity.findViewById(R.id.save_up_new_buzzvill_banner_view), BuzzNativeAdView.class).performClick();
        settle();
        drainStarted(activity);
        comeBack();
        assertEquals("5 votes saved!", successMessage(activity));
    }

    /** Each mission tile shows its guide, then opens its offerwall (eltetec, NStation, TNK), or the mission C notice the IVE one. */
    @Test
    public void missionTilesOpenTheirOfferwalls() {
        MainActivity activity = openHub("fan1");
        int[] tiles = {R.id.save_up_new_eltetec_ow_view_group, R.id.save_up_new_appang_ow_view_group, R.id.save_up_new_tnk_ow_view_group};
        String[] offerwalls = {"SaveUpInstallEltetecOfferwallActivity", "NStationActivity", "TnkOfferwallActivity"};
        for (int i = 0; i < tiles.length; i++) {
            drainStarted(activity);
            activity.findViewById(tiles[i]).performClick();
            Activity guide = open(activity, SaveUpInstallInfoActivity.class);
            guide.findViewById(R.id.saveup_install_complete).performClick();
            Activity offerwall = next(guide);
            assertTrue(offerwall.getClass().getName().endsWith(offerwalls[i]));
            assertTrue(guide.isFinishing());
        }
        drainStarted(activity);
        activity.findViewById(R.id.save_up_new_fyber_ow_view_group).performClick();
        Activity notice = open(activity, SaveUpMissioncNoticeActivity.class);
        notice.findViewById(R.id.save_up_missionc_notice_complete).performClick();
        assertTrue(next(notice).getClass().getName().endsWith("IveOfferwallActivity"));
    }

    /** The Galrovex area lists the open shopping/traffic missions; a mission opens its ad, a Pocask one the browser. */
    @Test
    public void galrovexMissionsOpenFromTheHub() {
        MainActivity activity = openHub("fan1");
        View area = activity.findViewById(R.id.save_up_new_galrovex_view);
        assertEquals(List.of("Sign up for the newsletter", "30 votes", "Daily Goods", "20 votes"), texts(area));
        ((View) find(area, "Daily Goods").getParent()).performClick();
        settle();
        assertEquals("Galrovex NP_Traffic ad 1", ShadowToast.getTextOfLatestToast());
        drainStarted(activity);
        ((View) find(area, "Sign up for the newsletter").getParent()).performClick();
        assertEquals("https://example.org/pocask1", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * The three Galrovex step screens (only the old save-up fragment opens them, so they are started by
     * their intent, picked by the mission's type as that fragment does) guide a mission page by page: the start
     * page, the search result, then 10 seconds of scrolling; a wrong page is refused; the complete button credits.
     */
    @Test
    public void galrovexStepScreensCreditTheirMissions() {
        logIn("fan1");
        FADDataStepArrayModel missions = fetch(callback -> new FADNetworkManager().fetchGalrovexStepArray(callback));
        List<FADDataStepArrayItemModel> all = new ArrayList<>(missions.getStep_adlist());
        all.addAll(missions.getStep_newslist());
        int before = votes("fan1");
        Context context = RuntimeEnvironment.getApplication();
        for (FADDataStepArrayItemModel mission : all) {
            Intent intent = mission.getAd_type().equals("ohou") ? CommonOhouGalrovexStepWebViewActivity.Companion.newIntent(context, mission)
                    : mission.getAd_type().equals("article") ? CommonNaverShoppingGalrovexStepWebViewActivity.Companion.newIntent(context, mission)
                    : CommonCoupangGalrovexStepWebViewActivity.Companion.newIntent(context, mission);
            Activity screen = open(intent);
            WebView web = viewOfType(screen.getWindow().getDecorView(), WebView.class);
            openPage(web, mission.getStart_url());
            if (mission.getAd_type().equals("coupang")) {
                openPage(web, "https://example.org/elsewhere");
                assertEquals(screen.getString(R.string.save_up_galrovex_step_wrong_text), ShadowToast.getTextOfLatestToast());
            }
            openPage(web, mission.getStep().get(0).getNexturl() + "?q=" + mission.getStep().get(0).getTxt());
            for (int second = 0; second < 12; second++) {
                web.scrollTo(0, 1100 + second * 200);
                play(1);
            }
            View complete = screen.findViewById(R.id.coupang_step_six_get_vote_btn);
            assertNotNull(mission.getAd_type() + " reached its complete button", complete);
            complete.performClick();
            waitUntil(screen::isFinishing);
        }
        assertEquals(List.of("coupang", "ohou", "article"), all.stream().map(FADDataStepArrayItemModel::getAd_type).toList());
        assertEquals(before + 15 + 15 + 10, votes("fan1"));
    }

    /**
     * With exit ads on, the hub offers the paid surveys (CPX; with them off the area stays hidden, see the
     * hub test), and the daily check plays a reward video (AdPopcorn) before the bonus calendar.
     */
    @Test
    public void withExitAdsTheHubOffersSurveysAndAVideoBeforeTheBonus() {
        backend.state().data.getAsJsonObject("settings").addProperty("fulladyn", "y");
        MainActivity activity = openHub("fan1");
        View surveys = activity.findViewById(R.id.save_up_new_cpx_research_view);
        waitUntil(() -> surveys.getVisibility() == View.VISIBLE);
        assertEquals(List.of("Ad"), texts(surveys));

        int before = votes("fan1");
        drainStarted(activity);
        activity.findViewById(R.id.save_up_new_bonus_get_btn).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        SaveUpDailyBonusActivity bonus = open(activity, SaveUpDailyBonusActivity.class);
        Intent bonusIntent = bonus.getIntent();
        assertEquals("10 votes saved!", successMessage(bonus));
        assertEquals(before + 10, votes("fan1"));
        bonus.onBackPressed();
        shadowOf(activity).receiveResult(bonusIntent, shadowOf(bonus).getResultCode(), shadowOf(bonus).getResultIntent());
        settle();
    }

    /** The click pre-roll plays a bratanor ad; tapping through it opens the advertiser and credits once. */
    @Test
    public void clickPreRollCreditsOnTapThrough() {
        MainActivity activity = openHub("fan1");
        int before = votes("fan1");
        drainStarted(activity);
        activity.findViewById(R.id.save_up_new_bratanor_ctr_cover).performClick();
        Activity ctr = open(activity, SaveUpPreRollCtrActivity.class);
        play(3);
        assertTrue(texts(ctr.getWindow().getDecorView()).contains("Tap the ad while it plays to get 20 votes."));
        View action = (View) find(ctr.getWindow().getDecorView(), "Learn more").getParent();
        action.performClick();
        waitUntil(() -> "You received 20 votes.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 20, votes("fan1"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(ctr).getNextStartedActivity().getAction());

        action.performClick();
        settle();
        assertEquals(before + 20, votes("fan1"));
    }

    /** The featured song of the save-up tab opens its streaming detail. */
    @Test
    public void featuredSongOpensItsDetail() {
        MainActivity activity = openHub("fan1");
        drainStarted(activity);
        activity.findViewById(R.id.save_up_new_streaming_cover).performClick();
        Activity detail = open(activity, StreamingDetailActivity.class);
        waitUntil(() -> texts(detail.getWindow().getDecorView()).containsAll(List.of("First Light", "Aria")));
    }

    // ---- helpers

    /** Starts the main screen (the launcher's next screen once the guide was seen). */
    private MainActivity startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return main.get();
    }

    /** Logs in, grants the permissions, taps the save-up tab and waits until the hub is filled from the backend. */
    private MainActivity openHub(String userid) {
        logIn(userid);
        grantPermissions();
        MainActivity activity = startMain();
        tapSaveUpTab(activity);
        waitUntil(() -> hubTexts().containsAll(List.of("Pre-roll video", "Daily Goods")));
        return activity;
    }

    private void tapSaveUpTab(MainActivity activity) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.navigation_menu_save_up);
        settle();
    }

    private static int selectedTab(MainActivity activity) {
        return ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation_view)).getSelectedItemId();
    }

    private List<String> hubTexts() {
        return texts(main.get().findViewById(R.id.frame_containt_layout));
    }

    private static String[] askedPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS), List.of(request.requestedPermissions));
        return request.requestedPermissions;
    }

    private static String latestAlert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Leaves the app (an advertiser's page, a full-screen ad) and comes back to the main screen. */
    private void comeBack() {
        main.pause().stop().restart().resume();
        settle();
    }

    /** Forgets the screens started so far (Robolectric keeps one list for the whole app). */
    private static void drainStarted(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // emptied
        }
    }

    /** Lets the ads play on: runs the main looper for the given seconds. */
    private static void play(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        settle();
    }

    private int votes(String userid) {
        return backend.state().user(userid).get("vote").getAsInt();
    }

    /** Waits for the success screen started from the given one, and answers its message. */
    private static String successMessage(Activity from) {
        SaveUpSuccessActivity screen = open(from, SaveUpSuccessActivity.class);
        return ((TextView) screen.findViewById(R.id.success_message_text_view)).getText().toString();
    }

    /** The web view opens a page, reported as a fast load is: started, 10 %, 100 %, finished. */
    private static void openPage(WebView web, String url) {
        web.loadUrl(url);
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 10);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        settle();
    }

    /** The row of the reward-video area that holds the view. */
    private static View rowOf(View view) {
        View row = view;
        while (!(row instanceof SaveUpNewInterstitialAdLineView)) row = (View) row.getParent();
        return row;
    }

}
