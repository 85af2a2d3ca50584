/*
 * Fills a vertical container with one SaveUpGalroVexStepItemView per step model, and wires every
 * row to the same click callback.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataStepArrayItemModel
import com.lanvoro.android.fanadvertise.R

import java.util.ArrayList

class SaveUpGalroVexStepCoverView  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {

    private val contentView: LinearLayout // 콘텐츠뷰

    init {
        inflate(context, R.layout.save_up_galrovex_step_cover_view, this)
        contentView = findViewById(R.id.galrovex_step_list_item_view)
    }

    fun setViewModelArr(models: ArrayList<FADDataStepArrayItemModel>, clickAction: (FADDataStepArrayItemModel)->Unit){
        // Clearing first lets repeated calls replace the rows instead of adding to them. An empty
        // list leaves the container empty.
        contentView.removeAllViews()
        if(!models.isEmpty()) {
            models.forEach {
                val itemView = SaveUpGalroVexStepItemView(context)
                // Each row passes its own model to clickAction when tapped.
                itemView.setViewModelArr(it, clickAction)
                contentView.addView(itemView)
            }
        }
    }

}
