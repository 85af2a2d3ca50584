package com.lanvoro.android.fanadvertise.Fragment.Listener;

/**
 * Told when a list request has finished, so the caller can load the next page or refresh.
 */
public interface ListLoadCompleteListener {
    public void doCompleteAPI();
}
