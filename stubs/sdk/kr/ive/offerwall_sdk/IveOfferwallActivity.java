// Stand-in for the offerwall screen of the IVE offerwall SDK (kr.ive.offerwall_sdk): a placeholder
// saying "Ad".
package kr.ive.offerwall_sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class IveOfferwallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView label = new TextView(this);
        label.setText("Ad");
        setContentView(label);
    }
}
