/*
 * Callback the action bar calls when a back or close button is tapped.
 */
package com.lanvoro.android.fanadvertise.Common.View;

public interface TopCommonActionBarListener {
    public void doBack();
}
