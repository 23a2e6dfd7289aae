/*
 * Wraps the Play Billing client in a process-wide singleton. getBillingManager builds a client,
 * registers a purchase listener and starts the connection, and the setup callback records whether
 * setup succeeded. requestItem queries one in-app product and opens the purchase screen only while
 * connected. Completed purchases come back through the listener to the delegate's handlePurchase.
 * handlePurchase here consumes purchased items, and a successful consume is reported to the
 * delegate's handleConsume. The client, delegate and connection flag are shared state, replaced on
 * each getBillingManager call and cleared by release.
 */
package com.quadelia.core.InAppRequest;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList;

import java.util.List;

public class CBillingManager{
    /**
     * Replaced on every getBillingManager call and set to null by release; the methods that use it
     * check for null first.
     */
    private BillingClient m_pBillingClient;

    private static CBillingManager m_pBillingManager = null;

    /**
     * Receives forwarded purchases and consume results; set only when the context given to
     * getBillingManager implements IBillingManager, otherwise the earlier delegate stays.
     */
    private IBillingManager m_pBillingDelegate;

    /**
     * Boxed so it stays null until the first setup callback; written by the connection callbacks
     * and read by isConnected.
     */
    private Boolean m_bConnected;

    /**
     * Creates the shared instance lazily under the class lock, so concurrent first calls get the
     * same object.
     */
    public static CBillingManager getInstance(){
        synchronized (CBillingManager.class) {
            if (CBillingManager.m_pBillingManager == null)
                CBillingManager.m_pBillingManager = new CBillingManager();
        }
        return CBillingManager.m_pBillingManager;
    }

    /**
     * Each call builds a new client and starts a fresh connection, replacing the previous client;
     * the connection flag keeps its old value until the new setup callback arrives.
     */
    public static CBillingManager getBillingManager(Context pContext){
        final CBillingManager pManager = getInstance();
        // The purchase listener below reports to this delegate, so the screen that asks is handed in.
        if (pContext instanceof IBillingManager) pManager.setDelegate((IBillingManager) pContext);

        pManager.m_pBillingClient = BillingClient
                .newBuilder(pContext)
                .setListener((pBillingResult, purchases) -> {
                    Log.i("TEST","BillingClient CODE    : " + pBillingResult.getResponseCode());
                    Log.i("TEST","BillingClient Connect : " + purchases);
                    // Only an OK result with a non-null list forwards purchases, one delegate call
                    // per purchase; a cancel and every other code are only logged.
                    if (pBillingResult.getResponseCode() == BillingClient.BillingResponseCode.OK &&
                            purchases != null) {
                        for (Purchase purchase : purchases) {
                            pManager.getDelegate().handlePurchase(purchase);
                        }
                    } else if (pBillingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                        Log.i("TEST","BillingClient.BillingResponseCode.USER_CANCELED");
                    } else {
                        Log.i("TEST","BillingClient.BillingResponseCode.ERROR");
                    }
                }).enablePendingPurchases().build();
        pManager.m_pBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(final BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                // Connected only when setup returns OK; any other code, or a later disconnect,
                // makes requestItem do nothing.
                pManager.setConnected(responseCode == BillingClient.BillingResponseCode.OK);
            }

            @Override
            public void onBillingServiceDisconnected() {
                pManager.setConnected(false);
            }
        });

        return pManager;
    }

    private IBillingManager getDelegate(){
        return this.m_pBillingDelegate;
    }
    private void setConnected(boolean p_bFlag){
        this.m_bConnected = p_bFlag;
    }
    private void setDelegate(IBillingManager p_pBillingManager){
        this.m_pBillingDelegate = p_pBillingManager;
    }
    private boolean isConnected(){
        // 연결 설정이 끝나기 전에는 값이 없다.
        return Boolean.TRUE.equals(this.m_bConnected);
    }

    /**
     * Starts an asynchronous consume when a client exists; handleConsume gets the same token only
     * on an OK result, and a failure reports nothing.
     */
    public Boolean isConsumePurchase(final String sPurchaseToken){
        if (this.m_pBillingClient != null){
            ConsumeParams param = ConsumeParams.newBuilder().setPurchaseToken(sPurchaseToken).build();
            this.m_pBillingClient.consumeAsync(param, (pBillingResult, s) -> {
                if (pBillingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    getDelegate().handleConsume(sPurchaseToken);
            });
        }
        return true;
    }

    public void requestItem(final Activity p_pActivity, String p_sItemCode){
        Log.i("TEST","requestItem : " + p_sItemCode);
        // When not connected, including before setup finishes, the request is dropped with no
        // callback.
        if (isConnected()) {
            Log.i("TEST","requestItem : Connect");
            // Product ID를 설정합니다. 이 값은 Google Play 콘솔에서 설정한 제품 ID와 일치해야 합니다.
            QueryProductDetailsParams.Product productDetails = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(p_sItemCode)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build();

            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                    .setProductList(ImmutableList.of(productDetails))
                    .build();

            if (this.m_pBillingClient != null){
                this.m_pBillingClient.queryProductDetailsAsync(params, (pBilling, list) -> {
                    int nResultCode = pBilling.getResponseCode();
                    // Only the first product in the result is used; an error code or empty list
                    // ends the request silently.
                    if (nResultCode == BillingClient.BillingResponseCode.OK && !list.isEmpty()){
                        // BillingFlowParams 생성
                        BillingFlowParams.ProductDetailsParams.Builder detailsBuilder =
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(list.get(0));

                        // 구독 상품이 아닌 경우 offer token 이 없다.
                        List<ProductDetails.SubscriptionOfferDetails> offerDetails =
                                list.get(0).getSubscriptionOfferDetails();
                        // In-app products carry no subscription offers, so the offer token is set
                        // only for a subscription with at least one offer, taking the first.
                        if (offerDetails != null && !offerDetails.isEmpty())
                            detailsBuilder.setOfferToken(offerDetails.get(0).getOfferToken());

                        ImmutableList<BillingFlowParams.ProductDetailsParams> params1 =
                                ImmutableList.of(detailsBuilder.build());

                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(params1)
                                .build();

                        // 결제창 실행
                        this.m_pBillingClient.launchBillingFlow(p_pActivity, flowParams).getResponseCode();
                    }
                });
            }
        }
    }

    // 구글플레이 결제 성공
    public void handlePurchase(Purchase purchase) {
        // 소비성 아이템일 경우, 처리 로직 구현
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Only the PURCHASED state leads to a consume; a pending purchase is left untouched
            // here.
            isConsumePurchase(purchase.getPurchaseToken());
        }
    }

    /**
     * Acknowledges the token with an empty callback, so the outcome is not observed.
     */
    private void processExistingRefund(final String purchaseToken) {
        if (this.m_pBillingClient != null) {
            this.m_pBillingClient.acknowledgePurchase(AcknowledgePurchaseParams
                    .newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build(), billingResult -> {
            });
        }
    }

    /**
     * Drops the client and the shared instance, so the next getInstance creates a fresh manager
     * with no client, delegate or connection flag.
     */
    public void release(){
        this.m_pBillingClient = null;
        CBillingManager.m_pBillingManager = null;
    }
}
