/*
 * Runs HttpFetcher.fetch on an AsyncTask background thread and turns its HttpResponse into the
 * same Message layout CronetRequest uses. A 200 gives what=1 with the body; any other status gives
 * what=0 with the status in arg2. A null result gives what=0 with -300.
 */
package com.bratanor.http;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.bratanor.util.Logger;

import java.lang.ref.WeakReference;

public class HttpTask extends AsyncTask<String, Void, HttpResponse>{

	/**
	 * Held weakly so a pending task does not keep the Context alive; if it has been collected,
	 * fetch receives null.
	 */
	private WeakReference<Context> contextRef;
    private int requestType;
    private Handler handler;
    private String url;
    
    public HttpTask(Context ctx, int requestType, String url, Handler handler) {
        this.contextRef = new WeakReference<>(ctx);
        this.requestType = requestType;
        this.handler = handler;
        this.url = url;
    }
    
	private void deliver(int success, int errcode, String value) {
		if(handler != null) {
			Message msg = new Message();
			msg.what = success;
			msg.arg1 = this.requestType;
			if (success == 1) msg.obj = value;
			else msg.arg2 = errcode;
			handler.sendMessage(msg);
		}
		// Cleared so the task posts at most one message.
		handler = null;
	}
    
	@Override
	protected HttpResponse doInBackground(String... params) {
		Logger.debug("doin background Start " + requestType);

		if(this.url == null || this.url.equals("")) {
			Logger.error("url null or empty!!");
			return null;
		}
		Logger.info("url : "+ this.url);
		HttpResponse response = HttpFetcher.fetch(this.url, this.contextRef.get(), this.requestType);
		Logger.debug("doin background End " + requestType);
		return response;
	}
	
	@Override
	protected void onPreExecute() { 
		Logger.debug("onPreExecute() - " + requestType);
	}
	 
	@Override
	protected void onPostExecute(HttpResponse httpResp) {
		Logger.info("onPostExecute - " + requestType);
		if(httpResp != null) {
			Logger.info("Response code : " + httpResp.code);
			if(httpResp.code == 200) {
				deliver(1, 0, httpResp.body);
			} else {
				deliver(0, httpResp.code, "");
			}
		} else {
			deliver(0, -300, "");
		}  
	}
	
}
