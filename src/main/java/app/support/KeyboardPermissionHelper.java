/*
 * Answers keyboard-setup questions and manages a runtime-permission dialog. The permission checks
 * walk the given array in order and stop at the first permission not granted;
 * shouldShowPermissionRationale asks the activity about that first denied one. isDefaultKeyboard
 * compares the secure-settings default input method with the SoftKeyboard component, and
 * isImeEnabled looks for this package among the enabled input methods. showPermissionDialog stores
 * its dialog in a single static field, which dismissPermissionDialog and the dialog's own dismiss
 * listener both clear.
 */
package app.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.res.IdRes;
import app.res.LayoutRes;

import com.privitra.bigkeyboard.keyboard.SoftKeyboard;
import com.common.module.utils.CommonUtils;

import java.util.List;

import logging.EventLogger;

public abstract class KeyboardPermissionHelper {

    /**
     * There is a single static slot. Showing a new dialog overwrites the reference without
     * dismissing the previous one; a dialog that closes clears the slot if it still holds it.
     */
    private static Dialog permissionDialog;

    static Dialog getPermissionDialog(){
      return permissionDialog;
    }

    /**
     * Returns the empty string when every permission is granted or the array is empty, so callers
     * test with TextUtils.isEmpty rather than for null.
     */
    private static String findFirstDeniedPermission(Context context, String[] permissions) {
        String deniedPermission = "";

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermission = permission;
                break;
            }
        }

        return deniedPermission;
    }

    /**
     * Returns false when nothing is denied. Otherwise it returns the activity's answer for the
     * first denied permission in array order; for example, for {CAMERA, RECORD_AUDIO} with only
     * audio denied, it asks about RECORD_AUDIO.
     */
    public static boolean shouldShowPermissionRationale(Activity context, String[] permissions) {
        boolean shouldShowPermission = false;
        String deniedPermission;

        deniedPermission = KeyboardPermissionHelper.findFirstDeniedPermission(context, permissions);

        if (!TextUtils.isEmpty(deniedPermission)) {
            shouldShowPermission = context.shouldShowRequestPermissionRationale(deniedPermission);
        }

        return shouldShowPermission;
    }

    /**
     * An empty array counts as all granted.
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        boolean hasAllPermissions = true;

        for(String permission: permissions) {
            if(ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                hasAllPermissions = false;
                break;
            }
        }

        return hasAllPermissions;
    }


    /**
     * The event is logged and the slot cleared even when no dialog existed or it was already
     * hidden; an exception from dismiss skips both and is printed.
     */
    public static void dismissPermissionDialog() {
        try {
            if (permissionDialog != null) {
                if (permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }
            }
            EventLogger.logEvent("hideDialogWhenDeniedPermission","dismiss");
            permissionDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The setting can hold the component in long form (package/full.class) or short form
     * (package/.Class), so both flattened forms are compared; a null setting matches neither.
     */
    public static  boolean isDefaultKeyboard(Context context){
        String defaultInputMethodId= Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        String componentClassId=new ComponentName(context, SoftKeyboard.class).flattenToString();
        String shortClassId=new ComponentName(context, SoftKeyboard.class).flattenToShortString();
        return componentClassId.equals(defaultInputMethodId) || shortClassId.equals(defaultInputMethodId) ;
    }

    /**
     * Matches on package name only, so any enabled input method from this package counts.
     */
    public static boolean isImeEnabled(Context context){
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        String packageName = context.getPackageName();

        // Check if the app is present in the list of enabled input methods
        List<InputMethodInfo> inputMethods = inputMethodManager.getEnabledInputMethodList();
        for (InputMethodInfo inputMethod : inputMethods) {
            if (inputMethod.getPackageName().equals(packageName)) {
                return true; // IME is enabled
            }
        }

        return false; // IME is not enabled
    }


    public static void requestPermissions(Activity context, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(context, permissions, requestCode);
    }


    /**
     * Not cancelable, so only the two buttons close it. Each button dismisses its own dialog, then
     * runs its action.
     */
    public static void showPermissionDialog(Activity context, String title, String description, View.OnClickListener doneAction, View.OnClickListener cancelAction) {

        permissionDialog = new Dialog(context);
        // The local reference lets the button listeners dismiss this exact dialog even after
        // permissionDialog is replaced or cleared.
        final Dialog dialog = permissionDialog;
        // Clears the shared slot only if it still points to this dialog, so dismissing an older
        // dialog cannot wipe a newer one.
        dialog.setOnDismissListener(d -> { if (permissionDialog == d) permissionDialog = null; });
        permissionDialog.setContentView(LayoutRes.permission_dialog);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        Window window = permissionDialog.getWindow();
        if (window != null) {
            // Starts from the window's current attributes so that only the size and background
            // change.
            params.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Overrides the MATCH_PARENT width set just above with ninety percent of the stored
            // screen width; for example, 1080 px gives 1080 - 108 = 972 px, and integer division
            // rounds the tenth down.
            params.width = CommonUtils.SCREEN_WIDTH - CommonUtils.SCREEN_WIDTH/10;
            window.setAttributes(params);
        }

        TextView btnDone = permissionDialog.findViewById(IdRes.btn_done);
        TextView btnCancel = permissionDialog.findViewById(IdRes.btn_cancel);
        TextView tvTitle = permissionDialog.findViewById(IdRes.tv_title);
        TextView tvDescription = permissionDialog.findViewById(IdRes.tv_description);

        tvTitle.setText(title);
        tvDescription.setText(description);

        permissionDialog.setCancelable(false);

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the action runs; because the dismiss listener
                // compares identity, an action that opens a new dialog keeps that new dialog in
                // the slot.
                dialog.dismiss();
                doneAction.onClick(view);
            }
        });


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                cancelAction.onClick(view);
            }
        });

        // Shown only after every view and listener is set, so neither button can be pressed before
        // it has a handler.
        permissionDialog.show();
    }
}
