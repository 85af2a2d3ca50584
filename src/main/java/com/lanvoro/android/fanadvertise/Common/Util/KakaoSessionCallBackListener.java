/*
 * Callback with two actions: goJoin receives the login type to join with, and redirectMainActivity
 * takes no arguments.
 */
package com.lanvoro.android.fanadvertise.Common.Util;

import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginType;

public interface KakaoSessionCallBackListener {

    void goJoin(final FADLoginType loginType);
    void redirectMainActivity();

}
