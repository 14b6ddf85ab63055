// Stand-in for Play Billing's QueryProductDetailsParams: the list of asked products (stubs/, see README).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class QueryProductDetailsParams {
	private final List<Product> productList;

	private QueryProductDetailsParams(List<Product> productList) {
		this.productList = productList;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	List<Product> getProductList() {
		return productList;
	}

	public static class Builder {
		private List<Product> productList = new ArrayList<Product>();

		private Builder() {
		}

		public Builder setProductList(List<Product> productList) {
			this.productList = new ArrayList<Product>(productList);
			return this;
		}

		public QueryProductDetailsParams build() {
			return new QueryProductDetailsParams(productList);
		}
	}

	public static class Product {
		private final String productId;

		private Product(String productId) {
			this.productId = productId;
		}

		public static Builder newBuilder() {
			return new Builder();
		}

		String getProductId() {
			return productId;
		}

		public static class Builder {
			private String productId;

			private Builder() {
			}

			public Builder setProductId(String productId) {
				this.productId = productId;
				return this;
			}

			/**
			 * The type is dropped here, unlike Play Billing, which keeps it to tell in-app
			 * products from subscriptions.
			 */
			public Builder setProductType(String productType) {
				return this;
			}

			public Product build() {
				return new Product(productId);
			}
		}
	}
}
