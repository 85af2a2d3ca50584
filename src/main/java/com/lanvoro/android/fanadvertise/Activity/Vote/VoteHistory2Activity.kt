/*
 * Loads the signed-in user's vote history into a list and reloads it on every onResume and on each
 * pull-to-refresh. Each request goes through FADNetworkManager, and a response whose code is "200"
 * is handed whole to VoteHistory2ListAdapter. Until that first successful response arrives, the
 * adapter shows its single empty-state row. The content view is padded by the system bar insets so
 * the list sits between the status bar and the navigation bar.
 */
package com.lanvoro.android.fanadvertise.Activity.Vote

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanvoro.android.fanadvertise.Activity.BaseActivity
import com.lanvoro.android.fanadvertise.Common.Model.Vote.FADVoteHistoryModel
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBar
import com.lanvoro.android.fanadvertise.R
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VoteHistory2Activity : BaseActivity() {

    private lateinit var topCommonActionBar : TopCommonActionBar
    private lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    private lateinit var mRecyclerView : RecyclerView
    private lateinit var mLoadingCover : LinearLayout
    private lateinit var mLoading : ProgressBar

    private lateinit var mRecyclerAdapter : VoteHistory2ListAdapter

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, VoteHistory2Activity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vote_history2)

        // The light-status-bar flag together with a white bar color makes the system draw dark
        // status icons on a white background.
        this.window?.apply {
            // Status Bar Color 변경
            this.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            this.statusBarColor = Color.WHITE
        }

        // Only top and bottom padding change, and left and right are kept; with a 24px status bar
        // and a 48px navigation bar the content gets padding 24 on top and 48 at the bottom. The
        // insets are returned unconsumed, so child views still receive them.
        findViewById<View>(android.R.id.content)?.let { view ->
            // 뷰의 이벤트 리스너를 사용해 인셋을 노티 받아야 한다.
            // 리스너를 ViewCompat.setOnApplyWindowInsetsListener()에 신청한다.
            ViewCompat.setOnApplyWindowInsetsListener(view) { view, insets ->
                val safeInset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // 상단 상태 표시줄 영역과 하단 Nav 킷 표시줄 영역만큼 패딩으로 차지한다.
                view.setPadding(view.paddingLeft, safeInset.top, view.paddingRight, safeInset.bottom)
                insets
            }
        }


        topCommonActionBar = findViewById(R.id.vote_history_top_action_bar)
        mSwipeRefreshLayout = findViewById(R.id.vote_history_list_refresh)
        mRecyclerView = findViewById(R.id.vote_history_list_contents)
        mLoadingCover = findViewById(R.id.vote_history_list_loading_cover)
        mLoading = findViewById(R.id.vote_history_list_loading)

        // The adapter is attached before any data exists, so the list first draws one empty-state
        // row.
        mRecyclerAdapter = VoteHistory2ListAdapter(this)
        mRecyclerView.adapter = mRecyclerAdapter

        mSwipeRefreshLayout.setColorSchemeResources(
            android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )

        // The request is asynchronous, so the spinner is cleared as soon as the call starts and
        // does not wait for the response.
        mSwipeRefreshLayout.setOnRefreshListener {
            getVoteHistoryAPI()
            mSwipeRefreshLayout.isRefreshing = false
        }

        topCommonActionBar.setActionBarViewModel(
            TopCommonActionBarViewModel(
                getString(R.string.drawer_menu_vote_history),
                {
                    finish()
                }
            )
        )

    }

    private fun getVoteHistoryAPI(){

        // A new manager is created for every request.
        val manager = FADNetworkManager()

        manager.getVoteHistory(object : Callback<FADVoteHistoryModel> {
            override fun onResponse(call: Call<FADVoteHistoryModel>, response: Response<FADVoteHistoryModel>) {
                // Retrofit gives a null body for a non-successful HTTP response, and in that case,
                // as with any code other than "200", the list keeps what it already shows.
                response.body()?.let {
                    if (it.code == "200") {
                        mRecyclerAdapter.setViewModel(it)
                    }
                }
            }

            // Failures are only printed to standard output, and the list keeps its previous data.
            override fun onFailure(call: Call<FADVoteHistoryModel>, t: Throwable) {
                println(t.message)
            }
        })
    }

    /**
     * onResume also runs right after onCreate, so this single call covers the first load as well
     * as every return to the screen.
     */
    override fun onResume() {
        super.onResume()

        getVoteHistoryAPI()
    }

}
