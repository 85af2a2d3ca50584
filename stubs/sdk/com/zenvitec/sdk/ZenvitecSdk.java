// Stand-in for the Zenvitec (BuzzBenefit) SDK entry point (com.zenvitec.sdk.ZenvitecSdk): initialising, login and
// setting the user profile always succeed, reported on the main looper; logout forgets the user.
package com.zenvitec.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.zenvitec.buzzad.benefit.core.models.UserProfile;
import com.zenvitec.buzzbenefit.BuzzBenefitConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ZenvitecSdk {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static ZenvitecSdkUser user;

    private ZenvitecSdk() {
    }

    public static void initialize(Application application, BuzzBenefitConfig config, Function0<Unit> onInitialized) {
        handler.post(onInitialized::invoke);
    }

    public static void login(ZenvitecSdkUser user, ZenvitecSdkLoginListener listener) {
        ZenvitecSdk.user = user;
        handler.post(listener::onSuccess);
    }

    public static void logout() {
        user = null;
    }

    /** The app passes null for both options. */
    public static void setUserProfile(String userId, UserProfile.Gender gender, int yearOfBirth, Object option1,
                                      Object option2, ZenvitecSetUserProfileListener listener) {
        handler.post(() -> {
            listener.loggedIn();
            listener.onSessionReady();
        });
    }
}
