/*
 * Callback that receives the ProductDetails of the row whose purchase button was tapped.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp.Inapp;

import com.android.billingclient.api.ProductDetails;

public interface SaveUpInAppPurchaseProductListener {
    public void onClick(ProductDetails productDetails);
}
