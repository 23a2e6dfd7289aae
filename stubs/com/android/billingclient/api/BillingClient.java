// Stand-in for Play Billing's client. It answers unpaid: every purchase flow ends as USER_CANCELED,
// unless a test switches it to paid with setTestPurchasesPaid(true).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class BillingClient {
    private static final String TAG = "BillingClient";

    private static volatile boolean m_bTestPurchasesPaid;

    private final PurchasesUpdatedListener m_pListener;
    private final Handler m_pMainHandler = new Handler(Looper.getMainLooper());
    private final SecureRandom m_pRandom = new SecureRandom();

    private BillingClient(PurchasesUpdatedListener pListener) {
        m_pListener = pListener;
    }

    public static Builder newBuilder(Context pContext) {
        return new Builder();
    }

    // For tests only: true makes launchBillingFlow report a bought purchase.
    public static void setTestPurchasesPaid(boolean bPaid) {
        m_bTestPurchasesPaid = bPaid;
    }

    public void startConnection(BillingClientStateListener pListener) {
        m_pMainHandler.post(() -> pListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams pParams, ProductDetailsResponseListener pListener) {
        List<ProductDetails> pList = new ArrayList<>();
        for (QueryProductDetailsParams.Product pProduct : pParams.getProductList()) {
            pList.add(new ProductDetails(pProduct.getProductId()));
        }
        m_pMainHandler.post(() -> pListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), pList));
    }

    public BillingResult launchBillingFlow(Activity pActivity, BillingFlowParams pParams) {
        String strProductId = pParams.getProductDetailsParamsList().get(0).getProductDetails().getProductId();
        Log.i(TAG, "launchBillingFlow " + strProductId + (m_bTestPurchasesPaid ? " (paid)" : " (cancelled)"));

        if (m_bTestPurchasesPaid) {
            Purchase pPurchase = createPurchase(pActivity.getPackageName(), strProductId);
            m_pMainHandler.post(() -> m_pListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK),
                    Collections.singletonList(pPurchase)));
        } else {
            m_pMainHandler.post(() -> m_pListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams pParams, ConsumeResponseListener pListener) {
        Log.i(TAG, "consume " + pParams.getPurchaseToken());
        m_pMainHandler.post(() -> pListener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), pParams.getPurchaseToken()));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams pParams, AcknowledgePurchaseResponseListener pListener) {
        Log.i(TAG, "acknowledge " + pParams.getPurchaseToken());
        m_pMainHandler.post(() -> pListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK)));
    }

    private Purchase createPurchase(String strPackageName, String strProductId) {
        String strOrderId = String.format(Locale.US, "GPA.%04d-%04d-%04d-%05d", m_pRandom.nextInt(10000),
                m_pRandom.nextInt(10000), m_pRandom.nextInt(10000), m_pRandom.nextInt(100000));
        String strToken = UUID.randomUUID().toString();

        JsonObject pJson = new JsonObject();
        pJson.addProperty("orderId", strOrderId);
        pJson.addProperty("packageName", strPackageName);
        pJson.addProperty("productId", strProductId);
        pJson.addProperty("purchaseTime", System.currentTimeMillis());
        pJson.addProperty("purchaseToken", strToken);
        String strOriginalJson = pJson.toString();

        return new Purchase(strOrderId, strToken, Collections.singletonList(strProductId), strOriginalJson, getSignature(strOriginalJson));
    }

    // There is no Play signing key here, so the "signature" is a Base64 SHA-256 digest of the JSON.
    private String getSignature(String strOriginalJson) {
        try {
            byte[] pDigest = MessageDigest.getInstance("SHA-256").digest(strOriginalJson.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(pDigest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException pException) {
            throw new IllegalStateException(pException);
        }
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
