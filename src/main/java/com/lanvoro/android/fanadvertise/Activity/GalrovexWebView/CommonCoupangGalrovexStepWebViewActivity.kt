/*
 * Guides the user through a multi-step shopping task inside a WebView and reports completion to
 * the server. On each page start, initBottomCoverView checks the URL against the current step's
 * nextUrl. It then advances the shared step counter, or warns the user and goes back. On each page
 * finish, setOverLayBottomCoverView recolors the progress bar and swaps in the bottom guide for
 * that step. A "scroll" step instead advances through a one-second countdown that runs only while
 * the user keeps scrolling. After the counter passes maxStep, the complete view's button calls the
 * vote API, whose callback either opens endUrl externally or closes the screen.
 */
package com.lanvoro.android.fanadvertise.Activity.GalrovexWebView

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

import com.lanvoro.android.fanadvertise.R
import com.lanvoro.android.fanadvertise.Activity.BaseActivity
import com.lanvoro.android.fanadvertise.Activity.GalrovexWebView.View.CoupangStepCompleteBottomProgressView
import com.lanvoro.android.fanadvertise.Activity.GalrovexWebView.View.CoupangStepCompleteBottomView
import com.lanvoro.android.fanadvertise.Activity.GalrovexWebView.View.CoupangStepScrollBottomView
import com.lanvoro.android.fanadvertise.Activity.GalrovexWebView.View.CoupangStepTextBottomView
import com.lanvoro.android.fanadvertise.Activity.GalrovexWebView.View.CoupangStepTextImageBottomView
import com.lanvoro.android.fanadvertise.Activity.GalrovexWebView.View.CoupangStepTextSearchButtonBottomView
import com.lanvoro.android.fanadvertise.Activity.GalrovexWebView.ViewModel.CopangGalrovexStepItemViewModel
import com.lanvoro.android.fanadvertise.Activity.GalrovexWebView.ViewModel.CopangGalrovexStepViewModel
import com.lanvoro.android.fanadvertise.Application.FADApplication
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataStepArrayItemModel
import com.lanvoro.android.fanadvertise.Common.Model.FADDefaultResultModel
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBar
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBarListener
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommonCoupangGalrovexStepWebViewActivity : BaseActivity() {

    /**
     * The step model and counter are static, so every instance shares them and they survive the
     * activity being recreated. A launch that skips newIntent in the same process finds the model
     * uninitialized, and onCreate finishes at once.
     */
    companion object {

        private lateinit var arrItemModel: FADDataStepArrayItemModel
        /**
         * 0 means the start page has not loaded yet. Values 1 to maxStep are steps indexed as
         * currentStep - 1 into viewModel.steps. Anything above maxStep means all steps are done
         * and the complete view is shown.
         */
        private var currentStep = 0

        private fun hasItemModel(): Boolean = ::arrItemModel.isInitialized

        /**
         * Stores the model and resets the counter as a side effect. The returned Intent carries no
         * extras, so this must run before startActivity.
         */
        fun newIntent(context: Context, model: FADDataStepArrayItemModel): Intent {
            val intent = Intent(context, CommonCoupangGalrovexStepWebViewActivity::class.java)
            arrItemModel = model
            currentStep = 0
            return intent
        }
    }

    private lateinit var viewModel: CopangGalrovexStepViewModel
    private val mainScope = CoroutineScope(Dispatchers.Main)
    private lateinit var mWebSettings: WebSettings

    private lateinit var scrollBottomView: CoupangStepScrollBottomView
    private lateinit var completeView: CoupangStepCompleteBottomView
    /**
     * Whether the first child of bottomCoverView is visible; the close button toggles it.
     */
    private var isOpen = true
    /**
     * Gates the scroll listener. A "scroll" step in setCoverView sets it. It is cleared when that
     * step completes, when the user backs out of step 4, or when an unknown step type is shown.
     */
    private var isScrollStep = false
    private lateinit var mTopCommonActionBar: TopCommonActionBar
    private lateinit var mWebView: WebView
    private lateinit var bottomCoverView: LinearLayout
    private lateinit var progressCoverView: LinearLayout
    private lateinit var closeImageButton: ImageButton


    /**
     * Debounce task, replaced on every scroll event, so it only runs after scrollDelay passes with
     * no scrolling.
     */
    private var scrollRunnable: Runnable? = null
    private var scrollHandler = Handler(Looper.getMainLooper())
    private val scrollDelay = 1500L // 1.5초 동안 스크롤 멈추면 카운트다운 일시정지

    private var timeHandler = Handler(Looper.getMainLooper())
    private var isStartTimer = false
    /**
     * Seconds left in the current scroll step, parsed from the step text and decremented once per
     * tick.
     */
    private var scrollCount = 0

    /**
     * Countdown tick. The first run happens as soon as it is posted, so with scrollCount 3 the
     * display shows 2, 1, 0 at 0 s, 1 s and 2 s, and the step completes on the tick at 3 s. The
     * repost below still happens after completion, because isStartTimer was checked before
     * pauseTimer. That extra run sees false and ends the chain.
     */
    private val timerRunnable = object : Runnable {
        override fun run() {
            if (isStartTimer) {
                if (scrollCount > 0) {
                    scrollCount--
                    scrollBottomView.changeCount(scrollCount.toString())
                } else {
                    // 타이머 완료
                    pauseTimer()
                    moveStepScrollComplete()
                }
                timeHandler.postDelayed(this, 1000) // 1초 간격으로 실행
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_coupang_galrovex_step_webview)

        // Dark status bar icons, to contrast with the white status bar set next.
        window.decorView.systemUiVisibility =
            android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = Color.WHITE

        // Pads the content root by the system bar insets so the layout is not drawn under the
        // status or navigation bar.
        findViewById<android.view.View>(android.R.id.content)?.let { root ->
            ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.updatePadding(
                    top = systemBars.top,
                    bottom = systemBars.bottom
                )
                insets
            }
        }

        // The static model is missing when this screen was not opened through newIntent in the
        // current process.
        if (!hasItemModel()) {
            finish()
            return
        }
        viewModel = CopangGalrovexStepViewModel(arrItemModel)

        scrollBottomView = CoupangStepScrollBottomView(this)

        completeView = CoupangStepCompleteBottomView(this)
        // Only reachable once every step is done, because only then does setCoverView place
        // completeView in the bottom area.
        completeView.setClickAction {

            setGalrovexStepGetVoteAPI()

        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // System back walks the WebView history and rolls the step counter back with it.
                // Only when there is no history does it close the screen.
                if (mWebView.canGoBack()) {
                    goBackFlow()
                } else {
                    finish()
                }
            }
        })

        mTopCommonActionBar = findViewById(R.id.common_coupang_galrovex_step_activity_top_actionbar)
        mWebView = findViewById(R.id.common_coupang_galrovex_step_web_view)
        bottomCoverView = findViewById(R.id.common_coupang_galrovex_step_bottom_cover_view)
        progressCoverView = findViewById(R.id.common_coupang_galrovex_step_bottom_progress_view)
        closeImageButton = findViewById(R.id.common_coupang_galrovex_step_bottom_cover_view_close_btn)
        // 하단 안내 영역의 터치가 웹뷰로 전달되지 않도록 소비
        bottomCoverView.setOnTouchListener { _, _ -> true }
        // Collapses or expands the guide content while the bar holding this button stays visible.
        closeImageButton.setOnClickListener {
            if (isOpen) {
                hiddenBottomSheet()
            } else {
                showBttomSheet()
            }
        }


        // 기기 폭을 단계 수로 나눈 너비로 진행 표시 뷰 추가
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        var displayWidth = displayMetrics.widthPixels

        var maxStep = viewModel.maxStep
        // The range is inclusive, so maxStep + 2 segments are added. By operator precedence each
        // is displayWidth / maxStep + 1 px wide: for a 1080 px screen and maxStep 5, that is seven
        // segments of 217 px.
        for( i in 0..(maxStep + 1)) {
            progressCoverView.addView(CoupangStepCompleteBottomProgressView(this, null, 0, (displayWidth / (maxStep) + 1)))
        }

        initView()

    }

    /**
     * Cancels pending page-event coroutines and the countdown so neither touches views after
     * destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        mainScope.cancel()
        timeHandler.removeCallbacks(timerRunnable)
    }

    private fun hiddenBottomSheet() {
        // Does nothing when the area is empty, so isOpen and the icon stay unchanged.
        bottomCoverView.getChildAt(0)?.let {
            it.visibility = View.GONE
            isOpen = false
            closeImageButton.setImageDrawable(getDrawable(R.drawable.arrow_up))
        }
    }

    private fun showBttomSheet() {
        bottomCoverView.getChildAt(0)?.let {
            it.visibility = View.VISIBLE
            isOpen = true
            closeImageButton.setImageDrawable(getDrawable(R.drawable.arrow_down))
        }
    }

    /**
     * Navigates back and moves the counter to the step whose page is shown again. Leaving step 4
     * also stops the countdown and scroll tracking. Step 5 returns to 3 because step 4 happens on
     * the same page without a page load of its own. Step 0 and steps above 6 are left unchanged.
     */
    private fun goBackFlow() {
        mWebView.goBack()

        when(currentStep) {
            1 -> currentStep = 0
            2 -> currentStep = 1
            3 -> currentStep = 2
            4 -> {
                currentStep = 3
                isStartTimer = false
                isScrollStep = false
                timeHandler.removeCallbacks(timerRunnable)
            }
            5 -> {
                currentStep = 3
                isStartTimer = false
            }
            6 -> currentStep = 5
        }
    }

    private fun initView() {
        val title = viewModel.title
        mTopCommonActionBar.setActionBarViewModel(TopCommonActionBarViewModel(
            title,
            object: TopCommonActionBarListener {
                override fun doBack() {
                    finish()
                }
            })
        )

        initWebView()
    }

    private fun initWebView() {
        mWebView.webChromeClient = WebChromeClient()
        mWebSettings = mWebView.settings
        mWebSettings.javaScriptEnabled = true // 자바스크립트 허용
        mWebSettings.setSupportMultipleWindows(true)
        mWebSettings.javaScriptCanOpenWindowsAutomatically = true
        mWebSettings.loadWithOverviewMode = true // 메타태그 허용
        mWebSettings.useWideViewPort = true // 화면 사이즈 맞추기 허용
        mWebSettings.setSupportZoom(false) // 화면 줌 허용 여부
        mWebSettings.builtInZoomControls = false // 화면 확대 축소 허용 여부
        mWebSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN // 웹페이지 핏하게 줄임
        mWebSettings.cacheMode = WebSettings.LOAD_NO_CACHE // 캐시를 사용하지 않고 네트워크에서 불러옴
        mWebSettings.domStorageEnabled = true // Domstorage 캐시는 localStorage 및 sessionStorage와 같은 웹 API를 사용하도록 설정
        mWebSettings.textZoom = 100 // 글씨크기 고정

        // With cache and history cleared, back navigation can only reach pages loaded in this
        // session, starting from startUrl.
        mWebView.clearCache(true)
        mWebView.clearHistory()
        mWebView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW

        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            setAcceptThirdPartyCookies(mWebView, true)
        }

        mWebView.loadUrl(viewModel.startUrl)

        mWebView.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (!isScrollStep) return@setOnScrollChangeListener

            // Starts the countdown only once the page is scrolled past 1000 px vertically.
            // startTimer ignores repeated calls while the countdown is running.
            if(scrollY > 1000 && scrollY != oldScrollY) {
                startTimer()
            }

            // 이전 타이머가 설정되어 있다면 취소
            scrollRunnable?.let {
                scrollHandler.removeCallbacks(it)
            }

            // 새로운 타이머 설정
            scrollRunnable = Runnable {
                // Only step 4 pauses here. If the page sits still during that countdown, it halts
                // and shows the warning toast when more than 2 seconds remain.
                when(currentStep) {
                    4 -> {
                        pauseTimer()
                    }
                }
            }
            scrollHandler.postDelayed(scrollRunnable!!, scrollDelay)
        }


        mWebView.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView?, requestedUrl: String?): Boolean {
                requestedUrl?.let {
                    if(requestedUrl.startsWith("coupang://")) return true
                }
                return false
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                // Queued on the main dispatcher rather than run inline. The page-start job is
                // queued before the page-finish job, so the counter is already updated when the
                // guide is drawn.
                mainScope.async {
                    url?.let {
                        initBottomCoverView(url)
                    }
                }
                println("url : $url")
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                url?.let {
                    mainScope.async {
                        setOverLayBottomCoverView(url)
                    }
                }
            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)

            }

        }
    }

    /**
     * Tells the user they left the guided path and, when history exists, reverts the navigation
     * through goBackFlow so the counter follows.
     */
    private fun notGuideFlow() {
        Toast.makeText(
            this,
            this.getString(R.string.save_up_galrovex_step_wrong_text),
            Toast.LENGTH_SHORT
        ).show()

        if(mWebView.canGoBack()) {
            goBackFlow()
        }
    }

    internal fun setOverLayBottomCoverView(url: String) {

        var childCount = progressCoverView.childCount
        // The inclusive range reaches childCount, where getChildAt returns null and the type check
        // skips it. Segment currentStep - 1 turns gold, so at step 2 segment 1 is highlighted, and
        // at step 0 none is.
        for (i in 0..childCount) {
            val childAt = progressCoverView.getChildAt(i)
            if (childAt is CoupangStepCompleteBottomProgressView) {
                if(i == (currentStep - 1)) {
                    childAt.setCoverColor(FADApplication.context.getColor(R.color.colorGold))
                } else {
                    childAt.setCoverColor(FADApplication.context.getColor(R.color.color737373))
                }
            }
        }


        // Past the last step the complete view is shown. steps[0] only fills the parameter;
        // setCoverView returns before reading it when isComplete is set.
        if (currentStep > viewModel.maxStep) {
            setCoverView(viewModel.steps[0], true)

            childCount = progressCoverView.childCount
            for (i in 0..childCount) {
                val childAt = progressCoverView.getChildAt(i)
                if (childAt is CoupangStepCompleteBottomProgressView) {
                    childAt.setCoverColor(FADApplication.context.getColor(R.color.colorGold))
                }
            }


        } else {
            // Step 1 shows its guide only on a URL containing startUrl. From step 6 up to maxStep
            // the steps list is indexed directly, and step 0 shows nothing.
            if (url.contains(viewModel.startUrl) && currentStep == 1) {
                setCoverView(viewModel.steps[0])
            } else if (currentStep == 2) {
                setCoverView(viewModel.steps[1])
            } else if (currentStep == 3) {
                setCoverView(viewModel.steps[2])
            } else if (currentStep == 4) {
                setCoverView(viewModel.steps[3])
            } else if (currentStep == 5) {
                setCoverView(viewModel.steps[4])
            } else {
                if (currentStep > 1) {
                    setCoverView(viewModel.steps[currentStep - 1])
                }
            }
        }
    }

    /**
     * Builds the bottom guide for one step. Each branch replaces the area's content only when text
     * and imageUrl match the combination it expects; otherwise the area keeps whatever it already
     * holds.
     */
    private fun setCoverView(model: CopangGalrovexStepItemViewModel, isComplete: Boolean = false) {
        if (isComplete) {
            bottomCoverView.removeAllViews()
            bottomCoverView.addView(completeView)
            return
        } else {
            // A new step's guide counts as expanded, but the close button icon is not reset here.
            isOpen = true
        }

        when (model.type) {
            "scroll" -> {
                if (model.text.isNotEmpty() && model.imageUrl.isEmpty()) {
                    isScrollStep = true
                    // The step text doubles as the countdown length in seconds, so "scroll" steps
                    // need numeric text; for example, "15" gives a 15-second countdown.
                    scrollCount = model.text.toInt()

                    scrollBottomView.setCount(model.text)
                    bottomCoverView.removeAllViews()
                    bottomCoverView.addView(scrollBottomView)
                }
            }
            "click" -> {
                if (model.text.isNotEmpty() && model.imageUrl.isNotEmpty()) {
                    val view = CoupangStepTextImageBottomView(this)
                    view.setImageUrl(model.text, model.imageUrl)
                    bottomCoverView.removeAllViews()
                    bottomCoverView.addView(view)
                }

                if (model.text.isNotEmpty() && model.imageUrl.isEmpty()) {
                    val view = CoupangStepTextBottomView(this)
                    view.setTitle(model.text)
                    bottomCoverView.removeAllViews()
                    bottomCoverView.addView(view)
                }

            }
            "search" -> {
                if (model.text.isNotEmpty() && model.imageUrl.isEmpty()) {
                    val view = CoupangStepTextSearchButtonBottomView(this)
                    // Tapping copies the step text to the clipboard.
                    view.setClickAction(model.text) { copyText ->
                        copyTextClipboardToast(copyText)
                    }
                    bottomCoverView.removeAllViews()
                    bottomCoverView.addView(view)
                }
            }
            else -> {
                isScrollStep = false
            }
        }
    }

    /**
     * Runs on every page start. It clears the guide area, then advances currentStep when the new
     * URL matches the current step's nextUrl, or calls notGuideFlow when it does not. Step 1
     * matches with contains, while steps 2, 3 and 5 require the URL to start with nextUrl.
     */
    internal fun initBottomCoverView(url: String) {

        bottomCoverView.removeAllViews()

        when(currentStep) {
            0 -> {
                if (url == viewModel.startUrl) {
                    currentStep = 1
                }
            }

            1 -> {
                // At step 1, pages on link.coupang.com pass through without advancing or warning,
                // leaving the guide area empty.
                if(url.contains("link.coupang.com")) {
                    return
                } else {
                    if (url.contains(viewModel.steps[currentStep - 1].nextUrl)) {
                        currentStep = 2
                    } else {
                        notGuideFlow()
                    }
                }
            }

            2 -> {

                if (url.startsWith(viewModel.steps[currentStep - 1].nextUrl)) {
                    currentStep = 3
                } else {
                    notGuideFlow()
                }

            }

            3 -> {
                if (url.startsWith(viewModel.steps[currentStep - 1].nextUrl)) {
                    currentStep = 4
                } else {
                    notGuideFlow()
                }
            }

            // Step 4 is a scroll step on the current page, so any navigation while it is active
            // counts as leaving the path.
            4 -> {
                notGuideFlow()
            }

            // No branch covers step 6 or higher, so later navigation neither advances the counter
            // nor warns.
            5 -> {
                if (url.startsWith(viewModel.steps[currentStep - 1].nextUrl)) {
                    currentStep = 6
                } else {
                    notGuideFlow()
                }
            }
        }

    }

    /**
     * Puts the text on the system clipboard under the label "searchTxt"; no toast is shown here.
     */
    private fun copyTextClipboardToast(text: String) {
        val clipboard: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("searchTxt", text)
        clipboard.setPrimaryClip(clip)
    }

    /**
     * The flag prevents double posting, which would make the countdown tick twice per second.
     */
    private fun startTimer() {
        if(!isStartTimer) {
            timeHandler.post(timerRunnable)
            isStartTimer = true
        }
    }

    /**
     * Removes the pending tick. The toast appears only when more than 2 seconds remain, so the
     * normal stop at 0 is silent.
     */
    private fun pauseTimer() {
        if(isStartTimer) {
            timeHandler.removeCallbacks(timerRunnable)
            isStartTimer = false
            if (scrollCount > 2) {
                Toast.makeText(
                    this,
                    this.getString(R.string.save_up_galrovex_step_scroll_noti_text),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Advances past the scroll step and redraws the guide without a page load. The empty URL only
     * matters in the step-1 branch of setOverLayBottomCoverView.
     */
    private fun moveStepScrollComplete() {
        currentStep = currentStep + 1
        isScrollStep = false
        setOverLayBottomCoverView("")
    }

    /**
     * Sends viewModel.no and viewModel.vote through FADNetworkManager; the result arrives in
     * callback.
     */
    private fun setGalrovexStepGetVoteAPI() {

        var networkManager = FADNetworkManager()
        networkManager.setGalrovexStep(
            viewModel.no,
            viewModel.vote,
            callback
        )

    }

    /**
     * Handles the vote result. Only a body with code "200" completes the flow; other codes show
     * the server message. HTTP errors and failures are only printed, which leaves the screen open
     * so the button can be pressed again.
     */
    val callback = object : Callback<FADDefaultResultModel> {

        override fun onResponse(call: Call<FADDefaultResultModel>, response: Response<FADDefaultResultModel>) {
            if (response.isSuccessful) {
                val model = response.body()
                model?.let {
                    if(model.code == "200") {
                        completeView.setCompleteBtnText("완료")
                        // With endOutYn set, the screen closes only if endUrl opens in another
                        // app; otherwise it closes right away.
                        if(viewModel.endOutYn) {
                            openWebPage(viewModel.endUrl)

                        } else {
                            finish()
                        }
                    } else {
                        Toast.makeText(applicationContext,
                            model.message,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }

            } else {
                println("Error response: ${response.errorBody()}")
            }
        }

        override fun onFailure(call: Call<FADDefaultResultModel>, t: Throwable) {
            println("Failure: ${t.message}")
        }
    }

    /**
     * A blank URL, or one no installed app can handle, leaves the screen open.
     */
    private fun openWebPage(url: String) {
        if(url.isEmpty() || url.isBlank()) return

        var webpage = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, webpage)
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
            finish()
        }
    }
}
