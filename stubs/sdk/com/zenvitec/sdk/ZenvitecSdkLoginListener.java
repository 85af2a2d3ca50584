// Stand-in for the Zenvitec (BuzzBenefit) SDK's login callback (com.zenvitec.sdk.ZenvitecSdkLoginListener).
package com.zenvitec.sdk;

public interface ZenvitecSdkLoginListener {
    enum ErrorType { }

    void onSuccess();

    void onFailure(ErrorType errorType);
}
