// Stand-in for Kakao SDK v2's User (com.kakao.sdk:v2-user): the stand-in account's id.
package com.kakao.sdk.user.model

class User(val id: Long?)
