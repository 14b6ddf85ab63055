/*
 * Lists 18 key shapes, lets the user pick one and, on Save, stores it in KeyboardSettings and the
 * default shared preferences. init builds the list from the current
 * KeyboardSettings.roundedCornersType. Taps arrive through handleItem, which updates the pending
 * choice and the adapter, while onClick saves or leaves through the back dispatcher. As the base
 * activity's completion listener it requests the banner again when a billing or consent flow
 * finishes.
 */
package com.privitra.bigkeyboard.activities;

import app.support.AdManager;
import app.support.AppUtils;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.privitra.bigkeyboard.application.BaseApplication;
import com.privitra.bigkeyboard.keyboard.KeyboardSettings;

import java.util.ArrayList;

import app.res.IdRes;
import app.res.StringRes;

import app.ui.binding.ListPanelBinding;

import progress.CompletionListener;
import progress.ValueHandler;

import adapters.ShapeAdapter;
import shape.ShapeItem;

public class TypeOfKeyActivity extends BaseBillingActivity implements CompletionListener, View.OnClickListener, ValueHandler<ShapeItem> {
    private int selectedShape;


    private ShapeAdapter shapeAdapter;
    /**
     * Holds the binding from the last createContentView call, which is the one onCreate sets as
     * content.
     */
    private ListPanelBinding binding;
    private ArrayList<ShapeItem> shapeItems;

    @Override
    protected View createContentView() {
        binding = ListPanelBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected CompletionListener getCompletionListener() {
        return this;
    }

    @Override
    protected boolean shouldFinishOnBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setupToolbar();
        setupClickListeners();
        loadBannerAd();
        shapeItems = new ArrayList<>();
        selectedShape = KeyboardSettings.roundedCornersType;
        // Builds ids 0 to 17 with 1-based labels, for example id 0 is named Key shape 1; the item
        // whose id equals the stored type starts selected.
        for (int i = 0; i < 18; i++) {
            ShapeItem shapeItem = new ShapeItem();
            shapeItem.setId(i);
            shapeItem.setName("Key shape " + (i + 1));
            if (i == KeyboardSettings.roundedCornersType) {
                shapeItem.setSelected(true);
            } else {
                shapeItem.setSelected(false);
            }
            shapeItems.add(shapeItem);
        }
        shapeAdapter = new ShapeAdapter(this, shapeItems, this);
        binding.recyclerView.setAdapter(shapeAdapter);
    }

    private void loadBannerAd() {
        AdManager.showBannerAd(binding.rowBinding.contentView, this);
    }

    private void setupClickListeners() {
        binding.bannerBinding.logo.setOnClickListener(this);
        binding.bannerBinding.actionView.setOnClickListener(this);
    }

    private void setupToolbar() {
        AppUtils.applyViewInsets(binding.getRoot(), false);
        binding.bannerBinding.titleView.setText(getString(StringRes.keyShapeTitle));
        binding.bannerBinding.actionView.setVisibility(View.VISIBLE);
    }

    @Override
    public void handleItem(int position, ShapeItem item) {
        // Kept only until Save. If nothing is tapped it stays the stored shape.
        selectedShape = position;
        // The clearing pass runs before the tapped item is marked, so marking it is not undone.
        updateSelection(position);
        item.setSelected(true);
        shapeAdapter.updateItems(shapeItems);
    }

    /**
     * The first loop flips each flag, and the second sets false on the first getItemCount() items,
     * so when the adapter shows the whole list every item ends unselected.
     */
    public void updateSelection(int position) {
        for (ShapeItem shapeItem : shapeItems) {
            if (shapeItem.isSelected()) {
                shapeItem.setSelected(false);
            } else {
                shapeItem.setSelected(true);
            }
        }
        for (int i = 0; i < shapeAdapter.getItemCount(); i++) {
            ShapeItem shapeItem = shapeItems.get(i);
            shapeItem.setSelected(false);
        }
    }

    /**
     * Always stores the value as a string; below 3 it also becomes keyShape, above 3 bitmapShape
     * is the value minus 3 (5 gives 2), and exactly 3 updates neither. commit() writes
     * synchronously.
     */
    public void saveRoundedCorners(int corners) {
        KeyboardSettings.roundedCornersType = corners;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        preferences.edit().putString("prefRoundedCorners", String.valueOf(corners)).commit();
        if (corners < 3) {
            KeyboardSettings.keyShape = corners;
            preferences.edit().putInt("prefLastShapeKeys", corners).commit();
        } else if (corners > 3) {
            KeyboardSettings.bitmapShape = corners - 3;
            preferences.edit().putInt("prefBitmapShape", KeyboardSettings.bitmapShape).commit();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.btnSave) {
            // Saving comes before the back press because back finishes this screen, as
            // shouldFinishOnBack returns true.
            saveRoundedCorners(selectedShape);
            shapeAdapter.updateItems(shapeItems);
            getOnBackPressedDispatcher().onBackPressed();
        } else if (id == IdRes.btnBack) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onComplete() {
        // Runs when the base activity's billing or consent flow finishes, so the banner is
        // requested again with the updated ad-free and consent state.
        loadBannerAd();
    }
}
