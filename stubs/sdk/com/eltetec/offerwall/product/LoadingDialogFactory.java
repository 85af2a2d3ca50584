// Stand-in for the Eltetec offerwall SDK's loading dialog (com.eltetec.offerwall.product.LoadingDialogFactory): a plain
// dialog with a spinner.
package com.eltetec.offerwall.product;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class LoadingDialogFactory {
    public static Dialog create(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        return dialog;
    }
}
