package com.lanvoro.android.fanadvertise.Common.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingSponsorType;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.R;

/**
 * The one streaming save-up run of the app, shared through build(); not an Android service.
 *
 * StreamingPlayActivity fills in the song and platform, opens the platform app and calls
 * setComplete(false). A Melon, Genie or Bugs run then starts when MyNotificationListener reports
 * this song playing, and ends at the next report that is not this song playing. A Spotify run starts
 * at spotifyCheckSponsor and ends after the song's play time. A run that lasted at least the play
 * time less 10 seconds (the grace YoutubeSaveUpPlayerActivity allows) is reported as a success with
 * the song's no, otherwise as a failure; music volume 0 also fails it. Results go to the result
 * listener on the main thread. On a device below the server's minimum SDK no run starts.
 * YouTube runs are judged by YoutubeSaveUpPlayerActivity itself; here they only switch the run on
 * and off.
 */
public class StreamingSaveUpService {

    private static final String CHANNEL_ID = "channel_01";
    /**
     * Same id as BackgroundService's foreground notification, so the run's state replaces its text.
     */
    private static final int NOTIFICATION_ID = 1;
    private static final int GRACE_SECONDS = 10;

    private static StreamingSaveUpService sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable endSpotifyRun = new Runnable() {
        @Override
        public void run() {
            forcedStreamingVote();
        }
    };

    private StreamingSaveServiceResultListener resultListener;

    private String title;
    private String singer;
    private Integer playTime;
    private FADStreamingSponsorType sponsorType = FADStreamingSponsorType.NONE;
    private String no;
    private String songId;
    private int availableMinSdk = 0;

    /**
     * True while no run waits for a result.
     */
    private boolean complete = true;
    private volatile boolean on = false;
    private Long startTime;

    public static synchronized StreamingSaveUpService build() {
        if (sInstance == null) {
            sInstance = new StreamingSaveUpService();
        }
        return sInstance;
    }

    public StreamingSaveUpService resultListener(StreamingSaveServiceResultListener listener) {
        this.resultListener = listener;
        return this;
    }

    /**
     * Ends the chain that sets the result listener; the listener set last is the one told.
     */
    public StreamingSaveUpService register() {
        return this;
    }

    public StreamingSaveUpService setTitle(String title) {
        this.title = title;
        return this;
    }

    public StreamingSaveUpService setSinger(String singer) {
        this.singer = singer;
        return this;
    }

    public StreamingSaveUpService setPlayTime(Integer playTime) {
        this.playTime = playTime;
        return this;
    }

    public StreamingSaveUpService setSponsorType(FADStreamingSponsorType sponsorType) {
        this.sponsorType = sponsorType;
        return this;
    }

    public StreamingSaveUpService setNo(String no) {
        this.no = no;
        return this;
    }

    public FADStreamingSponsorType getSponsorType() {
        return sponsorType;
    }

    /**
     * The song's id on the chosen platform.
     */
    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setAvailableMinSdk(int availableMinSdk) {
        this.availableMinSdk = availableMinSdk;
    }

    public synchronized void setComplete(boolean complete) {
        this.complete = complete;
    }

    public boolean isOn() {
        return on;
    }

    public void setStartTime() {
        startTime = System.currentTimeMillis();
    }

    public Long getStartTime() {
        return startTime;
    }

    /**
     * Starts a Spotify run if fullScheme opens this run's song.
     */
    public synchronized void spotifyCheckSponsor(String fullScheme) {
        if (on || songId == null || !fullScheme.endsWith(songId)) return;
        complete = false;
        if (startRun() && playTime != null) {
            mainHandler.removeCallbacks(endSpotifyRun);
            mainHandler.postDelayed(endSpotifyRun, playTime * 1000L);
        }
    }

    public synchronized void youtubeCheckSponsor() {
        sponsorType = FADStreamingSponsorType.YOUTUBE;
        complete = false;
        on = true;
    }

    /**
     * A Melon, Genie or Bugs media notification with its playback state.
     */
    public synchronized void receiveNotificationListener(Bundle extras, int playbackState) {
        if (complete) return;
        CharSequence playing = extras.getCharSequence(Notification.EXTRA_TITLE);
        boolean isThisSong = playing != null && title != null && playing.toString().contains(title);

        if (playbackState == PlaybackState.STATE_PLAYING && isThisSong) {
            if (!on) startRun();
        } else if (on) {
            forcedStreamingVote();
        }
    }

    /**
     * Ends the run now: a success if it lasted long enough, otherwise a failure.
     */
    public synchronized void forcedStreamingVote() {
        if (!on) return;
        long playedSeconds = startTime == null ? 0 : (System.currentTimeMillis() - startTime) / 1000;
        int minSeconds = (playTime != null ? playTime : 0) - GRACE_SECONDS;
        if (playedSeconds < minSeconds) {
            failRun(R.string.streaming_save_up_fail_notify_message);
            return;
        }
        endRun();
        report(true);
    }

    /**
     * Drops the run without a result.
     */
    public synchronized void cancelStreamingVote() {
        endRun();
    }

    /**
     * Ends the run; its caller reports the result itself.
     */
    public synchronized void stopStreamingVote() {
        endRun();
    }

    public synchronized void cancelStreamingVoteVolume() {
        if (!on) return;
        failRun(R.string.streaming_save_up_fail_notify_volume);
    }

    public void notifyStreaming(String title, String text) {
        Context context = FADApplication.context;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher_1)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .build();
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Returns false, starting nothing, when the device is below the server's minimum SDK.
     */
    private boolean startRun() {
        if (Build.VERSION.SDK_INT < availableMinSdk) return false;
        on = true;
        setStartTime();
        notifyStreaming(localizedString(R.string.app_name), localizedString(R.string.streaming_save_up_fail_notify_starting));
        return true;
    }

    private void endRun() {
        on = false;
        complete = true;
        mainHandler.removeCallbacks(endSpotifyRun);
    }

    private void failRun(int messageId) {
        endRun();
        notifyStreaming(localizedString(R.string.app_name), localizedString(messageId));
        report(false);
    }

    private void report(final boolean success) {
        final StreamingSaveServiceResultListener listener = resultListener;
        final String songNo = no;
        final FADStreamingSponsorType type = sponsorType;
        if (listener == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.complete(success, songNo, type);
            }
        });
    }

    private String localizedString(int id) {
        return FADUtil.getLocalizedContext(FADApplication.context).getString(id);
    }
}
