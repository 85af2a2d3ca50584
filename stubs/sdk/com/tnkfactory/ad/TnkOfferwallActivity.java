// Stand-in for the offerwall screen of TNK Factory SDK (com.tnkfactory:rwd): a placeholder saying "Ad".
package com.tnkfactory.ad;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class TnkOfferwallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView label = new TextView(this);
        label.setText("Ad");
        setContentView(label);
    }
}
