// Stand-in for Play Billing's Purchase: a plain holder that tests build and hand to BillingClient.setTestPurchase (stubs/, see README).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
	private final String productId;
	private final int purchaseState;
	private final boolean acknowledged;
	private final String purchaseToken;

	public Purchase(String productId, int purchaseState, boolean acknowledged, String purchaseToken) {
		this.productId = productId;
		this.purchaseState = purchaseState;
		this.acknowledged = acknowledged;
		this.purchaseToken = purchaseToken;
	}

	/**
	 * Always exactly one product, unlike Play Billing, where a purchase can hold several.
	 */
	public List<String> getProducts() {
		return Collections.singletonList(productId);
	}

	public int getPurchaseState() {
		return purchaseState;
	}

	public boolean isAcknowledged() {
		return acknowledged;
	}

	public String getPurchaseToken() {
		return purchaseToken;
	}

	public static final class PurchaseState {
		public static final int UNSPECIFIED_STATE = 0;
		public static final int PURCHASED = 1;
		public static final int PENDING = 2;

		private PurchaseState() {
		}
	}
}
