/*
 * Handles the Retrofit reply for the ad data request. On both success and failure it marks loading
 * as cancelled, removes any pending show-loading runnable from the fragment's handler, and hides
 * the loading cover and spinner. Only a successful reply with a non-null body reaches the
 * fragment's setModel.
 */
package com.lanvoro.android.fanadvertise.Fragment

import android.view.View
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataModel
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SaveUpNewFragmentFetchAdCallback(
    private val isLoadingCancelled: Ref.BooleanRef,
    private val fragment: SaveUpNewFragment
) : Callback<FADDataModel> {
    override fun onResponse(
        call: Call<FADDataModel?>,
        response: Response<FADDataModel?>
    ) {
        // The flag is shared through the BooleanRef with the code that built this callback, so
        // setting it here is visible there.
        isLoadingCancelled.element = true
        fragment.showLoadingRunnable?.let { fragment.loadingHandler.removeCallbacks(it) }
        fragment.mLoadingCover.visibility = View.GONE
        fragment.mLoading.visibility = View.GONE
        // A non-2xx reply or a null body leaves the fragment's model unchanged and only hides the
        // loading views.
        if (response.isSuccessful) {
            val model = response.body()
            if (model != null) {
                fragment.setModel(model)
            }
        }
    }

    override fun onFailure(
        call: Call<FADDataModel?>,
        t: Throwable
    ) {
        isLoadingCancelled.element = true
        fragment.showLoadingRunnable?.let { fragment.loadingHandler.removeCallbacks(it) }
        fragment.mLoadingCover.visibility = View.GONE
        fragment.mLoading.visibility = View.GONE
    }
}
