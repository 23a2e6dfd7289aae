package com.android.billingclient.api;

import java.lang.reflect.Field;
import java.util.Collections;

/**
 * Test side only: plays Play answering a purchase as paid, to the listener the app gave the client.
 */
public class CPlayPaid
{
    public static void pay(BillingClient pClient, String strOrderId, String strProductId) throws ReflectiveOperationException
    {
        Field pField = BillingClient.class.getDeclaredField("m_pListener");
        pField.setAccessible(true);
        String strToken = "token-" + strOrderId;
        String strJson = "{\"orderId\":\"" + strOrderId + "\",\"productId\":\"" + strProductId + "\",\"purchaseToken\":\"" + strToken + "\"}";
        ((PurchasesUpdatedListener) pField.get(pClient)).onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(new Purchase(strOrderId, strToken, Collections.singletonList(strProductId), strJson, "")));
    }
}
