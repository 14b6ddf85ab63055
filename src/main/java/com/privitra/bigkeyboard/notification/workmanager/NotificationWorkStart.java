package com.privitra.bigkeyboard.notification.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

/**
 * Enqueues the notification work as a unique periodic job.
 **/

public class NotificationWorkStart extends Worker {

    private PeriodicWorkRequest mPeriodicWorkRequest;


    public NotificationWorkStart(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

    }

    /**
     * This one-shot worker only schedules the periodic notification job and posts nothing itself.
     */
    @NonNull
    @Override
    public Result doWork() {

        /**
         *  constraints - means what to check
         *  requiredNetworkType - connected means whenever device is online
         **/

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        /**
         * The worker runs every 12 hours; an already enqueued job is kept.
         **/

        mPeriodicWorkRequest = new PeriodicWorkRequest.Builder(NotificationWorkManager.class, 12, TimeUnit.HOURS)
                .addTag(NotificationWorkManager.class.getName())
                .setConstraints(constraints)
                .build();

        // The unique name is the worker's class name. Running this starter again therefore leaves
        // the existing schedule and timer untouched. A changed interval or constraint here only
        // applies once that job is cancelled or replaced.
        WorkManager.getInstance(getApplicationContext()).enqueueUniquePeriodicWork(
                NotificationWorkManager.class.getName(),
                ExistingPeriodicWorkPolicy.KEEP,
                mPeriodicWorkRequest
        );

        return Result.success();


    }
}
