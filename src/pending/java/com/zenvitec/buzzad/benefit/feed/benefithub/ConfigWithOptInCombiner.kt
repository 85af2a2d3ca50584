/*
 * Packs the remote feed config and the opt-in pop flag into one untyped list, config first.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub

import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig

internal fun combineConfigWithOptIn(
    feedRemoteConfig: FeedRemoteConfig,
    isOptInPopEnabled: Boolean
): List<Any> = listOf(feedRemoteConfig, isOptInPopEnabled)
