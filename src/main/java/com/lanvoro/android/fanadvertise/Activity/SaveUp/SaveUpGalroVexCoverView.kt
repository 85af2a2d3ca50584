/*
 * Fills an inflated vertical container with item views. setViewModel clears the container, stores
 * both lists and adds one SaveUpGalroVexItemView per model, or an empty-state view when models is
 * empty. setAddTnkList only appends TNK ad items, so calling it after setViewModel puts them below
 * the models. emptyContentView clears everything.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.lanvoro.android.fanadvertise.R
import com.tnkfactory.ad.TnkPlacementAdItem

class SaveUpGalroVexCoverView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr){

    init {
        LinearLayout.inflate(context, R.layout.save_up_galrovex_cover_view, this)
    }

    private var contentView : LinearLayout = findViewById(R.id.galrovex_list_item_view)
    private var models = ArrayList<SaveUpGalroVexCoverViewModel>()
    private var allList = ArrayList<SaveUpGalroVexCoverViewModel>()

    fun setViewModel(models: ArrayList<SaveUpGalroVexCoverViewModel>, allList: ArrayList<SaveUpGalroVexCoverViewModel>,
                     pocaskClickAction : ((token : String) -> Unit)? = null) {
        // Clearing first keeps repeated calls from stacking duplicate items.
        contentView.removeAllViews()
        this.models = models
        this.allList = allList

        if(models.isNotEmpty()) {
            for(model in models) {
                val itemView = SaveUpGalroVexItemView(context)
                itemView.setViewModel(model, null, pocaskClickAction)
                contentView.addView(itemView)
            }
        }
        else {
            setEmptyList()
        }
    }

    fun emptyContentView() {
        contentView.removeAllViews()
    }

    fun setAddTnkList(adList : ArrayList<TnkPlacementAdItem>, tnkClickAction : ((adId : Long) -> Unit)? = null) {
        //TNK 추가
        if(adList.isNotEmpty()) {
            // The separator goes in only when something is already shown, and the empty-state view
            // counts; for example, zero models plus two ads gives the empty view, a line and two
            // items.
            if(contentView.childCount != 0) {
                val listLineView = SaveUpGalroVexTnkLineView(context)
                contentView.addView(listLineView)
            }
            for(data in adList){
                val itemView = SaveUpGalroVexItemView(context)
                // The app id becomes adId, the point amount fills voteCnt and the token is empty.
                itemView.setViewModel(SaveUpGalroVexCoverViewModel(
                    true, data.app_id, data.img_url,
                    data.app_nm, "", null,
                    data.pnt_amt, GalrovexViewType.TNK, null), tnkClickAction)
                contentView.addView(itemView)
            }
        }
    }

    private fun setEmptyList() {
        val itemView = SaveUpGalroVexEmptyItemView(context)
        // For example, votes 3 and 5 give a sum of 8, passed along with the first item; an empty
        // allList adds the empty view with no model set.
        if(allList.size > 0) {
            var sum : Long = 0
            for(item in allList) {
                sum += item.voteCnt
            }
            itemView.setViewModel(allList[0], sum)
        }
        contentView.addView(itemView)
    }

}
