// Stand-in for Play Billing's consume listener.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult pBillingResult, String strPurchaseToken);
}
