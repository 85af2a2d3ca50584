// Stand-in for Kakao SDK v2's feed message template (com.kakao.sdk:v2-template). The item content
// and social parts are never set by the app, so they are plain Any? here.
package com.kakao.sdk.template.model

class FeedTemplate(val content: Content, val itemContent: Any?, val social: Any?, val buttons: List<Button>?)
