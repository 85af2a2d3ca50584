// Stand-in for TNK Factory SDK (com.tnkfactory:rwd) TnkOfferwall: opens a placeholder offerwall
// screen and hands out placeholder placement views.
package com.tnkfactory.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tnkfactory.ad.basic.AdPlacementView;

public class TnkOfferwall {

    public TnkOfferwall(Context context) {
    }

    public void setUserName(String userName) {
    }

    public void setCOPPA(boolean coppa) {
    }

    public void startOfferwallActivity(Activity activity) {
        activity.startActivity(new Intent(activity, TnkOfferwallActivity.class));
    }

    public AdPlacementView getAdPlacementView(Context context) {
        return new AdPlacementView(context);
    }
}
