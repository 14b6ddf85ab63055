/*
 * Lists the keyboard's themes and lets the user pick, apply, edit, create or delete them.
 * populateThemes rebuilds the list from KeyboardSettings on every resume, titling the first seven
 * entries as built-in themes and the rest as custom ones, and marks the keyboard's current theme.
 * selectedThemeIndex follows taps in the list, while currentThemeIndex holds the theme that was
 * active when the list was built. The header action view shows only while those two differ, and
 * the apply button applies the selection and then goes back. Edit and create both open
 * EditThemeActivity.
 */
package com.privitra.bigkeyboard.activities;

import app.adapter.ThemeAdapter;
import shape.ShapeItem;
import app.res.StringRes;
import app.support.AdManager;
import app.support.AppUtils;
import app.support.DialogUtils;
import app.ui.binding.RecyclerPanelBinding;
import app.locale.ThemeManager;
import progress.CompletionListener;
import progress.ValueSink;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.privitra.bigkeyboard.keyboard.KeyboardSettings;
import com.common.module.storage.AppPref;

import java.util.ArrayList;

import app.res.IdRes;

public class ThemeActivity
        extends BaseBillingActivity
        implements CompletionListener, ThemeAdapter.ThemeListener,
                  View.OnClickListener, ValueSink {

    private ArrayList<ShapeItem> themeList;
    /**
     * This is the theme the user last tapped; the apply button applies it.
     */
    private int selectedThemeIndex;
    /**
     * This is the theme that was active when the list was last rebuilt; it is compared with the
     * selection to decide whether the apply action shows.
     */
    private int currentThemeIndex;
    private ThemeAdapter adapter;
    private RecyclerPanelBinding binding;

    @Override
    protected CompletionListener getCompletionListener() {
        return this;
    }

    @Override
    protected View createContentView() {
        binding = RecyclerPanelBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDeleteRequested(int position) {
        DialogUtils.showConfirmDialog(
                this,
                getString(StringRes.deleteThemeTitle),
                getString(StringRes.deleteThemeMessage),
                getString(StringRes.deleteThemeConfirm),
                view -> deleteTheme(position, view)
        );
    }

    @Override
    public void applyItem(final int position, ShapeItem item, final int index) {
        // position is the theme that the apply button will use, while index picks the themeList
        // entry whose highlight is cleared.
        selectedThemeIndex = position;

        // Example: with theme 2 current, tapping theme 5 shows the apply action, and tapping theme
        // 2 again hides it.
        if (currentThemeIndex == position) {
            binding.bannerBinding.actionView
                    .setVisibility(View.GONE);
        } else {
            binding.bannerBinding.actionView
                    .setVisibility(View.VISIBLE);
        }
        // Every item is deselected before the tapped one is marked, which leaves exactly one item
        // selected.
        clearThemeSelection(position);

        item.setSelected(true);
        themeList.get(index).setHighlighted(false);
        // The adapter is given the same list again so it redraws the changed flags.
        adapter.setItems(themeList);
    }

    @Override
    protected boolean shouldFinishOnBack() {

        if(!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)){
            AdManager.showInterstitialAd(this);
        }

        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {

        AppUtils.applyViewInsets(binding.getRoot(), false);
        setupHeader();
        bindClickListeners();
        setupThemeList();
    }

    private void setupThemeList() {
        themeList = new ArrayList<>();
        // The adapter starts on an empty list, which populateThemes fills during onResume after
        // onCreate. Edit passes the theme, the item's theme index and newTheme false, then shows
        // an interstitial.
        adapter = new ThemeAdapter(this, themeList, this, this) {
            @Override
            public void onEditRequested(int theme, ShapeItem item) {
                Intent editIntent = new Intent(ThemeActivity.this, EditThemeActivity.class);
                editIntent.putExtra("theme", theme);
                editIntent.putExtra("newTheme", false);
                editIntent.putExtra("selectedTheme", item.getThemeIndex());
                startActivity(editIntent);
                AdManager.showInterstitialAd(ThemeActivity.this);
            }
        };
        binding.recyclerView.setAdapter(adapter);
    }

    private void bindClickListeners() {
        binding.bannerBinding.logo.setOnClickListener(this);
        binding.bannerBinding.actionView.setOnClickListener(this);
        binding.panel.setOnClickListener(this);
    }

    private void setupHeader() {
        binding.bannerBinding.titleView
                .setText(StringRes.themes);
        binding.bannerBinding.actionView
                .setVisibility(View.GONE);
    }

    @Override
    public void onComplete() {
        loadThemeAds();
    }

    private void loadThemeAds() {
        AdManager.loadInterstitialAd(this);
        AdManager.showBannerAd(binding.rowBinding.contentView, this);
    }

    @Override
    public void onResume() {
        loadThemeAds();
        // The list is rebuilt on each resume so it matches KeyboardSettings whenever the user
        // returns from another screen.
        populateThemes();
        super.onResume();
    }

    public void populateThemes() {
        // The list is cleared in place rather than replaced, because the adapter was built over
        // this same list object.
        if (themeList != null) {
            themeList.clear();
        }
        // The theme lists are loaded by the keyboard; before it has run, the screen loads them.
        if (KeyboardSettings.pendingThemes == null) {
            KeyboardSettings.loadSettings(this);
        }
        // Custom titles count from 1 separately from i. Example: with customThemeCount 9, indexes
        // 0 to 6 become Theme 1 to Theme 7, and indexes 7 and 8 become Custom theme 1 and Custom
        // theme 2.
        int customCounter = 1;
        for (int i = 0; i < KeyboardSettings.customThemeCount; i++) {
            ShapeItem item = new ShapeItem();
            item.setIndex(i);
            if (i < 7) {
                item.setTitle("Theme " + (i + 1));
                item.setCustom(false);
            } else {
                item.setTitle("Custom theme " + (customCounter++));
                item.setCustom(true);
            }

            // The keyboard's active theme is marked selected, becomes both the selected and the
            // current index, and is applied again through ThemeManager.
            if (i == KeyboardSettings.themeIndex) {
                item.setSelected(true);
                selectedThemeIndex = i;
                currentThemeIndex = i;
                ThemeManager.applyTheme(i);
            } else {
                item.setSelected(false);
            }
            themeList.add(item);
        }

        adapter.setItems(themeList);
    }

    private void clearThemeSelection(int selectedIndex) {
        for (int i = 0; i < themeList.size(); i++) {
            themeList.get(i).setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.backButton) {
            getOnBackPressedDispatcher().onBackPressed();
        } else if (id == IdRes.applyButton) {
            applyTheme(selectedThemeIndex);
            getOnBackPressedDispatcher().onBackPressed();
        }else if (id == IdRes.createThemeButton) {
            Intent intent = new Intent(this, EditThemeActivity.class);
            intent.putExtra("newTheme", true);
            startActivityWithoutOptions(intent);
            AdManager.showInterstitialAd(this);
        }
    }

    private void applyTheme(int themeIndex) {
        ThemeManager.applyTheme(themeIndex);
        adapter.setItems(themeList);
    }

    private void deleteTheme(int position, View view) {
        // A delete runs only while more than two items are listed, so the list never falls below
        // two themes.
        if (adapter.getItemCount() > 2) {
            adapter.removeItem(position);
            // The list is rebuilt so the theme applied in place of a deleted one is marked.
            populateThemes();
        }
    }
}
