/*
 * Sends one GET through a newly built Cronet engine and reports the outcome as a single Message to
 * the caller's Handler. The constructor configures the engine with HTTP/2, no cache and the
 * configured user agent. It adds the stored cookie, plus referrer headers for request type 1700,
 * then starts the request and arms a timer. The inner callback collects the body, saves cookies
 * from 200 and 204 responses and calls deliver. deliver posts at most one message, then releases
 * the timer, engine and executor.
 */
package com.bratanor.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bratanor.common.AdConfig;
import com.bratanor.util.CommonUtils;
import com.bratanor.util.Logger;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.chromium.net.CronetEngine;
import org.chromium.net.CronetException;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

public class CronetRequest {
	private UrlRequest request;
	private Context context;
	/**
	 * Echoed back in msg.arg1 so the receiver can tell which request a result belongs to.
	 */
	private int requestType;
    private Handler handler;
	private Timer timer;
	private CronetEngine engine;
	private ExecutorService executor;

	public CronetRequest(Context context, int requestType, String url, Handler handler) {
		this.handler = handler;
		this.requestType = requestType;
		this.context = context;
        
        timer = new Timer();

        String userAgent = AdConfig.userAgent;
		Logger.info("%%%%%%%%%%%%%%%%%%%%%%%%% User agent!! " + userAgent);
        
        try {
			Logger.info("BKCronetRequest URL : "+url);
			
			CronetEngine.Builder myBuilder = new CronetEngine.Builder(context);
			myBuilder.enableHttp2(true);
			// Together with disableCache on the request builder, every call goes to the network
			// rather than to a stored response.
			myBuilder.enableHttpCache(CronetEngine.Builder.HTTP_CACHE_DISABLED, 0);
			myBuilder.setUserAgent(userAgent);
			
			engine = myBuilder.build();
			CronetCallback cronetCallback = new CronetCallback();
			// A single thread runs every callback in order, so the body stream in CronetCallback
			// is never written from two threads at once.
			executor = Executors.newSingleThreadExecutor();
			
			UrlRequest.Builder builder = engine.newUrlRequestBuilder(url, cronetCallback, executor);
			builder.disableCache();
			builder.setHttpMethod("GET");
			if(this.requestType == 1700) {
				builder.addHeader("referrer", "http://sdk.adserver.example/"+AdConfig.referrerPath);
				builder.addHeader("Referer", "http://sdk.adserver.example/"+AdConfig.referrerPath);
			}

			String cookieVal = CommonUtils.getCookie(this.context);
			if(cookieVal != null && !cookieVal.equals("")) {
				builder.addHeader("Cookie", cookieVal);
			}
			request = builder.build();
			request.start();

            // Cancel the request if no response has started before the timeout
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
					// Cancelling leads Cronet to call onCanceled, which reports -300 and releases
					// resources.
					if(request != null) request.cancel();
                }
            }, AdConfig.requestTimeout);
		} catch(Exception e) {
			e.printStackTrace();
            // Any exception while building or starting the request is reported like a network
            // failure, and deliver also releases whatever was already created.
            deliver(0, -300, "");
		}
	}
	
	/**
	 * Message layout shared with HttpTask: what is 1 on success with the body in obj, otherwise 0
	 * with the code in arg2, and arg1 is always the request type; for example a 404 gives what=0,
	 * arg1=requestType, arg2=404.
	 */
	private void deliver(int success, int errcode, String value) {
		if(handler != null) {
			Message msg = new Message();
			msg.what = success;
			msg.arg1 = this.requestType;
			if (success == 1) msg.obj = value;
			else msg.arg2 = errcode;
			handler.sendMessage(msg);
		}
		// After the first delivery any later call sends nothing but still runs release.
		handler = null;
		release();
	}

	private void release() {
		if(timer != null) timer.cancel();
		try {
			// shutdown can throw, so it is caught here, leaving the executor shutdown below still
			// reached.
			if(engine != null) engine.shutdown();
		} catch(Exception e) {
			e.printStackTrace();
		}
		if(executor != null) executor.shutdown();
	}
	
	/**
	 * Once the request has started, Cronet answers a cancel through onCanceled, which delivers
	 * -300.
	 */
	public void cancel() {
		if(request != null) {
			request.cancel();
		}
	}

	class CronetCallback extends UrlRequest.Callback {
		private ByteArrayOutputStream body = new ByteArrayOutputStream();
		/**
		 * Wraps the byte stream so the contents of a ByteBuffer can be written into it directly.
		 */
		private WritableByteChannel bodyChannel = Channels.newChannel(body);

		@Override
		public void onRedirectReceived(UrlRequest request, UrlResponseInfo info, String newLocationUrl) {
			try {
				Logger.info("onRedirectReceived method called : " + info.getHttpStatusCode() + " / " + newLocationUrl);
				// Each redirect is followed, so only the final response reaches onSucceeded.
				request.followRedirect();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onResponseStarted(UrlRequest request, UrlResponseInfo info) {
			try {
				// One 100 KiB (100 × 1024 bytes) direct buffer is reused for every read of this
				// response, since Cronet reads into direct buffers.
				ByteBuffer buffer = ByteBuffer.allocateDirect(102400);
				request.read(buffer);

				// Stopping the timer here means the timeout only limits the wait for response
				// headers, not the body download.
				if(timer != null) timer.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onReadCompleted(UrlRequest request, UrlResponseInfo info, ByteBuffer byteBuffer) {
			((Buffer) byteBuffer).flip();
			try {
				bodyChannel.write(byteBuffer);
				((Buffer) byteBuffer).clear();
				// Reading continues until the body ends, at which point Cronet calls onSucceeded
				// instead.
				request.read(byteBuffer);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onSucceeded(UrlRequest request, UrlResponseInfo info) {
			try {
				Logger.info("onSucceeded method called : " + info.getHttpStatusCode() + " / " + info.getAllHeaders());

				if (info.getHttpStatusCode() == 200 || info.getHttpStatusCode() == 204) {
					Logger.info("Set-Cookie : " + info.getAllHeaders().get("Set-Cookie"));
					try {
						List<String> cookies = info.getAllHeaders().get("set-cookie");
						if (cookies != null) {
							CommonUtils.saveCookies(context, cookies);
							CommonUtils.syncCookies(context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Only 200 counts as success; a 204 saves cookies but is reported as error 204,
				// which RetryableRequest uses to skip retrying.
				if (info.getHttpStatusCode() == 200) {
					// ByteArrayOutputStream.toString decodes the bytes with the platform default
					// charset.
					CronetRequest.this.deliver(1, 0, body.toString());
				} else {
					CronetRequest.this.deliver(0, info.getHttpStatusCode(), "");
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailed(UrlRequest request, UrlResponseInfo info, CronetException exception) {
			try {
				Logger.info("onFailed method called : " + exception.getMessage());
			} catch(Exception e) {
				e.printStackTrace();
			}

            // Network failures share code -300 with timeouts and cancellation.
            CronetRequest.this.deliver(0, -300, "");
		}

		@Override
		public void onCanceled(UrlRequest request, UrlResponseInfo info) {
			super.onCanceled(request, info);
			Logger.info("onCanceled method called : ");

            CronetRequest.this.deliver(0, -300, "");
		}
	}

}
