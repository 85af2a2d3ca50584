// Stand-in for Kakao SDK v2's template Button (com.kakao.sdk:v2-template).
package com.kakao.sdk.template.model

class Button(val title: String, val link: Link)
