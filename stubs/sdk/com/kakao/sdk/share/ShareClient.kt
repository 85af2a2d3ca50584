// Stand-in for Kakao SDK v2's ShareClient (com.kakao.sdk:v2-share), which no registry here serves.
// Sharing is available only where KakaoTalk is installed; shareDefault answers, on the main looper,
// a plain text-share Intent for KakaoTalk that the caller starts.
package com.kakao.sdk.share

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.kakao.sdk.share.model.SharingResult
import com.kakao.sdk.template.model.FeedTemplate

class ShareClient {
    fun isKakaoTalkSharingAvailable(context: Context): Boolean =
        context.packageManager.getLaunchIntentForPackage("com.kakao.talk") != null

    fun shareDefault(context: Context, template: FeedTemplate, callback: (SharingResult?, Throwable?) -> Unit) {
        val intent = Intent(Intent.ACTION_SEND)
            .setPackage("com.kakao.talk")
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, template.content.title + "\n" + template.content.description)
        Handler(Looper.getMainLooper()).post { callback(SharingResult(intent), null) }
    }

    companion object {
        @JvmStatic
        val instance = ShareClient()
    }
}
