/*
 * Fetches a video ad description from a server, plays the video inside this FrameLayout, and
 * reports playback milestones both to tracking URLs and to a host listener. initAd reads a JSON
 * config, stores the request parameters, sets state to 2 and calls requestAd, which enqueues
 * request 1700. When that succeeds, onRequestSuccess parses the reply into adInfos, sets state to
 * 0 and builds overlay buttons; startAd then calls prepareVideo. Once the player is prepared and
 * starts, a 100 ms timer task sends charge, quartile and skip events. Results of every tracking
 * request come back through AdRequestCallback keyed by numeric request id, and resetVideoState
 * returns the view to state 1.
 */
package com.bratanor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratanor.common.AdConfig;
import com.bratanor.common.VideoPlayerView;
import com.bratanor.http.RequestQueue;
import com.bratanor.http.parser.AdInfoParser;
import com.bratanor.objects.AdInfos;
import com.bratanor.objects.CountdownOverlayView;
import com.bratanor.objects.ExtensionBitmapLoader;
import com.bratanor.objects.ExtensionButtonInfo;
import com.bratanor.util.AdRequestParams;
import com.bratanor.util.CommonUtils;
import com.bratanor.util.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BratanorVideoAd
 * 
 * 동영상 광고를 재생시켜주는 View
 * 
 */
public class BratanorVideoAd extends FrameLayout {
	private Context context;
	/**
	 * initAd rejects calls while this is 0 or 2, startAd acts only at 0, and resetVideoState puts
	 * it back to 1 after any end, stop or error.
	 */
	private int state = 1;															// 상태 정보 (0 : 광고 준비 완료, 1 : 대기, 2 : 광고 요청 중)
	/**
	 * Delay in ms before message 103 fires on timeoutHandler after prepareVideo; the JSON key
	 * videotimeout overrides it, and 10000 is used when that key is blank.
	 */
	private int videoTimeout = 10000;												// 동영상 비디오 Timeout(default 10초)
	/**
	 * Passed to every listener callback; requestAd clears it before each ad request, so errors
	 * raised before an ad loads carry an empty key.
	 */
	private String sessionKey = "";													// 서버로 요청을 보낼때 발생되는 키(광고 요청 성공시 세팅, 광고 요청시 빈값으로 세팅)

	private BratanorVideoAdListener listener = null;									// 리스너
	private AdInfos adInfos;														// response 파싱 후 저장되는 객체	
	
	private TimerTask progressTask;													// 타이머 관련
	private Timer timer;
	private boolean timerRunning;													// 타이머가 동작 중인지
	/**
	 * Advances at most one step per timer tick and always in order 0→1→2→3; onPrepared resets it
	 * to 0, and getActionButtonParameter sends it as the lq value.
	 */
	private int quarterState = 0;													// 0 : 1쿼터 요청 전, 1 : 1쿼터 요청 완료, 2 : 2쿼터 요청 완료, 3 : 3쿼터 요청 완료
	private boolean startSent = false;												// start 요청을 보냈는지
	private boolean impressionSent = false;											// impression 요청을 보냈는지
	private boolean videoPlaying = false;											// 광고 재생 여부
	private boolean paused = false;													// onPause 가 호출되었는지
	/**
	 * Set only when request 1900 succeeds; getActionButtonParameter turns it into pay=1, otherwise
	 * pay=0.
	 */
	private boolean chargeSent;														// charge 요청이 성공했는지
	/**
	 * Makes the timer task enqueue the charge tag at most once per ad; onRequestSuccess clears it
	 * together with chargeSent when a new ad arrives.
	 */
	private boolean chargeRequested;												// charge tag를 쐈는지(쐈다면 true)	
	private boolean skipShown = false;												// skipTime이 되어 스킵버튼이 표출되었는지 여부
	/**
	 * Set in onPrepared from the ad's charge time, capped at 500 ms before the end of the video.
	 */
	private int chargeTime = 0;														// 과금 기준 재생 시간(ms)
	/**
	 * Read from the resumetoplay JSON key; resetVideoState clears it, so each initAd call must
	 * supply it again.
	 */
	private boolean resumeToPlay = false;											// 광고 재생 중 앱이 백그라운드로 내려갔다가 돌아왔을 때 광고를 이어서 재생할지 여부
	private boolean skipDisplayStop = false;										// 스킵 버튼이 표출된 뒤 백그라운드에서 돌아왔을 때 광고를 중지할지 여부
	
	/**
	 * Playback positions in ms copied from adInfos in onPrepared; the timer task compares
	 * getCurrentPosition against them.
	 */
	private int firstQuartileTime;													// 1쿼터 도달 시간
	private int midpointTime;														// 중간 지점 도달 시간
	private int thirdQuartileTime;													// 3/4쿼터 도달 시간
	

	private RequestQueue requester;													// 비동기 요청 작업
	private RequestQueue.ResponseListener requestListener;							// 비동기 콜백 응답 리스너

	private AdRequestParams adRequestParams;										// 요청에 사용될 파라미터 모음 객체


	/**
	 * -1 means the size for that orientation has not been seen yet; onSizeChanged stores the first
	 * size reported per orientation, and updateVideoLayout uses these as the parent size when
	 * splitting the spare space.
	 */
	private int portraitWidth = -1;			// portrait mode resolution
	private int portraitHeight = -1;
	private int landscapeWidth = -1;		// landscape mode resolution
	private int landscapeHeight = -1;

	/**
	 * Either Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE; it decides which stored
	 * size pair updateVideoLayout reads.
	 */
	private int orientation;
	

	private VideoPlayerView videoView;												// 동영상을 송출하기 위한 View
	/**
	 * Created and anchored to videoView in prepareVideo.
	 */
	private MediaController mediaController;										// 동영상 재생기를 조작하기 위한 컨트롤러

	private ProgressBar progressBar;												// 로딩바

	/**
	 * A ControlHandler on the main looper; the message codes it handles are 1000 (show loading),
	 * 3000 (retry requestAd), 103 (resetViews), 100 (skip button shown) and 2000 (remove all child
	 * views).
	 */
	private Handler severalSecondsWaitHandler;
	/**
	 * A TimeoutHandler; it only carries message 103, the playback-start timeout.
	 */
	private Handler timeoutHandler;

	// for phone listener
	private TelephonyManager telephonyManager;
	/**
	 * Both listeners exist only when registerPhoneListeners found the phone-state permission.
	 */
	private PhoneStateListener callListener;
	private PhoneStateListener signalListener;
	/**
	 * Only 0 lets a phone-number button open the call dialog; ServiceStateListener sets it from
	 * the network state, and registerPhoneListeners sets it to 0 when the permission is absent.
	 */
	private int callAllowed = 1;													// 0 : 통화 가능
	/**
	 * PhoneCallListener compares each new call state with this to detect idle→ringing and
	 * ringing→idle changes.
	 */
	private int lastCallState = TelephonyManager.CALL_STATE_IDLE;

	// topLayout, bottomLayout, leftLayout, rightLayout은 동영상 비율로 인한 빈 공간을 채우고, videoContainer는 centerLayout 안에 위치한다.
	private RelativeLayout videoContainer, topLayout, bottomLayout, leftLayout, rightLayout;
	/**
	 * Its height is set to the video height by updateVideoLayout, so the top and bottom panes take
	 * whatever height is left.
	 */
	private LinearLayout centerLayout;		// videoContainer가 위치 할 Layout

	/**
	 * Created by addExtensionButtons from types 10001–10003 (action), 30000 (skip), 40000
	 * (description) and 50000 (progress); resetViews sets them back to null.
	 */
	private CountdownOverlayView exSkipButton, exDescriptionButton, exActionButton;	// ad resource(extension) - 건너뛰기, 설명, 행동
	private CountdownOverlayView exVideoProgressButton;								// ad resource(extension) - 동영상 진행 시간 표시
	/**
	 * Holds buttons of types 20000 and 99999; the timer task shows each one between its startTime
	 * and endTime, then removes it once its enabled flag is set.
	 */
	private ArrayList<CountdownOverlayView> timedExtensionButtons;					// ad resource(extension) - 시작시간, 종료시간 설정된 버튼
	
	/**
	 * Host callbacks; each receives the sessionKey held at the time of the event, which stays
	 * empty until an ad has loaded.
	 */
	public interface BratanorVideoAdListener {
		void onAdLoaded(String sessionKey);
		void onAdError(String errorMsg, String sessionKey);
		void onAdVideoProgress(String sessionKey);
		void onAdVideoStarted(String sessionKey);
		void onAdVideoFirstQuartile(String sessionKey);
		void onAdVideoMidpoint(String sessionKey);
		void onAdVideoThirdQuartile(String sessionKey);
		void onAdVideoComplete(String sessionKey);
		void onAdSkippableStateChange(String sessionKey);
		void onAdSkiped(String sessionKey);
		void onAdClickThru(String clickThruType, String sessionKey);
		void onAdStoped(String sessionKey);
	}

	/**
	 * Every constructor runs initialize before createLayout; createLayout uses
	 * severalSecondsWaitHandler, which initialize creates.
	 */
	public BratanorVideoAd(Context context) {
		super(context);
		this.context = context;
		
		initialize();
		
		createLayout();
	}

	public BratanorVideoAd(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		initialize();
		
		createLayout();
	}

	public BratanorVideoAd(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		this.context = context;
		
		initialize();
		
		createLayout();
	}
	
	/**
	 * Sets up the request parameters, phone listeners, both handlers and the request queue; it
	 * must run before any request or layout work. setWillNotDraw(false) is what lets onDraw
	 * reposition the overlay buttons during playback.
	 */
	private void initialize() {
		Log.i("AdwellSDK", "Adwell 3.0 SDK Ver : 1.1.2 | Date : 20250915");
		
		state = 1;
		setWillNotDraw(false);	// onDraw 호출되도록 설정
		
		// Built from the application context, so the parameter object does not hold the Activity.
		adRequestParams = new AdRequestParams(context.getApplicationContext());

		CommonUtils.init(context);

		// Listen for incoming calls to kill the ad
		registerPhoneListeners();

		// Both handlers reach this view only through a WeakReference, and they drop a message once
		// the view has been collected.
		severalSecondsWaitHandler = new ControlHandler(this);
		timeoutHandler = new TimeoutHandler(this);

		// Responses are routed by request id to onRequestError or onRequestSuccess.
		requestListener = new AdRequestCallback(this);
		requester = new RequestQueue(context, requestListener);

		timedExtensionButtons = new ArrayList<CountdownOverlayView>();
	}

	/**
	 * Builds a black vertical stack of top pane, centre row and bottom pane, where the centre row
	 * holds left pane, videoContainer and right pane. The four side panes start with weight 1 to
	 * take up spare space evenly; updateVideoLayout later gives them exact sizes so the video
	 * stays centred at its own aspect ratio.
	 */
	private void createLayout() {
		// parent layout
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(Color.BLACK);

		LinearLayout.LayoutParams layParentLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layParentLayout.setMargins(0, 0, 0, 0);

		// top, center, bottom layout
		videoContainer = new RelativeLayout(context);
		LinearLayout.LayoutParams layCenterLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layCenterLayout.weight = 0;
		layCenterLayout.gravity = Gravity.CENTER;
		
		topLayout = new RelativeLayout(context);
		bottomLayout = new RelativeLayout(context);
		leftLayout = new RelativeLayout(context);
		rightLayout = new RelativeLayout(context);

		LinearLayout.LayoutParams layEtcSideLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0); // 세로
		layEtcSideLayout.weight = 1;
		
		LinearLayout.LayoutParams layLFRTLayout = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT); // 좌, 우
		layLFRTLayout.weight = 1;
		
		// The player view is created only once and survives every reset; only its state and
		// visibility change between ads.
		if(videoView == null) {
			videoView = new VideoPlayerView(context);
		}
		videoView.setOnVideoPlayerListener(new VideoPlayerView.VideoPlayerListener() {
			@Override
			public void onVideoSizeChanged() {
				Logger.debug("onVideoSizeChange()");
				updateVideoLayout();
			}

			@Override
			public void onCompletion(MediaPlayer mp) {
				// Pauses and stops only when the player reports state 3, the same value onPause
				// checks before pausing.
				if (videoView != null && videoView.getCurrentState() == 3) {
					try {
						videoView.pause();
						videoView.stopPlayback();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				videoPlaying = false;

				// Request 1400 sends the end tag; the host's onAdVideoComplete fires only when
				// that request finishes, from onRequestSuccess or onRequestError.
				if(adInfos != null)
					requester.enqueue(1400, adInfos.getEndTag() + "&bratanor=A01");

				// Resets right away, before the completion response arrives, so the view is
				// already in state 1 when the host hears of completion.
				BratanorVideoAd.this.resetVideoState();
			}
			
			@Override
			public void onError(MediaPlayer mp, int what) {
				// STOP AD IF AN ERROR OCCURS
				if (videoView != null)
					videoView.pause();

				// The error code from MediaPlayer is appended to the message; the reset then
				// returns state to 1 so a new initAd is accepted.
				if (listener!=null) listener.onAdError("비디오 오류 : " + what, sessionKey);
				
				BratanorVideoAd.this.resetVideoState();
			}

			@Override
			public void onVideoStarted() {
				
				Logger.debug("onVideoStarted =============>");
				
				// Playback has begun, so the pending timeout in TimeoutHandler is cancelled.
				timeoutHandler.removeMessages(103);
			
				videoPlaying = true;
				
				try {
					if(adInfos != null ) {
						// Starts the progress task only if onPrepared (or onResume) created one
						// through startProgressTimer and no timer is already running.
						scheduleTimer();

						// video start, impression request
						if (!impressionSent) {
							impressionSent = true;
							if(adInfos.getImpressionTag() != null && !adInfos.getImpressionTag().equals(""))
								requester.enqueue(900, adInfos.getImpressionTag() + "&bratanor=A01");
						}
						if (!startSent) {
							startSent = true;
							if(adInfos.getStartTag() != null && !adInfos.getStartTag().equals(""))
								requester.enqueue(1000, adInfos.getStartTag() + "&bratanor=A01");
						}

						// Cancels the pending loading message and also makes the buttons clickable
						// again.
						hideLoading();
						
						// 설명 버튼 표출
						if(exDescriptionButton != null)
							exDescriptionButton.setVisibility(View.VISIBLE);
						
						// 진행시간 표시 버튼 표출
						if(exVideoProgressButton != null)
							exVideoProgressButton.setVisibility(View.VISIBLE);
						
						// 행동 버튼 표출
						if(exActionButton != null) {
							Logger.debug("exAction VISIBLE");
							exActionButton.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception ne) {
					ne.printStackTrace();
				}
			}
		});
		RelativeLayout.LayoutParams layVideoLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layVideoLayout.setMargins(0, 0, 0, 0);
		layVideoLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The video is centred in videoContainer, and the spinner and overlay buttons share the
		// same container.
		videoContainer.addView(videoView, layVideoLayout);

		// ProgressBar
		severalSecondsWaitHandler.removeMessages(1000);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyle);
		progressBar.setVisibility(View.GONE);
		// The spinner scales as 80 per 320 px of screen width; on a 1080 px wide screen it is 80 *
		// 1080 / 320 = 270 px square.
		int progressBarSize = (80 * CommonUtils.getScreenWidth(context) / 320);
		RelativeLayout.LayoutParams progressParam = new RelativeLayout.LayoutParams(progressBarSize, progressBarSize);
		progressParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		videoContainer.addView(progressBar, progressParam);

		// leftLayout, videoContainer, rightLayout 을 가로로 감싸는 centerLayout
		centerLayout = new LinearLayout(context);
		centerLayout.setOrientation(LinearLayout.HORIZONTAL);
		centerLayout.setGravity(Gravity.CENTER);	


		// The centre row uses weight 0 while top and bottom use weight 1, so the two outer panes
		// split the height the centre row leaves.
		layout.addView(topLayout, layEtcSideLayout);
		centerLayout.addView(leftLayout, layLFRTLayout);
		centerLayout.addView(videoContainer, layCenterLayout);
		centerLayout.addView(rightLayout, layLFRTLayout);	
		layout.addView(centerLayout, layCenterLayout);
		layout.addView(bottomLayout, layEtcSideLayout);

		addView(layout, layParentLayout);
	}

	/**
	 * Without the phone-state permission no listener is installed and callAllowed is forced to 0,
	 * so the call dialog is still offered.
	 */
	private void registerPhoneListeners() {
		if(CommonUtils.hasPhoneStatePermission(context)) {
			telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			callListener = new PhoneCallListener(this);
			signalListener = new ServiceStateListener(this);
			telephonyManager.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
			telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SERVICE_STATE);
		} else {
			callAllowed = 0;
		}
	}

	/**
	 * LISTEN_NONE stops the callbacks; nulling the fields makes a second call a no-op.
	 */
	private void unregisterPhoneListeners() {
		if (telephonyManager ==null) return;
		
		if (callListener != null) {
			telephonyManager.listen(callListener, PhoneStateListener.LISTEN_NONE);
			callListener = null;
		}
		
		if (signalListener !=null) {
			telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
			signalListener = null;
		}
		
		telephonyManager = null;
	}

	/**
	 * 외부에서 광고를 시작시킬수 있는 메소드
	 */
	public void startAd() {
		// Acts only when an ad is loaded (state 0), and silently ignores the call otherwise.
		// Message 1000 shows the spinner after 500 ms unless playback starts first and hideLoading
		// cancels it.
		if (state == 0) {
			if (videoView != null) {
				videoView.setVisibility(View.VISIBLE);
				
				severalSecondsWaitHandler.removeMessages(1000);
				Message msg = new Message();
				msg.what = 1000;		// 0.5초 후에 로딩바 표출
				severalSecondsWaitHandler.sendMessageDelayed(msg, 500);
			}

			prepareVideo();
		}
	}

	/**
	 * 외부에서 동영상 광고를 종료시킬수 있는 메소드
	 */
	public void stopAd() {
		// Removing the prepared listener keeps a player that finishes preparing later from
		// starting the video. No listener callback is sent on this path.
		resetVideoState();
		if(videoView != null)
			videoView.setOnPreparedListener(null);
	}

	/**
	 * 동영상 광고 중지(종료 아님 - resume 함수 사용시 광고 재생 다시 가능)
	 */
	public void onPause() {
		// A playing video is only paused in place so onResume can continue it; a video still
		// loading is stopped and its prepared listener removed instead. The pending ad request
		// retry (3000) and the playback timeout (103) are cancelled, and the timer is stopped.
		paused = true;
		// 클릭 불가
		setButtonsClickable(false);
		severalSecondsWaitHandler.removeMessages(3000);
		timeoutHandler.removeMessages(103);
		
		stopTimer();

		if(videoPlaying) {
			if ((videoView!=null) && (videoView.getCurrentState() == 3)){
				videoView.pause();
			}
		} else {
			if (videoView!=null) {
				videoView.stopPlayback();
				videoView.setOnPreparedListener(null);
			}
		}
	}

	/**
	 * 일시 중지했을 곳부터 다시 광고 재생 
	 * - context의 onResume에서 호출
	 */
	public void onResume() {
		// Acts only after onPause and only while videoPlaying is set. It resumes when resumetoplay
		// was true, unless skipdisplaystop is true and the skip button has already appeared; for
		// example, resumetoplay=true, skipdisplaystop=true with the skip shown leads to onAdStoped
		// and a reset. When resumetoplay was false, the ad is always stopped here.
		Logger.debug("onResume BratanorVideoAd");

		if(paused) {
			Logger.debug("mIsOnPauseCalled : " + resumeToPlay + " / " + skipDisplayStop + " / " + videoPlaying + " / " + skipShown);
			if(videoPlaying) {
				if(resumeToPlay && !(skipDisplayStop & skipShown)) {
					if (videoView!=null) videoView.resume();
					
					// stopTimer in onPause set progressTask to null, so a new task must be built
					// here before scheduleTimer can start it.
					startProgressTimer();
		
					scheduleTimer();
		
					paused = false;
		
					setButtonsClickable(true);
				} else {
					if (listener!=null) listener.onAdStoped(sessionKey);
					
					resetVideoState();
				}
			}
		}
	}

	/**
	 * Only refreshes the player's drawable state; resizing for a rotation happens in
	 * onSizeChanged.
	 */
	public void onConfigurationChanged() {
		if(videoView!=null)
			videoView.refreshDrawableState();
	}

	public boolean isBratanorAdPlaying() {
		return videoPlaying;
	}

	/**
	 * Must be the last call on this instance: it nulls the handlers, request queue, player and
	 * context that the other methods use. Pending handler messages, phone listeners, the timer and
	 * queued requests are all cancelled before the child views are removed.
	 */
	public void onDestroy() {
		// handlers
		if(severalSecondsWaitHandler != null) {
			severalSecondsWaitHandler.removeCallbacksAndMessages(null);
			severalSecondsWaitHandler = null;
		}
		
		if(timeoutHandler!=null) {
			timeoutHandler.removeCallbacksAndMessages(null);
			timeoutHandler = null;
		}
		
		// phone listeners
		unregisterPhoneListeners();

		// timer
		stopTimer();

		if (videoView != null) {
			try {
				// The player is paused and stopped only if it is playing, but reset and release
				// run in every case.
				if (videoView.isPlaying()) {
					videoView.pause();
					videoView.stopPlayback();
				}
				
				videoView.reset();
				videoView.release();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			videoView = null;
		}

		if(adRequestParams != null)
			adRequestParams = null;

		videoPlaying = false;
		
		// 요청 큐
		if(requester != null) {
			requester.cancelAll();
			requester = null;
		}
		
		// 요청 콜백 리스너
		if(requestListener != null)
			requestListener = null;

		if(listener!=null)
			listener = null;

		if(context != null)
			context = null;

		this.removeAllViews();
	}

	/**
	 * 동영상 광고 재생 음량 조절 범위 0-100
	 * @param volume Range: 0 to 100
	 */
	public void setVolume(int volume) {
		// Maps the 0–100 range to the player's 0.0–1.0 scale; for example, 50 becomes 0.5f.
		if(videoView!=null)
			videoView.setMediaVolume(volume / 100.0f);
	}

	///// Methods /////

	/**
	 * JSON 설정값으로 광고를 요청한다.
	 * 
	 * @param jsonString 광고 요청 설정(JSON)
	 * @param listener 광고 이벤트 리스너
	 */
	public void initAd(String jsonString, BratanorVideoAdListener listener) {
		// Refuses while a request is pending or an ad is loaded but not played; call stopAd first
		// to load a different ad.
		if(state == 2 || state == 0) {
			Logger.warn("BratanorVideoAd Loading...");
			return;
		}

		// The listener is stored before validation so the JSON and adslotid errors below can reach
		// it.
		this.listener = listener;

		JSONObject json;

		try {
			json = new JSONObject(jsonString);
			// An empty object such as {} is treated the same as unparseable text.
			if(json.length() < 1) {
				if (this.listener!=null)	this.listener.onAdError("JSON 파싱 오류", this.sessionKey);
				resetVideoState();
				return;
			}
		} catch (JSONException e) {
			if (this.listener!=null)	this.listener.onAdError("JSON 파싱 오류", this.sessionKey);
			resetVideoState();
			return;
		}

		String id			= getJsonString(json, "adslotid");
		String userdata		= getJsonString(json, "userdata");
		String category		= getJsonString(json, "category");
		String age			= getJsonString(json, "age");
		String gender		= getJsonString(json, "gender");

		// Missing, null or empty keys come back from getJsonString as "", which selects the
		// defaults here: 10000 ms for the timeout and false for both flags.
		videoTimeout		= getJsonString(json, "videotimeout").equals("")	? 10000	: Integer.parseInt(getJsonString(json, "videotimeout"));		// 동영상 영역 요청 Timeout(ms 단위)
		resumeToPlay		= !getJsonString(json, "resumetoplay").equals("")			? Boolean.parseBoolean(getJsonString(json, "resumetoplay")) : false;
		skipDisplayStop		= !getJsonString(json, "skipdisplaystop").equals("")			? Boolean.parseBoolean(getJsonString(json, "skipdisplaystop")) : false;
		// AdConfig.requestTimeout is a static field, so the value stays in effect for every later
		// request in the process until it is set again.
		if (!getJsonString(json, "requesttimeout").equals(""))
			AdConfig.requestTimeout = Integer.parseInt(getJsonString(json, "requesttimeout"));		// 서버 요청 Timeout(ms 단위)

		String protocol		= getJsonString(json, "protocol");
		String host			= getJsonString(json, "host");
		String prefixPath	= getJsonString(json, "path");

		// adslotid is the only required key; without it no request is made and state returns to 1.
		if(id == null || id.equals("")) {
			if (this.listener!=null)	this.listener.onAdError("adslotid 오류", this.sessionKey);
			resetVideoState();
			return;
		}

		adRequestParams.setServer(protocol, host, prefixPath);
		adRequestParams.setParams(id, userdata, category, age, gender);
	    
		// Moving to state 2 before requesting makes any further initAd call return early until the
		// response is handled.
		state = 2;

		requestAd();
	}

	///// Callbacks /////
	//// Handlers ////
	final static private class ControlHandler extends Handler {
		/**
		 * Runs on the main looper, so message 100, which the timer thread posts, changes the skip
		 * button's visibility on the UI thread.
		 */
		private final WeakReference<BratanorVideoAd> adRef;
		ControlHandler(BratanorVideoAd ad) {
			super(Looper.getMainLooper());
			adRef = new WeakReference<BratanorVideoAd>(ad);
		}
		
		@Override
		public void handleMessage(Message msg) {
			BratanorVideoAd ad = adRef.get();

			if (ad == null) return;
			
			switch (msg.what) {
				case 1000 :	// 로딩 표출
					ad.showLoading();
					break;
				case 3000 :	// 광고 요청
					ad.requestAd();
					break;
				case 103 :	// 뷰 상태 초기화
					ad.resetViews();
					break;
				case 100 :	// 스킵 버튼 표출
					// The skip button and the skippable callback appear only when the ad's
					// extension is available, but skipShown is set in every case so the timer
					// stops posting message 100.
					if(ad.adInfos.getExtension().getIsAvailable()) {
						if(ad.exSkipButton != null)
							ad.exSkipButton.setVisibility(View.VISIBLE);
						if(ad.exDescriptionButton != null)
							ad.exDescriptionButton.setVisibility(View.GONE);

						if (ad.listener!=null) ad.listener.onAdSkippableStateChange(ad.sessionKey);
					}
					ad.skipShown = true;
					break;
				case 2000 :
					try {
						ad.removeAllViews();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					break;
				default :
					break;
			}
		}
	}

	/**
	 * Message 103 fires videoTimeout ms after prepareVideo unless onVideoStarted, onPause or
	 * resetVideoState removed it first; a position above 0 counts as started, so no error is
	 * raised then.
	 */
	final static private class TimeoutHandler extends Handler {
		private final WeakReference<BratanorVideoAd> adRef;

		TimeoutHandler(BratanorVideoAd ad) {
			super(Looper.getMainLooper());
			adRef = new WeakReference<BratanorVideoAd>(ad);
		}

		@Override
		public void handleMessage(Message msg) {
			BratanorVideoAd ad = adRef.get();

			if (ad == null) return;
			
			switch ( msg.what ){
			case 103 :	// 재생이 시작되면 메시지가 제거되므로, 여기서는 재생 시작 여부를 검사함
				Logger.debug("AD_FINISH_AD_REQUEST_TIMEOUT");
				if (ad.videoView != null && ad.videoView.getCurrentPosition() > 0) {
					Logger.debug("AD_FINISH_AD_REQUEST_TIMEOUT / getCurrentPosition = " + ad.videoView.getCurrentPosition());
					return;
				} else {
					// Dropping the prepared listener keeps a player that prepares late from
					// starting after the error has been reported.
					if(ad.videoView != null)
						ad.videoView.setOnPreparedListener(null);
					
					if (ad.listener!=null) ad.listener.onAdError("동영상 수신 지연", ad.sessionKey);
					ad.resetVideoState();
				}

				break;
			default : break;
			}
		}
	}

	/**
	 * Pauses the ad when an idle phone starts ringing and resumes it when ringing returns straight
	 * to idle. An answered call goes ringing→offhook→idle, none of which match, so the ad stays
	 * paused on that path.
	 */
	final static private class PhoneCallListener extends PhoneStateListener {
		private final WeakReference<BratanorVideoAd> adRef;

		PhoneCallListener(BratanorVideoAd ad) {
			adRef = new WeakReference<BratanorVideoAd>(ad);
		}

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			BratanorVideoAd ad = adRef.get();

			if (ad == null)		return;
			Logger.debug("onCallStateChanged : " + state);
			if (ad.lastCallState == TelephonyManager.CALL_STATE_IDLE && state == TelephonyManager.CALL_STATE_RINGING)			ad.onPause();
			else if (ad.lastCallState == TelephonyManager.CALL_STATE_RINGING && state == TelephonyManager.CALL_STATE_IDLE)	ad.onResume();

			ad.lastCallState = state;
		}
	}

	/**
	 * Only STATE_IN_SERVICE sets callAllowed to 0 and enables the call dialog; emergency-only,
	 * power-off and any other state give 2, 3 and 1.
	 */
	final static private class ServiceStateListener extends PhoneStateListener {
		private final WeakReference<BratanorVideoAd> adRef;
		ServiceStateListener(BratanorVideoAd ad) {
			adRef = new WeakReference<BratanorVideoAd>(ad);
		}
		
		@Override
		public void onServiceStateChanged(ServiceState serviceState) {

			BratanorVideoAd ad = adRef.get();

			if (ad == null)		return;

			Logger.debug("onServiceStateChanged : " + serviceState.getState() + " ---");

			switch ( serviceState.getState() ) {
				case ServiceState.STATE_IN_SERVICE:
					ad.callAllowed = 0;
					break;
				case ServiceState.STATE_EMERGENCY_ONLY:
					ad.callAllowed = 2;
					break;
				case ServiceState.STATE_POWER_OFF:
					ad.callAllowed = 3;
					break;
				default:
					ad.callAllowed = 1;
					break;
			}
		}
	};

	/**
	 * Forwards queue responses through a WeakReference and drops them once the view has been
	 * collected.
	 */
	final static private class AdRequestCallback implements RequestQueue.ResponseListener {
		private final WeakReference<BratanorVideoAd> adRef;
		
		AdRequestCallback(BratanorVideoAd ad) {
			adRef = new WeakReference<BratanorVideoAd>(ad);
		}
		
		@Override
		public void onError(int requestId, int responseCode, String responseText) {
			BratanorVideoAd ad = adRef.get(); if (ad == null) return; ad.onRequestError(requestId, responseCode, responseText);
		}

		@Override
		public void onSuccess(int requestId, String responseText) {
			BratanorVideoAd ad = adRef.get(); if (ad == null) return; ad.onRequestSuccess(requestId, responseText);
		}
	}

	///// UI Onclick Listeners /////

	// 스킵, 브랜드, 행동 버튼 클릭시 공통 처리 메소드
	private void handleButtonClick(View view) {
		try {
			ExtensionButtonInfo exButtonInfo = ((CountdownOverlayView) view).config;
			int buttonType = exButtonInfo.type;

			if (buttonType == 30000){
				// skip 클릭

				if(adInfos != null && !adInfos.getSkipTag().equals("")) {
					// With a skip tag, onAdSkiped and the reset wait for request 1500 to finish;
					// pt is the playback position in ms, or -1 when there is no player.
					requester.enqueue(1500, adInfos.getSkipTag() + "&pt=" + getCurrentPosition() + "&bratanor=A01");
				} else {
					if (listener!=null) listener.onAdSkiped(sessionKey);
					resetVideoState();
				}
			} else {
				String clickThroughType = buttonType == 20000 ? "Brand" : "Action";

				String clickUrl		= "";
				String clickTrack	= "";
				String exTrack = "";

				if (buttonType == 20000){
					clickUrl = exButtonInfo.clickUrl;	// click url
					clickTrack = exButtonInfo.clickTracking;	// clicktracking
					exTrack = exButtonInfo.extraTracking;
				} else {
					if(adInfos != null) {
						clickUrl = adInfos.getVideoclickThrough();	// click url
						clickTrack = adInfos.getVideoClickTracking();	// clicktracking
					}
				}

				// A button with no click URL does nothing: no tracking is sent and no callback
				// fires.
				if(clickUrl == null || clickUrl.equals("")) {
					return;	
				}

				// phone number
				if(!clickUrl.toLowerCase(Locale.US).contains("http://") && !clickUrl.toLowerCase(Locale.US).contains("https://")) {
					// The scheme test looks anywhere in the string; for example, "tel:123" has
					// neither scheme, so it becomes the number "123".
					final String phoneNumber = clickUrl.replace("tel:", "");

					AlertDialog dialog;

					// The video is paused before the dialog opens. Cancel calls onResume, which
					// continues playback only when resumetoplay was set and otherwise reports
					// onAdStoped and resets.
					if (callAllowed == 0) {

						onPause();

						final String finalClickThroughType = clickThroughType;
						final String finalClickTrack = clickTrack;
						final String finalExTrack = exTrack;
						dialog = CommonUtils.createAlertDialog(context, null, phoneNumber, "취소", "통화",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {

										dialog.dismiss();

										onResume();
									}
								},
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {

										dialog.dismiss();

										// On "call", the click is reported to the host and
										// tracking is enqueued with lq, pay and pt before
										// dialling; if dialling throws, an error dialog is shown
										// whose button calls onResume.
										if(listener != null)
											listener.onAdClickThru(finalClickThroughType, sessionKey);

										if(finalClickTrack != null && !finalClickTrack.equals(""))
											requester.enqueue(2000, finalClickTrack + getActionButtonParameter() + "&pt=" + getCurrentPosition() + "&bratanor=A01");

										if(finalExTrack != null && !finalExTrack.equals(""))
											requester.enqueue(2000, finalExTrack + getActionButtonParameter() + "&pt=" + getCurrentPosition() + "&bratanor=A01");

										try {
											CommonUtils.callPhone(context, phoneNumber);
										} catch (Exception ex) {
											ex.printStackTrace();

											AlertDialog errorDialog = CommonUtils.createAlertDialog(context, null, "전화 기능을 이용할 수 없는 상태입니다.", "확인", null,
													new DialogInterface.OnClickListener() {

														@Override
														public void onClick(DialogInterface dialog, int which) {

															dialog.dismiss();

															onResume();
														}

													}, null);

											errorDialog.show();

											TextView message = ((TextView) (errorDialog.findViewById(android.R.id.message)));
											message.setGravity(Gravity.CENTER);
										}
				                    }
				                });

						// Returning true consumes every key while the dialog is open; only BACK
						// dismisses it and calls onResume.
						dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

							@Override
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									dialog.dismiss();
									onResume();
								}
								return true;
							}
						});

						dialog.show();
					} else {
						// cannot make phone call(has problem, alert)
						dialog = CommonUtils.createAlertDialog(context, null, "전화 기능을 이용할 수 없는 상태입니다.", "확인", null,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {

										dialog.dismiss();
										onResume();
			                    }
			                }, null);

						dialog.show();
					}
					

					// Centres the message text of whichever dialog was built above.
					TextView message = ((TextView) (dialog.findViewById(android.R.id.message)));
					message.setGravity(Gravity.CENTER);
				} else {
					// For web URLs the host is told first, then tracking is enqueued and the URL
					// is opened with ACTION_VIEW; here extra tracking gets only pt, without the lq
					// and pay values that click tracking gets.
					if(listener != null) {
						listener.onAdClickThru(clickThroughType, this.sessionKey);
					}

					if(clickTrack != null && !clickTrack.equals("")) {
						requester.enqueue(2000, clickTrack + getActionButtonParameter() + "&pt=" + getCurrentPosition() + "&bratanor=A01");
					}

					if (exTrack != null && !exTrack.equals("")) {	// exTracking 있으면 요청
						requester.enqueue(2000, exTrack + "&pt=" + getCurrentPosition() + "&bratanor=A01");
					}

					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(clickUrl));
					context.startActivity(intent);
				}
			}
		} catch(Exception ex) {
		}
	}

	////// Other Methods /////

	private void setButtonsClickable(boolean aClickable) {
		// Covers the container, skip and action buttons and only the timed buttons of type 20000;
		// the description and progress overlays are left unchanged.
		if(videoContainer != null)
			videoContainer.setClickable(aClickable);

		if(exSkipButton != null)
			exSkipButton.setClickable(aClickable);

		if(exActionButton != null)
			exActionButton.setClickable(aClickable);

		if(timedExtensionButtons != null && timedExtensionButtons.size() > 0) {
			for(int i = 0; i < timedExtensionButtons.size(); ++i) {
				if(timedExtensionButtons.get(i) != null && timedExtensionButtons.get(i).config.type == 20000) {
					timedExtensionButtons.get(i).setClickable(aClickable);
				}
			}
		}
	}

	/**
	 * For a failed tracking request, an error report is enqueued as request 1600 to the ad's error
	 * URL, with a different ecd value for each request id. Id 1600 matches no case here, so a
	 * failed error report does not send another one.
	 */
	private void onRequestError(int requestId, int errorType, String responseMessage) {
		Logger.debug("onRequestError : " + requestId + " / " + errorType + " / " + responseMessage);

		switch (requestId) {
			case 900:	// impression
				if(adInfos != null)
					requester.enqueue(1600, adInfos.getErrorUrl() + "&ecd=21&dawin=A01");
				break;
			case 1000:	// start
				if (adInfos!=null)
					requester.enqueue(1600, adInfos.getErrorUrl() + "&ecd=20&dawin=A01");
				break;
			case 1100:	// first quartile
				if(adInfos != null)
					requester.enqueue(1600, adInfos.getErrorUrl() + "&ecd=30&dawin=A01");
				break;
			case 1200:	// midpoint
				if(adInfos != null)
					requester.enqueue(1600, adInfos.getErrorUrl() + "&ecd=40&dawin=A01");
				break;
			case 1300:	// third quartile
				if(adInfos != null)
					requester.enqueue(1600, adInfos.getErrorUrl() + "&ecd=50&dawin=A01");
				break;
			// Complete and skip still end the ad for the host even when their tracking request
			// fails.
			case 1400:	// complete
				if(adInfos != null)
					requester.enqueue(1600, adInfos.getErrorUrl() + "&ecd=60&dawin=A01");
				if (listener!=null) listener.onAdVideoComplete(sessionKey);
				resetVideoState();
				break;
			case 1500:	// skip
				if(adInfos != null)
					requester.enqueue(1600, adInfos.getErrorUrl() + "&ecd=90&dawin=A01");
				if (listener!=null) listener.onAdSkiped(sessionKey);
				resetVideoState();
				break;
			// The ad request failed, so the spinner goes away and the error type picks the
			// message; with no listener set, only the error-URL reports are sent.
			case 1700:	// 광고 요청
				hideLoading();
				if (errorType == -100) {
					if (listener!=null) listener.onAdError("인터넷 연결 오류", sessionKey);
				} else if (listener != null) {
					if (errorType == -200) {		// 광고 서버 정보 파싱 오류
						listener.onAdError("xml 파싱 오류", sessionKey);
						if(adInfos != null)
							requester.enqueue(1600, adInfos.getErrorUrl() + "&ecd=11&dawin=A01");
					} else if (errorType == 204) {	// 광고 없음
						listener.onAdError("광고 없음", sessionKey);
					} else {						// 광고 서버 오류
						if(adInfos != null)
							requester.enqueue(1600, adInfos.getErrorUrl() + "&ecd=10&dawin=A01");
						listener.onAdError("서버 연결 오류", sessionKey);
					}
				}
				// Returning to state 1 lets the host call initAd again.
				resetVideoState();
				break;
			case 1900:	// charge
				if(adInfos != null)
					requester.enqueue(1600, adInfos.getErrorUrl() + "&ecd=70&dawin=A01");
				break;
			case 2000:	// click tracking
				if(adInfos != null)
					requester.enqueue(1600, adInfos.getErrorUrl() + "&ecd=80&dawin=A01");
				break;
			default:
				break;
		}
	}

	/**
	 * Request 1700 carries the ad description; the other ids convert tracking successes into
	 * listener events. Impression success (900) raises onAdVideoStarted and charge success (1900)
	 * raises onAdVideoProgress.
	 */
	private void onRequestSuccess(int requestId, String responseMessage) {
		Logger.debug("onRequestSuccess : " + requestId);
		switch (requestId) {
			case 1700:	// 광고 요청
				Logger.debug("Request ad info receive success!!");	// 광고 수신 성공 로깅

				// Charge state belongs to one ad, so it is cleared before the new description is
				// parsed.
				chargeRequested = false;
				chargeSent = false;

				try {
					adInfos = new AdInfoParser(responseMessage).parse();		// response 스트링을 분석해서 adInfos 객체에 저장
					
					if(adInfos == null || adInfos.isParsingProblemOccured() == true) {	// 파싱 에러 or xml 내용 없음
						hideLoading();	// loading 종료

						if (listener!=null) listener.onAdError("광고 수신 오류", sessionKey);
						resetVideoState();
					} else if (adInfos != null) {
						String adId = adInfos.getAdId();
						// An adId of null, "" or "-1" means the reply held no ad, even though it
						// parsed.
						if (adId == null || adId.equals("-1") || adId.equals("")) {
							if (listener!=null) listener.onAdError("광고 없음", sessionKey);		// XML 받아오긴 했는데 내부에 광고 정보가 없는 경우
							resetVideoState();
							hideLoading();
						} else {
							sessionKey = adInfos.getSessionKey();	// sessionKey 세팅
							
							// State 0 is what lets startAd go ahead.
							state = 0;
							
							if (listener!=null) listener.onAdLoaded(sessionKey);		// 광고 데이터 로딩 성공

							// extension 이미지 로딩 시작
							if(adInfos.getExtension().getExtensionBitmap().needsLoading())
								adInfos.getExtension().getExtensionBitmap().load(context);

							// The buttons are built hidden before playback and sized from the
							// container's current size; onDraw refits them while the video plays.
							// A non-numeric ad duration makes parseInt throw inside
							// addExtensionButtons, which ends in the "SDK 오류" error below.
							if(adInfos.getExtension().getIsAvailable())		// extension 버튼 만들기
								addExtensionButtons(adInfos.getExtension().getExtensionInfo(), adInfos.getExtension().getExtensionBitmap());
						}
					}
				} catch (Exception te) {
					if (listener!=null) listener.onAdError("SDK 오류", sessionKey);
					resetVideoState();
				}
				
				break;
			case 1100:
				if (listener!=null) listener.onAdVideoFirstQuartile(sessionKey);
				break;
			case 1200:
				if (listener!=null) listener.onAdVideoMidpoint(sessionKey);
				break;
			case 1300:
				if (listener!=null) listener.onAdVideoThirdQuartile(sessionKey);
				break;
			case 1400:
				if (listener!=null) listener.onAdVideoComplete(sessionKey);
				resetVideoState();
				break;
			case 1500:
				if (listener!=null) listener.onAdSkiped(sessionKey);
				resetVideoState();
				break;
			case 900:
				if (listener!=null) listener.onAdVideoStarted(sessionKey);
				break;
				
			case 1900:
				// After this, getActionButtonParameter reports pay=1 on click tracking.
				chargeSent = true;
				if (listener!=null) listener.onAdVideoProgress(sessionKey);		// charge 요청 성공
				break;
			default:
				break;
		}
	}

	//// UI ////
	/**
	 * 로딩 표출
	 */
	private void showLoading() {
		// Cancels any queued loading message, disables the buttons and shows the spinner;
		// ControlHandler calls it for message 1000.
		severalSecondsWaitHandler.removeMessages(1000);

			// 터치 안되도록 막음
			setButtonsClickable(false);

			// LOADING 이미지 표출
			if (progressBar!=null)
				progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 로딩 제거
	 */
	private void hideLoading() {
		// Cancels any queued loading message so a delayed 1000 cannot show the spinner again, and
		// re-enables the buttons.
		severalSecondsWaitHandler.removeMessages(1000);

			// 터치 가능
			setButtonsClickable(true);

			// LOADING 이미지 hide
			if (progressBar!=null)
				progressBar.setVisibility(View.GONE);
	}

	/// Methods ///
	private void scheduleTimer() {
		// A TimerTask can be scheduled only once, so a fresh Timer and task are needed after each
		// stopTimer. timerRunning stops a second schedule while one is active, and the task runs
		// every 100 ms starting at once.
		if (progressTask != null && !timerRunning) {
			timerRunning = true;
			timer = new Timer();
			timer.schedule(progressTask, 0, 100);
		}
	}

	/**
	 * 재생 위치를 검사하는 타이머 작업 생성
	 */
	private void startProgressTimer() {
		// Cancels any existing timer but builds a task only when none exists, and schedules
		// nothing; scheduleTimer does that. The task runs on the Timer thread, so UI changes go
		// through message 100 or runOnUiThread, which needs the context to be an Activity.
		if(timer != null) {
			timer.cancel();
			timer.purge();
			
			if(timer!=null)
				timer.cancel();
		}

		if(progressTask == null) {
			progressTask = new TimerTask() {
				@Override
				public void run() {
					try {
						// The charge tag goes out once, on the first tick where the video is
						// playing and past chargeTime.
						if(!chargeRequested && videoView != null && videoView.getCurrentPosition() > chargeTime && videoView.isPlaying() && adInfos != null) {
							chargeRequested = true;
							if(adInfos.getChargeTag() != null && !adInfos.getChargeTag().equals(""))
								requester.enqueue(1900, adInfos.getChargeTag() + "&bratanor=A01");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (adInfos.getExtension().getIsAvailable()) {
						// 스킵 버튼 이미지 애니메이션 진행
						if(exSkipButton != null && exSkipButton.imageSource != null && exSkipButton.imageSource.hasAnimation()) {
							exSkipButton.refreshImages();
						}

						// The skip check runs only until skipShown is set, and the handler sets it
						// when message 100 arrives.
						if(exSkipButton != null && !skipShown) {
							try {
								if(videoView != null && videoView.isPlaying() && adInfos != null && videoView.getCurrentPosition() > adInfos.getExtension().getSkipShowTime()) {
									Logger.debug("SKIP BUTTON DISPLAY");

									severalSecondsWaitHandler.sendEmptyMessage(100);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}

					try {
						if(videoView != null && videoView.isPlaying() && adInfos != null) {
							// A stage is taken only while the position lies inside its window. For
							// example, if the quarter times were 5000, 10000 and 15000, a tick at
							// 5100 ms moves 0→1 and enqueues request 1100, and a tick at 10100 ms
							// moves 1→2 and enqueues 1200.
							if(quarterState == 0 && videoView.getCurrentPosition() > firstQuartileTime && videoView.getCurrentPosition() < midpointTime) {
								quarterState = 1;

								if(adInfos != null)
									requester.enqueue(1100, adInfos.getQuarterTag(1) + "&bratanor=A01");
							} else if(quarterState == 1 && videoView.getCurrentPosition() > midpointTime && videoView.getCurrentPosition() < thirdQuartileTime) {
								quarterState = 2;

								if(adInfos != null)
									requester.enqueue(1200, adInfos.getQuarterTag(2) + "&bratanor=A01");
							} else if(quarterState == 2 && videoView.getCurrentPosition() > thirdQuartileTime) {
								quarterState = 3;

								if(adInfos != null)
									requester.enqueue(1300, adInfos.getQuarterTag(3) + "&bratanor=A01");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					if(exDescriptionButton != null && exDescriptionButton.getVisibility() == View.VISIBLE && videoView != null) {
						exDescriptionButton.setSkipDescriptionTime(videoView.getCurrentPosition());	// 변경된 시간 업데이트
					}
					
					if(exVideoProgressButton != null && exVideoProgressButton.getVisibility() == View.VISIBLE && videoView != null) {
						exVideoProgressButton.updateCountdown(videoView.getCurrentPosition(), videoView.getDuration());
					}
						
					// A timed button is shown once its startTime is reached and hidden at its
					// endTime, where its enabled flag is set to mark it as finished. Both changes
					// run on the UI thread, and a failure for one button is caught so the others
					// are still processed.
					if(timedExtensionButtons != null && timedExtensionButtons.size() > 0 && videoView != null) {
						for(int i = 0; i < timedExtensionButtons.size(); ++i) {
							try {
								final CountdownOverlayView targetSubButton = timedExtensionButtons.get(i);
								if(targetSubButton.startTime <= videoView.getCurrentPosition() && targetSubButton.getVisibility() != View.VISIBLE && !targetSubButton.enabled) {
									((Activity) context).runOnUiThread(new Runnable()
									{
										public void run() {
											targetSubButton.setVisibility(View.VISIBLE);
										}
									});
								}

								if(targetSubButton.endTime <= videoView.getCurrentPosition()) {
									((Activity) context).runOnUiThread(new Runnable() {
										public void run() {
											targetSubButton.setVisibility(View.GONE);
											targetSubButton.enabled = true;
										}
									});
								}
							} catch(Exception e) {
								e.printStackTrace();
							}
						}

						// enabled is set on the UI thread, so a finished button is dropped from
						// the list on a later tick.
						for(int i = 0; i < timedExtensionButtons.size(); ++i) {
							if((timedExtensionButtons.get(i)).enabled) // 표출 종료된 버튼 제거
								timedExtensionButtons.remove(i);
						}
					}
				}
			};
		}
	}

	/**
	 * 타이머 종료
	 */
	private void stopTimer() {
		// Acts only while a timer is running; progressTask is also nulled, so the next start needs
		// startProgressTimer before scheduleTimer.
		if(timerRunning) {
			timerRunning = false;
			if(timer != null) {
				timer.cancel();
				timer.purge();
				timer = null;
			}
			if(progressTask != null) {
				progressTask.cancel();
				progressTask = null;
			}
		}
	}
	

	
	/**
	 * Until the parameters are ready, it retries every 100 ms through message 3000, and
	 * hasMessages keeps only one retry pending. adInfos is cleared right after enqueueing, so the
	 * previous ad's data is not used while the new reply is pending.
	 */
	private void requestAd() {
		if(!adRequestParams.isReady()) {	// 요청 준비가 안 되었으면 잠시 후 다시 시도
			if(!severalSecondsWaitHandler.hasMessages(3000)) {
				Message msg = new Message();
				msg.what = 3000;
				severalSecondsWaitHandler.sendMessageDelayed(msg, 100);
			}
		} else {
			// context is null only after onDestroy, and then the request is dropped.
			if(context == null)
				return;

			// 실제광고 요청
			if(CommonUtils.hasInternetPermission(context)) {
				Logger.debug(adRequestParams.getRequestUrl());
				
				sessionKey = ""; // 새로운 요청마다 새로운 키값 필요
				requester.enqueue(1700, adRequestParams.getRequestUrl() + "&bratanor=A01");
			} else {
				if (listener!=null) listener.onAdError("인터넷 연결 퍼미션 오류", sessionKey);
				resetVideoState();
			}

			adInfos = null;	// 요청과 동시에 초기화
		}
	}

	/**
	 * 동영상 재생 시작
	 */
	private void prepareVideo() {
		// Sets the media URI, arms the videoTimeout message, and installs the prepared listener
		// that configures size, charge and quartile data before calling start. Any exception is
		// reported as "기타 오류" and resets the view.
		Logger.debug("prepareVideo");

		if(adInfos == null || videoView == null) {
			if (listener!=null) listener.onAdError("기타 오류", sessionKey);
			resetVideoState();
			return;
		}

		try {
			// resetViews left this view INVISIBLE, so it is shown again before playback.
			setVisibility(View.VISIBLE);

			mediaController = new MediaController(context);
			mediaController.setAnchorView(videoView);
			if (videoView!=null) {
				videoView.setVisibility(View.VISIBLE);
				if(adInfos.getMediaFileUrl() == null) {
					if (listener!=null) listener.onAdError("기타 오류", sessionKey);
					resetVideoState();
					return;
				}

				videoView.setVideoURI(adInfos.getMediaFileUrl());		// 동영상 URI 설정	
				videoView.requestFocus();

				timeoutHandler.removeMessages(103);
				Message msg = new Message();
				msg.what = 103;
				timeoutHandler.sendMessageDelayed(msg, videoTimeout);

				videoView.setOnPreparedListener(new VideoPlayerView.VideoPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer aMediaPlayer) {
						Logger.debug("onPrepared");
						
						if(adInfos == null) {
							if (listener!=null) listener.onAdError("기타 오류", sessionKey); 
							resetVideoState();
							return;	
						}

						// Loading is re-armed for 500 ms; hideLoading in onVideoStarted cancels it
						// if playback begins first.
						severalSecondsWaitHandler.removeMessages(1000);
						Message msg = new Message();
						msg.what = 1000;
						severalSecondsWaitHandler.sendMessageDelayed(msg, 500);

						// Only builds the task; onVideoStarted schedules it.
						startProgressTimer();	// 쿼터 위치 검사용 타이머 작업 생성

						if(aMediaPlayer != null) {
							Logger.verbose("media width : " + aMediaPlayer.getVideoWidth() + ", media height : " + aMediaPlayer.getVideoHeight());
							Logger.verbose("greatest common measure : " + CommonUtils.gcd(aMediaPlayer.getVideoWidth(), aMediaPlayer.getVideoHeight()));

							// sets the orientation mode
							if(CommonUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
								orientation = Configuration.ORIENTATION_PORTRAIT;
								videoView.setCurrentOrientation(orientation);
								if(portraitWidth > 0 && portraitHeight > 0)
									videoView.setResolution(orientation, portraitWidth, portraitHeight);
							} else {	// landscape mode
								orientation = Configuration.ORIENTATION_LANDSCAPE;
								videoView.setCurrentOrientation(orientation);
								if(landscapeWidth > 0 && landscapeHeight > 0)
									videoView.setResolution(orientation, landscapeWidth, landscapeHeight);
							}

							// 동영상 크기에 맞추어 topLayout, bottomLayout, leftLayout, rightLayout의 크기를 설정
							updateVideoLayout();

							int duration = aMediaPlayer.getDuration();
							try {
								// The server charge time is used unless it falls within 500 ms of
								// the end. For example, with a 15000 ms video, a charge time of
								// 5000 stays 5000, while 30000 gives 30000 + 500 ≥ 15000 and
								// becomes 14500.
								chargeTime = (adInfos != null && adInfos.getChargeTime() + 500 < duration) ? adInfos.getChargeTime() : duration - 500;
								Logger.debug("Duration : " + duration + ", chargetime : " + chargeTime + " / real chargetime : " + adInfos.getChargeTime());
							} catch (NumberFormatException ne) {
								chargeTime = adInfos.getChargeTime() - 1000;
							}

							// Each new playback starts its quartile chain from the first quartile.
							quarterState = 0;
							
							if(adInfos != null) {
								firstQuartileTime = adInfos.getQuarterTime(1);
								midpointTime = adInfos.getQuarterTime(2);
								thirdQuartileTime = adInfos.getQuarterTime(3);
							}

							videoView.start();
						} else {
							if (listener!=null) listener.onAdError("기타 오류", sessionKey);
							resetVideoState();
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener!=null) listener.onAdError("기타 오류", sessionKey);
			resetVideoState();
		}
	}

	/**
	 * Appended to click tracking; for example, quarterState 2 with the charge sent gives
	 * "&lq=2&pay=1".
	 */
	private String getActionButtonParameter() {
		return "&lq=" + String.valueOf(quarterState) + "&pay=" + (chargeSent ? "1" : "0");
	}

	private int getCurrentPosition(){
		return (videoView!=null)?videoView.getCurrentPosition():-1;
	}

	/**
	 * 광고와 관련된 변수들 및 화면들을 초기 상태로 되돌린다.
	 */
	private void resetVideoState() {
		// Cancels pending retry, loading and timeout messages, tears down the overlays, stops the
		// timer, resets the player and sets state 1. adInfos, sessionKey, quarterState and the
		// charge flags are left as they are, since onRequestSuccess and onPrepared reset them for
		// the next ad. resumeToPlay and skipDisplayStop are cleared, so each initAd must supply
		// them again.
		Logger.debug("InitializeVideoView!!!!!!!!!!!!!!!!!!!!!!!");

		severalSecondsWaitHandler.removeMessages(3000);
		severalSecondsWaitHandler.removeMessages(1000);
		
		timeoutHandler.removeMessages(103);

		resetViews();

		setButtonsClickable(false);

		stopTimer();
		
		paused = false;
		resumeToPlay = false;
		skipDisplayStop = false;

		if(videoView != null)
			videoView.reset();

		videoPlaying = false;
		startSent = false;
		impressionSent = false;
		skipShown = false;
		state = 1;
	}

	/**
	 * 뷰 객체들을 초기 상태로 되돌림(invisible)
	 */
	private void resetViews() {
		// Detaches click listeners and nulls the button references so addExtensionButtons builds
		// fresh ones for the next ad, and clears the timed list.
		Logger.debug("-------- Reset views state");

		if(progressBar != null)
			progressBar.setVisibility(View.GONE);

		if(videoView != null)
			videoView.setVisibility(View.GONE);

		if(exSkipButton != null) {
			exSkipButton.setVisibility(View.GONE);
			exSkipButton.setOnClickListener(null);
			removeView(exSkipButton);
			exSkipButton = null;
		}

		if(exDescriptionButton != null) {
			exDescriptionButton.setVisibility(View.GONE);
			exDescriptionButton.setOnClickListener(null);
			removeView(exDescriptionButton);
			exDescriptionButton = null;
		}

		if(exVideoProgressButton != null) {
			exVideoProgressButton.setVisibility(View.GONE);
			exVideoProgressButton.setOnClickListener(null);
			removeView(exVideoProgressButton);
			exVideoProgressButton = null;
		}

		if(exActionButton != null) {
			exActionButton.setVisibility(View.GONE);
			exActionButton.setOnClickListener(null);
			removeView(exActionButton);
			exActionButton = null;
		}

		if(timedExtensionButtons != null && timedExtensionButtons.size() > 0) {
			for(int i = 0; i < timedExtensionButtons.size(); ++i) {
				if(timedExtensionButtons.get(i) != null) {
					timedExtensionButtons.get(i).setVisibility(View.GONE);
					timedExtensionButtons.get(i).setOnClickListener(null);
					removeView(timedExtensionButtons.get(i));
				}
			}
			timedExtensionButtons.clear();
		}
		
		setVisibility(View.INVISIBLE);	// startAd()에서 다시 보이게 된다.
		hideLoading();

		invalidate();
	}

	/**
	 * Returns "" for a missing key, a JSON null, an empty string or any exception. getString turns
	 * numbers and booleans into text, so {"videotimeout":5000} yields "5000".
	 */
	private String getJsonString(JSONObject json, String key) {
		String result = "";
		try {
			if(json.isNull(key) || json.getString(key).equals("")) {
				result = "";
			} else {
				result = json.getString(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * While playing, every draw recomputes each button's layout params from the container's
	 * current size, so the buttons follow size changes of videoContainer.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// 재생 중에는 videoContainer 크기에 맞추어 버튼 위치를 다시 설정
		if(videoContainer != null && videoPlaying) {
			if(exSkipButton != null)
				exSkipButton.setLayoutParams(exSkipButton.createLayoutParams(videoContainer.getWidth(), videoContainer.getHeight()));
			
			if(exDescriptionButton != null)
				exDescriptionButton.setLayoutParams(exDescriptionButton.createLayoutParams(videoContainer.getWidth(), videoContainer.getHeight()));
			
			if(exActionButton != null)
				exActionButton.setLayoutParams(exActionButton.createLayoutParams(videoContainer.getWidth(), videoContainer.getHeight()));
			
			if(exVideoProgressButton != null)
				exVideoProgressButton.setLayoutParams(exVideoProgressButton.createLayoutParams(videoContainer.getWidth(), videoContainer.getHeight()));
			
			if(timedExtensionButtons != null && timedExtensionButtons.size() > 0) {
				for(int i = 0; i < timedExtensionButtons.size(); ++i) {
					if(timedExtensionButtons.get(i) != null)
						timedExtensionButtons.get(i).setLayoutParams(timedExtensionButtons.get(i).createLayoutParams(videoContainer.getWidth(), videoContainer.getHeight()));
				}
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// One specific size report coming from 0×0 is ignored and never reaches the layout code.
		Logger.verbose("====================on size changed=============================");

		// 이 크기 변경 보고는 무시한다.
		if(w == 2560 && h == 960 && oldw == 0 && oldh == 0) {
			Logger.warn("onSizeChanged height fail");
			return;
		}

		super.onSizeChanged(w, h, oldw, oldh);

		Logger.verbose("w : " + w + ", h : " + h + ", oldw : " + oldw + ", oldh : " + oldh);

		// Layout work runs only when the width changed; for example, a rotation from 1080×1920 to
		// 1920×1080 qualifies, but a height-only change does not.
		if(videoView != null && oldw != w) {
			if(CommonUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
				orientation = Configuration.ORIENTATION_PORTRAIT;
				videoView.setCurrentOrientation(Configuration.ORIENTATION_PORTRAIT);
				// Only the first size seen per orientation is stored, but every qualifying size is
				// still passed to setResolution below.
				if(portraitWidth == -1 && portraitHeight == -1) {
					portraitWidth = w;
					portraitHeight = h;
				}
			} else {
				orientation = Configuration.ORIENTATION_LANDSCAPE;
				videoView.setCurrentOrientation(Configuration.ORIENTATION_LANDSCAPE);
				if(landscapeWidth == -1 && landscapeHeight == -1) {
					landscapeWidth = w;
					landscapeHeight = h;
				}
			}

			videoView.setResolution(orientation, w, h);
			updateVideoLayout();
		} else {
			Logger.warn("Wrong case!!! old width can not same as current width.");
		}
	}

	/**
	 * 저장된 화면 크기와 동영상 크기로 빈공간 layout의 크기를 설정해준다.
	 */
	private void updateVideoLayout() {
		// Splits the spare width and height between the two side panes, with the odd pixel going
		// to the right or bottom pane. For example, a 1080 px parent and a 1075 px video give 5
		// spare: 2 px left and 3 px right. The centre row is then fixed to the video height and
		// the container to the exact video size.
		Logger.debug("setVideoLayoutParam()");

		if(videoView != null && videoContainer != null) {
			CommonUtils.ScreenSize size = videoView.getVideoSize();
			Logger.debug("setVideoLayoutParam() - size.getWidth() = " + size.getWidth() + " / size.getHeight() = " + size.getHeight());

			// A 0 width or height means the video size is not known yet, and then nothing is
			// changed.
			if(size.getWidth() > 0 && size.getHeight() > 0) {
				int w = 0;	// 부모 너비, 높이
				int h = 0;
				
				if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
					w = landscapeWidth;
					h = landscapeHeight;
				} else {
					w = portraitWidth;
					h = portraitHeight;
				}
				
				// width
				if(w == size.getWidth()) {
					if (leftLayout!=null)
						leftLayout.setVisibility(View.GONE);
					if (rightLayout!=null)
						rightLayout.setVisibility(View.GONE);
					Logger.debug("parent width same as video width. hide left, right view.");
				} else {
					int remainWidth = w - size.getWidth();
					int halfRemainWidth = remainWidth / 2;
					int otherHalfRemainWidth = remainWidth - halfRemainWidth;

					LinearLayout.LayoutParams lpLeftParam = (LinearLayout.LayoutParams) leftLayout.getLayoutParams();
					LinearLayout.LayoutParams lpRightParam = (LinearLayout.LayoutParams) rightLayout.getLayoutParams();
					
					lpLeftParam.width = halfRemainWidth;
					lpRightParam.width = otherHalfRemainWidth;

					if (leftLayout!=null) {
						leftLayout.setLayoutParams(lpLeftParam);
					}
					if (rightLayout!=null){
						rightLayout.setLayoutParams(lpRightParam);
					}
					
					if (leftLayout!=null)
						leftLayout.setVisibility(View.VISIBLE);
					if (rightLayout!=null)
						rightLayout.setVisibility(View.VISIBLE);
					
					Logger.debug("parent width : " + w + ", video width : " + size.getWidth() + ", left margin : " + halfRemainWidth + ", right margin : " + otherHalfRemainWidth);
				}
				
				// height
				if(h == size.getHeight()) {
					if (topLayout!=null)
						topLayout.setVisibility(View.GONE);
					if (bottomLayout!=null)
						bottomLayout.setVisibility(View.GONE);
					
					Logger.debug("parent height same as video height. hide top, bottom view.");
				} else {
					int remainHeight = h - size.getHeight();
					int halfRemainHeight = remainHeight / 2;
					int otherHalfRemainHeight = remainHeight - halfRemainHeight;

					LinearLayout.LayoutParams lpTopParam = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
					LinearLayout.LayoutParams lpBottomParam = (LinearLayout.LayoutParams) bottomLayout.getLayoutParams();
					
					lpTopParam.height = halfRemainHeight;
					lpBottomParam.height = otherHalfRemainHeight;

					if (topLayout!=null)	topLayout.setLayoutParams(lpTopParam);
					if (bottomLayout!=null)	bottomLayout.setLayoutParams(lpBottomParam);
					
					if (topLayout!=null)
						topLayout.setVisibility(View.VISIBLE);
					if (bottomLayout!=null)
						bottomLayout.setVisibility(View.VISIBLE);
					
					Logger.debug("parent height : " + h + ", video Height : " + size.getHeight() + ", top margin : " + halfRemainHeight + ", bottom margin : " + otherHalfRemainHeight);
				}
				
				// centerLayout 높이 설정
				LinearLayout.LayoutParams lpCenterParam = (LinearLayout.LayoutParams)centerLayout.getLayoutParams();
				
				Logger.debug("####################################################################################");
				Logger.debug("BEFORE  Bottom layout width : " + lpCenterParam.width + ", height : " + lpCenterParam.height);
				Logger.debug("SET Bottom layout width : " + LinearLayout.LayoutParams.MATCH_PARENT + ", height : " + size.getHeight());
				Logger.debug("####################################################################################");
				
				// A new params object gives the centre row the video's height with weight 0, so
				// top and bottom keep splitting the rest.
				LinearLayout.LayoutParams lpTempParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size.getHeight());
				lpTempParam.weight = 0;
				lpTempParam.gravity = Gravity.CENTER;
				if (centerLayout !=null)
					centerLayout.setLayoutParams(lpTempParam);
				
				// videoContainer 파라미터 설정
				LinearLayout.LayoutParams lpContainerParam = (LinearLayout.LayoutParams)videoContainer.getLayoutParams();
				
				Logger.debug("BEFORE video layout width : " + lpContainerParam.width + ", height : " + lpContainerParam.height);
				Logger.debug("AFTER  video layout width : " + size.getWidth() + ", height : " + size.getHeight());
				Logger.debug("####################################################################################");
				
				// Pinning the container to the video size keeps the overlay buttons positioned
				// relative to the video rather than the whole view.
				LinearLayout.LayoutParams lpTmpContainerParam = new LinearLayout.LayoutParams(size.getWidth(), size.getHeight());
				if (videoContainer!=null)
					videoContainer.setLayoutParams(lpTmpContainerParam);
			}
		}
	}

	/**
	 * extension 정보로 버튼들을 만들어 videoContainer에 추가한다(처음에는 GONE 상태).
	 * @param exButtonInfos extension 정보 리스트
	 * @param exImages extension 이미지
	 */
	private void addExtensionButtons(final ArrayList<ExtensionButtonInfo> exButtonInfos, ExtensionBitmapLoader exImages) {
		// Builds one hidden overlay per entry, chosen by type. Action (10001–10003), skip (30000)
		// and type 20000 buttons get click listeners that call handleButtonClick; description
		// (40000), progress (50000) and type 99999 buttons get none. Unknown types are skipped.
		// Each button's duration comes from Integer.parseInt of the ad duration.
		ExtensionButtonInfo exBtnInfo;

		for(int i = 0; i < exButtonInfos.size(); ++i) {
			exBtnInfo = exButtonInfos.get(i);

			Logger.debug("Extension Button : " + exBtnInfo.id + " / " + exBtnInfo.type + " / " + exBtnInfo.name);

			switch(exBtnInfo.type) {
				case 10001:
				case 10002:
				case 10003:	// 행동 버튼
					exActionButton = new CountdownOverlayView(context);
					exActionButton.bind(exBtnInfo, exImages, Integer.parseInt(adInfos.getAdDuration()));

					videoContainer.addView(exActionButton, exActionButton.createLayoutParams(videoContainer.getWidth(), videoContainer.getHeight()));

					exActionButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							handleButtonClick(v);
						}
					});

					exActionButton.setVisibility(View.GONE);
					break;

				// schedule items
				case 20000:
				case 99999:
					final CountdownOverlayView timeButton = new CountdownOverlayView(context);

					timeButton.bind(exBtnInfo, exImages, Integer.parseInt(adInfos.getAdDuration()));
					
					videoContainer.addView(timeButton, timeButton.createLayoutParams(videoContainer.getWidth(), videoContainer.getHeight()));

					// Only type 20000 is clickable; 99999 entries are display-only timed overlays.
					if(exBtnInfo.type == 20000) {
						timeButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								handleButtonClick(v);
							}
						});
					}

					timedExtensionButtons.add(timeButton);

					timeButton.setVisibility(View.GONE);
					break;
					
				case 30000:	// 스킵 버튼
					exSkipButton = new CountdownOverlayView(context);
					exSkipButton.bind(exBtnInfo, exImages, Integer.parseInt(adInfos.getAdDuration()));
					exSkipButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							handleButtonClick(v);
						}
					});

					videoContainer.addView(exSkipButton, exSkipButton.createLayoutParams(videoContainer.getWidth(), videoContainer.getHeight()));

					exSkipButton.setVisibility(View.GONE);
					break;

				case 40000:	// 설명 버튼
					exDescriptionButton = new CountdownOverlayView(context);
					exDescriptionButton.bind(exBtnInfo, exImages, Integer.parseInt(adInfos.getAdDuration()));

					videoContainer.addView(exDescriptionButton, exDescriptionButton.createLayoutParams(videoContainer.getWidth(), videoContainer.getHeight()));

					exDescriptionButton.setVisibility(View.GONE);
					break;

				case 50000:	// 진행 시간 표시
					exVideoProgressButton = new CountdownOverlayView(context);
					exVideoProgressButton.bind(exBtnInfo, exImages, Integer.parseInt(adInfos.getAdDuration()));

					videoContainer.addView(exVideoProgressButton, exVideoProgressButton.createLayoutParams(videoContainer.getWidth(), videoContainer.getHeight()));

					exVideoProgressButton.setVisibility(View.GONE);
					break;

				default:
					break;

			} // end of switch
		} // end of big for loop

	}
}
