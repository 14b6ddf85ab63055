// Stand-in for Play Billing's BillingResult: carries only the response code (0 OK, 1 user cancelled) (stubs/, see README).
package com.android.billingclient.api;

public class BillingResult {
	private final int responseCode;

	BillingResult(int responseCode) {
		this.responseCode = responseCode;
	}

	public int getResponseCode() {
		return responseCode;
	}
}
