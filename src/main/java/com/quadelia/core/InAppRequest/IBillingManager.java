/*
 * Callback contract for the billing manager: purchases delivered by Play, and consumed tokens.
 */
package com.quadelia.core.InAppRequest;

import com.android.billingclient.api.Purchase;

public interface IBillingManager {
        public void handleConsume(String purchaseToken);
        public void handlePurchase(Purchase p_pPurchase);
}
