/*
 * Drives the competition, open-vote and comment screens under Robolectric the way a user would,
 * beginning every journey from a freshly built main activity. The tests tap views found by id,
 * build the activity each tap started, and run the main looper until the expected text appears.
 * They then check both what the screens show and the records held by the backend replacement.
 * Where a screen needs an account, a test logs in first. The private helpers at the end read
 * visible texts by view id, add comments directly to the backend state, and confirm that a login
 * prompt appeared.
 */
package com.lanvoro.android.fanadvertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvoro.android.fanadvertise.Activity.CompetitonVote.CompetitionMemberDetail2Activity;
import com.lanvoro.android.fanadvertise.Activity.CompetitonVote.CompetitionVoteActivity;
import com.lanvoro.android.fanadvertise.Activity.CompetitonVote.CompetitionVoteMoreListActivity;
import com.lanvoro.android.fanadvertise.Activity.OpenVote.OpenVoteCommentAllActivity;
import com.lanvoro.android.fanadvertise.Activity.OpenVote.OpenVoteDetailActivity;
import com.lanvoro.android.fanadvertise.Activity.OpenVote.OpenVoteListActivity;
import com.lanvoro.android.fanadvertise.Activity.Rank.RankMemberDetailActivity;
import com.lanvoro.android.fanadvertise.Activity.Streaming.StreamingDetailActivity;
import com.lanvoro.android.fanadvertise.Activity.UserRank.UserRankAllActivity;
import com.lanvoro.android.fanadvertise.Activity.Vote.VoteActionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** Competitions and open votes with their comments, from the main screen as a user goes. */
@RunWith(RobolectricTestRunner.class)
public class CompetitionOpenVoteJobsTest extends AppTestSupport {

    /** Home's competition "more" lists the competitions and the monthly winners; a month shows its own. */
    @Test
    public void browseCompetitionsAndMonthlyWinners() {
        MainActivity main = openMain();
        main.findViewById(R.id.main_competition_header_more_button).performClick();
        // open looks for the intent of this class among the activities main started, passing over
        // any others, and builds that activity through its full lifecycle.
        CompetitionVoteMoreListActivity more = open(main, CompetitionVoteMoreListActivity.class);
        // The list fills asynchronously, so the test waits for a name expected in the loaded list
        // before taking the snapshot.
        waitUntil(() -> shown(more).contains("Fiona"));
        List<String> latest = shown(more);
        System.out.println("D1 competitions and winners: " + latest);
        // containsAll ignores order and extra texts, so this only checks that these titles and
        // names appear somewhere on the screen.
        assertTrue(latest.containsAll(List.of("Best Stage", "Chan", "Bora", "Aria", "Gyu")));

        // The month button reloads the list with no single new text to wait on, so settle runs the
        // looper for 600 ms to let the answer arrive.
        more.findViewById(R.id.competition_more_man_month_october).performClick();
        settle();
        System.out.println("D1 October: " + shown(more));
        // subList(0, 6) compares the first six visible texts in screen order, so the October
        // entries must lead the screen. A screen with fewer than six texts throws
        // IndexOutOfBoundsException.
        assertEquals(List.of("Best Vocal", "Monthly competition", "Vote for this month's winner", "Gyu", "Boy Group 1 place", "Fiona"),
                shown(more).subList(0, 6));
    }

    /** A competition row opens it; the search filters the members loaded, any case, and no match shows all. */
    @Test
    public void openCompetitionAndSearchItsMembers() {
        MainActivity main = openMain();
        // findViewById returns the first matching view in the hierarchy, which is the first
        // competition card.
        main.findViewById(R.id.main_competition_item_card).performClick();
        CompetitionVoteActivity competition = open(main, CompetitionVoteActivity.class);
        // Waiting for the last expected member name means the whole member list has answered.
        waitUntil(() -> shown(competition).contains("Eun"));
        System.out.println("D2 competition: " + shown(competition));
        assertEquals(List.of("Aria", "Bora", "Chan", "Dami", "Eun"), names(competition));
        assertTrue(shown(competition).containsAll(List.of("Best Stage of the Month", "1 place", "5,200 votes")));

        // Trace for "A": Aria, Bora, Chan and Dami each contain an a of either case, and Eun
        // contains none, so four names remain.
        search(competition, "A");
        System.out.println("D2 search A: " + shown(competition));
        assertEquals(List.of("Aria", "Bora", "Chan", "Dami"), names(competition));
        // The filtered list is expected to drop the rank label, so "1 place" must no longer be
        // shown.
        assertFalse(shown(competition).contains("1 place"));
        // "zz" matches none of the five names, and the screen is expected to fall back to the full
        // list rather than show nothing.
        search(competition, "zz");
        assertEquals(List.of("Aria", "Bora", "Chan", "Dami", "Eun"), names(competition));
    }

    /** A member's vote button moves tickets to the member (a count of 0 is refused); the floating button votes again. */
    @Test
    public void voteForACompetitionMemberAndAgain() {
        // Voting needs a logged-in user whose tickets the backend tracks. This user starts with
        // the 100 that the vote screen shows.
        logIn("fan-d3");
        MainActivity main = openMain();
        // get(1) picks the second competition card in view-tree order. An index past the list size
        // throws.
        views(main, R.id.main_competition_item_card).get(1).performClick();
        // start keeps the controller so the test can later pause and resume this screen to make it
        // reload.
        ActivityController<CompetitionVoteActivity> competition = start(main, CompetitionVoteActivity.class);
        waitUntil(() -> shown(competition.get()).contains("Hana"));
        // The second member's vote button belongs to backend record 202, which starts at 1700
        // votes.
        views(competition.get(), R.id.competition_vote_detail_active_vote_button).get(1).performClick();
        VoteActionActivity vote = open(competition.get(), VoteActionActivity.class);
        // The vote screen loads the user's ticket balance asynchronously, so the test waits until
        // 100 shows.
        waitUntil(() -> shown(vote).contains("100"));
        System.out.println("D3 vote screen: " + shown(vote));
        assertTrue(shown(vote).containsAll(List.of("Best Vocal", "Gyu")));

        // A count of 0 must be refused with a toast, and the member's total must stay at 1700.
        vote(vote, "0");
        settle();
        assertEquals("Enter a valid number of votes.", ShadowToast.getTextOfLatestToast());
        assertEquals("1700", backend.state().find("competitionmembers", "no", "202").get("totalvote").getAsString());
        // 30 is accepted: the member's total becomes 1700 + 30 = 1730 and the user's tickets
        // become 100 − 30 = 70.
        vote(vote, "30");
        // The vote screen finishes itself once the backend accepts the vote, so isFinishing marks
        // that the answer has arrived.
        waitUntil(vote::isFinishing);
        System.out.println("D3 voted: " + ShadowToast.getTextOfLatestToast());
        assertEquals("You voted for Gyu.", ShadowToast.getTextOfLatestToast());
        assertEquals("1730", backend.state().find("competitionmembers", "no", "202").get("totalvote").getAsString());
        assertEquals("70", backend.state().user("fan-d3").get("vote").getAsString());

        // Pausing and then resuming runs the competition screen's resume path, after which the
        // floating vote button is expected to become visible.
        competition.pause().resume();
        View again = competition.get().findViewById(R.id.floating_competition_vote_btn);
        waitUntil(() -> again.getVisibility() == View.VISIBLE);
        again.performClick();
        VoteActionActivity voteAgain = open(competition.get(), VoteActionActivity.class);
        // The second vote screen must show the balance left after the first vote, 70.
        waitUntil(() -> shown(voteAgain).contains("70"));
        System.out.println("D3 vote again: " + shown(voteAgain));
        assertTrue(shown(voteAgain).contains("Gyu"));
    }

    /** A member's photo opens its detail: its votes and my share, its voters, its comments reported and deleted. */
    @Test
    public void competitionMemberDetail() {
        logIn("fan-d4");
        // Two comments on member 102 are added before the screens load, one by another user and
        // one by the logged-in user, so the report and delete buttons both have a target.
        reply("102", "member", "someone-else", "Go Bora!");
        reply("102", "member", "fan-d4", "Bora for the win");
        MainActivity main = openMain();
        main.findViewById(R.id.main_competition_item_card).performClick();
        CompetitionVoteActivity competition = open(main, CompetitionVoteActivity.class);
        waitUntil(() -> shown(competition).contains("Eun"));
        views(competition, R.id.competition_vote_detail_member_img).get(1).performClick();
        ActivityController<CompetitionMemberDetail2Activity> detail = start(competition, CompetitionMemberDetail2Activity.class);
        waitUntil(() -> shown(detail.get()).contains("Go Bora!"));
        System.out.println("D4 detail: " + shown(detail.get()));
        // The first two visible texts must be the member's name and then the member's total.
        assertEquals(List.of("Bora", "4,100 votes"), shown(detail.get()).subList(0, 2));

        detail.get().findViewById(R.id.competition2_vote_detail_active_vote_button_cover).performClick();
        VoteActionActivity vote = open(detail.get(), VoteActionActivity.class);
        waitUntil(() -> shown(vote).contains("100"));
        // 41 votes: the total becomes 4,100 + 41 = 4,141, and this user's share is 41 / 4,141 ≈
        // 0.0099, shown as 0.99%.
        vote(vote, "41");
        waitUntil(vote::isFinishing);
        // Resuming the paused detail makes it reload, so the new total and this voter's row
        // appear.
        detail.pause().resume();
        waitUntil(() -> shown(detail.get()).contains("4,141 votes"));
        System.out.println("D4 after my vote: " + shown(detail.get()));
        assertTrue(shown(detail.get()).containsAll(List.of("Total 41 votes (0.99%)", "fan1 fan", "41")));

        // visible takes the first shown report button, and the alert's Report button sends the
        // report, so the backend then holds exactly one report.
        visible(detail.get(), R.id.common_reply_rank_report_button).performClick();
        dialogButton("Report").performClick();
        waitUntil(() -> "Your report has been sent.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.state().list("reports").size());
        // Deleting this user's comment must take the replies from two to one while the other
        // user's comment stays on screen.
        visible(detail.get(), R.id.common_reply_rank_delete_button).performClick();
        dialogButton("Delete").performClick();
        waitUntil(() -> !shown(detail.get()).contains("Bora for the win"));
        assertEquals(1, backend.state().list("replies").size());
        assertTrue(shown(detail.get()).contains("Go Bora!"));

        // The vote-rank header opens the full voter ranking, and the test waits for this voter's
        // nickname to appear in it.
        detail.get().findViewById(R.id.competition2_vote_member_vote_rank_header_cover).performClick();
        UserRankAllActivity voters = open(detail.get(), UserRankAllActivity.class);
        waitUntil(() -> shown(voters).contains("fan1"));
        System.out.println("D4 voters: " + shown(voters));
    }

    /** The talk tab lists the open votes by category and sort and searches them; an empty search sends nothing. */
    @Test
    public void browseAndSearchOpenVotesInTheTalkTab() {
        MainActivity main = openMain();
        main.findViewById(R.id.navigation_menu_talk).performClick();
        // The tab's list answers asynchronously, so the test waits for the first open vote's
        // "collected / goal" line.
        waitUntil(() -> shown(main).contains("800 / 3,000 votes"));
        // The tab asks for the list twice (on its view and on resume) and shows the first answer; a category tapped
        // before the second answer would have its own list dropped for it.
        settle();
        System.out.println("E1 talk tab: " + shown(main));
        // votes reads the "collected / goal" lines in screen order, so this also checks the
        // default order of the three votes.
        assertEquals(List.of("800 / 3,000 votes", "1,200 / 5,000 votes", "5,000 / 5,000 votes"), votes(main));

        // Category index 2 is expected to narrow the list to the single 800 / 3,000 vote, and
        // index 0 brings all three back.
        views(main, R.id.open_vote_main_list_category_cover).get(2).performClick();
        waitUntil(() -> votes(main).size() == 1);
        assertEquals(List.of("800 / 3,000 votes"), votes(main));
        views(main, R.id.open_vote_main_list_category_cover).get(0).performClick();
        waitUntil(() -> votes(main).size() == 3);
        // The sort button is expected to reorder the list so that the 1,200 / 5,000 vote comes
        // first.
        main.findViewById(R.id.open_vote_main_list_header_vote_sort_btn).performClick();
        waitUntil(() -> votes(main).get(0).equals("1,200 / 5,000 votes"));

        // A tap with the search field empty must leave all three votes listed. settle first gives
        // any request time to answer before the count is checked.
        main.findViewById(R.id.open_vote_main_list_header_search_button).performClick();
        settle();
        assertEquals(3, votes(main).size());
        ((EditText) main.findViewById(R.id.open_vote_main_list_header_search_edit)).setText("bora");
        main.findViewById(R.id.open_vote_main_list_header_search_button).performClick();
        waitUntil(() -> votes(main).size() == 1);
        System.out.println("E1 search bora: " + shown(main));
        assertEquals(List.of("800 / 3,000 votes"), votes(main));
    }

    /** The drawer's all-open-votes item asks a logged-out user to log in; logged in, it lists and searches them. */
    @Test
    public void allOpenVotesFromTheDrawer() {
        MainActivity main = openMain();
        // While logged out, this drawer item raises the login alert, which assertLoginAsked checks
        // and then dismisses.
        main.findViewById(R.id.navigation_side_menu_5).performClick();
        assertLoginAsked();
        // The test logs in without leaving main, so the second tap on the same item starts the
        // list screen.
        logIn("fan-e1");
        main.findViewById(R.id.navigation_side_menu_5).performClick();
        OpenVoteListActivity list = open(main, OpenVoteListActivity.class);
        waitUntil(() -> votes(list).size() == 3);
        System.out.println("E1 all open votes: " + shown(list));

        ((EditText) list.findViewById(R.id.open_vote_search_edit)).setText("aria");
        list.findViewById(R.id.open_vote_search_button).performClick();
        waitUntil(() -> votes(list).size() == 1);
        assertEquals(List.of("1,200 / 5,000 votes"), votes(list));
    }

    /** An open vote's detail (login first), voting in it (more votes than held is refused), liking it once. */
    @Test
    public void openVoteDetailVoteAndLike() {
        MainActivity main = openMain();
        main.findViewById(R.id.navigation_menu_talk).performClick();
        waitUntil(() -> shown(main).contains("800 / 3,000 votes"));
        // findViewById returns the first open vote's progress view, the 800 / 3,000 one.
        main.findViewById(R.id.open_vote_main_list_item_progress_view).performClick();
        assertLoginAsked();
        logIn("fan-e2");
        main.findViewById(R.id.open_vote_main_list_item_progress_view).performClick();
        ActivityController<OpenVoteDetailActivity> detail = start(main, OpenVoteDetailActivity.class);
        waitUntil(() -> shown(detail.get()).contains("800 / 3,000 votes"));
        System.out.println("E2 detail: " + shown(detail.get()));
        // No one has voted in this open vote yet, so the detail must show the empty-voters text.
        assertTrue(shown(detail.get()).containsAll(List.of("Subway ad for Bora", "A subway station ad", "No votes yet.")));

        detail.get().findViewById(R.id.ovd_action_vote_button).performClick();
        VoteActionActivity tooMany = open(detail.get(), VoteActionActivity.class);
        waitUntil(() -> shown(tooMany).contains("100"));
        // 500 exceeds the user's 100 tickets. The vote screen still closes, but with a toast that
        // names the balance.
        vote(tooMany, "500");
        waitUntil(tooMany::isFinishing);
        assertEquals("You don't have enough votes. You have 100.", ShadowToast.getTextOfLatestToast());
        detail.get().findViewById(R.id.ovd_action_vote_button).performClick();
        VoteActionActivity vote = open(detail.get(), VoteActionActivity.class);
        waitUntil(() -> shown(vote).contains("100"));
        // 60 is accepted: the vote's total becomes 800 + 60 = 860 and the user's tickets become
        // 100 − 60 = 40.
        vote(vote, "60");
        waitUntil(vote::isFinishing);
        assertEquals("You voted for Bora.", ShadowToast.getTextOfLatestToast());
        assertEquals("40", backend.state().user("fan-e2").get("vote").getAsString());
        // Resuming makes the detail reload, so the new total and this voter's row with 60 appear.
        detail.pause().resume();
        waitUntil(() -> shown(detail.get()).containsAll(List.of("860 / 3,000 votes", "fan1 fan", "60")));
        System.out.println("E3 after my vote: " + shown(detail.get()));

        // The first tap must raise the like count shown to 2. The second tap gets the
        // already-liked toast, and the backend's likecnt for vote 1002 stays at 2.
        detail.get().findViewById(R.id.ovd_like_cover_view).performClick();
        waitUntil(() -> "You liked this.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", ((TextView) detail.get().findViewById(R.id.ovd_like_text_view)).getText().toString());
        detail.get().findViewById(R.id.ovd_like_cover_view).performClick();
        waitUntil(() -> "You already liked this.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", backend.state().find("openvotes", "no", "1002").get("likecnt").getAsString());
    }

    /** An open vote's comments: read, write (an empty one is not sent), report another's, delete mine. */
    @Test
    public void openVoteComments() {
        logIn("fan-e5");
        // A comment by another user on open vote 1002 gives the detail's comment section a text to
        // wait for.
        reply("1002", "open", "someone-else", "Go Bora!");
        MainActivity main = openMain();
        main.findViewById(R.id.navigation_menu_talk).performClick();
        waitUntil(() -> shown(main).contains("800 / 3,000 votes"));
        main.findViewById(R.id.open_vote_main_list_item_progress_view).performClick();
        OpenVoteDetailActivity detail = open(main, OpenVoteDetailActivity.class);
        waitUntil(() -> shown(detail).contains("Go Bora!"));
        detail.findViewById(R.id.ovd_reply_header_cover).performClick();
        OpenVoteCommentAllActivity comments = open(detail, OpenVoteCommentAllActivity.class);
        waitUntil(() -> comments(comments).contains("Go Bora!"));

        // A tap with the field empty, followed by settle, must leave the backend with the one
        // seeded reply only.
        comments.findViewById(R.id.open_vote_comment_all_write_button).performClick();
        settle();
        assertEquals(1, backend.state().list("replies").size());
        // write returns once the new text appears in the comment list.
        write(comments, "See you on the subway");
        System.out.println("E5 written: " + shown(comments));
        assertEquals("Your comment has been posted.", ShadowToast.getTextOfLatestToast());
        // The field must be cleared after posting. The seeded reply was added directly to the list
        // rather than through the app, so replycnt is expected at 1 even though two replies exist.
        assertEquals("", ((EditText) comments.findViewById(R.id.activity_open_vote_comment_all_header_edit)).getText().toString());
        assertEquals("1", backend.state().find("openvotes", "no", "1002").get("replycnt").getAsString());

        // The report goes to the first shown comment that has a report button, and the backend
        // then holds one report.
        visible(comments, R.id.common_reply_rank_report_button).performClick();
        dialogButton("Report").performClick();
        waitUntil(() -> "Your report has been sent.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.state().list("reports").size());
        // The delete alert on this screen labels its confirm button "OK". After the delete, only
        // the seeded comment must remain, followed by the deletion toast.
        visible(comments, R.id.common_reply_rank_delete_button).performClick();
        dialogButton("OK").performClick();
        waitUntil(() -> comments(comments).equals(List.of("Go Bora!")));
        assertEquals("Your comment was deleted.", ShadowToast.getTextOfLatestToast());
    }

    /** The comment screen writes to what it was opened for: a competition member, a song, a ranking star. */
    @Test
    public void commentsOnACompetitionMemberASongAndAStar() {
        logIn("fan-e5b");
        MainActivity main = openMain();
        main.findViewById(R.id.main_competition_item_card).performClick();
        CompetitionVoteActivity competition = open(main, CompetitionVoteActivity.class);
        waitUntil(() -> shown(competition).contains("Eun"));
        // The third member's image opens the detail for member 103.
        views(competition, R.id.competition_vote_detail_member_img).get(2).performClick();
        CompetitionMemberDetail2Activity member = open(competition, CompetitionMemberDetail2Activity.class);
        waitUntil(() -> shown(member).contains("Chan"));
        member.findViewById(R.id.competition2_vote_member_vote_reply_header_cover).performClick();
        // The comment screen opened from the member detail stores the comment as type "member"
        // with sourceid 103, as checked below.
        write(open(member, OpenVoteCommentAllActivity.class), "Chan to the top");

        main.findViewById(R.id.navigation_menu_streaming).performClick();
        // Until the list answers, the adapter shows one unbound row, which a tap does nothing on.
        waitUntil(() -> shown(main).contains("First Light"));
        // The first song row opens the detail of song 1.
        views(main, R.id.streaming_item_root_view).get(0).performClick();
        StreamingDetailActivity song = open(main, StreamingDetailActivity.class);
        waitUntil(() -> shown(song).contains("First Light"));
        song.findViewById(R.id.streaming_detail_reply_list_cover).performClick();
        OpenVoteCommentAllActivity songComments = open(song, OpenVoteCommentAllActivity.class);
        // Song comments go to songreplies, not replies, and raise song 1's reply_cnt to 1.
        write(songComments, "On repeat");

        main.findViewById(R.id.navigation_menu_rank).performClick();
        // The ranking list answers asynchronously, so the test waits until at least one row exists
        // before tapping the first.
        waitUntil(() -> !views(main, R.id.rank_item_contents_cover).isEmpty());
        views(main, R.id.rank_item_contents_cover).get(0).performClick();
        RankMemberDetailActivity star = open(main, RankMemberDetailActivity.class);
        // The star detail has no single text to wait on, so settle runs the looper, and visible
        // then picks the reply header that is actually shown.
        settle();
        visible(star, R.id.competition_vote_member_vote_reply_header_cover).performClick();
        write(open(star, OpenVoteCommentAllActivity.class), "Best star");
        System.out.println("E5 comments: " + backend.state().list("replies") + " song comments: " + backend.state().list("songreplies"));

        // Each comment target is told apart by type and sourceid: the competition member is stored
        // as "member" with 103, and the ranking star as "rank" with 4.
        assertEquals("member", backend.state().find("replies", "sourceid", "103").get("type").getAsString());
        assertEquals("rank", backend.state().find("replies", "sourceid", "4").get("type").getAsString());
        assertEquals("1", backend.state().find("songs", "no", "1").get("reply_cnt").getAsString());
        // Deleting the song comment must empty songreplies while the two other comments stay in
        // replies.
        visible(songComments, R.id.common_reply_rank_delete_button).performClick();
        dialogButton("OK").performClick();
        waitUntil(() -> backend.state().list("songreplies").size() == 0);
        assertEquals(2, backend.state().list("replies").size());
    }

    // ---- Helpers

    private MainActivity openMain() {
        // MainActivity is built directly rather than through the launcher, which skips the access
        // guide.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test returns only after the home lists have answered, so the cards and buttons that
        // later tests tap are filled.
        waitUntil(() -> shown(main).contains("Aria"));
        return main;
    }

    /** A comment by a user on a target (open vote, competition member...) in the backend, as another user left it. */
    private void reply(String sourceid, String type, String userid, String text) {
        JsonObject reply = new JsonObject();
        // The comment is numbered from the backend's own counter for replies.
        reply.addProperty("no", backend.state().nextNo("replies"));
        reply.addProperty("userid", userid);
        reply.addProperty("nickname", userid);
        reply.addProperty("profileimgurl", "");
        reply.addProperty("sourceid", sourceid);
        reply.addProperty("type", type);
        reply.addProperty("description", text);
        reply.addProperty("inserteddatetime", "2026-12-01 10:00:00");
        // The comment is added straight to the stored list, so no counter such as an open vote's
        // replycnt changes.
        backend.state().list("replies").add(reply);
    }

    private static void search(CompetitionVoteActivity competition, String keyword) {
        ((EditText) competition.findViewById(R.id.event_list_action_search_edit)).setText(keyword);
        competition.findViewById(R.id.event_list_action_search_button).performClick();
        // A filter result has no single text to wait on, so settle gives it 600 ms.
        settle();
    }

    private static void write(OpenVoteCommentAllActivity comments, String text) {
        ((EditText) comments.findViewById(R.id.activity_open_vote_comment_all_header_edit)).setText(text);
        comments.findViewById(R.id.open_vote_comment_all_write_button).performClick();
        // The test waits until the comment list shows the text, which means the post was answered
        // and the list reloaded.
        waitUntil(() -> comments(comments).contains(text));
    }

    private static void assertLoginAsked() {
        // The latest alert must still be showing with the login question. Dismissing it lets the
        // test go on as a user who declined.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You need to log in. Go to the login screen?", Shadows.shadowOf(dialog).getMessage().toString());
        dialog.dismiss();
    }

    private static List<String> shown(Activity activity) {
        // The visible texts of the whole window, in view-tree order.
        return texts(activity.getWindow().getDecorView());
    }

    private static List<String> names(Activity activity) {
        return textsOf(activity, R.id.competition_vote_detail_member_name);
    }

    /** The open votes listed, by their "collected / goal" line. */
    private static List<String> votes(Activity activity) {
        return textsOf(activity, R.id.home_open_vote_info_total_vote);
    }

    private static List<String> comments(Activity activity) {
        return textsOf(activity, R.id.common_reply_rank_description_text_view);
    }

    private static List<String> textsOf(Activity activity, int id) {
        // isShown also requires every ancestor to be visible, so rows inside hidden parents are
        // skipped. Each matched view is cast to TextView, so the id must belong to one.
        return views(activity, id).stream().filter(View::isShown).map(v -> ((TextView) v).getText().toString())
                .collect(Collectors.toList());
    }

    /** The first view of the id that shows. */
    private static View visible(Activity activity, int id) {
        // orElseThrow throws NoSuchElementException when no view with the id is shown.
        return views(activity, id).stream().filter(View::isShown).findFirst().orElseThrow();
    }

}
