package com.privitra.bigkeyboard.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.work.Configuration;

import com.common.module.utils.CommonUtils;
import com.privitra.bigkeyboard.activities.BaseBillingActivity;

/**
 * The app's Application: gives the instance to code without a Context, measures the screen, and
 * marks a return from the background so the next resumed screen shows the app-open ad.
 */
public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks, Configuration.Provider {

    /**
     * Set by BaseBillingActivity one second after the last of its screens stopped, cleared once
     * one is started again.
     */
    public static boolean isInBackground;

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // KeyboardViewActivity takes SCREEN_WIDTH as the height base in landscape, so both are
        // kept in portrait terms whatever the orientation at start.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        CommonUtils.SCREEN_WIDTH = Math.min(metrics.widthPixels, metrics.heightPixels);
        CommonUtils.SCREEN_HEIGHT = Math.max(metrics.widthPixels, metrics.heightPixels);
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * WorkManager starts on its first use with this configuration (the app's manifest declares no
     * start-up provider for it).
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Runs inside the screen's onStart, before its onResume reads the flag.
        if (isInBackground) {
            BaseBillingActivity.isInForeground = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
