/*
 * Callback that a vote gesture invokes for a confirmed single tap.
 */
package com.lanvoro.android.fanadvertise.Common.Gesture;

public interface FADOpenVoteGestureListener {
    public void onClickEvent();
}
