/*
 * Turns the Retrofit reply that lists galrovex items into the fragment's cover carousel. A
 * non-empty reply is filtered to items whose can flag is set and merged after the pocask banners.
 * That list goes to galrovexCoverView together with a view model for every returned item, plus a
 * lambda that opens a given URL in a browser. An empty or null reply hides the cover view, and a
 * failed call lets the fragment build the carousel from pocask banners alone. In both reply cases
 * the placement view is set up only when FADUtil reports Korean language or region.
 */
package com.lanvoro.android.fanadvertise.Fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import com.lanvoro.android.fanadvertise.Activity.SaveUp.GalrovexViewType
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpGalroVexCoverViewModel
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADPocaskBannerModel
import com.lanvoro.android.fanadvertise.Common.Model.Galrovex.FADGalrovexFetchListResultModel
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Builds the cover carousel from all pocask banners plus at most two enabled galrovex items, and a
 * separate full list of every returned item.
 */
class SaveUpNewFragmentFetchGalrovexCallback(
    private val pocaskBannerModelList: List<FADPocaskBannerModel>?,
    private val token: String,
    private val fragment: SaveUpNewFragment
) : Callback<ArrayList<FADGalrovexFetchListResultModel>> {
    override fun onResponse(
        call: Call<ArrayList<FADGalrovexFetchListResultModel>?>,
        response: Response<ArrayList<FADGalrovexFetchListResultModel>?>
    ) {
        // Retrofit gives a null body for an HTTP error reply, so such replies also take the else
        // branch below.
        val result: ArrayList<FADGalrovexFetchListResultModel>? = response.body()
        if (result != null && result.isNotEmpty()) {
            val enabledGalrovexList: MutableList<FADGalrovexFetchListResultModel> =
                mutableListOf<FADGalrovexFetchListResultModel>()
            // Only items with can set are eligible for the carousel. The full list built below
            // takes every item regardless of can.
            for (element in result) {
                if (element.can) {
                    enabledGalrovexList.add(element)
                }
            }
            val viewModelList: ArrayList<SaveUpGalroVexCoverViewModel> =
                ArrayList<SaveUpGalroVexCoverViewModel>()
            // Pocask banners always come first and do not use up the galrovex slots. They carry an
            // empty token and a null prd_type.
            pocaskBannerModelList?.forEach { model ->
                viewModelList.add(
                    SaveUpGalroVexCoverViewModel(
                        true,
                        0L,
                        model.ads_img,
                        model.description,
                        "",
                        null,
                        model.ads_reward_price.toLong(),
                        GalrovexViewType.POCASK,
                        model.ads_join_url
                    )
                )
            }
            // Cap example: with 3 pocask banners the list stops at 5 entries, leaving room for at
            // most 2 galrovex items.
            val pocaskCount = pocaskBannerModelList?.size ?: 0
            if (enabledGalrovexList.isNotEmpty()) {
                // Shuffling changes which items win the two slots from one call to the next,
                // including the order among traffic items.
                enabledGalrovexList.shuffle()
                // Traffic-type items are picked first, then the rest fill the remaining slots
                enabledGalrovexList.forEach() { galrovex ->
                    if (viewModelList.size < pocaskCount + 2) {
                        // Example with 1 pocask banner and shuffled enabled items [A NP_Traffic, B
                        // other, C NS_Traffic]: this pass adds A and C, the size reaches 3 = 1 +
                        // 2, and the second pass adds nothing.
                        if ((galrovex.prd_type == "NP_Traffic" || galrovex.prd_type == "NS_Traffic")) {
                            viewModelList.add(
                                SaveUpGalroVexCoverViewModel(
                                    galrovex.can,
                                    galrovex.id.toLong(),
                                    galrovex.thumbnail_url,
                                    galrovex.company_nm,
                                    token,
                                    galrovex.prd_type,
                                    galrovex.point.toLong(),
                                    GalrovexViewType.GALROVEX,
                                    null
                                )
                            )
                        }
                    }
                }
                // This second pass fills any slots the traffic pass left, taking enabled items in
                // shuffled order. With one traffic item added, the first other item takes the last
                // slot.
                enabledGalrovexList.forEach() { galrovex ->
                    if (viewModelList.size < pocaskCount + 2) {
                        val galrovexViewModel = SaveUpGalroVexCoverViewModel(
                            galrovex.can,
                            galrovex.id.toLong(),
                            galrovex.thumbnail_url,
                            galrovex.company_nm,
                            token,
                            galrovex.prd_type,
                            galrovex.point.toLong(),
                            GalrovexViewType.GALROVEX,
                            null
                        )
                        // Skips a view model already in the list, as judged by its equals. This
                        // keeps a traffic item from the first pass from being added again when
                        // equality compares these field values.
                        if (viewModelList.contains(galrovexViewModel) == false) {
                            viewModelList.add(galrovexViewModel)
                        }
                    }
                }
            }
            // Built from the unfiltered reply, so items with can false appear here but never in
            // the carousel list.
            val fullListModelList: ArrayList<SaveUpGalroVexCoverViewModel> =
                ArrayList<SaveUpGalroVexCoverViewModel>()
            result.forEach { galrovex ->
                fullListModelList.add(
                    SaveUpGalroVexCoverViewModel(
                        galrovex.can,
                        galrovex.id.toLong(),
                        galrovex.thumbnail_url,
                        galrovex.company_nm,
                        token,
                        galrovex.prd_type,
                        galrovex.point.toLong(),
                        GalrovexViewType.GALROVEX,
                        null
                    )
                )
            }
            fragment.galrovexCoverView.visibility = View.VISIBLE
            fragment.galrovexCoverView.setViewModel(
                viewModelList,
                fullListModelList
            ) { openURL ->
                val activity = fragment.context as? Activity ?: throw IllegalStateException("Activity context is required")
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(openURL))
                // SINGLE_TOP reuses the target activity if it already sits at the top of its task,
                // instead of stacking another copy.
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                activity.startActivity(browserIntent)
            }
            // Outside Korean language or region, a non-empty reply never touches the placement
            // view.
            if (FADUtil.isKoreaLang() || FADUtil.isKorea()) {
                fragment.setupPlacementView()
            }
        } else {
            if (FADUtil.isKoreaLang() || FADUtil.isKorea()) {
                // emptyContentView is called only on this Korean branch; the other branch just
                // hides the view.
                fragment.galrovexCoverView.emptyContentView()
                fragment.setupPlacementView()
                fragment.galrovexCoverView.visibility = View.GONE
            } else {
                fragment.galrovexCoverView.visibility = View.GONE
            }
        }
    }

    override fun onFailure(
        call: Call<ArrayList<FADGalrovexFetchListResultModel>?>,
        t: Throwable
    ) {
        Log.d("ConstraintLayoutStates", t.message ?: "")
        // Only the pocask banners passed in are used here. This path does not itself hide the
        // cover view or set up placement.
        fragment.onlyMakePocaskAdd(pocaskBannerModelList)
    }
}
