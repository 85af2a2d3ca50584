// Stand-in for the NStation offerwall SDK's web page screen (com.mitetix.nstation.ui.activity.WebViewActivity):
// shows the "title" extra and the "lurl" extra it was started with as plain text.
package com.mitetix.nstation.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("title") + "\n" + getIntent().getStringExtra("lurl"));
        setContentView(text);
    }
}
