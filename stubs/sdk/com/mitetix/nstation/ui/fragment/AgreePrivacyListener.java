// Stand-in for the NStation offerwall SDK's consent handler of the carousel (com.mitetix.nstation.ui.fragment.AgreePrivacyListener):
// agreeing starts the carousel; declining leaves the screen that hosts it, since the dialog can't be closed otherwise.
package com.mitetix.nstation.ui.fragment;

import android.app.Activity;
import android.view.View;

import com.mitetix.nstation.ui.dialog.PrivacyDialogListener;

public class AgreePrivacyListener implements PrivacyDialogListener {
    private final AdCarouselFragment fragment;
    private final View view;

    public AgreePrivacyListener(AdCarouselFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAgree() {
        fragment.init(view);
    }

    @Override
    public void onDecline() {
        Activity activity = fragment.getActivity();
        if (activity != null) activity.finish();
    }
}
