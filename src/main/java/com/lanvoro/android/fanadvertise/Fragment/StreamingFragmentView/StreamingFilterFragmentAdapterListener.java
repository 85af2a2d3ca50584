package com.lanvoro.android.fanadvertise.Fragment.StreamingFragmentView;

import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingListFilterType;

/**
 * Told which filter the user picked in the streaming filter popup.
 */
public interface StreamingFilterFragmentAdapterListener {
    public void clickFilter(FADStreamingListFilterType filterType);
}
