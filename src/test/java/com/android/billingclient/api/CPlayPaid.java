package com.android.billingclient.api;

import java.util.Collections;

/**
 * Test side only: plays Play answering a purchase as paid, to the listener the app gave the client.
 */
public class CPlayPaid
{
    public static void pay(BillingClient pClient, String strOrderId, String strProductId)
    {
        String strToken = "token-" + strOrderId;
        String strJson = "{\"orderId\":\"" + strOrderId + "\",\"productId\":\"" + strProductId + "\",\"purchaseToken\":\"" + strToken + "\"}";
        pClient.m_pListener.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(new Purchase(strOrderId, strToken, Collections.singletonList(strProductId), strJson, "")));
    }
}
