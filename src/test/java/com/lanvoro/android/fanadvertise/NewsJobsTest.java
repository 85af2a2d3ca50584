/*
 * Drives the save-up tab as a logged-in user and checks the once-a-day news reward. The tab's list
 * is awaited, an article row is tapped, its web page is made to finish loading, and the user's
 * balance in the test backend is then read. readNews does the tap, checks the loaded address and
 * fires the page-finished callback. The test calls readNews twice for the same article, so the
 * second read must show the repeat toast and give no second credit.
 */
package com.lanvoro.android.fanadvertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.webkit.WebView;

import com.lanvoro.android.fanadvertise.Activity.News.NewsWebViewActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpSuccessActivity;
import com.lanvoro.android.fanadvertise.backend.FADBackendState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Reading news in the save-up tab to earn votes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestSupport.ShadowAdvertisingIdClient.class, instrumentedPackages = "com.google.android.gms.ads.identifier")
public class NewsJobsTest extends AppTestSupport {


    /**
     * The test application, used for string resources and, through its shadow, for the activities
     * the app starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The save-up tab lists the news and their votes; a read article credits its reward once a day. */
    @Test
    public void readNewsToEarnVotes() {
        grantPermissions();
        logIn("fan1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_menu_save_up).performClick();
        View screen = main.getWindow().getDecorView();
        TalkStreamingJobsTest.waitFor(main, () -> texts(screen).contains("Behind the scenes of the music video"));
        assertTrue(texts(screen).containsAll(java.util.List.of("Aria tops the monthly chart", "20" + app.getString(R.string.get_vote_suffix))));

        NewsWebViewActivity news = readNews(main, "Behind the scenes of the music video");
        // 110 is the balance once the article's reward is credited; the second read below must
        // leave it unchanged.
        TalkStreamingJobsTest.waitFor(news, () -> FADBackendState.num(backend.state().user("fan1"), "vote") == 110);
        // peekNextStartedActivity leaves the intent queued, so it can be read twice in one check;
        // the success screen is only looked up, never started.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null && SaveUpSuccessActivity.class.getName()
                .equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName()));
        // The first news screen is closed before the same article is read again.
        news.finish();

        readNews(main, "Behind the scenes of the music video");
        waitUntil(() -> "You have already received the votes for this article today.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(110, FADBackendState.num(backend.state().user("fan1"), "vote"));
    }

    /** Taps the article in the save-up tab; its page loads in the news screen. */
    private NewsWebViewActivity readNews(MainActivity main, String title) {
        for (View row : views(main, R.id.save_up_new_news_item_cover_view)) {
            // Every row whose texts include the title is tapped; the news screen that the tap
            // starts is then taken up.
            if (texts(row).contains(title)) row.performClick();
        }
        NewsWebViewActivity news = open(main, NewsWebViewActivity.class);
        WebView page = news.findViewById(R.id.news_web_view_detail);
        assertEquals("https://example.org/news3", shadowOf(page).getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so the app's own client gets its page-finished
        // callback by hand, with the same address; the credit awaited by the caller comes after
        // this call.
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://example.org/news3");
        return news;
    }
}
