/*
 * The home screen, with a navigation drawer, footer icons and an ad slot. onCreate calls init,
 * which requests the notification permission on newer Android versions and keeps a weak
 * self-reference for getInstance. It then reads the launch extras, sets up the insets, toolbar,
 * listeners, server ads and drawer, opens the information screen on first run and schedules the
 * notification worker. The AppPref flags REMOVE_ADS_KEY, EEA_USER and IS_FROM_PLAY_STORE decide
 * which drawer items and footer icons stay visible, and they are checked again in onCreate,
 * onResume and onComplete. The ad slot's kind is chosen after layout from the height left outside
 * the content layout.
 */
package com.privitra.bigkeyboard.activities;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import logging.Logger;
import res.ColorRes;
import res.DimenRes;
import app.res.IdRes;
import app.res.StringRes;
import app.support.AdManager;
import app.support.AppUtils;
import app.support.ConsentState;
import app.support.DialogUtils;
import app.support.KeyboardPermissionHelper;
import app.ui.binding.DrawerActivityBinding;

import com.privitra.bigkeyboard.datalayers.serverad.OnAdLoaded;
import com.privitra.bigkeyboard.notification.workmanager.NotificationWorkStart;
import com.common.module.activity.PrivacyPolicyActivity;
import com.common.module.storage.AppPref;
import com.google.android.material.navigation.NavigationView;
import com.module.utils.Utils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import progress.CompletionListener;

public class MainActivity extends BaseBillingActivity implements CompletionListener, OnAdLoaded, NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    public static boolean loggingEnabled = true;
    public static String mainTag = "main";
    /**
     * Held weakly, so this static field does not keep a destroyed activity alive. getInstance
     * returns null before init runs or once the activity has been collected.
     */
    private static WeakReference instanceRef = null;
    private AppPref prefs;
    private DrawerActivityBinding binding;
    /**
     * True whenever the extra is present, whatever its value. It stops adLoad from redirecting to
     * DemoActivity.
     */
    boolean fromDemo = false;
    /**
     * When true, init skips opening the information screen.
     */
    boolean fromSettings = false;
    private long lastTimestamp = 0L;
    private final String[] notificationPermissions =
            new String[]{
                    Manifest.permission.POST_NOTIFICATIONS
            };

    private void openThemeActivity() {
        startActivityWithoutOptions(new Intent(this, ThemeActivity.class));
    }

    /**
     * Needs a network connection. When REMOVE_ADS_KEY is set, the consent item is hidden instead
     * of the form being loaded.
     */
    private void openConsentForm() {
        if (AppUtils.isNetworkConnected(this)) {
            AppPref prefs = AppPref.getInstance(this);
            if (!prefs.getValue("REMOVE_ADS_KEY", false)) {
                loadConsentForm();
            } else {
                hideMenuItem(IdRes.navConsent);
            }
        } else {
            DialogUtils.showNoInternetDialog(this);
        }
    }

    private void showBuyAdFreeDialog() {
        if (AppUtils.isNetworkConnected(this)) {
            // If the user confirms the dialog, onBuyAdFreeClicked queries the ad-free product
            // details.
            Utils.showDialogBuyAdFree(this, this::onBuyAdFreeClicked);
        } else {
            DialogUtils.showNoInternetDialog(this);
        }
    }

    private void openPrivacyPolicy() {
        if (AppUtils.isNetworkConnected(this)) {
            openPrivacy();
        } else {
            DialogUtils.showNoInternetDialog(this);
        }
    }

    private void loadAdData() {
        loadServerAds(this);
    }

    private void requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so older
        // versions are never asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !KeyboardPermissionHelper.hasAllPermissions(this, notificationPermissions)) {
            KeyboardPermissionHelper.requestPermissions(this, notificationPermissions, 123);
        }
    }

    private void setupClickListeners() {
        binding.footerBinding.iconOne.setOnClickListener(this);
        binding.footerBinding.iconTwo.setOnClickListener(this);
        binding.footerBinding.iconThree.setOnClickListener(this);
        binding.closeIcon.setOnClickListener(this);
        binding.navIcon.setOnClickListener(this);

        binding.footerBinding.iconFour.setOnClickListener(this);
    }

    private void setupNavigationDrawer() {
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, binding.drawerLayout, StringRes.navigationDrawerOpen, StringRes.navigationDrawerClose);
        binding.drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        binding.navigationView.setNavigationItemSelectedListener(this);
        MenuItem item = binding.navigationView.getMenu().findItem(IdRes.navAdFree);
        Drawable icon = item.getIcon();
        // Tints the ad-free item's icon in place and sets it back on the item.
        icon.setTint(ContextCompat.getColor(this, ColorRes.adFreeIconTint));
        item.setIcon(icon);
    }

    private void showPurchasePendingDialog() {
        AppPref prefs = AppPref.getInstance(this);
        if (prefs.getValue("IS_PURCHASE_PENDING", false)) {
            DialogUtils.showPendingPurchaseDialog(this);
        }
    }

    private void scheduleNotificationWork() {
        // The delay in minutes comes from AppUtils, and the unique work name below is the worker's
        // class name.
        long minutesUntilNextWindow = AppUtils.minutesUntilNextWindow();
        // A one-time request delayed by minutesUntilNextWindow minutes. It is unique: while one
        // is still pending, a later call keeps it and enqueues nothing.
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(NotificationWorkStart.class).setInitialDelay(minutesUntilNextWindow, TimeUnit.MINUTES).build();
        WorkManager.getInstance(getApplicationContext()).enqueueUniqueWork(NotificationWorkStart.class.getName(), ExistingWorkPolicy.KEEP, workRequest);
    }

    private void init() {
        requestNotificationPermission();
        // Set before anything else in setup, so getInstance already returns this activity while
        // the rest of init runs.
        instanceRef = new WeakReference<>(this);

        fromDemo = getIntent().hasExtra("comeFromDemo");

        if (getIntent() != null) {
            fromSettings = getIntent().getBooleanExtra("isComeSetting", false);
        }

        AppUtils.applyViewInsets(binding.bottomBar, true);
        AppUtils.applyToolbarInsets(binding.footerBinding.toolbar, true);

        setUpToolbar();
        setupClickListeners();
        setupAds();
        setupNavigationDrawer();

        prefs = AppPref.getInstance(this);
        // Opens InformationActivity unless the IS_FIRST_TIME_OPEN_INFO flag is true or the screen
        // was reached from settings.
        if (!AppPref.getInstance(this).getValue("IS_FIRST_TIME_OPEN_INFO", false) && !fromSettings) {
            openInformation();
        }
        scheduleNotificationWork();
        showPurchasePendingDialog();
    }

    private void setupAds() {
        loadAdData();
    }

    /**
     * Adds a one-shot listener that removes itself on the first layout pass, so each call picks
     * the ad kind exactly once. Both onResume and onComplete call this, and each call adds a fresh
     * listener.
     */
    private void setupAdLayoutListener() {
        binding.contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        binding.contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        int contentHeight = binding.contentLayout.getHeight();
                        int rootHeight = binding.getRoot().getHeight();
                        // This is the part of the root's height not taken by contentLayout. For
                        // example, a root of 2000 px with content of 1500 px leaves 500 px, which
                        // is compared with the adSizeThreshold dimension in pixels.
                        int keyboardHeight = rootHeight - contentHeight;

                        // A gap larger than the threshold gets the larger medium-rectangle ad; an
                        // equal or smaller gap gets a banner.
                        if (keyboardHeight > getResources().getDimensionPixelSize(DimenRes.adSizeThreshold)) {
                            AdManager.showMediumRectangleAd(binding.settingRow.contentView, MainActivity.this);
                        } else {
                            AdManager.showBannerAd(binding.settingRow.contentView, MainActivity.this);
                        }
                    }
                });
    }

    public static MainActivity getInstance() {
        Reference ref = instanceRef;
        return ref == null ? null : (MainActivity) ref.get();
    }

    private void hideMenuItem(int itemId) {
        binding.navigationView.getMenu().findItem(itemId).setVisible(false);
    }

    private void setUpToolbar() {
        binding.footerBinding.iconOne.setVisibility(View.VISIBLE);
        // The title is cleared so that only the footer icons made visible here appear.
        binding.footerBinding.titleView.setText("");
        binding.footerBinding.iconTwo.setVisibility(View.VISIBLE);
        binding.footerBinding.iconThree.setVisibility(View.VISIBLE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    private void onRateDialogConfirmed(View view) {
        AppUtils.openPlayStore(this);
    }

    private void onBuyAdFreeClicked(View view) {
        queryAdFreeProductDetails();
    }

    private void onRateMenuSelected(View view) {
        AppUtils.openPlayStore(this);
    }

    private void openInformation() {
        startActivityWithoutOptions(new Intent(this, InformationActivity.class));
    }

    private void openLicense() {
        startActivityWithoutOptions(new Intent(this, LicenseDetailActivity.class));
    }

    private void openPrivacy() {
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        // The policy address is passed to PrivacyPolicyActivity in the "url" extra.
        intent.putExtra("url", "http://policies.example:8081/".concat("consent/policy/SampleStudio"));
        startActivity(intent);
    }

    private void openSettings() {
        startActivityWithoutOptions(new Intent(this, SettingActivity.class));
    }

    @Override
    protected CompletionListener getCompletionListener() {
        return this;
    }

    @Override
    protected View createContentView() {
        binding = DrawerActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void adLoad(boolean adLoaded) {
        // The adLoaded argument is not consulted. When isStatusChanged is set and this screen was
        // not opened from the demo, it is replaced by DemoActivity.
        if (!fromDemo && AppPref.getInstance(this).getValue("isStatusChanged", false)) {
            startActivity(new Intent(this, DemoActivity.class));
            finish();
        }
    }

    @Override
    protected boolean shouldFinishOnBack() {
        // Always returns false. Back first closes an open drawer; otherwise it opens ExitActivity
        // and leaves this activity running.
        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.closeDrawer(Gravity.START);
        } else {
            startActivityWithoutOptions(new Intent(this, ExitActivity.class));
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears the inherited isInForeground flag after any activity result, whatever the request
        // or result code.
        isInForeground = false;
        Logger.log("onresult", "onresult");
    }

    @Override
    public void onClick(View view) {
        // Footer buttons are matched by id: ad-free, rate, menu (which toggles the drawer), theme,
        // settings and info.
        int id = view.getId();
        if (id == IdRes.adFreeButton) {
            showBuyAdFreeDialog();
        }
        else if (id == IdRes.rateButton) {
            Utils.showRateAppDialog(this, this::onRateDialogConfirmed);
        }
        else if (id == IdRes.menuButton) {
            if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
                binding.drawerLayout.closeDrawer(Gravity.START);
            } else {
                binding.drawerLayout.openDrawer(Gravity.START);
            }
        }
        else if (id == IdRes.themeButton) {
            openThemeActivity();
        }
        else if (id == IdRes.settingsButton) {
            openSettings();
        }
        else if (id == IdRes.infoButton) {
            openInformation();
        }
    }

    @Override
    public void onComplete() {
        // Without ad consent the ad container is hidden instead of being filled. Users who paid to
        // remove ads also lose the ad-free icon and the consent and ad-free drawer items.
        if (ConsentState.canRequestAds) {
            setupAdLayoutListener();
        } else {
            binding.settingRow.contentView.setVisibility(View.GONE);
        }

        AppPref prefs = AppPref.getInstance(this);
        if (prefs.getValue("REMOVE_ADS_KEY", false)) {
            binding.footerBinding.iconOne.setVisibility(View.GONE);
            hideMenuItem(IdRes.navConsent);
            hideMenuItem(IdRes.navAdFree);
        }

        showPurchasePendingDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // The consent item is hidden both for ad-free users and for users not flagged as EEA
        // users.
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            hideMenuItem(IdRes.navConsent);
        }
        if (!AppPref.getInstance(this).getValue("EEA_USER", false)) {
            hideMenuItem(IdRes.navConsent);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == IdRes.navShare) {
            AppUtils.shareText(this, getString(StringRes.shareText));
        }
        else if (id == IdRes.navRate) {
            Utils.showRateAppDialog(this, this::onRateMenuSelected);
        }
        else if (id == IdRes.navLicense) {
            openLicense();
        }
        else if (id == IdRes.navPrivacyPolicy) {
            openPrivacyPolicy();
        }
        else if (id == IdRes.navConsent) {
            openConsentForm();
        }
        else if (id == IdRes.navAdFree) {
            showBuyAdFreeDialog();
        } else if (id == IdRes.navAbout) {
            DialogUtils.showAboutDialog(this);
        }
        // The drawer is closed and true is returned for every item, including ids not matched
        // above.
        binding.drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Unlike the other screens, the home item calls super.onBackPressed directly rather
            // than going through the dispatcher.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Re-checks ad consent and the ad-free purchase on every resume, so changes made on other
        // screens show up here.
        if (ConsentState.canRequestAds) {
            setupAdLayoutListener();
        } else {
            binding.settingRow.contentView.setVisibility(View.GONE);
        }
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            binding.footerBinding.iconOne.setVisibility(View.GONE);
            hideMenuItem(IdRes.navConsent);
            hideMenuItem(IdRes.navAdFree);
        }
        // Unless the install is flagged as coming from the Play Store, the ad-free icon and menu
        // item are hidden.
        if (!AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
            binding.footerBinding.iconOne.setVisibility(View.GONE);
            hideMenuItem(IdRes.navAdFree);
        }
        super.onResume();
    }
}
