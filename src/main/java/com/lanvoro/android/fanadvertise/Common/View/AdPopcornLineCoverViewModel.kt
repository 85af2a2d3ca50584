/*
 * Holds one banner row's data plus two callbacks: clickAction receives the data with selected
 * fields of it, and loadCompleteHandler reports whether the ad loaded.
 */
package com.lanvoro.android.fanadvertise.Common.View

import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataBannerModel

data class AdPopcornLineCoverViewModel (
    var data: FADDataBannerModel,
    var clickAction: ((m: FADDataBannerModel, id: String, key: String, vote: String, type: String) -> Unit),
    var loadCompleteHandler: ((successLoad: Boolean) -> Unit)
)
