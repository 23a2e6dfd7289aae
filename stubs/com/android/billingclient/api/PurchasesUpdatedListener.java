// Stand-in for Play Billing's purchase listener; purchases is null when nothing was bought.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult pBillingResult, List<Purchase> pPurchases);
}
