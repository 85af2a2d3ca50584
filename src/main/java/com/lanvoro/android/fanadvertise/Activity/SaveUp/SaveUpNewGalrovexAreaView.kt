/*
 * Fills a vertical list with item rows. setViewModel rebuilds the list from models, or shows one
 * empty placeholder when models is empty; setAddTnkList then appends Tnk placement ads after those
 * rows. Both lists are kept in fields, so later calls can decide whether the title shows and what
 * the placeholder contains. Call setViewModel before setAddTnkList, because setAddTnkList only
 * appends rows and reads the stored lists.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.lanvoro.android.fanadvertise.R
import com.tnkfactory.ad.TnkPlacementAdItem

class SaveUpNewGalrovexAreaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var titleView:TextView
    private lateinit var listCover:LinearLayout

    init {
        LinearLayout.inflate(context, R.layout.save_up_new_galrovex_area_view, this)

        titleView = findViewById(R.id.save_up_new_galrovex_title)
        listCover = findViewById(R.id.save_up_new_galrovex_list_area)
    }

    /**
     * Both start empty, so calling setAddTnkList with no ads before any setViewModel hides the
     * title.
     */
    private var models = arrayListOf<SaveUpGalroVexCoverViewModel>()
    private var allList = arrayListOf<SaveUpGalroVexCoverViewModel>()


    /**
     * The title is hidden only when both lists are empty. Rows are built from models alone, while
     * allList feeds only the placeholder.
     */
    fun setViewModel(models:ArrayList<SaveUpGalroVexCoverViewModel>, allList:ArrayList<SaveUpGalroVexCoverViewModel>, pocaskClickAction:((String)->Unit)? = null){

        if (models.isEmpty() && allList.isEmpty()){
            titleView.visibility = View.GONE
        }else{
            titleView.visibility = View.VISIBLE
        }

        // Clears earlier rows, including Tnk rows appended before, so repeated calls do not stack.
        listCover.removeAllViews()

        this.models = models
        this.allList = allList
        if (!models.isEmpty()) {
            for (model in models) {
                val view = SaveUpGalroVexItemView(context)
                view.setViewModel(model, null, pocaskClickAction)
                listCover.addView(view)
            }
        } else {
            // empty 처리
            setEmptyList()
        }
    }

    /**
     * Removes the rows but leaves the title visibility and the stored lists unchanged.
     */
    fun emptyContentView(){
        listCover.removeAllViews()
    }

    fun setAddTnkList(adList: List<TnkPlacementAdItem>, tnkClickAction:((Long)->Unit)? = null) {
        if(adList.isNotEmpty()){
            // A separator goes in only when rows already exist. The empty placeholder counts as a
            // child, so it also gets a separator before the ads.
            if (listCover.childCount != 0) {
                listCover.addView(SaveUpGalroVexTnkLineView(context))
            }
            for (item in adList) {
                val view = SaveUpGalroVexItemView(context)
                view.setViewModel(
                    SaveUpGalroVexCoverViewModel(true, item.app_id, item.img_url, item.app_nm, "",null,item.pnt_amt, GalrovexViewType.TNK, null),
                    tnkClickAction
                )
                listCover.addView(view)
            }
        }else {
            // With no ads, the title visibility is worked out again from the stored lists, using
            // the same rule as setViewModel.
            if (models.isEmpty() && allList.isEmpty()) {
                titleView.visibility = View.GONE
            } else {
                titleView.visibility = View.VISIBLE
            }
        }
    }

    private fun setEmptyList(){
        val view = SaveUpGalroVexEmptyItemView(context)
        // When allList is empty, the placeholder is added without any model.
        if (allList.size > 0) {
            // Sums voteCnt over allList, so counts of 10 and 25 give 35, which is passed along
            // with the first entry.
            var getVote = 0L
            for (votes in allList) {
                getVote += votes.voteCnt
            }
            view.setViewModel(allList.get(0),getVote)
        }
        listCover.addView(view)
    }
}
