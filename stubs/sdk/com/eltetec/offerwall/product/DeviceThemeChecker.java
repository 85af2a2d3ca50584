// Stand-in for the Eltetec offerwall SDK's partner theme checks (com.eltetec.offerwall.product.DeviceThemeChecker): the
// host app is no partner app, so every screen takes the default theme.
package com.eltetec.offerwall.product;

import android.content.Context;

public class DeviceThemeChecker {
    public static boolean isAlternateHeaderTheme(Context context) {
        return false;
    }

    public static boolean isPartnerTheme(Context context) {
        return false;
    }

    public static boolean isAffiliateTheme(Context context) {
        return false;
    }

    public static boolean isCustomTabTheme(Context context) {
        return false;
    }

    public static boolean isGrayTabTheme(Context context) {
        return false;
    }

    public static boolean isFixedColorTheme(Context context) {
        return false;
    }

    public static boolean isLargeTitleTheme(Context context) {
        return false;
    }
}
