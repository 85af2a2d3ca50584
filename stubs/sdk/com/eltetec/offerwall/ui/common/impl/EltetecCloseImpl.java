// Stand-in for the Eltetec offerwall SDK's close callback (com.eltetec.offerwall.ui.common.impl.EltetecCloseImpl).
// The stand-in offerwall never calls it: the user leaves through the host screen.
package com.eltetec.offerwall.ui.common.impl;

public interface EltetecCloseImpl {
    void onPermissionDenied();

    void onClose();

    void onAction();
}
