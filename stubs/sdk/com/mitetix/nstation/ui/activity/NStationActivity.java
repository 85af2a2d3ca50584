// Stand-in for the NStation offerwall SDK's main screen (com.mitetix.nstation.ui.activity.NStationActivity):
// a plain screen that says the offerwall is not available in this build. Needs a manifest entry.
package com.mitetix.nstation.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class NStationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("NStation offerwall is not available in this build");
        setContentView(text);
    }
}
