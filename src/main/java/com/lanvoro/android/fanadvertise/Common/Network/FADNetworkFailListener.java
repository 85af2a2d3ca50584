/*
 * Single callback for reporting a failed network operation without any details.
 */
package com.lanvoro.android.fanadvertise.Common.Network;

public interface FADNetworkFailListener {
    void onFail();
}
