/*
 * Listens to a TNK interstitial item. Closing the ad reloads the same item. When a video completes
 * on an invalidated item, the item is closed and the fragment's saveUp is called with the banner
 * model's sourceid, uid, vote and type. The other callbacks only defer to the base AdListener.
 */
package com.lanvoro.android.fanadvertise.Fragment

import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataBannerModel
import com.tnkfactory.ad.AdError
import com.tnkfactory.ad.AdItem
import com.tnkfactory.ad.AdListener
import com.tnkfactory.ad.InterstitialAdItem

class SaveUpNewFragmentTnkFullListener(
    private val item: InterstitialAdItem,
    private val fragment: SaveUpNewFragment,
    private val model: FADDataBannerModel
) : AdListener() {
    override fun onClose(
        adItem: AdItem,
        KIND: Int
    ) {
        super.onClose(adItem, KIND)
        item.load()
    }

    override fun onClick(adItem: AdItem) {
        super.onClick(adItem)
    }

    override fun onShow(adItem: AdItem) {
        super.onShow(adItem)
    }

    override fun onError(
        adItem: AdItem,
        error: AdError
    ) {
        super.onError(adItem, error)
    }

    override fun onLoad(adItem: AdItem) {
        super.onLoad(adItem)
    }

    override fun onVideoCompletion(adItem: AdItem, totalCount: Int) {
        super.onVideoCompletion(adItem, totalCount)
        // saveUp runs only when isInvalidated is true at completion; otherwise a finished video
        // saves nothing.
        if (adItem.isInvalidated) {
            adItem.close()
            fragment.saveUp(model.sourceid, model.uid, model.vote, model.type)
        }
    }

}
