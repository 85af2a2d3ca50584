// Stand-in for Kakao SDK v2's AuthApiClient (com.kakao.sdk:v2-auth): holds the stand-in login token
// in memory, set by UserApiClient's login and cleared by its logout and unlink.
package com.kakao.sdk.auth

import com.kakao.sdk.auth.model.OAuthToken

class AuthApiClient {
    internal var token: OAuthToken? = null

    fun hasToken(): Boolean = token != null

    companion object {
        @JvmStatic
        val instance = AuthApiClient()
    }
}
