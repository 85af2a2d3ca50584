/*
 * Holds process-wide static state for the app and reads device and package details through
 * FADApplication.context, which must already be set when a method here uses it. Flags and strings
 * set by callers (finish, in-app, direct, permission, server app version) live in static fields
 * with plain getters and setters, so every caller in the process sees the last value written. The
 * advertising id starts as a fixed string and changes only when setAdid's background lookup
 * returns a different id or settingAdid is called. The class also builds the Pangle SDK config and
 * defines the listener that setAdid reports to.
 */
package com.lanvoro.android.fanadvertise.Common.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.R;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StaticValueUtil {
    /**
     * These flags are boxed Booleans. If a setter is given null, the getter returns null, and a
     * caller that unboxes it would throw.
     */
    private static Boolean isFinishAD = false;
    private static Boolean isInApp = false;
    private static String isInAppMessage = "";
    private static Boolean isDirectAD = false;
    private static Boolean isAllowPermission = false;

    /**
     * Holds whatever setApiAppVersion last stored. Nothing else in this class writes it.
     */
    private static String apiRecentAppVersion = "";

    /**
     * Feeds each signing certificate of this package into a fresh SHA digest. A failed package
     * lookup or a missing algorithm is printed, and the method returns normally.
     */
    public static void getHashKey(){
        PackageInfo packageInfo = null;
        try {
            packageInfo = FADApplication.context.getPackageManager().getPackageInfo(FADApplication.context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads versionName from this package's PackageInfo, fetched with no extra flags.
     */
    public static String getAppVersion() {
        PackageInfo pInfo = null;
        try {
            pInfo = FADApplication.context.getPackageManager().getPackageInfo(FADApplication.context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pInfo.versionName;
    }

    /**
     * Returns the application description loaded from the manifest by
     * ApplicationInfo.loadDescription.
     */
    public static String getAppId(){

        PackageManager pm = FADApplication.context.getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = pm.getPackageInfo(FADApplication.context.getPackageName(),
                    PackageManager.GET_META_DATA).applicationInfo;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Appending an empty string turns the CharSequence into a String. A null description
        // becomes the text null.
        String applicationName = ai.loadDescription(pm)+"";

        return applicationName;

    }

    /**
     * Starts as the same string that setAdid's callback rejects. getAdId keeps returning it until
     * a lookup succeeds or settingAdid is called.
     */
    private static String sAdid = "00000000-0000-0000-0000-000000000000";
    public static String getAdId() { return sAdid; }
    /**
     * Stores id as given, with no check. Unlike setAdid's callback, it accepts null or the
     * starting string.
     */
    public static void settingAdid(String id){
        StaticValueUtil.sAdid = id;
    }


    /**
     * Looks up the Google advertising id off the main thread with an AsyncTask, then reports on
     * the main thread: onSuccess after storing the id, or onFail. listener must be non-null
     * because both outcomes call it.
     */
    public static void setAdid(Context context, OnGoogleAdIdListener listener){

        new AsyncTask<Void, Void, AdvertisingIdClient.Info>() {

            @Override
            protected AdvertisingIdClient.Info doInBackground(Void... params) {

                AdvertisingIdClient.Info idInfo = null;
                // Each of the three caught Play services and I/O failures is logged and leaves
                // idInfo null, which onPostExecute turns into onFail.
                try {
                    idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                } catch (GooglePlayServicesNotAvailableException e) {
                    Log.d("Constraints", "getGoogleAdvertisingId() | GooglePlayServicesNotAvailableException", e);
                } catch (GooglePlayServicesRepairableException e) {
                    Log.d("Constraints", "getGoogleAdvertisingId() | GooglePlayServicesRepairableException.", e);
                } catch (IOException e) {
                    Log.d("Constraints", "getGoogleAdvertisingId() | IOException.", e);
                }

                return idInfo;

            }

            @Override
            protected void onPostExecute(AdvertisingIdClient.Info idInfo) {

                // A missing result, a null id, or an id containing the starting string of sAdid
                // all go to onFail and leave sAdid unchanged.
                if (idInfo != null && idInfo.getId() != null && !idInfo.getId().contains("00000000-0000-0000-0000-000000000000")) {
                    StaticValueUtil.settingAdid(idInfo.getId());
                    listener.onSuccess(idInfo);
                }
                else {
                    listener.onFail();
                }

            }

        }.execute();
    }

    /**
     * Reads Settings.Secure.ANDROID_ID through the application's content resolver on every call.
     * Nothing is cached.
     */
    public static String getAndroidId() {
        return Settings.Secure.getString(FADApplication.context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static void setApiAppVersion(String value){
        StaticValueUtil.apiRecentAppVersion = value;
    }

    public static String getApiAppVersion() {
        return apiRecentAppVersion;
    }

    public static void setIsFinishAD(Boolean value) {
        StaticValueUtil.isFinishAD = value;
    }

    public static void setIsInApp(Boolean value) {
        StaticValueUtil.isInApp = value;
    }

    public static void setIsInAppMassage(String value) {
        StaticValueUtil.isInAppMessage = value;
    }

    public static Boolean getIsFinishAD () {
        return StaticValueUtil.isFinishAD;
    }

    public static Boolean getIsInApp () {
        return StaticValueUtil.isInApp;
    }

    public static String getIsInAppMessage () {
        return StaticValueUtil.isInAppMessage;
    }

    public static void setIsDirectAD (Boolean value) {
        StaticValueUtil.isDirectAD = value;
    }

    public static Boolean getIsDirectAD() {
        return StaticValueUtil.isDirectAD;
    }

    /**
     * Builds a new PAGConfig on each call, with the launcher icon and SDK debug logging on.
     * Nothing is stored here.
     */
    public static PAGConfig pangleBuildNewConfig() {

        PAGConfig mPAGConfig = new PAGConfig
                .Builder()
                .appId("YOUR_PANGLE_APP_ID")
                .appIcon(R.mipmap.ic_launcher_1)
                .debugLog(true) //open debug log
                .build();

        return mPAGConfig;

    }

    public static void setAllowPermission(Boolean value) {
        StaticValueUtil.isAllowPermission = value;
    }

    public static Boolean getIsAllowPermission() {
        return StaticValueUtil.isAllowPermission;
    }

    /**
     * Callback for setAdid. One of its methods runs per lookup, from onPostExecute on the main
     * thread.
     */
    public interface OnGoogleAdIdListener{
        void onSuccess(AdvertisingIdClient.Info idInfo);
        void onFail();
    }

}
