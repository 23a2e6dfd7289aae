// Stand-in for Play Billing's purchase flow parameters.
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams {
    private final List<ProductDetailsParams> m_pProductDetailsParamsList;

    private BillingFlowParams(List<ProductDetailsParams> pList) {
        m_pProductDetailsParamsList = pList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    List<ProductDetailsParams> getProductDetailsParamsList() { return m_pProductDetailsParamsList; }

    public static class Builder {
        private List<ProductDetailsParams> m_pList;

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> pList) {
            m_pList = pList;
            return this;
        }

        /**
         * Play Billing throws when no product details are given, but this builds with a null or
         * empty list, which launchBillingFlow's get(0) then rejects.
         */
        public BillingFlowParams build() {
            return new BillingFlowParams(m_pList);
        }
    }

    public static class ProductDetailsParams {
        private final ProductDetails m_pProductDetails;

        private ProductDetailsParams(ProductDetails pProductDetails) {
            m_pProductDetails = pProductDetails;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        ProductDetails getProductDetails() { return m_pProductDetails; }

        public static class Builder {
            private ProductDetails m_pProductDetails;

            public Builder setProductDetails(ProductDetails pProductDetails) {
                m_pProductDetails = pProductDetails;
                return this;
            }

            // Offer tokens belong to subscriptions, which this stand-in does not have.
            public Builder setOfferToken(String strOfferToken) {
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams(m_pProductDetails);
            }
        }
    }
}
