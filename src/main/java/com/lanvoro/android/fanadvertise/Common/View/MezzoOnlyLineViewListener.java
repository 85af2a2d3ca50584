/*
 * Callback with a single failure hook, doFail.
 */
package com.lanvoro.android.fanadvertise.Common.View;

public interface MezzoOnlyLineViewListener {
    void doFail();
}
