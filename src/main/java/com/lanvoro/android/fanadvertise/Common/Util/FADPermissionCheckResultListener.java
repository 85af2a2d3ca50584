/*
 * Callback pair reporting whether a permission check completed.
 */
package com.lanvoro.android.fanadvertise.Common.Util;

public interface FADPermissionCheckResultListener {
    void complete();
    void notComplete();
}
