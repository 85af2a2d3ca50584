// Stand-in for the Eltetec offerwall SDK's session state (com.eltetec.offerwall.product.ContactSessionManager): keeps
// the refresh flag in memory.
package com.eltetec.offerwall.product;

import android.content.Context;

public class ContactSessionManager {
    private static final ContactSessionManager instance = new ContactSessionManager();

    private boolean refresh;

    public static ContactSessionManager getInstance() {
        return instance;
    }

    public void setRefresh(Context context, boolean refresh) {
        this.refresh = refresh;
    }
}
