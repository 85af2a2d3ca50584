// Stand-in for Kakao SDK v2's AccessTokenInfo (com.kakao.sdk:v2-user): the id the token belongs to.
package com.kakao.sdk.user.model

class AccessTokenInfo(val id: Long?)
