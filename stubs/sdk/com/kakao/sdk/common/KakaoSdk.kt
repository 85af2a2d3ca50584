// Stand-in for the Kakao SDK v2 entry point com.kakao.sdk.common.KakaoSdk (com.kakao.sdk:v2-common),
// which no registry here serves. The stand-in needs no app key, so init keeps nothing.
package com.kakao.sdk.common

import android.content.Context

object KakaoSdk {
    @JvmStatic
    fun init(context: Context, appKey: String) {
    }
}
