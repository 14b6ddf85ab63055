/*
 * Lets the user adjust key letter case, bold type, key font size and keyboard height.
 * setupSettings first copies the current KeyboardSettings values into AppPref and loads them into
 * two switches and two seek bars. Only after that does it attach the listeners, so filling the
 * controls triggers no handler. The height bar also switches SoftKeyboard between windowed and
 * full-screen mode and sets the windowed height from the screen size. The font bar also stores the
 * font factor in the default SharedPreferences.
 */
package com.privitra.bigkeyboard.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import app.res.IdRes;
import app.res.StringRes;
import app.support.AdManager;
import app.support.AppUtils;
import app.ui.binding.SettingsBinding;

import com.privitra.bigkeyboard.application.BaseApplication;
import com.privitra.bigkeyboard.keyboard.KeyboardSettings;
import com.privitra.bigkeyboard.keyboard.SoftKeyboard;
import com.common.module.storage.AppPref;
import com.common.module.utils.CommonUtils;

import progress.CompletionListener;

/**
 * Settings screen for key letter case, bold type, font size and keyboard height. Each change is
 * written to both AppPref and KeyboardSettings.
 */
public class KeyboardViewActivity extends BaseBillingActivity implements CompletionListener, View.OnClickListener {

    private SettingsBinding binding;
    private AppPref prefs;
    /**
     * The displayed font percent equals keyFontHeightFactor minus this offset. For example, a
     * factor of 120 is shown as 50 %.
     */
    private int fontSizeOffset = 70;
    /**
     * Caches the last window mode sent to SoftKeyboard. Because it starts true, a first
     * setWindowedMode(true) does nothing and only a switch to full screen reaches the keyboard.
     */
    private boolean keyboardWindowed = true;

    private void init() {
        setupSettings();
        setupListeners();
    }

    private void setupListeners() {
        binding.footerPanel.logo.setOnClickListener(this);
    }

    private void setupSettings() {
        showBannerAd();

        AppUtils.applyViewInsets(binding.getRootView(), false);
        prefs = AppPref.getInstance(this);
        binding.footerPanel.titleView.setText(getString(StringRes.keyboardView));

        // The stored value is overwritten from KeyboardSettings before it is read back, so the switch
        // always shows the KeyboardSettings value.
        prefs.setValue("CAPITAL_LETTER", KeyboardSettings.capitalLetters);
        binding.switchSecond.setChecked(prefs.getValue("CAPITAL_LETTER", false));

        prefs.setValue("BOLD_TYPE", KeyboardSettings.boldType);
        binding.switchFirst.setChecked(prefs.getValue("BOLD_TYPE", false));

        // The seek progress is the factor minus 90. For example, a factor of 130 gives the label
        // "60 %" and progress 40, and the font listener maps 40 back to 60 % and a factor of 130.
        int fontSize = KeyboardSettings.keyFontHeightFactor - fontSizeOffset;
        binding.seekBarFirst.setProgress((KeyboardSettings.keyFontHeightFactor - fontSizeOffset) - 20);
        binding.valueFirst.setText("" + fontSize + " %");
        prefs.setValue("FONT_SIZE_VALUE", fontSize);

        prefs.setValue("KEYBOARD_SIZE", KeyboardSettings.keyboardSizeBig);

        // Listeners are attached after setChecked, so loading the stored state does not write it
        // back through the handlers.
        binding.switchSecond.setOnCheckedChangeListener(this::onCapitalLetterChanged);
        binding.switchFirst.setOnCheckedChangeListener(this::onBoldTypeChanged);

        // Set before the listener below is attached, so this initial value writes no height.
        // updateKeyboardSizeLabel fills in the label and mode instead.
        binding.seekBarSecond.setProgress(prefs.getValue("KEYBOARD_SIZE_VALUE", 50));
        updateKeyboardSizeLabel();

        binding.seekBarSecond.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Stores the raw progress, before the clamp below.
                prefs.setValue("KEYBOARD_SIZE_VALUE", progress);
                binding.valueSecond.setText(String.valueOf(progress).concat(" %"));
                // Progress 80 means full screen: the label reads 100 % and no windowed height is
                // written. Any other value keeps the windowed mode and is shown as progress + 20.
                // For example, 30 gives "50 %" and a height of half the base size. A value above
                // 80 is clamped to 80, giving "100 %" and the full base size while staying
                // windowed.
                if (progress == 80) {
                    binding.valueSecond.setText("100 %");
                    setWindowedMode(false);
                } else {
                    setWindowedMode(true);
                    if (progress > 80) {
                        progress = 80;
                    }

                    binding.valueSecond.setText(formatPercent(progress));
                    KeyboardSettings.setWindowedHeight(BaseApplication.getInstance(), computeKeyboardSize(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        binding.seekBarFirst.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // progress 0 stands for 20 %

                int fontSize = progress + 20;
                prefs.setValue("FONT_SIZE_VALUE", fontSize);
                binding.valueFirst.setText(String.valueOf(fontSize).concat(" %"));

                KeyboardSettings.keyFontHeightFactor = fontSize + fontSizeOffset;

                // apply writes asynchronously, so the new factor is in KeyboardSettings at once
                // but reaches storage later.
                PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).edit()
                        .putInt("prefKeyFontHeightFactor", KeyboardSettings.keyFontHeightFactor)
                        .apply();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    protected CompletionListener getCompletionListener() {
        return this;
    }

    @Override
    protected View createContentView() {
        binding = SettingsBinding.inflate(getLayoutInflater());
        return binding.getRootView();
    }

    @Override
    protected boolean shouldFinishOnBack() {
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == IdRes.backButton) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onComplete() {
        showBannerAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void onCapitalLetterChanged(CompoundButton compoundButton, boolean checked) {
        prefs.setValue("CAPITAL_LETTER", checked);
        KeyboardSettings.capitalLetters = checked;
    }

    private void onBoldTypeChanged(CompoundButton compoundButton, boolean checked) {
        prefs.setValue("BOLD_TYPE", checked);
        KeyboardSettings.boldType = checked;
    }

    private void showBannerAd() {
        AdManager.showBannerAd(binding.headerPanel.contentView, this);
    }

    /**
     * Uses the same mapping as the height listener (80 means full screen, otherwise progress + 20
     * clamped to 100 %), but only sets the label and mode and writes no height.
     */
    private void updateKeyboardSizeLabel() {
        int value = prefs.getValue("KEYBOARD_SIZE_VALUE", 50);
        if (value == 80) {
            binding.valueSecond.setText("100 %");
            setWindowedMode(false);
            return;
        }

        setWindowedMode(true);
        int progress = value > 80 ? 80 : value;
        binding.valueSecond.setText(formatPercent(progress));
    }

    /**
     * Calls SoftKeyboard only when the requested mode differs from the cached one. If no
     * SoftKeyboard instance exists, the cache is left unchanged, so a later call with the same
     * value tries again.
     */
    private void setWindowedMode(boolean windowed) {
        if (this.keyboardWindowed != windowed) {
            SoftKeyboard keyboard = SoftKeyboard.getInstance();
            if (keyboard != null) {
                this.keyboardWindowed = windowed;
                keyboard.saveWindowMode(this.keyboardWindowed ? SoftKeyboard.WindowMode.NormalWindowed : SoftKeyboard.WindowMode.FullScreen);
            }
        }
    }

    /**
     * The base is the screen width in landscape and the screen height otherwise, read from the
     * static sizes in CommonUtils.
     */
    public int getKeyboardBaseSize() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return CommonUtils.SCREEN_WIDTH;
        }

        return CommonUtils.SCREEN_HEIGHT;
    }

    /**
     * The base size times (progress + 20) percent, truncated to int. For example, a base of 2000
     * with progress 30 gives 2000 × 0.5 = 1000.
     */
    public int computeKeyboardSize(int progress) {
        return (int) (getKeyboardBaseSize() * ((progress + 20) / 100f));
    }

    /**
     * Adds the same 20-point offset as computeKeyboardSize, so 0 shows as "20 %" and 80 as "100
     * %".
     */
    public String formatPercent(int progress) {
        return String.valueOf(progress + 20).concat(" %");
    }
}
