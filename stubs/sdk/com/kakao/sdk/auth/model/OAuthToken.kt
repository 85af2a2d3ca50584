// Stand-in for Kakao SDK v2's OAuthToken (com.kakao.sdk:v2-auth): the stand-in login token.
package com.kakao.sdk.auth.model

class OAuthToken(val accessToken: String)
