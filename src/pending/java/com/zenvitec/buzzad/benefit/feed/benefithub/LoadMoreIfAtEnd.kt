package com.zenvitec.buzzad.benefit.feed.benefithub

import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import io.reactivex.Single

internal class LoadMoreIfAtEnd(
    private val index: Int,
    private val viewModel: BenefitHubFragmentViewModel
) : (List<FeedListItem>) -> Single<List<FeedListItem>> {
    override fun invoke(itemList: List<FeedListItem>): Single<List<FeedListItem>> {
        if (itemList.isEmpty()) {
            return Single.error(Exception("The list can not be scrolled because it is empty."))
        }
        // Fetches more once index reaches the last position: with 5 items, index 4 or higher
        // loads; index 3 or lower errors instead.
        return if (itemList.size - 1 <= index) {
            viewModel.setState(BenefitHubState.ListLoading)
            viewModel.fetchItemList(viewModel.selectedFilterIndex, false)
        } else {
            Single.error(Exception("Not reached to the end of the list"))
        }
    }
}
