package com.privitra.bigkeyboard.activities;

import app.res.StringRes;
import app.support.AdManager;
import app.support.AppUtils;
import app.ui.binding.ButtonPanelBinding;
import progress.CompletionListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Shown when the server reports a changed status (pref isStatusChanged): the status notice fills
 * the container, and Continue opens the home screen marked comeFromDemo so it does not come back
 * here.
 */
public class DemoActivity extends BaseBillingActivity {

    private ButtonPanelBinding binding;

    @Override
    protected CompletionListener getCompletionListener() {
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
        binding.titleText.setText(StringRes.demoTitle);
        binding.messageText.setText(StringRes.demoMessage);
        binding.okButton.setText(StringRes.continueButton);
        binding.cancelButton.setVisibility(View.GONE);
        binding.okButton.setOnClickListener(v -> openMainActivity());
        // With isStatusChanged set, this fills the container with the status notice.
        AdManager.showBannerAd(binding.container, this);
    }

    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("comeFromDemo", true);
        startActivity(intent);
        finish();
    }
}
