/*
 * Keeps the user on a setup screen until this keyboard is both enabled and chosen as the default
 * input method, then hands off to MainActivity. Three paths run the check: onResume, a delayed
 * check each time the window regains focus, and the setup button. Each path ends in
 * openMainActivity, which refuses a second launch by checking isFinishing. The setup button moves
 * the user forward one step at a time. It opens MainActivity when both conditions hold. It opens
 * the system input method picker when the keyboard is enabled but not the default. It shows a
 * dialog leading to the input method settings when the keyboard is not enabled at all.
 */
package com.privitra.bigkeyboard.activities;

import app.res.DrawableRes;
import app.res.IdRes;
import app.res.StringRes;
import app.support.AppUtils;
import app.support.DialogUtils;
import app.support.KeyboardPermissionHelper;
import app.ui.binding.ConstraintContentBinding;
import progress.CompletionListener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Prompts until this keyboard is the default input method, then moves on to MainActivity; this
 * screen then closes.
 */
public class PermissionActivity
        extends BaseBillingActivity
        implements View.OnClickListener {

    private ConstraintContentBinding binding;

    @Override
    protected CompletionListener getCompletionListener() {
        return null;
    }

    @Override
    protected View createContentView() {
        // init and onResume reach every view through this binding, so it must be assigned before
        // either of them runs.
        binding = ConstraintContentBinding.inflate(getLayoutInflater());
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

    private void init() {
        setUpToolbar();
        bindClickListeners();
    }

    private void bindClickListeners() {
        binding.contentLayout.setOnClickListener(this);
    }

    private void setUpToolbar() {
        // The banner's title and logo are hidden so only the prompt content shows on this screen.
        AppUtils.applyViewInsets(binding.getRoot(), false);
        binding.bannerBinding.titleView.setVisibility(View.GONE);
        binding.bannerBinding.logo.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        // The shared foreground flag is cleared before the base onResume runs; SplashActivity and
        // SettingActivity clear the same flag on their own start-up paths.
        BaseBillingActivity.isInForeground = false;
        super.onResume();

        // There are three outcomes. If this is not the default keyboard, the permission image and
        // title show with an empty subtitle. If it is the default and enabled, MainActivity opens
        // at once. If it is the default but not enabled, the screen is left as it is.
        if (!KeyboardPermissionHelper.isDefaultKeyboard(this)) {
            binding.endIcon.setImageResource(DrawableRes.permissionImage);
            binding.titleText.setText(getString(StringRes.permissionTitle));
            binding.subtitleText.setText("");
        } else if (KeyboardPermissionHelper.isImeEnabled(this)) {
            openMainActivity();
        }
    }



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Checks 500 ms after focus returns, for example after the input method picker closes.
            // Timer runs on its own thread, so the check is posted back to the UI thread before it
            // touches state or starts an activity. The timer ends after its one run.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    runOnUiThread(this::checkAndOpenMain);
                }

                private void checkAndOpenMain() {
                    if (KeyboardPermissionHelper.isImeEnabled(PermissionActivity.this) &&
                            KeyboardPermissionHelper.isDefaultKeyboard(PermissionActivity.this)) {
                        openMainActivity();
                    }
                }
            }, 500);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch handles one setup step. When both conditions hold, MainActivity opens. When
        // the keyboard is enabled but not the default, the system picker opens, and the focus
        // check catches the choice once the picker closes. When the keyboard is not enabled, a
        // dialog appears whose action opens the input method settings.
        if (v.getId() == IdRes.setupButton) {
            if (KeyboardPermissionHelper.isImeEnabled(this) &&
                    KeyboardPermissionHelper.isDefaultKeyboard(this)) {
                openMainActivity();
            } else if (KeyboardPermissionHelper.isImeEnabled(this)) {
                InputMethodManager imeManager =
                        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imeManager.showInputMethodPicker();
            } else {
                DialogUtils.showKeyboardSetupDialog(this, this::openInputMethodSettings);
            }
        }
    }

    private void openInputMethodSettings(View v) {
        // setFlags replaces any earlier flags with NEW_TASK, and NO_HISTORY and
        // EXCLUDE_FROM_RECENTS are then added so the settings screen stays out of the back stack
        // and the recents list.
        Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        try {
            // Request code 1122 gets no result handling in this class; when the user comes back,
            // onResume and the focus check test the keyboard state again.
            startActivityForResult(intent, 1122);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(
                    this,
                    "The device does not have the IME setting activity",
                    Toast.LENGTH_LONG
            ).show();
        }
    }

    /**
     * Resume, the focus timer and the setup button can all get here, so only the first call opens
     * the main screen; this screen then closes.
     */
    private void openMainActivity() {
        // finish below makes isFinishing true, which turns later calls from the other paths into
        // no-ops.
        if (isFinishing()) return;
        startActivityWithoutOptions(new Intent(this, MainActivity.class));
        finish();
    }

}
