/*
 * Builds every message dialog from one layout. showButtonPanelDialog inflates the binding, fills
 * the title, message and button labels, wires the buttons and shows the dialog. Each other method
 * only looks up its string resources and calls it. The no-internet, pending-purchase and about
 * dialogs pass no cancel text, so they show a single OK button. The keyboard setup and confirm
 * dialogs add a cancel label from dialog_cancel.
 */
package app.support;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.res.StringRes;
import app.ui.binding.ButtonPanelBinding;

/**
 * The app's message dialogs, all on the button_panel layout.
 */
public abstract class DialogUtils {

    /**
     * Shows a button_panel dialog. Either button closes it; OK then runs onOk when one is given.
     * A null cancelText hides the cancel button.
     */
    public static Dialog showButtonPanelDialog(Activity activity, String title, String message, String okText, String cancelText, View.OnClickListener onOk) {
        // Declared final so the click lambdas below can capture it and dismiss it.
        final Dialog dialog = new Dialog(activity);
        ButtonPanelBinding binding = ButtonPanelBinding.inflate(activity.getLayoutInflater());
        dialog.setContentView(binding.getRootView());
        binding.titleText.setText(title);
        binding.messageText.setText(message);
        binding.okButton.setText(okText);
        // The dialog is dismissed before onOk runs, so a callback that opens another dialog or
        // screen does so after this one has started closing.
        binding.okButton.setOnClickListener(v -> {
            dialog.dismiss();
            if (onOk != null) {
                onOk.onClick(v);
            }
        });
        if (cancelText == null) {
            // GONE rather than INVISIBLE, so the hidden button also gives up its space in the
            // panel.
            binding.cancelButton.setVisibility(View.GONE);
        } else {
            binding.cancelButton.setText(cancelText);
            binding.cancelButton.setOnClickListener(v -> dialog.dismiss());
        }
        dialog.show();
        // Returned so a caller can dismiss the dialog itself; the wrappers in this class ignore
        // it.
        return dialog;
    }

    public static void showNoInternetDialog(Activity activity) {
        showButtonPanelDialog(activity, activity.getString(StringRes.no_internet_title),
                activity.getString(StringRes.no_internet_message), activity.getString(StringRes.dialog_ok), null, null);
    }

    public static void showPendingPurchaseDialog(Activity activity) {
        showButtonPanelDialog(activity, activity.getString(StringRes.pending_purchase_title),
                activity.getString(StringRes.pending_purchase_message), activity.getString(StringRes.dialog_ok), null, null);
    }

    public static void showAboutDialog(Activity activity) {
        showButtonPanelDialog(activity, activity.getString(StringRes.about_title),
                activity.getString(StringRes.about_message), activity.getString(StringRes.dialog_ok), null, null);
    }

    /**
     * OK runs onOk, which opens the input method settings.
     */
    public static void showKeyboardSetupDialog(Activity activity, View.OnClickListener onOk) {
        showButtonPanelDialog(activity, activity.getString(StringRes.keyboard_setup_title),
                activity.getString(StringRes.keyboard_setup_message), activity.getString(StringRes.keyboard_setup_ok),
                activity.getString(StringRes.dialog_cancel), onOk);
    }

    /**
     * The caller's confirm text labels the OK button, while Cancel only dismisses and never calls
     * onConfirm.
     */
    public static void showConfirmDialog(Activity activity, String title, String message, String confirm, View.OnClickListener onConfirm) {
        showButtonPanelDialog(activity, title, message, confirm, activity.getString(StringRes.dialog_cancel), onConfirm);
    }
}
