/*
 * Shows the detail screen for one competition member. The caller hands over the member's cell
 * model through newIntent, which stores it in a shared companion property. onCreate then wires a
 * swipe-to-refresh RecyclerView and the adapter's click callbacks. Every onResume starts three
 * separate network requests (member detail, rolling ad info and new banner), and each one that
 * answers with code "200" pushes its model into the adapter. Voting opens another activity with a
 * model built from the stored member, while reporting or deleting a comment calls the server and
 * reloads the detail on success.
 */
package com.lanvoro.android.fanadvertise.Activity.CompetitonVote

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lanvoro.android.fanadvertise.R
import com.lanvoro.android.fanadvertise.Activity.BaseActivity
import com.lanvoro.android.fanadvertise.Activity.OpenVote.OpenVoteCommentAllActivity
import com.lanvoro.android.fanadvertise.Activity.UserRank.UserRankAllActivity
import com.lanvoro.android.fanadvertise.Activity.Vote.VoteActionActivity
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADADNewBannerModel
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADADRollingModel
import com.lanvoro.android.fanadvertise.Common.Model.CompetitionVote.FADCompeitionVoteMemberDetailModel
import com.lanvoro.android.fanadvertise.Common.Model.DeleteReply.FADDeleteType
import com.lanvoro.android.fanadvertise.Common.Model.FADDefaultResultModel
import com.lanvoro.android.fanadvertise.Common.Model.Report.FADReportType
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager
import com.lanvoro.android.fanadvertise.ViewModel.Competition.CompetitionMemberCellViewModel
import com.lanvoro.android.fanadvertise.ViewModel.Vote.VoteAcitivtyViewModel
import com.lanvoro.android.fanadvertise.ViewModel.Vote.VoteActionType

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CompetitionMemberDetail2Activity : BaseActivity() {

    companion object {

        /**
         * Shared by every instance of this screen and set only through newIntent, so each screen
         * reads the model from the most recent newIntent call. Reading it before newIntent has run
         * throws, because the property is lateinit, so onCreate closes the screen when it is unset
         * (as after the process is restored).
         */
        private lateinit var itemModel: CompetitionMemberCellViewModel

        /**
         * Checks the property reference with isInitialized, because reading the lateinit field
         * directly would throw when it is unset.
         */
        private fun hasItemModel(): Boolean = ::itemModel.isInitialized

        /**
         * Puts no extras on the Intent; the model travels only through the companion field. A
         * second call for another member replaces the model that an already open screen uses on
         * its next onResume.
         */
        fun newIntent(context: Context, model : CompetitionMemberCellViewModel): Intent {
            val i = Intent(context, CompetitionMemberDetail2Activity::class.java)
            itemModel = model

            return i
        }
    }

    private lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mLoadingCover: LinearLayout
    private lateinit var mLoading: ProgressBar
    /**
     * Fed by three independent calls (setViewModel, setAdViewModel and setNewBannerViewModel), so
     * each part of the list can arrive in any order.
     */
    private lateinit var mRecyclerAdapter: CompetitionMember2Adapter

    /**
     * Runs on first display and again whenever the screen returns, for example after
     * VoteActionActivity closes, so the detail is re-fetched after a vote. The three requests are
     * not chained, and any one can fail without affecting the others.
     */
    override fun onResume() {
        super.onResume()

        getDetailAPI()
        getAdInfoAPI()
        getNewBannerAPI()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!hasItemModel()) {
            // Calling finish() inside onCreate skips onStart and onResume, so getDetailAPI never
            // reaches the lateinit views, which have not been bound yet.
            finish()
            return
        }
        // Lets the window draw under the system bars; the insets listener below compensates only
        // at the bottom edge.
        this.window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        setContentView(R.layout.activity_competition_member_detail2)

        val rootView = findViewById<View>(android.R.id.content)
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Keeps the existing left, top and right padding and replaces only the bottom with the
            // system-bar height. This keeps content clear of the navigation bar.
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, systemBars.bottom)
            // Returns the insets unconsumed so child views still receive them.
            insets
        }

        mSwipeRefreshLayout = findViewById(R.id.competition2_member_detail_refresh)
        mRecyclerView = findViewById(R.id.competition2_member_detail_contents)
        mLoadingCover = findViewById(R.id.competition2_member_detail_loading_cover)
        mLoading = findViewById(R.id.competition2_member_detail_loading)
        val activity = this

        //adapter setting.
        mRecyclerAdapter = CompetitionMember2Adapter(this)
        mRecyclerView.adapter = mRecyclerAdapter

        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light)
        mSwipeRefreshLayout.setOnRefreshListener {
            // Reload the detail and stop the refresh indicator.
            activity.getDetailAPI()
            // Cleared straight away, before the request returns, so the swipe spinner vanishes and
            // the loading cover shown by getDetailAPI becomes the only progress sign.
            activity.mSwipeRefreshLayout.isRefreshing = false
        }
        //set more click listener
        mRecyclerAdapter.setVoteRankMoreClickAction { voteId, no, name ->
            activity.startActivity(UserRankAllActivity.newIntent(activity, VoteActionType.COMPETITION, voteId, no, name))
        }

        mRecyclerAdapter.setReplyMoreClickAction { no, name ->
            activity.startActivity(OpenVoteCommentAllActivity.newIntent(activity, no, name, "member"))
        }

        // Votes for the member stored by newIntent, not for anything in the tapped row.
        mRecyclerAdapter.setVoteClickAction {
            activity.voteAction()
        }

        mRecyclerAdapter.setReportClickAction { no ->
            activity.setReportCommentAPI(no)
        }

        mRecyclerAdapter.setDeleteClickAction { no ->
            activity.setDeleteCommentAPI(no)
        }
    }

    /**
     * Deletes a reply by its number. A null body, such as Retrofit gives for a non-2xx response,
     * ends silently with no toast. Otherwise the server's message is shown in both branches, and
     * only a "200" code triggers a reload.
     */
    private fun setDeleteCommentAPI(no: String) {
        FADNetworkManager().setDeleteReply(no, FADDeleteType.VOTE, object : Callback<FADDefaultResultModel> {
            override fun onResponse(call: Call<FADDefaultResultModel>, response: Response<FADDefaultResultModel>) {

                val model = response.body() ?: return
                // The code is the string field from the response body, separate from the HTTP
                // status.
                if (model.code == "200") {
                    Toast.makeText(this@CompetitionMemberDetail2Activity, model.message, Toast.LENGTH_SHORT).show()
                    getDetailAPI()
                } else {
                    Toast.makeText(this@CompetitionMemberDetail2Activity, model.message, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<FADDefaultResultModel>, t: Throwable) {
                Toast.makeText(this@CompetitionMemberDetail2Activity, t.localizedMessage ?: t.toString(), Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Reports a reply by its number. Unlike delete, success shows the local report-success string
     * instead of the server message, then reloads the detail.
     */
    private fun setReportCommentAPI(no: String) {
        FADNetworkManager().setReport(no, FADReportType.REPLY, object : Callback<FADDefaultResultModel> {
            override fun onResponse(call: Call<FADDefaultResultModel>, response: Response<FADDefaultResultModel>) {

                val model = response.body() ?: return
                if (model.code == "200") {
                    Toast.makeText(this@CompetitionMemberDetail2Activity, getString(R.string.common_report_success_message), Toast.LENGTH_SHORT).show()
                    getDetailAPI()
                } else {
                    Toast.makeText(this@CompetitionMemberDetail2Activity, model.message, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<FADDefaultResultModel>, t: Throwable) {
                Toast.makeText(this@CompetitionMemberDetail2Activity, t.localizedMessage ?: t.toString(), Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Builds the vote model from the companion item captured at newIntent, so the vote screen
     * shows that image, name and title even if the fetched detail differs.
     */
    private fun voteAction() {
        val model = VoteAcitivtyViewModel()
        model.imageUrl = itemModel.imgUrl
        model.no = itemModel.voteId
        model.memberNo = itemModel.no
        model.memberName = itemModel.name
        model.voteActionType = VoteActionType.COMPETITION
        model.title = itemModel.title

        this@CompetitionMemberDetail2Activity.setVote(model)
    }

    private fun setVote(voteViewModel: VoteAcitivtyViewModel) {
        startActivity(VoteActionActivity.newIntent(this, voteViewModel))
    }

    /**
     * Shows the loading cover before the request and hides it in both callbacks. In onResponse the
     * hiding happens before the null-body check, so the cover clears even when no data arrives.
     */
    private fun getDetailAPI() {
        mLoadingCover.visibility = View.VISIBLE
        mLoading.visibility = View.VISIBLE

        val manager = FADNetworkManager()
        manager.getCompetitionMemberDetail(itemModel.voteId, itemModel.no, itemModel.name, object : Callback<FADCompeitionVoteMemberDetailModel> {
            override fun onResponse(call: Call<FADCompeitionVoteMemberDetailModel>, response: Response<FADCompeitionVoteMemberDetailModel>) {

                this@CompetitionMemberDetail2Activity.mLoadingCover.visibility = View.GONE
                this@CompetitionMemberDetail2Activity.mLoading.visibility = View.GONE

                // A null body or a non-"200" code leaves the adapter holding whatever it showed
                // before.
                val model = response.body() ?: return
                if (model.code == "200") {
                    val memberlist = model.memberlist
                    // An empty memberlist changes nothing, so an earlier list stays on screen.
                    // This method only ever makes the RecyclerView visible and never hides it.
                    if (memberlist.isNotEmpty()) {
                        this@CompetitionMemberDetail2Activity.mRecyclerView.visibility = View.VISIBLE
                        // Passes the voteId from the stored item alongside the response.
                        this@CompetitionMemberDetail2Activity.mRecyclerAdapter.setViewModel(model, itemModel.voteId)
                    }
                }
            }

            override fun onFailure(call: Call<FADCompeitionVoteMemberDetailModel>, t: Throwable) {
                this@CompetitionMemberDetail2Activity.mLoadingCover.visibility = View.GONE
                this@CompetitionMemberDetail2Activity.mLoading.visibility = View.GONE
            }
        })
    }


    /**
     * Failure is ignored without any message; the ad section keeps its previous model, or stays
     * empty if none arrived.
     */
    fun getAdInfoAPI() {
        val manager = FADNetworkManager()

        manager.getAdInfo(null, "", object : Callback<FADADRollingModel> {
            override fun onFailure(call: Call<FADADRollingModel>, t: Throwable) {
            }

            override fun onResponse(call: Call<FADADRollingModel>, response: Response<FADADRollingModel>) {
                val model = response.body() ?: return
                if (model.code == "200") {
                    this@CompetitionMemberDetail2Activity.mRecyclerAdapter.setAdViewModel(model)
                }
            }
        })
    }

    /**
     * Like getAdInfoAPI, failures are swallowed, and only a "200" response updates the banner in
     * the adapter.
     */
    fun getNewBannerAPI() {
        val manager = FADNetworkManager()
        manager.fetchBannerNew(object : Callback<FADADNewBannerModel> {
            override fun onFailure(call: Call<FADADNewBannerModel>, t: Throwable) {

            }

            override fun onResponse(call: Call<FADADNewBannerModel>, response: Response<FADADNewBannerModel>) {
                val model = response.body() ?: return

                if (model.code == "200") {
                    this@CompetitionMemberDetail2Activity.mRecyclerAdapter.setNewBannerViewModel(model)
                }
            }

        })
    }
}
