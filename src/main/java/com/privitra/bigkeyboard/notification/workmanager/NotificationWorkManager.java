/*
 * Background job that posts a reminder notification opening the splash screen, unless the
 * remove-ads flag is stored as true.
 */
package com.privitra.bigkeyboard.notification.workmanager;

import app.support.AppUtils;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.privitra.bigkeyboard.application.BaseApplication;
import com.common.module.storage.AppPref;

import app.res.StringRes;

public class NotificationWorkManager extends Worker {
    // One reminder at a time: each new one replaces the one before. The small icon is set by
    // AppUtils.showNotification.
    static final int NOTIFICATION_ID = 1;
    String channelId;
    Context context;

    public NotificationWorkManager(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

        channelId = null;
    }

    @NonNull
    @Override
    public Result doWork() {

        context = getApplicationContext();
        // The channel id is the package name with "ANDROID" appended; for example, a package a.b
        // gives a.bANDROID.
        channelId = (context.getPackageName()).concat("ANDROID");
        Intent notificationIntent = AppUtils.createSplashIntent(context);

        String title = context.getResources().getString(StringRes.notification_title);
        String message = context.getResources().getString(StringRes.notification_message);

        // A missing flag counts as false, so the reminder keeps being shown until the flag is
        // saved as true.
        if (!AppPref.getInstance(context).getValue(AppPref.REMOVE_ADS_KEY, false)) {
            AppUtils.showNotification(context, channelId, NOTIFICATION_ID, title, message, notificationIntent);
        }

        // Success is reported whether or not a notification was posted, so a skipped run is not
        // retried.
        return Result.success();
    }


}
