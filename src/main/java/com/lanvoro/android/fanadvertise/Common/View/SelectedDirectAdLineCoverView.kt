/*
 * Lists the given direct ad models as stacked SelectedCustomLineCoverView rows inside one
 * container. Each call to setViewModel clears the previous rows first, so the list is rebuilt
 * rather than added to.
 */
package com.lanvoro.android.fanadvertise.Common.View

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.lanvoro.android.fanadvertise.R

class SelectedDirectAdLineCoverView @JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.direct_ad_line_cover_view, this)
    }

    private val coverView: LinearLayout = findViewById(R.id.direct_ad_line_contents_cover_view)

    fun setViewModel(bannerLineModels: List<SelectedDirectAdLineCoverViewModel>) {

        coverView.removeAllViews()

        // An empty list hides the container instead of leaving a blank area.
        if (bannerLineModels.isEmpty()) {
            this.coverView.visibility = View.GONE
            return
        }
        this.coverView.visibility = View.VISIBLE

        bannerLineModels.forEach { model ->
            val view = SelectedCustomLineCoverView(context)
            val activity = context as? Activity

            // setBannerModel needs an Activity, so rows are added only when this view's context is
            // one; otherwise the container stays visible with no rows.
            if (activity != null) {
                view.setBannerModel(
                    activity,
                    model.data
                ) {
                    // clickAction may be null, in which case a tap does nothing.
                    model.clickAction?.invoke(
                        model.data,
                        model.data.sourceid,
                        model.data.uid,
                        model.data.vote,
                        model.data.type
                    )
                }
                coverView.addView(view)
            }
        }
    }
}
