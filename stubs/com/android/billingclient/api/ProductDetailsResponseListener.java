// Stand-in for Play Billing's product query listener.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult pBillingResult, List<ProductDetails> pProductDetailsList);
}
