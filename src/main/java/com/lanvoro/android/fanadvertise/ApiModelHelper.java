package com.lanvoro.android.fanadvertise;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.icu.text.DecimalFormat;

import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Service.BackgroundService;
import com.lanvoro.android.fanadvertise.Common.Service.MyNotificationListener;

/**
 * Helper to propose usage of new Android APIs only when the application is running on devices
 * that support it.
 */
public final class ApiModelHelper {

    /**
     * An Api 26 only helper to invoke FADApplication.registerReceiver(BroadcastReceiver, IntentFilter, int)
     * only when on Oreo(API 26) and higher APIs.
     */
    public static Intent registerReceiver(FADApplication application, BroadcastReceiver receiver,
                                          IntentFilter filter, int flag) {
        // None of these wrappers checks the SDK level itself. The caller must check Build.VERSION
        // against the level named in each comment before calling, because the wrapped constructor
        // or method does not exist below that level.
        return application.registerReceiver(receiver, filter, flag);
    }

    /**
     * An Api 24 only helper to invoke DecimalFormat(String pattern)
     * only when on Nougat(API 24) and higher APIs.
     */
    public static DecimalFormat createDecimalFormat(String pattern) {
        return new DecimalFormat(pattern);
    }

    /**
     * An Api 26 only helper to invoke
     * NotificationChannel(String id, CharSequence name, int importance)
     * only when on Oreo(API 26) and higher APIs.
     */
    public static NotificationChannel createNotificationChannel(String id, CharSequence name,
                                                                int importance) {
        return new NotificationChannel(id, name, importance);
    }

    /**
     * An Api 24 only helper to invoke requestRebind(ComponentName name)
     * only when on Nougat(API 24) and higher APIs.
     */
    public static void requestRebind(ComponentName name) {
        MyNotificationListener.requestRebind(name);
    }

    /**
     * An Api 29 only helper to invoke startForeground(int id, Notification notification, int foregroundServiceType)
     * only when on Q(API 29) and higher APIs.
     */
    public static void startForeground(BackgroundService backgroundService, int id, Notification notification, int foregroundServiceType) {
        // The three-argument startForeground, which takes a foreground service type, exists only
        // from API 29. Older devices need the two-argument form instead.
        backgroundService.startForeground(id, notification, foregroundServiceType);
    }
}
