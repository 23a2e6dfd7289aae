// Stand-in for Play Billing's acknowledge parameters.
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
    private final String m_strPurchaseToken;

    private AcknowledgePurchaseParams(String strPurchaseToken) {
        m_strPurchaseToken = strPurchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    String getPurchaseToken() { return m_strPurchaseToken; }

    public static class Builder {
        private String m_strPurchaseToken;

        public Builder setPurchaseToken(String strPurchaseToken) {
            m_strPurchaseToken = strPurchaseToken;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams(m_strPurchaseToken);
        }
    }
}
