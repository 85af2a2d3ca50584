// Stand-in for Google Play Billing's Purchase (see BillingClient). Only a test's
// BillingClient.approveNextPurchase(context) makes one.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {

    public interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String purchaseToken;
    private final String productId;

    Purchase(String purchaseToken, String productId) {
        this.purchaseToken = purchaseToken;
        this.productId = productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    /**
     * Always false, and the state is always PURCHASED, where the library reports the store's
     * values.
     */
    public boolean isAcknowledged() {
        return false;
    }
}
