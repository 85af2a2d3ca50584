// Stand-in for the Zenvitec (BuzzBenefit) SDK's user profile callback (com.zenvitec.sdk.ZenvitecSetUserProfileListener).
package com.zenvitec.sdk;

public interface ZenvitecSetUserProfileListener {
    enum ErrorType { }

    void loggedIn();

    void loggedOut();

    void onSessionReady();

    void onFailure(ErrorType errorType);
}
