/*
 * Starts the app from the package's launch intent, as the device's home screen would. It then
 * follows a fresh user from the access guide into a main screen that the backend replacement
 * fills, printing the visible texts of each screen along the way.
 */
package com.lanvoro.android.fanadvertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The start: also what README's start command runs; it prints what the first screens show. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestSupport {

    /** A fresh install opens the access guide; its button leads to the main screen, filled from the backend. */
    @Test
    public void freshInstallShowsTheGuideThenTheMainScreen() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The manifest's launcher entry must resolve to LauncherActivity before that activity is
        // built through its full lifecycle.
        assertEquals(LauncherActivity.class.getName(), launch.getComponent().getClassName());
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // next starts whatever the launcher started last. The assignment fails with
        // ClassCastException if that screen is not the guide.
        AccessGuideActivity guide = next(launcher);
        System.out.println("Access guide: " + texts(guide.getWindow().getDecorView()));

        guide.findViewById(R.id.access_guide_button).performClick();
        MainActivity main = next(guide);
        // The home lists load asynchronously, so the test polls until a member name appears before
        // it reads the texts.
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("Aria"));
        List<String> shown = texts(main.getWindow().getDecorView());
        System.out.println("Main screen: " + shown);
        assertTrue(shown.containsAll(List.of("Aria", "Bora", "Chan", "Vote for this month's winner")));
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation_view);
        // The bottom bar must hold five tabs, with home selected after start.
        assertEquals(5, tabs.getMenu().size());
        assertEquals(R.id.navigation_menu_home, tabs.getSelectedItemId());
    }
}
