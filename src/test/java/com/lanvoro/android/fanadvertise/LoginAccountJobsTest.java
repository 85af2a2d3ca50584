package com.lanvoro.android.fanadvertise;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.canhub.cropper.CropImage;
import com.google.gson.JsonObject;
import com.kakao.sdk.auth.AuthApiClient;
import com.kakao.sdk.user.UserApiClient;
import com.lanvoro.android.fanadvertise.Activity.CommonWebView.CommonWebViewActivity;
import com.lanvoro.android.fanadvertise.Activity.Login.LoginActivity;
import com.lanvoro.android.fanadvertise.Activity.Login.LoginGooglePopupActivity;
import com.lanvoro.android.fanadvertise.Activity.Term.TermActivity;
import com.lanvoro.android.fanadvertise.Activity.User.UserModifyActivity;
import com.lanvoro.android.fanadvertise.Activity.User.UserRecommendActivity;
import com.lanvoro.android.fanadvertise.Activity.User.UserUpdateEmailActivity;
import com.lanvoro.android.fanadvertise.Activity.User.UserUpdateNicknameActivity;
import com.lanvoro.android.fanadvertise.Activity.User.UserUpdateProfileUrlActivity;
import com.lanvoro.android.fanadvertise.Activity.User.UserWithDrawActivity;
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginType;
import com.lanvoro.android.fanadvertise.Common.Util.FADSharedPreferenceUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginStateType;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;

import net.openid.appauth.AuthorizationManagementActivity;
import net.openid.appauth.RedirectUriReceiverActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;


/** Login, sign-up, the account screens and the recommender, started from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginAccountJobsTest extends AppTestSupport {

    /** The Kakao stand-in's account id. */
    private static final String KAKAO_ID = "1000001";

    @After
    public void logOutOfKakao() {
        // The stand-in keeps its token in memory, as the SDK keeps it on a device: a later test starts logged out.
        UserApiClient.getInstance().logout(error -> null);
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, true);
    }

    /** A new Kakao user taps the drawer's login, agrees to the terms and joins; the drawer shows the new user. */
    @Test
    public void kakaoLoginOfANewUserJoinsAfterTheTerms() {
        MainActivity main = startMain();
        openDrawer(main);
        main.findViewById(R.id.navigation_side_menu_1_user_nickname).performClick();
        Intent toLogin = started(main, LoginActivity.class);
        LoginActivity login = open(toLogin);

        login.findViewById(R.id.kakao_login_cover).performClick();
        Intent toTerms = started(login, TermActivity.class);
        assertEquals(LoginStateType.LOGOUT, LoginUtil.build().isLogin());
        TermActivity terms = open(toTerms);
        assertFalse(terms.findViewById(R.id.term_join_button).isEnabled());
        terms.findViewById(R.id.term_all_agree_check).performClick();
        terms.findViewById(R.id.term_join_button).performClick();
        waitUntil(terms::isFinishing);

        giveBack(login, toTerms, terms);
        giveBack(main, toLogin, login);
        JsonObject user = backend.state().user(KAKAO_ID);
        assertEquals("kakao", user.get("type").getAsString());
        openDrawer(main);
        waitUntil(() -> texts(main.findViewById(R.id.main_navigation)).contains(user.get("nickname").getAsString()));
    }

    /** The join's rules: joining takes both terms; leaving them unlinks the Kakao account; a withdrawn account stays logged out. */
    @Test
    public void termsNotAgreedUnlinkAndAWithdrawnAccountStaysOut() {
        LoginActivity login = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.kakao_login_cover).performClick();
        Intent toTerms = started(login, TermActivity.class);
        TermActivity terms = open(toTerms);
        terms.findViewById(R.id.term_service_check).performClick();
        assertFalse(terms.findViewById(R.id.term_join_button).isEnabled());
        terms.onBackPressed();
        giveBack(login, toTerms, terms);
        AlertDialog unlink = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Disconnect your Kakao account?", shadowOf(unlink).getMessage().toString());
        unlink.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertNull(backend.state().find("users", "userid", KAKAO_ID));
        assertFalse(AuthApiClient.getInstance().hasToken());

        join(KAKAO_ID, FADLoginType.KAKAO);
        backend.state().find("users", "userid", KAKAO_ID).addProperty("deleteyn", "y");
        login.findViewById(R.id.kakao_login_cover).performClick();
        settle();
        assertEquals(LoginStateType.LOGOUT, LoginUtil.build().isLogin());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    /**
     * Google login on a device without the system credential service: the app's Google account provider (the
     * play-services stand-in) answers. A new account joins through the terms, a known one logs straight in; the
     * popup's "add account" opens the system screen instead.
     */
    @Test
    public void googleLoginJoinsANewAccountAndLogsInAKnownOne() {
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false);
        MainActivity main = startMain();
        openDrawer(main);
        main.findViewById(R.id.navigation_side_menu_1_user_img).performClick();
        Intent toLogin = started(main, LoginActivity.class);
        LoginActivity login = open(toLogin);
        googlePopup(login, R.id.login_google_popup_add_button);
        assertEquals(Settings.ACTION_ADD_ACCOUNT, shadowOf(login).getNextStartedActivity().getAction());

        googlePopup(login, R.id.login_google_popup_login_button);
        Intent toTerms = started(login, TermActivity.class);
        TermActivity terms = open(toTerms);
        terms.findViewById(R.id.term_all_agree_check).performClick();
        terms.findViewById(R.id.term_join_button).performClick();
        waitUntil(terms::isFinishing);
        giveBack(login, toTerms, terms);
        giveBack(main, toLogin, login);
        String id = LoginUtil.build().getGoogleUser().getId();
        assertEquals("google", backend.state().user(id).get("type").getAsString());
        assertEquals(id, LoginUtil.build().getUserId());

        LoginActivity again = open(new Intent(main, LoginActivity.class));
        googlePopup(again, R.id.login_google_popup_login_button);
        waitUntil(again::isFinishing);
        assertEquals(200, shadowOf(again).getResultCode());
        assertEquals("google", FADSharedPreferenceUtil.build("FAD_SHARED").getString("FAD_RECENT_LOGIN_TYPE"));
    }

    /** The Google login's fallback when Credential Manager fails: the legacy sign-in opens Google's sign-in screen (no Play services here). */
    @Test
    public void googleLegacySignInOpensItsScreen() {
        LoginActivity login = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        LoginUtil.build().googleLoginLegacy(login);
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * X login through AppAuth. A browser is registered for AppAuth to open the authorize page in, and the
     * answer comes back through AppAuth's redirect receiver. X's token endpoint can't be had here, so the
     * redirect carries the user's refusal: the app's error path runs (cover hidden, saved X info cleared).
     */
    @Test
    public void xLoginOpensTheAuthorizePageAndHandlesARefusal() {
        registerBrowser();
        MainActivity main = startMain();
        openDrawer(main);
        main.findViewById(R.id.navigation_side_menu_1_user_nickname).performClick();
        LoginActivity login = open(main, LoginActivity.class);
        FADSharedPreferenceUtil.build("FAD_SHARED").putString("FAD_TWITTER_LOGIN_INFO", "{}");
        login.findViewById(R.id.twitter_login_cover).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_action_complete_loading_cover).getVisibility());
        Intent toAuth = started(login, AuthorizationManagementActivity.class);
        ActivityController<AuthorizationManagementActivity> auth =
                Robolectric.buildActivity(AuthorizationManagementActivity.class, toAuth).setup();
        Uri page = shadowOf(auth.get()).getNextStartedActivity().getData();
        assertEquals("twitter.com", page.getHost());
        assertEquals("/i/oauth2/authorize", page.getPath());
        assertEquals("duckad.open://twitter-callback", page.getQueryParameter("redirect_uri"));

        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse("duckad.open://twitter-callback?error=access_denied&state="
                + page.getQueryParameter("state")));
        RedirectUriReceiverActivity receiver = Robolectric.buildActivity(RedirectUriReceiverActivity.class, redirect).setup().get();
        auth.newIntent(shadowOf(receiver).getNextStartedActivity()).pause().resume();
        giveBack(login, toAuth, auth.get());
        waitUntil(() -> login.findViewById(R.id.login_action_complete_loading_cover).getVisibility() == View.GONE);
        assertEquals("", FADSharedPreferenceUtil.build("FAD_SHARED").getString("FAD_TWITTER_LOGIN_INFO"));
        assertEquals(LoginStateType.LOGOUT, LoginUtil.build().isLogin());
    }

    /** My info's logout asks first, logs out of Kakao and the drawer offers login again; logged out, my info asks to log in. */
    @Test
    public void logoutFromMyInfo() {
        logIn(KAKAO_ID);
        MainActivity main = startMain();
        openDrawer(main);
        main.findViewById(R.id.navigation_side_menu_1).performClick();
        Intent toMyInfo = started(main, UserModifyActivity.class);
        UserModifyActivity myInfo = open(toMyInfo);
        // My info refreshes the user (and then fills the e-mail); an answer after the logout would log the user in again.
        TextView email = myInfo.findViewById(R.id.user_modify_email);
        waitUntil(() -> email.length() > 0);

        myInfo.findViewById(R.id.user_modify_logout_img).performClick();
        confirm("Do you want to log out?");
        waitUntil(myInfo::isFinishing);
        assertEquals("You have been logged out.", ShadowToast.getTextOfLatestToast());
        giveBack(main, toMyInfo, myInfo);
        assertEquals(LoginStateType.LOGOUT, LoginUtil.build().isLogin());
        openDrawer(main);
        waitUntil(() -> texts(main.findViewById(R.id.main_navigation)).contains("Please log in"));

        main.findViewById(R.id.navigation_side_menu_1).performClick();
        confirm("You need to log in. Go to the login screen?");
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Withdrawal checks the typed ID and a reason of 10 characters, asks, deletes the account and logs out. */
    @Test
    public void withdrawTheAccount() {
        logIn(KAKAO_ID);
        UserModifyActivity myInfo = openMyInfo();
        myInfo.findViewById(R.id.user_modify_delete_info).performClick();
        UserWithDrawActivity withdraw = open(myInfo, UserWithDrawActivity.class);
        View button = withdraw.findViewById(R.id.user_withdraw_button);
        EditText id = withdraw.findViewById(R.id.user_withdraw_reason_id_edit_text);
        EditText reason = withdraw.findViewById(R.id.user_withdraw_reason_edit_text);

        button.performClick();
        assertEquals("Enter your ID and a reason.", ShadowToast.getTextOfLatestToast());
        id.setText("someone-else");
        reason.setText("I have no time for voting any more.");
        button.performClick();
        assertEquals("The ID does not match your ID.", ShadowToast.getTextOfLatestToast());
        id.setText(KAKAO_ID);
        reason.setText("too busy");
        button.performClick();
        assertEquals("Enter a reason of at least 10 characters.", ShadowToast.getTextOfLatestToast());

        reason.setText("I have no time for voting any more.");
        button.performClick();
        confirm(withdraw.getString(R.string.user_delete_description_text));
        waitUntil(withdraw::isFinishing);
        assertEquals("Your account has been deleted.", ShadowToast.getTextOfLatestToast());
        assertEquals("y", backend.state().find("users", "userid", KAKAO_ID).get("deleteyn").getAsString());
        assertEquals(LoginStateType.LOGOUT, LoginUtil.build().isLogin());
    }

    /**
     * The picture row opens the cropper; a cancelled crop changes nothing, a cropped picture is uploaded and
     * becomes the profile picture. The cropper's own bitmap work needs EGL, which Robolectric lacks, so its
     * answer (the cropped file) is handed back as the cropper returns it.
     */
    @Test
    public void changeTheProfilePicture() throws Exception {
        logIn(KAKAO_ID);
        UserModifyActivity myInfo = openMyInfo();
        myInfo.findViewById(R.id.user_modify_profile_img_cover).performClick();
        Intent toCropper = started(myInfo, com.canhub.cropper.CropImageActivity.class);
        shadowOf(myInfo).receiveResult(toCropper, Activity.RESULT_CANCELED, null);
        settle();
        assertEquals("", backend.state().user(KAKAO_ID).get("profileimgurl").getAsString());

        myInfo.findViewById(R.id.user_modify_profile_img_cover).performClick();
        toCropper = started(myInfo, com.canhub.cropper.CropImageActivity.class);
        File cropped = new File(myInfo.getCacheDir(), "cropped.png");
        byte[] picture = "stand-in cropped picture".getBytes(StandardCharsets.UTF_8);
        Files.write(cropped.toPath(), picture);
        Intent result = new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(
                Uri.parse("content://media/external/images/media/7"), Uri.fromFile(cropped), null,
                new float[0], new Rect(0, 0, 100, 100), 0, new Rect(0, 0, 200, 100), 1));
        shadowOf(myInfo).receiveResult(toCropper, Activity.RESULT_OK, result);
        waitUntil(() -> "Your profile image has been changed.".equals(ShadowToast.getTextOfLatestToast()));
        String url = backend.state().user(KAKAO_ID).get("profileimgurl").getAsString();
        assertArrayEquals(picture, backend.state().files.get(Uri.parse(url).getPath()));
        waitUntil(() -> url.equals(LoginUtil.build().getUser().getProfileimgurl()));
    }

    /** An empty nickname sends nothing; a taken one gets the server's message; a new one is confirmed and saved. */
    @Test
    public void changeTheNickname() {
        join("another-fan", FADLoginType.KAKAO);
        String taken = backend.state().user("another-fan").get("nickname").getAsString();
        logIn(KAKAO_ID);
        UserModifyActivity myInfo = openMyInfo();
        myInfo.findViewById(R.id.user_modify_nickname_cover).performClick();
        UserUpdateNicknameActivity edit = open(myInfo, UserUpdateNicknameActivity.class);
        EditText nickname = edit.findViewById(R.id.user_update_nickname_edit_text);
        View save = edit.findViewById(R.id.user_update_nickname_edit_text_complete);

        save.performClick();
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        nickname.setText(taken);
        save.performClick();
        confirm("This nickname is already in use.");

        nickname.setText("Starlight");
        save.performClick();
        confirm("Starlight is your new nickname.");
        waitUntil(edit::isFinishing);
        assertEquals("Starlight", backend.state().user(KAKAO_ID).get("nickname").getAsString());
        myInfo = openMyInfo();
        UserModifyActivity shown = myInfo;
        waitUntil(() -> texts(shown.findViewById(R.id.user_modify_info_view)).contains("Starlight"));
    }

    /** The e-mail line (no address yet) opens the form; the format and the repeat are checked; my info shows the address. */
    @Test
    public void registerAnEmailAddress() {
        logIn(KAKAO_ID);
        UserModifyActivity myInfo = openMyInfo();
        TextView email = myInfo.findViewById(R.id.user_modify_email);
        waitUntil(() -> "Enter your e-mail address".contentEquals(email.getText()));
        email.performClick();
        Intent toForm = started(myInfo, UserUpdateEmailActivity.class);
        UserUpdateEmailActivity form = open(toForm);
        EditText first = form.findViewById(R.id.email_update_edit_text_view);
        EditText again = form.findViewById(R.id.email_update_edit_text_view_2);
        View send = form.findViewById(R.id.email_update_button);

        first.setText("fan.example.com");
        again.setText("fan.example.com");
        send.performClick();
        assertEquals("The e-mail address is not valid.", ShadowToast.getTextOfLatestToast());
        first.setText("fan@example.com");
        again.setText("fan@example.org");
        send.performClick();
        assertEquals("The two e-mail addresses do not match.", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals("", backend.state().user(KAKAO_ID).get("email").getAsString());

        again.setText("fan@example.com");
        send.performClick();
        waitUntil(form::isFinishing);
        giveBack(myInfo, toForm, form);
        waitUntil(() -> "fan@example.com".contentEquals(email.getText()));
        assertEquals("fan@example.com", backend.state().user(KAKAO_ID).get("email").getAsString());
    }

    /** The profile link row saves a web address; one that is not a web address gets the server's message. */
    @Test
    public void setTheProfileLink() {
        logIn(KAKAO_ID);
        UserModifyActivity myInfo = openMyInfo();
        myInfo.findViewById(R.id.user_modify_profile_img_url_cover).performClick();
        UserUpdateProfileUrlActivity edit = open(myInfo, UserUpdateProfileUrlActivity.class);
        EditText url = edit.findViewById(R.id.user_update_profile_url_edit_text);
        View save = edit.findViewById(R.id.user_update_profile_url_text_complete);

        url.setText("my page");
        save.performClick();
        waitUntil(() -> "Please enter a URL starting with http:// or https://.".equals(ShadowToast.getTextOfLatestToast()));
        url.setText("https://fans.example.org/starlight.png");
        save.performClick();
        waitUntil(edit::isFinishing);
        assertEquals("Updated.", ShadowToast.getTextOfLatestToast());
        assertEquals("https://fans.example.org/starlight.png", LoginUtil.build().getUser().getProfileimgurl());
    }

    /** My info shows my number and nickname, copies the number, and opens the terms and the privacy policy. */
    @Test
    public void seeMyProfileCopyMyNumberAndReadTheTerms() {
        JsonObject me = logIn(KAKAO_ID);
        UserModifyActivity myInfo = openMyInfo();
        waitUntil(() -> texts(myInfo.getWindow().getDecorView()).contains(me.get("nickname").getAsString()));
        assertEquals(KAKAO_ID, ((TextView) myInfo.findViewById(R.id.user_modify_id)).getText().toString());

        myInfo.findViewById(R.id.user_modify_id_copy_cover).performClick();
        ClipboardManager clipboard = (ClipboardManager) myInfo.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(KAKAO_ID, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Your ID has been copied.", ShadowToast.getTextOfLatestToast());

        myInfo.findViewById(R.id.user_modify_service_term).performClick();
        assertEquals("http://www.fan-app.example/xe/guide1", started(myInfo, CommonWebViewActivity.class).getStringExtra("COMMON_EXTRA_URL"));
        myInfo.findViewById(R.id.user_modify_personal_term).performClick();
        assertEquals("http://www.fan-app.example/xe/guide3", started(myInfo, CommonWebViewActivity.class).getStringExtra("COMMON_EXTRA_URL"));
    }

    /** The drawer's recommender screen takes another user's ID (not an empty one, not my own); that user sees me. */
    @Test
    public void enterARecommenderAndSeeWhoRecommendedMe() {
        join("friend", FADLoginType.KAKAO);
        logIn(KAKAO_ID);
        UserRecommendActivity screen = openRecommend();
        assertEquals(KAKAO_ID, ((TextView) screen.findViewById(R.id.user_recommend_my_id)).getText().toString());
        EditText id = screen.findViewById(R.id.user_recommend_id_edit_text);
        View send = screen.findViewById(R.id.user_recommend_action_button);

        send.performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.user_recommend_loading_cover).getVisibility());
        id.setText(KAKAO_ID);
        send.performClick();
        waitUntil(() -> "You can't recommend yourself.".equals(ShadowToast.getTextOfLatestToast()));
        id.setText("friend");
        send.performClick();
        waitUntil(() -> "The recommender has been registered.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("200", backend.state().user(KAKAO_ID).get("vote").getAsString());
        assertEquals("200", backend.state().user("friend").get("vote").getAsString());

        logIn("friend");
        UserRecommendActivity friends = openRecommend();
        waitUntil(() -> texts(friends.findViewById(R.id.user_recommend_history_recycle_view)).contains(KAKAO_ID));
    }

    // ---- helpers (HistoryJobsTest uses them too)

    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** Opens the side drawer, as the toolbar's menu button does (without the slide, which needs drawing). */
    static void openDrawer(MainActivity main) {
        ((DrawerLayout) main.findViewById(R.id.main_drawer_layout)).openDrawer(GravityCompat.START, false);
        settle();
    }

    /** The drawer's "my info" (side_1), logged in. */
    static UserModifyActivity openMyInfo() {
        MainActivity main = startMain();
        openDrawer(main);
        main.findViewById(R.id.navigation_side_menu_1).performClick();
        return open(main, UserModifyActivity.class);
    }

    /** The drawer's recommender screen (side_10), logged in. */
    private static UserRecommendActivity openRecommend() {
        MainActivity main = startMain();
        openDrawer(main);
        main.findViewById(R.id.navigation_side_menu_10).performClick();
        return open(main, UserRecommendActivity.class);
    }

    /** Hands a finished activity's result to the one that started it for a result, as Android does. */
    static void giveBack(Activity parent, Intent request, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** The login screen's Google button, then the button of its popup; the popup's answer goes back to the login screen. */
    private static void googlePopup(LoginActivity login, int button) {
        login.findViewById(R.id.google_login_cover).performClick();
        Intent toPopup = started(login, LoginGooglePopupActivity.class);
        LoginGooglePopupActivity popup = open(toPopup);
        popup.findViewById(button).performClick();
        giveBack(login, toPopup, popup);
    }

    /** Waits for the dialog with the message and taps its confirming button. */
    static void confirm(String message) {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (button == null || button.getVisibility() != View.VISIBLE) button = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        button.performClick();
        settle();
    }

    /** Registers a browser app, which AppAuth opens the authorize page in. */
    private static void registerBrowser() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(pm).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(pm).addIntentFilterForActivity(browser, filter);
        shadowOf(pm).getInternalMutablePackageInfo("org.example.browser").signatures = new Signature[] {new Signature("01")};
    }
}
