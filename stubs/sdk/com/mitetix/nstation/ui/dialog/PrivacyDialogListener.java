// Stand-in for the NStation offerwall SDK's privacy consent callback (com.mitetix.nstation.ui.dialog.PrivacyDialogListener).
package com.mitetix.nstation.ui.dialog;

public interface PrivacyDialogListener {
    void onAgree();

    void onDecline();
}
