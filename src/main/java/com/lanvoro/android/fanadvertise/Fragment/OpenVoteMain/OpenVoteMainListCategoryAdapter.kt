/*
 * Shows a row of category tabs in a RecyclerView. setViewModel stores the list and a click
 * callback, then redraws every row, and each holder binds one category. A tap only hands the
 * category id to the callback and does not change the selection itself. For the underline to move,
 * the caller must build a new list with the right selected flag and call setViewModel again.
 */
package com.lanvoro.android.fanadvertise.Fragment.OpenVoteMain

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.lanvoro.android.fanadvertise.Application.FADApplication
import com.lanvoro.android.fanadvertise.R

class OpenVoteMainListCategoryAdapter(
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set only by setViewModel, and getItemCount reads it, so setViewModel must run before the
     * adapter is attached or the lateinit read throws.
     */
    private lateinit var categories: ArrayList<OpenVoteMainCategory>

    private var categoryAction: ((String) -> Unit)? = null

    fun setViewModel(categories: ArrayList<OpenVoteMainCategory>, categoryAction: ((String) -> Unit)?) {
        this.categories = categories
        this.categoryAction = categoryAction
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OpenVoteMainListCategoryViewHolder(
            LayoutInflater.from(context).inflate(R.layout.open_vote_main_list_category, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OpenVoteMainListCategoryViewHolder) {
            holder.onBind(categories[position])
        }
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    /**
     * Every position is its own view type, so a holder is only ever reused for the same row.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class OpenVoteMainListCategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private var lineCoverView: LinearLayout = view.findViewById(R.id.open_vote_main_list_category_underline)
        private var categoryText: TextView = view.findViewById(R.id.open_vote_main_list_category_text)
        private var dotCoverView: LinearLayout = view.findViewById(R.id.open_vote_main_list_category_dot)
        private var coverView: ConstraintLayout = view.findViewById(R.id.open_vote_main_list_category_cover)

        fun onBind(category: OpenVoteMainCategory) {

            // The listener is reset on each bind and reads categoryAction at tap time, so a
            // callback passed to a later setViewModel also applies to rows already shown.
            coverView.setOnClickListener {
                categoryAction?.invoke(category.id)
            }

            categoryText.text = category.name

            if (category.selected) {
                lineCoverView.visibility = View.VISIBLE
                categoryText.setTextColor(FADApplication.context.getColor(R.color.colorBlack))
            } else {
                // INVISIBLE keeps the underline's space in the layout, while the dot below uses
                // GONE and gives its space up.
                lineCoverView.visibility = View.INVISIBLE
                categoryText.setTextColor(FADApplication.context.getColor(R.color.colorA9A9A9))
            }

            if (category.isHot) {
                dotCoverView.visibility = View.VISIBLE
            } else {
                dotCoverView.visibility = View.GONE
            }
        }
    }
}
