/*
 * Robolectric tests for the talk board and the streaming song screens, run against the fake
 * backend state of the shared support class. Each test logs in where needed, opens screens from
 * MainActivity as a user would, clicks views by id and then polls the shown texts or the backend
 * records. Polling is needed because answers arrive after backend round trips. addTalk and addSong
 * clone the seeded record numbered "2" and override a few fields, and addReply builds a reply from
 * scratch. The static helpers waitFor, returnTo, confirm and latestDialogView are also imported by
 * StreamingJobsTest.
 */
package com.lanvoro.android.fanadvertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.canhub.cropper.CropImage;
import com.google.gson.JsonObject;
import com.lanvoro.android.fanadvertise.Activity.CommonWebView.CommonWebViewActivity;
import com.lanvoro.android.fanadvertise.Activity.OpenVote.OpenVoteCommentAllActivity;
import com.lanvoro.android.fanadvertise.Activity.Streaming.StreamingDetailActivity;
import com.lanvoro.android.fanadvertise.Activity.Streaming.StreamingRequestActivity;
import com.lanvoro.android.fanadvertise.Activity.Talk.TalkAction2Activity;
import com.lanvoro.android.fanadvertise.Activity.Talk.TalkCommentAllActivity;
import com.lanvoro.android.fanadvertise.Activity.Talk.TalkDetailActivity;
import com.lanvoro.android.fanadvertise.Activity.Talk.TalkMarketingActivity;
import com.lanvoro.android.fanadvertise.Activity.UserRank.UserRankAllActivity;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.backend.FADBackendState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Talk posts and streaming songs (browse, request, detail, sponsor). */
@RunWith(RobolectricTestRunner.class)
public class TalkStreamingJobsTest extends AppTestSupport {

    // ---- Talk

    /** Home's talk "more" opens the list; like, recent and complete sorts; a search; an empty search reloads. */
    @Test
    public void browseTalkPosts() {
        logIn("fan1");
        // A new talk with no owner, 0 likes and "n" for complete; the '+' signs are how the
        // backend stores spaces (writeTalkPost finds "Chan+birthday+banner" for "Chan birthday
        // banner"), and the list shows "Chan meetup".
        addTalk("3", "", "Chan+meetup", "0", "n");
        TalkMarketingActivity talk = openTalkList();
        View screen = talk.getWindow().getDecorView();
        // In the default order the new 0-like post comes last.
        assertOrder(texts(screen), "Bora subway ad", "Vote for Aria today", "Chan meetup");

        talk.findViewById(R.id.talk_recent_btn).performClick();
        // The recent sort puts the just-added post first.
        waitUntil(() -> isOrdered(texts(screen), "Chan meetup", "Bora subway ad", "Vote for Aria today"));

        // The complete filter hides both posts stored with "n" and keeps "Vote for Aria today".
        talk.findViewById(R.id.talk_complete_btn).performClick();
        waitUntil(() -> !texts(screen).contains("Bora subway ad"));
        assertTrue(texts(screen).contains("Vote for Aria today"));
        assertFalse(texts(screen).contains("Chan meetup"));

        ((EditText) talk.findViewById(R.id.talk_search_edit)).setText("bora");
        // "bora" finds "Bora subway ad" despite the case difference, and the other post drops out.
        talk.findViewById(R.id.talk_search_button).performClick();
        waitUntil(() -> texts(screen).contains("Bora subway ad") && !texts(screen).contains("Vote for Aria today"));

        // A second press brings back the unsearched list; "Bora subway ad" stays hidden because
        // the complete filter from before still applies.
        talk.findViewById(R.id.talk_search_button).performClick();
        waitUntil(() -> texts(screen).contains("Vote for Aria today") && !texts(screen).contains("Bora subway ad"));

        // Two pages: a search shows its results alone; the second page comes after the first.
        for (int no = 10; no < 31; no++) addTalk(String.valueOf(no), "", "Fan+post+" + no, "0", "y");
        RecyclerView list = talk.findViewById(R.id.talk_list);
        talk.findViewById(R.id.talk_search_button).performClick();
        // The adapter holds a first page of 20 posts plus three further items.
        waitUntil(() -> list.getAdapter().getItemCount() == 20 + 3);
        ((EditText) talk.findViewById(R.id.talk_search_edit)).setText("bora");
        talk.findViewById(R.id.talk_search_button).performClick();
        waitUntil(() -> texts(screen).contains("Bora subway ad"));
        settle();
        // The single match plus two further items; the search shows no posts from the page before.
        assertEquals(1 + 2, list.getAdapter().getItemCount());

        talk.findViewById(R.id.talk_search_button).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 20 + 3);
        // There are 22 complete posts (the 21 added plus "Vote for Aria today"); scrolling near
        // the end loads the other 2, so 20 + 3 becomes 22 + 3.
        list.scrollToPosition(22);
        waitUntil(() -> list.getAdapter().getItemCount() == 22 + 3);
    }

    /** While the list has not loaded, a search and the request button do nothing. */
    @Test
    public void talkListThatFailedToLoad() {
        logIn("fan1");
        // Every talk-list call answers with result code "102" and a message, so the list never
        // loads.
        backend.on("getTalkList", (state, request) -> FADBackendState.result("102", "Try again later."));
        MainActivity main = openMain();
        waitUntil(() -> main.findViewById(R.id.home_talk_more_button) != null);
        main.findViewById(R.id.home_talk_more_button).performClick();
        TalkMarketingActivity talk = open(main, TalkMarketingActivity.class);
        // The loading cover going away marks the failed load's end; the clicks below are made
        // after it.
        waitUntil(() -> talk.findViewById(R.id.talk_fragment_loading_cover).getVisibility() == View.GONE);

        ((EditText) talk.findViewById(R.id.talk_search_edit)).setText("bora");
        talk.findViewById(R.id.talk_search_button).performClick();
        settle();
        assertFalse(texts(talk.getWindow().getDecorView()).contains("Bora subway ad"));
        // The first call's result is ignored; the check is on the call made after the request
        // click.
        MainJobsTest.startedActivities();
        talk.findViewById(R.id.main_section_talk_list_request_cover).performClick();
        assertTrue(MainJobsTest.startedActivities().isEmpty());
    }

    /** Title, text and an ad option are checked in that order; an image is uploaded; the post is stored. */
    @Test
    public void writeTalkPost() throws Exception {
        logIn("fan1");
        TalkMarketingActivity talk = openTalkList();
        talk.findViewById(R.id.main_section_talk_list_request_cover).performClick();
        TalkAction2Activity write = open(talk, TalkAction2Activity.class);
        View complete = write.findViewById(R.id.talk_action_2_edit_button_cover);

        // Checks come in a fixed order: with nothing filled in, the title toast comes first, then
        // the text, then the ad option.
        complete.performClick();
        assertToast(R.string.talk_request_action_title);
        ((EditText) write.findViewById(R.id.talk_action_2_title_edit)).setText("Chan birthday banner");
        complete.performClick();
        assertToast(R.string.talk_request_action_desc);
        ((EditText) write.findViewById(R.id.talk_action_2_description_edit)).setText("A banner at the station");
        complete.performClick();
        assertToast(R.string.talk_request_action_choice_ad);

        // The second ad option is the one the backend stores as grade "2".
        views(write, R.id.talk_action_ad_option_radio_btn).get(1).performClick();
        settle();
        write.findViewById(R.id.talk_action_2_image_attach_button_cover).performClick();
        // Attaching an image starts the cropper for a result; its intent is kept so the crop
        // result can be delivered to it.
        Intent crop = shadowOf(write).getNextStartedActivityForResult().intent;
        File image = new File(write.getCacheDir(), "banner.png");
        // A few bytes starting with the PNG signature are enough for the upload call here.
        Files.write(image.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        Uri uri = Uri.fromFile(image);
        // The crop result carries the same file uri as original and cropped image, with empty
        // rectangles and no error.
        shadowOf(write).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(uri, uri, null, new float[0], new android.graphics.Rect(), 0, new android.graphics.Rect(), 1)));
        waitUntil(() -> "The image was uploaded.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, write.findViewById(R.id.talk_action_2_image_view).getVisibility());

        write.findViewById(R.id.talk_action_2_edit_button_cover).performClick();
        waitUntil(write::isFinishing);
        assertToast(R.string.talk_request_action_success_message);
        JsonObject post = backend.state().find("talks", "userid", "fan1");
        assertEquals("Chan+birthday+banner", FADBackendState.str(post, "title"));
        assertEquals("2", FADBackendState.str(post, "grade"));
        // The stored image url comes from the backend's upload answer, not from the local file
        // uri.
        assertTrue(FADBackendState.str(post, "mainimgurl").startsWith("http://"));
    }

    /** A post opens from the list; a like counts once; its link opens in the web view. */
    @Test
    public void readLikeAndOpenTalkPost() {
        logIn("fan1");
        TalkDetailActivity detail = openTalkPost("Vote for Aria today");
        View screen = detail.getWindow().getDecorView();
        assertTrue(texts(screen).contains("Every vote counts"));

        TextView likes = detail.findViewById(R.id.talk_detail_like_cnt);
        detail.findViewById(R.id.talk_detail_tool_like).performClick();
        // The count shown goes from the seeded value up to 3.
        waitUntil(() -> "3".contentEquals(likes.getText()));
        assertToast(R.string.common_like_success_message);
        detail.findViewById(R.id.talk_detail_tool_like).performClick();
        waitUntil(() -> "You already liked this.".equals(ShadowToast.getTextOfLatestToast()));
        // The backend still reads 3 after the second click, so the repeat like added nothing.
        assertEquals("3", FADBackendState.str(backend.state().find("talks", "no", "1"), "liketalk"));

        detail.findViewById(R.id.talk_detail_link_text_cover_view).performClick();
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getExtras().toString().contains("https://example.org/aria"));
    }

    /** An empty comment sends nothing; a comment is posted, listed, and shown on the post. */
    @Test
    public void commentOnTalkPost() {
        logIn("fan1");
        TalkDetailActivity detail = openTalkPost("Vote for Aria today");
        detail.findViewById(R.id.talk_detail_reply_btn_cover_view).performClick();
        TalkCommentAllActivity comments = open(detail, TalkCommentAllActivity.class);
        View screen = comments.getWindow().getDecorView();

        // With the comment box empty, the click sends nothing to the backend.
        comments.findViewById(R.id.talk_comment_write_btn).performClick();
        settle();
        assertEquals(0, backend.state().list("talkreplies").size());

        ((EditText) comments.findViewById(R.id.talk_comment_edit_text)).setText("Go Aria!");
        comments.findViewById(R.id.talk_comment_write_btn).performClick();
        waitForToast(R.string.common_comment_success);
        waitUntil(() -> texts(screen.findViewById(R.id.talk_comment_all)).contains("Go Aria!"));
        // The post's reply count on the backend goes up to 1.
        assertEquals("1", FADBackendState.str(backend.state().find("talks", "no", "1"), "replycnt"));

        comments.finish();
        // The comments screen is finished and the detail resumed, so the detail's resume shows the
        // new comment.
        returnTo(detail);
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("Go Aria!"));
    }

    /** Report someone's post and comment; delete my comment and my post (after a confirm each). */
    @Test
    public void reportAndDeleteTalkPostsAndComments() {
        logIn("fan1");
        // Talk 3 is owned by the logged-in user, so its detail offers delete instead of report.
        addTalk("3", "fan1", "My+own+post", "0", "n");
        // Two replies to talk 1: one by another user, to report, and one by fan1, to delete.
        addReply("1", "1", "other", "Nice+post");
        addReply("2", "1", "fan1", "My+comment");

        TalkDetailActivity detail = openTalkPost("Vote for Aria today");
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("Nice post"));
        detail.findViewById(R.id.talk_detail_report_btn_cover_view).performClick();
        // The confirming button of these dialogs is BUTTON_NEGATIVE.
        confirm(AlertDialog.BUTTON_NEGATIVE);
        waitForToast(R.string.common_report_success_message);
        assertEquals("1", FADBackendState.str(backend.state().find("talks", "no", "1"), "reportcnt"));

        detail.findViewById(R.id.talk_detail_reply_btn_cover_view).performClick();
        TalkCommentAllActivity comments = open(detail, TalkCommentAllActivity.class);
        View screen = comments.getWindow().getDecorView();
        waitUntil(() -> texts(screen).contains("My comment"));
        replyRow(comments, "Nice post").findViewById(R.id.common_reply_rank_report_button).performClick();
        confirm(AlertDialog.BUTTON_NEGATIVE);
        // A reported comment is stored as a report record of type "reply_talk".
        waitUntil(() -> backend.state().find("reports", "type", "reply_talk") != null);
        replyRow(comments, "My comment").findViewById(R.id.common_reply_rank_delete_button).performClick();
        confirm(AlertDialog.BUTTON_NEGATIVE);
        waitUntil(() -> !texts(screen).contains("My comment"));
        // The deleted comment is gone from the backend as well as from the screen.
        assertEquals(null, backend.state().find("talkreplies", "no", "2"));

        TalkDetailActivity mine = openTalkPost("My own post");
        assertTrue(texts(mine.getWindow().getDecorView()).contains("Delete"));
        // On the user's own post the same button deletes after the confirm and closes the detail.
        mine.findViewById(R.id.talk_detail_report_btn_cover_view).performClick();
        confirm(AlertDialog.BUTTON_NEGATIVE);
        waitUntil(mine::isFinishing);
        assertEquals(null, backend.state().find("talks", "no", "3"));
    }

    // ---- Streaming

    /** The streaming tab needs a login; it lists songs by rank or recency, filters by platform and searches. */
    @Test
    public void browseSongs() {
        // Song 3 is a copy of song 2 with an empty Genie id, a play total of 10 and the newest
        // insert time.
        addSong("3", "Night Drive", "Chan", "2026-12-09 00:00:00");
        MainActivity main = openMain();
        main.findViewById(R.id.navigation_menu_streaming).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.common_login_check_alert_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Declining the login alert leaves the bottom navigation on home.
        confirm(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(R.id.navigation_menu_home, ((com.google.android.material.bottomnavigation.BottomNavigationView)
                main.findViewById(R.id.bottom_navigation_view)).getSelectedItemId());
        logIn("fan1");
        main.findViewById(R.id.navigation_menu_streaming).performClick();
        View screen = main.getWindow().getDecorView();
        waitUntil(() -> texts(screen).contains("Night Drive"));
        // In the rank order the new song comes last.
        assertOrder(texts(screen), "First Light", "Blue Hour", "Night Drive");

        main.findViewById(R.id.streaming_save_up_sort_recent_btn).performClick();
        // The recent sort reverses it, with the newest insert time first.
        waitUntil(() -> isOrdered(texts(screen), "Night Drive", "Blue Hour", "First Light"));

        main.findViewById(R.id.streaming_save_up_filter_btn).performClick();
        settle();
        View sheet = latestDialogView();
        // The Genie filter drops "Night Drive", the song whose Genie id is empty.
        sheet.findViewById(R.id.streaming_filter_popup_genie).performClick();
        waitUntil(() -> !texts(screen).contains("Night Drive"));
        assertTrue(texts(screen).containsAll(List.of("First Light", "Blue Hour")));

        ((EditText) main.findViewById(R.id.streaming_search_edit)).setText("bora");
        main.findViewById(R.id.streaming_search_button).performClick();
        waitUntil(() -> !texts(screen).contains("First Light"));
        assertTrue(texts(screen).contains("Blue Hour"));
    }

    /** Both fields are needed; a request is sent; a second one offers to delete the pending one. */
    @Test
    public void requestSongAndDeletePendingRequest() {
        logIn("fan1");
        MainActivity main = openStreamingTab();
        main.findViewById(R.id.main_section_streaming_list_request_cover).performClick();
        StreamingRequestActivity request = open(main, StreamingRequestActivity.class);
        ((EditText) request.findViewById(R.id.streaming_request_title_edit)).setText("Moon Song");
        // With only the title filled in, the check toast shows and nothing is sent.
        request.findViewById(R.id.streaming_request_button).performClick();
        assertToast(R.string.streaming_request_check_text);
        ((EditText) request.findViewById(R.id.streaming_request_singer_edit)).setText("Chan");
        request.findViewById(R.id.streaming_request_button).performClick();
        waitUntil(request::isFinishing);
        assertToast(R.string.streaming_request_complete_text);
        assertEquals("Moon Song", FADBackendState.str(backend.state().find("songrequests", "userid", "fan1"), "title"));

        main.findViewById(R.id.main_section_streaming_list_request_cover).performClick();
        StreamingRequestActivity again = open(main, StreamingRequestActivity.class);
        ((EditText) again.findViewById(R.id.streaming_request_title_edit)).setText("Sun Song");
        ((EditText) again.findViewById(R.id.streaming_request_singer_edit)).setText("Bora");
        // While a request is pending, another asks to delete it; the dialog names the pending
        // title, and the positive button deletes it.
        again.findViewById(R.id.streaming_request_button).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Moon Song"));
        confirm(AlertDialog.BUTTON_POSITIVE);
        waitForToast(R.string.streaming_request_delete);
        assertEquals(0, backend.state().list("songrequests").size());
    }

    /** A song's detail; a like counts once; the sponsors and comments screens open; a comment shows on the detail. */
    @Test
    public void songDetailLikeSponsorsAndComments() {
        logIn("fan1");
        StreamingDetailActivity detail = openSong("First Light");
        View screen = detail.getWindow().getDecorView();
        TextView likes = detail.findViewById(R.id.streaming_detail_like_cnt);
        detail.findViewById(R.id.streaming_detail_like_cnt_cover).performClick();
        // The count shown goes up to 5, and the backend's like_cnt matches it.
        waitUntil(() -> "5".contentEquals(likes.getText()));
        assertToast(R.string.common_like_success_message);
        assertEquals("5", FADBackendState.str(backend.state().find("songs", "no", "1"), "like_cnt"));

        detail.findViewById(R.id.streaming_detail_sponsor_list_cover).performClick();
        // The sponsor list opens the user rank screen.
        assertEquals(UserRankAllActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        detail.findViewById(R.id.streaming_detail_reply_list_cover).performClick();
        OpenVoteCommentAllActivity comments = open(detail, OpenVoteCommentAllActivity.class);
        ((EditText) comments.findViewById(R.id.activity_open_vote_comment_all_header_edit)).setText("Lovely song");
        comments.findViewById(R.id.open_vote_comment_all_write_button).performClick();
        waitForToast(R.string.common_comment_success);
        waitUntil(() -> texts(comments.findViewById(R.id.open_vote_comment_all)).contains("Lovely song"));
        comments.finish();
        returnTo(detail);
        waitUntil(() -> texts(screen).contains("Lovely song"));
    }

    /** A platform must be chosen and the balance cover 500 a unit; a sponsor takes the tickets and buys plays. */
    @Test
    public void sponsorSong() {
        logIn("fan1");
        // 100 seeded plus 600 gives 700, refreshed into the logged-in user before the detail
        // opens.
        FADBackendState.add(backend.state().user("fan1"), "vote", 600);
        LoginUtil.build().setUserInfoModelAPI("fan1", null);
        waitUntil(() -> "700".equals(LoginUtil.build().getUser().getVote()));
        StreamingDetailActivity detail = openSong("First Light");

        // With no platform chosen, the sponsor button only shows the choice toast.
        detail.findViewById(R.id.streaming_detail_sponsor_btn).performClick();
        assertToast(R.string.streaming_save_up_choice_text);
        detail.findViewById(R.id.streaming_detail_sponsor_melon_type).performClick();
        // Going up one step from the counter's start makes 2 units, which cost 2 × 500 = 1000,
        // more than the 700 held.
        detail.findViewById(R.id.streaming_detail_sponsor_counter_plus).performClick();
        detail.findViewById(R.id.streaming_detail_sponsor_btn).performClick();
        assertToast(R.string.streaming_save_up_over_vote);

        // Back at 1 unit costing 500, the sponsor goes through: 700 − 500 = 200.
        detail.findViewById(R.id.streaming_detail_sponsor_counter_minus).performClick();
        detail.findViewById(R.id.streaming_detail_sponsor_btn).performClick();
        confirm(AlertDialog.BUTTON_NEGATIVE);
        waitUntil(() -> FADBackendState.num(backend.state().user("fan1"), "vote") == 200);
        String nickname = FADBackendState.str(backend.state().user("fan1"), "nickname");
        // The sponsor list on the detail shows the user's nickname once the answer arrives.
        waitUntil(() -> texts(detail.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith(nickname)));
        waitUntil(() -> "200".equals(LoginUtil.build().getUser().getVote()));
        // Read once the app has had the answer: the backend takes the tickets before it adds the plays.
        assertEquals(140, FADBackendState.num(backend.state().find("songs", "no", "1"), "melon_cnt"));
    }

    // ---- Helpers

    private MainActivity openMain() {
        // Fully set up, so fragments and the bottom navigation are ready.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private TalkMarketingActivity openTalkList() {
        MainActivity main = openMain();
        // The home talk "more" button appears only after home's content is inflated.
        waitUntil(() -> main.findViewById(R.id.home_talk_more_button) != null);
        main.findViewById(R.id.home_talk_more_button).performClick();
        TalkMarketingActivity talk = open(main, TalkMarketingActivity.class);
        waitUntil(() -> texts(talk.getWindow().getDecorView()).contains("Vote for Aria today"));
        return talk;
    }

    private TalkDetailActivity openTalkPost(String title) {
        TalkMarketingActivity talk = openTalkList();
        for (View row : views(talk, R.id.talk_contents_view)) {
            // Clicks each row whose texts contain the title.
            if (texts(row).contains(title)) row.performClick();
        }
        TalkDetailActivity detail = open(talk, TalkDetailActivity.class);
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains(title));
        return detail;
    }

    private MainActivity openStreamingTab() {
        MainActivity main = openMain();
        main.findViewById(R.id.navigation_menu_streaming).performClick();
        // "Blue Hour" showing means the song list has loaded.
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("Blue Hour"));
        return main;
    }

    private StreamingDetailActivity openSong(String title) {
        MainActivity main = openStreamingTab();
        for (View row : views(main, R.id.streaming_item_root_view)) {
            if (texts(row).contains(title)) row.performClick();
        }
        StreamingDetailActivity detail = open(main, StreamingDetailActivity.class);
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains(title));
        return detail;
    }

    /** waitUntil, telling on a time-out what the app last showed. */
    static void waitFor(Activity screen, java.util.function.BooleanSupplier condition) {
        // On a time-out it throws a new AssertionError that holds the latest toast, the dialog
        // message, the next started intent and the screen's texts, with the original error as
        // cause.
        try {
            waitUntil(condition);
        } catch (AssertionError e) {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            throw new AssertionError("timed out; toast: " + ShadowToast.getTextOfLatestToast()
                    + "; dialog: " + (dialog == null ? null : shadowOf(dialog).getMessage())
                    + "; started: " + started + "; screen: " + texts(screen.getWindow().getDecorView()), e);
        }
    }

    /** Back on a screen after the one above it closed: Android pauses and resumes it. */
    static void returnTo(Activity activity) {
        // Pause before resume, so the activity's resume code runs again as it would when the
        // screen above it closes.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    private static View replyRow(Activity comments, String text) {
        // Returns the first comment row whose texts contain the text; a missing row fails the
        // test.
        for (View row : views(comments, R.id.talk_comment_all_cell_view)) if (texts(row).contains(text)) return row;
        throw new AssertionError("no comment " + text);
    }

    static View latestDialogView() {
        // Takes the latest dialog of any kind, such as the filter bottom sheet, not only alert
        // dialogs.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static void confirm(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The assertion makes a missing dialog fail with a clear error rather than a
        // NullPointerException.
        assertNotNull(dialog);
        dialog.getButton(button).performClick();
        // Idles the main looper so the work posted by the click has run before the caller checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Waits for the app's answer, which it shows once the backend's reply arrives. */
    private static void waitForToast(int stringId) {
        String text = RuntimeEnvironment.getApplication().getString(stringId);
        // Polls because the toast only shows after the backend's reply.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void assertToast(int stringId) {
        // Compares right away; the toast must already be showing.
        assertEquals(RuntimeEnvironment.getApplication().getString(stringId), ShadowToast.getTextOfLatestToast());
    }

    private static boolean isOrdered(List<String> shown, String... inOrder) {
        // Each text's first index must be above the previous one; a missing text gives -1 and
        // fails. For example, shown [A, B, C] with C, A gives 2, then 0 ≤ 2, so false.
        int last = -1;
        for (String text : inOrder) {
            int at = shown.indexOf(text);
            if (at <= last) return false;
            last = at;
        }
        return true;
    }

    private static void assertOrder(List<String> shown, String... inOrder) {
        // On failure the message is the whole shown list.
        assertTrue(shown.toString(), isOrdered(shown, inOrder));
    }

    private void addTalk(String no, String userid, String title, String likes, String complete) {
        // Deep-copies seeded talk 2 so the seed itself is not changed; that record must exist.
        JsonObject talk = backend.state().find("talks", "no", "2").deepCopy();
        talk.addProperty("no", no);
        talk.addProperty("userid", userid);
        talk.addProperty("title", title);
        talk.addProperty("liketalk", likes);
        talk.addProperty("completeyn", complete);
        // Stamped with the current time, which puts it first in the recent sort.
        talk.addProperty("inserteddatetime", FADBackendState.now());
        backend.state().list("talks").add(talk);
    }

    private void addReply(String no, String talkNo, String userid, String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty("no", no);
        reply.addProperty("sourceid", talkNo);
        reply.addProperty("userid", userid);
        // The nickname is the user id, and the profile image url is left empty.
        reply.addProperty("nickname", userid);
        reply.addProperty("profileimgurl", "");
        reply.addProperty("description", text);
        reply.addProperty("inserteddatetime", FADBackendState.now());
        backend.state().list("talkreplies").add(reply);
    }

    private void addSong(String no, String title, String singer, String date) {
        // Deep-copies seeded song 2, so fields not set below keep that song's values.
        JsonObject song = backend.state().find("songs", "no", "2").deepCopy();
        song.addProperty("no", no);
        song.addProperty("title", title);
        song.addProperty("singer", singer);
        song.addProperty("genie_songid", "");
        song.addProperty("totalplay_cnt", "10");
        song.addProperty("inserteddatetime", date);
        backend.state().list("songs").add(song);
    }
}
