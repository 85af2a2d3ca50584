/*
 * Callback fired after a Kakao profile fetch succeeds and the user is stored.
 */
package com.lanvoro.android.fanadvertise.Common.Util;

public interface LoginUtilGetKakaoUserListener {
    void completeKakaoGetUser();
}
