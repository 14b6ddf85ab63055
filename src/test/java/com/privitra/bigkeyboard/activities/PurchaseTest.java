/*
 * Tests of the ad-free purchase flow started from the home screen. Screens.reset runs before and
 * after each test, so stored flags and statics start clean. buy() prepares a store install with ad
 * consent, opens the home screen, taps the ad-free button, checks the buy dialog and confirms it.
 * BillingClient.setTestPurchase picks the purchase the flow ends with; with none set, the flow
 * ends unpaid. Each test reads the outcome from stored flags, the ad-free button, the drawer menu
 * and the ad row.
 */
package com.privitra.bigkeyboard.activities;

import static com.privitra.bigkeyboard.activities.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.res.IdRes;
import app.res.StringRes;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	@Before
	@After
	public void clean() {
		// Running reset on both sides keeps statics and stored values from leaking between tests
		// or into other test classes.
		reset();
	}

	/** The home screen of a store install with ads allowed, after buy ad-free and its dialog's OK. */
	private static MainActivity buy() {
		storeInstallWithConsent();
		// Stored before main() so the home screen finds it at start.
		prefs().setValue("EEA_USER", true);
		MainActivity main = main();
		main.findViewById(IdRes.adFreeButton).performClick();
		assertEquals(main.getString(StringRes.buy_ad_free_title), title(dialog()));
		ok(dialog());
		return main;
	}

	private static boolean adShown(MainActivity main) {
		ViewGroup ads = main.findViewById(IdRes.row_layout);
		// An ad counts as shown only if the row is visible and holds exactly one child, an AdView;
		// a hidden row or any other child counts as no ad.
		return ads.getVisibility() == View.VISIBLE && ads.getChildCount() == 1 && ads.getChildAt(0) instanceof AdView;
	}

	@Test
	public void unpaidFlowEndsCancelledAndAdsStay() {
		MainActivity main = buy();
		// With no test purchase set, nothing is stored and the button and the ad stay.
		assertFalse(prefs().getValue("REMOVE_ADS_KEY", false));
		assertEquals(View.VISIBLE, main.findViewById(IdRes.adFreeButton).getVisibility());
		assertTrue(adShown(main));
	}

	@Test
	public void acknowledgedPurchaseRemovesAdsAndItsEntries() {
		BillingClient.setTestPurchase(new Purchase("ad_free", Purchase.PurchaseState.PURCHASED, false, "token"));
		MainActivity main = buy();
		assertTrue(prefs().getValue("REMOVE_ADS_KEY", false));
		assertEquals(View.GONE, main.findViewById(IdRes.adFreeButton).getVisibility());
		Menu menu = ((NavigationView) main.findViewById(IdRes.navigation_view)).getMenu();
		// Both drawer entries tied to ads are hidden once the purchase is acknowledged.
		assertFalse(menu.findItem(IdRes.navAdFree).isVisible());
		assertFalse(menu.findItem(IdRes.navConsent).isVisible());
		assertFalse(adShown(main));
		// A second home screen, started after the purchase, also shows no ad, so the result
		// outlasts the screen that made the purchase.
		assertFalse(adShown(main()));
	}

	@Test
	public void pendingPurchaseShowsItsDialog() {
		BillingClient.setTestPurchase(new Purchase("ad_free", Purchase.PurchaseState.PENDING, false, "token"));
		MainActivity main = buy();
		// A pending purchase stores only the pending flag, not the ad-free flag, and opens its own
		// dialog.
		assertTrue(prefs().getValue("IS_PURCHASE_PENDING", false));
		assertFalse(prefs().getValue("REMOVE_ADS_KEY", false));
		assertEquals(main.getString(StringRes.pending_purchase_title), title(dialog()));
	}
}
