// Stand-in for Play Billing's ProductDetailsResponseListener (stubs/, see README).
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
	void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetails);
}
