/*
 * Banner ad data plus an optional no-argument callback fired when the cover image is tapped.
 */
package com.lanvoro.android.fanadvertise.Common.View

import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataBannerModel

data class TnkDirectFullVideoCoverViewModel(
        var data: FADDataBannerModel,
        var clickAction: (() -> Unit)? = null
)
