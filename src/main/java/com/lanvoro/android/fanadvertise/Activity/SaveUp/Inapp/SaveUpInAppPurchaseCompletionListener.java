/*
 * Callback interface with two hooks, doStart and doComplete.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp.Inapp;

public interface SaveUpInAppPurchaseCompletionListener {
    public void doStart();
    public void doComplete();
}
