package com.lanvoro.android.fanadvertise.Common.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * A text board that scrolls its text upwards at a steady speed once scroll() is called, from the
 * first line to the last.
 */
public class AutoScrollingText extends TextView {

    /**
     * Scroll speed in pixels per second.
     */
    private static final int SPEED = 30;

    public AutoScrollingText(Context context) {
        super(context);
    }

    public AutoScrollingText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollingText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts from the top after the next layout pass, when the text height is known.
     */
    public void scroll() {
        post(new Runnable() {
            @Override
            public void run() {
                int distance = getLineCount() * getLineHeight() - (getHeight() - getTotalPaddingTop() - getTotalPaddingBottom());
                if (distance <= 0) return;
                Scroller scroller = new Scroller(getContext(), new LinearInterpolator());
                setScroller(scroller);
                scroller.startScroll(0, 0, 0, distance, distance * 1000 / SPEED);
                invalidate();
            }
        });
    }
}
