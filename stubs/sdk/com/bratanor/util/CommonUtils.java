// Stand-in for the Bratanor video ad SDK's helpers (com.bratanor.util.CommonUtils). Cookies the ad server sets are
// kept in memory for the next requests.
package com.bratanor.util;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.List;

public final class CommonUtils {
    private static volatile String cookie = "";

    private CommonUtils() {
    }

    public static class ScreenSize {
        private final int width, height;

        public ScreenSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static void init(Context context) {
    }

    public static boolean hasInternetPermission(Context context) {
        return hasPermission(context, Manifest.permission.INTERNET);
    }

    public static boolean hasPhoneStatePermission(Context context) {
        return hasPermission(context, Manifest.permission.READ_PHONE_STATE);
    }

    private static boolean hasPermission(Context context, String permission) {
        return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static int gcd(int a, int b) {
        return b == 0 ? a : gcd(b, a % b);
    }

    /** "hh:mm:ss.mmm", "mm:ss" or "ss" as a count of milliseconds. */
    public static String convertTime(String time) {
        double seconds = 0;
        for (String part : time.split(":")) seconds = seconds * 60 + Double.parseDouble(part);
        return String.valueOf(Math.round(seconds * 1000));
    }

    /** The first button dismisses or cancels, the second (when given) goes ahead. */
    public static AlertDialog createAlertDialog(Context context, String title, String message, String firstButton,
                                                String secondButton, DialogInterface.OnClickListener onFirst,
                                                DialogInterface.OnClickListener onSecond) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton(firstButton, onFirst);
        if (secondButton != null) builder.setPositiveButton(secondButton, onSecond);
        return builder.create();
    }

    public static void callPhone(Context context, String phoneNumber) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }

    public static String getCookie(Context context) {
        return cookie;
    }

    /** Keeps the name=value part of each Set-Cookie header. */
    public static void saveCookies(Context context, List<String> setCookies) {
        StringBuilder joined = new StringBuilder();
        for (String setCookie : setCookies) {
            if (joined.length() > 0) joined.append("; ");
            joined.append(setCookie.split(";", 2)[0]);
        }
        cookie = joined.toString();
    }

    public static void syncCookies(Context context) {
    }
}
