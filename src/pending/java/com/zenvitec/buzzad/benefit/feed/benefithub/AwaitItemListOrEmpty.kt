package com.zenvitec.buzzad.benefit.feed.benefithub

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import io.reactivex.Single
import kotlinx.coroutines.rx2.await

// An empty-response ad error yields an empty list; any other error is rethrown.
internal suspend fun Single<List<FeedListItem>>.awaitItemListOrEmpty(): List<FeedListItem> =
    try {
        // Only Exception is caught; other Throwables, such as Errors, propagate unchanged.
        await()
    } catch (error: Exception) {
        if (AdError(error).adErrorType == AdError.AdErrorType.EMPTY_RESPONSE) {
            emptyList()
        } else {
            throw error
        }
    }
