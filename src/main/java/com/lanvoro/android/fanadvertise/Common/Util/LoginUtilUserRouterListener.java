/*
 * Routes after a server login: join for new users, main on success, error otherwise.
 */
package com.lanvoro.android.fanadvertise.Common.Util;

import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginResultModel;

public interface LoginUtilUserRouterListener {
    void goJoin();
    void goMain();
    void responseError(FADLoginResultModel loginResultModel);
}
