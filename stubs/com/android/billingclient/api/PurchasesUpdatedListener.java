// Stand-in for Play Billing's PurchasesUpdatedListener (stubs/, see README).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
	void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
