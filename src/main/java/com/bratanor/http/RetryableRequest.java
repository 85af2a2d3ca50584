/*
 * Wraps one logical request, creating a Cronet or HttpTask attempt and relaying its result to
 * resultHandler through a main-thread handler. Failed attempts of types 900 and 1900 are retried
 * up to twice unless the server answered 204. Results are dropped once a tracking request is
 * cleared. The constructor starts the first attempt.
 */
package com.bratanor.http;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.chromium.net.CronetProvider;

public class RetryableRequest {
	private Context context;
	private int requestType;
	private String url;
	/**
	 * Holds the current attempt, a CronetRequest or the AsyncTask returned by execute; each retry
	 * replaces it, so cancel reaches only the latest attempt.
	 */
	private Object request;
	
	private int retryCount;
	private Handler resultHandler;
	/**
	 * Every attempt reports to this handler rather than straight to resultHandler, so retries can
	 * be decided first.
	 */
	Handler handler;
	private boolean tracking = false;
	private boolean cleared = false;
	
	public RetryableRequest(Context context, int requestType, String url, Handler resultHandler) {
		this.context = context;
		this.requestType = requestType;
		this.url = url;
		this.resultHandler = resultHandler;
		this.retryCount = 0;
		
		handler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				// A new Message is built because the one being handled is still in use and cannot
				// be sent again.
				Message resMsg = new Message();
				resMsg.what = msg.what;
				resMsg.arg1 = msg.arg1;
				if(resMsg.what == 1) {
					resMsg.obj = (String)msg.obj;
					if(tracking && cleared) return;
					if(resultHandler != null) resultHandler.sendMessage(resMsg);
				} else {
					resMsg.arg2 = msg.arg2;
					// Request types 900 and 1900 are retried up to twice unless the server answered 204
					if (msg.arg2 != 204 && (msg.arg1 == 900 || msg.arg1 == 1900) && retryCount < 2) {
						retryCount++;
						sendRequest();
					} else {
						if(tracking && cleared) return;
						if(resultHandler != null) resultHandler.sendMessage(resMsg);
					}
				}
			}
		};
		
		sendRequest();
	}

	private void sendRequest(){
		// Without an enabled Cronet provider (no Play Services or embedded engine) HttpTask sends the same GET.
		boolean cronet = false;
		// Checked on every attempt; any single enabled provider selects Cronet.
		for (CronetProvider provider : CronetProvider.getAllProviders(context)) cronet |= provider.isEnabled();
		request = cronet ? new CronetRequest(context, requestType, url, handler) : new HttpTask(context, requestType, url, handler).execute();
	}
	
	public void cancel(){
		try{
			if (request instanceof CronetRequest) ((CronetRequest)request).cancel();
			else if (request instanceof AsyncTask) ((AsyncTask<?, ?, ?>)request).cancel(true);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void setCleared(boolean cleared) {
		this.cleared = cleared;
	}

	public void setTracking(boolean tracking) {
		this.tracking = tracking;
	}

	public boolean isTracking() {
		return this.tracking;
	}
}
