/*
 * Entry point that checks connectivity and starts one RetryableRequest per enqueue call. Results
 * come back as Messages to a main-thread handler, which turns them into ResponseListener
 * callbacks. cancelAll marks every request cleared, cancels and removes the non-tracking ones,
 * drops queued messages and detaches the listener.
 */
package com.bratanor.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bratanor.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;

public class RequestQueue {
	 /**
	  * Bound to the main looper, so listener callbacks run on the main thread whichever thread
	  * finished the request.
	  */
	 Handler handler;
	
	private ArrayList<RetryableRequest> tasks;
	private Context context;
	
	private ResponseListener listener;
	
	public static interface ResponseListener{
		public void onSuccess(int request, String body);
		public void onError(int request, int errorCode, String message);
	}
	
	public RequestQueue(Context context, ResponseListener listener){
		this.context = context;
		this.listener = listener;
		
		tasks = new ArrayList<RetryableRequest>();
		
		handler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				// After cancelAll the listener is null and late results are dropped here.
				if(RequestQueue.this.listener == null) return;
				
				if(msg.what == 1){
					RequestQueue.this.listener.onSuccess(msg.arg1, (String)msg.obj);
				} else {
					// The text is fixed; the useful detail is arg2, an HTTP status or -300.
					RequestQueue.this.listener.onError(msg.arg1, msg.arg2, "Request error");
				}
			}
			
		};
	}
	
	public void enqueue(int requestType, String url){
		if(!isNetworkAvailable(context)){
			// Reported synchronously with code -100, and no request is created.
			listener.onError(requestType, -100, "인터넷 연결 오류");
			return;
		}
		
		RetryableRequest request = new RetryableRequest(context, requestType, url, handler);
		// Every type except 1700 is marked tracking, so cancelAll lets it keep running.
		if(requestType != 1700) {
			request.setTracking(true);
		}
		
		tasks.add(request);
	}
	
	public void cancelAll() {
		if(tasks == null || tasks.isEmpty()) return;

		Iterator<RetryableRequest> iter = tasks.iterator();
		while(iter.hasNext()){
			RetryableRequest request = iter.next();
			if(request == null) continue;

			// Tracking requests are not cancelled, but once cleared, RetryableRequest stops
			// forwarding their results.
			request.setCleared(true);
			if(!request.isTracking()) {
				request.cancel();
				iter.remove();
			}
		}

		Logger.info("clearTask End (tracking 제외)");
		// Passing null removes all pending messages, so results already queued but not yet handled
		// are discarded.
		if(handler != null) handler.removeCallbacksAndMessages(null);
		listener = null;
	}
	
	/**
	 * On API level 29 and above, returns true only if the active network has a cellular, Wi-Fi or
	 * ethernet transport. Below that, it returns true only if the active NetworkInfo is both
	 * available and connected. No active network, or an exception on the older path, gives false.
	 */
	public static boolean isNetworkAvailable(Context ctx){
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(cm == null) return false;

		boolean isConnect = false;

		if(Build.VERSION.SDK_INT >= 29) {
			NetworkCapabilities nc = cm.getNetworkCapabilities(cm.getActiveNetwork());
			if(nc != null) {
				if(nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) isConnect = true;
				else if(nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) isConnect = true;
				else if(nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) isConnect = true;
			}
		} else {
			try{
				NetworkInfo netInfo = cm.getActiveNetworkInfo();
				if (netInfo != null){
					if (netInfo.isAvailable() && netInfo.isConnected()) {
						Logger.info("isNetworkConnected => true / Network : " + netInfo.getType());
						isConnect = true;
					} else {
						Logger.info("isNetworkConnected => false / Network : " + netInfo.getType() +" / isAvailable : " + netInfo.isAvailable() + " / isConnected : " + netInfo.isConnected());
						return false;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if(!isConnect){
			Logger.info("isNetworkConnected => false");
		}
		return isConnect;
	}
}
