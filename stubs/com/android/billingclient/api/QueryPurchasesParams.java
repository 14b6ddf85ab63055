// Stand-in for Play Billing's QueryPurchasesParams: the product type is accepted and ignored (stubs/, see README).
package com.android.billingclient.api;

public class QueryPurchasesParams {
	private QueryPurchasesParams() {
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {
		private Builder() {
		}

		public Builder setProductType(String productType) {
			return this;
		}

		public QueryPurchasesParams build() {
			return new QueryPurchasesParams();
		}
	}
}
