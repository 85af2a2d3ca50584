// Stand-in for Kakao SDK v2's SharingResult (com.kakao.sdk:v2-share): the Intent to start.
package com.kakao.sdk.share.model

import android.content.Intent

class SharingResult(val intent: Intent)
