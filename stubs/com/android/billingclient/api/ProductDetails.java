// Stand-in for Play Billing's ProductDetails: only the product id (stubs/, see README).
package com.android.billingclient.api;

public class ProductDetails {
	private final String productId;

	ProductDetails(String productId) {
		this.productId = productId;
	}

	public String getProductId() {
		return productId;
	}
}
