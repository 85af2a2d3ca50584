// Stand-in for the Bratanor video ad SDK's video player view (com.bratanor.common.VideoPlayerView). It decodes no
// video: setVideoURI prepares a silent clip whose length in ms is the URI's "duration" parameter (AdInfos sets it;
// 15000 when absent), start() runs the clip's clock on SystemClock.uptimeMillis(), getCurrentPosition() reports how
// far it has played (BratanorVideoAd's progress timer reads it), and the end is reported to
// VideoPlayerListener.onCompletion. Callbacks run on the main looper. States are android.widget.VideoView's:
// 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed.
package com.bratanor.common;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.bratanor.util.CommonUtils;

public class VideoPlayerView extends View {
    public interface VideoPlayerListener {
        void onVideoSizeChanged();

        void onCompletion(MediaPlayer mp);

        void onError(MediaPlayer mp, int what);

        void onVideoStarted();
    }

    public interface VideoPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoPlayerListener playerListener;
    private VideoPreparedListener preparedListener;
    private Clip clip;
    private volatile int state;
    private volatile int duration;
    private volatile long played, startedAt;
    private int orientation;
    private final int[] portrait = new int[2], landscape = new int[2];

    public VideoPlayerView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setOnVideoPlayerListener(VideoPlayerListener listener) {
        playerListener = listener;
    }

    public void setOnPreparedListener(VideoPreparedListener listener) {
        preparedListener = listener;
    }

    public void setVideoURI(Uri uri) {
        stopPlayback();
        String length = uri.getQueryParameter("duration");
        duration = length == null ? 15000 : Integer.parseInt(length);
        if (clip == null) clip = new Clip();
        state = 1;
        handler.post(() -> {
            if (state == 1 && preparedListener != null) {
                state = 2;
                preparedListener.onPrepared(clip);
            }
        });
    }

    public void start() {
        if (state != 2 && state != 4) return;
        play();
        handler.post(() -> {
            if (playerListener != null) playerListener.onVideoStarted();
        });
    }

    public void resume() {
        if (state == 4) play();
    }

    private void play() {
        startedAt = SystemClock.uptimeMillis();
        state = 3;
        handler.postDelayed(() -> {
            played = duration;
            state = 5;
            if (playerListener != null) playerListener.onCompletion(clip);
        }, duration - played);
    }

    public void pause() {
        if (state != 3) return;
        played = getCurrentPosition();
        state = 4;
        handler.removeCallbacksAndMessages(null);
    }

    public void stopPlayback() {
        handler.removeCallbacksAndMessages(null);
        state = 0;
        played = 0;
    }

    public void reset() {
        stopPlayback();
    }

    public void release() {
        stopPlayback();
        if (clip != null) clip.release();
        clip = null;
    }

    public boolean isPlaying() {
        return state == 3;
    }

    public int getCurrentState() {
        return state;
    }

    public int getCurrentPosition() {
        return (int) (state == 3 ? Math.min(duration, played + SystemClock.uptimeMillis() - startedAt) : played);
    }

    public int getDuration() {
        return state >= 2 ? duration : -1;
    }

    public void setMediaVolume(float volume) {
    }

    public void setCurrentOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setResolution(int orientation, int width, int height) {
        int[] size = orientation == Configuration.ORIENTATION_LANDSCAPE ? landscape : portrait;
        size[0] = width;
        size[1] = height;
    }

    /** The clip fills the resolution given for the current orientation. */
    public CommonUtils.ScreenSize getVideoSize() {
        int[] size = orientation == Configuration.ORIENTATION_LANDSCAPE ? landscape : portrait;
        return clip == null ? new CommonUtils.ScreenSize(0, 0) : new CommonUtils.ScreenSize(size[0], size[1]);
    }

    /** The MediaPlayer handed to the listeners: it reports the clip's length and size. */
    private final class Clip extends MediaPlayer {
        @Override
        public int getDuration() {
            return duration;
        }

        @Override
        public int getVideoWidth() {
            return getVideoSize().getWidth();
        }

        @Override
        public int getVideoHeight() {
            return getVideoSize().getHeight();
        }
    }
}
