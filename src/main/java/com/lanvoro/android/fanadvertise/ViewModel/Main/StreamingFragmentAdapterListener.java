/*
 * Callbacks through which a streaming list hands actions back to its owner: opening the filter
 * popup, reloading with a sort type, opening a detail page by number, and searching by keyword.
 */
package com.lanvoro.android.fanadvertise.ViewModel.Main;

import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingListSortType;

public interface StreamingFragmentAdapterListener {
    public void openFilterPopup();
    public void reloadCallStreamingList(FADStreamingListSortType sortType);
    public void openDetailPage(String no);
    public void searchStreaming(String keyword);
}
