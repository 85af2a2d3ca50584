// Stand-in for Mezzo Media MAN SDK (com.mmc.man) AdListener.
package com.mmc.man;

public interface AdListener {
    void onAdSuccessCode(Object adView, String id, String type, String status, String data);

    void onAdFailCode(Object adView, String id, String type, String status, String data);

    void onAdErrorCode(Object adView, String id, String type, String status, String data);

    void onAdEvent(Object adView, String id, String type, String status, String data);

    void onPermissionSetting(Object adView, String permission);
}
