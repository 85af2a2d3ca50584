// Stand-in for the Eltetec offerwall SDK's helpers (com.eltetec.offerwall.product.OfferwallUtils): dialogs show and
// hide, an error is a toast, and the screens keep their default colour type (0) and title alignment.
package com.eltetec.offerwall.product;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Toast;

public class OfferwallUtils {
    public static void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) dialog.show();
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public static void showErrorMessage(Activity activity) {
        Toast.makeText(activity, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
    }

    public static void closeActivity(Activity activity) {
        activity.finish();
    }

    public static int getColorType(ContactInfo contactInfo) {
        return 0;
    }

    public static int getThemeColor(OfferwallConfig config) {
        return 0xFF2255E2;
    }

    public static boolean isTitleAlignedStart(ContactInfo contactInfo) {
        return false;
    }
}
