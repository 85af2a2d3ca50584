/*
 * Robolectric tests that drive the side menu's language, version, contact and invite items, plus
 * the share screens, all starting from MainActivity, and check the intents, dialogs, toasts and
 * clipboard contents that result. Screens are reached by clicking, then taking each started intent
 * and building it with open. The tests rely on each startedActivities call returning only the
 * intents started since the previous call. So a call whose result is dropped clears out popups the
 * main screen opened by itself, and the next call's first entry is the screen the click under test
 * started. Login, the backend state and static app state come from the shared support class and
 * MainJobsTest, and are reset before every test.
 */
package com.lanvoro.android.fanadvertise;

import static com.lanvoro.android.fanadvertise.MainJobsTest.classes;
import static com.lanvoro.android.fanadvertise.MainJobsTest.clickInHome;
import static com.lanvoro.android.fanadvertise.MainJobsTest.clickText;
import static com.lanvoro.android.fanadvertise.MainJobsTest.latestToast;
import static com.lanvoro.android.fanadvertise.MainJobsTest.launchMain;
import static com.lanvoro.android.fanadvertise.MainJobsTest.startedActivities;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.lanvoro.android.fanadvertise.Activity.Contact.ContactPopUpActivity;
import com.lanvoro.android.fanadvertise.Activity.LanguageSetting.LanguageSettingActivity;
import com.lanvoro.android.fanadvertise.Activity.OpenVote.OpenVoteDetailActivity;
import com.lanvoro.android.fanadvertise.Activity.Share.ShareActivity;
import com.lanvoro.android.fanadvertise.Activity.Talk.TalkDetailActivity;
import com.lanvoro.android.fanadvertise.Activity.User.UserModifyActivity;
import com.lanvoro.android.fanadvertise.Activity.User.UserVersionActivity;
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginParamModel;
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginType;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginStateType;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.Util.StaticValueUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Language, version, permissions, sharing, inviting friends, contacting support. */
@RunWith(RobolectricTestRunner.class)
public class SettingsShareJobsTest extends AppTestSupport {

    /**
     * The app keeps state in static fields, so without this reset a language choice, login or
     * popup flag from an earlier test would carry into this one.
     */
    @Before
    public void freshProcess() {
        MainJobsTest.resetStatics();
    }

    /** The side menu's language list; a choice is kept and the app restarts in it. */
    @Test
    public void languageChoiceRestartsTheApp() {
        MainActivity main = launchMain().get();
        // Drops the popups the main screen started on launch, so index 0 below is the language
        // screen.
        startedActivities();
        main.findViewById(R.id.navigation_side_menu_12).performClick();
        LanguageSettingActivity languages = open(startedActivities().get(0));
        assertTrue(texts(languages.getWindow().getDecorView()).containsAll(List.of("Language", "한국어", "English", "日本語", "繁體中文")));
        // Rows follow the order shown: Korean, English, Japanese. A visible mark on row 1 means
        // English is the language before any choice.
        assertEquals(View.VISIBLE, checkMark(languages, 1));
        assertEquals(View.GONE, languages.findViewById(R.id.top_share_button).getVisibility()); // no model to share

        clickText(languages.getWindow().getDecorView(), "日本語");
        List<Intent> restart = startedActivities();
        assertEquals(List.of(".LauncherActivity"), classes(restart));
        // Masking keeps only the two flags of interest, so any other flags on the restart intent
        // do not fail the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK,
                restart.get(0).getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));

        // Runs the launcher with the restart intent, as the system would. The launcher then starts
        // the main screen, which the next call picks up.
        Robolectric.buildActivity(LauncherActivity.class, restart.get(0)).setup();
        MainActivity restarted = open(startedActivities().get(0));
        // Android's locale code and the app's own language code differ for Japanese ("ja" against
        // "jp"), so both are checked.
        assertEquals("ja", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("jp", FADUtil.getLang());
        assertTrue(texts(restarted.getWindow().getDecorView()).containsAll(List.of("ホーム", "ログインしてください")));
        startedActivities();
        restarted.findViewById(R.id.navigation_side_menu_12).performClick();
        LanguageSettingActivity again = open(startedActivities().get(0));
        // An unselected row's mark is INVISIBLE rather than GONE, so the checks below test for
        // exact values.
        assertEquals(View.VISIBLE, checkMark(again, 2));
        assertEquals(View.INVISIBLE, checkMark(again, 1));
    }

    /** The version screen says the version is current; a newer backend version opens the forced update popup and the store. */
    @Test
    public void versionScreenAndForcedUpdate() {
        logIn("versionfan");
        ActivityController<MainActivity> main = launchMain();
        startedActivities();
        UserVersionActivity version = openVersionScreen(main.get());
        waitUntil(() -> texts(version.getWindow().getDecorView()).contains(version.getString(R.string.common_recent_version_message)));
        // 20.1 is the version installed under test, shown on the screen next to the
        // current-version message.
        assertTrue(texts(version.getWindow().getDecorView()).contains("20.1"));
        assertEquals(View.GONE, version.findViewById(R.id.user_version_update_button).getVisibility());

        // Raising both version fields in the live backend state makes the installed 20.1 out of
        // date on the next check.
        JsonObject appinfo = backend.state().data.getAsJsonObject("appinfo");
        appinfo.addProperty("appVersion", "21.0");
        appinfo.addProperty("current_version", "21.0");
        // The pause and resume cycle makes the main screen run its version check again against the
        // changed backend.
        main.pause().resume();
        List<Intent> opened = new java.util.ArrayList<>();
        // Each startedActivities call drains the list, so intents are collected across polls.
        // addAll returns false on an empty poll and short-circuits the class check until something
        // new has started.
        waitUntil(() -> opened.addAll(startedActivities()) && classes(opened).contains(".VersionPopupAcitivity"));
        settle();
        // The bottom ad popup is started before the version popup, so the version popup is at
        // index 1.
        assertEquals(List.of(".Activity.Notice.NoticeTNKPopupBottomAdActivity", ".VersionPopupAcitivity"), classes(opened));
        VersionPopupAcitivity popup = open(opened.get(1));
        popup.findViewById(R.id.version_check_button).performClick();
        // For an implicit intent, classes renders the action and data in place of a class name.
        // This shows the popup's button opens the store page by a market URI.
        assertEquals("android.intent.action.VIEW market://details?id=com.lanvoro.android.fanadvertise", classes(startedActivities()).get(0));

        UserVersionActivity later = openVersionScreen(main.get());
        waitUntil(() -> texts(later.getWindow().getDecorView()).contains("Your version is 20.1. Version 21.0 is required."));
        assertEquals(View.VISIBLE, later.findViewById(R.id.user_version_update_button).getVisibility());
        // From here Robolectric throws when an intent has no activity to handle it, so the update
        // button's store launch fails and the app's failure toast is shown.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        later.findViewById(R.id.user_version_update_button).performClick();
        assertEquals(later.getString(R.string.fail_move_google_play), latestToast());
    }

    /** The save-up tab asks for the permissions; a refusal offers the settings page; a grant goes on. */
    @Test
    public void permissionsRefusedThenGranted() {
        logIn("permissionfan");
        MainActivity main = launchMain().get();
        startedActivities();
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation_view);
        tabs.setSelectedItemId(R.id.navigation_menu_save_up);
        // The save-up tab asks for all three permissions in one request. The order checked here is
        // the one used by the grant arrays below.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(List.of(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS), List.of(asked));
        int requestCode = shadowOf(main).getLastRequestedPermission().requestCode;
        startedActivities(); // the system's permission dialog

        // A single denial (the second permission) among grants is enough to bring up the dialog
        // offering the settings page.
        main.onRequestPermissionsResult(requestCode, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.common_need_permission_setting_message), shadowOf(settings).getMessage());
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        Intent page = startedActivities().get(0);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.getAction());
        // The settings page is opened for this app's own package, through a package: data URI.
        assertEquals("package:com.lanvoro.android.fanadvertise", page.getData().toString());

        // Marks the permissions as held on the device as well, so checks the app makes itself
        // agree with the all-granted result delivered next.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(asked);
        main.onRequestPermissionsResult(requestCode, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        settle();
        assertTrue(StaticValueUtil.getIsAllowPermission()); // on to the save-up tab's ad ID step
        // The last recorded request is still the original one, and no screen is started, so the
        // grant goes on in place.
        assertEquals(requestCode, shadowOf(main).getLastRequestedPermission().requestCode);
        assertTrue(classes(startedActivities()).isEmpty());
    }

    /** An open vote and a talk post are shared through KakaoTalk, by mail, or as a copied link. */
    @Test
    public void shareAnOpenVoteAndATalkPost() {
        logIn("sharefan");
        MainActivity main = launchMain().get();
        startedActivities();
        // The home list's vote card is found by its progress text, 1,200 of a 5,000 vote goal.
        clickInHome(main, "1,200 / 5,000 votes");
        OpenVoteDetailActivity vote = open(startedActivities().get(0));
        waitUntil(() -> texts(vote.getWindow().getDecorView()).contains("Birthday billboard for Aria"));
        vote.findViewById(R.id.top_share_button).performClick();
        ShareActivity share = open(startedActivities().get(0));

        share.findViewById(R.id.share_kakao_button).performClick();
        settle();
        // With no KakaoTalk package present, the share button starts nothing.
        assertTrue(startedActivities().isEmpty()); // KakaoTalk is not installed
        // Once KakaoTalk is present, the same button sends the intent. Three taps in a row then
        // leave three results: the KakaoTalk intent, the mail intent and the clipboard copy.
        installKakaoTalk();
        share.findViewById(R.id.share_kakao_button).performClick();
        settle();
        share.findViewById(R.id.share_mail_button).performClick();
        share.findViewById(R.id.share_link_button).performClick();
        List<Intent> sent = startedActivities();
        assertEquals("com.kakao.talk", sent.get(0).getPackage());
        // The KakaoTalk text is the title and details on two lines. The mail body below labels
        // each part and ends with a newline.
        assertEquals("Birthday billboard for Aria\n1,200 votes so far. Join the vote!", sent.get(0).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("message/rfc822", sent.get(1).getType());
        assertEquals("Title: Birthday billboard for Aria\nDetails: 1,200 votes so far. Join the vote!\n", sent.get(1).getStringExtra(Intent.EXTRA_TEXT));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the app's store listing, the same for any vote, not a link to this
        // vote.
        assertEquals("https://play.google.com/store/apps/details?id=com.lanvoro.android.fanadvertise", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(share.getString(R.string.common_copy_url_clipboard), latestToast());

        clickInHome(main, "Help us reach the goal");
        TalkDetailActivity talk = open(startedActivities().get(0));
        waitUntil(() -> texts(talk.getWindow().getDecorView()).contains("Bora subway ad"));
        // Unlike the language screen, a talk post has a model to share, so the share button is
        // shown.
        assertEquals(View.VISIBLE, talk.findViewById(R.id.top_share_button).getVisibility());
        talk.findViewById(R.id.top_share_button).performClick();
        ShareActivity talkShare = open(startedActivities().get(0));
        talkShare.findViewById(R.id.share_kakao_button).performClick();
        settle();
        assertTrue(startedActivities().get(0).getStringExtra(Intent.EXTRA_TEXT).startsWith("Bora subway ad\n"));
    }

    /** A Kakao user invites friends through KakaoTalk with the recommender ID; others are told it is for Kakao users. */
    @Test
    public void inviteFriendsWithTheRecommenderId() {
        // KakaoTalk must be present before the menu item is tapped, or no invite intent could be
        // sent.
        installKakaoTalk();
        logIn("invitefan");
        MainActivity main = launchMain().get();
        startedActivities();
        main.findViewById(R.id.navigation_side_menu_9).performClick();
        settle();
        Intent invite = startedActivities().get(0);
        assertEquals("com.kakao.talk", invite.getPackage());
        // The invite text ends with the logged-in user's ID as the recommender.
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).endsWith("(추천인ID : invitefan)"));

        // Switching to a Google account on the same running main screen shows that the invite
        // depends on the login type at click time.
        logInWith(FADLoginType.GOOGLE, "googlefan");
        main.findViewById(R.id.navigation_side_menu_9).performClick();
        settle();
        // A non-Kakao user gets an explanatory alert in place of any started intent.
        assertTrue(startedActivities().isEmpty());
        assertEquals(main.getString(R.string.kakao_user_recommend_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** The side menu's contact dialog: the FAQ pages, or the contact popup that mails support with the user's ID. */
    @Test
    public void contactSupport() {
        logIn("contactfan");
        MainActivity main = launchMain().get();
        startedActivities();
        View contact = main.findViewById(R.id.navigation_side_menu_8);
        contact.performClick();
        // Each click of the contact item opens a new dialog, and each of its three buttons starts
        // one screen. The intents build up in click order: positive, negative, then neutral.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        contact.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        contact.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.drawer_menu_contact), shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        settle();
        List<Intent> opened = startedActivities();
        // The positive button opened the FAQ list page, and the negative button one FAQ document
        // on that page.
        assertEquals("http://fanvote.example/xe/index.php?mid=site_faq", opened.get(0).getStringExtra("COMMON_EXTRA_URL"));
        assertEquals("http://fanvote.example/xe/index.php?mid=site_faq&document_srl=256", opened.get(1).getStringExtra("COMMON_EXTRA_URL"));

        ContactPopUpActivity popup = open(opened.get(2));
        // The contact popup shows the logged-in user's ID and nickname.
        assertTrue(texts(popup.getWindow().getDecorView()).containsAll(List.of("contactfan", "fan1")));
        // The complete button copies the support address, shows a toast and starts a mail intent
        // addressed there, with the version, ID and nickname in the body.
        popup.findViewById(R.id.contact_complete_button).performClick();
        assertEquals(popup.getString(R.string.common_copy_email_clipboard), latestToast());
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("support@example.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent mail = startedActivities().get(0);
        assertEquals(List.of("support@example.com"), List.of(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("20.1\nID : contactfan\n닉네임(Nickname) : fan1\n"));
        // The popup finishes only after work posted by the click has run, so several settle passes
        // come before the check.
        settle();
        settle();
        settle();
        settle();
        assertTrue(popup.isFinishing());
    }

    /**
     * Reads the selection mark of a language row. findViewHolderForAdapterPosition returns null
     * for a row not laid out, and that would end in a NullPointerException here.
     */
    private static int checkMark(LanguageSettingActivity languages, int row) {
        RecyclerView list = languages.findViewById(R.id.language_setting_list);
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.language_setting_list_item_selected).getVisibility();
    }

    /**
     * Goes through the account screen: side menu item 1 opens it, the drain drops anything it
     * started on creation, and its version row opens the version screen.
     */
    private static UserVersionActivity openVersionScreen(MainActivity main) {
        main.findViewById(R.id.navigation_side_menu_1).performClick();
        UserModifyActivity account = open(startedActivities().get(0));
        startedActivities();
        account.findViewById(R.id.user_modify_version_info).performClick();
        return open(startedActivities().get(0));
    }

    /** KakaoTalk on the device: the app KakaoTalk sharing needs. */
    private static void installKakaoTalk() {
        // Registering an activity with a MAIN/LAUNCHER filter makes the package look like an
        // installed, launchable app to package manager queries. The share and invite code needs
        // that to send to KakaoTalk.
        ComponentName talk = new ComponentName("com.kakao.talk", "com.kakao.talk.activity.SplashActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(talk);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(talk, launcher);
    }

    /** Joins and logs in with another provider, through the app's own calls. */
    private void logInWith(FADLoginType type, String userid) {
        // Joins through the same network call the app uses, so the backend holds the new account
        // before the login step.
        FADLoginParamModel param = new FADLoginParamModel(type);
        param.setUserid(userid);
        // A one-element array lets the callback flip a flag the enclosing method can read, since a
        // lambda or inner class cannot assign a local.
        boolean[] joined = {false};
        new FADNetworkManager().setFADJoinNew(param, new Callback<FADLoginResultModel>() {
            @Override
            public void onResponse(Call<FADLoginResultModel> call, Response<FADLoginResultModel> response) {
                joined[0] = true;
            }

            @Override
            public void onFailure(Call<FADLoginResultModel> call, Throwable t) {
                // A failed join throws, which fails the test if it surfaces on the test thread.
                // Otherwise waitUntil never sees the flag set.
                throw new AssertionError(t);
            }
        });
        waitUntil(() -> joined[0]);
        // The login finishes asynchronously, so the wait below holds until both the state and the
        // user ID show the new account.
        LoginUtil.build().setUserJoinLoginModelAPI(userid, type, null, null);
        waitUntil(() -> LoginUtil.build().isLogin() == LoginStateType.LOGIN && userid.equals(LoginUtil.build().getUserId()));
    }
}
