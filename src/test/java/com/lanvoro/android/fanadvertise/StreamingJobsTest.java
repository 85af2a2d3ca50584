/*
 * Robolectric tests that drive the app's vote-earning streaming flows end to end, against the
 * backend state kept by the shared support class. Covered are a Melon run watched by the
 * foreground service and the notification listener, a music-video run fed through the player's
 * JavaScript bridge, the permission popups and the partner-app button. Each test walks from
 * MainActivity through the song list and detail screens into StreamingPlayActivity with
 * openPlayer. musicApp then plays the music app's part, and idling the main looper's clock stands
 * for the play time. The @Before step grants every setting a run needs, so a test that wants a
 * refusal must first undo one of them.
 */
package com.lanvoro.android.fanadvertise;

import static com.lanvoro.android.fanadvertise.TalkStreamingJobsTest.confirm;
import static com.lanvoro.android.fanadvertise.TalkStreamingJobsTest.returnTo;
import static com.lanvoro.android.fanadvertise.TalkStreamingJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.webkit.WebView;

import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpSuccessActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.YoutubeSaveUpPlayerActivity;
import com.lanvoro.android.fanadvertise.Activity.Streaming.StreamingDetailActivity;
import com.lanvoro.android.fanadvertise.Activity.Streaming.StreamingPlayActivity;
import com.lanvoro.android.fanadvertise.Activity.Streaming.StreamingSettingPermissionPopupActivity;
import com.lanvoro.android.fanadvertise.Common.Service.BackgroundService;
import com.lanvoro.android.fanadvertise.Common.Service.MyNotificationListener;
import com.lanvoro.android.fanadvertise.backend.FADBackendState;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

/**
 * Earning votes by streaming (the music apps can't be had: the test posts the media
 * notification and session state they would give), by the YouTube MV, the device settings these
 * need, and the partner app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lanvoro.android.fanadvertise.Common.Service") // the run's clock is the test's
public class StreamingJobsTest extends AppTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantStreamingSettings() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // Writes the flattened listener component into the secure setting that lists enabled
        // notification listeners, so a check of that setting finds this app's listener.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, MyNotificationListener.class).flattenToString());
        // Registers a package that answers the "melonapp" scheme, so the play button's link
        // resolves to an activity instead of failing to start.
        installApp("com.iloen.melon", "melonapp");
        // A nonzero music volume is the default here; the muted-volume refusal in
        // streamingRunsThatAreRefused only appears after that test sets it to 0.
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
    }

    /** Melon plays the song in the foreground service's watch; after the play time, the pause credits the song's votes. */
    @Test
    public void earnVotesByStreamingInMelon() {
        logIn("fan1");
        StreamingPlayActivity play = openPlayer("First Light");
        play.findViewById(R.id.streaming_play_vote_btn).performClick();
        // waitFor rather than waitUntil, so that a time-out reports the latest toast, dialog and
        // screen texts.
        waitFor(play, () -> lastStarted() != null && "melonapp://play?cid=1001&ctype=1".equals(lastStarted().getDataString()));
        Intent started;
        // Drains the started-service queue until the BackgroundService start comes up, skipping
        // any other service started before it; the loop expects that start to be queued.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!BackgroundService.class.getName().equals(started.getComponent().getClassName()));
        // The service is built and created directly here, and its foreground notification must
        // carry the normal save-up text.
        ServiceController<BackgroundService> service = Robolectric.buildService(BackgroundService.class).create();
        assertEquals(app.getString(R.string.streaming_save_up_normal_text),
                shadowOf(service.get()).getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT));

        // The listener is created directly rather than bound by the system, so musicApp can call
        // onNotificationPosted on it.
        MyNotificationListener listener = Robolectric.buildService(MyNotificationListener.class).create().get();
        musicApp(listener, "com.iloen.melon", PlaybackState.STATE_PLAYING, "First Light");
        assertEquals(app.getString(R.string.streaming_save_up_fail_notify_starting), lastNotificationText());
        // 195 seconds of clock is enough for a credited run; the 30 seconds used in
        // streamingRunsThatAreRefused is not, and that run earns nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(195));
        musicApp(listener, "com.iloen.melon", PlaybackState.STATE_PAUSED, "First Light");

        waitUntil(play::isFinishing);
        // The seeded balance is 100 (streamingRunsThatAreRefused still reads 100 after its failed
        // run), so a credited run adds 5: 100 + 5 = 105.
        assertEquals(105, FADBackendState.num(backend.state().user("fan1"), "vote"));
        assertEquals(39, FADBackendState.num(backend.state().find("songs", "no", "1"), "melon_cnt"));
        assertEquals(app.getString(R.string.streaming_save_up_fail_notify_success), lastNotificationText());
        assertEquals(SaveUpSuccessActivity.class.getName(), lastStarted().getComponent().getClassName());
        // Ends the lifecycle of the service built above.
        service.destroy();
    }

    /** The streaming reward's refusals: muted volume, a run already going, a short run, and the backend's hourly wait. */
    @Test
    public void streamingRunsThatAreRefused() {
        logIn("fan1");
        AudioManager audio = app.getSystemService(AudioManager.class);
        StreamingPlayActivity play = openPlayer("First Light");

        // With the volume at 0 the click only raises an alert; assertAlert dismisses it, and the
        // volume is restored before the next click.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        play.findViewById(R.id.streaming_play_vote_btn).performClick();
        assertAlert(R.string.streaming_save_up_fail_notify_volume2);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

        play.findViewById(R.id.streaming_play_vote_btn).performClick();
        waitUntil(() -> lastStarted() != null && "melonapp".equals(lastStarted().getScheme()));
        MyNotificationListener listener = Robolectric.buildService(MyNotificationListener.class).create().get();
        musicApp(listener, "com.iloen.melon", PlaybackState.STATE_PLAYING, "First Light");
        // The listener has already seen Melon playing, so a further click is refused as a run
        // already going.
        play.findViewById(R.id.streaming_play_vote_btn).performClick();
        assertAlert(R.string.streaming_save_up_fail_is_pre_play);

        // Only 30 seconds pass before the pause, so the run fails with the message notification
        // and the balance stays at 100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        musicApp(listener, "com.iloen.melon", PlaybackState.STATE_PAUSED, "First Light");
        waitUntil(play::isFinishing);
        assertEquals(app.getString(R.string.streaming_save_up_fail_notify_message), lastNotificationText());
        assertEquals(100, FADBackendState.num(backend.state().user("fan1"), "vote"));

        // A credited run one minute old makes the backend refuse a new one; its refusal message
        // must name the returned time, one hour after that run.
        String nextRun = addPlay("fan1", "1", "melon");
        StreamingPlayActivity again = openPlayer("First Light");
        again.findViewById(R.id.streaming_play_vote_btn).performClick();
        // Polled because the refusal only comes back after a round trip to the backend.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(nextRun));
    }

    /** The MV played to the end credits the votes; a pause cancels the run and closes the player. */
    @Test
    public void earnVotesByWatchingTheMusicVideo() {
        logIn("fan1");
        YoutubeSaveUpPlayerActivity player = openYoutube("First Light");
        YouTubePlayerBridge bridge = bridge(player);
        bridge.sendStateChange("PLAYING");
        // A reported position of 195.2 seconds before ENDED matches the 195-second play time that
        // credits the Melon run.
        bridge.sendVideoCurrentTime("195.2");
        bridge.sendStateChange("ENDED");
        waitUntil(player::isFinishing);
        assertEquals(105, FADBackendState.num(backend.state().user("fan1"), "vote"));
        assertEquals(19, FADBackendState.num(backend.state().find("songs", "no", "1"), "mv_cnt"));

        YoutubeSaveUpPlayerActivity paused = openYoutube("Blue Hour");
        YouTubePlayerBridge bridge2 = bridge(paused);
        bridge2.sendStateChange("PLAYING");
        // Pausing straight after PLAYING cancels the run and closes the player.
        bridge2.sendStateChange("PAUSED");
        waitUntil(paused::isFinishing);
        // Settling lets any pending backend call finish, so a late credit would show in the
        // balance that is read next.
        settle();
        assertEquals(105, FADBackendState.num(backend.state().user("fan1"), "vote"));
    }

    /** The player asks for the battery exemption, then notification access; each popup closes once granted. */
    @Test
    public void batteryAndNotificationAccessSettings() {
        PowerManager power = app.getSystemService(PowerManager.class);
        // Revokes the battery exemption and clears the listener setting granted in @Before, so the
        // player raises both popups in turn.
        shadowOf(power).setIgnoringBatteryOptimizations(app.getPackageName(), false);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        logIn("fan1");
        StreamingPlayActivity play = openPlayer("First Light");

        StreamingSettingPermissionPopupActivity battery = open(play, StreamingSettingPermissionPopupActivity.class);
        assertTrue(texts(battery.getWindow().getDecorView()).contains(app.getString(R.string.streaming_setting_permission_battery_title)));
        // While the battery popup is up, a vote click must not reach the backend: no songplays
        // record is made.
        play.findViewById(R.id.streaming_play_vote_btn).performClick();
        settle();
        assertEquals(0, backend.state().list("songplays").size());
        battery.findViewById(R.id.streaming_permission_popup_button).performClick();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(battery).getNextStartedActivity().getAction());
        // The exemption is granted before returning, so the popup's resume finds it and finishes.
        shadowOf(power).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        returnTo(battery);
        assertTrue(battery.isFinishing());

        // Returning to the player makes it check again; the battery exemption now passes, so the
        // notification-access popup opens next.
        returnTo(play);
        StreamingSettingPermissionPopupActivity notify = open(play, StreamingSettingPermissionPopupActivity.class);
        assertTrue(texts(notify.getWindow().getDecorView()).contains(app.getString(R.string.streaming_setting_permission_notify_title)));
        notify.findViewById(R.id.streaming_permission_popup_button).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(notify).getNextStartedActivity().getAction());
        // Backing out of the notification popup without granting access also closes the player.
        notify.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(notify.isFinishing());
        assertTrue(play.isFinishing());
    }

    /** In Korean with Melon chosen, the partner app opens; when it is not installed, its store page. */
    @Test
    public void openPartnerApp() {
        // The default locale is saved here and restored in finally, since choosing Korean through
        // the preference may change it for later tests.
        java.util.Locale locale = java.util.Locale.getDefault();
        try {
            // Committed synchronously before login so the app reads Korean as it starts.
            app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putString("app_lang", "ko").commit();
            logIn("fan1");
            // With checks on, Robolectric throws ActivityNotFoundException when no installed
            // activity matches an intent; the partner app is not installed yet.
            shadowOf(app).checkActivities(true);
            StreamingPlayActivity play = openPlayer("First Light");
            View partner = play.findViewById(R.id.streaming_change_money_btn);
            assertEquals(View.VISIBLE, partner.getVisibility());
            // Choosing Genie hides the partner button; choosing Melon again is needed before it
            // can be clicked.
            play.findViewById(R.id.streaming_play_vote_ginnie_type).performClick();
            assertEquals(View.GONE, partner.getVisibility());
            play.findViewById(R.id.streaming_play_vote_melon_type).performClick();

            partner.performClick();
            // The app falls back to a dialog when the partner app can't be opened; checks are
            // turned off so that the store link launched from the dialog is recorded whether or
            // not anything resolves it.
            shadowOf(app).checkActivities(false);
            confirm(AlertDialog.BUTTON_NEUTRAL);
            assertEquals("https://play.google.com/store/apps/details?id=com.rewordplay", lastStarted().getDataString());

            // Once a package answers the "reword" scheme, the same click opens the partner app's
            // link instead of the store.
            installApp("com.rewordplay", "reword");
            shadowOf(app).checkActivities(true);
            partner.performClick();
            assertEquals("reword://facebooklink", lastStarted().getDataString());
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    // ---- Helpers

    private StreamingPlayActivity openPlayer(String title) {
        // setup() runs the whole create-start-resume lifecycle, so the bottom navigation can be
        // clicked at once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_menu_streaming).performClick();
        // Waits for the song rows and the wanted title, since the list arrives from the backend
        // after the tab opens.
        waitUntil(() -> !views(main, R.id.streaming_item_root_view).isEmpty()
                && texts(main.getWindow().getDecorView()).contains(title));
        for (View row : views(main, R.id.streaming_item_root_view)) {
            // Clicks every row whose texts contain the title; titles are expected to match a
            // single row.
            if (texts(row).contains(title)) row.performClick();
        }
        StreamingDetailActivity detail = open(main, StreamingDetailActivity.class);
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains(title));
        detail.findViewById(R.id.streaming_detail_play_btn).performClick();
        return open(detail, StreamingPlayActivity.class);
    }

    private YoutubeSaveUpPlayerActivity openYoutube(String title) {
        StreamingPlayActivity play = openPlayer(title);
        // Selects the YouTube platform before voting; the play screen then finishes and starts the
        // MV player.
        play.findViewById(R.id.streaming_play_vote_youtube_type).performClick();
        play.findViewById(R.id.streaming_play_vote_btn).performClick();
        waitFor(play, play::isFinishing);
        YoutubeSaveUpPlayerActivity player = open(play, YoutubeSaveUpPlayerActivity.class);
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        // Delivers an available network to each network callback registered with the connectivity
        // shadow; Robolectric does not call these by itself.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(network).getNetworkCallbacks()) {
            callback.onAvailable(network.getActiveNetwork());
        }
        settle();
        return player;
    }

    /** The bridge the player's web page calls: the test stands in for the YouTube IFrame API, which is ready. */
    private static YouTubePlayerBridge bridge(YoutubeSaveUpPlayerActivity player) {
        // Takes the first WebView in the player's window and the JavaScript interface registered
        // under the name "YouTubePlayerBridge".
        WebView page = viewOfType(player.getWindow().getDecorView(), WebView.class);
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(page).getJavascriptInterface("YouTubePlayerBridge");
        // Signals the API ready, then the player ready; only after both does the test send state
        // changes.
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        return bridge;
    }

    /** A music app's media session and its MediaStyle notification, as the notification listener sees them. */
    private void musicApp(MyNotificationListener listener, String pkg, int state, String title) {
        MediaSessionManager sessions = app.getSystemService(MediaSessionManager.class);
        // Clears earlier controllers so that this package's session is the only one the session
        // manager reports.
        shadowOf(sessions).clearControllers();
        MediaController controller = new MediaController(app, new MediaSession(app, pkg).getSessionToken());
        shadowOf(controller).setPackageName(pkg);
        // The state sits at position 0 and speed 1; the listener is expected to act on the state
        // value alone.
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder().setState(state, 0, 1f).build());
        shadowOf(sessions).addController(controller);
        Notification notification = new Notification.Builder(app, "player").setContentTitle(title)
                .setStyle(new Notification.MediaStyle()).build();
        // Posts as notification id 1, with the package as both package and op package, stamped
        // with the current time.
        listener.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, null, 0, 0, 0, notification,
                Process.myUserHandle(), System.currentTimeMillis()));
        // Settles so the listener's reaction, including any backend call, finishes before the test
        // checks.
        settle();
    }

    /** An app on this host that opens links of the scheme (a stand-in for the music or partner app). */
    private void installApp(String pkg, String scheme) {
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        // addIntentFilterForActivity declares a checked exception; it is rethrown as an
        // AssertionError so the test fails at this point.
        try {
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A run credited a minute ago, as the backend records one; answers when the next run may start. */
    private String addPlay(String userid, String songNo, String platform) {
        // The format uses Locale.US for its digits and the default time zone, as does the time
        // returned below.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
        // 60,000 ms is one minute back; for example, at 11:00:00 the run is recorded at 10:59:00.
        long at = new java.util.Date().getTime() - 60_000;
        com.google.gson.JsonObject play = new com.google.gson.JsonObject();
        // nextNo gives the new record a number that doesn't clash with the songplays records
        // already stored.
        play.addProperty("no", backend.state().nextNo("songplays"));
        play.addProperty("userid", userid);
        play.addProperty("sourceid", songNo);
        play.addProperty("type", platform);
        play.addProperty("inserteddatetime", format.format(new java.util.Date(at)));
        backend.state().list("songplays").add(play);
        // 3,600,000 ms is one hour: a run at 10:59:00 gives "… 11:59:00", the time the refusal is
        // expected to show.
        return format.format(new java.util.Date(at + 3_600_000));
    }

    private Intent lastStarted() {
        // Peeks without consuming, so several checks in a row see the same intent.
        return shadowOf(app).peekNextStartedActivity();
    }

    private String lastNotificationText() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Reads the last notification in the manager's list; with none it answers null, and with
        // no text it answers the string "null".
        List<Notification> all = shadowOf(manager).getAllNotifications();
        return all.isEmpty() ? null : String.valueOf(all.get(all.size() - 1).extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private void assertAlert(int stringId) {
        // Reads the newest alert; it is dismissed once checked.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(stringId), shadowOf(dialog).getMessage().toString());
        dialog.dismiss();
    }
}
