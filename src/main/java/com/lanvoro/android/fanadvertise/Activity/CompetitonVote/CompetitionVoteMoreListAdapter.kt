/*
 * Feeds a RecyclerView with one header row followed by one row per vote entry, or a single
 * empty-state row until a result model is supplied. The caller passes the result model through
 * setViewModel, the entry models through setCompetitionList and the host Activity through
 * setActivity. The result model sets the row count and fills the header, while the mapped list
 * fills the rows below it. The header draws two featured covers and a twelve-month grid for each
 * side. Tapping a month that has results marks it selected in the shared month list, builds a new
 * top model from it and hands that to setTopViewModel, which stores it and refreshes the list so
 * the header rebinds with that month highlighted.
 */
package com.lanvoro.android.fanadvertise.Activity.CompetitonVote

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lanvoro.android.fanadvertise.Application.FADApplication
import com.lanvoro.android.fanadvertise.Common.Model.CompetitionVote.FADCompetitionMoreListMonthResultModel
import com.lanvoro.android.fanadvertise.Common.Model.CompetitionVote.FADCompetitionMoreListResultModel
import com.lanvoro.android.fanadvertise.Common.Model.CompetitionVote.FADCompetitionMoreListTopResultModel
import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainVoteListModel
import com.lanvoro.android.fanadvertise.Fragment.Home.HomeEventItemView
import com.lanvoro.android.fanadvertise.R
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainCompetitionEachModel

/**
 * The context must be an Activity, because the header binding casts it to one to measure the
 * screen and to close the screen from the close button.
 */
class CompetitionVoteMoreListAdapter(private val context:Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder. The header
     * code is 0, list rows are 1, and the empty placeholder is 2.
     */
    private val TYPE_LIST_ITEM = 1
    private val TYPE_LIST_EMPTY = 2
    private var TYPE_TOP_HEADER = 0
    /**
     * Host used to bind entry rows and to start the link intents from the header covers. While it
     * is null, both of those steps are skipped without error.
     */
    private var activity: Activity? = null
    /**
     * While this is null the adapter shows exactly one empty row. Once it is set, its vote list
     * size decides how many entry rows follow the header.
     */
    private var viewModel: FADCompetitionMoreListResultModel? = null
    /**
     * Entry rows read from this list at position minus one, but their count comes from
     * viewModel.getMainVoteList(). The list must therefore hold at least that many items, or
     * binding a row throws an index error.
     */
    private var contentsList: List<MainCompetitionEachModel>? = null

    /**
     * Replaces the whole result model and redraws every row, which switches the list from the
     * empty state to the header-plus-entries layout.
     */
    fun setViewModel(model: FADCompetitionMoreListResultModel) {
        viewModel = model
        notifyDataSetChanged()
    }

    /**
     * Wraps each vote entry in a MainCompetitionEachModel without notifying the adapter. Rows show
     * the new list only after a later setViewModel or setTopViewModel call triggers a refresh, so
     * callers usually set this before setViewModel.
     */
    fun setCompetitionList(list: List<FADMainVoteListModel>) {
        contentsList = list.map { MainCompetitionEachModel(it) }
    }

    /**
     * Puts a new top model into the current result model and redraws so the header rebinds with
     * it. If no result model has been set yet, the call does nothing. Month taps inside the header
     * feed back through here.
     */
    fun setTopViewModel(model: FADCompetitionMoreListTopResultModel) {
        viewModel?.let {
            it.setTopInfo(model)
            notifyDataSetChanged()
        }
    }

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    /**
     * The return inside the first let exits with the vote list size plus one for the header when
     * viewModel is set. When viewModel is null, the safe call yields null, and the second let
     * returns 1 for the empty row. For example, 5 votes give 6 rows, and no model gives 1.
     */
    override fun getItemCount(): Int {
        viewModel?.let{
            return viewModel!!.getMainVoteList().size + 1
        }.let {
            return 1
        }
    }

    /**
     * A null model wins over position, so the single row is the empty placeholder. Otherwise
     * position 0 is the header, and every later position is an entry row.
     */
    override fun getItemViewType(position: Int): Int {
        if(viewModel == null) {
            return TYPE_LIST_EMPTY
        } else if( position == 0) {
            return TYPE_TOP_HEADER
        } else {
            return TYPE_LIST_ITEM
        }
    }

    /**
     * Each view type inflates its own layout without attaching it to the parent, as RecyclerView
     * requires. Any code other than the header or item code falls through to the empty layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        lateinit var holder: RecyclerView.ViewHolder
        when (viewType) {

            TYPE_TOP_HEADER -> {
                val view = LayoutInflater.from(context).inflate(R.layout.competition_list_more_header, parent, false)
                holder = BgHeaderViewHolder(view)
            }

            TYPE_LIST_ITEM -> {
                val view = LayoutInflater.from(context).inflate(R.layout.fragment_home_competition, parent, false)
                holder = ItemViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(context).inflate(R.layout.competition_list_more_empty, parent, false)
                holder = EmptyItemViewHolder(view)
            }
        }
        return holder
    }

    /**
     * Empty-placeholder holders match neither branch, so they are left as inflated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is BgHeaderViewHolder) {
            // The two header binds must run in this order. The first writes the top title, and the
            // month bind then overwrites it with the selected month's title if one month has its
            // select flag set to "Y".
            viewModel?.let {
                holder.onBind(it.getTopInfo(),it.getEventvoteTitle(),it.getEventvoteSubtitle())
                holder.onBind(it.getMonthList())
            }
        }

        if(holder is ItemViewHolder) {
            // Position 0 is the header, so entry rows are shifted down by one to index
            // contentsList from zero. The shifted index also tells the row whether it is the first
            // entry.
            contentsList?.let {
                holder.onBind(it[position - 1], position - 1)
            }
        }
    }

    /**
     * Holds one entry row: a HomeEventItemView that draws the entry, plus a cover layer shown only
     * on the first entry.
     */
    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val homeEventItemView : HomeEventItemView = view.findViewById(R.id.main_competition_each)
        private val topView : LinearLayout = view.findViewById(R.id.home_competition_vote_item_bg_cover)

        fun onBind(each: MainCompetitionEachModel,idx : Int) {
            // The entry is bound only when a host Activity has been given. Without one, a recycled
            // row keeps whatever it showed before.
            activity?.let {
                homeEventItemView.setModel(each, it)
            }

            // Only the first entry below the header shows the cover layer. Every other row hides
            // it with INVISIBLE, so it keeps its space and all rows stay the same size.
            if(idx == 0) {
                topView.visibility = View.VISIBLE
            } else {
                topView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Holds the header row: a close button, the event titles, one featured cover per side, and for
     * each side twelve month cells. Each cell has a cover to tap, a logo image and a selection
     * overlay.
     */
    inner class BgHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val titleTextView: TextView = view.findViewById(R.id.competition_vote_list_more_title)
        private val closeCoverView: ConstraintLayout = view.findViewById(R.id.competition_vote_list_close_cover)

        private val eventTitleTextView : TextView = view.findViewById(R.id.competition_more_content_header_title_text)
        private val eventSubTitleTextView: TextView = view.findViewById(R.id.competition_more_content_header_sub_title_text)

        private val manCoverView: ConstraintLayout = view.findViewById(R.id.competition_vote_list_more_man_cover)
        private val womanCoverView: ConstraintLayout = view.findViewById(R.id.competition_vote_list_more_woman_cover)

        private val manImageView: ImageView = view.findViewById(R.id.competition_vote_list_more_man_img)
        private val womanImageView: ImageView = view.findViewById(R.id.competition_vote_list_more_woman_img)

        private val manNameTextView: TextView = view.findViewById(R.id.competition_vote_list_more_man_name)
        private val womanNameTextView: TextView = view.findViewById(R.id.competition_vote_list_more_woman_name)

        private val manTitleTextView: TextView = view.findViewById(R.id.competition_vote_list_more_man_title)
        private val womanTitleTextView: TextView = view.findViewById(R.id.competition_vote_list_more_woman_title)

        private val manJanuaryCoverView : ConstraintLayout = view.findViewById(R.id.competition_more_man_month_january)
        private val manFebCoverView : ConstraintLayout = view.findViewById(R.id.competition_more_man_month_february)
        private val manMarchCoverView : ConstraintLayout = view.findViewById(R.id.competition_more_man_month_march)
        private val manAprCoverView : ConstraintLayout = view.findViewById(R.id.competition_more_man_month_april)
        private val manMayCoverView : ConstraintLayout = view.findViewById(R.id.competition_more_man_month_may)
        private val manJunCoverView : ConstraintLayout = view.findViewById(R.id.competition_more_man_month_june)
        private val manJulyCoverView : ConstraintLayout = view.findViewById(R.id.competition_more_man_month_july)
        private val manAugCoverView : ConstraintLayout = view.findViewById(R.id.competition_more_man_month_august)
        private val manSepCoverView : ConstraintLayout = view.findViewById(R.id.competition_more_man_month_september)
        private val manOctCoverView : ConstraintLayout = view.findViewById(R.id.competition_more_man_month_october)
        private val manNovCoverView : ConstraintLayout = view.findViewById(R.id.competition_more_man_month_november)
        private val manDecCoverView : ConstraintLayout = view.findViewById(R.id.competition_more_man_month_december)

        private val manJanuaryImageView : ImageView = view.findViewById(R.id.competition_more_man_month_january_bi)
        private val manFebImageView : ImageView = view.findViewById(R.id.competition_more_man_month_february_bi)
        private val manMarchImageView : ImageView = view.findViewById(R.id.competition_more_man_month_march_bi)
        private val manAprImageView : ImageView = view.findViewById(R.id.competition_more_man_month_april_bi)
        private val manMayImageView : ImageView = view.findViewById(R.id.competition_more_man_month_may_bi)
        private val manJunImageView : ImageView = view.findViewById(R.id.competition_more_man_month_june_bi)
        private val manJulyImageView : ImageView = view.findViewById(R.id.competition_more_man_month_july_bi)
        private val manAugImageView : ImageView = view.findViewById(R.id.competition_more_man_month_august_bi)
        private val manSepImageView : ImageView = view.findViewById(R.id.competition_more_man_month_september_bi)
        private val manOctImageView : ImageView = view.findViewById(R.id.competition_more_man_month_october_bi)
        private val manNovImageView : ImageView = view.findViewById(R.id.competition_more_man_month_november_bi)
        private val manDecImageView : ImageView = view.findViewById(R.id.competition_more_man_month_december_bi)

        private val manJanSelectedView : ConstraintLayout = view.findViewById(R.id.competition_more_man_month_january_bi_selected)
        private val manFebSelectedView : ConstraintLayout = view.findViewById(R.id.competition_more_man_month_february_bi_selected)
        private val manMarSelectedView : ConstraintLayout = view.findViewById(R.id.competition_more_man_month_march_bi_selected)
        private val manAprSelectedView : ConstraintLayout = view.findViewById(R.id.competition_more_man_month_april_bi_selected)
        private val manMaySelectedView : ConstraintLayout = view.findViewById(R.id.competition_more_man_month_may_bi_selected)
        private val manJunSelectedView : ConstraintLayout = view.findViewById(R.id.competition_more_man_month_june_bi_selected)
        private val manJulySelectedView : ConstraintLayout = view.findViewById(R.id.competition_more_man_month_july_bi_selected)
        private val manAugSelectedView : ConstraintLayout = view.findViewById(R.id.competition_more_man_month_august_bi_selected)
        private val manSepSelectedView : ConstraintLayout = view.findViewById(R.id.competition_more_man_month_september_bi_selected)
        private val manOctSelectedView : ConstraintLayout = view.findViewById(R.id.competition_more_man_month_october_bi_selected)
        private val manNovSelectedView : ConstraintLayout = view.findViewById(R.id.competition_more_man_month_november_bi_selected)
        private val manDecSelectedView : ConstraintLayout = view.findViewById(R.id.competition_more_man_month_december_bi_selected)

        // woman's
        private val womanJanuaryCoverView : ConstraintLayout = view.findViewById(R.id.competition_more_woman_month_january)
        private val womanFebCoverView : ConstraintLayout = view.findViewById(R.id.competition_more_woman_month_february)
        private val womanMarchCoverView : ConstraintLayout = view.findViewById(R.id.competition_more_woman_month_march)
        private val womanAprCoverView : ConstraintLayout = view.findViewById(R.id.competition_more_woman_month_april)
        private val womanMayCoverView : ConstraintLayout = view.findViewById(R.id.competition_more_woman_month_may)
        private val womanJunCoverView : ConstraintLayout = view.findViewById(R.id.competition_more_woman_month_june)
        private val womanJulyCoverView : ConstraintLayout = view.findViewById(R.id.competition_more_woman_month_july)
        private val womanAugCoverView : ConstraintLayout = view.findViewById(R.id.competition_more_woman_month_august)
        private val womanSepCoverView : ConstraintLayout = view.findViewById(R.id.competition_more_woman_month_september)
        private val womanOctCoverView : ConstraintLayout = view.findViewById(R.id.competition_more_woman_month_october)
        private val womanNovCoverView : ConstraintLayout = view.findViewById(R.id.competition_more_woman_month_november)
        private val womanDecCoverView : ConstraintLayout = view.findViewById(R.id.competition_more_woman_month_december)

        private val womanJanuaryImageView : ImageView = view.findViewById(R.id.competition_more_woman_month_january_bi)
        private val womanFebImageView : ImageView = view.findViewById(R.id.competition_more_woman_month_february_bi)
        private val womanMarchImageView : ImageView = view.findViewById(R.id.competition_more_woman_month_march_bi)
        private val womanAprImageView : ImageView = view.findViewById(R.id.competition_more_woman_month_april_bi)
        private val womanMayImageView : ImageView = view.findViewById(R.id.competition_more_woman_month_may_bi)
        private val womanJunImageView : ImageView = view.findViewById(R.id.competition_more_woman_month_june_bi)
        private val womanJulyImageView : ImageView = view.findViewById(R.id.competition_more_woman_month_july_bi)
        private val womanAugImageView : ImageView = view.findViewById(R.id.competition_more_woman_month_august_bi)
        private val womanSepImageView : ImageView = view.findViewById(R.id.competition_more_woman_month_september_bi)
        private val womanOctImageView : ImageView = view.findViewById(R.id.competition_more_woman_month_october_bi)
        private val womanNovImageView : ImageView = view.findViewById(R.id.competition_more_woman_month_november_bi)
        private val womanDecImageView : ImageView = view.findViewById(R.id.competition_more_woman_month_december_bi)

        private val womanJanSelectedView : ConstraintLayout = view.findViewById(R.id.competition_more_woman_month_january_bi_selected)
        private val womanFebSelectedView : ConstraintLayout = view.findViewById(R.id.competition_more_woman_month_february_bi_selected)
        private val womanMarSelectedView : ConstraintLayout = view.findViewById(R.id.competition_more_woman_month_march_bi_selected)
        private val womanAprSelectedView : ConstraintLayout = view.findViewById(R.id.competition_more_woman_month_april_bi_selected)
        private val womanMaySelectedView : ConstraintLayout = view.findViewById(R.id.competition_more_woman_month_may_bi_selected)
        private val womanJunSelectedView : ConstraintLayout = view.findViewById(R.id.competition_more_woman_month_june_bi_selected)
        private val womanJulySelectedView : ConstraintLayout = view.findViewById(R.id.competition_more_woman_month_july_bi_selected)
        private val womanAugSelectedView : ConstraintLayout = view.findViewById(R.id.competition_more_woman_month_august_bi_selected)
        private val womanSepSelectedView : ConstraintLayout = view.findViewById(R.id.competition_more_woman_month_september_bi_selected)
        private val womanOctSelectedView : ConstraintLayout = view.findViewById(R.id.competition_more_woman_month_october_bi_selected)
        private val womanNovSelectedView : ConstraintLayout = view.findViewById(R.id.competition_more_woman_month_november_bi_selected)
        private val womanDecSelectedView : ConstraintLayout = view.findViewById(R.id.competition_more_woman_month_december_bi_selected)

        /**
         * Binds the featured covers from the top model and the event titles from the result model,
         * then sizes the covers from the screen width. It must run before the month bind, because
         * it sets the title that the month bind may replace.
         */
        fun onBind(info: FADCompetitionMoreListTopResultModel, eventTitle : String, eventSubTitle : String) {

            // Inside this lambda, activity still means the adapter's nullable field, because the
            // local val activity further down is declared after it. Tapping does nothing until
            // setActivity has been called. The link string is parsed as a URI and opened with
            // ACTION_VIEW.
            manCoverView.setOnClickListener {
                activity?.let {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(info.getBoyLink())
                    ).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }

                    it.startActivity(intent)
                }
            }

            // Same as the cover above, but for the other side, using the girl link.
            womanCoverView.setOnClickListener {

                activity?.let {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(info.getGirlLink())
                    ).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }

                    it.startActivity(intent)
                }
            }

            titleTextView.setText(info.getTitle())

            eventTitleTextView.setText(eventTitle)
            eventSubTitleTextView.setText(eventSubTitle)

            // This local name shadows the adapter's activity field from here on, so the close
            // listener below uses the cast context. That listener does not depend on setActivity.
            val activity = context as Activity
            // Reads the display size in pixels. Only the width is used, to split it between the
            // two covers.
            val display = activity.windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)

            // two covers side by side, each keeping a fixed width-to-height ratio
            val imageSize = (size.x - 40) / 2

            // For a 1080-pixel-wide screen, imageSize is (1080 - 40) / 2 = 520. Both covers then
            // become 520 / 0.726 ≈ 716 pixels tall, truncated by toInt, and each image is 520
            // pixels tall.
            manCoverView.layoutParams.height = ((imageSize / 0.726)).toInt()
            womanCoverView.layoutParams.height = manCoverView.layoutParams.height
            manImageView.layoutParams.height = imageSize

            // When an image URL is present, Glide loads it center-cropped, and the rounded
            // background with outline clipping rounds its corners.
            if(info.getBoyImg().length > 0) {
                Glide.with(FADApplication.context)
                    .load(info.getBoyImg())
                    .centerCrop()
                    .into(manImageView)
                manImageView.setBackground(FADApplication.context.getDrawable(R.drawable.corner_rounding_radius_8_solid))
                manImageView.setClipToOutline(true)
            } else {
                // With an empty URL, the image, background and clipping are all cleared, so a
                // recycled header does not keep the previous cover.
                manImageView.setImageDrawable(null)
                manImageView.setBackground(null)
                manImageView.setClipToOutline(false)
            }

            womanImageView.layoutParams.height = imageSize

            // The second cover follows the same rule: rounded and clipped when a URL is present,
            // cleared when it is empty.
            if(info.getGirlImg().length > 0) {
                Glide.with(FADApplication.context)
                    .load(info.getGirlImg())
                    .centerCrop()
                    .into(womanImageView)
                womanImageView.setBackground(FADApplication.context.getDrawable(R.drawable.corner_rounding_radius_8_solid))
                womanImageView.setClipToOutline(true)
            } else {
                womanImageView.setImageDrawable(null)
                womanImageView.setBackground(null)
                womanImageView.setClipToOutline(false)

            }

            manTitleTextView.setText("Boy Group 1" + activity.getString(R.string.common_cnt_suffix))
            womanTitleTextView.setText("Girl Group 1" + activity.getString(R.string.common_cnt_suffix))

            manNameTextView.setText(info.getBoyName())
            womanNameTextView.setText(info.getGirlName())

            // Setting these name labels as selected is what lets a TextView with marquee
            // ellipsizing scroll long names.
            manNameTextView.isSelected = true
            womanNameTextView.isSelected = true

            // This finishes the Activity taken from the context cast above, which closes the whole
            // screen.
            closeCoverView.setOnClickListener {
                activity.finish()
            }
        }

        /**
         * Goes through every month entry and routes it to that month's cells by its month string,
         * "1" to "12". Entries with any other month value are skipped. If two entries share a
         * month, the later one overwrites the earlier one's images and listeners.
         */
        fun onBind(monthList : ArrayList<FADCompetitionMoreListMonthResultModel>) {

            monthList.forEach { 
                val each = it
                when(each.getMonth()) {
                    "1" -> {
                        loadImageForMonth(each,
                            manJanuaryImageView,
                            womanJanuaryImageView,
                            manJanSelectedView ,
                            womanJanSelectedView )

                        if(each.getResultYn().uppercase() == "Y") {
                            // Both sides' January covers do the same thing on tap. The listener
                            // keeps this month's entry and the whole list, so the tap can change
                            // selection flags in the model objects shared with the result model.
                            manJanuaryCoverView.setOnClickListener { monthCoverView(monthList, each) }
                            womanJanuaryCoverView.setOnClickListener {monthCoverView(monthList, each)}
                        }
                    }

                    "2" -> {
                        loadImageForMonth(each,
                            manFebImageView,
                            womanFebImageView,
                            manFebSelectedView,
                            womanFebSelectedView)

                        if(each.getResultYn().uppercase() == "Y") {
                            // The February cells follow the January pattern: both covers select
                            // this month when it has results.
                            manFebCoverView.setOnClickListener {monthCoverView(monthList, each)}
                            womanFebCoverView.setOnClickListener {monthCoverView(monthList, each)}
                        }
                    }

                    "3" -> {
                        loadImageForMonth(each,
                                manMarchImageView,
                                womanMarchImageView,
                                manMarSelectedView ,
                                womanMarSelectedView)

                        if(each.getResultYn().uppercase() == "Y") {
                            // The March cells select this entry on tap, the same way as the
                            // earlier months.
                            manMarchCoverView.setOnClickListener {monthCoverView(monthList, each)}
                            womanMarchCoverView.setOnClickListener {monthCoverView(monthList, each)}
                        }
                    }

                    "4" -> {
                        loadImageForMonth(each,
                                manAprImageView,
                                womanAprImageView,
                                manAprSelectedView,
                                womanAprSelectedView)

                        if(each.getResultYn().uppercase() == "Y") {
                            // The April cells select this entry on tap, the same way as the
                            // earlier months.
                            manAprCoverView.setOnClickListener {monthCoverView(monthList, each)}
                            womanAprCoverView.setOnClickListener {monthCoverView(monthList, each)}
                        }
                    }

                    "5" -> {
                        loadImageForMonth(each,
                            manMayImageView,
                            womanMayImageView,
                            manMaySelectedView,
                            womanMaySelectedView )

                        if(each.getResultYn().uppercase() == "Y") {
                            // The May cells select this entry on tap, the same way as the earlier
                            // months.
                            manMayCoverView.setOnClickListener {monthCoverView(monthList, each)}
                            womanMayCoverView.setOnClickListener {monthCoverView(monthList, each)}
                        }
                    }

                    "6" -> {
                        loadImageForMonth(each,
                                manJunImageView,
                                womanJunImageView,
                                manJunSelectedView,
                                womanJunSelectedView)

                        if(each.getResultYn().uppercase() == "Y") {
                            // The June cells select this entry on tap, the same way as the earlier
                            // months.
                            manJunCoverView.setOnClickListener {monthCoverView(monthList, each)}
                            womanJunCoverView.setOnClickListener {monthCoverView(monthList, each) }
                        }
                    }

                    "7" -> {
                        loadImageForMonth(each,
                                manJulyImageView,
                                womanJulyImageView,
                                manJulySelectedView,
                                womanJulySelectedView)
                        if(each.getResultYn().uppercase() == "Y") {
                            // The July cells select this entry on tap, the same way as the earlier
                            // months.
                            manJulyCoverView.setOnClickListener {monthCoverView(monthList, each)}
                            womanJulyCoverView.setOnClickListener {monthCoverView(monthList, each)}
                        }
                    }

                    "8" -> {
                        loadImageForMonth(each,
                                manAugImageView,
                                womanAugImageView,
                                manAugSelectedView,
                                womanAugSelectedView)

                        if(each.getResultYn().uppercase() == "Y") {
                            // The August cells select this entry on tap, the same way as the
                            // earlier months.
                            manAugCoverView.setOnClickListener {monthCoverView(monthList, each)}
                            womanAugCoverView.setOnClickListener {monthCoverView(monthList, each) }
                        }
                    }

                    "9" -> {
                        loadImageForMonth(each,
                                manSepImageView,
                                womanSepImageView,
                                manSepSelectedView,
                                womanSepSelectedView)

                        if(each.getResultYn().uppercase() == "Y") {
                            // The September cells select this entry on tap, the same way as the
                            // earlier months.
                            manSepCoverView.setOnClickListener {monthCoverView(monthList, each)}
                            womanSepCoverView.setOnClickListener {monthCoverView(monthList, each) }
                        }
                    }

                    "10" -> {
                        loadImageForMonth(each,
                            manOctImageView,
                            womanOctImageView,
                            manOctSelectedView,
                            womanOctSelectedView)

                        if(each.getResultYn().uppercase() == "Y") {

                            // The October cells select this entry on tap, the same way as the
                            // earlier months.
                            manOctCoverView.setOnClickListener {monthCoverView(monthList, each) }
                            womanOctCoverView.setOnClickListener {monthCoverView(monthList, each) }
                        }
                    }

                    "11" -> {
                        loadImageForMonth(each,
                            manNovImageView,
                            womanNovImageView,
                            manNovSelectedView,
                            womanNovSelectedView)

                        if(each.getResultYn().uppercase() == "Y") {
                            // The November cells select this entry on tap, the same way as the
                            // earlier months.
                            manNovCoverView.setOnClickListener {monthCoverView(monthList, each) }
                            womanNovCoverView.setOnClickListener {monthCoverView(monthList, each) }
                        }
                    }

                    "12" -> {
                        loadImageForMonth(each,
                                manDecImageView,
                                womanDecImageView,
                                manDecSelectedView,
                                womanDecSelectedView)

                        if(each.getResultYn().uppercase() == "Y") {
                            // The December cells select this entry on tap, the same way as the
                            // earlier months.
                            manDecCoverView.setOnClickListener {monthCoverView(monthList, each) }
                            womanDecCoverView.setOnClickListener {monthCoverView(monthList, each) }
                        }
                    }
                }
            }
        }

        /**
         * Clears the select flag on every month, so that at most one month is marked "Y" after the
         * tapped one is set.
         */
        private fun initSelectYn(monthList : ArrayList<FADCompetitionMoreListMonthResultModel>) {
            monthList.forEach {
                it.setSelectYn("N")
            }
        }

        /**
         * Handles a tap on a month cell. It clears all flags, marks the tapped month, builds a top
         * model from it and passes it to setTopViewModel. That call redraws the list, and on
         * rebind loadImageForMonth shows the overlays for this month only and puts its select
         * title into the header.
         */
        private fun monthCoverView(monthList : ArrayList<FADCompetitionMoreListMonthResultModel>, month : FADCompetitionMoreListMonthResultModel) {
            initSelectYn(monthList)
            month.setSelectYn("Y")
            val model = FADCompetitionMoreListTopResultModel(month)
            setTopViewModel(model)

        }

        /**
         * Draws one month for both sides. Logos load only when the month has results, and the
         * selection overlays and header title follow the month's select flag.
         */
        private fun loadImageForMonth(
            each: FADCompetitionMoreListMonthResultModel,
            boyImageView: ImageView,
            girlImageView: ImageView,
            boySelectCoverView : ConstraintLayout,
            girlSelectCoverView : ConstraintLayout
        ) {

            // Logos are loaded fit-centered with outline clipping only for months whose result
            // flag is "Y" in any letter case. For other months the images are left untouched.
            if (each.getResultYn().uppercase() == "Y") {
                Glide.with(FADApplication.context)
                    .load(each.getBoyLogo())
                    .fitCenter()
                    .into(boyImageView)
                boyImageView.setClipToOutline(true)

                Glide.with(FADApplication.context)
                    .load(each.getGirlLogo())
                    .fitCenter()
                    .into(girlImageView)
                girlImageView.setClipToOutline(true)

            }

            // A selected month shows both overlays and replaces the header title with its own
            // select title. Because forEach runs through the months in list order, if several
            // months were flagged the last one's title would stay.
            if(each.getSelectYn().uppercase() == "Y") {
                boySelectCoverView.visibility = View.VISIBLE
                girlSelectCoverView.visibility = View.VISIBLE
                titleTextView.setText(each.getSelectTitle())
            } else {
                // INVISIBLE hides the overlay but keeps its space, so the month grid does not
                // shift when the selection moves.
                boySelectCoverView.visibility = View.INVISIBLE
                girlSelectCoverView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Holder for the single placeholder row shown while no result model is set. Its onBind is
     * empty, and onBindViewHolder never calls it.
     */
    inner class EmptyItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun onBind() {
        }
    }
}
