package com.lanvoro.android.fanadvertise;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.JsonObject;
import com.lanvoro.android.fanadvertise.Activity.Vote.VoteActionActivity;
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginParamModel;
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginType;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.LoginStateType;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.backend.FADBackendServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Starts the backend replacement for each test and drives the app as a user would. */
public abstract class AppTestSupport {

    protected FADBackendServer backend;

    /** This host has no Google Play services: the device's advertising ID comes from here; null: no Play services. */
    @Implements(AdvertisingIdClient.class)
    public static class ShadowAdvertisingIdClient {
        static final String AD_ID = "38400000-8cf0-11bd-b23e-10b96e40000d";
        static String id = AD_ID;

        @Implementation
        protected static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
            return id == null ? null : new AdvertisingIdClient.Info(id, false);
        }
    }

    @Before
    public void startBackend() throws Exception {
        backend = FADBackendServer.start(FADBackendServer.DEFAULT_PORT);
    }

    /**
     * Takes the test's windows away before the backend stops: the app's timers (the home banner's) post to their
     * views while those are shown, which would otherwise run in the next test's set-up.
     */
    @After
    public void stopBackend() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
        backend.stop();
        ShadowAdvertisingIdClient.id = ShadowAdvertisingIdClient.AD_ID;
    }

    /**
     * Joins a new user and logs in through the app's own calls (the manager's join, then
     * LoginUtil's login, as TermActivity does after the terms), and answers the backend's user record.
     */
    protected JsonObject logIn(String userid) {
        join(userid, FADLoginType.KAKAO);
        LoginUtil.build().setUserJoinLoginModelAPI(userid, FADLoginType.KAKAO, null, null);
        waitUntil(() -> LoginUtil.build().isLogin() == LoginStateType.LOGIN);
        return backend.state().user(userid);
    }

    /** Joins an account through the app's own join call, without logging in. */
    protected static void join(String userid, FADLoginType type) {
        FADLoginParamModel param = new FADLoginParamModel(type);
        param.setUserid(userid);
        fetch((Callback<FADLoginResultModel> done) -> new FADNetworkManager().setFADJoinNew(param, done));
    }

    /** Calls the app's network manager, waits for the backend's answer and answers its body. */
    @SuppressWarnings("unchecked")
    protected static <T> T fetch(Consumer<Callback<T>> call) {
        Object[] body = {null};
        boolean[] answered = {false};
        call.accept(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                body[0] = response.body();
                answered[0] = true;
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                throw new AssertionError(t);
            }
        });
        waitUntil(() -> answered[0]);
        return (T) body[0];
    }

    /** The user has granted the phone and media permissions the save-up screens ask for. */
    protected static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Runs the main looper, 20 ms a step, until the condition holds (the backend answers on OkHttp's threads). */
    public static void waitUntil(BooleanSupplier condition) {
        waitUntil(condition, 500);
    }

    /** As above, for at most the given number of steps (each also waits 10 ms of real time). */
    public static void waitUntil(BooleanSupplier condition, int steps) {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** Lets pending calls finish: runs the main looper for 600 ms. */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the activity that the given one started last, as Android would. */
    public static <T extends Activity> T next(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity started from " + from);
        return open(intent);
    }

    /** Starts an activity from its intent, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The intent of the activity of the given class that `from` started (other screens it opened are passed over). */
    public static Intent started(Activity from, Class<? extends Activity> type) {
        Intent[] found = {null};
        waitUntil(() -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Starts the screen of the type that the activity started, as Android would. */
    public static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup();
    }

    public static <T extends Activity> T open(Activity from, Class<T> type) {
        return start(from, type).get();
    }

    /** The button of the open alert that shows the label. */
    public static View dialogButton(String label) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            if (label.contentEquals(dialog.getButton(which).getText())) return dialog.getButton(which);
        }
        throw new AssertionError("no button " + label);
    }

    /** Types a count into the vote screen and taps done. */
    public static void vote(VoteActionActivity vote, String count) {
        ((EditText) vote.findViewById(R.id.vote_action_cnt_edit_view)).setText(count);
        vote.findViewById(R.id.vote_action_complete_button_cover).performClick();
    }

    /** The first shown text view under the view that shows the text (null if none). */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view under root of the type. */
    public static <T extends View> T viewOfType(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = viewOfType(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Every view with the id under the activity's window (rows of a list). */
    public static List<View> views(Activity activity, int id) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, found);
        return found;
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /** The visible texts under a view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
