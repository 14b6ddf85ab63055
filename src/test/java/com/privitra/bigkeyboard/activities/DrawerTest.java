/*
 * Drives the main screen's navigation drawer under Robolectric. Each test builds the main activity
 * with the shared Screens helpers, fires a drawer menu item and checks the dialog shown or the
 * intent started. Items are fired through the NavigationView's menu instead of by tapping rows,
 * and each firing is followed by idling, so posted work runs before the asserts. reset() brackets
 * every test, around changes such as offline() or preference writes.
 */
package com.privitra.bigkeyboard.activities;

import static com.privitra.bigkeyboard.activities.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.Menu;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.common.module.R;
import com.common.module.activity.PrivacyPolicyActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.res.IdRes;
import app.res.StringRes;
import app.support.ConsentState;
import app.ui.binding.HeaderViewBinding;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

	@Before
	@After
	public void clean() {
		reset();
	}

	private static Menu menu(MainActivity main) {
		return ((NavigationView) main.findViewById(IdRes.navigation_view)).getMenu();
	}

	/**
	 * performIdentifierAction hands the item to the NavigationView's selection handling as a tap
	 * would; the idle afterwards lets anything that handling posts run before the caller asserts.
	 */
	private static void select(MainActivity main, int item) {
		menu(main).performIdentifierAction(item, 0);
		idle();
	}

	@Test
	public void menuOpensTheDrawerWithItsHeaderAndItsDialogItems() {
		MainActivity main = main();
		NavigationView nav = main.findViewById(IdRes.navigation_view);
		// The drawer is reached as the navigation view's parent, so this cast depends on the
		// layout nesting the NavigationView directly in the DrawerLayout.
		DrawerLayout drawer = (DrawerLayout) nav.getParent();
		main.findViewById(IdRes.menuButton).performClick();
		// settle(drawer) comes before each isDrawerOpen check because the drawer opens and closes
		// with an animation.
		settle(drawer);
		assertTrue(drawer.isDrawerOpen(Gravity.START));
		assertEquals(main.getString(com.privitra.bigkeyboard.R.string.app_name), HeaderViewBinding.bind(nav.getHeaderView(0)).title.getText().toString());

		select(main, IdRes.navAbout);
		assertEquals(main.getString(StringRes.about_title), title(dialog()));
		// Choosing an item also closes the drawer, which the next assert checks once it has
		// settled; the remaining items are fired with the drawer already shut.
		settle(drawer);
		assertFalse(drawer.isDrawerOpen(Gravity.START));
		select(main, IdRes.navRate);
		assertEquals(main.getString(StringRes.rate_app_title), title(dialog()));
		select(main, IdRes.navAdFree);
		assertEquals(main.getString(StringRes.buy_ad_free_title), title(dialog()));
	}

	@Test
	public void shareSendsTheTextWithTheStoreLink() {
		MainActivity main = main();
		select(main, IdRes.navShare);
		// Share wraps its send intent in a chooser, so the ACTION_SEND intent is read back out of
		// the chooser's EXTRA_INTENT.
		Intent chooser = next(main);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The expected text is the share string, a blank line, then the store details address
		// ending in this package's name.
		assertEquals(main.getString(StringRes.shareText) + "\n\nhttps://play.google.com/store/apps/details?id=" + main.getPackageName(),
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void licenceShowsTheLicenceFile() {
		MainActivity main = main();
		select(main, IdRes.navLicense);
		LicenseDetailActivity licence = start(LicenseDetailActivity.class, next(main));
		WebView web = licence.findViewById(R.id.wvAll);
		assertEquals("file:///android_asset/license/license.html", shadowOf(web).getLastLoadedUrl());
		// The toolbar's own title must stay null.
		assertNull("only the screen's own title", ((Toolbar) licence.findViewById(R.id.tbMain)).getTitle());
	}

	@Test
	public void privacyPolicyLoadsItsAddressOnlineOnly() {
		MainActivity main = main();
		select(main, IdRes.navPrivacyPolicy);
		Intent intent = next(main);
		String url = intent.getStringExtra("url");
		assertTrue(url.startsWith("http"));
		PrivacyPolicyActivity policy = start(PrivacyPolicyActivity.class, intent);
		assertEquals(url, shadowOf((WebView) policy.findViewById(R.id.wvAll)).getLastLoadedUrl());
		assertNull("only the screen's own title", ((Toolbar) policy.findViewById(R.id.tbMain)).getTitle());

		// After offline(), the same item must start nothing and show the no-internet dialog
		// instead, so the address is loaded only with a connection.
		offline();
		select(main, IdRes.navPrivacyPolicy);
		assertNull(next(main));
		assertEquals(main.getString(StringRes.no_internet_title), title(dialog()));
	}

	@Test
	public void consentFormIsOfferedOnlyWhereRequiredAndAdsAreOn() {
		// EEA_USER is written before main() builds the activity, because the consent item's
		// visibility is read on that freshly built menu.
		prefs().setValue("EEA_USER", true);
		MainActivity main = main();
		assertTrue(menu(main).findItem(IdRes.navConsent).isVisible());
		select(main, IdRes.navConsent);
		assertTrue(ConsentState.canRequestAds);

		// Each later check builds a new main screen so the changed flags apply; with
		// REMOVE_ADS_KEY set the item stays hidden even for an EEA user.
		prefs().setValue("EEA_USER", false);
		assertFalse(menu(main()).findItem(IdRes.navConsent).isVisible());
		prefs().setValue("EEA_USER", true);
		prefs().setValue("REMOVE_ADS_KEY", true);
		assertFalse(menu(main()).findItem(IdRes.navConsent).isVisible());
	}
}
