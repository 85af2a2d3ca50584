// Stand-in for the NStation offerwall SDK's point callback (com.mitetix.nstation.OnPointListener).
package com.mitetix.nstation;

public interface OnPointListener {
    void onPoint(String point);

    void onError(String message);
}
