/*
 * Holds the title text and the listener for a top action bar, both fixed at construction.
 */
package com.lanvoro.android.fanadvertise.ViewModel.Common;

import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBarListener;

public class TopCommonActionBarViewModel {
    private String title;
    private TopCommonActionBarListener mActionBarListener;

    /**
     * Both values are stored as given, with no null checks, and there are no setters, so they
     * cannot be replaced later.
     */
    public TopCommonActionBarViewModel(String _title, TopCommonActionBarListener _listener) {
        title = _title;
        mActionBarListener = _listener;
    }

    public String getTitle() { return title; }

    public TopCommonActionBarListener getActionBarListener() {
        return mActionBarListener;
    }
}
