/*
 * Wraps a vertical RecyclerView whose SaveUpFullBannerItemAdapter holds both the banner list and
 * the tap callback. This view only forwards the callback and the list to the adapter. setViewModel
 * also makes the view visible, so the view keeps its layout visibility until a list is set.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanvoro.android.fanadvertise.Activity.SaveUp.Adapter.SaveUpFullBannerItemAdapter
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataBannerModel
import com.lanvoro.android.fanadvertise.R

/**
 * The full-screen ad entries as a list of banners. A tap reports the tapped banner's uid (the ad
 * type, e.g. "mezzo") through the click action.
 */
class SaveUpFullBannerCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val listView: RecyclerView
    /**
     * The adapter is created at construction, so both setAdClickAction and setViewModel can be
     * forwarded to it at any time afterwards.
     */
    private val adapter = SaveUpFullBannerItemAdapter(context)

    init {
        inflate(context, R.layout.save_up_full_banner_cover_view, this)
        listView = findViewById(R.id.save_up_full_banner_cover_list)
        listView.layoutManager = LinearLayoutManager(context)
        listView.adapter = adapter
    }

    fun setAdClickAction(action: (String) -> Unit) {
        adapter.setAdClickAction(action)
    }

    fun setViewModel(models: ArrayList<FADDataBannerModel>) {
        // Visibility is set before the list is handed over. An empty list still shows the view,
        // with no rows in it.
        visibility = VISIBLE
        adapter.setViewModel(models)
    }
}
