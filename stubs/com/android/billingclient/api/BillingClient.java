// Stand-in for Play Billing's client. It answers unpaid: every purchase flow ends as USER_CANCELED.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Every callback here is posted to the main looper with a fixed result, without contacting Play
 * Billing.
 */
public class BillingClient {
    private static final String TAG = "BillingClient";

    final PurchasesUpdatedListener m_pListener;
    private final Handler m_pMainHandler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener pListener) {
        m_pListener = pListener;
    }

    public static Builder newBuilder(Context pContext) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener pListener) {
        m_pMainHandler.post(() -> pListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    /**
     * Returns one details object per requested ID, even for products Play Billing would not know.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams pParams, ProductDetailsResponseListener pListener) {
        List<ProductDetails> pList = new ArrayList<>();
        for (QueryProductDetailsParams.Product pProduct : pParams.getProductList()) {
            pList.add(new ProductDetails(pProduct.getProductId()));
        }
        m_pMainHandler.post(() -> pListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), pList));
    }

    /**
     * Unlike Play Billing, no purchase screen appears: the listener always gets USER_CANCELED with
     * a null list.
     */
    public BillingResult launchBillingFlow(Activity pActivity, BillingFlowParams pParams) {
        Log.i(TAG, "launchBillingFlow " + pParams.getProductDetailsParamsList().get(0).getProductDetails().getProductId() + " (cancelled)");
        m_pMainHandler.post(() -> m_pListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams pParams, ConsumeResponseListener pListener) {
        m_pMainHandler.post(() -> pListener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), pParams.getPurchaseToken()));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams pParams, AcknowledgePurchaseResponseListener pListener) {
        m_pMainHandler.post(() -> pListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK)));
    }

    public static class Builder {
        private PurchasesUpdatedListener m_pListener;

        public Builder setListener(PurchasesUpdatedListener pListener) {
            m_pListener = pListener;
            return this;
        }

        // Purchases here are never pending, so there is nothing to enable.
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(m_pListener);
        }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }
}
