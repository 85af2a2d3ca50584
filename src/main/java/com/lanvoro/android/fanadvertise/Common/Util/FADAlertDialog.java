/*
 * Static helpers that build and show AlertDialogs on a given activity with one, two or three
 * buttons. Each helper does nothing if the activity is finishing. Only the three-button variant
 * can be dismissed with back or an outside tap. Default button labels come from
 * FADUtil.getLocalizedContext on the application context, and confirming one of the login variants
 * opens LoginActivity for a result.
 */
package com.lanvoro.android.fanadvertise.Common.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lanvoro.android.fanadvertise.Activity.Login.LoginActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.MainActivity;
import com.lanvoro.android.fanadvertise.R;

public class FADAlertDialog {

    /**
     * Shows a single neutral button labelled with the localized common_complete string. If the
     * listener is null, the button only closes the dialog.
     */
    public static void singleButtonShowAlert(Activity activity, String title, String message, DialogInterface.OnClickListener successListener) {
        // Showing a window for a finishing activity can fail, so the request is silently dropped
        // and the caller gets no signal.
        if (!activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setTitle(title);
            builder.setMessage(message).setCancelable(false)
                    .setNeutralButton(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_complete), successListener);

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * The negative and positive buttons use the localized common_cancel and common_complete
     * labels. setCancelable(false) means the user must press one of them.
     */
    public static void doubleButtonShowAlert(Activity activity, String title, String message, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener successListener) {
        if (!activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setTitle(title);
            builder.setMessage(message).setCancelable(false)
                    .setNegativeButton(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_cancel), cancelListener)
                    .setPositiveButton(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_complete), successListener);

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Same as the overload above, but the caller supplies both button labels.
     */
    public static void doubleButtonShowAlert(Activity activity, String title, String message, String cancelStr, DialogInterface.OnClickListener cancelListener, String successStr, DialogInterface.OnClickListener successListener) {
        if (!activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setTitle(title);
            builder.setMessage(message).setCancelable(false)
                    .setNegativeButton(cancelStr, cancelListener)
                    .setPositiveButton(successStr, successListener);

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * The platform places the positive, neutral and negative buttons, not the argument order.
     * Because the dialog is cancelable, back or an outside tap closes it without calling any of
     * the three listeners.
     */
    public static void tripleButtonShowAlertCancelable(Activity activity, String title, String message, String successStr, DialogInterface.OnClickListener successListener, String secondStr, DialogInterface.OnClickListener secondListener, String cancelStr, DialogInterface.OnClickListener cancelListener) {
        if (!activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setTitle(title);
            builder.setMessage(message).setCancelable(true)
                    .setPositiveButton(successStr, successListener)
                    .setNeutralButton(secondStr, secondListener)
                    .setNegativeButton(cancelStr, cancelListener);

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Login prompt whose cancel button has no listener and only closes the dialog. Confirming
     * starts LoginActivity with request code MainActivity.LOGIN_ACTIVITY_RESULT, so the result
     * comes back to this activity's onActivityResult.
     */
    public static void doubleLoginButtonShowAlert(Activity activity) {
        if (!activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setTitle(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_login_check_alert_title));
            builder.setMessage(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_login_check_alert_message)).setCancelable(false)
                    .setNegativeButton(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_cancel), null)
                    .setPositiveButton(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_complete), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            activity.startActivityForResult(LoginActivity.newIntent(activity), MainActivity.LOGIN_ACTIVITY_RESULT);
                        }
                    });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Same login prompt, but the caller's listener runs on cancel.
     */
    public static void doubleLoginButtonShowAlert(Activity activity, DialogInterface.OnClickListener cancelListener) {
        if (!activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setTitle(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_login_check_alert_title));
            builder.setMessage(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_login_check_alert_message)).setCancelable(false)
                    .setNegativeButton(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_cancel), cancelListener)
                    .setPositiveButton(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_complete), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            activity.startActivityForResult(LoginActivity.newIntent(activity), MainActivity.LOGIN_ACTIVITY_RESULT);
                        }
                    });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }
}
