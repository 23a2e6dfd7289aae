// Stand-in for Play Billing's result of a call: only the response code.
package com.android.billingclient.api;

public class BillingResult {
    private final int m_nResponseCode;

    BillingResult(int nResponseCode) {
        m_nResponseCode = nResponseCode;
    }

    public int getResponseCode() {
        return m_nResponseCode;
    }
}
