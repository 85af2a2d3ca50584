/*
 * Runs the ranking and voting flows against a test backend that the tests both seed and read. The
 * main screen is built with Robolectric, tabs and rows are tapped, and each screen those taps
 * start is built from its recorded intent by started. started keeps that screen's controller in
 * CONTROLLERS for later lifecycle calls. Results go back to the caller through returnResult,
 * dialogs are answered by press, and buttons are found by walking up from a shown text with near.
 * Asserted counts are backend numbers plus what the test moved, e.g. a vote of 30 takes the
 * balance from 100 to 70.
 */
package com.lanvoro.android.fanadvertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageOptions;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.lanvoro.android.fanadvertise.Activity.CompetitonVote.CompetitionMemberDetail2Activity;
import com.lanvoro.android.fanadvertise.Activity.CompetitonVote.CompetitionVoteActivity;
import com.lanvoro.android.fanadvertise.Activity.OpenVote.OpenVoteDetailActivity;
import com.lanvoro.android.fanadvertise.Activity.PhotoCard.PhotoCardListActivity;
import com.lanvoro.android.fanadvertise.Activity.Rank.RankMemberDetailActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpPreRollPopupActivity;
import com.lanvoro.android.fanadvertise.Activity.Rank.RankMemberPhotoCardListActivity;
import com.lanvoro.android.fanadvertise.Activity.Rank.RankMemberYoutubeListActivity;
import com.lanvoro.android.fanadvertise.Activity.Rank.YoutubePlayerActivity;
import com.lanvoro.android.fanadvertise.Activity.Share.ShareActivity;
import com.lanvoro.android.fanadvertise.Activity.Streaming.StreamingDetailActivity;
import com.lanvoro.android.fanadvertise.Activity.TimeBonus.TimeBonusActivity;
import com.lanvoro.android.fanadvertise.Activity.UserRank.UserRankAllActivity;
import com.lanvoro.android.fanadvertise.Activity.Rank.RankSearchActivity;
import com.lanvoro.android.fanadvertise.Activity.Vote.VoteActionActivity;
import com.lanvoro.android.fanadvertise.backend.FADBackendState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Ranking and voting, each job started from the main screen as a user would. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestSupport.ShadowAdvertisingIdClient.class, instrumentedPackages = "com.google.android.gms.ads.identifier")
public class RankVoteJobsTest extends AppTestSupport {

    /** The ranking by month, total and today; a pull reloads it, scrolling loads the next page. */
    @Test
    public void browseTheRanking() {
        MainActivity main = openRankTab();
        View list = main.findViewById(R.id.rank_list);
        // Before any sort is tapped, rows() gives names and counts in turn, with the button words
        // removed.
        assertEquals(List.of("Yuri", "20,000 votes", "Rui", "19,400 votes", "Kai", "18,800 votes"), rows(list).subList(0, 6));

        // Tapping a sort reorders the list; waiting on the first name keeps the assertion from
        // reading the old order.
        main.findViewById(R.id.rank_vote_header_all_sort_image).performClick();
        waitUntil(() -> rows(list).get(0).equals("Aria"));
        assertEquals(List.of("Aria", "97,000 votes", "Bora", "94,000 votes"), rows(list).subList(0, 4));
        main.findViewById(R.id.rank_vote_header_day_sort_image).performClick();
        waitUntil(() -> rows(list).get(0).equals("Yuri"));
        assertEquals(List.of("Yuri", "1,000 votes", "Pia", "970 votes"), rows(list).subList(0, 4));

        // Member 14 (Nari) gains 500 on today's count, 880 to 1,380, which puts it ahead of Yuri's
        // 1,000 only after the pull reloads.
        FADBackendState.add(backend.state().find("members", "no", "14"), "todaystar", 500);
        pull(main.findViewById(R.id.rank_fragment_swipe_layout));
        waitUntil(() -> rows(list).get(0).equals("Nari"));
        assertEquals("1,380 votes", rows(list).get(1));

        RecyclerView rows = (RecyclerView) list;
        // The count before scrolling is 3 + 17 = 20 items; a 300-pixel scroll asks for the next
        // page, which brings it to 25.
        assertEquals(3 + 17, rows.getAdapter().getItemCount());
        rows.scrollBy(0, 300);
        waitUntil(() -> rows.getAdapter().getItemCount() == 3 + 22);

        // Logged out, a vote asks to log in first.
        click(list, "Nari", R.id.rank_top_item_vote_btn);
        // This is the latest dialog Robolectric recorded; no logIn ran in this test, so it holds
        // the log-in prompt.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(main.getString(R.string.common_login_check_alert_message)));
    }

    /** A vote takes the user's tickets, adds them to the star and the ranking shows it on return. */
    @Test
    public void voteForAMember() {
        logIn("fan1");
        MainActivity main = openRankTab();
        View list = main.findViewById(R.id.rank_list);
        // Dami sits on a plain row, so the plain row's vote button id is used, not the top item's.
        click(list, "Dami", R.id.rank_item_vote_btn);
        VoteActionActivity vote = started(VoteActionActivity.class);
        // Waiting for 100, the user's balance, makes sure the balance has arrived before the vote
        // is sent.
        waitUntil(() -> text(vote, R.id.vote_action_cnt_text_view).equals("100"));

        vote(vote, "30");
        waitUntil(vote::isFinishing);
        assertEquals("You voted for Dami.", ShadowToast.getTextOfLatestToast());
        // 100 - 30 = 70 for the user, and 18,200 + 30 = 18,230 on the monthly count of Dami
        // (member 4).
        assertEquals(70, FADBackendState.num(backend.state().user("fan1"), "vote"));
        assertEquals(18230, FADBackendState.num(backend.state().find("members", "no", "4"), "monthstar"));

        // The ranking shows the new count only after the vote screen's result is handed back to
        // the main screen.
        returnResult(main, vote);
        waitUntil(() -> texts(list).contains("18,230 votes"));
    }

    /** The vote's checks: a count that is no number or 0, a count above the balance, an empty balance. */
    @Test
    public void voteCountAndBalanceRules() {
        logIn("fan1");
        MainActivity main = openRankTab();
        View list = main.findViewById(R.id.rank_list);
        click(list, "Yuri", R.id.rank_top_item_vote_btn);
        VoteActionActivity vote = started(VoteActionActivity.class);
        // Empty, non-numeric and zero counts each give the same count-error toast and leave the
        // screen open; the toast is reset so that each wait sees its own toast.
        for (String count : new String[]{"", "abc", "0"}) {
            vote(vote, count);
            waitUntil(() -> main.getString(R.string.vote_action_fail_vote_cnt).equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
        }
        assertFalse(vote.isFinishing());

        // 101 is one above the balance of 100: the screen closes with the balance message and
        // nothing is taken.
        vote(vote, "101");
        waitUntil(vote::isFinishing);
        assertEquals("You don't have enough votes. You have 100.", ShadowToast.getTextOfLatestToast());
        assertEquals(100, FADBackendState.num(backend.state().user("fan1"), "vote"));

        // With the balance set to 0 in the backend, the next vote screen refuses even a count of
        // 1.
        backend.state().user("fan1").addProperty("vote", "0");
        click(list, "Yuri", R.id.rank_top_item_vote_btn);
        VoteActionActivity empty = started(VoteActionActivity.class);
        vote(empty, "1");
        waitUntil(() -> main.getString(R.string.vote_action_fail_vote_empty).equals(ShadowToast.getTextOfLatestToast()));
        // Yuri's count is still 20,000 after every refused vote.
        assertEquals("20,000 votes", rows(list).get(1));
    }

    /** Search a member by name from the ranking's header, choose one and vote for it. */
    @Test
    public void searchAMemberAndVote() {
        logIn("fan1");
        MainActivity main = openRankTab();
        ((EditText) main.findViewById(R.id.rank_list_action_search_edit)).setText("ar");
        main.findViewById(R.id.rank_list_action_search_button).performClick();
        RankSearchActivity search = started(RankSearchActivity.class);
        View results = search.findViewById(R.id.rank_search_list);
        waitUntil(() -> texts(results).contains("Aria"));
        assertEquals(List.of("Aria", "97,000", "Nari", "58,000", "Oscar", "55,000"), texts(results));

        // Register with no member chosen only shows the rank_search_star toast and starts nothing.
        search.findViewById(R.id.rank_search_register_button).performClick();
        assertEquals(search.getString(R.string.rank_search_star), ShadowToast.getTextOfLatestToast());

        click(results, "Nari", R.id.rank_search_list_choice_button);
        search.findViewById(R.id.rank_search_register_button).performClick();
        VoteActionActivity vote = started(VoteActionActivity.class);
        assertEquals("Nari", text(vote, R.id.vote_action_title_text_view));
        vote(vote, "10");
        waitUntil(vote::isFinishing);
        // Member 14's total goes from 58,000 to 58,000 + 10 = 58,010.
        assertEquals(58010, FADBackendState.num(backend.state().find("members", "no", "14"), "totalstar"));
    }

    /** A member's page: ranks, my contribution, top voters, comments, YouTube and the +N VOTE ad. */
    @Test
    public void memberDetailPage() {
        logIn("fan1");
        // A comment of type rank on source 1, Aria's page, is seeded so the page lists another
        // fan's comment.
        JsonObject comment = new JsonObject();
        comment.addProperty("no", "1");
        comment.addProperty("userid", "other");
        comment.addProperty("nickname", "Other fan");
        comment.addProperty("type", "rank");
        comment.addProperty("sourceid", "1");
        comment.addProperty("description", "Go Aria!");
        backend.state().list("replies").add(comment);
        RankMemberDetailActivity detail = openMember("Aria");
        View page = detail.getWindow().getDecorView();
        waitUntil(() -> texts(page).contains("Aria live stage"));
        List<String> shown = texts(page);
        // Before voting, fan1 has given 0 votes (0.00%), and the top-voter section shows its empty
        // message.
        assertTrue(shown.containsAll(List.of("+30\nVOTE", "Aria", "Monthly rank 8 (15,800 votes)", "Total rank 1 (97,000 votes)",
                "Total 0 votes (0.00%)", detail.getString(R.string.competition_user_empty_vote), "Other fan", "Go Aria!")));
        grantPermissions();
        // Permissions are granted first; only the pre-roll popup's intent is checked, and the
        // popup is never started.
        detail.findViewById(R.id.rank_member_detail_floating_video_btn).performClick();
        startedIntent(SaveUpPreRollPopupActivity.class);

        detail.findViewById(R.id.rank_vote_detail_active_vote_button_cover).performClick();
        VoteActionActivity vote = started(VoteActionActivity.class);
        vote(vote, "50");
        waitUntil(vote::isFinishing);
        // The page is paused and resumed through its stored controller, so its figures are read
        // again after the vote.
        CONTROLLERS.get(detail).pause().resume();
        // 50 of 97,050 is about 0.0515%, shown as 0.05%; fan1 then leads the voters in first place
        // with 50.
        waitUntil(() -> texts(page).contains("Total 50 votes (0.05%)"));
        assertTrue(texts(page).containsAll(List.of("Total rank 1 (97,050 votes)", "1 place", "fan1 fan", "50")));
    }

    /** The full voter ranking of a member (total and month), a competition member, an open vote and a song. */
    @Test
    public void fullVoterRankings() {
        logIn("fan1");
        // A second user, so the voter lists hold a name other than fan1.
        JsonObject other = new JsonObject();
        other.addProperty("no", "other");
        other.addProperty("userid", "other");
        other.addProperty("nickname", "Other");
        backend.state().list("users").add(other);
        // Other's 70 on Aria is dated long before now: it counts in the total voter ranking but
        // not the monthly one, where only fan1's 20 remains.
        seedVote("rank", "1", "other", 70, "2020-01-01 10:00:00");
        seedVote("rank", "1", "fan1", 20, FADBackendState.now());
        // Votes on competition source 101 and open vote 1001, and a song sponsorship of 60, each
        // feed one of the voter lists checked below.
        seedVote("competition", "101", "fan1", 30, FADBackendState.now());
        seedVote("open", "1001", "other", 40, FADBackendState.now());
        JsonObject sponsor = new JsonObject();
        for (String[] field : new String[][]{{"no", "1"}, {"sourceid", "1"}, {"userid", "fan1"}, {"nickname", "fan1"}, {"vote", "60"}}) {
            sponsor.addProperty(field[0], field[1]);
        }
        backend.state().list("songsponsors").add(sponsor);

        RankMemberDetailActivity detail = openMember("Aria");
        detail.findViewById(R.id.competition_vote_member_vote_rank_header_cover).performClick();
        UserRankAllActivity all = started(UserRankAllActivity.class);
        View voters = all.findViewById(R.id.user_rank_all);
        waitUntil(() -> texts(voters).contains("Other"));
        assertEquals(List.of("Other", "70 votes", "fan1", "20 votes"), rows(voters).subList(0, 4));
        all.findViewById(R.id.user_rank_vote_header_month_sort_btn).performClick();
        waitUntil(() -> texts(voters).contains("fan1") && !texts(voters).contains("Other"));
        assertEquals(List.of("fan1", "20 votes"), rows(voters).subList(0, 2));

        // A fresh main screen serves as home for the competition, open-vote and song paths.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.findViewById(R.id.main_competition_item_card) != null);
        RecyclerView home = main.findViewById(R.id.main_list);

        main.findViewById(R.id.main_competition_item_card).performClick();
        CompetitionVoteActivity competition = started(CompetitionVoteActivity.class);
        View members = competition.getWindow().getDecorView();
        waitUntil(() -> texts(members).contains("Aria"));
        click(members, "Aria", R.id.competition_vote_detail_member_img);
        Activity member = started(CompetitionMemberDetail2Activity.class);
        waitUntil(() -> member.findViewById(R.id.competition2_vote_member_vote_rank_header_cover) != null);
        member.findViewById(R.id.competition2_vote_member_vote_rank_header_cover).performClick();
        View competitionVoters = started(UserRankAllActivity.class).findViewById(R.id.user_rank_all);
        waitUntil(() -> texts(competitionVoters).contains("fan1"));
        assertEquals(List.of("fan1", "30 votes"), rows(competitionVoters).subList(0, 2));

        // The open vote's row is found by its progress text "1,200 / 5,000 votes".
        click(home, "1,200 / 5,000 votes", R.id.home_progress_page_main_item);
        Activity open = started(OpenVoteDetailActivity.class);
        // The detail's rows are there before its answer, but taps on them do nothing until it has come.
        waitUntil(() -> texts(open.getWindow().getDecorView()).contains("1,200 / 5,000 votes"));
        open.findViewById(R.id.ovd_user_rank_header_cover).performClick();
        View openVoters = started(UserRankAllActivity.class).findViewById(R.id.user_rank_all);
        waitUntil(() -> texts(openVoters).contains("Other"));
        assertEquals(List.of("Other", "40 votes"), rows(openVoters).subList(0, 2));

        // The song row lies below the first screen, so the list is scrolled until its title is
        // present.
        scrollTo(home, "First Light");
        click(home, "First Light", R.id.home_streaming_contents_cover);
        Activity song = started(StreamingDetailActivity.class);
        waitUntil(() -> texts(song.getWindow().getDecorView()).contains("First Light"));
        song.findViewById(R.id.streaming_detail_sponsor_list_cover).performClick();
        View sponsors = started(UserRankAllActivity.class).findViewById(R.id.user_rank_all);
        waitUntil(() -> texts(sponsors).contains("fan1"));
        assertEquals(List.of("fan1", "60 votes"), rows(sponsors).subList(0, 2));
    }

    /** A photo card needs 500 votes; the cropper is asked for 3:4 and the cropped image is uploaded. */
    @Test
    public void uploadAPhotoCard() throws Exception {
        logIn("fan1");
        RankMemberDetailActivity detail = openMember("Aria");
        detail.findViewById(R.id.rank_detail_photo_add_button).performClick();
        // With the starting balance of 100, below 500, confirming gives the not-enough toast and
        // adds no card: two cards remain.
        press(detail.getString(R.string.common_complete));
        assertEquals(detail.getString(R.string.common_enough_vote), ShadowToast.getTextOfLatestToast());
        assertEquals(2, backend.state().list("fanbanners").size());

        // With 600 votes, a vote of 50 (which reloads the user) leaves 550: enough.
        backend.state().user("fan1").addProperty("vote", "600");
        detail.findViewById(R.id.rank_vote_detail_active_vote_button_cover).performClick();
        VoteActionActivity vote = started(VoteActionActivity.class);
        vote(vote, "50");
        waitUntil(vote::isFinishing);
        detail.findViewById(R.id.rank_detail_photo_add_button).performClick();
        press(detail.getString(R.string.common_complete));
        // The cropper is only asked for: its intent is read, and the options in its bundle need
        // the cropper's class loader to be unparcelled.
        Intent crop = startedIntent(CropImageActivity.class);
        Bundle bundle = crop.getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE);
        bundle.setClassLoader(CropImageOptions.class.getClassLoader());
        CropImageOptions options = bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        assertEquals(List.of(3, 4, true), List.of(options.aspectRatioX, options.aspectRatioY, options.fixAspectRatio));

        // A 30 by 40 PNG, itself 3:4, is written to a temp file and returned as the crop result's
        // image.
        File image = File.createTempFile("card", ".png");
        Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(image));
        Intent cropped = new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(Uri.fromFile(image), Uri.fromFile(image), null, new float[8], null, 0, null, 1));
        // The result is delivered to the detail screen against the cropper's intent, and the
        // upload follows from it.
        shadowOf(detail).receiveResult(crop, Activity.RESULT_OK, cropped);
        waitUntil(() -> backend.state().list("fanbanners").size() == 3);
        waitUntil(() -> "Your photo card was added.".equals(ShadowToast.getTextOfLatestToast()));
        // The new card is number 3 and records Aria, source 1 and fan1; the stored file must not
        // be empty.
        JsonObject card = backend.state().find("fanbanners", "no", "3");
        assertEquals(List.of("Aria", "1", "fan1"), List.of(FADBackendState.str(card, "star"), FADBackendState.str(card, "sourceid"), FADBackendState.str(card, "userid")));
        assertTrue(backend.state().files.values().iterator().next().length > 0);
    }

    /** All photo cards from home's "more": enlarge one, report one (twice), open a card's member; one member's cards, one's own without a report. */
    @Test
    public void browseAndReportPhotoCards() {
        logIn("fan1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.findViewById(R.id.home_photo_card_more_button) != null);
        main.findViewById(R.id.home_photo_card_more_button).performClick();
        PhotoCardListActivity cards = started(PhotoCardListActivity.class);
        View list = cards.findViewById(R.id.photo_card_list_contents);
        waitUntil(() -> texts(list).contains("FanClub"));
        // Each card shows nickname, date, the Report label and member name, with the later-dated
        // card first.
        assertEquals(List.of("BoraFans", "2026-12-11 12:00:00", "Report", "Bora", "FanClub", "2026-12-10 12:00:00", "Report", "Aria", "stage"), texts(list));

        // A long press enlarges the card in an overlay; a plain tap on the card hides it again.
        near(list, "BoraFans", R.id.rank_member_detail_photo_card_contents).performLongClick();
        View enlarged = cards.findViewById(R.id.photo_card_list_detail_img_cover);
        assertEquals(View.VISIBLE, enlarged.getVisibility());
        click(list, "BoraFans", R.id.rank_member_detail_photo_card_contents);
        assertEquals(View.GONE, enlarged.getVisibility());

        // The first report succeeds and the second on the same card is refused, so card 2's report
        // count ends at 1.
        for (String answer : new String[]{cards.getString(R.string.common_report_success_message), "You have already reported this."}) {
            click(list, "BoraFans", R.id.rank_member_detail_photo_card_report_button);
            press(cards.getString(R.string.common_report_btn_title));
            waitUntil(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(1, FADBackendState.num(backend.state().find("fanbanners", "no", "2"), "reportcnt"));

        // A card of fan1's own for Aria is seeded, so Aria's list can be checked for a hidden
        // report button.
        JsonObject mine = new JsonObject();
        mine.addProperty("no", "3");
        mine.addProperty("userid", "fan1");
        mine.addProperty("nickname", "MyCard");
        mine.addProperty("star", "Aria");
        mine.addProperty("sourceid", "1");
        mine.addProperty("reportcnt", "0");
        mine.addProperty("inserteddatetime", "2026-12-12 12:00:00");
        backend.state().list("fanbanners").add(mine);
        click(list, "FanClub", R.id.rank_member_detail_photo_card_contents);
        RankMemberDetailActivity detail = started(RankMemberDetailActivity.class);
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("Total rank 1 (97,000 votes)"));
        detail.findViewById(R.id.rank_member_detail_top_banner_img).performClick();
        RankMemberPhotoCardListActivity aria = started(RankMemberPhotoCardListActivity.class);
        View ariaCards = aria.findViewById(R.id.rank_member_photo_card_list_contents);
        waitUntil(() -> texts(ariaCards).containsAll(List.of("FanClub", "MyCard")));
        // Aria's list leaves out Bora's card and shows no report button on the user's own card.
        assertFalse(texts(ariaCards).contains("BoraFans"));
        assertEquals(View.GONE, near(ariaCards, "MyCard", R.id.rank_member_detail_photo_card_report_button).getVisibility());
    }

    /** A video from home's YouTube row, and from a member's YouTube list. */
    @Test
    public void watchYoutubeVideos() {
        logIn("fan1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.findViewById(R.id.main_competition_item_card) != null);
        RecyclerView home = main.findViewById(R.id.main_list);
        scrollTo(home, "Bora dance practice");
        click(home, "Bora dance practice", R.id.rank_member_detail_contents_root_view);
        YoutubePlayerActivity player = started(YoutubePlayerActivity.class);
        // The player receives the video id as the YOUTUBE_VIDEO_ID extra and shows its player
        // view.
        assertEquals("9bZkp7q19f0", player.getIntent().getStringExtra("YOUTUBE_VIDEO_ID"));
        assertTrue(player.findViewById(R.id.youtube_player_view_only).isShown());

        RankMemberDetailActivity detail = openMember("Aria");
        detail.findViewById(R.id.rank_member_detail_youtube_title_cover).performClick();
        RankMemberYoutubeListActivity videos = started(RankMemberYoutubeListActivity.class);
        View list = videos.findViewById(R.id.rank_member_youtube_list_contents);
        waitUntil(() -> texts(list).contains("Aria live stage"));
        // A member's video list holds only that member's videos.
        assertFalse(texts(list).contains("Bora dance practice"));
        click(list, "Aria live stage", R.id.rank_member_youtube_list_contents_thumbnail);
        assertEquals("dQw4w9WgXcQ", started(YoutubePlayerActivity.class).getIntent().getStringExtra("YOUTUBE_VIDEO_ID"));
    }

    /** A member's time-bonus board cheers once a day, is shared, and asks for the reward video on leaving. */
    @Test
    public void timeBonusBoard() {
        // The user object from logIn is kept so its nickname can be looked for on the board.
        JsonObject user = logIn("fan1");
        RankMemberDetailActivity detail = openMember("Aria");
        detail.findViewById(R.id.rank_member_detail_time_bonus).performClick();
        TimeBonusActivity board = started(TimeBonusActivity.class);
        // Opening the board cheers at once; the toast and the counts line show the single bonus.
        waitUntil(() -> "You cheered for Aria!".equals(ShadowToast.getTextOfLatestToast()));
        View page = board.getWindow().getDecorView();
        waitUntil(() -> texts(page).contains("Aria Day time bonuses: 1 (birthday: 1)"));
        assertTrue(texts(page).contains(FADBackendState.str(user, "nickname")));

        board.findViewById(R.id.top_share_button).performClick();
        started(ShareActivity.class);
        // Back sets result code 300 with OPEN_REWARD_VIDEO true, which is then handed to the
        // member page as on a real return.
        board.onBackPressed();
        assertEquals(300, shadowOf(board).getResultCode());
        assertTrue(shadowOf(board).getResultIntent().getBooleanExtra("OPEN_REWARD_VIDEO", false));
        returnResult(detail, board);

        detail.findViewById(R.id.rank_member_detail_time_bonus).performClick();
        started(TimeBonusActivity.class);
        waitUntil(() -> "You already cheered for Aria today.".equals(ShadowToast.getTextOfLatestToast()));
        // A second opening the same day is refused, and the backend still holds one time-bonus
        // record.
        assertEquals(1, backend.state().list("timebonus").size());

        // A member without a call name has no board.
        RankMemberDetailActivity dami = openMember("Dami");
        assertFalse(dami.findViewById(R.id.rank_member_detail_time_bonus_cover).isShown());
    }

    // ---- Helpers

    /** Starts the main screen and taps the rank tab; answers once the ranking shows. */
    private MainActivity openRankTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation_view);
        tabs.setSelectedItemId(R.id.navigation_menu_rank);
        // The first page ends on the screen, so the list asks for the next one at once: it is waited for too, since a
        // sort tapped before its answer takes that answer for its own first page.
        waitUntil(() -> main.findViewById(R.id.rank_list) != null
                && ((RecyclerView) main.findViewById(R.id.rank_list)).getAdapter().getItemCount() == backend.state().list("members").size());
        return main;
    }

    /** Opens a member's page from the ranking (total), as a user would. */
    private RankMemberDetailActivity openMember(String name) {
        MainActivity main = openRankTab();
        View list = main.findViewById(R.id.rank_list);
        // The total sort gives a known order, Aria first, to wait on before the name is looked
        // for.
        main.findViewById(R.id.rank_vote_header_all_sort_image).performClick();
        waitUntil(() -> rows(list).get(0).equals("Aria"));
        View row = near(list, name, R.id.rank_top_item_contents_cover);
        (row != null ? row : near(list, name, R.id.rank_item_contents_cover)).performClick();
        RankMemberDetailActivity detail = started(RankMemberDetailActivity.class);
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains(name));
        settle();
        return detail;
    }

    /** A vote cast before (the vote list the rankings of voters sum up). */
    private void seedVote(String type, String sourceid, String userid, int count, String when) {
        JsonObject vote = new JsonObject();
        // nextNo gives each seeded vote its own number; counts are stored as strings, like the
        // other fields.
        vote.addProperty("no", backend.state().nextNo("votes"));
        vote.addProperty("userid", userid);
        vote.addProperty("type", type);
        vote.addProperty("sourceid", sourceid);
        vote.addProperty("vote", String.valueOf(count));
        vote.addProperty("inserteddatetime", when);
        backend.state().list("votes").add(vote);
    }

    /** Presses the button of the dialog on screen that has the label. */
    private static void press(String label) {
        dialogButton(label).performClick();
        settle();
    }

    /** A ranking's names and counts, without the words of its sort buttons and of its rows' vote buttons. */
    private static List<String> rows(View list) {
        List<String> shown = texts(list);
        // removeAll drops every occurrence of these labels, leaving names and counts only.
        shown.removeAll(List.of("Total", "Monthly", "Daily", "Vote"));
        return shown;
    }

    /**
     * Taps the view with the id nearest the text; when there is none, the failure message lists
     * every text under root.
     */
    private static void click(View root, String text, int id) {
        View target = near(root, text, id);
        if (target == null) throw new AssertionError("nothing to click next to " + text + " in " + texts(root));
        target.performClick();
    }

    /** The view with the id next to a text, e.g. the vote button on a member's row (null if none). */
    private static View near(View root, String text, int id) {
        // Starting at the view that shows the text, each ancestor below root is searched for the
        // id, so the match lies in the smallest enclosing group. E.g. for "Nari", its TextView has
        // no vote button but its row does, and that button is returned. The root itself is never
        // searched, and a text not shown gives null.
        for (View v = find(root, text); v != null && v != root; v = (View) v.getParent()) {
            View target = v.findViewById(id);
            if (target != null) return target;
        }
        return null;
    }

    /** Scrolls the list down as a user does until the text shows. */
    private static void scrollTo(RecyclerView list, String text) {
        // At most ten scrolls of 1500 pixels; if the text never shows, nothing fails here and the
        // click that follows reports it.
        for (int i = 0; i < 10 && find(list, text) == null; i++) {
            list.scrollBy(0, 1500);
            settle();
        }
    }

    private static String text(Activity activity, int id) {
        // The view at the id must be a TextView; any other view fails with a cast error.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts the last started activity of the type, as Android would (other intents started after it are dropped). */
    private static <T extends Activity> T started(Class<T> type) {
        // setup() takes the activity through create, start and resume; the controller is kept so a
        // test can pause and resume the same screen later.
        ActivityController<T> controller = Robolectric.buildActivity(type, startedIntent(type)).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    private static Intent startedIntent(Class<? extends Activity> type) {
        // settle() runs first so that work queued by a click has run before the lookup; the lookup
        // is left to the two-argument started, given an activity that is built but not set up.
        settle();
        return started(Robolectric.buildActivity(Activity.class).get(), type);
    }

    /**
     * Controllers keyed by activity instance, filled by started and read in memberDetailPage; the
     * map is static, so its entries remain across tests.
     */
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();

    /** Hands the result of a finished screen back to the screen that started it for a result. */
    private static void returnResult(Activity caller, Activity finished) {
        // The finished screen's own intent is passed as the request, which Robolectric matches to
        // the caller's startActivityForResult call to find the request code; code and data are
        // what the finished screen set.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /**
     * Pulls a list down to refresh it. The widget calls its listener once its spinner animation
     * ends, and Robolectric runs no view animations, so the listener is called as the widget would.
     */
    private static void pull(SwipeRefreshLayout layout) {
        try {
            // mListener is the layout's private listener field; a missing field or denied access
            // fails the test as an AssertionError.
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
