// Stand-in for Google Play Billing's ProductDetails (see BillingClient).
package com.android.billingclient.api;

public class ProductDetails {
    private final String productId;
    private final String name;
    private final String description;

    /**
     * Made only in this package from three strings, without the product type, title or offers the
     * library provides.
     */
    ProductDetails(String productId, String name, String description) {
        this.productId = productId;
        this.name = name;
        this.description = description;
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
