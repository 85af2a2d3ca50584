/*
 * Reacts to the app's task being removed. If StreamingSaveUpService is on at that moment it calls
 * forcedStreamingVote, then the service stops itself. START_STICKY asks the system to recreate the
 * service if its process is killed.
 */
package com.lanvoro.android.fanadvertise.Common.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

// 앱 태스크가 제거되면 진행 중인 스트리밍 적립을 강제 처리
public class ForcedTerminationService extends Service {

    private StreamingSaveUpService streamingSaveUpService = StreamingSaveUpService.build();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return Service.START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        if(streamingSaveUpService.isOn()) {
            streamingSaveUpService.forcedStreamingVote();
        }
        stopSelf();

        super.onTaskRemoved(rootIntent);
    }
}
