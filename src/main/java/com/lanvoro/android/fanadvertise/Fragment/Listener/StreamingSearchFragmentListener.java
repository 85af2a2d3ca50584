package com.lanvoro.android.fanadvertise.Fragment.Listener;

/**
 * Actions of the streaming list's search header.
 */
public interface StreamingSearchFragmentListener {
    public void searchStreaming(String search);
    public void rankSortStreaming();
    public void recentSortStreaming();
    public void filterStreaming();
}
