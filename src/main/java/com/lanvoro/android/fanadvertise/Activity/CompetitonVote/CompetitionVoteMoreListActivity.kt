/*
 * Shows a list of competition votes fetched from the network, reloading it each time the screen
 * resumes and on pull-to-refresh. onCreate binds the views and the adapter, and must run before
 * fetchCompetitionMoreListAPI, which uses those lateinit fields. Each fetch shows a loading cover
 * and hides it again on either response or failure. It hands the vote list and the full result to
 * the adapter only when the body's code is "200". Because the window draws with no layout limits,
 * only the bottom system-bar inset is padded back.
 */
package com.lanvoro.android.fanadvertise.Activity.CompetitonVote

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lanvoro.android.fanadvertise.Activity.BaseActivity
import com.lanvoro.android.fanadvertise.Common.Model.CompetitionVote.FADCompetitionMoreListResultModel
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager
import com.lanvoro.android.fanadvertise.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CompetitionVoteMoreListActivity : BaseActivity() {

    companion object {

        fun newIntent(context: Context) =
                Intent(context, CompetitionVoteMoreListActivity::class.java).apply {
                }
    }

    private lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mRecyclerAdapter: CompetitionVoteMoreListAdapter
    private lateinit var mLoadingCover: LinearLayout
    private lateinit var mLoading: ProgressBar

    /**
     * onResume always follows onCreate, so the views are ready here, and returning from another
     * screen also triggers a reload.
     */
    override fun onResume() {
        super.onResume()

        fetchCompetitionMoreListAPI()
    }

    private fun fetchCompetitionMoreListAPI() {
        this.mLoadingCover.visibility = View.VISIBLE
        this.mLoading.visibility = View.VISIBLE

        FADNetworkManager().fetchCompetitionMoreList(object : Callback<FADCompetitionMoreListResultModel> {
            override fun onResponse(call: Call<FADCompetitionMoreListResultModel>, response: Response<FADCompetitionMoreListResultModel>) {

                mLoadingCover.visibility = View.GONE
                mLoading.visibility = View.GONE

                // A missing body returns quietly after the cover is hidden, leaving the previous
                // list on screen.
                val responseData = response.body() ?: return

                // The code is compared as a string, so any other value leaves both the list's
                // visibility and its contents unchanged.
                if (responseData.code == "200") {
                    mRecyclerView.visibility = View.VISIBLE

                    mRecyclerAdapter.setCompetitionList(responseData.mainVoteList)
                    mRecyclerAdapter.setViewModel(responseData)
                }
            }

            // Failure only removes the loading views; no message is shown and the old list stays.
            override fun onFailure(call: Call<FADCompetitionMoreListResultModel>, t: Throwable) {
                mLoadingCover.visibility = View.GONE
                mLoading.visibility = View.GONE
            }

        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_LAYOUT_NO_LIMITS lets the content extend under the system bars, which is why the
        // insets listener below pads the bottom edge.
        this.window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        setContentView(R.layout.activity_competition_vote_more_list)

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content)) { v, insets ->

            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the bottom padding is replaced, so the top keeps its layout value and can sit
            // under the status bar; the insets are returned unconsumed so child views still
            // receive them.
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, systemBars.bottom)
            insets
        }

        mSwipeRefreshLayout = findViewById(R.id.competition_vote_more_list_refresh)
        mRecyclerView = findViewById(R.id.competition_vote_more_list)
        mLoadingCover = findViewById(R.id.competition_vote_more_list_loading_cover)
        mLoading = findViewById(R.id.competition_vote_more_list_loading)

        mRecyclerAdapter = CompetitionVoteMoreListAdapter(this)
        mRecyclerView.adapter = mRecyclerAdapter
        mRecyclerAdapter.setActivity(this)

        mSwipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        )
        // Refresh Listener
        mSwipeRefreshLayout.setOnRefreshListener{
            fetchCompetitionMoreListAPI()

            // The spinner is cleared at once rather than when the request finishes, and the
            // loading cover shows progress instead.
            mSwipeRefreshLayout.isRefreshing = false
        }

    }
}
