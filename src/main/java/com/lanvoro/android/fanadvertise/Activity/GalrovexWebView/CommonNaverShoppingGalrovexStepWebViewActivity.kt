/*
 * Runs a guided, step-by-step task inside a WebView and ends it with a server request. A shared
 * step index moves forward as the page finishes loading URLs that match the step list from
 * CopangGalrovexStepViewModel. Each finished load checks the URL against the expected step,
 * recolors the progress bars and swaps in a bottom sheet view for the new step. On a scroll step,
 * a countdown runs only while the user keeps scrolling. After the last step, the complete view's
 * button calls setGalrovexStepGetVoteAPI, and the callback either opens viewModel.endUrl in
 * another app or closes the screen.
 */
package com.lanvoro.android.fanadvertise.Activity.GalrovexWebView

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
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
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The step index and item model live in the companion object, so they outlast the instance and
 * must be reset through newIntent before each launch.
 */
class CommonNaverShoppingGalrovexStepWebViewActivity : BaseActivity() {
    private lateinit var mTopCommonActionBar: TopCommonActionBar
    private lateinit var mWebSettings : WebSettings
    
    /**
     * Set when a load reaches 100 percent and cleared on any lower progress value, so each page
     * load advances the step logic at most once.
     */
    private var isStepLoadComplete : Boolean = false
    
    private val mainScope = CoroutineScope(Dispatchers.Main)
    
    private lateinit var viewModel : CopangGalrovexStepViewModel
    /**
     * Seconds left on the current scroll step; it is loaded from the step text and counts down
     * once per timer tick.
     */
    private var  scrollCount = 0
    /**
     * True while timerRunnable is scheduled; startTimer and pauseTimer check it so the runnable is
     * never posted twice.
     */
    private var  isStartTimer = false
    private lateinit var scrollBottomView : CoupangStepScrollBottomView
    private lateinit var completeView : CoupangStepCompleteBottomView
    /**
     * Turns the scroll listener on; only a scroll step sets it, and completion, going back or any
     * type other than scroll, search, redirect and click clears it.
     */
    private var  isScrollStep  = false
    
    /**
     * Posted one second after each setCoverView call to fade in the new bottom view; onDestroy
     * removes it only if it was assigned.
     */
    private lateinit var runnable : Runnable
    
    private lateinit var helpButton : Button
    private lateinit var bottomCoverView : LinearLayout
    private lateinit var progressCoverView : LinearLayout
    
    private lateinit var guideCoverView : ConstraintLayout
    private lateinit var closeImageButton : ImageButton
    /**
     * Tracks whether the first child of bottomCoverView is shown, and so which arrow the close
     * button displays.
     */
    private var isOpen : Boolean = true
    
    private var scrollHandler = Handler(Looper.getMainLooper())
    /**
     * The pending stop check from the most recent scroll event; each new event replaces it, so it
     * fires only after 1.5 seconds with no scrolling.
     */
    private var scrollRunnable : Runnable? = null
    private val scrollDelay: Long = 1500 // 1.5초

    private var timeHandler = Handler(Looper.getMainLooper())
    private val handler = Handler(Looper.getMainLooper())
    
    private lateinit var mWebView : WebView
    private var newWebView: WebView? = null
    /**
     * Ticks once a second while the timer flag is set. With scrollCount 3, the ticks show 2, 1 and
     * 0, and the fourth tick stops the timer and finishes the step.
     */
    private val timerRunnable = object : Runnable {
        override fun run() {
            if(isStartTimer) {
                if(scrollCount>0) {
                    scrollCount -= 1
                    scrollBottomView.changeCount(scrollCount.toString())
                }
                else {
                    pauseTimer()
                    moveStepScrollComplete()
                }
                // This repost also follows pauseTimer; that extra run sees the flag cleared and
                // does nothing, which ends the loop.
                timeHandler.postDelayed(this, 1000) // 1초 후 다시 실행
            }
        }
    }
    
    companion object {
        
        /**
         * newIntent sets this before the activity starts, and onCreate reads it. Opening this
         * activity any other way leaves it uninitialized, and onCreate then finishes at once. Every
         * instance shares it.
         */
        private lateinit var arrItemModel: FADDataStepArrayItemModel
        
        /**
         * Checks the lateinit backing field so onCreate can test for the model without a read that
         * would throw.
         */
        private fun hasItemModel(): Boolean = ::arrItemModel.isInitialized
        
        /**
         * -1 means the start URL has not loaded yet; 0 is the first step and maxStep means every
         * step is done.
         */
        var currentStep: Int = -1
        
        /**
         * The last URL that advanced a step, so reloading the same URL does not advance again.
         * newIntent does not reset it.
         */
        private var previousUrl = ""
        
        /**
         * Stores the model in the shared field and resets the step to -1 before returning the
         * intent, so the next launch starts from the beginning.
         */
        fun newIntent(context: Context , model : FADDataStepArrayItemModel) : Intent {
            val intent = Intent(context, CommonNaverShoppingGalrovexStepWebViewActivity::class.java)
            arrItemModel = model
            currentStep = -1
            return intent
        }
        
    }
    
    
    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope drops queued async blocks, so none of them touches views after
        // destruction.
        mainScope.cancel()
        
        timeHandler.removeCallbacks(timerRunnable)
        if (::runnable.isInitialized) handler.removeCallbacks(runnable)
    }
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a model from newIntent, the screen has no steps to run, so it closes before
        // inflating the layout.
        if (!hasItemModel()) {
            finish()
            return
        }
        setContentView(R.layout.activity_common_ohou_galrovex_step_webview)
        
        
        // 상태바를 밝은 배경용(어두운 아이콘)으로 설정
        val decor = window.decorView
        // The light status bar flag gives dark icons that stay readable on the white color set
        // next.
        decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = Color.WHITE
        
        val mainView : View? = findViewById(android.R.id.content)
        mainView?.let {
            ViewCompat.setOnApplyWindowInsetsListener(mainView) { view, windowInsets ->
                val systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                // 시스템 바 인셋(상태바, 하단 내비게이션바 등)만큼 패딩 추가
                view.setPadding(
                    view.paddingLeft,
                    systemBarsInsets.top,
                    view.paddingRight,
                    systemBarsInsets.bottom
                )
                
                windowInsets // 인셋을 변경하지 않고 전달
            }
        }
        
        // The view model is built from the shared model before any view or WebView setup reads
        // maxStep, steps or startUrl.
        viewModel = CopangGalrovexStepViewModel(arrItemModel)
        scrollBottomView = CoupangStepScrollBottomView(this)
        completeView = CoupangStepCompleteBottomView(this)
        // Only the completion view sends the server request; the step views in setCoverView never
        // do.
        completeView.setClickAction {
            // 서버에 요청 전송하기
            setGalrovexStepGetVoteAPI()
        }
        
        // Back always closes the screen. It never navigates the WebView history; only goBackFlow
        // does that.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    
                    finish()
                }
            },
        )
        
        mTopCommonActionBar = findViewById(R.id.common_ohou_galrovex_step_activity_top_actionbar)
        helpButton = findViewById(R.id.common_ohou_galrovex_step_activity_top_help_btn)
        mWebView = findViewById(R.id.common_ohou_galrovex_step_web_view)
        
        bottomCoverView = findViewById(R.id.common_ohou_galrovex_step_bottom_cover_view)
        progressCoverView = findViewById(R.id.common_ohou_galrovex_step_bottom_progress_view)
        
        closeImageButton = findViewById(R.id.common_ohou_galrovex_step_bottom_cover_view_close_btn)
        guideCoverView = findViewById(R.id.common_ohou_galrovex_step_bottom_cover_view_guide_cover)
        
        // A non-empty notice opens another activity on top of this one as soon as this screen is
        // created.
        if (arrItemModel.ad_notice != null) {
            if (arrItemModel.ad_notice.length > 0) {
                val intent = CommonGalrovexStepAdNoticeWebViewActivity. newIntent(this, arrItemModel.ad_notice)
                startActivity(intent)
            }
        }
        
        // Nothing happens when ad_help is empty.
        helpButton.setOnClickListener {
            if (arrItemModel.ad_help.length > 0) {
                val intent =
                    CommonGalrovexStepAdNoticeWebViewActivity.newIntent(this, arrItemModel.ad_help)
                startActivity(intent)
            }
        }
        
        
        // Consuming every touch keeps taps on the bottom sheet area from reaching the WebView
        // beneath it.
        bottomCoverView.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // 터치 이벤트를 소비해 아래 뷰로 전달하지 않음
                return true
            }
        })
        
        // The guide area and the close button share the same toggle, driven by isOpen.
        guideCoverView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v : View?) {
                if(isOpen) {
                    hiddenBottomSheet()
                }
                else {
                    showBottomSheet()
                }
            }
            
        })
     
        closeImageButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v : View?) {
                if(isOpen) {
                    hiddenBottomSheet()
                }
                else {
                    showBottomSheet()
                }
            }
            
        })
        
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels
        
        // The range is inclusive, so with maxStep 4 this adds six bars, each screenWidth / 4 + 1
        // pixels wide, because the division binds before the addition.
        for (index in 0..viewModel.maxStep + 1) {
            val view = CoupangStepCompleteBottomProgressView(this, null, 0, screenWidth / viewModel.maxStep + 1)
            progressCoverView.addView(view)
        }
        
        // Defined once so setCoverView can remove and repost the same instance, which lets only
        // the latest delayed reveal run.
        runnable = Runnable {
            showBottomSheet()
        }
        
        initView()
    }
    
    /**
     * Hides only the first child, which setCoverView always leaves as the one current step view;
     * an empty sheet returns early and leaves isOpen unchanged.
     */
    private fun hiddenBottomSheet() {
        // bottomCoverView의 첫 번째 자식을 가져오기
        val firstChild = bottomCoverView.getChildAt(0) ?: return
        
        firstChild.apply {
            visibility = View.GONE
        }
        isOpen = false
        closeImageButton.setImageDrawable(getDrawable(R.drawable.arrow_up))
    }
    
    /**
     * Fades the current step view in from zero alpha over 500 ms; an empty sheet returns early.
     */
    private fun showBottomSheet() {
        // bottomCoverView의 첫 번째 자식을 가져오기
        val firstChild = bottomCoverView.getChildAt(0) ?: return
        
        
        
        firstChild.apply {
            visibility = View.VISIBLE
            alpha = 0f
            visibility = View.VISIBLE
            animate()
                .alpha(1f)
                .setDuration(500)
                .setListener(null)
        }
        isOpen = true
        closeImageButton.setImageDrawable(getDrawable(R.drawable.arrow_down))
    }
    
    
    /**
     * Resets the open flag and arrow without touching child visibility; new step views are added
     * as GONE and appear only when the delayed runnable runs showBottomSheet.
     */
    fun initBottomSheetGuide() {
        isOpen = true
        closeImageButton.setImageDrawable(getDrawable(R.drawable.arrow_down))
    }
    
    
    /**
     * Moves the step index back to match the page the WebView will return to, skipping scroll
     * steps because they have no page of their own.
     */
    private fun goBackFlow() {
        
        // Example with maxStep 4: from step 4, if steps[2] is a scroll step, its countdown state
        // is cleared and the index drops to 3. The else branch below then makes it 2, and because
        // steps[2] is scroll, it ends at 1.
        if(currentStep == viewModel.maxStep) {
            val beforeStep = viewModel.steps[currentStep-2]
            if(beforeStep.type == "scroll") {
                isScrollStep = false
                scrollCount = 0
                currentStep-=1
            }
        }
        
        // At step 0 the screen finishes, but the goBack call below still runs.
        if(currentStep == 0) {
            finish()
        }else {
            currentStep-=1
            if(currentStep>=0) {
                if(viewModel.steps[currentStep].type == "scroll") {
                    currentStep-=1
                }
            }
        }
        
        
        mWebView.goBack()
    }
    
    /**
     * The action bar's back action closes the screen. It does not step back through the WebView.
     */
    private fun initView() {
        val title  = viewModel.title
        
        val listener  = object  : TopCommonActionBarListener {
            override fun doBack() {
                finish()
            }
        }
        
        mTopCommonActionBar.setActionBarViewModel(TopCommonActionBarViewModel(title,listener))
        
        initWebView()
    }
    
    
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        
        // JavaScript and DOM storage are turned on for the page; zoom is turned off and textZoom
        // is fixed at 100 so the page layout does not vary.
        mWebSettings = mWebView.settings
        mWebSettings.javaScriptEnabled = true
        mWebSettings.setSupportMultipleWindows(false)
        mWebSettings.javaScriptCanOpenWindowsAutomatically = true
        mWebSettings.loadWithOverviewMode = true
        mWebSettings.useWideViewPort = true
        mWebSettings.setSupportZoom(false)
        mWebSettings.builtInZoomControls = false
        mWebSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        // With the cache turned off and cleared and the history cleared, every run loads fresh and
        // canGoBack begins at the start URL.
        mWebSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        mWebSettings.domStorageEnabled = true
        mWebSettings.textZoom = 100
        
        
        mWebView.clearCache(true)
        mWebView.clearHistory()
        
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)
        
// 쿠키 설정
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Third-party cookies must be enabled per WebView; the global accept flag alone does not
        // cover them.
        cookieManager.setAcceptThirdPartyCookies(mWebView, true)
        
        mWebView.loadUrl(viewModel.startUrl)
        // Past 1000 pixels, any change in position starts the countdown. Every event, including
        // those above 1000, restarts the 1.5 second idle check that pauses it.
        mWebView.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if(!isScrollStep) return@setOnScrollChangeListener
            if(scrollY>1000) {
                if(scrollY != oldScrollY) {
                    startTimer()
                }
            }
            // 이전 스크롤 중단 시점 해제
            scrollRunnable?.let { scrollHandler.removeCallbacks(it) }
            
            // 새로운 스크롤 중단 시점 설정
            scrollRunnable = Runnable {
                
                if(isScrollStep) {
                    pauseTimer()
                }
                
            }
            // The non-null assertion holds because the field was assigned on the line above, on
            // the same main thread.
            scrollHandler.postDelayed(scrollRunnable!!, scrollDelay)
            
           
            
           
        }
        
        
        
        // Progress events drive the whole step flow: values below 100 reset the sheet for a new
        // page, and the first 100 for a load evaluates the landed URL.
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                view?.let{
                                Log.d("TAG", "Navigating to webChromeClient newProgress: $newProgress")
                            
                            
                                // A page can report 100 more than once; the flag lets only the
                                // first report through until a lower value clears it.
                                if(newProgress == 100) {
                                    if(!isStepLoadComplete) {
                                        isStepLoadComplete = true
                                        val url = view.url
                                        url?.let{
                                            Log.d("TAG", "Navigating to webChromeClient end: $url")
                                            // The block runs later on the main thread.
                                            // initBottomCoverView must advance the step before
                                            // setOverLayBottomCoverView checks the URL against it.
                                            mainScope.async {
                                                
                                                initBottomCoverView(url)
                                                setOverLayBottomCoverView(url)
                                          
                                                Log.d("TAG", "Navigating to Overlay url: ${url}")
                                                Log.d("TAG", "Navigating to Overlay currentStep: ${currentStep}")
                                                
                                            }
                                        }
                                    }
                                }
                                else  {
                                    // Any progress below 100 counts as a new load, so the current
                                    // step view is removed and the open state reset until the load
                                    // completes.
                                    isStepLoadComplete = false
                                    mainScope.async {
                                        val url = view.url
                            
                                        url?.let{
                                            Log.d("TAG", "Navigating to webChromeClient start: $url")
                                            initBottomSheetGuide()
                                            bottomCoverView.removeAllViews()
                                        }
                                    }
                                }
                            
                                Log.d("TAG", "Navigating to webChromeClient: ${view.url}")
                                Log.d("TAG", "Navigating to webChromeClient currentStep: $currentStep")
                           
                    
            }
            }
        }
        // Only links the user taps with an http prefix are loaded here, which keeps them in this
        // WebView. Returning false lets the WebView handle everything else itself.
        mWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    if (request.hasGesture() && request.url.toString().startsWith("http")) {
                        view.loadUrl(request.url.toString())
                        return true
                    }
                    else return false
                
            }
        }
    }
    
    /**
     * Called when the loaded URL does not match the expected step. It warns the user and, if there
     * is history, steps both the page and the step index back.
     */
    private fun notGuideFlow() {
        
        Toast.makeText(this,getString(R.string.save_up_galrovex_step_wrong_text),Toast.LENGTH_SHORT).show()
                                        
        if (mWebView.canGoBack()) {
            goBackFlow()
        }
        
    }


    
    
    /**
     * Validates the landed URL against the current step, recolors the progress bars and shows the
     * bottom view for the step. Nothing happens before the start URL has loaded.
     */
    fun setOverLayBottomCoverView(url : String) {
        
        if(currentStep < 0) {
            return
        }
        // Step 0 needs an exact match with startUrl, while later steps only need the URL to
        // contain the previous step's nextUrl.
        if(currentStep==0) {
            if(url != viewModel.startUrl) {
                notGuideFlow()
            }
        }
        else if(currentStep <= viewModel.steps.size) {
            if(url.contains(viewModel.steps[currentStep - 1].nextUrl)) {
            }
            else {
                notGuideFlow()
            }
        }
        
        val childCount = progressCoverView.childCount
        // The inclusive range reaches childCount, where getChildAt returns null; the type check
        // skips it. Example: at step 2, bar index 2 is gold and the rest are gray.
        for (index in 0..childCount) {
            val childView = progressCoverView.getChildAt(index)
            if(childView is CoupangStepCompleteBottomProgressView) {
                if(index == currentStep) {
                    childView.setCoverColor( FADApplication.context.getColor(R.color.colorGold))
                }
                else {
                    childView.setCoverColor( FADApplication.context.getColor(R.color.color737373))
                }
                
            }
            
        }
        
        // Once every step is done, all bars turn gold and the completion view is shown. steps[0]
        // is passed only to fill the required parameter and is ignored when isComplete is true.
        if(currentStep>=viewModel.maxStep) {
            val beforeStep = viewModel.steps[0]
            setCoverView(beforeStep,true)
            
            val childCount = progressCoverView.childCount
            for (index in 0..childCount) {
                val childView = progressCoverView.getChildAt(index)
                if(childView is CoupangStepCompleteBottomProgressView) {
                    childView.setCoverColor( FADApplication.context.getColor(R.color.colorGold))
                    
                }
                
            }
            
        }
        else {
            // Shows the view for the step the index now points to.
            val beforeStep = viewModel.steps[currentStep]
            setCoverView(beforeStep)
        }
        
        
    }
    
    
    /**
     * Replaces the single child of bottomCoverView with the view for the given step type. Views
     * are added as GONE and revealed one second later by the rescheduled runnable.
     */
    private fun setCoverView(beforeStep : CopangGalrovexStepItemViewModel, isComplete: Boolean = false) {
        initBottomSheetGuide()
        
        // Removing the pending reveal first means quick successive step changes produce only one
        // fade-in.
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, 1000)
        
        if(isComplete) {
            completeView.visibility = View.GONE
            bottomCoverView.removeAllViews()
            bottomCoverView.addView(completeView)
            return
        }
        
        // A scroll step needs text and no image. The text is parsed as the countdown length in
        // seconds, so it must be a whole number, since toInt throws otherwise.
        if(beforeStep.type == "scroll") {
            if (beforeStep.text.length > 0 && beforeStep.imageUrl.length == 0) {
                
                isScrollStep = true
                
                scrollCount = beforeStep.text.toInt()
                scrollBottomView.setCount(beforeStep.text)
                scrollBottomView.visibility = GONE
                
                bottomCoverView.removeAllViews()
                bottomCoverView.addView(scrollBottomView)
            }
        }
        
        else {
            // The search view gets the step text and copies it to the clipboard when tapped.
            if(beforeStep.type == "search") {
                if (beforeStep.text.length > 0 && beforeStep.imageUrl.length == 0) {
                    val searchStepView = CoupangStepTextSearchButtonBottomView(this)
                    searchStepView.setClickAction(beforeStep.text) { copyText ->
                        copyTextClipboardToast(copyText)
                    }
                    searchStepView.visibility = GONE
                    
                    bottomCoverView.removeAllViews()
                    bottomCoverView.addView(searchStepView)
                }
            }
            else if(beforeStep.type == "redirect") {
                // A redirect step shows no view; it loads nextUrl, and the new page load then
                // advances the step.
                mainScope.async {
                    mWebView.loadUrl(beforeStep.nextUrl)
                }
            }
            else if(beforeStep.type == "click") {
                // Text with an image gets the image view, and text alone gets the title view;
                // other combinations leave the previous sheet as it was.
                if (beforeStep.text.length > 0 && beforeStep.imageUrl.length > 0) {
                    val stepView = CoupangStepTextImageBottomView(this)
                    stepView.setImageUrl(beforeStep.text,beforeStep.imageUrl)
                    stepView.visibility = GONE
                    
                    bottomCoverView.removeAllViews()
                    bottomCoverView.addView(stepView)
            
                }
                if (beforeStep.text.length > 0 && beforeStep.imageUrl.length == 0) {
                    val stepView = CoupangStepTextBottomView(this)
                    stepView.setTitle(beforeStep.text)
                    stepView.visibility = GONE
                    bottomCoverView.removeAllViews()
                    bottomCoverView.addView(stepView)
                    
                }
            }
            else {
                // Any other type ends scroll tracking and adds no view.
                isScrollStep = false
            }
        }
        
        
    }
    
    /**
     * Advances currentStep from the landed URL; it must run before setOverLayBottomCoverView for
     * the same load.
     */
    fun initBottomCoverView(url : String) {
        
        
        // A scroll step has no URL of its own, so the first load after one advances past it
        // without checking nextUrl.
        if(currentStep > 1) {
            if(viewModel.steps[currentStep - 1].type == "scroll") {
                currentStep +=1
                previousUrl = url
                return
            }
        }
        
        
        // The flow starts only when the exact start URL loads; any other page leaves the index at
        // -1.
        if(currentStep==-1) {
            if(url == viewModel.startUrl) {
                currentStep = 0
            }
        }
        else {
            // An empty nextUrl never advances. A match advances only if the URL differs from the
            // one that last advanced, so a reload of the same page does not count twice.
            if(viewModel.steps[currentStep].nextUrl.length>0) {
                if(url.contains(viewModel.steps[currentStep].nextUrl)) {
                    if(previousUrl != url)
                    {
                        currentStep+=1
                        previousUrl = url
                    }
                }
            }
            
            
        }
        
        Log.d("TAG", "Navigating to webChromeClient initBottomCoverView currentStep: $currentStep")
    }
    
    /**
     * Copies the text under the label "searchTxt"; no toast is shown despite the name.
     */
    private fun copyTextClipboardToast(text : String)
    {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("searchTxt", text)
        clipboard.setPrimaryClip(clip)
    }
    
    
    private fun startTimer() {
        if(!isStartTimer) {
            timeHandler.post(timerRunnable)
            isStartTimer = true
        }
    }
    
    
    /**
     * Stopping with more than two seconds left shows a notice. Reaching zero passes through here
     * with scrollCount 0, so no notice appears.
     */
    private fun pauseTimer() {
        if(isStartTimer) {
            timeHandler.removeCallbacks(timerRunnable)
            isStartTimer = false
            if(scrollCount > 2) {
                Toast.makeText(this,getString(R.string.save_up_galrovex_step_scroll_noti_text),Toast.LENGTH_SHORT).show()
            }
        }
    }
    
    
    /**
     * Advances past the scroll step directly, because no page load marks its end, then refreshes
     * the overlay with an empty URL.
     */
    private fun moveStepScrollComplete() {
        currentStep+=1
        
        isScrollStep = false
        
        setOverLayBottomCoverView("")
    }
    
    /**
     * Sends the item number and vote value; the result is handled on the main thread by callback,
     * since Retrofit delivers enqueued callbacks there on Android.
     */
    private fun setGalrovexStepGetVoteAPI() {
        val fadNetworkManager = FADNetworkManager()
        fadNetworkManager.setGalrovexStep(viewModel.no,viewModel.vote, callback)
    }
    
    
    /**
     * A field rather than a local so the same instance can be passed from
     * setGalrovexStepGetVoteAPI.
     */
    val callback = object  : Callback<FADDefaultResultModel> {
        override fun onResponse(call: Call<FADDefaultResultModel>, response: Response<FADDefaultResultModel>) {
            if (response.isSuccessful) {
            
                response.body()?.let { body ->
                    when (body.code) {
                        "200" -> {
                            // Only the code "200" in the body counts as success; any other code
                            // shows the body message and keeps the screen open.
                            completeView.setCompleteBtnText("완료")
                            // When endOutYn is set, the screen closes only if openWebPage finds an
                            // app for endUrl; otherwise it stays open.
                            if(viewModel.endOutYn) {
                                openWebPage(viewModel.endUrl)
                            }
                            else {
                                finish()
                            }
                        }
                        else -> {
                            Toast.makeText(applicationContext, body.message, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            } else {
                // A response outside the 2xx range and a transport failure both show the same
                // generic failure toast.
                println("Error response: ${response.errorBody()}")
                Toast.makeText(applicationContext, getString(R.string.talk_request_action_fail_message), Toast.LENGTH_LONG).show()
            }
        }
        
        
        override fun onFailure(call: Call<FADDefaultResultModel>, t: Throwable) {
            println("Failure: ${t.message}")
            Toast.makeText(applicationContext, getString(R.string.talk_request_action_fail_message), Toast.LENGTH_LONG).show()
        }
        
    }
    
    /**
     * A blank URL, or one that no installed app can open, leaves the screen as it is. A resolved
     * link opens in another app and closes this screen.
     */
    private fun openWebPage(url: String) {
        if(url.length == 0 || url.isBlank())
        {
            return
        }
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
            finish()
        }
    }
    
    
}
