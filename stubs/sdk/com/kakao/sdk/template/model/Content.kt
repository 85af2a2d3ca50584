// Stand-in for Kakao SDK v2's template Content (com.kakao.sdk:v2-template).
package com.kakao.sdk.template.model

class Content(val title: String?, val imageUrl: String?, val link: Link, val description: String?)
