/*
 * Edits the keyboard's touch feedback: a switch each for key highlighting, sound and vibration,
 * plus sliders for sound volume, vibration strength and long-press delay. init first writes the
 * live KeyboardSettings switch values into AppPref, then reads them back to set the switches, and
 * it reads the slider values from AppPref with defaults. Every later switch or slider change is
 * written both to AppPref and to the matching KeyboardSettings field. The sound and vibration
 * sliders are dimmed and disabled while their switch is off.
 */
package com.privitra.bigkeyboard.activities;

import app.locale.SoundPlayer;
import app.res.IdRes;
import app.res.StringRes;
import app.support.AdManager;
import app.support.AppUtils;
import app.ui.binding.SettingsPanelBinding;
import progress.CompletionListener;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.privitra.bigkeyboard.keyboard.KeyboardSettings;
import com.common.module.storage.AppPref;

public class TouchEffectActivity
        extends BaseBillingActivity
        implements SeekBar.OnSeekBarChangeListener,
        CompletionListener,
        View.OnClickListener {

    private SettingsPanelBinding binding;

    private AppPref prefs;

    @Override
    protected CompletionListener getCompletionListener() {
        return this;
    }

    @Override
    protected View createContentView() {
        binding = SettingsPanelBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected boolean shouldFinishOnBack() {
        return true;
    }

    @Override
    public void onComplete() {
        showAdBanner();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        prefs = AppPref.getInstance(this);
        AppUtils.applyViewInsets(binding.getRoot(), false);
        binding.bannerBinding
                .titleView.setText(getString(StringRes.touchEffect));

        showAdBanner();
        bindClickListeners();

        // The live keyboard value overwrites the stored one first, so the switch shows what the
        // keyboard is actually using.
        prefs.setValue("HIGH_LIGHT_KEY", KeyboardSettings.highlightKeys);
        binding.switchOne.setChecked(prefs.getValue("HIGH_LIGHT_KEY", false));

        prefs.setValue("SOUND", KeyboardSettings.soundEnabled);
        binding.switchTwo.setChecked(prefs.getValue("SOUND", false));
        setSeekBarEnabled(binding.seekBarTwo, binding.switchTwo.isChecked());

        prefs.setValue("VIBRATION", KeyboardSettings.vibrationEnabled);
        binding.switchThree.setChecked(prefs.getValue("VIBRATION", false));


        // The sound and vibration sliders are offset by 20. A stored 50 sets progress 30, and
        // onProgressChanged adds the 20 back, so progress 0 stands for 20 %.
        int soundValue = prefs.getValue("SOUND_VALUE", 50);
        binding.seekBarTwo.setProgress(soundValue - 20);

        // With nothing stored yet the keyboard's own strength and long-touch delay are shown.
        int vibValue = prefs.getValue("VIBRATION_VALUE", KeyboardSettings.vibrationValue);
        binding.seekBarThree.setProgress(vibValue - 20);

        int longTouchValue = prefs.getValue("LONG_TOUCH_VALUE", KeyboardSettings.longPressDelay);
        // The long-touch slider uses progress directly as milliseconds, with no offset.
        binding.seekBarOne.setProgress(longTouchValue);
        setSeekBarEnabled(binding.seekBarThree, binding.switchThree.isChecked());

        // The labels are filled here because the slider listener is attached only further down, so
        // the setProgress calls above do not reach onProgressChanged.
        binding.labelThree.setText(prefs.getValue("SOUND_VALUE", 50) + " %");
        binding.labelFour.setText(prefs.getValue("VIBRATION_VALUE", KeyboardSettings.vibrationValue) + " %");
        binding.labelOne.setText(prefs.getValue("LONG_TOUCH_VALUE", KeyboardSettings.longPressDelay) + " ms");

        binding.switchOne.setOnCheckedChangeListener((buttonView, isChecked) -> {
            prefs.setValue("HIGH_LIGHT_KEY", isChecked);
            KeyboardSettings.highlightKeys = isChecked;
        });

        // Each toggle updates the preference, the live setting and the slider's enabled state
        // together.
        binding.switchTwo.setOnCheckedChangeListener((buttonView, isChecked) -> {
            prefs.setValue("SOUND", isChecked);
            KeyboardSettings.soundEnabled = isChecked;
            float alpha = isChecked ? 1f : 0.5f;
            binding.seekBarTwo.setAlpha(alpha);
            setSeekBarEnabled(binding.seekBarTwo, isChecked);
        });

        binding.switchThree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            prefs.setValue("VIBRATION", isChecked);
            KeyboardSettings.vibrationEnabled = isChecked;
            float alpha = isChecked ? 1f : 0.5f;
            binding.seekBarThree.setAlpha(alpha);
            setSeekBarEnabled(binding.seekBarThree, isChecked);
        });

        // One listener serves all three sliders, and onProgressChanged tells them apart by view
        // id.
        binding.seekBarTwo.setOnSeekBarChangeListener(this);
        binding.seekBarThree.setOnSeekBarChangeListener(this);
        binding.seekBarOne.setOnSeekBarChangeListener(this);

        SoundPlayer.load(this, "sounds/tap2.ogg", 11, 0, false);
        SoundPlayer.load(this, "sounds/tap.ogg", 10, 0, false);
    }

    private void showAdBanner() {
        AdManager.showBannerAd(binding.rowBinding.contentView, this);
    }

    private void bindClickListeners() {
        binding.bannerBinding.logo.setOnClickListener(this);
    }

    /**
     * Alpha and enabled state change together, so a disabled slider looks dimmed and also ignores
     * touches.
     */
    private void setSeekBarEnabled(AppCompatSeekBar seekBar, boolean enabled) {
        float alpha = enabled ? 1f : 0.5f;
        seekBar.setAlpha(alpha);
        seekBar.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.backButton) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int seekBarId = seekBar.getId();

        if (seekBarId == IdRes.soundSeekBar) {
            int soundVolume = progress + 20;
            binding.labelThree.setText(soundVolume + " %");
            KeyboardSettings.soundVolume = soundVolume;
            prefs.setValue("SOUND_VALUE", soundVolume);
        } else if (seekBarId == IdRes.vibrationSeekBar) {
            int vibrationValue = progress + 20;
            KeyboardSettings.vibrationValue = vibrationValue;
            prefs.setValue("VIBRATION_VALUE", vibrationValue);
            binding.labelFour.setText(vibrationValue + " %");
        } else if (seekBarId == IdRes.longTouchSeekBar) {
            // Long-touch progress is stored unchanged as milliseconds.
            KeyboardSettings.longPressDelay = progress;
            prefs.setValue("LONG_TOUCH_VALUE", progress);
            binding.labelOne.setText(progress + " ms");
        }
    }

    /**
     * Starting and stopping a drag need no work, because every value is saved as it changes.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
