/*
 * Builds a news section with a fixed title, a vote header and one SaveUpNewNewsItemView per model,
 * stacked in a list container. The constructor only binds views; setViewModel fills everything and
 * can be called again to rebuild the list.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainNewsModel
import com.lanvoro.android.fanadvertise.R

class SaveUpNewNewsAreaView : LinearLayout {
    private val coverView : ConstraintLayout
    private val titleView : TextView
    private val headerVoteImg : ImageView
    private val headerVoteTextView : TextView
    private val newsListCover : LinearLayout

    @JvmOverloads
    constructor(context : Context, attr : AttributeSet? = null, defAttrib : Int = 0) : super(context, attr, defAttrib) {
        inflate(context, R.layout.save_up_new_news_area_view, this)

        this.coverView = this.findViewById(R.id.save_up_new_news_cover_view)
        this.titleView = this.findViewById(R.id.save_up_new_news_title)
        this.headerVoteImg = this.findViewById(R.id.save_up_new_news_vote_img)
        this.headerVoteTextView = this.findViewById(R.id.save_up_new_news_vote)
        this.newsListCover = this.findViewById(R.id.save_up_new_news_list_area)
    }

    /**
     * When models is empty, the whole cover is hidden, but the title and vote text are still set
     * and the list is still cleared.
     */
    fun setViewModel(models : List<FADMainNewsModel>, vote : String, clickAction : (FADMainNewsModel)->Unit) {
        if (models.isNotEmpty()) {
            this.coverView.visibility = View.VISIBLE
        } else {
            this.coverView.visibility = View.GONE
        }

        val activity = context as? Activity ?: throw IllegalStateException("Activity context is required")

        this.titleView.text = activity.getString(R.string.save_up_news_title)
        this.headerVoteImg.visibility = View.VISIBLE
        // The vote is shown as the raw vote string followed directly by the get_vote_suffix
        // resource, so "120" becomes "120" plus the suffix, with no number formatting.
        this.headerVoteTextView.text = vote + activity.getString(R.string.get_vote_suffix)

        // Clearing first keeps rows from piling up: two calls with three models each leave three
        // rows, not six. Every row gets the same clickAction, which is called with that row's own
        // model.
        this.newsListCover.removeAllViews()
        models.forEach {
            val view = SaveUpNewNewsItemView(context)
            view.setViewModel(it, clickAction)
            this.newsListCover.addView(view)
        }
    }
}
