package com.lanvoro.android.fanadvertise;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.JsonObject;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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

    @After
    public void stopBackend() {
        backend.stop();
        ShadowAdvertisingIdClient.id = ShadowAdvertisingIdClient.AD_ID;
    }

    /**
     * Joins a new user and logs in through the app's own calls (the manager's join, then
     * LoginUtil's login, as TermActivity does after the terms), and answers the backend's user record.
     */
    protected JsonObject logIn(String userid) {
        FADLoginParamModel param = new FADLoginParamModel(FADLoginType.KAKAO);
        param.setUserid(userid);
        boolean[] joined = {false};
        new FADNetworkManager().setFADJoinNew(param, new Callback<FADLoginResultModel>() {
            @Override
            public void onResponse(Call<FADLoginResultModel> call, Response<FADLoginResultModel> response) {
                joined[0] = true;
            }

            @Override
            public void onFailure(Call<FADLoginResultModel> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        waitUntil(() -> joined[0]);
        LoginUtil.build().setUserJoinLoginModelAPI(userid, FADLoginType.KAKAO, null, null);
        waitUntil(() -> LoginUtil.build().isLogin() == LoginStateType.LOGIN);
        return backend.state().user(userid);
    }

    /** The user has granted the phone and media permissions the save-up screens ask for. */
    protected static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Runs the main looper, 20 ms a step, until the condition holds (the backend answers on OkHttp's threads). */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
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
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity started from " + from);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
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
