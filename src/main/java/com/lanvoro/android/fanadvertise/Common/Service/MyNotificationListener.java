/*
 * Watches every posted notification while StreamingSaveUpService has one of three sponsor types
 * selected. It reads the playback state of the matching player's media session and passes
 * media-style notification extras, together with that state, to receiveNotificationListener.
 * previousPlaybackState lets one non-playing update through right after playing, so a stop is
 * reported once. On disconnect the listener asks to be rebound.
 */
package com.lanvoro.android.fanadvertise.Common.Service;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingSponsorType;

import java.util.List;
import java.util.Objects;

/* 노티피케이션 정보 처리 부분 */
/* 음원 사업자에서 재생 하고 있는 및 정지 상태에 대한 꼭 필요한 정보 처리 부분 */
public class MyNotificationListener extends NotificationListenerService {

    /**
     * Holds the last state that was forwarded; 3 is PlaybackState.STATE_PLAYING. It starts at 0,
     * so nothing is forwarded until a playing state is seen.
     */
    private int previousPlaybackState = 0;

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {

        if (StreamingSaveUpService.build().getSponsorType() == FADStreamingSponsorType.MELON || StreamingSaveUpService.build().getSponsorType() == FADStreamingSponsorType.BUGS || StreamingSaveUpService.build().getSponsorType() == FADStreamingSponsorType.GENIE) {

            // Stays 0 when no active session belongs to the selected player's package. If several
            // sessions match, the last one in the list wins.
            int state = 0;
            MediaSessionManager mediaSessionManager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
            List<MediaController> activeSessions = mediaSessionManager.getActiveSessions(new ComponentName(this, MyNotificationListener.class));

            for (MediaController mediaController : activeSessions) {
                String packageName = mediaController.getPackageName();
                if (mediaController.getPlaybackState() != null) {

                    if (StreamingSaveUpService.build().getSponsorType() == FADStreamingSponsorType.GENIE && Objects.equals(packageName, "com.ktmusic.geniemusic")) {
                        state = mediaController.getPlaybackState().getState();
                    }

                    if (StreamingSaveUpService.build().getSponsorType() == FADStreamingSponsorType.MELON && Objects.equals(packageName, "com.iloen.melon")) {
                        state = mediaController.getPlaybackState().getState();
                    }

                    if (StreamingSaveUpService.build().getSponsorType() == FADStreamingSponsorType.BUGS && Objects.equals(packageName, "com.neowiz.android.bugs")) {
                        state = mediaController.getPlaybackState().getState();
                    }

                }
            }

            // The posted notification only triggers the check and supplies the extras. It is not
            // matched against the player's package.
            Notification noti = sbn.getNotification();

            if (noti.extras.getString("android.template") != null) {

                /* 현재 플레이가 PLAY 상태가 아니고 이전 플레이 상태도 PLAY 상태가 아닌 경우는 */
                /* 스트리밍 리워드 처리가 안되어야 하기 때문에 베이스 포인트(적립금)처리는 종료 */
                if (Objects.requireNonNull(noti.extras.getString("android.template")).contains("MediaStyle")) {
                    // Example: the states 3, 3, 2, 2 in a row forward 3, 3 and the first 2. That 2
                    // sets previousPlaybackState to 2, so the second 2 is dropped.
                    if (state == 3 || previousPlaybackState == 3) {
                        previousPlaybackState = state;
                        StreamingSaveUpService.build().receiveNotificationListener(noti.extras, state);
                    }
                }
            }
        }
    }

    @Override
    public void onListenerDisconnected() {
        // requestRebind exists only from API 24, so earlier versions stay disconnected.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requestRebind(new ComponentName(this, MyNotificationListener.class));
        }

    }
}
