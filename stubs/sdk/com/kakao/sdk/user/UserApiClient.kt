// Stand-in for Kakao SDK v2's UserApiClient (com.kakao.sdk:v2-user), which no registry here serves.
// Both logins succeed at once with the fixed stand-in account; logout and unlink clear it. Calls
// made without a login answer an error. Callbacks run on the main looper.
package com.kakao.sdk.user

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.kakao.sdk.auth.AuthApiClient
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.user.model.AccessTokenInfo
import com.kakao.sdk.user.model.User

class UserApiClient {
    private val handler = Handler(Looper.getMainLooper())
    private val auth get() = AuthApiClient.instance

    fun isKakaoTalkLoginAvailable(context: Context): Boolean =
        context.packageManager.getLaunchIntentForPackage("com.kakao.talk") != null

    fun loginWithKakaoTalk(context: Context, callback: (OAuthToken?, Throwable?) -> Unit) =
        loginWithKakaoAccount(context, callback)

    fun loginWithKakaoAccount(context: Context, callback: (OAuthToken?, Throwable?) -> Unit) {
        val token = OAuthToken("standin-kakao-token")
        auth.token = token
        handler.post { callback(token, null) }
    }

    fun me(callback: (User?, Throwable?) -> Unit) {
        val user = if (auth.hasToken()) User(STANDIN_USER_ID) else null
        handler.post { callback(user, if (user == null) notLoggedIn() else null) }
    }

    fun accessTokenInfo(callback: (AccessTokenInfo?, Throwable?) -> Unit) {
        val info = if (auth.hasToken()) AccessTokenInfo(STANDIN_USER_ID) else null
        handler.post { callback(info, if (info == null) notLoggedIn() else null) }
    }

    fun logout(callback: (Throwable?) -> Unit) {
        auth.token = null
        handler.post { callback(null) }
    }

    fun unlink(callback: (Throwable?) -> Unit) = logout(callback)

    private fun notLoggedIn() = IllegalStateException("Not logged in to Kakao (stand-in)")

    companion object {
        private const val STANDIN_USER_ID = 1000001L

        @JvmStatic
        val instance = UserApiClient()
    }
}
