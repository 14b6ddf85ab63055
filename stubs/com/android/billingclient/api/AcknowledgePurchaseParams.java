// Stand-in for Play Billing's AcknowledgePurchaseParams: holds the purchase token (stubs/, see README).
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
	private AcknowledgePurchaseParams() {
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {
		private Builder() {
		}

		public Builder setPurchaseToken(String purchaseToken) {
			return this;
		}

		public AcknowledgePurchaseParams build() {
			return new AcknowledgePurchaseParams();
		}
	}
}
