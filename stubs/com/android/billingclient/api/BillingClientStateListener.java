// Stand-in for Play Billing's BillingClientStateListener (stubs/, see README).
package com.android.billingclient.api;

public interface BillingClientStateListener {
	void onBillingSetupFinished(BillingResult billingResult);

	void onBillingServiceDisconnected();
}
