/*
 * Feeds a RecyclerView that stacks several row kinds from one FADOpenVoteListModel: a top header,
 * an optional block of request rows with a footer, a search, category and sort header, ongoing
 * vote rows, an optional completed block with its own header, and an empty row when both vote
 * lists are empty. getItemCount, getItemViewType and the index math in onBindViewHolder each build
 * this order separately, so they must change together. The host pushes data in with setViewModel
 * and gets user choices back through search, category, sort and help callbacks. Click handlers
 * cast the constructor context to Activity.
 */
package com.lanvoro.android.fanadvertise.Fragment.OpenVoteMain

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lanvoro.android.fanadvertise.Activity.OpenVote.OpenVoteDetailActivity
import com.lanvoro.android.fanadvertise.Activity.Talk.TalkAction2Activity
import com.lanvoro.android.fanadvertise.Activity.Talk.TalkDetailActivity
import com.lanvoro.android.fanadvertise.Activity.Talk.TalkMarketingActivity
import com.lanvoro.android.fanadvertise.Application.FADApplication
import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainTalkModel
import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteListModel
import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteListSortType
import com.lanvoro.android.fanadvertise.Common.Model.Talk.FADTalkReplyAdOptionModel
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil
import com.lanvoro.android.fanadvertise.Common.View.MainProgress2View
import com.lanvoro.android.fanadvertise.R
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainProgressEachModel

/**
 * Keeps no row list of its own. Every count, type and index is worked out again from viewModel.
 * viewModel stays null until setViewModel runs, and until then only the top header row exists.
 */
class OpenVoteMainListAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type ids for each row kind. They must differ from each other and from TYPE_MAIN_HEADER,
     * because onCreateViewHolder picks the layout by value and sends any unmatched id, including
     * 7, to the empty-row layout.
     */
    private val TYPE_REQUEST_LIST = 1
    private val TYPE_REQUEST_FOOTER = 2
    private val TYPE_MAIN_LIST_HEADER = 3
    private val TYPE_MAIN_LIST_ITEM = 4
    private val TYPE_MAIN_COMPLETE_LIST_HEADER = 5
    private val TYPE_MAIN_COMPLETE_LIST_ITEM = 6
    private val TYPE_MAIN_LIST_EMPTY = 7

    /**
     * View type of the top header row at position 0. No other type uses the value 0.
     */
    private var TYPE_MAIN_HEADER = 0

    private var viewModel: FADOpenVoteListModel? = null
    /**
     * Currently selected category id, where "0" is the ALL entry built in onBindViewHolder. It is
     * read when the list header binds, to mark the matching category.
     */
    private var categoryId: String = "0"
    /**
     * Current sort. It is used only to choose which sort button is drawn in the highlight color.
     */
    private var sort: FADOpenVoteListSortType = FADOpenVoteListSortType.RANK
    /**
     * Callbacks set by the host. Each stays null until its setter runs, and the `?.` calls on them
     * then do nothing on click.
     */
    private var searchAction:((String)->Unit)? = null
    private var categoryAction:((String)->Unit)? = null
    private var sortAction:((FADOpenVoteListSortType)->Unit)? = null
    private var helpOpenAction:(()->Unit)? = null

    /**
     * Replaces data, category and sort together, then rebinds every row with notifyDataSetChanged.
     * A change in any list size moves the positions of all rows below it.
     */
    fun setViewModel(viewModel: FADOpenVoteListModel, categoryId: String, sort: FADOpenVoteListSortType) {
        this.viewModel = viewModel
        this.categoryId = categoryId
        this.sort = sort
        notifyDataSetChanged()
    }

    fun setHelpAction(action:()->Unit) {
        this.helpOpenAction = action
    }

    fun setSearchAction(action:(String)->Unit) {
        this.searchAction = action
    }

    fun setCategoryAction(action:(String)->Unit) {
        this.categoryAction = action
    }

    fun setSortAction(action: (FADOpenVoteListSortType) -> Unit) {
        this.sortAction = action
    }

    //------------- Override Method --------------//

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_MAIN_HEADER-> {
                val view = LayoutInflater.from(context).inflate(R.layout.fragment_talk_main_header, parent, false)
                OpenVoteMainHeaderViewHolder(view)
            }
            TYPE_REQUEST_LIST -> {
                val view = LayoutInflater.from(context).inflate(R.layout.open_vote_request_list, parent, false)
                OpenVoteRequestListViewHolder(view)
            }
            TYPE_REQUEST_FOOTER -> {
                val view = LayoutInflater.from(context).inflate(R.layout.open_vote_request_footer, parent, false)
                OpenVoteRequestFooterViewHolder(view)
            }
            TYPE_MAIN_LIST_HEADER -> {
                val view = LayoutInflater.from(context).inflate(R.layout.open_vote_main_list_header, parent, false)
                OpenVoteMainListHeaderViewHolder(view)
            }
            TYPE_MAIN_LIST_ITEM -> {
                val view = LayoutInflater.from(context).inflate(R.layout.open_vote_main_list_item, parent, false)
                OpenVoteMainListItemViewHolder(view)
            }
            TYPE_MAIN_COMPLETE_LIST_HEADER -> {
                val view = LayoutInflater.from(context).inflate(R.layout.open_vote_main_list_complete_header, parent, false)
                OpenVoteMainListCompleteHeaderViewHolder(view)
            }
            TYPE_MAIN_COMPLETE_LIST_ITEM -> {
                val view = LayoutInflater.from(context).inflate(R.layout.open_vote_main_list_complete_item, parent, false)
                OpenVoteMainListCompleteItemViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(context).inflate(R.layout.open_vote_main_list_empty, parent, false)
                OpenVoteMainListEmptyViewHolder(view)
            }
        }
    }

    /**
     * Each row kind has its own `is` test, and only one matches a given holder. The
     * position-to-index math below mirrors the row order built in getItemViewType.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OpenVoteMainHeaderViewHolder) {
            holder.onBind()
        }
        if (holder is OpenVoteRequestListViewHolder) {
            viewModel?.let {
                // Request rows start right after the top header, so position 1 maps to
                // talklist[0].
                val model = it.talklist.get(position-1)

                holder.onBind(model)
            }
        }

        if (holder is OpenVoteRequestFooterViewHolder) {
            holder.onBind()
        }

        if (holder is OpenVoteMainListHeaderViewHolder) {
            viewModel?.let {
                // Builds the category entries. A leading ALL entry uses id "0", followed by one
                // entry per ad_category keyed by its grade. The third argument is true only for
                // the entry equal to categoryId. The fourth is true when hotyn is "Y", in either
                // case.
                val list = arrayListOf<OpenVoteMainCategory>()
                list.add(OpenVoteMainCategory("ALL", "0", (categoryId == "0"), false))
                it.ad_category.forEach {
                    list.add(OpenVoteMainCategory(it.category, it.grade, (categoryId == it.grade), it.hotyn.uppercase().equals("Y")))
                }

                holder.onBind(list)
            }
        }

        if (holder is OpenVoteMainListItemViewHolder) {
            viewModel?.let {
                // request rows and their footer are only shown when there are requests
                val requestRows = if (it.talklist.isNullOrEmpty()) 0 else it.talklist.size + 1
                // Subtracts the top header, the request block and the list header. Example: with
                // two requests, rows 1–2 are requests, row 3 is the footer and row 4 is the list
                // header, so position 5 gives 5-1-3-1 = 0, the first vote.
                var index = position-1-requestRows-1

                val model = it.votelist.get(index)

                // A new MainProgressEachModel is built around the vote on each bind.
                holder.onBind(MainProgressEachModel(model))
            }
        }

        if (holder is OpenVoteMainListCompleteItemViewHolder) {
            viewModel?.let {
                val requestRows = if (it.talklist.isNullOrEmpty()) 0 else it.talklist.size + 1
                // Also skips the ongoing votes and the completed header. Example: with two
                // requests and three votes, votes sit at 5–7 and the completed header at 8, so
                // position 9 gives 9-1-3-1-3-1 = 0.
                var index = position-1-requestRows-1-it.votelist.size-1

                val model = it.novotelist.get(index)

                holder.onBind(MainProgressEachModel(model))
            }
        }

        if (holder is OpenVoteMainListEmptyViewHolder) {
            viewModel?.let {
                // Passes the model's ad options on to the screen this row opens.
                holder.onBind(it.ad_option)
            }
        }
    }

    /**
     * Must agree with the rows built in getItemViewType. Example: two requests, three votes and no
     * completed votes give 1 + 4 + 3 = 8. With every list empty the count is 1 + 1 + 1 = 3: top
     * header, list header and empty row.
     */
    override fun getItemCount(): Int {
        var count = 1 // main header

        viewModel?.let {
            if (!it.talklist.isNullOrEmpty()) {
                count += (it.talklist.size + 2) // request count + footer + header
            } else { // 없으면 헤더 하나만
                count++
            }

            if (!it.votelist.isNullOrEmpty()) {
                count += it.votelist.size
            }

            // Completed votes add their own header plus one row each.
            if (!it.novotelist.isNullOrEmpty()) {
                count++
                count += it.novotelist.size
            }

            // The empty row appears only when both vote lists are empty, whatever the request
            // block holds.
            if (it.votelist.isNullOrEmpty()) {
                if (it.novotelist.isNullOrEmpty()) {
                    count++
                }
            }
        }

        return count
    }

    /**
     * Table of row type and per-section index. It is rebuilt from scratch on every getItemViewType
     * call, so it follows the current viewModel.
     */
    private lateinit var countViewModels: ArrayList<OpenVoteMainListCountViewModel>

    /**
     * Lays out all rows in display order and returns the type at position. position must be below
     * getItemCount, which counts the same rows.
     */
    override fun getItemViewType(position: Int): Int {
        countViewModels = arrayListOf()

        countViewModels.add(OpenVoteMainListCountViewModel(TYPE_MAIN_HEADER, 0))

        viewModel?.let {
            if (!it.talklist.isNullOrEmpty()) {
                it.talklist.forEachIndexed { count, _ ->
                    countViewModels.add(OpenVoteMainListCountViewModel(TYPE_REQUEST_LIST, count))
                }

                // footer
                countViewModels.add(OpenVoteMainListCountViewModel(TYPE_REQUEST_FOOTER, 0))
            }

            // header
            countViewModels.add(OpenVoteMainListCountViewModel(TYPE_MAIN_LIST_HEADER, 0))

            // Ongoing votes follow the list header directly, with no header of their own.
            if (!it.votelist.isNullOrEmpty()) {
                it.votelist.forEachIndexed { count, _ ->
                    countViewModels.add(OpenVoteMainListCountViewModel(TYPE_MAIN_LIST_ITEM, count))
                }
            }

            // The completed header is added only together with at least one completed row.
            if (!it.novotelist.isNullOrEmpty()) {
                // header
                countViewModels.add(OpenVoteMainListCountViewModel(TYPE_MAIN_COMPLETE_LIST_HEADER, 0))

                it.novotelist.forEachIndexed { count, _ ->
                    countViewModels.add(OpenVoteMainListCountViewModel(TYPE_MAIN_COMPLETE_LIST_ITEM, count))
                }
            }

            // Same empty-row rule as in getItemCount.
            if (it.votelist.isNullOrEmpty()) {
                if (it.novotelist.isNullOrEmpty()) {
                    countViewModels.add(OpenVoteMainListCountViewModel(TYPE_MAIN_LIST_EMPTY, 0))
                }
            }
        }

        return countViewModels.get(position).tag
    }

    //------------- ViewHolder --------------//
    inner class OpenVoteMainHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val requestCoverView = view.findViewById<LinearLayout>(R.id.main_section_talk_list_request_cover)
        private val helpCoverView = view.findViewById<LinearLayout>(R.id.main_section_talk_list_help_cover)

        /**
         * Listeners are set again on every bind. The request cover does nothing while viewModel is
         * null. Otherwise it opens TalkAction2Activity with the model's ad options, but only when
         * notLoginToast returns true.
         */
        fun onBind() {
            requestCoverView.setOnClickListener {
                viewModel?.let {
                    // Throws ClassCastException if the adapter was built with a context that is
                    // not an Activity.
                    val activity = context as Activity
                    if (LoginUtil.build().notLoginToast(activity)) {
                        activity.startActivity(TalkAction2Activity.newIntent(activity, it.ad_option))
                    }
                }
            }

            // Help taps go to the host's helpOpenAction, if one was set.
            helpCoverView.setOnClickListener {
                helpOpenAction?.invoke()
            }
        }
    }

    inner class OpenVoteRequestListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val coverView = view.findViewById<ConstraintLayout>(R.id.open_vote_request_list_item_cover)
        private val thumbnailImageView = view.findViewById<ImageView>(R.id.open_vote_request_list_item_thumbnail)
        private val titleTextView = view.findViewById<TextView>(R.id.open_vote_request_list_item_title)
        private val adGoalTextView = view.findViewById<TextView>(R.id.open_vote_request_list_item_desc)

        /**
         * Clicking opens the detail screen for this request. Like every navigation in this
         * adapter, it is gated by notLoginToast.
         */
        fun onBind(model: FADMainTalkModel) {
            coverView.setOnClickListener {
                val activity = context as Activity
                if (LoginUtil.build().notLoginToast(activity)) {
                    activity.startActivity(TalkDetailActivity.newIntent(activity, model))
                }
            }

            // Loads the image with the application context and crops it to fill. setClipToOutline
            // then clips the image to the view's outline shape.
            Glide.with(FADApplication.context).load(model.profileimgurl).centerCrop().into(thumbnailImageView)
            thumbnailImageView.setClipToOutline(true)

            // The title goes through FADUtil.decodeValue before display, while ad_goal is shown as
            // it is.
            titleTextView.setText(FADUtil.decodeValue(model.title))
            adGoalTextView.setText(model.ad_goal)
        }
    }

    inner class OpenVoteRequestFooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val coverView = view.findViewById<LinearLayout>(R.id.open_vote_request_footer_cover)

        /**
         * The footer opens TalkMarketingActivity and carries no row data.
         */
        fun onBind() {
            coverView.setOnClickListener {
                val activity = context as Activity
                if (LoginUtil.build().notLoginToast(activity)) {
                    activity.startActivity(TalkMarketingActivity.newIntent(activity))
                }
            }
        }
    }

    inner class OpenVoteMainListHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val searchEditText = view.findViewById<EditText>(R.id.open_vote_main_list_header_search_edit)
        private val searchImage = view.findViewById<ImageView>(R.id.open_vote_main_list_header_search_button)
        private val categoryRecyclerView = view.findViewById<RecyclerView>(R.id.open_vote_main_list_header_category_cover_view)
        private val rankBtn = view.findViewById<Button>(R.id.open_vote_main_list_header_rank_sort_btn)
        private val voteBtn = view.findViewById<Button>(R.id.open_vote_main_list_header_vote_sort_btn)
        private val latestBtn = view.findViewById<Button>(R.id.open_vote_main_list_header_recent_sort_btn)
        private val completeBtn = view.findViewById<Button>(R.id.open_vote_main_list_header_complete_sort_btn)


        /**
         * Always hides the keyboard. It calls searchAction only when the field holds at least one
         * character, so an empty search never reaches the host.
         */
        private fun doneSearch() {
            hideSoftKeyboard(searchEditText)
            searchAction?.let {
                if (searchEditText.text.toString().count() != 0) {
                    it.invoke(searchEditText.text.toString())
                }
            }
        }

        /**
         * Hides the keyboard using the given view's window token.
         */
        private fun hideSoftKeyboard(view: View) {
            val imm: InputMethodManager = context
                .getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
        }

        fun onBind(categories: ArrayList<OpenVoteMainCategory>) {
            searchImage.setOnClickListener {
                doneSearch()
            }

            // Returning true consumes the keyboard's search key. Other actions return false and
            // keep their default handling.
            searchEditText.setOnEditorActionListener { _, action, _ ->
                if (action == EditorInfo.IME_ACTION_SEARCH) {
                    doneSearch()
                    true
                } else {
                    false
                }
            }

            // A fresh category adapter is created on each bind and given categoryAction directly,
            // so category taps go straight to the host.
            var adapter = OpenVoteMainListCategoryAdapter(context)
            adapter.setViewModel(categories, categoryAction)
            categoryRecyclerView.adapter = adapter

            // Sort buttons only report the choice. The highlight changes only after the host calls
            // setViewModel with the new sort.
            rankBtn.setOnClickListener {
                sortAction?.invoke(FADOpenVoteListSortType.RANK)
            }

            voteBtn.setOnClickListener {
                sortAction?.invoke(FADOpenVoteListSortType.TOTAL)
            }

            latestBtn.setOnClickListener {
                sortAction?.invoke(FADOpenVoteListSortType.NEW)
            }

            completeBtn.setOnClickListener {
                sortAction?.invoke(FADOpenVoteListSortType.COMPLETE)
            }

            // Exactly one button gets colorRed2 and the other three get color111, matching the
            // current sort.
            when (sort) {
                FADOpenVoteListSortType.RANK -> {
                    rankBtn.setTextColor(FADApplication.context.getColor(R.color.colorRed2) )
                    voteBtn.setTextColor(FADApplication.context.getColor(R.color.color111) )
                    latestBtn.setTextColor(FADApplication.context.getColor(R.color.color111) )
                    completeBtn.setTextColor(FADApplication.context.getColor(R.color.color111) )
                }
                FADOpenVoteListSortType.TOTAL -> {
                    rankBtn.setTextColor(FADApplication.context.getColor(R.color.color111) )
                    voteBtn.setTextColor(FADApplication.context.getColor(R.color.colorRed2) )
                    latestBtn.setTextColor(FADApplication.context.getColor(R.color.color111) )
                    completeBtn.setTextColor(FADApplication.context.getColor(R.color.color111) )
                }
                FADOpenVoteListSortType.NEW -> {
                    rankBtn.setTextColor(FADApplication.context.getColor(R.color.color111) )
                    voteBtn.setTextColor(FADApplication.context.getColor(R.color.color111) )
                    latestBtn.setTextColor(FADApplication.context.getColor(R.color.colorRed2) )
                    completeBtn.setTextColor(FADApplication.context.getColor(R.color.color111) )
                }
                FADOpenVoteListSortType.COMPLETE -> {
                    rankBtn.setTextColor(FADApplication.context.getColor(R.color.color111) )
                    voteBtn.setTextColor(FADApplication.context.getColor(R.color.color111) )
                    latestBtn.setTextColor(FADApplication.context.getColor(R.color.color111) )
                    completeBtn.setTextColor(FADApplication.context.getColor(R.color.colorRed2) )
                }
            }
        }
    }

    inner class OpenVoteMainListItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val progress2View = view.findViewById<MainProgress2View>(R.id.open_vote_main_list_item_progress_view)

        /**
         * Clicking opens OpenVoteDetailActivity for this vote's no.
         */
        fun onBind(model: MainProgressEachModel) {
            progress2View.setMainProgressEachModel(context as Activity, model)

            progress2View.setOnClickListener {
                val activity = context as Activity
                if (LoginUtil.build().notLoginToast(activity)) {
                    activity.startActivity(OpenVoteDetailActivity.newIntent(activity, model.no))
                }
            }
        }
    }


    /**
     * The completed header has no bound data; its layout is static.
     */
    inner class OpenVoteMainListCompleteHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class OpenVoteMainListCompleteItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val progress2View = view.findViewById<MainProgress2View>(R.id.open_vote_main_list_end_item_progress_view)

        fun onBind(model: MainProgressEachModel) {
            // Sets end on the MainProgressEachModel built for this bind, before the view reads it.
            model.end = true
            progress2View.setMainProgressEachModel(context as Activity, model)

            progress2View.setOnClickListener {
                val activity = context as Activity
                if (LoginUtil.build().notLoginToast(activity)) {
                    activity.startActivity(OpenVoteDetailActivity.newIntent(activity, model.no))
                }
            }
        }
    }


    inner class OpenVoteMainListEmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val coverView = view.findViewById<LinearLayout>(R.id.open_vote_main_list_empty)

        /**
         * Opens the same request screen as the top header's request cover, with the given ad
         * options.
         */
        fun onBind(adOption: List<FADTalkReplyAdOptionModel>) {
            coverView.setOnClickListener {
                val activity = context as Activity
                if (LoginUtil.build().notLoginToast(activity)) {
                    activity.startActivity(TalkAction2Activity.newIntent(activity, adOption))
                }
            }
        }
    }

}
