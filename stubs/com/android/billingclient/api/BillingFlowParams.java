// Stand-in for Play Billing's BillingFlowParams: the products to buy are accepted and ignored (stubs/, see README).
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams {
	private BillingFlowParams() {
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {
		private Builder() {
		}

		/**
		 * The list is dropped, unlike Play Billing, where it names the products that
		 * launchBillingFlow sells.
		 */
		public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
			return this;
		}

		public BillingFlowParams build() {
			return new BillingFlowParams();
		}
	}

	public static class ProductDetailsParams {
		private ProductDetailsParams() {
		}

		public static Builder newBuilder() {
			return new Builder();
		}

		public static class Builder {
			private Builder() {
			}

			public Builder setProductDetails(ProductDetails productDetails) {
				return this;
			}

			public ProductDetailsParams build() {
				return new ProductDetailsParams();
			}
		}
	}
}
