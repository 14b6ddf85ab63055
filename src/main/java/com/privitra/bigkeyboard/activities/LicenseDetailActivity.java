/*
 * Shows a license document from the app's assets in a WebView. onCreate calls init, which sets up
 * the toolbar, side margins and status bar colour before loadUrl picks the first entry in the
 * license asset folder and opens it by file URL. Both the toolbar up arrow and the system back
 * button close the screen through the back dispatcher.
 */
package com.privitra.bigkeyboard.activities;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import res.ColorRes;
import res.DrawableRes;
import app.res.StringRes;
import app.support.AppUtils;

import com.common.module.R;
import com.common.module.databinding.CommanActivityWebviewAllBinding;

import java.io.IOException;

import progress.CompletionListener;

public class LicenseDetailActivity extends BaseBillingActivity {

    private CommanActivityWebviewAllBinding binding;

    // License files live in assets/license/.
    String assetFolder = "license";
    String pathSeparator = "/";

    private void init() {
        setUpToolbar();

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) binding.wvAll.getLayoutParams();
        // setMargins takes pixels, so the side gaps are 20 px each, whatever the screen density.
        param.setMargins(20, 0, 20, 0);
        binding.wvAll.setLayoutParams(param);

        // Runs after setUpToolbar set the status bar to colorPrimary, so this colour is the one
        // that stays.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, ColorRes.statusBar));
        loadUrl();
    }

    private void loadUrl() {
        // Passing true also clears the disk cache, not just the memory cache.
        binding.wvAll.clearCache(true);
        binding.wvAll.getSettings().setBuiltInZoomControls(true);
        binding.wvAll.setInitialScale(2);

        // Overview mode together with a wide viewport lets a wide page fit the screen width, with
        // built-in zoom available to enlarge it.
        binding.wvAll.getSettings().setLoadWithOverviewMode(true);
        binding.wvAll.getSettings().setUseWideViewPort(true);

        try {
            // Only the first name returned by list is loaded, so which document shows depends on
            // the order of the returned names.
            String[] files = getAssets().list(assetFolder);
            if (!TextUtils.isEmpty(files[0])) {
                binding.wvAll.loadUrl("file:///android_asset" + pathSeparator + assetFolder + pathSeparator + files[0]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the toolbar.
     */
    private void setUpToolbar() {
        binding.tbMain.setNavigationIcon(DrawableRes.navigationIcon);
        setSupportActionBar(binding.tbMain);
        binding.tvToolbarTitle.setText(getString(StringRes.license));
        // The second argument is true only on Android 15 (API 35) and later.
        AppUtils.applyViewInsets(binding.getRoot(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM);
        AppUtils.setStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.colorPrimary));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The system title is hidden because tvToolbarTitle shows the screen name.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    protected CompletionListener getCompletionListener() {
        // Returns null, so this screen provides no completion callback.
        return null;
    }

    @Override
    protected View createContentView() {
        binding = CommanActivityWebviewAllBinding.inflate(getLayoutInflater());
        return binding.getRoot();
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow is routed through the back dispatcher, so it behaves exactly like
        // the system back button.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
