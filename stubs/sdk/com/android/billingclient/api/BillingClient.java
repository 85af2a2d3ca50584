// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing), which no
// registry here serves. It connects at once and lists every product asked for, with a plain price.
// Every purchase answers unpaid (USER_CANCELED, no purchases).
// Test hook: a test may call BillingClient.approveNextPurchase(context) to make the next launchBillingFlow
// of that application answer one paid, unacknowledged purchase of the product asked for. The approval is
// held for the application that was running, so it ends with the test that gave it. Nothing in the app calls it.
// A paid purchase stays owned (nothing consumes it) and queryPurchasesAsync lists it.
// All listeners are called on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public interface ProductType {
        String INAPP = "inapp";
    }

    private static Context approvedApplication;

    /** For tests only: the next purchase flow of this context's application answers one paid purchase. */
    public static void approveNextPurchase(Context context) {
        approvedApplication = context.getApplicationContext();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private final List<Purchase> owned = new ArrayList<>();

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        handler.post(() -> stateListener.onBillingSetupFinished(ok()));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            list.add(new ProductDetails(product.productId, product.productId, "Price 1.00"));
        }
        handler.post(() -> responseListener.onProductDetailsResponse(ok(), list));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (approvedApplication == activity.getApplicationContext()) {
            approvedApplication = null;
            String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
            Purchase purchase = new Purchase("standin-token-" + productId + "-" + (owned.size() + 1), productId);
            owned.add(purchase);
            handler.post(() -> listener.onPurchasesUpdated(ok(), Collections.singletonList(purchase)));
        } else {
            handler.post(() -> listener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.USER_CANCELED, "Purchase not paid (stand-in)"), null));
        }
        return ok();
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener responseListener) {
        handler.post(() -> responseListener.onQueryPurchasesResponse(ok(), new ArrayList<>(owned)));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        handler.post(() -> responseListener.onAcknowledgePurchaseResponse(ok()));
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
