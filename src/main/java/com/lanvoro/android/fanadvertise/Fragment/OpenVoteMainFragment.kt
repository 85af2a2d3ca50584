/*
 * Shows a list of open votes that it loads through FADNetworkManager and hands to
 * OpenVoteMainListAdapter, which reports category, sort, search and help taps back to this
 * fragment. A fetch result is stored in mVoteResultModel and pushed to the adapter with the
 * category and sort it was requested with. The adapter's category and sort actions clear that
 * model and start a new fetch. An empty model is what lets the next response through, and
 * latestFetchId marks which request is the newest. A loading cover appears only when a fetch runs
 * long, and a help cover is toggled by the adapter and hidden by a tap or any scroll.
 */
package com.lanvoro.android.fanadvertise.Fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteListModel
import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteListSortType
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager
import com.lanvoro.android.fanadvertise.Fragment.OpenVoteMain.OpenVoteMainListAdapter
import com.lanvoro.android.fanadvertise.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OpenVoteMainFragment : Fragment() {

    lateinit var mLoadingCover: LinearLayout
    lateinit var mLoading: ProgressBar
    private lateinit var recyclerView: RecyclerView
    private lateinit var helpCoverView : ConstraintLayout

    /**
     * Bound to the main looper, so the delayed runnable can change view visibility directly.
     */
    private val loadingHandler = Handler(Looper.getMainLooper())
    private var showLoadingRunnable: Runnable? = null
    /**
     * Raised by one on each fetch. For example, the fetch in onCreateView gets 1 and the one in
     * onResume gets 2, so a late response for 1 is dropped.
     */
    private var latestFetchId = 0

    lateinit var recyclerAdapter: OpenVoteMainListAdapter
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Null means no list has been applied since the last reset. Every refetch path clears it
     * first, or the response would be ignored.
     */
    var mVoteResultModel : FADOpenVoteListModel? = null

    var categoryId = "0";
    var sort = FADOpenVoteListSortType.RANK

    private lateinit var mActivity : Activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the first one after onCreateView has already
        // started a fetch. It also resets any chosen category and sort.
        initFetchOpenVoteList()
    }

    /**
     * If the host context is not an Activity, mActivity stays uninitialised and onCreateView
     * throws when it reads it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        when (context) {
            is Activity -> {
                mActivity = context
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_open_vote_main, container, false)

        swipeRefreshLayout = view.findViewById(R.id.open_vote_main_fragment_swipe_layout)
        recyclerView = view.findViewById(R.id.open_vote_main_list)
        helpCoverView = view.findViewById(R.id.open_vote_main_list_contents_help_cover)
        mLoadingCover = view.findViewById(R.id.open_vote_main_fragment_loading_cover)
        mLoading = view.findViewById(R.id.open_vote_main_fragment_loading)

        helpCoverView.setOnClickListener {
            if (helpCoverView.visibility == View.VISIBLE) {
                helpCoverView.visibility = View.GONE
            }
        }

        // mActivity is set in onAttach, which runs before onCreateView. It is stored per
        // instance.
        recyclerAdapter = OpenVoteMainListAdapter(mActivity)
        recyclerView.adapter = recyclerAdapter

        recyclerAdapter.setHelpAction {
            if (helpCoverView.visibility == View.VISIBLE) {
                helpCoverView.visibility = View.GONE
            }
            else {
                helpCoverView.visibility = View.VISIBLE
            }
        }

        recyclerAdapter.setSearchAction {
            searchVoteList(it)
        }

        swipeRefreshLayout.setColorSchemeResources(
            android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )
        // The spinner is cleared right away rather than when the response arrives. Only the
        // delayed loading cover shows that a slow request is in progress.
        swipeRefreshLayout.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            initFetchOpenVoteList()
            swipeRefreshLayout.isRefreshing = false
        })

        fetchOpenVoteListAPI(sort, this.categoryId)

        checkLastItem()

        return view
    }

    /**
     * Puts category, sort and the stored model back to their defaults, so the list reloads from
     * scratch with RANK ordering.
     */
    fun initFetchOpenVoteList() {
        sort = FADOpenVoteListSortType.RANK
        categoryId = "0"
        mVoteResultModel = null
        fetchOpenVoteListAPI(sort, categoryId)
    }

    /**
     * Shows the cover at once with no delay. The hits replace the lists inside the model already
     * held, so when mVoteResultModel is null the result is not displayed.
     */
    private fun searchVoteList(keyword : String) {
        mLoadingCover.visibility = View.VISIBLE
        mLoading.visibility = View.VISIBLE

        val manager = FADNetworkManager()
        manager.searchVoteList(keyword, object : Callback<FADOpenVoteListModel> {

            override fun onResponse(
                call: Call<FADOpenVoteListModel>,
                response: Response<FADOpenVoteListModel>
            ) {
                mLoadingCover.visibility = View.GONE
                mLoading.visibility = View.GONE

                var model = response.body() ?: return

                // Success is signalled by the string code in the body, not by the HTTP status.
                if (model.code == "200") {
                    mVoteResultModel?.votelist = model.votelist
                    mVoteResultModel?.novotelist = model.novotelist

                    // The adapter receives the reset values, so its category and sort state return
                    // to the defaults along with the search hits.
                    categoryId = "0"
                    sort = FADOpenVoteListSortType.RANK

                    mVoteResultModel?.also {
                        recyclerAdapter.setViewModel(it, categoryId, sort)
                    }

                } else {
                    context?.let { Toast.makeText(it, model.message, Toast.LENGTH_SHORT).show() }
                }
            }

            override fun onFailure(call: Call<FADOpenVoteListModel>, t: Throwable) {
                mLoadingCover.visibility = View.GONE
                mLoading.visibility = View.GONE
            }


        })
    }

    fun fetchOpenVoteListAPI(sortType : FADOpenVoteListSortType, category : String) {
        val manager = FADNetworkManager()
        val fetchId = ++latestFetchId
        // This flag is local to each call. It stops this call's runnable from showing the cover
        // once this call's response or failure has come in.
        var isLoadingCancelled = false

        // Only show the loading cover if the request takes longer than the delay
        showLoadingRunnable = Runnable {
            if (!isLoadingCancelled) {
                mLoadingCover.visibility = View.VISIBLE
                mLoading.visibility = View.VISIBLE
            }
        }
        // A reply within 1500 ms removes the runnable before it runs, so the cover never flashes
        // on quick loads.
        loadingHandler.postDelayed(showLoadingRunnable!!, 1500)

        manager.getVoteList(sortType, category, 1, object : Callback<FADOpenVoteListModel> {

            override fun onResponse(
                call: Call<FADOpenVoteListModel>,
                response: Response<FADOpenVoteListModel>
            ) {
                isLoadingCancelled = true

                showLoadingRunnable?.let { loadingHandler.removeCallbacks(it) }
                mLoadingCover.visibility = View.GONE
                mLoading.visibility = View.GONE

                var model = response.body() ?: return
                // A response is applied only while no model is held and only if it belongs to the
                // most recent request, so when two requests overlap, the latest one wins.
                if (model.code == "200" && mVoteResultModel == null && fetchId == latestFetchId) {
                    mVoteResultModel = model
                    recyclerAdapter.setViewModel(model, category, sortType)
                    // The lambda keeps the sortType this list was loaded with, so changing
                    // category keeps the current ordering.
                    recyclerAdapter.setCategoryAction {
                        categoryId = it
                        mVoteResultModel = null
                        fetchOpenVoteListAPI(sortType, categoryId)
                    }

                    // This reuses the category parameter of the load that set the action, not the
                    // categoryId field.
                    recyclerAdapter.setSortAction {
                        sort = it
                        mVoteResultModel = null
                        fetchOpenVoteListAPI(sort, category)
                    }
                }
            }

            override fun onFailure(call: Call<FADOpenVoteListModel>, t: Throwable) {
                isLoadingCancelled = true
                showLoadingRunnable?.let { loadingHandler.removeCallbacks(it) }
                mLoadingCover.visibility = View.GONE
                mLoading.visibility = View.GONE
            }


        })
    }

    /**
     * Despite the name, this only hides the help cover on any scroll in either direction, by any
     * distance.
     */
    private fun checkLastItem() {
        val onScrollListener = object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                helpCoverView.visibility = View.GONE
            }

        }
        recyclerView.addOnScrollListener(onScrollListener)
    }

    companion object {

        /**
         * The context argument is not used; each call just returns a new fragment.
         */
        fun newIntent(context: Context): OpenVoteMainFragment {
            return OpenVoteMainFragment()
        }
    }
}
