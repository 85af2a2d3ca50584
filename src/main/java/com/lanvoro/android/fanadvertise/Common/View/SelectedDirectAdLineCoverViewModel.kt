/*
 * Pairs a banner ad model with an optional click callback that receives the model and four
 * strings.
 */
package com.lanvoro.android.fanadvertise.Common.View

import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataBannerModel

data class SelectedDirectAdLineCoverViewModel(
        var data: FADDataBannerModel,
        var clickAction: ((FADDataBannerModel, String, String, String, String) -> Unit)? = null
)
