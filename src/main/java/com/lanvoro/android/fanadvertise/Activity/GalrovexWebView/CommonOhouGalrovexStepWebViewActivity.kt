/*
 * Runs a guided multi-step browsing task in a WebView, with a bottom overlay that shows the
 * instruction for the current step. The step list comes from a model placed in the companion
 * object by newIntent. Each page load is tracked through the WebChromeClient's progress callback.
 * Progress below 100 advances currentStep when the loading URL contains the current step's
 * nextUrl, and reaching 100 checks the URL, recolors the progress bars and builds that step's
 * overlay. Scroll steps run a one-second countdown that only ticks while the user keeps scrolling,
 * and once currentStep reaches maxStep the complete view sends the result to the server.
 */
package com.lanvoro.android.fanadvertise.Activity.GalrovexWebView

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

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
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommonOhouGalrovexStepWebViewActivity : BaseActivity() {


    private lateinit var mTopCommonActionBar: TopCommonActionBar

    private lateinit var mWebView: WebView
    private lateinit var mWebSettings: WebSettings

    /**
     * Built in onCreate from the companion's model; supplies the title, startUrl, steps and
     * maxStep, plus the no, vote, endOutYn and endUrl values used by the completion call.
     */
    private lateinit var viewModel : CopangGalrovexStepViewModel


    private lateinit var helpButton:Button

    /**
     * Holds the current step's instruction view as its only child: every setCoverView branch calls
     * removeAllViews before addView, and the show and hide helpers act on child 0.
     */
    private lateinit var bottomCoverView: LinearLayout

    /**
     * Container for the progress bars created in onCreate; setOverLayBottomCoverView recolors them
     * by child index.
     */
    private lateinit var progressCoverView: LinearLayout

    private lateinit var closeImageButton:ImageButton

    private lateinit var guideCoverView: ConstraintLayout

    /**
     * One instance is reused for every scroll step; its count is set from the step's text in
     * setCoverView and lowered by timerRunnable.
     */
    private lateinit var scrollBottomView:CoupangStepScrollBottomView

    /**
     * Attached once currentStep reaches maxStep; its click sends the completion request.
     */
    private lateinit var completeView: CoupangStepCompleteBottomView

    /**
     * Fades the bottom sheet in; setCoverView posts it one second after building an overlay.
     */
    private  lateinit var runnable: Runnable

    // 메인 스레드 코루틴 스코프
    private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * True while the sheet is treated as shown; the guide cover and the close button toggle on it.
     */
    private var  isOpen = true



    /**
     * Guards startTimer and pauseTimer so ticks are never posted twice and a second pause does
     * nothing.
     */
    private var isStartTimer = false
        /**
         * Set when progress hits 100 so the overlay is built once per load, and cleared by any
         * report below 100 so the next load can trigger it again.
         */
        private var isStepLoadComplete = false
    /**
     * Enables the scroll listener; set by a scroll step that has text and no image, and cleared
     * when that step completes, on going back from the last step, or for a step type setCoverView
     * does not match.
     */
    private  var isScrollStep = false
        /**
         * Seconds left in the active scroll step; while above zero, onProgressChanged treats
         * leaving the page as straying from the guide.
         */
        private var scrollCount = 0

    /**
     * Debounces scroll events: each event replaces scrollRunnable and reschedules it scrollDelay
     * ms later, so the timer pauses 1.5 s after the last scroll.
     */
    private var scrollHandler = Handler(Looper.getMainLooper())
    private var scrollRunnable: Runnable? = null
    private val scrollDelay = 1500L


    /**
     * Cancels blocks queued on mainScope and drops pending timer ticks and sheet reveals so none
     * of them run after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mainScope.cancel()

        // 타이머 핸들러에서 런너블 제거
        timeHandler.removeCallbacks(timerRunnable)
        handler.removeCallbacksAndMessages(null)
    }


    private var timeHandler = Handler(Looper.getMainLooper())

    /**
     * Used only for the delayed sheet reveal posted by setCoverView.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * While isStartTimer is true, each tick lowers scrollCount by one and shows it; a tick that
     * finds zero pauses the timer and completes the step. Example: a count of 3 takes three ticks
     * to reach 0 and a fourth to complete. The repost after pausing runs once more and does
     * nothing, since isStartTimer is then false.
     */
    private val timerRunnable = object : Runnable {
        override fun run() {
            if (isStartTimer) {
                if (scrollCount > 0) {
                    scrollCount--
                    scrollBottomView.changeCount(scrollCount.toString())
                } else {
                    pauseTimer()
                    moveStepScrollComplete()
                }
                timeHandler.postDelayed(this, 1000)
            }
        }
    }

    /**
     * Sets up the window, closes at once when no companion model exists, builds the shared views
     * and progress bars, wires the overlay controls and then starts the WebView through initView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_ohou_galrovex_step_webview)

        val decorView = window.decorView
        // Asks for dark status-bar icons, which suit the white status bar colour set next.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        window.statusBarColor = android.graphics.Color.WHITE

        val rootView = findViewById<View>(android.R.id.content)
        if (rootView != null) {
            // Pads the content root by the system-bar insets so the layout sits between the status
            // bar and the navigation bar.
            ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, windowInsets ->
                // 시스템 바 inset 값을 가져옵니다.
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

                // 상하 여백을 설정합니다.
                view.setPadding(
                    view.paddingLeft,
                    insets.top,
                    view.paddingRight,
                    insets.bottom
                )
                // Returned unconsumed, so child views still receive the insets.
                windowInsets
            }
        }

        // The model lives only in the companion and is set by newIntent; if the activity starts
        // without it, for example in a recreated process, there is nothing to show, so it closes
        // before any view is touched.
        if (!hasItemModel()) {
            finish()
            return
        }
        viewModel  = CopangGalrovexStepViewModel(arrItemModel)

        // The scroll and complete views are created once here and reused for every step that needs
        // them.
        scrollBottomView = CoupangStepScrollBottomView(this@CommonOhouGalrovexStepWebViewActivity)

        completeView = CoupangStepCompleteBottomView(this@CommonOhouGalrovexStepWebViewActivity)
        completeView.setClickAction {
            setGalrovexStepGetVoteAPI()
        }

        // System back always closes the activity; WebView history is only walked by goBackFlow,
        // when the user strays from the guided path.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })

        mTopCommonActionBar = findViewById(R.id.common_ohou_galrovex_step_activity_top_actionbar)

        helpButton = findViewById(R.id.common_ohou_galrovex_step_activity_top_help_btn)

        mWebView = findViewById(R.id.common_ohou_galrovex_step_web_view)
        bottomCoverView = findViewById(R.id.common_ohou_galrovex_step_bottom_cover_view)
        progressCoverView = findViewById(R.id.common_ohou_galrovex_step_bottom_progress_view)
        closeImageButton = findViewById(R.id.common_ohou_galrovex_step_bottom_cover_view_close_btn)
        guideCoverView = findViewById(R.id.common_ohou_galrovex_step_bottom_cover_view_guide_cover)

        // 광고 안내 유의사항 표시
        if(arrItemModel.ad_notice != null && arrItemModel.ad_notice.length>0){
            // The ad notice page is opened as soon as this activity is created, before the WebView
            // starts loading.
            startActivity(
                CommonGalrovexStepAdNoticeWebViewActivity.newIntent(
                    this@CommonOhouGalrovexStepWebViewActivity, arrItemModel.ad_notice))
        }

        helpButton.setOnClickListener {
            // The help page opens only when the model supplies a non-empty ad_help.
            if(arrItemModel.ad_help.length>0){
                startActivity(
                    CommonGalrovexStepAdNoticeWebViewActivity.newIntent(
                        this@CommonOhouGalrovexStepWebViewActivity, arrItemModel.ad_help))
            }
        }

        // Returning true consumes touches on the cover area so they go no further.
        bottomCoverView.setOnTouchListener { _, _ ->
            // 터치 이벤트를 처리했으므로 true를 반환
            true
        }


        // Tapping the guide cover or the close button switches the step view between hidden and
        // faded in.
        guideCoverView.setOnClickListener {
            if (isOpen) {
                hiddenBottomSheet()
            } else {
                showBottomSheet()
            }
        }

        closeImageButton.setOnClickListener {
            if (isOpen){
                hiddenBottomSheet()
            }else{
                showBottomSheet()
            }
        }

        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels

        val plusStep = viewModel.maxStep + 1

        // 0..plusStep is inclusive, so maxStep + 2 bars are added, each passed screenWidth/maxStep
        // + 1 with the division done first. Example: maxStep 4 on a 1080 px screen gives 6 bars,
        // each passed 271.
        for (i in 0..plusStep){
            val progressBar = CoupangStepCompleteBottomProgressView(this, null, 0 , screenWidth/viewModel.maxStep + 1)
            progressCoverView.addView(progressBar)
        }



        // Kept as one object so handler.removeCallbacks can cancel an earlier post of it.
        runnable = Runnable {
            showBottomSheet()
        }



        initView()
    }

    /**
     * Hides child 0 of the cover without animation and points the arrow up; does nothing when no
     * step view is attached.
     */
    private fun hiddenBottomSheet(){
        val innerBottomView = bottomCoverView.getChildAt(0)?: return
        innerBottomView.visibility = View.GONE

        isOpen = false
        closeImageButton.setImageDrawable(getDrawable(R.drawable.arrow_up))
    }

    private fun showBottomSheet(){
        val innerBottomView = bottomCoverView.getChildAt(0)?: return
        innerBottomView.visibility = View.VISIBLE
        // Starting from alpha 0 lets the animation fade the view in over 500 ms; setListener(null)
        // drops any listener left from an earlier animation.
        innerBottomView.alpha = 0f

        // 500ms 동안 서서히 표시
        innerBottomView.visibility = View.VISIBLE
        innerBottomView.animate()
            .alpha(1f)
            .setDuration(500)
            .setListener(null)

        isOpen = true
        closeImageButton.setImageDrawable(getDrawable(R.drawable.arrow_down))
    }

    /**
     * Resets the open flag and arrow without changing visibility; new step views are added GONE
     * and revealed by runnable a second later.
     */
    private fun initBottomSheetGuide(){
        isOpen = true
        closeImageButton.setImageDrawable(getDrawable(R.drawable.arrow_down))
    }

    /**
     * Moves currentStep back and then calls WebView.goBack, stepping over scroll steps on the way.
     * Example: at step 2 with steps[1] a scroll step, the index drops to 1 and then to 0.
     */
    private fun goBackFlow(){
        // At the last step, when the step two back is a scroll step, its countdown state is
        // cleared and one extra step is removed before the normal decrement.
        if (currentStep==viewModel.maxStep){
            val afterStep = viewModel.steps[currentStep-2]
            // 뒤로가기시 스크롤 스탭인지 확인
            if (afterStep.type =="scroll"){
                isScrollStep = false
                scrollCount = 0
                currentStep--
            }
        }

        // 뒤로가기시 현재 스탭 하나 빼기
        if(currentStep==0){
            // At the start page there is no earlier step, so the activity closes.
            finish()
        }else{
            currentStep--
            if(currentStep>=0){
                val afterStep = viewModel.steps[currentStep]
                // 뒤로가기시 스크롤 스탭인지 확인
                if (afterStep.type =="scroll"){
                    currentStep--
                }
            }
        }

        // The only caller, notGuideFlow, checks canGoBack before calling this method.
        mWebView.goBack()
    }

    // webView 초기화 함수
    private fun initView(){
        // The action bar shows the flow title, and its close action finishes the activity.
        mTopCommonActionBar.setActionBarViewModel(TopCommonActionBarViewModel(
            viewModel.title, TopCommonActionBarListener{
                finish()
            }
        ))

        initWebView()
    }

    private fun initWebView() {

        mWebSettings = mWebView.settings

        // 웹뷰 자바스크립트 사용 허용
        mWebSettings.javaScriptEnabled = true

        // 웹뷰에서  다중 윈도우 열기 가능하도록 설정
        mWebSettings.setSupportMultipleWindows(true)

        // 자바스크립트 창 열기를 자동으로 허용
        mWebSettings.javaScriptCanOpenWindowsAutomatically = true

        // 웹뷰에서 반응형 디자인을 적용하기 위한 설정
        mWebSettings.loadWithOverviewMode = true
        mWebSettings.useWideViewPort = true

        // 웹뷰 확대 축소 지원 설정
        mWebSettings.setSupportZoom(false)
        mWebSettings.builtInZoomControls = false

        //웹뷰 레이아웃 사용 설정
        mWebSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

        // 웹뷰 캐시 모드 설정
        mWebSettings.cacheMode = WebSettings.LOAD_NO_CACHE

        // 웹뷰 로컬 저장공간 사용여부 설정
        mWebSettings.domStorageEnabled = true

        //웹뷰 텍스트 크기 고정
        mWebSettings.textZoom = 100

        //웹뷰 캐시 및 히스토리 제거
        mWebView.clearCache(true)
        // Clearing history before the first load means goBack can only return to pages opened
        // during this flow.
        mWebView.clearHistory()

        // 웹뷰 https 및 http 모두 허용
        mWebView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW

        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(mWebView, true)

        // 웹뷰 설정 완료 후 시작 페이지로 이동
        mWebView.loadUrl(viewModel.startUrl)

        // Scrolling past 1000 px starts the countdown, and every scroll event pushes back the
        // pause scheduled 1.5 s later, so the count only runs while the user keeps scrolling.
        mWebView.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->


            if(!isScrollStep) return@setOnScrollChangeListener
            // scrollY != oldScrollY ignores events that report no movement.
            if (scrollY > 1000 && scrollY != oldScrollY) {
                startTimer()
            }

            // 새로운 스크롤 이벤트가 발생하면 이전의 런너블을 취소
            scrollRunnable?.let { scrollHandler?.removeCallbacks(it) }

            // 새로운 런너블을 생성
            scrollRunnable = Runnable {
                // Checked again when the delay ends, because the scroll step may have finished
                // during it.
                if(isScrollStep) {
                    pauseTimer()
                }
            }

            // 새로운 지연 작업을 시작
            scrollRunnable?.let { scrollHandler?.postDelayed(it, scrollDelay) }
        }


        mWebView.webChromeClient = object : WebChromeClient() {


            // Called many times per load: reports below 100 drive step advancement, and 100 drives
            // URL checking and the overlay, each queued on mainScope.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                view?.run {
                    Log.d("TAG", "Navigating to webChromeClient newProgress: ${newProgress}")
                    if (newProgress == 100) {
                        // 웹뷰 로딩이 완료되었을 때 실행됩니다.

                        if (!isStepLoadComplete) {
                            // Latch so repeated reports of 100 for the same load build the overlay
                            // only once.
                            isStepLoadComplete = true
                            val currentUrl = this.url
                            if (currentUrl != null) {
                                Log.d("TAG", "Navigating to webChromeClient end: $currentUrl")
                                // Dispatchers.Main queues the block, so it runs after this
                                // callback returns, still on the main thread.
                                mainScope.async {
                                    setOverLayBottomCoverView(currentUrl)
                                }
                            }

                        }
                    } else {
                        // Any report below 100 reopens the latch for the next finished load.
                        isStepLoadComplete = false

                        // Leaving the page while a scroll step still has seconds left sends the
                        // WebView back, and no step advance is queued for this report.
                        if(currentStep>0 && currentStep<viewModel.maxStep) {
                            val stepModel = viewModel.steps[currentStep]
                            if(stepModel.type=="scroll" && scrollCount>0){
                                notGuideFlow()
                                return
                            }
                        }

                        // 로딩 중이면 여기서 처리할 수 있습니다.

                        mainScope.async {
                            // The URL is read when the queued block runs, which may be later than
                            // this progress report.
                            val currentUrl = this@run.url
                            if (currentUrl != null) {
                                Log.d("TAG", "Navigating to webChromeClient start: $currentUrl")
                                initBottomCoverView(currentUrl)
                            }
                        }

                    }

                    Log.d("TAG", "Navigating to webChromeClient: ${this.url}")
                    Log.d("TAG", "Navigating to webChromeClient currentStep: ${currentStep}")
                }

            }
        }


        mWebView.webViewClient = object : WebViewClient() {

             override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {

                url?.let {
                    if(it.startsWith("intent://")  || currentStep == viewModel.maxStep) {
                        return true
                    }

                }

                // Any other URL loads normally inside the WebView.
                return false
            }


        }


    }

    /**
     * Warns that the user left the guided path and rolls back one step when WebView history allows
     * it; with no history, only the toast appears.
     */
    private fun notGuideFlow(){
        Toast.makeText(this, getString(R.string.save_up_galrovex_step_wrong_text), Toast.LENGTH_SHORT).show()
        if(mWebView.canGoBack()){
            goBackFlow()
        }
    }

    /**
     * Checks the loaded URL against the step that should have led here, recolors the progress bars
     * and builds the overlay for currentStep, or the complete view once currentStep reaches
     * maxStep. A mismatch calls notGuideFlow, but the overlay is still built below.
     */
    fun setOverLayBottomCoverView(webViewUrl:String){
        // 현재 bottom bar 처리 해주기
        if (currentStep < 0) return
        // Step 0 requires the exact start URL; later steps only require the URL to contain the
        // previous step's nextUrl, so extra query text or longer paths still match.
        if(currentStep == 0){
            if(webViewUrl!=viewModel.startUrl){
                // url 잘못 입력
                notGuideFlow()

            }
        } else {
            // An empty webViewUrl, as passed by moveStepScrollComplete, passes this check only
            // when that nextUrl is also empty.
            if (!webViewUrl.contains(viewModel.steps[currentStep-1].nextUrl)){
                // url 잘못 입력
                notGuideFlow()
            }
        }
        val progressBarCount = progressCoverView.childCount

        // The range runs up to childCount inclusive; getChildAt returns null for that last index,
        // and the type check skips it. Only the bar at index currentStep - 1 turns gold. Example:
        // at step 2, bar 1 is gold and the rest are grey.
        for (i in 0..progressBarCount) {
            val progress = progressCoverView.getChildAt(i)
            if (progress is CoupangStepCompleteBottomProgressView) {
                if (i == currentStep-1) {
                    progress.setCoverColor(FADApplication.context.getColor(R.color.colorGold))
                } else {
                    progress.setCoverColor(FADApplication.context.getColor(R.color.color737373))
                }
            }

        }

        // At or past maxStep every bar turns gold and the complete view replaces the step view;
        // steps[0] only fills the parameter, because the complete branch never reads item.
        if(currentStep>=viewModel.maxStep){
            setCoverView(viewModel.steps[0], true)
            val progressBarCount = progressCoverView.childCount
            for (i in 0..progressBarCount) {
                val progress = progressCoverView.getChildAt(i)
                if (progress is CoupangStepCompleteBottomProgressView) {
                    progress.setCoverColor(FADApplication.context.getColor(R.color.colorGold))
                }
            }
        }else{
            setCoverView(viewModel.steps[currentStep], false)
        }
    }

    /**
     * Posts the reveal one second later for every step type, then picks the overlay from
     * item.type; each new view is added GONE so the reveal can fade it in. Types not matched below
     * add no view and clear isScrollStep.
     */
    private fun setCoverView(item: CopangGalrovexStepItemViewModel, isComplete: Boolean){

        initBottomSheetGuide()
        // Removing first keeps only one reveal pending when overlays are rebuilt quickly.
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, 1000)


        if(isComplete){
            completeView.visibility = View.GONE
            bottomCoverView.removeAllViews()
            bottomCoverView.addView(completeView)
        }else{

            // A scroll step's text is its countdown in seconds, read with toInt; without text, or
            // with an image, no view is added.
            if (item.type =="scroll"){

                if(item.text.isNotEmpty()&&item.imageUrl.isEmpty()){
                    isScrollStep = true
                    scrollCount = item.text.toInt()
                    scrollBottomView.setCount(item.text)
                    scrollBottomView.visibility = View.GONE
                    bottomCoverView.removeAllViews()
                    bottomCoverView.addView(scrollBottomView)
                }

                return
            }
            // A search step shows a button that copies the step text to the clipboard.
            if (item.type =="search"){
                // copy
                if(item.text.isNotEmpty()&&item.imageUrl.isEmpty()){
                    val searchCoverView = CoupangStepTextSearchButtonBottomView(this)
                    searchCoverView.setClickAction(item.text){
                        copyTextClipboardToast(it)
                    }
                    searchCoverView.visibility = View.GONE
                    bottomCoverView.removeAllViews()
                    bottomCoverView.addView(searchCoverView)
                }
                return
            }else if(item.type =="redirect"){
                // A redirect step adds no view and sends the WebView straight to its nextUrl; that
                // load then advances past the step in initBottomCoverView.
                mainScope.async {
                    mWebView.loadUrl(item.nextUrl)
                }
                return
            }else if(item.type =="click"){

                // A click step shows text with an image when both are set, or text alone when
                // there is no image.
                if(item.text.isNotEmpty()&&item.imageUrl.isNotEmpty()){
                    val titleImageCoverView = CoupangStepTextImageBottomView(this)
                    titleImageCoverView.setImageUrl(item.text, item.imageUrl)
                    titleImageCoverView.visibility = View.GONE
                    bottomCoverView.removeAllViews()
                    bottomCoverView.addView(titleImageCoverView)
                }
                if(item.text.isNotEmpty()&&item.imageUrl.isEmpty()){
                    val titleCoverView = CoupangStepTextBottomView(this)
                    titleCoverView.setTitle(item.text)
                    titleCoverView.visibility = View.GONE
                    bottomCoverView.removeAllViews()
                    bottomCoverView.addView(titleCoverView)
                }
                return
            }

            // 알 수 없는 스탭 타입
            isScrollStep = false
        }


    }

    /**
     * Runs while a page loads: it clears the overlay and advances currentStep when the URL
     * contains the current step's nextUrl. Progress reports repeat during one load, and after an
     * advance the comparison moves on to the next step's nextUrl.
     */
    fun initBottomCoverView(currentUrl:String) {
        initBottomSheetGuide()
        // 오버레이 cover 삭제
        bottomCoverView.removeAllViews()


        // When the step before the current one is a scroll step, the new page counts as moving on,
        // so the index advances without any URL check.
        if (currentStep > 1) {
            // 현재 이전 스탭에 스크롤 일때 예외처리
            val preStepModel = viewModel.steps[currentStep-1]
            if (preStepModel.type =="scroll") {
                currentStep++
                return
            }
        }
        // -1 means the start page has not loaded yet; it becomes 0 only when exactly startUrl is
        // loading.
        if (currentStep==-1){
            // 혹시 모를 예외처리
            if(currentUrl==viewModel.startUrl){
                currentStep = 0
            }
        }else{
            val currentStepModel = viewModel.steps[currentStep]
            // 다음 스탭 url이면 스탭 증가
            if (currentUrl.contains(currentStepModel.nextUrl)){
                // Example: at step 1, any loading URL that contains steps[1].nextUrl moves the
                // flow to step 2.
                currentStep++
            }
        }

        Log.d("TAG", "Navigating to webChromeClient initBottomCoverView currentStep: ${currentStep}")
    }



    // 클립보드 저장함수
    private fun copyTextClipboardToast(text:String) {

        // Only replaces the primary clip; no toast is shown here.
        val clipboard: ClipboardManager =
            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip: ClipData = ClipData.newPlainText("searchTxt", text)
        clipboard.setPrimaryClip(clip)
    }



    /**
     * Posts the first tick immediately; the flag stops repeated scroll events from stacking ticks.
     */
    private fun startTimer() {
        if (!isStartTimer) {
            timeHandler.post(timerRunnable)
            isStartTimer = true
        }
    }
    /**
     * Stops further ticks and shows a scroll notice toast when more than 2 seconds remain.
     */
    private fun pauseTimer() {
        if (isStartTimer) {
            timeHandler.removeCallbacks(timerRunnable)
            isStartTimer = false
            if(scrollCount > 2){
                Toast.makeText(this, getString(R.string.save_up_galrovex_step_scroll_noti_text), Toast.LENGTH_SHORT).show()
            }
        }
    }

    // 스크롤 스탭 완료
    private fun moveStepScrollComplete() {
        // Advances past the scroll step and rebuilds the overlay at once, with no page load.
        currentStep++
        isScrollStep = false
        setOverLayBottomCoverView("")
    }

    // 완료 버튼
    private fun setGalrovexStepGetVoteAPI(){
        // Sends the flow's no and vote values; the result is handled asynchronously in callback.
        val networkManager = FADNetworkManager()
        networkManager.setGalrovexStep(viewModel.no, viewModel.vote, callback)
    }

    /**
     * Network failures and unsuccessful responses are only printed. A body with code "200"
     * relabels the complete button and then either opens endUrl outside the app or closes; any
     * other code shows the server's message.
     */
    val callback  = object : Callback<FADDefaultResultModel> {
        override fun onFailure(call: Call<FADDefaultResultModel>, t: Throwable) {
            println("Failure: ${t.message}")
        }

        override fun onResponse(call: Call<FADDefaultResultModel>, response: Response<FADDefaultResultModel>) {
            if (response.isSuccessful) {
                val result = response.body()
                result?.let {
                    val activity = this@CommonOhouGalrovexStepWebViewActivity
                    if(it.code=="200") {

                        activity.completeView.setCompleteBtnText("완료")
                        // 오퍼 아웃 URL이 있다면 오퍼 아웃 URL을 열기
                        if (activity.viewModel.endOutYn) {
                            // openWebPage finishes only when endUrl is not blank and some app can
                            // open it; otherwise this activity stays open.
                            openWebPage(activity.viewModel.endUrl)
                        } else {
                            activity.finish()
                        }
                    }  else{
                        Toast.makeText(applicationContext, it.message, Toast.LENGTH_LONG).show()
                    }
                }
            } else {
                println("Error response: ${response.errorBody()}")
            }
        }
    }



    /**
     * Passes the URL to an external app through ACTION_VIEW and closes this activity once that app
     * is launched.
     */
    private fun openWebPage(url: String) {
        if (url.isNotEmpty() && !url.isBlank()) {
            val webpage: Uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, webpage)
            // A null result means no installed app handles the URL, so nothing is started.
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
                finish()
            }
        }
    }




    companion object {
        /**
         * Held statically rather than in the Intent, so it lasts only as long as the process and
         * is shared by every instance.
         */
        private lateinit var arrItemModel : FADDataStepArrayItemModel

        /**
         * Step index shared across instances: -1 until the start page loads, 0 on the start page,
         * and maxStep or more means the flow is finished.
         */
        private var currentStep = -1

        /**
         * False until newIntent has run in this process.
         */
        private fun hasItemModel(): Boolean = this::arrItemModel.isInitialized

        /**
         * Stores the model and resets the step index as side effects; the returned Intent carries
         * no extras, so every launch must go through here.
         */
        fun newIntent(context : Context, model : FADDataStepArrayItemModel): Intent {
            return Intent(context, CommonOhouGalrovexStepWebViewActivity::class.java).apply {
                // model 값이 변경 될 경우 계속 Companion에 새로 할당이 필요
                arrItemModel = model
                currentStep = -1
            }
        }
    }
}
