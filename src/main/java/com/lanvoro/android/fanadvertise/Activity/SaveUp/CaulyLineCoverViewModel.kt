/*
 * Holds one banner's data with callbacks for a click and for when loading finishes.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp

import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataBannerModel

data class CaulyLineCoverViewModel(
    var data: FADDataBannerModel,
    var clickAction: ((FADDataBannerModel, adId: String, token: String, type: String, _title: String) -> Unit),
    var loadCompleteHandler: ((response: Boolean) -> Unit)
)
