/*
 * Checks the earned-vote history, the cast-vote history and the vote-expiry screen, each opened
 * from the drawer or from my info through LoginAccountJobsTest's helpers. Votes are earned or cast
 * by calling FADNetworkManager directly. The answered() callback counts each successful reply in
 * calls, and the tests wait on that count, so the backend has recorded an action before the next
 * step reads it.
 */
package com.lanvoro.android.fanadvertise;

import static com.lanvoro.android.fanadvertise.LoginAccountJobsTest.confirm;
import static com.lanvoro.android.fanadvertise.LoginAccountJobsTest.openDrawer;
import static com.lanvoro.android.fanadvertise.LoginAccountJobsTest.openMyInfo;
import static com.lanvoro.android.fanadvertise.LoginAccountJobsTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import android.widget.TextView;

import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpHistoryActivity;
import com.lanvoro.android.fanadvertise.Activity.User.UserModifyActivity;
import com.lanvoro.android.fanadvertise.Activity.User.UserWillMinusActivity;
import com.lanvoro.android.fanadvertise.Activity.Vote.VoteHistory2Activity;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.ViewModel.Vote.VoteAcitivtyViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.Vote.VoteActionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The history screens, reached from the drawer and from my info. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest extends AppTestSupport {

    /** The drawer's earned votes: empty at first, then today's credits; the month tab explains itself and lists them too. */
    @Test
    public void seeTheVotesIEarned() {
        // Each test logs in as a different user, so its histories start from that user's own
        // state.
        logIn("fan-o1");
        SaveUpHistoryActivity empty = openFromDrawer(R.id.navigation_side_menu_2, SaveUpHistoryActivity.class);
        waitUntil(() -> texts(empty.getWindow().getDecorView()).contains("You have not earned any votes yet."));

        FADNetworkManager manager = new FADNetworkManager();
        // The daily bonus and the news reward are earned one after the other; waiting for the
        // count to reach 1, then 2, keeps them in order.
        manager.getBonusVote(answered());
        waitUntil(() -> calls == 1);
        manager.setRewardNews("1", answered());
        waitUntil(() -> calls == 2);

        // A fresh screen is opened so it loads the history again, after both credits exist.
        SaveUpHistoryActivity history = openFromDrawer(R.id.navigation_side_menu_2, SaveUpHistoryActivity.class);
        waitUntil(() -> texts(history.getWindow().getDecorView()).containsAll(List.of("Daily bonus", "10", "News", "5")));
        // The month tab first shows an explanatory dialog, which must be confirmed before the list
        // reloads.
        history.findViewById(R.id.history_month_type_text_view).performClick();
        confirm("This month's history lists the votes you earned this month.");
        waitUntil(() -> texts(history.getWindow().getDecorView()).containsAll(List.of("Daily bonus", "News")));
    }

    /** The drawer's vote history lists the votes cast, each with its vote and star. */
    @Test
    public void seeTheVotesICast() {
        logIn("fan-o2");
        // Three votes on a ranking item and two on an ad, which the history lists under their
        // titles with their counts.
        vote(VoteActionType.RANK, "1", 3);
        vote(VoteActionType.OPEN, "1002", 2);

        VoteHistory2Activity history = openFromDrawer(R.id.navigation_side_menu_3, VoteHistory2Activity.class);
        waitUntil(() -> texts(history.getWindow().getDecorView()).containsAll(
                List.of("Star ranking", "Aria", "3 votes", "Subway ad for Bora", "2 votes")));
    }

    /** My info's expiry screen shows today's figure, then the votes that expire on the chosen date (the join bonus); the days follow the chosen year. */
    @Test
    public void seeHowManyVotesExpireOnADate() {
        logIn("fan-o3");
        UserModifyActivity myInfo = openMyInfo();
        myInfo.findViewById(R.id.user_modify_willminus_img).performClick();
        UserWillMinusActivity screen = open(myInfo, UserWillMinusActivity.class);
        TextView figure = screen.findViewById(R.id.user_will_minus_text_view);
        LocalDate today = LocalDate.now();
        // Before any date is chosen, the figure is for today, with nothing expiring.
        assertEquals(expiring(today, "0"), figure.getText().toString());

        LocalDate expiry = today.plusDays(30);
        // The year spinner starts at 2024, and the month and day spinners start at 1, so the
        // positions are offsets: 2025-03-15 gives 1, 2 and 14.
        choose(screen.findViewById(R.id.spinner_year), expiry.getYear() - 2024);
        choose(screen.findViewById(R.id.spinner_month), expiry.getMonthValue() - 1);
        choose(screen.findViewById(R.id.spinner_day), expiry.getDayOfMonth() - 1);
        screen.findViewById(R.id.user_will_minus_complete_btn).performClick();
        // Votes dated 30 days ahead show 100.
        waitUntil(() -> expiring(expiry, "100").equals(figure.getText().toString()));

        // Index d % 28 always picks a day other than d that every month has: day 15 gives index 15
        // (day 16), and day 28 gives index 0 (day 1).
        choose(screen.findViewById(R.id.spinner_day), expiry.getDayOfMonth() % 28);
        screen.findViewById(R.id.user_will_minus_complete_btn).performClick();
        waitUntil(() -> figure.getText().toString().endsWith(": 0"));

        // 29 February 2024, then 2025: the days follow the year.
        choose(screen.findViewById(R.id.spinner_year), 0);
        choose(screen.findViewById(R.id.spinner_month), 1);
        choose(screen.findViewById(R.id.spinner_day), 28);
        // Moving from 2024, a leap year, to 2025 leaves February with 28 days, even though day 29
        // was chosen.
        choose(screen.findViewById(R.id.spinner_year), 1);
        assertEquals(28, ((Spinner) screen.findViewById(R.id.spinner_day)).getCount());
    }

    // ---- helpers

    private int calls;

    /**
     * Each successful reply adds one to calls, and a transport failure fails the test with its
     * cause.
     */
    private <T> Callback<T> answered() {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                assertTrue(response.isSuccessful());
                calls++;
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                throw new AssertionError(t);
            }
        };
    }

    /** Casts votes through the app's own vote call, as the vote screen sends it. */
    private void vote(VoteActionType type, String no, int count) {
        VoteAcitivtyViewModel target = new VoteAcitivtyViewModel();
        target.setVoteActionType(type);
        target.setNo(no);
        // The count is read before the call, so the wait ends on exactly this vote's reply.
        int before = calls;
        new FADNetworkManager().setVote(target, count, answered());
        waitUntil(() -> calls == before + 1);
    }

    /**
     * Starts a main screen, opens its drawer, taps the row and opens the activity of the given
     * type that the row started.
     */
    private static <T extends android.app.Activity> T openFromDrawer(int row, Class<T> type) {
        MainActivity main = startMain();
        openDrawer(main);
        main.findViewById(row).performClick();
        return open(main, type);
    }

    /**
     * Builds the screen's text without zero padding: 2025-3-5 with "100" gives "Votes expiring on
     * 2025-3-5: 100".
     */
    private static String expiring(LocalDate date, String votes) {
        return "Votes expiring on " + date.getYear() + "-" + date.getMonthValue() + "-" + date.getDayOfMonth() + ": " + votes;
    }

    /** Picks an item of a spinner, as a tap in its list does. */
    private static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        settle();
        // Fails at once if the spinner did not keep the position, for example when the list has
        // fewer items than expected.
        assertEquals(position, spinner.getSelectedItemPosition());
    }
}
