/*
 * Callback interface with a single doCompleteUnConsume hook.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp.Inapp;

public interface SaveUpInAppUnConsumePurchaseCompletionListener {
    public void doCompleteUnConsume();
}
