// Stand-in for Play Billing's BillingClient: connects at once, owns nothing unless a test sets a purchase, and every purchase flow ends as cancelled by the user (stubs/, see README).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
	private static final int OK = 0;
	private static final int USER_CANCELED = 1;

	private static Purchase testPurchase;

	private final PurchasesUpdatedListener purchasesUpdatedListener;
	private boolean ready;

	private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
		this.purchasesUpdatedListener = purchasesUpdatedListener;
	}

	/**
	 * Test hook: while set, queryPurchasesAsync and launchBillingFlow report this purchase as
	 * owned. Pass null to go back to owning nothing.
	 */
	public static void setTestPurchase(Purchase purchase) {
		testPurchase = purchase;
	}

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	public boolean isReady() {
		return ready;
	}

	public void startConnection(final BillingClientStateListener listener) {
		post(new Runnable() {
			public void run() {
				ready = true;
				listener.onBillingSetupFinished(new BillingResult(OK));
			}
		});
	}

	public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
		final List<Purchase> owned = ownedPurchases();
		post(new Runnable() {
			public void run() {
				listener.onQueryPurchasesResponse(new BillingResult(OK), owned);
			}
		});
	}

	public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
		post(new Runnable() {
			public void run() {
				listener.onAcknowledgePurchaseResponse(new BillingResult(OK));
			}
		});
	}

	public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
		final List<ProductDetails> details = new ArrayList<ProductDetails>();
		// Unlike Play Billing, every requested id gets details, whether known or not, and those
		// details carry no price or title.
		for (QueryProductDetailsParams.Product product : params.getProductList()) {
			details.add(new ProductDetails(product.getProductId()));
		}
		post(new Runnable() {
			public void run() {
				listener.onProductDetailsResponse(new BillingResult(OK), details);
			}
		});
	}

	/**
	 * Unlike Play Billing, no purchase screen opens and the params are ignored; the result depends
	 * only on the test purchase as read at this call, so setting one later does not change this
	 * flow.
	 */
	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		final List<Purchase> owned = testPurchase == null ? null : ownedPurchases();
		post(new Runnable() {
			public void run() {
				if (purchasesUpdatedListener == null) {
					return;
				}
				if (owned != null) {
					purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(OK), owned);
				} else {
					purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(USER_CANCELED), null);
				}
			}
		});
		return new BillingResult(OK);
	}

	private static List<Purchase> ownedPurchases() {
		List<Purchase> owned = new ArrayList<Purchase>();
		if (testPurchase != null) {
			owned.add(testPurchase);
		}
		return owned;
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public static class Builder {
		private PurchasesUpdatedListener listener;

		Builder() {
		}

		public Builder setListener(PurchasesUpdatedListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder enablePendingPurchases(PendingPurchasesParams params) {
			return this;
		}

		public BillingClient build() {
			return new BillingClient(listener);
		}
	}
}
