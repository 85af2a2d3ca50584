/*
 * Drives the app's event screens, notice and FAQ pages, notice popups and home rolling notices by
 * clicking real views under Robolectric, then checks the intents started, the toasts shown, the
 * analytics logs and the backend state. The static helpers come from MainJobsTest. Calls to
 * startedActivities() whose result is dropped clear the earlier intents, and the later get(0),
 * isEmpty and accumulating checks rely on that. Each test resets the statics first, and tests that
 * reopen the main screen depend on the popup records saved by the earlier launches in the same
 * test.
 */
package com.lanvoro.android.fanadvertise;

import static com.lanvoro.android.fanadvertise.MainJobsTest.classes;
import static com.lanvoro.android.fanadvertise.MainJobsTest.clickText;
import static com.lanvoro.android.fanadvertise.MainJobsTest.latestToast;
import static com.lanvoro.android.fanadvertise.MainJobsTest.launchMain;
import static com.lanvoro.android.fanadvertise.MainJobsTest.startedActivities;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvoro.android.fanadvertise.Activity.CommonWebView.CommonWebViewActivity;
import com.lanvoro.android.fanadvertise.Activity.Event.EventActivity;
import com.lanvoro.android.fanadvertise.Activity.Event.EventDetailActivity;
import com.lanvoro.android.fanadvertise.Activity.Notice.NoticePopupActivity;
import com.lanvoro.android.fanadvertise.Activity.Notice.NoticePopupPhotoCardActivity;
import com.lanvoro.android.fanadvertise.Common.Model.Popup.FADPopupNoticeStoreModel;
import com.lanvoro.android.fanadvertise.Common.Util.FADSharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Events and their codes, the notice and FAQ pages, the notice popups, the rolling notices. */
@RunWith(RobolectricTestRunner.class)
public class EventNoticeJobsTest extends AppTestSupport {

    /**
     * Statics left by an earlier test would otherwise carry over, so every test starts as a fresh
     * process.
     */
    @Before
    public void freshProcess() {
        MainJobsTest.resetStatics();
    }

    /** The side menu's events list; an event without a code shows its page; a code gives the event's votes once. */
    @Test
    public void eventsListDetailAndCode() {
        // Logging in before the launch lets the code credit this user, whose vote total is read
        // back below.
        logIn("eventfan");
        MainActivity main = launchMain().get();
        // Drops what the launch itself started, so get(0) below is the events screen.
        startedActivities();
        main.findViewById(R.id.navigation_side_menu_11).performClick();
        EventActivity events = open(startedActivities().get(0));
        waitUntil(() -> texts(events.getWindow().getDecorView()).containsAll(List.of("Events", "Photo contest", "Winter event")));

        clickText(events.getWindow().getDecorView(), "Photo contest");
        EventDetailActivity photo = open(startedActivities().get(0));
        // An event with no code keeps its input cover hidden and only loads its page URL into the
        // web view.
        assertEquals(View.GONE, photo.findViewById(R.id.event_detail_edit_cover).getVisibility());
        assertEquals("https://example.org/event2", shadowOf((WebView) photo.findViewById(R.id.event_detail_webview)).getLastLoadedUrl());

        clickText(events.getWindow().getDecorView(), "Winter event");
        EventDetailActivity winter = open(startedActivities().get(0));
        assertTrue(texts(winter.getWindow().getDecorView()).contains("Winter event"));
        // The winter event shows the cover, so the code field and send button are usable.
        assertEquals(View.VISIBLE, winter.findViewById(R.id.event_detail_edit_cover).getVisibility());
        EditText code = winter.findViewById(R.id.event_detail_edit_text);
        View send = winter.findViewById(R.id.event_detail_write_btn);

        // An empty field sends nothing: after settling, no activity has been started.
        send.performClick();
        settle();
        assertTrue(startedActivities().isEmpty());

        code.setText("SUMMER");
        send.performClick();
        waitUntil(() -> "The code is not correct.".equals(latestToast()));
        code.setText("WINTER2026");
        send.performClick();
        // The right code shows the applied message, raises the user's votes to 200 and starts the
        // pre-roll popup twice.
        waitUntil(() -> winter.getString(R.string.event_applied_massage).equals(latestToast()));
        assertEquals("200", backend.state().user("eventfan").get("vote").getAsString());
        assertEquals(List.of(".Activity.SaveUp.SaveUpPreRollPopupActivity", ".Activity.SaveUp.SaveUpPreRollPopupActivity"),
                classes(startedActivities()));

        // Sending the same code again is refused, and the vote total stays at 200.
        send.performClick();
        waitUntil(() -> "You have already used this code.".equals(latestToast()));
        assertEquals("200", backend.state().user("eventfan").get("vote").getAsString());
    }

    /** The side menu's notice, ad notice and FAQ pages, and the help cover's FAQ, open in the web view. */
    @Test
    public void noticeAdNoticeAndFaqPages() {
        // No login is needed, because these pages are plain web views.
        MainActivity main = launchMain().get();
        startedActivities();
        // Each of the four clicks starts one web view screen, and the loop opens them in click
        // order.
        main.findViewById(R.id.navigation_side_menu_4).performClick();
        main.findViewById(R.id.navigation_side_menu_6).performClick();
        main.findViewById(R.id.navigation_side_menu_7).performClick();
        main.findViewById(R.id.main_help_cover_view).performClick();
        List<String> pages = new ArrayList<>();
        for (Intent intent : startedActivities()) {
            CommonWebViewActivity page = open(intent);
            WebView web = page.findViewById(R.id.common_web_view_detail);
            // Records each page as its title plus the URL its web view last loaded, so one list
            // compares both.
            pages.add(texts(page.findViewById(R.id.top_title)).get(0) + " " + shadowOf(web).getLastLoadedUrl());
        }
        // The help cover's FAQ uses a different host and query form from the side menu's FAQ.
        assertEquals(List.of("Notice http://www.fanvote.example/xe/site_notice",
                "Ad notice http://www.fanvote.example/xe/site_subnotice",
                "FAQ http://www.fanvote.example/xe/site_faq",
                "FAQ http://fanvote.example/xe/index.php?mid=site_faq"), pages);
    }

    /**
     * The main notice popup opens its page; "close all" hides it for a day, then it shows again; the rank
     * tab's photo card and notice popups close the same way.
     */
    @Test
    public void noticePopupsHideForADay() {
        ActivityController<MainActivity> first = launchMain();
        // The main notice popup is the second intent this launch starts.
        Intent popupIntent = startedActivities().get(1);
        NoticePopupActivity popup = open(popupIntent);
        // Tapping its image opens the notice URL in the app and logs a click event after the view
        // event.
        popup.findViewById(R.id.notice_popup_main_img_view).performClick();
        List<Intent> opened = startedActivities();
        assertEquals("https://example.org/notice3", opened.get(0).getStringExtra("COMMON_EXTRA_URL"));
        waitUntil(() -> logged("duckad_main_popup_click"));
        assertTrue(logged("duckad_main_popup"));
        // Resuming the same main screen starts only the bottom ad, not the notice popup again.
        first.pause().resume();
        settle();
        assertEquals(List.of(".Activity.Notice.NoticeTNKPopupBottomAdActivity"), classes(startedActivities()));
        first.pause().stop().destroy();

        ActivityController<MainActivity> second = launchMain();
        NoticePopupActivity again = open(startedActivities().get(1));
        // "Close all" finishes the popup, and the next launch below no longer shows it.
        again.findViewById(R.id.notice_popup_main_all_close_button).performClick();
        assertTrue(again.isFinishing());
        BottomNavigationView tabs = second.get().findViewById(R.id.bottom_navigation_view);
        tabs.setSelectedItemId(R.id.navigation_menu_rank);
        List<Intent> rankPopups = new ArrayList<>();
        // addAll is true only when a poll brings new intents, so the list builds up until both
        // rank popups (photo card, then notice) have arrived.
        waitUntil(() -> rankPopups.addAll(startedActivities()) && rankPopups.size() == 2);
        assertEquals(List.of(".Activity.Notice.NoticePopupPhotoCardActivity", ".Activity.Notice.NoticePopupActivity"), classes(rankPopups));
        NoticePopupPhotoCardActivity photo = open(rankPopups.get(0));
        assertTrue(texts(photo.getWindow().getDecorView()).contains("BoraFans"));
        photo.findViewById(R.id.notice_popup_photo_card_close_button).performClick();
        NoticePopupActivity rankNotice = open(rankPopups.get(1));
        rankNotice.findViewById(R.id.notice_popup_main_all_close_button).performClick();
        second.pause().stop().destroy();

        ActivityController<MainActivity> third = launchMain();
        // The third launch skips the hidden main popup and starts only the bottom ad.
        assertEquals(List.of(".Activity.Notice.NoticeTNKPopupBottomAdActivity"), classes(startedActivities()));
        ((BottomNavigationView) third.get().findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.navigation_menu_rank);
        // Adds to the same list, so index 2 onward holds this visit's rank popups: only the photo
        // card returns, because its close did not hide it.
        waitUntil(() -> rankPopups.addAll(startedActivities()) && rankPopups.size() == 3);
        settle();
        assertEquals(List.of(".Activity.Notice.NoticePopupPhotoCardActivity"), classes(rankPopups.subList(2, rankPopups.size())));
        assertTrue(startedActivities().isEmpty());

        // 25 × 60 × 60 × 1000 = 90,000,000 ms, one hour past a day, so the saved hide record below
        // counts as expired.
        long dayAndHourAgo = System.currentTimeMillis() - 25 * 60 * 60 * 1000L;
        FADSharedPreferenceUtil.build(FADSharedPreferenceUtil.FAD_SHARED).putObj("3", new FADPopupNoticeStoreModel("3", dayAndHourAgo), FADPopupNoticeStoreModel.class);
        // Resuming after the record under key "3" is backdated brings the notice popup back.
        third.pause().resume();
        List<Intent> later = new ArrayList<>();
        waitUntil(() -> later.addAll(startedActivities()) && classes(later).contains(".Activity.Notice.NoticePopupActivity"));
    }

    /** Home's rolling notices; a tap logs it and opens the notice page, in the app or outside for an ad. */
    @Test
    public void rollingNoticesOpenTheirPages() {
        // Notice "2" becomes an ad with an outside link, while notice "1" gets a link but no ad
        // flag, so it stays in the app.
        JsonObject ad = backend.state().find("notices", "no", "2");
        ad.addProperty("ad_yn", "y");
        ad.addProperty("ad_link", "https://example.org/ad2");
        backend.state().find("notices", "no", "1").addProperty("ad_link", "https://example.org/notice1");

        MainActivity main = launchMain().get();
        startedActivities();
        ViewPager2 pager = main.findViewById(R.id.rolling_notice_page_view);
        // ViewPager2 holds its pages in a RecyclerView as its first child, which gives access to
        // the view holders.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        waitUntil(() -> pages.getAdapter().getItemCount() == 2);
        pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fragment_home_notice_rolling_item_img).performClick();
        // Moving without animation to page 1 binds its view holder, so the second tap has a view
        // to click.
        pager.setCurrentItem(1, false);
        settle();
        pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fragment_home_notice_rolling_item_img).performClick();
        List<Intent> opened = startedActivities();
        // Position 0 gives the ad's VIEW intent and position 1 gives the in-app page with notice
        // 1's link, so the pager shows notice 2 first.
        assertEquals(List.of("android.intent.action.VIEW https://example.org/ad2", ".Activity.CommonWebView.CommonWebViewActivity"), classes(opened));
        assertEquals("https://example.org/notice1", opened.get(1).getStringExtra("COMMON_EXTRA_URL"));
        // Each tap logs an event named after its position.
        waitUntil(() -> logged("duckad_main_rolling_1_click"));
        assertTrue(logged("duckad_main_rolling_0_click"));
    }

    /**
     * Scans every logged analytics entry for an exact event name; an empty log list gives false.
     */
    private boolean logged(String event) {
        for (JsonElement log : backend.state().list("galogs")) {
            if (event.equals(log.getAsJsonObject().get("event").getAsString())) return true;
        }
        return false;
    }
}
