/*
 * Callback invoked after the server answers a like request with code "200".
 */
package com.lanvoro.android.fanadvertise.Common.Gesture;

public interface FADOpenVoteLikeListener {
    public void completeSendLike();
}
