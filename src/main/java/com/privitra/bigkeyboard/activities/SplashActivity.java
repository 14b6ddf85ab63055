/*
 * A launch screen that waits for an interstitial ad, a timeout, or both, then sends the user on to
 * the next screen. onCreate starts billing for buyers and pending buyers, records whether the app
 * came from the store, and calls init at once when offline or when ads may be requested or were
 * removed; otherwise init is left to onComplete. init starts a CountDownTimer of 3 or 15 seconds
 * alongside an ad load, and whichever ends first calls proceedAfterDelay. proceedAfterDelay checks
 * runtime permissions, and navigateToNextScreen then picks DemoActivity, MainActivity or
 * PermissionActivity. Leaving before the flow is done, by back or by stopping, kills the process.
 */
package com.privitra.bigkeyboard.activities;

import app.res.IdRes;
import app.res.StringRes;
import app.support.AppUtils;
import app.support.ConsentState;
import app.support.KeyboardPermissionHelper;
import app.ui.binding.ListItemBinding;
import progress.CompletionListener;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.common.module.storage.AppPref;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseBillingActivity implements CompletionListener {

    private TextView versionText;
    private ListItemBinding binding;

    InterstitialAd interstitialAd;
    CountDownTimer delayTimer;
    boolean isNavigating = false;   //  Debounce flag
    /**
     * Set once the next screen has been started or app settings have been opened. Until then,
     * onStop and back treat leaving as quitting the app.
     */
    boolean isFlowDone = false;
    int delayMillis; // Dynamic delay: 15s for ads, 3s without ads
    @Override
    protected CompletionListener getCompletionListener() {
        return this;
    }
    @Override
    protected View createContentView() {
        binding = ListItemBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
    @Override
    protected boolean shouldFinishOnBack() {
        // Back pressed before the flow is done exits the whole app.
        if(!isFlowDone) {
            exitApp();
        }
        return true;
    }
    @Override
    public void onComplete() {
        init();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBillingActivity.isInForeground = false;

        // Billing is connected only for users who bought ad removal or have a purchase still
        // pending.
        if (AppPref.getInstance(this)
                .getValue("REMOVE_ADS_KEY", false) || AppPref.getInstance(this)
                .getValue("IS_PURCHASE_PENDING", false)){
            startBillingConnection();
        }

        boolean isFromStore = AppUtils.isInstalledFromStore(this);
        AppPref.getInstance(this).setValue("IS_FROM_PLAY_STORE", isFromStore);
        // When offline no ad can load, so init runs at once and computeDelay picks the 3 second
        // timeout.
        if (!AppUtils.isNetworkConnected(this)) {
            init(); // continue without ads
            return;
        }

        // Wait until consent is ready
        if (!ConsentState.canRequestAds &&
                !AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            return;
        }
        init();
    }
    private void init() {

        versionText = findViewById(IdRes.versionText);
        // If the version view is missing, neither the timer nor the ad load starts, so the screen
        // does not move on by itself.
        if (versionText == null) return;
        showVersionText();
        loadInterstitialAd();
        computeDelay();

        // Start timer (using dynamic delayMillis)
        delayTimer = new CountDownTimer(delayMillis, 1000) {
            @Override public void onTick(long millisUntilFinished) {}
            @Override public void onFinish() {
                proceedAfterDelay();
            }
        }.start();
    }

    private void loadInterstitialAd() {
        boolean isPlayStore = AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false);
        // Ads are requested only for store installs with consent; in every other case the timer
        // alone ends the wait.
        if (isPlayStore) {
            if (ConsentState.canRequestAds) {
                AdRequest adRequest = new AdRequest.Builder().build();

                InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd ad) {
                                super.onAdLoaded(ad);
                                interstitialAd = ad;
                                // Ad loaded, so cancel the timer
                                cancelDelayTimer();
                                // The flow proceeds at once rather than waiting out the timer, and
                                // navigateToNextScreen's isNavigating flag still blocks any repeat
                                // launch.
                                proceedAfterDelay();
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                interstitialAd = null;
                                // On failure the timeout is replaced by a fixed 3 second wait. For
                                // example, a load that fails at 2 seconds moves on at 5 seconds
                                // instead of at the 15 second mark.
                                cancelDelayTimer();
                                new Handler().postDelayed(() -> {
                                    cancelDelayTimer();
                                    proceedAfterDelay();
                                }, 3000);
                            }
                        });
            }
        }
    }

    private void cancelDelayTimer() {
        // The field is set to null after cancelling so that later calls, including the one inside
        // the failure callback, do nothing.
        if (delayTimer != null) {
            delayTimer.cancel();
            delayTimer = null;
        }
    }

    private void proceedAfterDelay() {
        // With no permissions listed, or all of them granted, the flow moves on directly.
        // Otherwise any open permission dialog is dismissed and requestAppPermissions is called,
        // and onRequestPermissionsResult handles the answers that carry permissionRequestCode.
        if (permissions.length > 0) {
            if (KeyboardPermissionHelper.hasAllPermissions(this, permissions)) {
                navigateToNextScreen();
            } else {
                KeyboardPermissionHelper.dismissPermissionDialog();
                requestAppPermissions();
            }
        } else {
            navigateToNextScreen();
        }
    }

    private void navigateToNextScreen() {
        if (isNavigating) return;  // Avoid multiple launches
        isNavigating = true;

        Intent next;

        // When offline with isStatusChanged set, the flow goes to DemoActivity. In every other
        // case it goes to MainActivity when the keyboard is enabled and the default, or to
        // PermissionActivity when it is not.
        if (!AppUtils.isNetworkConnected(this)
                && AppPref.getInstance(this).getValue("isStatusChanged", false)) {
            next = new Intent(this, DemoActivity.class);
            startActivity(next);
            finish();
        } else {
            if (KeyboardPermissionHelper.isImeEnabled(this) &&
                    KeyboardPermissionHelper.isDefaultKeyboard(this)) {
                next = new Intent(this, MainActivity.class);
                next.putExtra("isComeSetting", false);
            } else {
                next = new Intent(this, PermissionActivity.class);
            }
            startActivityWithoutOptions(next);
        }

        // A loaded interstitial is shown only for store installs, after the next screen has been
        // started.
        boolean isPlayStore = AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false);

        if (isPlayStore) {
            if (interstitialAd != null) {
                interstitialAd.show(this);
            }
        }
        // This is set before finish because onStop runs as the splash closes and would otherwise
        // kill the process.
        isFlowDone = true;
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            List<String> granted = new ArrayList<>();
            // Granted entries are counted. An empty result array, which Android returns when the
            // request is interrupted, passes the size check but does not move on. Any refusal
            // shows the rationale dialog.
            for (int i = 0; i < grantResults.length; i++)
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) granted.add(permissions[i]);
            if (granted.size() == grantResults.length) {
                if (grantResults.length > 0) proceedToNextScreen();
            } else {
                showPermissionDialog(requestCode, getString(StringRes.permissionDialogTitle),
                        getString(StringRes.permissionDialogMessage));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from app settings, which onPermissionRationaleAccepted opened with this
        // request code, all permissions are checked again.
        BaseBillingActivity.isInForeground = false;
        if (requestCode != permissionRequestCode) return;
        if (KeyboardPermissionHelper.hasAllPermissions(this, permissions)) {
            proceedToNextScreen();
        } else {
            showPermissionDialog(requestCode, getString(StringRes.permissionDialogTitle),
                    getString(StringRes.permissionDialogMessage));
        }
    }

    /**
     * Worked cases: with ads not removed, online and a store install, the delay is 15000 ms.
     * Removed ads, no network or a non-store install each force 3000 ms, and the later checks can
     * only lower the value.
     */
    private void computeDelay() {
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            delayMillis = 3000;
        } else {
            delayMillis = 15000;
        }
        if (!AppUtils.isNetworkConnected(this)) {
            delayMillis = 3000;
        }
        if (!AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
            delayMillis = 3000;
        }
    }

    private void proceedToNextScreen() {
        navigateToNextScreen();
    }

    private void showVersionText() {
        versionText.setText(getString(StringRes.versionPrefix).concat("1.0.2"));
    }

    private void showPermissionDialog(int requestCode, String title, String message) {
        // Any dialog already showing is dismissed first, so only one rationale dialog is ever
        // open.
        KeyboardPermissionHelper.dismissPermissionDialog();
        KeyboardPermissionHelper.showPermissionDialog(this, title, message,
                v -> onPermissionRationaleAccepted(requestCode, v),
                this::onPermissionRationaleDenied);
    }

    private void onPermissionRationaleAccepted(int requestCode, View v) {
        // When shouldShowPermissionRationale reports false, app settings open instead of a new
        // request. isFlowDone is set so the onStop that follows does not kill the process.
        if (!KeyboardPermissionHelper
                .shouldShowPermissionRationale(this, permissions)) {

            AppUtils.openAppSettings(this, requestCode);
            isFlowDone = true;
            return;
        }

        KeyboardPermissionHelper
                .requestPermissions(this, permissions, requestCode);
    }

    private void onPermissionRationaleDenied(View v) {
        // Declining the rationale still moves on into the app without the permissions.
        proceedToNextScreen();
    }

    private void exitApp() {
        moveTaskToBack(true);
        finish();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    @Override
    protected void onStop() {
        // onStop also runs when the user leaves for the home screen or another app during the
        // splash; until isFlowDone is set, that quits the app rather than leaving a stopped splash
        // behind.
        if(!isFlowDone) {
            exitApp();
        }
        super.onStop();
    }

}
