/*
 * Covers the main screen's own buttons (footer, rate, buy ad-free), back handling with its exit
 * screen, and the store fallback in AppUtils.openPlayStore. The Screens helpers build the activity
 * and read back dialogs and started intents; next(main) returning null means nothing was started.
 * reset() runs before and after each test.
 */
package com.privitra.bigkeyboard.activities;

import static com.privitra.bigkeyboard.activities.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.res.IdRes;
import app.res.StringRes;
import app.support.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Before
	@After
	public void clean() {
		reset();
	}

	@Test
	public void footerOpensThemesAndSettings() {
		MainActivity main = main();
		main.findViewById(IdRes.themeButton).performClick();
		assertEquals(ThemeActivity.class.getName(), nextClass(main));
		main.findViewById(IdRes.settingsButton).performClick();
		assertEquals(SettingActivity.class.getName(), nextClass(main));
	}

	@Test
	public void rateShowsItsDialogThenTheStorePage() {
		MainActivity main = main();
		main.findViewById(IdRes.rateButton).performClick();
		// Rate asks in a dialog first and starts nothing; only the dialog's positive button opens
		// the store app's details page for this package.
		assertEquals(main.getString(StringRes.rate_app_title), title(dialog()));
		assertNull(next(main));
		ok(dialog());
		Intent store = next(main);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
	}

	@Test
	public void storeWebPageOpensFromTheApplicationWhenNoStoreAppIsThere() {
		// A browser is registered for the store web address. With checkActivities(true), starting
		// an intent nothing resolves throws, so openPlayStore has to end on the web address the
		// browser handles.
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app().getPackageName()));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "browser.Main";
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(web, browser);
		shadowOf(app()).checkActivities(true);
		AppUtils.openPlayStore(app());
		assertEquals(web.getData(), shadowOf(app()).getNextStartedActivity().getData());
	}

	@Test
	public void buyAdFreeOfflineShowsNoInternet() {
		// IS_FROM_PLAY_STORE is set before main() builds the screen, and the device is put offline
		// before the ad-free button is tapped.
		prefs().setValue("IS_FROM_PLAY_STORE", true);
		offline();
		MainActivity main = main();
		main.findViewById(IdRes.adFreeButton).performClick();
		assertEquals(main.getString(StringRes.no_internet_title), title(dialog()));
	}

	@Test
	public void backClosesTheDrawerFirstThenAsksToExit() {
		MainActivity main = main();
		DrawerLayout drawer = (DrawerLayout) main.findViewById(IdRes.navigation_view).getParent();
		main.findViewById(IdRes.menuButton).performClick();
		settle(drawer);
		assertTrue(drawer.isDrawerOpen(Gravity.START));
		// The first back only closes the open drawer and starts nothing; the second starts the
		// exit screen while the main screen stays open.
		main.getOnBackPressedDispatcher().onBackPressed();
		settle(drawer);
		assertFalse(drawer.isDrawerOpen(Gravity.START));
		assertNull(next(main));
		main.getOnBackPressedDispatcher().onBackPressed();
		Intent exit = next(main);
		assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
		assertFalse(main.isFinishing());

		// One exit intent builds two screens: cancel finishes the first, and on the second the
		// visible OK button finishes it.
		ExitActivity stay = start(ExitActivity.class, exit);
		stay.findViewById(IdRes.cancel_button).performClick();
		assertTrue(stay.isFinishing());
		ExitActivity leave = start(ExitActivity.class, exit);
		assertEquals(View.VISIBLE, leave.findViewById(IdRes.ok_button).getVisibility());
		leave.findViewById(IdRes.ok_button).performClick();
		assertTrue(leave.isFinishing());
	}
}
