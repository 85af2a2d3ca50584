/*
 * Runs as a foreground service that posts a high-priority notification and then polls the music
 * stream volume once a second on a background thread. onCreate posts the notification through
 * setNotifiyBuilder and startForegroundService, then starts checkVolume. onDestroy clears
 * isServiceRunning, which the polling thread reads on each loop to decide whether to stop. While
 * StreamingSaveUpService reports itself on, a volume of zero makes the thread call
 * cancelStreamingVoteVolume. The foreground notification and updateVolumeCheckNotification both
 * use notification id 1, so the second replaces the first.
 */
package com.lanvoro.android.fanadvertise.Common.Service;

import static android.content.ContentValues.TAG;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.R;

//포그라운드 서비스 클래스
public class BackgroundService extends Service {

    /**
     * Both managers are fetched from FADApplication.context when the service object is
     * constructed, so that context must already be set by then.
     */
    NotificationManager notificationManager = (NotificationManager) FADApplication.context.getSystemService(NOTIFICATION_SERVICE);
    AudioManager audioManager = (AudioManager) FADApplication.context.getSystemService(AUDIO_SERVICE);
    /**
     * onDestroy writes this on the main thread and the polling thread reads it. Being volatile,
     * the false value becomes visible to that thread, so its loop ends within about one sleep
     * period.
     */
    volatile boolean isServiceRunning = true;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and can only be started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        startForegroundService();
        checkVolume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isServiceRunning = false;
    }


    private NotificationCompat.Builder setNotifiyBuilder() {
        NotificationCompat.Builder builder;

        // Notification channels exist from API 26. There the channel_01 channel is created with
        // high importance and the builder is tied to it; creating an id that already exists does
        // not add a second channel. Below 26 the channel id is ignored, so an empty one is passed.
        if (Build.VERSION.SDK_INT >= 26) {

            NotificationChannel channel = new NotificationChannel("channel_01", "덕애드",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("스트리밍 리워드 진행시 상태에 대한 알림을 표시합니다.");
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(channel);

            builder = new NotificationCompat.Builder(FADApplication.context, "channel_01");

        } else {

            builder = new NotificationCompat.Builder(FADApplication.context, "");

        }
        return builder;
    }

    private void startForegroundService() {

        NotificationCompat.Builder notifycationBuild = setNotifiyBuilder();

        String originTitle = FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.app_name);
        String contentText = FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.streaming_save_up_normal_text);

        // The big-text view is given an empty string here, whereas updateVolumeCheckNotification
        // repeats its content text in that view.
        notifycationBuild.setDefaults(Notification.DEFAULT_ALL) // 사운드, 바이브등 알림 동작 설정
                .setSmallIcon(R.mipmap.ic_launcher_1) // 아이콘 설정
                .setContentTitle(originTitle) // 제목 설정
                .setContentText(contentText)
                .setStyle(new NotificationCompat.BigTextStyle().bigText("")) // 빅 텍스트 형태로 설정.
                .setPriority(NotificationCompat.PRIORITY_HIGH) // 중요도 설정.
                .setTicker(originTitle) // Ticker는 상단바 상에 실제로 표시 된다고 생각하시면 될 것 같습니다.
                .setVibrate(new long[]{}) // 진동 패턴 설정.
                .setAutoCancel(true);  //알림을 누르면 자동으로 삭제되도록


        // From Android Q the foreground type is declared as media playback; older versions take no
        // type argument. Id 1 matches the id that updateVolumeCheckNotification posts under.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(1, notifycationBuild.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(1, notifycationBuild.build());
        }

    }


    private void checkVolume() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass sleeps first. The first check therefore comes about one second after
                // onCreate, and the loop can run up to one second past onDestroy.
                while (isServiceRunning) {

                    try {
                        Thread.sleep(1000);

                        if (StreamingSaveUpService.build().isOn()) {
                            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                            Log.d(TAG, "BroadcastReceiver - Play Tick volume : " + volume);
                            // Only an exact 0 counts; any audible level, even 1, leaves streaming
                            // alone. The cancel call is repeated on each tick for as long as
                            // isOn() still returns true and the volume stays 0.
                            if (volume == 0) {
                                /* 볼륨이 0이면 StreamingSaveUpService에 알려 스위치를 off 처리 */
                                StreamingSaveUpService.build().cancelStreamingVoteVolume();
                            }

                        }
                    } catch (InterruptedException e) {
                        // An interrupt is only printed, and the loop continues while
                        // isServiceRunning is true.
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Builds a notification that carries the volume-failure text in both the content and the
     * expanded big-text view. It posts it under id 1, replacing the notification shown by
     * startForegroundService.
     */
    private void updateVolumeCheckNotification() {

        NotificationCompat.Builder notifycationBuild = setNotifiyBuilder();

        String originTitle = FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.app_name);
        String contentText = FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.streaming_save_up_fail_notify_volume);

        notifycationBuild.setDefaults(Notification.DEFAULT_ALL) // 사운드, 바이브등 알림 동작 설정
                .setSmallIcon(R.mipmap.ic_launcher_1) // 아이콘 설정
                .setContentTitle(originTitle) // 제목 설정
                .setContentText(contentText)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText)) // 빅 텍스트 형태로 설정.
                .setPriority(NotificationCompat.PRIORITY_HIGH) // 중요도 설정.
                .setTicker(originTitle) // Ticker는 상단바 상에 실제로 표시 된다고 생각하시면 될 것 같습니다.
                .setVibrate(new long[]{}) // 진동 패턴 설정.
                .setAutoCancel(true);  //알림을 누르면 자동으로 삭제되도록

        notificationManager.notify(1, notifycationBuild.build());
    }


}
