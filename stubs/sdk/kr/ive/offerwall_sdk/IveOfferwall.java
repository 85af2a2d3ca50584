// Stand-in for IVE offerwall SDK (kr.ive.offerwall_sdk) IveOfferwall: opens a placeholder offerwall screen.
package kr.ive.offerwall_sdk;

import android.app.Activity;
import android.content.Intent;

public class IveOfferwall {

    public static class UserData {
        public UserData(String userId) {
        }
    }

    public static void openActivity(Activity activity, UserData userData, IveOfferwallStyle style) {
        activity.startActivity(new Intent(activity, IveOfferwallActivity.class));
    }
}
