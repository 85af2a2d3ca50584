/*
 * Fetches Adn1 feed items through the view model's pilot section manager, or returns an empty list
 * without calling it when disabled.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub

import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem

internal suspend fun BenefitHubFragmentViewModel.loadAdn1List(
    enabled: Boolean,
): List<FeedListItem> {
    if (!enabled) return emptyList()
    return pilotSectionManager.loadAdn1List(retrofit, context, config, authManager)
}
