// Stand-in for Play Billing's product query parameters.
package com.android.billingclient.api;

import java.util.List;

public class QueryProductDetailsParams {
    private final List<Product> m_pProductList;

    private QueryProductDetailsParams(List<Product> pProductList) {
        m_pProductList = pProductList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    List<Product> getProductList() { return m_pProductList; }

    public static class Builder {
        private List<Product> m_pProductList;

        public Builder setProductList(List<Product> pProductList) {
            m_pProductList = pProductList;
            return this;
        }

        public QueryProductDetailsParams build() {
            return new QueryProductDetailsParams(m_pProductList);
        }
    }

    public static class Product {
        private final String m_strProductId;

        private Product(String strProductId) {
            m_strProductId = strProductId;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        String getProductId() { return m_strProductId; }

        public static class Builder {
            private String m_strProductId;

            public Builder setProductId(String strProductId) {
                m_strProductId = strProductId;
                return this;
            }

            // Every product is treated as in-app, so the type is not kept.
            public Builder setProductType(String strProductType) {
                return this;
            }

            /**
             * Builds without any checks, whereas the Play Billing builder throws when the product
             * id or the product type was not set.
             */
            public Product build() {
                return new Product(m_strProductId);
            }
        }
    }
}
