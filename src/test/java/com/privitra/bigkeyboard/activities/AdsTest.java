/*
 * Tests when MainActivity and SettingActivity show ads, depending on consent, the install source
 * and screen height, using the Screens helpers for preferences, starts and idling. Banner height
 * is read back from the AdView's minimum height in dp. Interstitials are checked through
 * ConsentState.adShowing around a back press. The app-open ad is checked through
 * AppOpenAdManager's private static appOpenAd field. Every test starts and ends by resetting that
 * static state, so nothing carries between tests.
 */
package com.privitra.bigkeyboard.activities;

import static com.privitra.bigkeyboard.activities.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;

import app.res.IdRes;
import app.support.AppOpenAdManager;
import app.support.ConsentState;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Before
	@After
	public void clean() throws Exception {
		reset();
		// The field is static, so it is set with a null target; a leftover ad would break the next
		// test's null checks.
		appOpenAdField().set(null, null);
	}

	private static ViewGroup ads(MainActivity main) {
		return main.findViewById(IdRes.row_layout);
	}

	private static int adHeight(MainActivity main) {
		ViewGroup ads = ads(main);
		assertEquals(View.VISIBLE, ads.getVisibility());
		// Converts the ad's minimum height from pixels to dp with the display density, rounding,
		// so 250 and 50 compare at any density.
		return Math.round(((AdView) ads.getChildAt(0)).getMinimumHeight() / main.getResources().getDisplayMetrics().density);
	}

	@Test
	@Config(qualifiers = "w360dp-h800dp")
	public void tallScreenShowsAMediumRectangle() {
		storeInstallWithConsent();
		// At 800 dp of height the 250 dp medium rectangle is chosen; the 400 dp screen below gets
		// the 50 dp banner.
		assertEquals(250, adHeight(main()));
	}

	@Test
	@Config(qualifiers = "w360dp-h400dp")
	public void shortScreenShowsABanner() {
		storeInstallWithConsent();
		assertEquals(50, adHeight(main()));
	}

	@Test
	public void noAdWithoutConsentOrOutsideTheStore() {
		prefs().setValue("IS_FROM_PLAY_STORE", true);
		MainActivity noConsent = main();
		// Without consent the container is hidden and holds no ad view at all.
		assertEquals(View.GONE, ads(noConsent).getVisibility());
		assertEquals(0, ads(noConsent).getChildCount());

		// With consent but not a store install, still no ad view is added.
		prefs().setValue("IS_FROM_PLAY_STORE", false);
		ConsentState.canRequestAds = true;
		assertEquals(0, ads(main()).getChildCount());
	}

	@Test
	public void interstitialShowsBetweenScreens() {
		storeInstallWithConsent();
		MainActivity main = main();
		main.findViewById(IdRes.settingsButton).performClick();
		SettingActivity settings = start(SettingActivity.class, next(main));
		settings.getOnBackPressedDispatcher().onBackPressed();
		// Runs a single main-looper task so the ad is caught while showing, before idle lets it
		// end and the screen finish.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertTrue(ConsentState.adShowing);
		idle();
		assertFalse(ConsentState.adShowing);
		assertTrue(settings.isFinishing());

		// With consent withdrawn, the same back press shows no interstitial.
		ConsentState.canRequestAds = false;
		settings = start(SettingActivity.class, null);
		settings.getOnBackPressedDispatcher().onBackPressed();
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertFalse(ConsentState.adShowing);
	}

	private static Field appOpenAdField() throws Exception {
		Field field = AppOpenAdManager.class.getDeclaredField("appOpenAd");
		field.setAccessible(true);
		return field;
	}

	/** The app goes to the background and comes back to the home screen. */
	private static void leaveAndReturn(ActivityController<MainActivity> main) {
		main.pause().stop();
		// Advances the main looper two seconds while the app is in the background.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		main.restart();
		// The flag is true while the activity is restarting and false again once it has resumed
		// and idled.
		assertTrue(BaseBillingActivity.isInForeground);
		main.resume();
		idle();
		assertFalse(BaseBillingActivity.isInForeground);
	}

	@Test
	public void appOpenAdShowsOnReturnToTheApp() throws Exception {
		storeInstallWithConsent();
		prefs().setValue("IS_FIRST_TIME_OPEN_INFO", true);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		// No app-open ad exists after the first launch; one is loaded only on the first return.
		assertNull(appOpenAdField().get(null));
		leaveAndReturn(main);
		Object loaded = appOpenAdField().get(null);
		assertNotNull(loaded);
		leaveAndReturn(main);
		// Shown and dismissed, so the next one is loaded in its place.
		assertNotSame(loaded, appOpenAdField().get(null));

		appOpenAdField().set(null, null);
		// With ads removed, returning to the app loads no app-open ad.
		prefs().setValue("REMOVE_ADS_KEY", true);
		leaveAndReturn(main);
		assertNull(appOpenAdField().get(null));
	}
}
