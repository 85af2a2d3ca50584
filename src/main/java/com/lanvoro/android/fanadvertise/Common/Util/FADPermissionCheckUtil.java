/*
 * Requests Android runtime permissions from an Activity and turns the grant results into listener
 * calls or a settings prompt. The check methods compare the current grant state, call
 * requestPermissions with one of the private request codes, and return whether everything was
 * granted before that request. The Activity's permission result must then pass the same code into
 * permissionResult or permissionModifyImageResult. Those methods match on the code to call the
 * listener's complete or notComplete, or fall through to moveSetting, which logs an event and
 * offers a dialog that can open the system app details page.
 */
package com.lanvoro.android.fanadvertise.Common.Util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FADPermissionCheckUtil {
    /**
     * Each request code ties a requestPermissions call to a branch of the result handlers, so
     * changing a value changes which branch handles the answer.
     */
    private static final int MY_PERMISSIONS_REQUEST_MAIN_ALL = 99;
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 100;
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 101;
    private static final int MY_PERMISSIONS_REQUEST_READ_MEDIA_AUDIO = 103;
    private static final int MY_PERMISSIONS_REQUEST_POST_NOTIFICATIONS = 104;

    /**
     * Gathers the permissions not yet granted, asks for all of them in one request under the
     * combined code, and returns true only when none were missing. context must be an Activity,
     * because it is cast for the rationale check and for the request, and the cast throws
     * ClassCastException otherwise.
     */
    public static boolean checkPermission(Context context) {
        String[] permissions;

        // From API 33 the set grows to three, adding media audio and notifications, which only
        // exist from that level; below it only phone state is checked.
        if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU) {
            permissions = new String[] { Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS };
        } else {
            permissions = new String[] { Manifest.permission.READ_PHONE_STATE };
        }

        List<String> permissionArray = new ArrayList<>();

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionArray.add(permission);

                // The toast is shown once for each denied permission the system flags for
                // explanation, so one call can show several toasts.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        permission)) {
                    // 설명필요
                    Toast.makeText(FADApplication.context, FADUtil.getLocalizedContext(FADApplication.context)
                            .getString(R.string.common_need_permission), Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Example: on API 33 with phone state granted but audio and notifications missing, two
        // names are requested under code 99 and false is returned; the answer arrives later in
        // permissionResult.
        if (!permissionArray.isEmpty()) {
            ActivityCompat.requestPermissions((Activity) context,
                    permissionArray.toArray(new String[permissionArray.size()]),
                    MY_PERMISSIONS_REQUEST_MAIN_ALL);
            return false;
        } else {
            // Only the all-granted path records the allowed flag; a false return leaves it
            // untouched.
            StaticValueUtil.setAllowPermission(true);
            return true;
        }
    }

    /**
     * On API 33 and above the notification permission is requested on every call, granted or not,
     * and the return value reflects the state before that request; below API 33 nothing is
     * requested and true is returned.
     */
    public static boolean checkNotificationPermission(Activity context) {
        boolean result = true;
        if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU) {

            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                result = false;
            }
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    MY_PERMISSIONS_REQUEST_POST_NOTIFICATIONS);

        }

        return result;
    }

    /**
     * Follows the same pattern for media audio: it always requests on API 33 and above and returns
     * the earlier grant state, and otherwise returns true without asking.
     */
    public static boolean checkAudioPermission(Activity context) {
        boolean result = true;
        if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU) {

            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_MEDIA_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                result = false;
            }
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_MEDIA_AUDIO},
                    MY_PERMISSIONS_REQUEST_READ_MEDIA_AUDIO);

        }

        return result;
    }

    /**
     * Picks the permission by API level: media audio on API 33 and above, read external storage
     * below. Each uses its own request code, so the answer lands in different switch cases. The
     * request is made even when the permission is already held.
     */
    public static boolean checkReadExternalStoragePermission(Activity context) {
        boolean result = true;

        if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU) {

            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_MEDIA_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                result = false;
            }
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_MEDIA_AUDIO},
                    MY_PERMISSIONS_REQUEST_READ_MEDIA_AUDIO);

        } else {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                result = false;
            }
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        }

        return result;
    }

    /**
     * Handles only the external storage code; results for any other code are ignored and the
     * listener is not called. Only the first grant result is inspected.
     */
    public static void permissionModifyImageResult(final Activity context, int requestCode,
                                                   @NonNull String[] permissions, @NonNull int[] grantResults,
                                                   FADPermissionCheckResultListener permissionCheckResultListener) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE :
                // An empty grantResults array, as after a cancelled request, counts as a denial.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    if(permissionCheckResultListener != null) {
                        permissionCheckResultListener.complete();
                    }
                } else {
                    Toast.makeText(context, FADUtil.getLocalizedContext(FADApplication.context)
                            .getString(R.string.common_need_image_upload_permission), Toast.LENGTH_SHORT).show();

                    if(permissionCheckResultListener != null) {
                        permissionCheckResultListener.notComplete();
                    }
                    // After a denial the listener is told first, and then the settings dialog is
                    // shown.
                    moveSetting(context);
                }
                break;
        }
    }

    /**
     * Media audio and external storage report to the listener, phone state and notifications react
     * only to a denial, and the combined code needs every entry to be granted.
     */
    public static void permissionResult(final Activity context, int requestCode,
                                        @NonNull String[] permissions, @NonNull int[] grantResults,
                                        FADPermissionCheckResultListener permissionCheckResultListener) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_MEDIA_AUDIO:
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE : {

                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    if(permissionCheckResultListener != null) {
                        permissionCheckResultListener.complete();
                    }
                } else {
                    Toast.makeText(context, FADUtil.getLocalizedContext(FADApplication.context)
                            .getString(R.string.common_need_image_upload_permission), Toast.LENGTH_SHORT).show();

                    if(permissionCheckResultListener != null) {
                        permissionCheckResultListener.notComplete();
                    }
                    moveSetting(context);
                }

                return;
            }
            // For these two codes a grant needs no action and no listener is called; only a denial
            // or a cancellation leads to the settings prompt.
            case MY_PERMISSIONS_REQUEST_POST_NOTIFICATIONS:
            case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE : {
                // If request is cancelled, the result arrays are empty.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                } else {
                    moveSetting(context);
                }

                return;
            }

            case MY_PERMISSIONS_REQUEST_MAIN_ALL : {
                if(grantResults.length > 0)
                {
                    boolean all_allow = true;
                    // Walks every requested permission, and a single denial is enough to clear
                    // all_allow. Example: results granted, denied, granted give false.
                    for(int i = 0; i < permissions.length; i++) {
                        if(grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            all_allow = false;
                        }
                    }
                    // complete is called only when everything was granted and a listener exists.
                    // Every other outcome, including all granted with a null listener, goes to the
                    // settings prompt, and notComplete is never called in this case.
                    if(all_allow && permissionCheckResultListener != null) {
                        permissionCheckResultListener.complete();
                    }
                    else {
                        moveSetting(context);
                    }
                }
                else
                {
                    // An empty result, as when the request is cancelled, also leads to the
                    // settings prompt.
                    moveSetting(context);
                }
            }
        }
    }

    /**
     * Sends a permission-failure event with no parameters, then shows a two-button dialog with a
     * localized title and message. The first listener does nothing; the second opens this app's
     * system details page, where the user can grant permissions by hand.
     */
    private static void moveSetting(Activity context) {
        FADFirebaseUtil.sendEvent("PERMISSION_FAIL_MOVE", new HashMap<>());
        FADAlertDialog.doubleButtonShowAlert(context, FADUtil.getLocalizedContext(FADApplication.context)
                .getString(R.string.common_need_permission_setting_title),
                FADUtil.getLocalizedContext(FADApplication.context)
                        .getString(R.string.common_need_permission_setting_message), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                        // The package-scheme URI built from the app's own package name selects
                        // which app's details page opens.
                        Uri uri = Uri.fromParts("package", FADApplication.context.getPackageName(),
                                null);
                        intent.setData(uri);
                        context.startActivity(intent);
                    }
                });
    }
}
