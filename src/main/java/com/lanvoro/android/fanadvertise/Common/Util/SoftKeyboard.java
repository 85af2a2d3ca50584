/*
 * Works out keyboard visibility from layout passes, not from the input method. On each global
 * layout it measures how much of the root view the visible frame leaves uncovered, and tells the
 * callback only when the shown or hidden state flips. The constructor registers the listener at
 * once, so a flip that happens before a callback is set is recorded without any notice, and only
 * the next flip is reported.
 */
package com.lanvoro.android.fanadvertise.Common.Util;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Watches the window that holds layout for the soft keyboard opening and closing, and closes it on
 * request. The keyboard counts as shown while it covers more than a quarter of the window height.
 */
public class SoftKeyboard {

    public interface SoftKeyboardChanged {
        public void onSoftKeyboardHide();
        public void onSoftKeyboardShow();
    }

    private final ViewGroup layout;
    private final InputMethodManager im;
    private SoftKeyboardChanged mCallback;
    private boolean isKeyboardShow = false;

    public SoftKeyboard(ViewGroup layout, InputMethodManager im) {
        this.layout = layout;
        this.im = im;
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                SoftKeyboard.this.layout.getWindowVisibleDisplayFrame(visible);
                int windowHeight = SoftKeyboard.this.layout.getRootView().getHeight();
                // For example, a 2000-pixel root whose visible frame ends at 1200 leaves 800
                // pixels covered, which is more than 500, so the keyboard counts as shown.
                boolean show = windowHeight - visible.bottom > windowHeight / 4;
                if (show == isKeyboardShow) return;
                isKeyboardShow = show;
                if (mCallback == null) return;
                if (show) {
                    mCallback.onSoftKeyboardShow();
                } else {
                    mCallback.onSoftKeyboardHide();
                }
            }
        });
    }

    public void setSoftKeyboardCallback(SoftKeyboardChanged callback) {
        mCallback = callback;
    }

    public void closeSoftKeyboard() {
        im.hideSoftInputFromWindow(layout.getWindowToken(), 0);
    }
}
