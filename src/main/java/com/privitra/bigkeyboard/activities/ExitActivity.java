/*
 * Builds a two-button exit prompt on the shared button panel layout. createContentView inflates
 * and stores the binding, and init reads it to set the texts, wire both buttons and place a banner
 * ad. init runs after super.onCreate, which is what leads to createContentView being called.
 */
package com.privitra.bigkeyboard.activities;

import app.res.StringRes;
import app.support.AdManager;
import app.support.AppUtils;
import app.ui.binding.ButtonPanelBinding;
import progress.CompletionListener;

import android.os.Bundle;
import android.view.View;

/**
 * Asked on back from the home screen: Exit closes every screen of the app, Stay (or back) returns
 * to the home screen.
 */
public class ExitActivity extends BaseBillingActivity {

    private ButtonPanelBinding binding;

    @Override
    protected CompletionListener getCompletionListener() {
        // There is no completion callback here, unlike EditThemeActivity, which uses its callback
        // to reload its banner.
        return null;
    }

    @Override
    protected View createContentView() {
        binding = ButtonPanelBinding.inflate(getLayoutInflater());
        return binding.getRootView();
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
        AppUtils.applyViewInsets(binding.getRootView(), false);
        binding.titleText.setText(StringRes.exitTitle);
        binding.messageText.setText(StringRes.exitMessage);
        binding.okButton.setText(StringRes.exitButton);
        binding.cancelButton.setText(StringRes.stayButton);
        // finishAffinity finishes this screen and every screen below it in the same task, so the
        // home screen closes too.
        binding.okButton.setOnClickListener(v -> finishAffinity());
        binding.cancelButton.setOnClickListener(v -> finish());
        AdManager.showBannerAd(binding.container, this);
    }
}
