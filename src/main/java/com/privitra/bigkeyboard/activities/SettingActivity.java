/*
 * A settings hub with an emoji switch mirrored between AppPref and KeyboardSettings, plus rows
 * that open the input language, key type, keyboard view and touch effect screens. Each row also
 * shows an interstitial ad. The isComeFromKeyboard extra, read in init, changes two things:
 * onResume clears the shared foreground flag, and back starts MainActivity. All the navigation
 * rows share one lastClickTime, so a second tap on any row within 1.5 seconds is dropped.
 */
package com.privitra.bigkeyboard.activities;

import app.res.IdRes;
import app.res.StringRes;
import app.support.AdManager;
import app.support.AppUtils;
import app.support.DialogUtils;
import app.ui.binding.SwitchRowBinding;
import progress.CompletionListener;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.privitra.bigkeyboard.keyboard.KeyboardSettings;
import com.common.module.storage.AppPref;

public class SettingActivity
        extends BaseBillingActivity
        implements CompletionListener, View.OnClickListener {

    private AppPref prefs;
    private SwitchRowBinding binding;

    /**
     * Taken from the launching intent's isComeFromKeyboard extra and stays false when that extra
     * is absent.
     */
    private boolean isComeFromKeyboard;
    private boolean isNavigating = false;
    /**
     * Holds the SystemClock.elapsedRealtime value of the last accepted row tap; the starting 0
     * lets the first tap through, because elapsed time since boot is already well past 1500 ms.
     */
    private long lastClickTime = 0;


    @Override
    protected CompletionListener getCompletionListener() {
        return this;
    }

    @Override
    protected View createContentView() {
        binding = SwitchRowBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected boolean shouldFinishOnBack() {
        // Coming from the keyboard, back starts MainActivity with isComeSetting true and returns
        // false instead of true. In both branches the interstitial is shown only when ad removal
        // has not been bought.
        if (isComeFromKeyboard) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("isComeSetting", true);
            startActivity(intent);

            if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
                AdManager.showInterstitialAd(this);
            }
            return false;
        }
        if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            AdManager.showInterstitialAd(this);
        }
        return true;
    }

    @Override
    public void onComplete() {
        // The banner is shown here as well as in init, and a stored pending-purchase flag brings
        // up the pending purchase dialog.
        showBannerAd();

        boolean pending = AppPref.getInstance(this)
                .getValue("IS_PURCHASE_PENDING", false);
        if (pending) {
            DialogUtils.showPendingPurchaseDialog(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    private void init() {
        showBannerAd();
        AppUtils.applyViewInsets(binding.getRoot(), false);
        showTitle();
        bindClickListeners();

        // Read intent flag
        if (getIntent() != null) {
            isComeFromKeyboard = getIntent().getBooleanExtra("isComeFromKeyboard", false);
        }

        prefs = AppPref.getInstance(this);

        // Store the current emoji setting and show it on the switch
        prefs.setValue("EMOJI", KeyboardSettings.emojiEnabled);
        binding.toggleSwitch.setChecked(prefs.getValue("EMOJI", false));

        // The listener is attached after setChecked, so setting the initial state writes nothing
        // back; from then on each toggle updates both the stored preference and the live keyboard
        // setting.
        binding.toggleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            prefs.setValue("EMOJI", isChecked);
            KeyboardSettings.emojiEnabled = isChecked;
        });
    }




    @Override
    public void onResume() {
        // Only the keyboard entry path clears the shared foreground flag before the base onResume.
        // The interstitial is reloaded on every resume so one can be ready for the next row tap.
        if (isComeFromKeyboard)
            BaseBillingActivity.isInForeground = false;
        super.onResume();
        AdManager.loadInterstitialAd(this);
    }


    private void showBannerAd() {
        // Show/Hide Ads
        AdManager.showBannerAd(binding.rowBinding.contentView, this);
    }

    private void bindClickListeners() {
        binding.bannerBinding.logo.setOnClickListener(this);
        binding.labelText.setOnClickListener(this);
        binding.hintText.setOnClickListener(this);
        binding.valueText.setOnClickListener(this);
        binding.descText.setOnClickListener(this);
    }

    private void showTitle() {
        binding.bannerBinding.titleView.setText(StringRes.settings);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.backButton) {
            onBackPressed();
        } else if (id == IdRes.inputLanguageItem) {
            // Debounce example: a tap at 10,000 ms after an accepted one at 9,200 ms is 800 ms
            // later, which is under 1500, so it is ignored. lastClickTime is shared by all four
            // rows, so a quick tap on a different row is ignored too.
            long now = SystemClock.elapsedRealtime();
            if (now - lastClickTime < 1500) return;
            lastClickTime = now;
            startActivityWithoutOptions(new Intent(this, InputLanguageActivity.class));
            AdManager.showInterstitialAd(this);
        } else if (id == IdRes.typeOfKeyItem) {
            long now = SystemClock.elapsedRealtime();
            if (now - lastClickTime < 1500) return;
            lastClickTime = now;
            Intent intent = new Intent(this, TypeOfKeyActivity.class);
            intent.putExtra("isComeFromTheme", false);
            startActivityWithoutOptions(intent);
            AdManager.showInterstitialAd(this);
        } else if (id == IdRes.keyboardViewItem) {
            long now = SystemClock.elapsedRealtime();
            if (now - lastClickTime < 1500) return;
            lastClickTime = now;
            startActivityWithoutOptions(new Intent(this, KeyboardViewActivity.class));
            AdManager.showInterstitialAd(this);
        } else if (id == IdRes.touchEffectItem) {
            long now = SystemClock.elapsedRealtime();
            if (now - lastClickTime < 1500) return;
            lastClickTime = now;
            startActivityWithoutOptions(new Intent(this, TouchEffectActivity.class));
            AdManager.showInterstitialAd(this);
        }
    }

}
