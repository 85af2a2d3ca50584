/*
 * Robolectric tests that drive the app from its launcher into MainActivity and check the start
 * popups, the restored Kakao login, the home feed, the tabs and side menu, shared links, the
 * back-button exit and the end of a streaming run when the task is removed. Each test changes the
 * backend's state directly and then waits for the screens to show it. The static helpers at the
 * bottom are shared: launchMain sets the guide flag before the launcher runs, and
 * startedActivities empties Robolectric's queue of started activities. Tests therefore call
 * startedActivities once to drop older starts before the action they check.
 */
package com.lanvoro.android.fanadvertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.Manifest;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.RadioButton;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.kakao.sdk.user.UserApiClient;
import com.lanvoro.android.fanadvertise.Activity.Notice.NoticeTNKPopupBottomAdActivity;
import com.lanvoro.android.fanadvertise.Activity.Streaming.StreamingDetailActivity;
import com.lanvoro.android.fanadvertise.Activity.Streaming.StreamingPlayActivity;
import com.lanvoro.android.fanadvertise.Common.Service.ForcedTerminationService;
import com.lanvoro.android.fanadvertise.Common.Service.MyNotificationListener;
import com.lanvoro.android.fanadvertise.Common.Service.StreamingSaveUpService;
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginParamModel;
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginType;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADSharedPreferenceUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginStateType;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.Util.StaticValueUtil;
import com.lanvoro.android.fanadvertise.Common.View.CommonTnkEndPopupActivity;
import com.lanvoro.android.fanadvertise.backend.FADBackendState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import kotlin.Unit;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The start, the main screen, home, tabs and side menu, shared links, exit. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest extends AppTestSupport {

    /** The account id of the Kakao stand-in's login. */
    static final String KAKAO_USER = "1000001";

    /**
     * Static fields can keep values set by an earlier test in the same JVM, so the popup flags are
     * cleared first; otherwise a popup closed in one test would stay closed in the next.
     */
    @Before
    public void freshProcess() {
        resetStatics();
    }

    /**
     * Ends the Kakao session after each test so a later test does not start logged in through
     * Kakao.
     */
    @After
    public void kakaoLogout() {
        kakaoSignOut();
    }

    /** A later start skips the guide; the main screen opens the bottom ad and the notice popup; the closed ad stays closed. */
    @Test
    public void laterStartOpensTheMainScreenWithItsPopups() {
        ActivityController<MainActivity> main = launchMain();
        assertTrue(texts(main.get().getWindow().getDecorView()).containsAll(List.of("Please log in", "Aria", "Monthly competition")));
        // Logged out, the floating video button is hidden.
        assertEquals(View.GONE, main.get().findViewById(R.id.main_floating_video_btn).getVisibility()); // no pre-roll logged out
        // Draining the queue here also clears it, so the list checked after the resume holds only
        // starts from that resume.
        List<Intent> popups = startedActivities();
        assertEquals(List.of(".Activity.Notice.NoticeTNKPopupBottomAdActivity", ".Activity.Notice.NoticePopupActivity"), classes(popups));

        NoticeTNKPopupBottomAdActivity ad = open(popups.get(0));
        waitUntil(() -> texts(ad.getWindow().getDecorView()).contains("Ad"));
        ad.findViewById(R.id.tnk_full_native_ad_close_button).performClick();
        assertTrue(ad.isFinishing());

        // The resume runs the popup starts again. The expected list then holds only the notice
        // popup, so the ad's close is remembered across resumes and the notice popup's is not.
        main.pause().resume();
        settle();
        assertEquals(List.of(".Activity.Notice.NoticePopupActivity"), classes(startedActivities()));
    }

    /** The Kakao login of the last launch is restored 1.5 s after the start; home shows the user. */
    @Test
    public void savedKakaoLoginIsRestoredAtStart() throws Exception {
        // Fakes what an earlier launch left behind before the main screen exists: a Kakao SDK
        // session, "kakao" as the saved recent login type, and a user the backend has already
        // joined.
        Context context = RuntimeEnvironment.getApplication();
        // What the last launch left: the Kakao SDK's login, the login type LoginUtil saved, the joined user.
        UserApiClient.getInstance().loginWithKakaoAccount(context, (token, error) -> Unit.INSTANCE);
        FADSharedPreferenceUtil.build(FADSharedPreferenceUtil.FAD_SHARED).putString(FADSharedPreferenceUtil.FAD_RECENT_LOGIN_TYPE, "kakao");
        FADLoginParamModel join = new FADLoginParamModel(FADLoginType.KAKAO);
        join.setUserid(KAKAO_USER);
        new FADNetworkManager().setFADJoinNew(join, new Callback<FADLoginResultModel>() {
            @Override
            public void onResponse(Call<FADLoginResultModel> call, Response<FADLoginResultModel> response) {
            }

            @Override
            public void onFailure(Call<FADLoginResultModel> call, Throwable t) {
            }
        });
        // The join call is asynchronous, so this polls up to 100 times at 20 ms (about 2 s) until
        // the backend holds the user. If the user never appears, the loop just ends and the later
        // waits fail.
        for (int i = 0; i < 100 && backend.state().user(KAKAO_USER) == null; i++) Thread.sleep(20);
        // LoginUtil still reports LOGOUT here, so the LOGIN awaited below can only come from the
        // restore the main screen runs at start.
        assertEquals(LoginStateType.LOGOUT, LoginUtil.build().isLogin());

        ActivityController<MainActivity> main = launchMain();
        waitUntil(() -> LoginUtil.build().isLogin() == LoginStateType.LOGIN);
        assertEquals(KAKAO_USER, LoginUtil.build().getUserId());
        // Resuming makes home fetch again, now as the restored user, so the user card fills in.
        main.pause().resume(); // back from the start's popups
        waitUntil(() -> texts(main.get().findViewById(R.id.frame_containt_layout)).contains("100 votes"));
        assertTrue(texts(main.get().findViewById(R.id.frame_containt_layout)).contains("fan1"));
    }

    /** Home shows the user and every section; each row opens its screen; a resume refetches. */
    @Test
    public void homeFeedRowsOpenTheirScreens() {
        logIn("homefan");
        ActivityController<MainActivity> controller = launchMain();
        MainActivity main = controller.get();
        // Drops the start popups so that the list checked below holds only the screens opened by
        // home's rows.
        startedActivities();
        View home = main.findViewById(R.id.frame_containt_layout);
        waitUntil(() -> texts(home).containsAll(List.of("fan1", "100 votes", "Aria", "97,000 votes", "Monthly competition")));

        // The clicks happen in this order, and the asserted list of opened classes follows the
        // same order.
        clickInHome(main, "1,200 / 5,000 votes");
        clickInHome(main, "Help us reach the goal");
        clickInHome(main, "Aria live stage");
        inHome(main, list -> list.findViewById(R.id.home_streaming_contents_cover)).performClick();
        List<Intent> opened = startedActivities();
        assertEquals(List.of(".Activity.OpenVote.OpenVoteDetailActivity", ".Activity.Talk.TalkDetailActivity",
                ".Activity.Rank.YoutubePlayerActivity", ".Activity.Streaming.StreamingDetailActivity"), classes(opened));
        // The open-vote row passes its id as an extra, and the talk row passes its post number.
        assertEquals("1001", opened.get(0).getStringExtra("OPEN_VOTE_ID_VALUE"));
        assertEquals("2", opened.get(1).getStringExtra("TALK_NO_VALUE"));

        // The rank card starts no activity; it switches the bottom tab to rank and shows the rank
        // list in the same frame.
        inHome(main, list -> list.findViewById(R.id.home_rank_card_cover)).performClick();
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation_view);
        assertEquals(R.id.navigation_menu_rank, tabs.getSelectedItemId());
        waitUntil(() -> texts(main.findViewById(R.id.frame_containt_layout)).contains("Yuri"));
        tabs.setSelectedItemId(R.id.navigation_menu_home);
        waitUntil(() -> texts(main.findViewById(R.id.frame_containt_layout)).contains("97,000 votes"));

        // Adds 500 to Aria's totalstar on the backend. The resume below refetches, so the row goes
        // from 97,000 to 97,500 votes.
        JsonObject aria = backend.state().find("members", "name", "Aria");
        FADBackendState.add(aria, "totalstar", 500);
        controller.pause().resume();
        waitUntil(() -> texts(main.findViewById(R.id.frame_containt_layout)).contains("97,500 votes"));
    }

    /** Home's notice banner rolls once its first image has come from the backend (its timer ticks every 7 s); its timer ends with the screen. */
    @Test
    public void homeNoticeBannerRolls() {
        // Snapshots the timer threads already alive, so that the difference taken after the launch
        // holds only those started by this screen.
        Set<Thread> before = timerThreads();
        ActivityController<MainActivity> controller = launchMain();
        ViewPager2 banner = (ViewPager2) inHome(controller.get(), list -> list.findViewById(R.id.rolling_notice_page_view));
        // A tick that comes before the image has arrived is dropped, so this waits up to two ticks (15 s).
        waitUntil(() -> banner.getCurrentItem() == 1, 1500);

        // Threads left after removing the earlier ones were started by this main screen; at least
        // one must exist for the banner.
        Set<Thread> banners = timerThreads();
        banners.removeAll(before);
        assertFalse(banners.isEmpty());
        // Destroying the activity must end those timers. The wait fails if any of these threads is
        // still alive.
        controller.pause().stop().destroy();
        waitUntil(() -> banners.stream().noneMatch(Thread::isAlive));
    }

    /**
     * Collects every live thread whose name starts with "Timer-", the default name java.util.Timer
     * gives its thread. It is used only as a before-and-after difference.
     */
    private static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) timers.add(thread);
        }
        return timers;
    }

    /** The tabs swap the screen; a tab that needs login asks and falls back; every side menu item opens its screen. */
    @Test
    public void tabsAndSideMenu() {
        // This test starts logged out, so the streaming tab and side item 11 each meet the login
        // prompt.
        ActivityController<MainActivity> controller = launchMain();
        MainActivity main = controller.get();
        startedActivities();
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation_view);
        View frame = main.findViewById(R.id.frame_containt_layout);

        // Selecting a tab that needs login shows the login-check alert. Declining with the
        // negative button leaves home selected.
        tabs.setSelectedItemId(R.id.navigation_menu_streaming);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.common_login_check_alert_message), shadowOf(ask).getMessage());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(R.id.navigation_menu_home, tabs.getSelectedItemId());
        // Logged out, side item 11 only shows a dialog and starts nothing; logged in (below), the
        // same item opens EventActivity.
        main.findViewById(R.id.navigation_side_menu_11).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        assertTrue(startedActivities().isEmpty());
        TextView header = main.findViewById(R.id.navigation_side_menu_1_user_nickname);
        assertEquals("Please log in", header.getText().toString());
        header.performClick();
        assertEquals(List.of(".Activity.Login.LoginActivity"), classes(startedActivities()));

        // After logging in, the backend user's vote count is set to 150. The count shows in the
        // side menu as "150 votes (see expiring votes)" once the drawer opens, and the header
        // switches to the nickname.
        logIn("tabfan");
        backend.state().user("tabfan").addProperty("vote", "150");
        ((DrawerLayout) main.findViewById(R.id.main_drawer_layout)).openDrawer(GravityCompat.START, false);
        TextView votes = main.findViewById(R.id.navigation_side_menu_1_user_vote_cnt);
        waitUntil(() -> "150 votes (see expiring votes)".equals(votes.getText().toString()));
        assertEquals("fan1", header.getText().toString());
        // Each tab swaps the shared frame's content; the wait checks for one text from that tab's
        // screen.
        tabs.setSelectedItemId(R.id.navigation_menu_rank);
        waitUntil(() -> texts(frame).contains("Yuri"));
        tabs.setSelectedItemId(R.id.navigation_menu_talk);
        waitUntil(() -> texts(frame).contains("Subway screen for a week"));
        tabs.setSelectedItemId(R.id.navigation_menu_streaming);
        waitUntil(() -> texts(frame).contains("Streaming report"));
        tabs.setSelectedItemId(R.id.navigation_menu_home);
        waitUntil(() -> texts(frame).contains("Monthly competition"));
        // Drains the tab switches' starts so that only the side menu's screens are compared below.
        startedActivities();

        // The expected classes follow this click order, one screen per item, so a change to either
        // list must keep them aligned.
        int[] items = {R.id.navigation_side_menu_1, R.id.navigation_side_menu_2, R.id.navigation_side_menu_3,
                R.id.navigation_side_menu_5, R.id.navigation_side_menu_10, R.id.navigation_side_menu_11, R.id.navigation_side_menu_12};
        for (int item : items) main.findViewById(item).performClick();
        assertEquals(List.of(".Activity.User.UserModifyActivity", ".Activity.SaveUp.SaveUpHistoryActivity",
                ".Activity.Vote.VoteHistory2Activity", ".Activity.OpenVote.OpenVoteListActivity",
                ".Activity.User.UserRecommendActivity", ".Activity.Event.EventActivity",
                ".Activity.LanguageSetting.LanguageSettingActivity"), classes(startedActivities()));
    }

    /** A shared link opens its open vote, competition or talk post, or the rank tab, for a Kakao user. */
    @Test
    public void sharedLinksOpenTheirScreens() {
        // Both the app login and a Kakao SDK session are set up. Once the Kakao session ends
        // (below), the same link opens nothing.
        logIn(KAKAO_USER);
        UserApiClient.getInstance().loginWithKakaoAccount(RuntimeEnvironment.getApplication(), (token, error) -> Unit.INSTANCE);
        // Built straight from the link intent rather than through the launcher, the way a link
        // would start the app.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, link("1001", "open")).setup();
        List<String> first = new ArrayList<>();
        // Every startedActivities call drains the queue, so starts are collected across polls
        // until both the link's screen and the notice popup have appeared, whichever comes first.
        waitUntil(() -> {
            first.addAll(classes(startedActivities()));
            return first.contains(".Activity.OpenVote.OpenVoteDetailActivity") && first.contains(".Activity.Notice.NoticePopupActivity");
        });

        // newIntent delivers further links to the running activity. The type "TALK" in upper case
        // still opens the talk post, and each id arrives as an extra.
        main.newIntent(link("2", "competition"));
        settle();
        main.newIntent(link("1", "TALK"));
        settle();
        List<Intent> opened = startedActivities();
        assertEquals(List.of(".Activity.CompetitonVote.CompetitionVoteActivity", ".Activity.Talk.TalkDetailActivity"), classes(opened));
        assertEquals("2", opened.get(0).getStringExtra("COMPETITION_VOTE_ID"));
        assertEquals("1", opened.get(1).getStringExtra("TALK_NO_VALUE"));

        // A rank link opens no screen; it switches the bottom tab to rank.
        main.newIntent(link("1", "rank"));
        settle();
        BottomNavigationView tabs = main.get().findViewById(R.id.bottom_navigation_view);
        assertEquals(R.id.navigation_menu_rank, tabs.getSelectedItemId());
        // Let the rank tab's popups start, then drain them so the last check sees only what the
        // two links below start.
        settle();
        startedActivities(); // the rank tab's popups

        // A blank vote id, and then a valid link after the Kakao sign-out, must both start
        // nothing; the empty list at the end covers both.
        main.newIntent(link(" ", "open"));
        settle();
        kakaoSignOut();
        main.newIntent(link("1001", "open"));
        settle();
        assertTrue(startedActivities().isEmpty());
    }

    /** Back once warns, twice exits; with the exit ad on, back shows the ad (direct: the end popup, cancel stays). */
    @Test
    public void backExitsTheAppOrShowsTheExitAd() {
        // The first back shows the finish toast and keeps the screen; a second back finishes it.
        MainActivity main = launchMain().get();
        main.onBackPressed();
        assertEquals(main.getString(R.string.common_app_finish_message), latestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // With both settings flags at "y", back opens the end popup instead of the toast. Its
        // cancel button finishes only the popup, and the main screen stays.
        JsonObject settings = backend.state().data.getAsJsonObject("settings");
        settings.addProperty("fulladyn", "y");
        settings.addProperty("directadyn", "y");
        MainActivity withAd = launchMain().get();
        startedActivities();
        withAd.onBackPressed();
        List<Intent> opened = startedActivities();
        assertEquals(List.of(".Common.View.CommonTnkEndPopupActivity"), classes(opened));
        CommonTnkEndPopupActivity endPopup = open(opened.get(0));
        waitUntil(() -> texts(endPopup.getWindow().getDecorView()).contains("Ad"));
        endPopup.findViewById(R.id.end_popup_tnk_native_cancel).performClick();
        assertTrue(endPopup.isFinishing());
        assertFalse(withAd.isFinishing());

        // With directadyn at "n" and fulladyn still "y", back shows the finish toast and finishes
        // the screen.
        settings.addProperty("directadyn", "n");
        MainActivity withInterstitial = launchMain().get();
        // Clears earlier toasts so latestToast reads only this back press.
        ShadowToast.reset();
        withInterstitial.onBackPressed();
        settle();
        assertEquals(main.getString(R.string.common_app_finish_message), latestToast());
        assertTrue(withInterstitial.isFinishing());
    }

    /** A streaming run on when the task is swiped away is finished by ForcedTerminationService and rewarded. */
    @Test
    public void removingTheTaskFinishesTheStreamingRun() {
        logIn("streamfan");
        // Song "1" gets a playtime of 10 in the backend before the run starts.
        backend.state().find("songs", "no", "1").addProperty("playtime", 10);
        MainActivity main = launchMain().get();
        Application app = RuntimeEnvironment.getApplication();
        // The main screen may start several services. The loop drains the started-service queue
        // until ForcedTerminationService turns up, and it gives null, failing the assertion, if
        // that service was never started.
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && !started.getComponent().getClassName().equals(ForcedTerminationService.class.getName())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull(started);
        // The service is built from the very intent the app used, then created and started with
        // flags 0 and start id 1.
        ServiceController<ForcedTerminationService> service = Robolectric.buildService(ForcedTerminationService.class, started).create().startCommand(0, 1);

        // Streaming for a reward: the song's detail, play, Melon (settings and permissions granted before).
        startedActivities();
        inHome(main, list -> list.findViewById(R.id.home_streaming_contents_cover)).performClick();
        StreamingDetailActivity detail = open(startedActivities().get(0));
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("First Light"));
        detail.findViewById(R.id.streaming_detail_play_btn).performClick();
        Intent play = startedActivities().get(0);
        // Set before the play screen opens: battery optimization ignored for the app,
        // MyNotificationListener enabled as a notification listener, POST_NOTIFICATIONS granted,
        // and a non-zero music volume.
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, MyNotificationListener.class).flattenToString());
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        StreamingPlayActivity player = open(play);
        startedActivities();
        ((RadioButton) player.findViewById(R.id.streaming_play_vote_melon_type)).setChecked(true);
        player.findViewById(R.id.streaming_play_vote_btn).performClick();
        List<Intent> melon = new ArrayList<>();
        // addAll returns true only when the drain added something, so the wait repeats until at
        // least one started activity has been collected.
        waitUntil(() -> melon.addAll(startedActivities()) && !melon.isEmpty());
        assertEquals("android.intent.action.VIEW melonapp://play?cid=1001&ctype=1", classes(melon).get(melon.size() - 1));
        // Feeds the save-up service a notification with the song's title in the playing state, as
        // the notification listener would, which turns the streaming run on.
        Bundle playing = new Bundle();
        playing.putCharSequence(Notification.EXTRA_TITLE, "First Light");
        StreamingSaveUpService.build().receiveNotificationListener(playing, PlaybackState.STATE_PLAYING);
        assertTrue(StreamingSaveUpService.build().isOn());

        // Removing the task turns the run off and makes the service stop itself. The backend's
        // vote count then reaches 105, and the save-up success screen is started.
        service.get().onTaskRemoved(play);
        assertFalse(StreamingSaveUpService.build().isOn());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        waitUntil(() -> "105".equals(backend.state().user("streamfan").get("vote").getAsString()));
        waitUntil(() -> classes(startedActivities()).contains(".Activity.SaveUp.SaveUpSuccessActivity"));
    }

    // ---- helpers shared by the job tests of this area

    /** What a new process starts with: the static popup flags are clear, no permission is known to be granted. */
    static void resetStatics() {
        StaticValueUtil.setAllowPermission(false);
        MainActivity.IS_POPUP_CLOSE = false;
        MainActivity.R_IS_POPUP_CLOSE = false;
        MainActivity.R_IS_PHOTO_POPUP_CLOSE = false;
        MainActivity.IS_AD_POPUP_CLOSE = false;
    }

    /** The stand-in Kakao login lives in memory; end it so the next test starts signed out. */
    static void kakaoSignOut() {
        UserApiClient.getInstance().logout(error -> Unit.INSTANCE);
    }

    /** A start after the first one: the launcher goes straight to the main screen. */
    static ActivityController<MainActivity> launchMain() {
        // Marking the guide as seen makes the launcher start MainActivity directly; the assertion
        // fails if it starts anything else.
        FADSharedPreferenceUtil.build(FADSharedPreferenceUtil.FAD_SHARED).putBoolean(FADSharedPreferenceUtil.FAD_ACCESS_GUIDE, true);
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Returns only once home has content ("Aria" shown) and the main looper has settled, so
        // callers can look up home's views at once.
        waitUntil(() -> texts(main.get().getWindow().getDecorView()).contains("Aria"));
        settle();
        return main;
    }

    /** Every activity started since the last call, oldest first. */
    static List<Intent> startedActivities() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) started.add(0, intent);
        return started;
    }

    static List<String> classes(List<Intent> intents) {
        List<String> names = new ArrayList<>();
        for (Intent intent : intents) {
            names.add(intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction() + " " + intent.getData());
        }
        return names;
    }

    /** Clicks the shown text, or the nearest clickable view around it. */
    static void clickText(View root, String text) {
        // The error lists every text under the root, to show what was on screen.
        View view = find(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    /** Scrolls home's list, as the user would, until the lookup finds its view there. */
    static View inHome(MainActivity main, Function<View, View> lookup) {
        RecyclerView list = main.findViewById(R.id.main_list);
        for (int position = 0; ; position++) {
            View view = lookup.apply(list);
            if (view != null) return view;
            if (position >= list.getAdapter().getItemCount()) throw new AssertionError("not in home: " + texts(list));
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Finds the text inside home's list, scrolling as needed, then clicks it or its nearest
     * clickable ancestor.
     */
    static void clickInHome(MainActivity main, String text) {
        clickText(inHome(main, list -> find(list, text)), text);
    }

    /** A link of the kind FADShareUtil shares through KakaoTalk, opening the app. */
    static Intent link(String voteId, String type) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("kakao0123456789abcdef0123456789abcdef://kakaolink?vote_id=" + voteId + "&type=" + type));
    }

    /**
     * Returns the text of the most recent toast recorded by Robolectric since the last reset.
     */
    static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
