package app.support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.privitra.bigkeyboard.application.BaseApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * Manager for loading and displaying app open ads.
 */
public class AppOpenAdManager implements Application.ActivityLifecycleCallbacks {

    /**
     * The ad and showing flag are static and shared across instances, while loadTime belongs to
     * each instance.
     */
    private static AppOpenAd appOpenAd = null;
    private static boolean isShowingAd = false;

    private Activity currentActivity;

    private final BaseApplication application;


    private long loadTime = 0;

    private static AppOpenAdManager instance;

    public AppOpenAdManager(BaseApplication application) {
        this.application = application;
        // Each construction registers another lifecycle callback, so getInstance is the intended
        // entry point.
        this.application.registerActivityLifecycleCallbacks(this);
    }

    static void setLoadTime(AppOpenAdManager appOpenAdManager, long loadTime) {
        appOpenAdManager.loadTime = loadTime;
    }

    static void setAppOpenAd(AppOpenAd appOpenAd) {
        AppOpenAdManager.appOpenAd = appOpenAd;
    }

    static void setShowingAd(boolean showingAd) {
        isShowingAd = showingAd;
    }

    /**
     * The argument is used only on the first call; later calls return the existing instance.
     */
    public static AppOpenAdManager getInstance(BaseApplication baseApplication) {
        if (instance == null) {
            instance = new AppOpenAdManager(baseApplication);
        }
        return instance;
    }

    /**
     * Check if ad exists and can be shown.
     */
    private boolean isAdAvailable() {
        // Only an ad loaded within the last four hours counts as available.
        return appOpenAd != null && wasLoadedWithin(4);
    }

    /**
     * Four hours is 14,400,000 ms. Because the comparison is strict, an ad exactly four hours old
     * no longer counts.
     */
    private boolean wasLoadedWithin(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Load an ad.
     */
    public void loadAd(boolean disableFullAd, boolean adsEnabled, boolean callbackWhenLoaded) {
        // Do not load an ad if an unused one is still available.
        if (disableFullAd && adsEnabled && callbackWhenLoaded) {
            if (isAdAvailable()) {
                return;
            }
            AppOpenAd.AppOpenAdLoadCallback loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {

                        @Override
                        public void onAdLoaded(final AppOpenAd ad) {
                            // Called when an app open ad has loaded and is ready to show.
                            super.onAdLoaded(ad);
                            setAppOpenAd(ad);
                            setLoadTime(AppOpenAdManager.this, (new Date()).getTime());
                        }

                    };
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    application,

                    "YOUR_APP_OPEN_AD_UNIT_ID",

                    request,
                    loadCallback);
        }
    }

    /**
     * Shows the app open ad in the current activity if one is available.
     */
    public void showAdIfAvailable(
            boolean disableFullAd, boolean adsEnabled, boolean callbackWhenLoaded) {
        if (disableFullAd && adsEnabled && callbackWhenLoaded) {
            // If the app open ad is already showing or not available, do not show the ad.
            if (isShowingAd || !isAdAvailable()) {
                // Load another ad instead.
                loadAd(disableFullAd, adsEnabled, callbackWhenLoaded);
                return;
            }

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            setAppOpenAd(null);
                            setShowingAd(false);

                            // The next ad is preloaded immediately so it can be ready for the
                            // following show.
                            loadAd(disableFullAd, adsEnabled, callbackWhenLoaded);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                            setShowingAd(true);

                        }
                    };

            if (appOpenAd != null)
            {
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

                appOpenAd.show(currentActivity);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Tracks the last started or resumed activity, which is where the ad is shown.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the stored activity itself is destroyed.
        if (currentActivity == activity) currentActivity = null;
    }

}
