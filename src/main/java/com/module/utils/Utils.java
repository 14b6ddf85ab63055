package com.module.utils;

import android.app.Activity;
import android.view.View;

import app.res.StringRes;
import app.support.DialogUtils;

/**
 * The offer dialogs of the home screen.
 */
public abstract class Utils {

    /**
     * Buy runs onBuy, which starts the ad-free purchase.
     */
    public static void showDialogBuyAdFree(Activity activity, View.OnClickListener onBuy) {
        DialogUtils.showButtonPanelDialog(activity, activity.getString(StringRes.buy_ad_free_title),
                activity.getString(StringRes.buy_ad_free_message), activity.getString(StringRes.buy_ad_free_ok),
                activity.getString(StringRes.dialog_cancel), onBuy);
    }

    /**
     * Rate runs onRate, which opens the store page.
     */
    public static void showRateAppDialog(Activity activity, View.OnClickListener onRate) {
        DialogUtils.showButtonPanelDialog(activity, activity.getString(StringRes.rate_app_title),
                activity.getString(StringRes.rate_app_message), activity.getString(StringRes.rate_app_ok),
                activity.getString(StringRes.rate_app_later), onRate);
    }
}
