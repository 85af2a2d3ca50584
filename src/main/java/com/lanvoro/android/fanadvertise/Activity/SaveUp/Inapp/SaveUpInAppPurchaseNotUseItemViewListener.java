/*
 * Callback that receives the bound purchase model when the row's action button is tapped.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp.Inapp;

import com.lanvoro.android.fanadvertise.Common.Model.Purchase.FADPurchaseListItemResultModel;

public interface SaveUpInAppPurchaseNotUseItemViewListener {
    public void onClickUse(FADPurchaseListItemResultModel model);
}
