/*
 * Runs as a WorkManager worker that counts down from the "number" input, logging each step and
 * sleeping one second between steps. It checks isStopped() after every step and again at the end,
 * so a cancelled job returns failure. Otherwise it succeeds and passes the original number back as
 * output. A missing input defaults to -1, which skips the loop and succeeds at once with -1.
 */
package com.lanvoro.android.fanadvertise.Common.Service;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

public class CounterService extends Worker {
    public CounterService(
            @NonNull Context context,
            @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Loop runs number times, so an input of 3 takes about three seconds.
        int number = getInputData().getInt("number", -1);
        Log.d("CounterService - ", "doWork(): number: " + number);
        for (int i = number; i > 0; i--) {
            Log.d("CounterService - ", "doWork: i was: " + i);
            try {
                Thread.sleep(TimeUnit.SECONDS.toMillis(1));
            } catch (InterruptedException e) {
                e.printStackTrace();
                Result.failure();
            }
            if (isStopped()) {
                return Result.failure();
            }
        }
        if (isStopped()) {
            return Result.failure();
        } else {
            Data outPut = new Data.Builder().putInt("number", number).build();
            return Result.success(outPut);
        }
    }
}
