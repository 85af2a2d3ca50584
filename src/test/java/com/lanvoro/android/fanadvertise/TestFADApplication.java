package com.lanvoro.android.fanadvertise;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

import com.lanvoro.android.fanadvertise.Application.FADApplication;

/** The app's own application, given the signing certificate that an installed package has on a device. */
public class TestFADApplication extends FADApplication {

    @Override
    public void onCreate() {
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[] {new Signature("00")};
        super.onCreate();
    }
}
