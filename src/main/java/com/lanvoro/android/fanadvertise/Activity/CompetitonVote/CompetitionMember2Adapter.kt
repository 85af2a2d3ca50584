/*
 * Drives a RecyclerView screen for one competition member: a top header with the member's image,
 * total votes, a vote button and the user's own vote share, then a banner image, a vote-rank
 * section, a reply section with a line ad, a footer and an ad footer. The hosting screen supplies
 * data through setViewModel, setAdViewModel and setNewBannerViewModel, and each of these triggers
 * a full refresh. It also registers click callbacks that the view holders invoke. getItemViewType
 * builds a row map in tempItem, and onBindViewHolder reads that same map to find which list entry
 * a row shows. getItemCount computes the row total arithmetically and must stay in step with the
 * sequence getItemViewType appends. The context must be an Activity, since several holders cast it
 * to one.
 */
package com.lanvoro.android.fanadvertise.Activity.CompetitonVote

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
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
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.lanvoro.android.fanadvertise.Application.FADApplication
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADADNewBannerModel
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADADRollingModel
import com.lanvoro.android.fanadvertise.Common.Model.CompetitionVote.FADCompeitionVoteMemberDetailModel
import com.lanvoro.android.fanadvertise.Common.Model.CompetitionVote.FADCompetitionVoteMemberListModel
import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteReplyListModel
import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteUserRankDetailListModel
import com.lanvoro.android.fanadvertise.Common.Util.FADAlertDialog
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil
import com.lanvoro.android.fanadvertise.Common.View.CommonBannerView
import com.lanvoro.android.fanadvertise.Common.View.CommonReplyView
import com.lanvoro.android.fanadvertise.Common.View.CommonReplyViewListener
import com.lanvoro.android.fanadvertise.Common.View.CommonTNKDALineCoverView
import com.lanvoro.android.fanadvertise.Common.View.OpenVoteUserRankView
import com.lanvoro.android.fanadvertise.R
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainListItemViewModel
import com.lanvoro.android.fanadvertise.ViewModel.Main.MainTalkMarketingEachModel
import com.lanvoro.android.fanadvertise.ViewModel.OpenVote.OpenVoteUserRankViewModel

/**
 * Shows at most three vote-rank rows and five reply rows; the section headers pass ids to the
 * more-click callbacks instead of listing everything here.
 */
class CompetitionMember2Adapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type tags returned by getItemViewType and matched in onCreateViewHolder; they must stay
     * distinct from each other and from TYPE_TOP_BG.
     */
    private val TYPE_USER_NEW_BANNER_HEADER = 1
    private val TYPE_USER_VOTE_RANK_HEADER = 2
    private val TYPE_USER_VOTE_RANK_CONTENTS = 3
    private val TYPE_USER_VOTE_EMPTY_CONTENTS = 4
    private val TYPE_USER_REPLY_HEADER = 5
    private val TYPE_USER_REPLY_EMPTY_CONTENTS = 6
    private val TYPE_USER_REPLY_CONTENTS = 7
    private val TYPE_USER_VOTE_AD_FOOTER = 8
    private val TYPE_USER_FOOTER = 9
    /**
     * Type of the first row; its value 0 is not used by any constant above.
     */
    private var TYPE_TOP_BG = 0

    /**
     * Member detail payload. While it is null, only the top, banner, footer and ad-footer rows
     * exist, which makes four rows.
     */
    private var viewModel: FADCompeitionVoteMemberDetailModel? = null
    /**
     * Rolling-ad info read when the reply header binds; until it is set, the header makes no ad
     * request.
     */
    private var mADRollingInfo: FADADRollingModel? = null
    /**
     * Source of the image URL and link for the new-banner row; that row binds nothing until this
     * is set.
     */
    private var mNewBannerModel: FADADNewBannerModel? = null

    /**
     * Row map in which each entry's tag is a view type and idx is an index into uservotelist or
     * replylist. Only setViewModel empties it; getItemViewType appends a full sequence on each
     * call, and lookups read by position from the front.
     */
    private var tempItem = ArrayList<MainListItemViewModel>()
    /**
     * The user's own vote count as a string, copied from model.myvote and parsed in the top header
     * for the contribution percentage.
     */
    private var myVote: String = ""
    /**
     * Vote id handed to the vote-rank more callback.
     */
    private var voteId: String = ""

    /**
     * Clears tempItem so the next getItemViewType call rebuilds the row map from the new lists
     * before notifyDataSetChanged rebinds every row.
     */
    fun setViewModel(model: FADCompeitionVoteMemberDetailModel, voteId: String) {
        viewModel = model
        myVote = model.myvote
        this.voteId = voteId
        tempItem = arrayListOf()
        notifyDataSetChanged()
    }

    /**
     * The reply header applies this at most once per holder because of its isLoadAD guard.
     */
    fun setAdViewModel(model: FADADRollingModel) {
        mADRollingInfo = model
        notifyDataSetChanged()
    }

    fun setNewBannerViewModel(model: FADADNewBannerModel) {
        mNewBannerModel = model
        notifyDataSetChanged()
    }

    /**
     * Called from the vote-rank header with voteId and the first member's no and name.
     */
    private var voteRankMoreClickAction : ((voteId: String, voteRankItemId: String,  name: String) -> Unit)? = null

    fun setVoteRankMoreClickAction(action : (voteId: String, voteRankItemId : String, name: String) -> Unit) {
        this.voteRankMoreClickAction = action
    }
    /**
     * Called from the reply header with the first member's no and name.
     */
    private var replyMoreClickAction : ((voteId: String, name: String) -> Unit)? = null

    fun setReplyMoreClickAction(action : (commentId: String, name: String) -> Unit) {
        this.replyMoreClickAction = action
    }

    /**
     * Invoked after the top header's vote button switches to its selected style.
     */
    private var voteClickAction : (() -> Unit)? = null

    fun setVoteClickAction(action : () -> Unit) {
        this.voteClickAction = action
    }

    /**
     * Receives the comment no after the user confirms the report dialog.
     */
    private var reportClickAction : ((String) -> Unit)? = null

    fun setReportClickAction(action : (commentId: String) -> Unit) {
        this.reportClickAction = action
    }

    /**
     * Receives the comment no after the user confirms the delete dialog.
     */
    private var deleteClickAction : ((String) -> Unit)? = null

    fun setDeleteClickAction(action : (commentId: String) -> Unit) {
        this.deleteClickAction = action
    }


    /**
     * Maps each view type to its layout and holder; TYPE_USER_REPLY_CONTENTS and any unmatched
     * type fall through to the reply-item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == TYPE_TOP_BG) {
            val headerRecyclerView = LayoutInflater.from(context).inflate(R.layout.competition_bg_main_header, parent, false)
            BgHeaderViewHolder(headerRecyclerView)
        } else if (viewType == TYPE_USER_NEW_BANNER_HEADER) {
            val headerRecyclerView = LayoutInflater.from(context).inflate(R.layout.competition_new_ad_banner, parent, false)
            NewBannerViewHolder(headerRecyclerView)
        } else if (viewType == TYPE_USER_VOTE_AD_FOOTER) {
            val headerRecyclerView = LayoutInflater.from(context).inflate(R.layout.competition_ad_main_header, parent, false)
            AdViewHolder(headerRecyclerView)
        } else if(viewType == TYPE_USER_VOTE_RANK_HEADER) {
            val headerRecyclerView = LayoutInflater.from(context).inflate(R.layout.competition_vote_rank_header, parent, false)
            VoteRankItemHeaderViewHolder(headerRecyclerView)
        } else if(viewType == TYPE_USER_VOTE_RANK_CONTENTS) {
            val mainListItemRecyclerView = LayoutInflater.from(context).inflate(R.layout.competition_vote_rank_item, parent, false)
            VoteRankItemViewHolder(mainListItemRecyclerView)
        } else if(viewType == TYPE_USER_VOTE_EMPTY_CONTENTS) {
            val mainListItemRecyclerView = LayoutInflater.from(context).inflate(R.layout.competition_vote_rank_item_empty, parent, false)
            VoteRankEmptyViewHolder(mainListItemRecyclerView)
        } else if(viewType == TYPE_USER_REPLY_HEADER) {
            val mainHeaderRecyclerView = LayoutInflater.from(context).inflate(R.layout.competition_reply_header, parent, false)
            ReplyHeaderViewHolder(mainHeaderRecyclerView)
        } else if(viewType == TYPE_USER_REPLY_EMPTY_CONTENTS) {
            val mainListItemRecyclerView = LayoutInflater.from(context).inflate(R.layout.competition_reply_item_empty, parent, false)
            ReplyEmptyViewHolder(mainListItemRecyclerView)
        }  else if(viewType == TYPE_USER_FOOTER) {
            val mainFooterRecyclerView = LayoutInflater.from(context).inflate(R.layout.competition_vote_detail_footer, parent,false)
            FooterViewHolder(mainFooterRecyclerView)
        } else {
            val mainListItemRecyclerView = LayoutInflater.from(context).inflate(R.layout.competition_reply_item, parent, false)
            ReplyItemViewHolder(mainListItemRecyclerView)
        }
    }

    /**
     * Dispatches on the holder class. The rank and reply rows read tempItem[position].idx, so they
     * rely on getItemViewType having filled tempItem beforehand.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if(holder is BgHeaderViewHolder) {
            viewModel?.run {
                // Only the first entry of memberlist is shown; an empty list leaves the holder
                // unbound.
                if(memberlist.isNotEmpty()) holder.onBind(memberlist[0])
            }
        }

        if(holder is NewBannerViewHolder) {
            mNewBannerModel?.let {
                holder.onBind(it.banner.mainimgurl, it.banner.link)
            }
        }

        if (holder is AdViewHolder) {
            holder.onBind()
        }

        if(holder is VoteRankItemHeaderViewHolder) {

            viewModel?.run {
                if(memberlist.isNotEmpty()) holder.onBind(memberlist[0], voteId)
            }
        }

        if(holder is VoteRankItemViewHolder) {
            viewModel?.run {
                // The displayed rank is idx + 1, so the first entry of uservotelist shows as rank
                // 1.
                holder.onBind(uservotelist[tempItem[position].idx], tempItem[position].idx + 1)
            }
        }

        if(holder is VoteRankEmptyViewHolder) {
            holder.onBind()
        }

        if(holder is ReplyHeaderViewHolder) {

            viewModel?.run {
                if(memberlist.isNotEmpty()) holder.onBind(memberlist[0])
            }

            // Ad setup is attempted on every bind once the info exists, but onAdBind returns early
            // after its first run on the same holder.
            mADRollingInfo?.let {
                holder.onAdBind(it)
            }
        }

        if(holder is ReplyEmptyViewHolder) {
            holder.onBind()
        }

        if(holder is ReplyItemViewHolder) {
            viewModel?.run {
                // idx ranges from 0 to 4, matching the cap applied in getItemViewType.
                holder.onBind(replylist[tempItem[position].idx])
            }
        }
    }

    /**
     * Counts rows without building the map. For example, with two votes and seven replies the
     * count is 4 + 2 = 6, then +1 = 7, then +5 capped replies = 12, then the final +1 = 13. That
     * matches the 13 entries getItemViewType appends. With no viewModel the result is 3 + 1 = 4.
     */
    override fun getItemCount(): Int {

        var mSize = 3
        viewModel?.run {
            // The first term is the number of vote rows plus 4, covering the top, banner, rank
            // header and footer rows. One empty row gives 5, three or more votes give 7, and two
            // votes give 6.
            mSize = if(uservotelist.isEmpty()) {
                5
            } else if(uservotelist.size > 3) {
                5 + 2
            } else {
                4 + uservotelist.size
            }

            // Reply header row.
            mSize += 1

            // Reply rows are a single empty row, or else up to five entries.
            mSize += if(replylist.isEmpty()) {
                1
            } else {
                if(replylist.size > 5) {
                    5
                } else {
                    replylist.size
                }
            }
        }

        // The final +1 is the ad-footer row. In the null case the starting 3 covers the top,
        // banner and footer rows.
        return mSize + 1
    }

    /**
     * Appends the sequence in this order: top, new banner, rank header, rank rows or empty row,
     * reply header, reply rows or empty row, footer, ad footer. It then returns the tag at
     * position. The caps of 3 and 5 must match getItemCount.
     */
    override fun getItemViewType(position: Int): Int {
        // Row types in display order; idx points into the vote or reply list
        tempItem.add(MainListItemViewModel(TYPE_TOP_BG, 0))
        tempItem.add(MainListItemViewModel(TYPE_USER_NEW_BANNER_HEADER, 0))

        viewModel?.let {
            tempItem.add(MainListItemViewModel(TYPE_USER_VOTE_RANK_HEADER, 0))

            if(it.uservotelist.isEmpty()) {
                tempItem.add(MainListItemViewModel(TYPE_USER_VOTE_EMPTY_CONTENTS, 0))
            } else {
                // Only indexes 0–2 get rows, and idx keeps the list index so binding fetches the
                // matching entry.
                it.uservotelist.forEachIndexed{ index, _ ->
                    if(index < 3) {
                        tempItem.add(MainListItemViewModel(TYPE_USER_VOTE_RANK_CONTENTS, index))
                    }
                }
            }

            tempItem.add(MainListItemViewModel(TYPE_USER_REPLY_HEADER, 0))

            if(it.replylist.isEmpty()) {
                tempItem.add(MainListItemViewModel(TYPE_USER_REPLY_EMPTY_CONTENTS, 0))
            } else {
                // Only indexes 0–4 get reply rows.
                it.replylist.forEachIndexed { index, _ ->
                    if(index < 5) {
                        tempItem.add(MainListItemViewModel(TYPE_USER_REPLY_CONTENTS, index))
                    }
                }
            }

        }

        // Footer and then ad footer close the list whether or not viewModel is set.
        tempItem.add(MainListItemViewModel(TYPE_USER_FOOTER, 0))

        tempItem.add(MainListItemViewModel(TYPE_USER_VOTE_AD_FOOTER, 0))

        // Since the map is cleared only in setViewModel, this reads the first sequence appended
        // after the last reset.
        return tempItem[position].tag
    }

    /**
     * Ad-footer row; passes the placement id string to the line cover view on every bind.
     */
    inner class AdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val commonTNKDALineCoverView: CommonTNKDALineCoverView = view.findViewById(R.id.competition2_tnk_da_line_view)

        fun onBind() {
            commonTNKDALineCoverView.setPlacementId("YOUR_TNK_PLACEMENT_ID")
        }
    }

    /**
     * Top row showing the member banner, avatar, name, total votes, vote button, and the current
     * user's share of the member's votes.
     */
    inner class BgHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val imageView: ImageView = view.findViewById(R.id.competition2_member_detail_top_banner_img)
        private val itemImageView: ImageView = view.findViewById(R.id.competition2_vote_detail_member_img)
        private val nameTextView: TextView = view.findViewById(R.id.competition2_vote_detail_member_name)
        private val voteTextView: TextView = view.findViewById(R.id.competition2_vote_detail_member_vote_cnt)
        private val voteButton: ConstraintLayout = view.findViewById(R.id.competition2_vote_detail_active_vote_button_cover)
        private val voteBtnTextView: TextView = view.findViewById(R.id.competition2_vote_detail_active_vote_button)
        private val contributionNickNameTextView: TextView = view.findViewById(R.id.competition2_member_detail_contribution_nick_name)
        private val contributionPercentTextView: TextView = view.findViewById(R.id.competition2_member_detail_contribution_percent)


        fun onBind(model: FADCompetitionVoteMemberListModel) {

            // The style change and the callback run only when a vote callback is registered;
            // without one, a tap does nothing.
            voteButton.setOnClickListener {
                voteClickAction?.let { function ->
                    voteButton.background = FADApplication.context.getDrawable(R.drawable.corner_rounding_vote_selected_btn_bg)
                    voteBtnTextView.setTextColor(FADApplication.context.getColor(R.color.colorWhite))

                    function()
                }
            }
            // Reset to the unselected style on every bind, so a rebound header does not keep the
            // selected look.
            voteButton.background = FADApplication.context.getDrawable(R.drawable.corner_rounding_vote_btn_bg)
            voteBtnTextView.setTextColor(FADApplication.context.getColor(R.color.colorProfileVoteCnt))

            // Sets the banner height to the display width, which makes the banner square; this
            // needs context to be an Activity.
            val display = (context as Activity).windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            val width: Int = size.x
            imageView.layoutParams.height = width

            // An empty banner URL skips the load and leaves whatever the image view already shows.
            if(model.bannerimgurl.isNotEmpty()) {
                Glide.with(FADApplication.context)
                    .load(model.bannerimgurl)
                    .centerCrop()
                    .into(imageView)
            }

            // The round background plus clipToOutline clips the avatar to the drawable's outline;
            // the cast needs main_user_img_round to be a GradientDrawable.
            val drawable: GradientDrawable = FADApplication.context.getDrawable(R.drawable.main_user_img_round) as GradientDrawable
            itemImageView.background = drawable
            itemImageView.clipToOutline = true

            Glide.with(FADApplication.context)
                .load(model.mainimgurl)
                .centerCrop()
                .into(itemImageView)

            nameTextView.text = model.name
            nameTextView.isSelected = true
            voteTextView.text = FADUtil.stringToNumberComma(model.totalvote) + FADUtil.getLocalizedContext(FADApplication.context)!!.getString(R.string.common_vote_suffix)

            contributionNickNameTextView.text = context.getString(R.string.common_contribution_voting)

            var totalVote = 0
            var myVoteCount = 0

            // Non-numeric or empty strings leave the counts at 0 instead of throwing.
            try {
                totalVote = model.totalvote.toInt()
            } catch (e: Exception) {}

            try {
                myVoteCount = myVote.toInt()
            } catch (e: Exception) {}

            var percent = 0.0

            // A zero total skips the division and shows 0.00%. For example, myVote "25" out of
            // totalvote "200" gives 25 / 200 * 100 = 12.5, formatted as 12.50.
            if(totalVote > 0) {
                percent = (myVoteCount.toDouble() / totalVote) * 100
            }

            // Formats with two decimals in the default locale, so the decimal separator can differ
            // with device language.
            val mPercentString: String? = String.format("%.2f", percent)

            contributionNickNameTextView.text = context.getString(R.string.common_contribution_voting)
            // Joins the prefix, the comma-formatted myVote string, the count suffix, and the
            // percentage in parentheses.
            contributionPercentTextView.text = context.getString(R.string.competition_user_total_prefix) + " " + FADUtil.stringToNumberComma(myVote) + context.getString(R.string.common_vote_suffix_2) + " (" + mPercentString + "%)"
        }
    }

    /**
     * One vote-rank row; cnt is the 1-based rank passed from onBindViewHolder.
     */
    inner class VoteRankItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val openVoteUserRankView: OpenVoteUserRankView = view.findViewById(R.id.competition2_vote_member_vote_rank_contents_cell)

        fun onBind(model: FADOpenVoteUserRankDetailListModel, cnt: Int) {
            val rankViewModel = OpenVoteUserRankViewModel(model, cnt)

            openVoteUserRankView.setOpenVoteUserRankViewModel(rankViewModel)
        }
    }

    /**
     * Vote-rank section header; a tap sends the vote id and the first member's no and name to
     * voteRankMoreClickAction if one is set.
     */
    inner class VoteRankItemHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val mCoverLayout : LinearLayout = view.findViewById(R.id.competition2_vote_member_vote_rank_header_cover)

        fun onBind(model: FADCompetitionVoteMemberListModel, voteId: String) {
            mCoverLayout.visibility = View.VISIBLE

            mCoverLayout.setOnClickListener {
                voteRankMoreClickAction?.let { action ->
                    action(voteId, model.no, model.name)
                }
            }
        }
    }


    /**
     * Reply section header holding both an AdMob banner and a custom banner view; onAdBind decides
     * which one becomes visible.
     */
    inner class ReplyHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val mCoverLayout : LinearLayout = view.findViewById(R.id.competition2_vote_member_vote_reply_header_cover)

        /**
         * Per-holder flag, so a newly created holder runs its ad setup again.
         */
        private var isLoadAD = false
        internal val mAdView: AdView
        internal val mCommonBannerView: CommonBannerView

        init {
            mAdView = view.findViewById(R.id.competition2_member_detail_admob_line_banner)
            mCommonBannerView = view.findViewById(R.id.competition2_member_detail_common_line_banner_view)
        }

        fun onBind(model: FADCompetitionVoteMemberListModel) {
            mCoverLayout.visibility = View.VISIBLE

            mCoverLayout.setOnClickListener {
                replyMoreClickAction?.let { action ->
                    action(model.no, model.name)
                }
            }
        }

        fun onAdBind(rollingInfo: FADADRollingModel) {
            // 이미 AD를 등록했다면 리턴
            if(isLoadAD) return
            isLoadAD = true

            val mContext = context as Activity

            // Grade "1" and any unlisted grade use AdMob; only "3" and "4" pass the banner model
            // to the custom view.
            if(rollingInfo.banner.grade == "1") {
                startAdmobBanner()
            }
            else if(rollingInfo.banner.grade == "3" || rollingInfo.banner.grade == "4") {
                mCommonBannerView.setBannerModel(mContext, rollingInfo.banner)
                startCustomBanner()
            } else {
                startAdmobBanner()
            }
        }

        /**
         * The AdMob view keeps its layout visibility until onAdLoaded fires. Only then is it shown
         * and the custom banner hidden, so a failed load changes neither view.
         */
        private fun startAdmobBanner() {
            val adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
            mAdView.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    mAdView.visibility = View.VISIBLE
                    mCommonBannerView.visibility = View.GONE
                }
            }
        }

        /**
         * Shows the custom banner right away and hides the AdMob view.
         */
        private fun startCustomBanner() {
            mCommonBannerView.visibility = View.VISIBLE
            mAdView.visibility = View.GONE
        }
    }

    /**
     * Footer row with no bound data.
     */
    inner class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Shown when uservotelist is empty.
     */
    inner class VoteRankEmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val textView: TextView = view.findViewById(R.id.competition2_ovd_empty_text_view)

        fun onBind() {
            textView.visibility = View.VISIBLE

            textView.text = context.getString(R.string.competition_user_empty_vote)
        }
    }

    /**
     * Shown when replylist is empty.
     */
    inner class ReplyEmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val textView: TextView = view.findViewById(R.id.competition2_talk_comment_empty_text_view)

        fun onBind() {
            textView.visibility = View.VISIBLE

            textView.text = context.getString(R.string.competition_user_empty_comment)
        }
    }

    /**
     * One reply row rendered through CommonReplyView, offering report or delete depending on who
     * wrote the reply.
     */
    inner class ReplyItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val replyView: CommonReplyView = view.findViewById(R.id.competition2_vote_member_reply_contents_cell)

        /**
         * Confirms before reporting: the positive button passes the comment no to
         * reportClickAction, while cancel does nothing.
         */
        private fun setReportEventComment(no: String) {
            FADAlertDialog.doubleButtonShowAlert(
                context as Activity, null, context.getString(R.string.common_report_title),
                context.getString(R.string.common_report_btn_title),
                { _, _ ->
                    reportClickAction?.let { function ->
                        function(no)
                    }
                },
                context.getString(R.string.common_cancel),
                null
            )
        }

        /**
         * Confirms before deleting: the positive button passes the comment no to
         * deleteClickAction, while cancel does nothing.
         */
        private fun setDeleteEventComment(no: String) {
            FADAlertDialog.doubleButtonShowAlert(
                context as Activity, null, context.getString(R.string.common_delete_title),
                context.getString(R.string.common_delete_btn_title),
                { _, _ ->
                    deleteClickAction?.let { function ->
                        function(no)
                    }
                },
                context.getString(R.string.common_cancel),
                null
            )
        }

        fun onBind(model: FADOpenVoteReplyListModel) {
            // Adapts the reply to the talk model that CommonReplyView takes; like and reply counts
            // are fixed at "0".
            val talkModel = MainTalkMarketingEachModel()

            talkModel.setNo(model.no)
            talkModel.setProfileimgurl(model.profileimgurl)
            talkModel.setTitle(model.nickname)
            talkModel.setDescription(model.description)
            talkModel.setLikeCnt("0")
            talkModel.setReplycnt("0")
            talkModel.setInserteddatetime(model.inserteddatetime)

            replyView.setModel(talkModel, true)

            // The author sees only the delete button and other users see only the report button;
            // each listener opens the matching confirmation dialog.
            if(model.userid == LoginUtil.build().userId) {
                replyView.setHideReportBtn(true, null)
                replyView.setHideDeleteBtn(false, object: CommonReplyViewListener {
                    override fun clickReport(no: String) {

                    }

                    override fun clickDelete(no: String) {
                        setDeleteEventComment(no)
                    }
                })
            } else {
                replyView.setHideDeleteBtn(true, null)
                replyView.setHideReportBtn(false, object: CommonReplyViewListener {
                    override fun clickReport(no: String) {
                        setReportEventComment(no)
                    }

                    override fun clickDelete(no: String) {

                    }
                })
            }
        }
    }

    /**
     * Banner image whose height follows the image's aspect ratio and which opens its link when
     * tapped.
     */
    inner class NewBannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal val imageView: ImageView

        init {
            imageView = view.findViewById(R.id.competition_detail_new_banner_imageview)
        }

        fun onBind(imgUrl: String?, clickUrl: String?) {
            val mContext = context as Activity

            // Opens clickUrl with ACTION_VIEW in a new task, so whichever app handles the link
            // receives it.
            imageView.setOnClickListener {
                val nextIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(clickUrl)
                )
                nextIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                mContext.startActivity(nextIntent)
            }

            // Loads into a CustomTarget instead of the view, so the height can be set from the
            // image's intrinsic size before it is displayed.
            Glide.with(FADApplication.context)
                .load(imgUrl)
                .into(object : CustomTarget<Drawable>() {
                    override fun onLoadCleared(placeholder: Drawable?) {}

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        val drawableWidth = resource.intrinsicWidth
                        val drawableHeight = resource.intrinsicHeight
                        // Height-to-width ratio. For example, a 1080×360 image gives 0.333, and a
                        // 720 px wide view then gets a height of 240.
                        val resizing = (drawableHeight.toFloat()) / drawableWidth

                        var width = imageView.width

                        // Before the first layout pass the view width is 0, so the screen width is
                        // used instead.
                        if (width == 0) {
                            width = mContext.resources.displayMetrics.widthPixels
                        }

                        val height = (width * resizing).toInt()

                        imageView.layoutParams.height = height
                        // requestLayout makes the new height take effect.
                        imageView.requestLayout()
                        imageView.setImageDrawable(resource)
                    }
                })
        }
    }
}
