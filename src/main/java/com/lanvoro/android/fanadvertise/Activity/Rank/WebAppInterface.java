/*
 * Gives page script in a WebView one callable method, which shows a short toast with the playback
 * state text it receives.
 */
package com.lanvoro.android.fanadvertise.Activity.Rank;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class WebAppInterface {
	Context mContext;

	public WebAppInterface(Context context) {
		this.mContext = context;
	}

	@JavascriptInterface
	public void getPlaybackState(String data) {
		Toast.makeText(mContext, "Playback State: " + data, Toast.LENGTH_SHORT).show();
	}
}
