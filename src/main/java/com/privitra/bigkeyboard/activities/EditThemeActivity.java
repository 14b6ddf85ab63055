package com.privitra.bigkeyboard.activities;

import app.locale.ThemeManager;
import app.res.StringRes;
import app.support.AdManager;
import app.support.AppUtils;
import app.ui.binding.ColorThemeGridBinding;
import progress.CompletionListener;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.privitra.bigkeyboard.keyboard.ColorPickerView;
import com.privitra.bigkeyboard.keyboard.KeyboardSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the seven colours of a theme on a live preview, or builds a new theme. Extras: newTheme
 * (true adds a theme), theme (the theme whose colours it starts from, default the current one)
 * and selectedTheme (the theme that Save overwrites when newTheme is false). Each picker fills one
 * palette slot of the preview, in slot order: background, keys, letters, icons, press effect
 * (accent), text (primary) and long-press labels (secondary). A tap on one of the fifteen preset
 * cards sets its colour as the background.
 */
public class EditThemeActivity extends BaseBillingActivity implements CompletionListener {

    private ColorThemeGridBinding binding;
    private boolean newTheme;
    private int selectedTheme;
    private int[] colors;
    private ColorPickerView[] pickers;

    @Override
    protected CompletionListener getCompletionListener() {
        return this;
    }

    @Override
    protected View createContentView() {
        binding = ColorThemeGridBinding.inflate(getLayoutInflater());
        return binding.getRootView();
    }

    @Override
    protected boolean shouldFinishOnBack() {
        return true;
    }

    @Override
    public void onComplete() {
        AdManager.showBannerAd(binding.headerPanel.contentView, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        AppUtils.applyViewInsets(binding.getRootView(), false);
        // The theme lists are loaded by the keyboard; before it has run, the screen loads them.
        if (KeyboardSettings.pendingThemes == null) {
            KeyboardSettings.loadSettings(this);
        }
        newTheme = getIntent().getBooleanExtra("newTheme", false);
        selectedTheme = getIntent().getIntExtra("selectedTheme", KeyboardSettings.themeIndex);
        int theme = getIntent().getIntExtra("theme", KeyboardSettings.themeIndex);
        colors = ThemeManager.getTheme(theme);
        binding.previewImage.setTheme(theme);

        binding.footerPanel.titleView.setText(newTheme ? StringRes.newThemeTitle : StringRes.editThemeTitle);
        binding.footerPanel.actionView.setText(StringRes.saveTheme);
        binding.footerPanel.actionView.setVisibility(View.VISIBLE);
        binding.footerPanel.logo.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        binding.footerPanel.actionView.setOnClickListener(v -> saveTheme());

        pickers = new ColorPickerView[]{binding.backgroundColorPicker, binding.keyColorPicker,
                binding.textColorPicker, binding.iconColorPicker, binding.accentColorPicker,
                binding.primaryColorPicker, binding.secondaryColorPicker};
        for (int i = 0; i < pickers.length; i++) {
            final int slot = i;
            pickers[i].setColor(colors[i]);
            pickers[i].setKeyColors(slot, colors);
            pickers[i].setColorChangeListener(color -> setSlotColor(slot, color));
        }

        CardView[] cards = {binding.themeCard1, binding.themeCard2, binding.themeCard3,
                binding.themeCard4, binding.themeCard5, binding.themeCard6, binding.themeCard7,
                binding.themeCard8, binding.themeCard9, binding.themeCard10, binding.themeCard11,
                binding.themeCard12, binding.themeCard13, binding.themeCard14, binding.themeCard15};
        for (CardView card : cards) {
            final int color = card.getCardBackgroundColor().getDefaultColor();
            card.setOnClickListener(v -> setSlotColor(0, color));
        }

        AdManager.showBannerAd(binding.headerPanel.contentView, this);
    }

    private void setSlotColor(int slot, int color) {
        colors[slot] = color;
        pickers[slot].setColor(color);
        binding.previewImage.setPaletteColor(slot, color);
        binding.previewImage.invalidate();
    }

    /**
     * Stores the colours in the theme list that ThemeManager keeps in the default preferences:
     * appended as a new theme, or in place of selectedTheme.
     */
    private void saveTheme() {
        List themeColors = new ArrayList();
        for (int color : colors) {
            themeColors.add(color);
        }
        if (newTheme) {
            KeyboardSettings.pendingThemes.add(themeColors);
        } else {
            KeyboardSettings.pendingThemes.set(selectedTheme, themeColors);
        }
        ThemeManager.saveThemeColors(PreferenceManager.getDefaultSharedPreferences(this));
        getOnBackPressedDispatcher().onBackPressed();
    }
}
