package com.lanvoro.android.fanadvertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpDailyBonusActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpPreRollPopupActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpSuccessActivity;
import com.lanvoro.android.fanadvertise.Fragment.SaveUpNewFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Issue 20 (I1-I11): the save-up tab, its rewards and ads, through the ad stand-ins and the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SaveUpJobsTest.ShadowAdvertisingIdClient.class,
        instrumentedPackages = "com.google.android.gms.ads.identifier")
public class SaveUpJobsTest extends AppTestSupport {

    /** The device's Google advertising ID, as Play services answers it; null: no Play services. */
    @Implements(AdvertisingIdClient.class)
    public static class ShadowAdvertisingIdClient {
        static String id = "38400000-8cf0-11bd-b23e-10b96e40000d";

        @Implementation
        protected static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
            return id == null ? null : new AdvertisingIdClient.Info(id, false);
        }
    }

    private ActivityController<MainActivity> main;

    @After
    public void resetDevice() {
        ShadowAdvertisingIdClient.id = "38400000-8cf0-11bd-b23e-10b96e40000d";
    }

    /** Starts the main screen with the phone and media permissions granted. */
    private MainActivity startMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return main.get();
    }

    /** Taps the save-up tab and waits until the hub is filled from the backend. */
    private MainActivity openHub(String userid) {
        logIn(userid);
        MainActivity activity = startMain();
        tapSaveUpTab(activity);
        waitUntil(() -> hubTexts().contains("Pre-roll video"));
        return activity;
    }

    private void tapSaveUpTab(MainActivity activity) {
        BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation_view);
        tabs.setSelectedItemId(R.id.navigation_menu_save_up);
        settle();
    }

    private List<String> hubTexts() {
        return texts(main.get().findViewById(R.id.frame_containt_layout));
    }

    /** Leaves the app (an advertiser's page, an ad) and comes back to the main screen. */
    private void comeBack() {
        main.pause().stop().restart().resume();
        settle();
    }

    /** Forgets the screens started so far (Robolectric keeps one list for the whole app). */
    private static void drainStarted(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the list is emptied
        }
    }

    /** Lets the ad play on: runs the main looper for the given seconds. */
    private static void play(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        settle();
    }

    private int votes(String userid) {
        return backend.state().user(userid).get("vote").getAsInt();
    }

    /** I1: the save-up tab (login, permissions, advertising ID) shows every section from the backend. */
    @Test
    public void saveUpTabOpensTheGetVotesHub() {
        MainActivity activity = openHub("fan1");
        List<String> shown = hubTexts();
        System.out.println("Save-up hub: " + shown);
        assertTrue(shown.containsAll(List.of("Pre-roll video", "TNK line banner", "AdMob reward video",
                "Click pre-roll video", "Sign up for the newsletter", "First Light")));
        assertEquals(R.id.navigation_menu_save_up,
                ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation_view)).getSelectedItemId());
    }

    /** I1: without login the tab asks to log in; without an advertising ID it says so and stays put. */
    @Test
    public void saveUpTabNeedsLoginAndAdvertisingId() {
        MainActivity activity = startMain();
        tapSaveUpTab(activity);
        assertEquals(activity.getString(R.string.common_login_check_alert_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        logIn("fan1");
        ShadowAdvertisingIdClient.id = null;
        tapSaveUpTab(activity);
        assertEquals(activity.getString(R.string.request_advertising_id_error_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(hubTexts().contains("Pre-roll video"));
        assertEquals(R.id.navigation_menu_home,
                ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation_view)).getSelectedItemId());
    }

    /** I2: the daily check opens the bonus calendar and credits day 1; a second claim that day is refused. */
    @Test
    public void dailyBonusIsCreditedOnceADay() {
        MainActivity activity = openHub("fan1");
        int before = votes("fan1");
        View dailyCheck = activity.findViewById(R.id.save_up_new_bonus_get_btn);
        assertEquals(View.VISIBLE, dailyCheck.getVisibility());
        dailyCheck.performClick();
        Intent bonusIntent = shadowOf(activity).peekNextStartedActivity();
        SaveUpDailyBonusActivity bonus = next(activity);
        assertEquals("10 votes saved!", successMessage(bonus));
        assertEquals(before + 10, votes("fan1"));

        bonus.onBackPressed();
        shadowOf(activity).receiveResult(bonusIntent, shadowOf(bonus).getResultCode(), shadowOf(bonus).getResultIntent());
        comeBack();
        waitUntil(() -> dailyCheck.getVisibility() == View.GONE);

        drainStarted(activity);
        SaveUpDailyBonusActivity again = Robolectric.buildActivity(SaveUpDailyBonusActivity.class, bonusIntent).setup().get();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("You have already checked in today. Come back tomorrow.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(before + 10, votes("fan1"));
    }

    /** I3: the floating "+30 VOTE" button plays a VRIX pre-roll; 15 seconds of it credit the banner's votes. */
    @Test
    public void preRollVideoCreditsTheBannerVotes() {
        logIn("fan1");
        MainActivity activity = startMain();
        android.widget.Button floating = activity.findViewById(R.id.main_floating_video_btn);
        waitUntil(() -> floating.getVisibility() == View.VISIBLE);
        assertEquals("+30\nVOTE", floating.getText().toString());
        int before = votes("fan1");
        floating.performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        SaveUpPreRollPopupActivity preRoll = next(activity);
        settle();
        assertEquals(View.VISIBLE, preRoll.findViewById(R.id.vrix_player).getVisibility());
        play(16);
        waitUntil(() -> "You received 30 votes.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 30, votes("fan1"));
        assertEquals(View.GONE, preRoll.findViewById(R.id.vrix_player).getVisibility());
        System.out.println("Pre-roll: " + texts(preRoll.getWindow().getDecorView()) + " toast " + ShadowToast.getTextOfLatestToast());
    }

    /** I10: the click pre-roll plays a bratanor ad; tapping through it opens the advertiser and credits once. */
    @Test
    public void clickPreRollCreditsOnTapThrough() {
        MainActivity activity = openHub("fan1");
        int before = votes("fan1");
        activity.findViewById(R.id.save_up_new_bratanor_ctr_cover).performClick();
        Activity ctr = next(activity);
        play(3);
        assertTrue(texts(ctr.getWindow().getDecorView()).contains("Tap the ad while it plays to get 20 votes."));
        View action = viewWithText(ctr.getWindow().getDecorView(), "Learn more");
        ((View) action.getParent()).performClick();
        waitUntil(() -> "You received 20 votes.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 20, votes("fan1"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(ctr).getNextStartedActivity().getAction());

        ((View) action.getParent()).performClick();
        settle();
        assertEquals(before + 20, votes("fan1"));
    }

    /** The first view under root whose text is the given one. */
    private static View viewWithText(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view under root of the given type. */
    private static <T extends View> T viewOfType(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = viewOfType(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits for the success screen the hub starts, and answers its message. */
    private static String successMessage(Activity from) {
        Intent[] success = {null};
        waitUntil(() -> {
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(SaveUpSuccessActivity.class.getName())) success[0] = i;
            }
            return success[0] != null;
        });
        SaveUpSuccessActivity screen = Robolectric.buildActivity(SaveUpSuccessActivity.class, success[0]).setup().get();
        return ((android.widget.TextView) screen.findViewById(R.id.success_message_text_view)).getText().toString();
    }

    /** I4: the AdMob, Pangle and AdMixer reward videos credit on return; TNK's movie credits at its end. */
    @Test
    public void rewardVideosCreditTheirVotes() {
        MainActivity activity = openHub("fan1");
        int before = votes("fan1");
        View hub = activity.findViewById(R.id.frame_containt_layout);

        // AdMob's video is loaded on the first tap: the first tap only says so.
        ancestorRow(viewWithText(hub, "AdMob reward video")).performClick();
        settle();
        assertEquals(activity.getString(R.string.save_up_google_ad_mission_fail_message), ShadowToast.getTextOfLatestToast());
        ancestorRow(viewWithText(hub, "AdMob reward video")).performClick();
        settle();
        drainStarted(activity);
        comeBack();
        waitUntil(() -> votes("fan1") == before + 15);
        assertEquals("15 votes saved!", successMessage(activity));

        ancestorRow(viewWithText(hub, "Pangle reward video")).performClick();
        settle();
        comeBack();
        waitUntil(() -> votes("fan1") == before + 30);

        ancestorRow(viewWithText(hub, "AdMixer reward video")).performClick();
        settle();
        comeBack();
        waitUntil(() -> votes("fan1") == before + 45);

        drainStarted(activity);
        ((View) viewWithText(hub, "TNK reward video").getParent()).findViewById(R.id.save_up_real_click_ad_view).performClick();
        waitUntil(() -> votes("fan1") == before + 60);
        assertEquals("15 votes saved!", successMessage(activity));
    }

    /** The row (a SaveUpNewInterstitialAdLineView) that holds the given text. */
    private static View ancestorRow(View view) {
        View row = view;
        while (!(row instanceof com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpNewInterstitialAdLineView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** I5: tapped banner and line ads are credited when the user comes back to the hub; a repeat is refused. */
    @Test
    public void tappedBannersAreCreditedOnReturn() {
        MainActivity activity = openHub("fan1");
        int before = votes("fan1");
        viewOfType(activity.findViewById(R.id.save_up_new_banner_tnk_view), com.tnkfactory.ad.BannerAdView.class).performClick();
        viewOfType(activity.findViewById(R.id.save_up_new_banner_admixer_view), com.mitetix.admixerssp.ads.AdView.class).performClick();
        viewOfType(activity.findViewById(R.id.save_up_new_banner_adpopcorn_view), com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd.class).performClick();
        activity.findViewById(R.id.save_up_new_banner_real_click_view).findViewById(R.id.save_up_real_click_ad_view).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        View direct = activity.findViewById(R.id.save_up_new_banner_direct_view);
        ((View) viewWithText(direct, "Visit our partner shop").getParent()).findViewById(R.id.save_up_real_click_ad_view).performClick();
        assertEquals("https://example.org/partner1", shadowOf(activity).getNextStartedActivity().getDataString());
        drainStarted(activity);
        comeBack();
        waitUntil(() -> votes("fan1") == before + 5 + 5 + 5 + 5 + 10);
        assertEquals(5, backend.state().list("rewards").size());

        // The same line again that day: the backend refuses, and the screen says so.
        viewOfType(activity.findViewById(R.id.save_up_new_banner_tnk_view), com.tnkfactory.ad.BannerAdView.class).performClick();
        drainStarted(activity);
        comeBack();
        assertEquals("You have already received the votes for this ad today.", successMessage(activity));
        assertEquals(before + 30, votes("fan1"));
    }

    /** I6: a tapped ad of the native feed (zenvitec) shows its points when the user comes back. */
    @Test
    public void nativeFeedAdShowsItsPointsOnReturn() {
        MainActivity activity = openHub("fan1");
        View feed = activity.findViewById(R.id.save_up_new_buzzvill_banner_view);
        viewOfType(feed, com.zenvitec.buzzbenefit.buzznative.BuzzNativeAdView.class).performClick();
        settle();
        drainStarted(activity);
        comeBack();
        assertEquals("5 votes saved!", successMessage(activity));
    }

    /** I7: each mission tile shows its guide, then opens its offerwall (eltetec, NStation, TNK, the mission C notice). */
    @Test
    public void missionTilesOpenTheirOfferwalls() {
        MainActivity activity = openHub("fan1");
        int[] tiles = {R.id.save_up_new_eltetec_ow_view_group, R.id.save_up_new_appang_ow_view_group, R.id.save_up_new_tnk_ow_view_group};
        String[] offerwalls = {"SaveUpInstallEltetecOfferwallActivity", "NStationActivity", "TnkOfferwallActivity"};
        for (int i = 0; i < tiles.length; i++) {
            drainStarted(activity);
            activity.findViewById(tiles[i]).performClick();
            Activity guide = next(activity);
            guide.findViewById(R.id.saveup_install_complete).performClick();
            Activity offerwall = next(guide);
            assertTrue(offerwall.getClass().getName().endsWith(offerwalls[i]));
            assertTrue(guide.isFinishing());
            System.out.println("Offerwall " + offerwalls[i] + ": " + texts(offerwall.getWindow().getDecorView()));
        }
        drainStarted(activity);
        activity.findViewById(R.id.save_up_new_fyber_ow_view_group).performClick();
        Activity notice = next(activity);
        notice.findViewById(R.id.save_up_missionc_notice_complete).performClick();
        assertTrue(next(notice).getClass().getName().endsWith("IveOfferwallActivity"));
    }

    /** I8: the Galrovex area lists the open shopping/traffic missions; a mission opens its ad, a Pocask one the browser. */
    @Test
    public void galrovexMissionsOpenFromTheHub() {
        MainActivity activity = openHub("fan1");
        View area = activity.findViewById(R.id.save_up_new_galrovex_view);
        List<String> shown = texts(area);
        System.out.println("Galrovex area: " + shown);
        assertTrue(shown.containsAll(List.of("Sign up for the newsletter", "Daily Goods")));
        assertFalse(shown.contains("Home Store"));
        ((View) viewWithText(area, "Daily Goods").getParent()).performClick();
        settle();
        assertEquals("Galrovex NP_Traffic ad 1", ShadowToast.getTextOfLatestToast());
        drainStarted(activity);
        ((View) viewWithText(area, "Sign up for the newsletter").getParent()).performClick();
        assertEquals("https://example.org/pocask1", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** I9: with exit ads on, the hub offers the paid surveys (CPX); with them off the area stays hidden. */
    @Test
    public void surveysShowWithExitAds() {
        backend.state().data.getAsJsonObject("settings").addProperty("fulladyn", "y");
        MainActivity activity = openHub("fan1");
        View surveys = activity.findViewById(R.id.save_up_new_cpx_research_view);
        assertEquals(View.VISIBLE, surveys.getVisibility());
        assertEquals(List.of("Ad"), texts(surveys));
    }

    /** I11: the featured song of the save-up tab opens its streaming detail. */
    @Test
    public void featuredSongOpensItsDetail() {
        MainActivity activity = openHub("fan1");
        drainStarted(activity);
        activity.findViewById(R.id.save_up_new_streaming_cover).performClick();
        Activity detail = next(activity);
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("First Light"));
        System.out.println("Song detail: " + texts(detail.getWindow().getDecorView()));
    }
}
