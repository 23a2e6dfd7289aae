// Stand-in for Play Billing's consume parameters.
package com.android.billingclient.api;

public class ConsumeParams {
    private final String m_strPurchaseToken;

    private ConsumeParams(String strPurchaseToken) {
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

        /**
         * A missing token still builds here, unlike Play Billing, which throws.
         */
        public ConsumeParams build() {
            return new ConsumeParams(m_strPurchaseToken);
        }
    }
}
