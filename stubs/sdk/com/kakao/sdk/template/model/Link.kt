// Stand-in for Kakao SDK v2's template Link (com.kakao.sdk:v2-template).
package com.kakao.sdk.template.model

class Link @JvmOverloads constructor(
    val webUrl: String? = null,
    val mobileWebUrl: String? = null,
    val androidExecutionParams: Map<String, String>? = null
)
