// Stand-in for Play Billing's purchase record.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String m_strOrderId;
    private final String m_strPurchaseToken;
    private final List<String> m_pProducts;
    private final String m_strOriginalJson;
    private final String m_strSignature;

    /**
     * Takes each field directly, whereas Play Billing's Purchase parses them from the original
     * JSON.
     */
    Purchase(String strOrderId, String strPurchaseToken, List<String> pProducts, String strOriginalJson, String strSignature) {
        m_strOrderId = strOrderId;
        m_strPurchaseToken = strPurchaseToken;
        m_pProducts = pProducts;
        m_strOriginalJson = strOriginalJson;
        m_strSignature = strSignature;
    }

    public String getOrderId() { return m_strOrderId; }
    public String getPurchaseToken() { return m_strPurchaseToken; }
    public List<String> getProducts() { return m_pProducts; }
    public String getOriginalJson() { return m_strOriginalJson; }
    public String getSignature() { return m_strSignature; }

    // Only finished purchases reach the app here.
    public int getPurchaseState() { return PurchaseState.PURCHASED; }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }
}
