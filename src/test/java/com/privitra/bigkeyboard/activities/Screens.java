package com.privitra.bigkeyboard.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.android.billingclient.api.BillingClient;
import com.common.module.storage.AppPref;
import com.privitra.bigkeyboard.application.BaseApplication;
import com.privitra.bigkeyboard.datalayers.retrofit.RetrofitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.res.IdRes;
import app.support.ConsentState;

/**
 * Shared by the tests of the main screen and what hangs on it: a WorkManager on the test's
 * application, the stored flags and statics as at a first start, and the shown dialogs.
 */
final class Screens {

	private static final String BASE_URL = RetrofitProvider.baseUrl;

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static AppPref prefs() {
		return AppPref.getInstance(app());
	}

	/** Run before and after each test. */
	static void reset() {
		Configuration conf = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
		WorkManagerImpl.setDelegate(new WorkManagerImpl(app(), conf, new WorkManagerTaskExecutor(conf.getTaskExecutor()), true));
		prefs().clear();
		ConsentState.canRequestAds = false;
		ConsentState.adShowing = false;
		BaseBillingActivity.isInForeground = false;
		BaseBillingActivity.activeActivities.clear();
		BaseApplication.isInBackground = false;
		BillingClient.setTestPurchase(null);
		RetrofitProvider.baseUrl = BASE_URL;
	}

	/** As the splash leaves a store install whose user allowed ads. */
	static void storeInstallWithConsent() {
		prefs().setValue("IS_FROM_PLAY_STORE", true);
		ConsentState.canRequestAds = true;
	}

	/** The home screen after the information pages were seen once. */
	static MainActivity main() {
		prefs().setValue("IS_FIRST_TIME_OPEN_INFO", true);
		shadowOf(app()).grantPermissions("android.permission.POST_NOTIFICATIONS");
		return start(MainActivity.class, null);
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs the drawer's slide to its end. Robolectric does not draw, so the step that drawing
	 * would take (computeScroll) is taken here.
	 */
	static void settle(DrawerLayout drawer) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		drawer.computeScroll();
		idle();
	}

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static String nextClass(Activity activity) {
		Intent intent = next(activity);
		return intent == null ? null : intent.getComponent().getClassName();
	}

	static void offline() {
		shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static String title(Dialog dialog) {
		return ((TextView) dialog.findViewById(IdRes.dialog_title_text)).getText().toString();
	}

	static void ok(Dialog dialog) {
		dialog.findViewById(IdRes.ok_button).performClick();
		idle();
	}
}
