// Stand-in for Play Billing's product details; only in-app products exist here, so there are no
// subscription offers.
package com.android.billingclient.api;

import java.util.List;

public class ProductDetails {
    private final String m_strProductId;

    ProductDetails(String strProductId) {
        m_strProductId = strProductId;
    }

    String getProductId() { return m_strProductId; }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return null;
    }

    public interface SubscriptionOfferDetails {
        String getOfferToken();
    }
}
