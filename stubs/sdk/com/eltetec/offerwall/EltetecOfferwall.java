// Stand-in for the Eltetec offerwall SDK entry point (com.eltetec.offerwall.EltetecOfferwall): the options are
// taken and have no effect; the offerwall view is a plain placeholder.
package com.eltetec.offerwall;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.eltetec.offerwall.ui.common.impl.EltetecCloseImpl;

public class EltetecOfferwall {
    private static final EltetecOfferwall instance = new EltetecOfferwall();

    public static EltetecOfferwall getInstance() {
        return instance;
    }

    public void init(Context context, String appCode, String userId) {
    }

    public void setEnableTab(boolean enable) {
    }

    public void setEnableScrollTopButton(boolean enable) {
    }

    public void setAdDetail(boolean show) {
    }

    public void setDisableCPS(boolean disable) {
    }

    public void setOfferwallUnity(boolean unity) {
    }

    public void setDarkMode(int mode) {
    }

    public void setOfferwallType(int type) {
    }

    public void setOrientationLandscape(boolean landscape) {
    }

    public View getEltetecOfferwallView(Activity activity, EltetecCloseImpl closeImpl) {
        TextView view = new TextView(activity);
        view.setText("Eltetec offerwall");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        return view;
    }

    public void refreshOfferwall() {
    }

    public void destroyView() {
    }
}
