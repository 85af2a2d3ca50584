package com.lanvoro.android.fanadvertise;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

import com.lanvoro.android.fanadvertise.Application.FADApplication;

import java.lang.reflect.Field;

/**
 * The app's own application, given the signing certificate that an installed package has on a device.
 * Robolectric keeps a class's statics from one test to the next; a new process would not, so the
 * app's singletons start empty here, as they do at a real start.
 */
public class TestFADApplication extends FADApplication {

    private static final String[][] SINGLETONS = {
            {"com.lanvoro.android.fanadvertise.Common.Util.LoginUtil", "sLoginUtil"},
            {"com.lanvoro.android.fanadvertise.Common.Util.FADSharedPreferenceUtil", "sLTSharedPreferenceUtil"},
            {"com.lanvoro.android.fanadvertise.Common.Util.FADInAppPurchaseUtil", "instance"},
            {"com.lanvoro.android.fanadvertise.Common.Util.FADTwitterLoginHelper", "instance"},
            {"com.lanvoro.android.fanadvertise.Common.Util.FADServerCheckUtil", "sServerCheckUtil"},
            {"com.lanvoro.android.fanadvertise.Common.Service.StreamingSaveUpService", "sInstance"},
    };

    @Override
    public void onCreate() {
        for (String[] singleton : SINGLETONS) {
            try {
                Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[] {new Signature("00")};
        super.onCreate();
    }
}
