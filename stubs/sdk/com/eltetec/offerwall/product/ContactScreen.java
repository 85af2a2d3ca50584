// Stand-in for the Eltetec offerwall SDK's contact screen contract (com.eltetec.offerwall.product.ContactScreen).
package com.eltetec.offerwall.product;

import android.app.Dialog;

public interface ContactScreen {
    void close();

    void onContactFinished();

    Dialog getLoadingDialog();
}
