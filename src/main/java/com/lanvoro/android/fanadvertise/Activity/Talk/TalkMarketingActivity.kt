package com.lanvoro.android.fanadvertise.Activity.Talk

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.lanvoro.android.fanadvertise.Activity.BaseActivity
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBar
import com.lanvoro.android.fanadvertise.Fragment.TalkMarketingFragment
import com.lanvoro.android.fanadvertise.R
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel

class TalkMarketingActivity : BaseActivity() {

    private lateinit var mTopCommonActionBar: TopCommonActionBar
    private val mFragmentManager : FragmentManager = supportFragmentManager
    private var mFragmentTransaction: FragmentTransaction? = null
    /**
     * The fragment is built with the activity. An activity recreated after rotation or restore
     * reuses the restored fragment instead.
     */
    private var talkMarketingFragment : TalkMarketingFragment = TalkMarketingFragment.newInstance()

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, TalkMarketingActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_talk_marketing)

        // The light status bar flag draws dark icons, which keeps them visible on the white bar
        // set below.
        this.window?.apply {
            // Status Bar Color 변경
            this.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            this.statusBarColor = Color.WHITE
        }

        // Only top and bottom padding follow the system bars; left and right keep their layout
        // values. Returning the insets unconsumed still passes them on to child views.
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

        mTopCommonActionBar = findViewById(R.id.talk_marketing_activity_top_actionbar)

        initView()
        // A restored instance is reused.
        val restoredFragment = mFragmentManager.findFragmentById(R.id.talk_marketing_frame) as? TalkMarketingFragment
        if (restoredFragment == null) {
            setFrag()
        } else {
            talkMarketingFragment = restoredFragment
        }
    }


    private fun initView(){

        mTopCommonActionBar.setActionBarViewModel(
            TopCommonActionBarViewModel(
                getString(R.string.open_vote_request_header_title),
                {
                    finish()
                }
            )
        )

    }

    private fun setFrag() {
        mFragmentTransaction = mFragmentManager.beginTransaction()
        mFragmentTransaction?.let {
            // Replace removes whatever the frame holds, so only one fragment is ever shown.
            it.replace(R.id.talk_marketing_frame, talkMarketingFragment)
            // Allowing state loss means the commit is not rejected after state was saved, but such
            // a change is then missing from that saved state.
            it.commitAllowingStateLoss()
        }
    }

}
