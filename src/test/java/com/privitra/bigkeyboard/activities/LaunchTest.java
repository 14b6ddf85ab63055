/*
 * Checks where the splash screen sends the user on launch. setUpKeyboard() lists this keyboard as
 * enabled with the input method manager and, when asked, makes it the default in secure settings.
 * launch() resolves the launcher intent, builds the splash from it, idles, and returns the class
 * of the next activity started. The tests cover a keyboard not enabled or not default, an enabled
 * default keyboard, and an offline start with isStatusChanged set.
 */
package com.privitra.bigkeyboard.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.common.module.storage.AppPref;
import com.privitra.bigkeyboard.keyboard.InputHarness;
import com.privitra.bigkeyboard.keyboard.SoftKeyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/** Makes this keyboard enabled in the system, and the default one too when asked. */
	static void setUpKeyboard(boolean isDefault) {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName ime = new ComponentName(app, SoftKeyboard.class);
		// The InputMethodInfo is built from the package and class names alone, with a fixed label
		// and no service info.
		shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE))
				.setEnabledInputMethodInfoList(Collections.singletonList(
						new InputMethodInfo(ime.getPackageName(), ime.getClassName(), "Big Keyboard", null)));
		if (isDefault) {
			// Being the default is set through the secure DEFAULT_INPUT_METHOD setting, written as
			// the short flattened component name.
			Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
					ime.flattenToShortString());
		}
	}

	/** Opens the launcher activity as Android does, with its sticky network broadcast, and returns where the splash goes. */
	private static String launch() {
		Application app = RuntimeEnvironment.getApplication();
		// The sticky connectivity broadcast is sent first, as a device would hold one, so a
		// receiver the splash registers receives it at once.
		app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
		// idle(20000) runs the splash's delayed work so its navigation has happened before the
		// next started activity is read.
		InputHarness.idle(20000);
		return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void keyboardNotSetUpLeadsToThePermissionScreen() {
		assertEquals(PermissionActivity.class.getName(), launch());
		// Enabled but not the default still leads to the permission screen.
		setUpKeyboard(false);
		assertEquals(PermissionActivity.class.getName(), launch());
	}

	@Test
	public void enabledDefaultKeyboardLeadsToTheMainScreen() {
		setUpKeyboard(true);
		assertEquals(MainActivity.class.getName(), launch());
	}

	@Test
	public void offlineWithChangedStatusLeadsToTheDemoScreen() {
		Application app = RuntimeEnvironment.getApplication();
		// A null active network puts the device offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		AppPref.getInstance(app).setValue("isStatusChanged", true);
		assertEquals(DemoActivity.class.getName(), launch());
	}
}
