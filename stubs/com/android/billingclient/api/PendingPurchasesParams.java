// Stand-in for Play Billing's PendingPurchasesParams: nothing to hold (stubs/, see README).
package com.android.billingclient.api;

public class PendingPurchasesParams {
	private PendingPurchasesParams() {
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {
		private Builder() {
		}

		public Builder enableOneTimeProducts() {
			return this;
		}

		public PendingPurchasesParams build() {
			return new PendingPurchasesParams();
		}
	}
}
