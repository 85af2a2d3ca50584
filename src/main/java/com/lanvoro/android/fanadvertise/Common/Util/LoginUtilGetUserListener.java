/*
 * Completion callbacks for each provider's logout and for a finished server login.
 */
package com.lanvoro.android.fanadvertise.Common.Util;

public interface LoginUtilGetUserListener {
    void completeKakaoLogout();
    void completeGoogleLogout();
    void completeTwitterLogout();
    void completeGetUser();
}
