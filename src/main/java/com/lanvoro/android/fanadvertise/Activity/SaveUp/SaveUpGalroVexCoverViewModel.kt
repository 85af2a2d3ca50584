package com.lanvoro.android.fanadvertise.Activity.SaveUp

/**
 * One row of the cover list; viewType decides how it is rendered.
 */
data class SaveUpGalroVexCoverViewModel (
    val isAvailable : Boolean, //보스트랩 사용 가능한 광고 여부
    val adId : Long, //보스트랩 adId
    val imageUrl : String?, //보스트랩 상품 이미지
    val title : String?, //보스트랩 상품 명으로 노출 됨.
    val token : String,
    val type : String?,
    val voteCnt : Long,
    val viewType : GalrovexViewType, //View 전환을 위한 타입
    val pocaskOutLink : String?
)
