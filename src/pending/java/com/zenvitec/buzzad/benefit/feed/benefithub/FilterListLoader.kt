/*
 * Awaits the filter list and, if the premium product feature is on, three section lists, then
 * publishes the result as a BenefitHubState on the model's main dispatcher. Section lists go to
 * the model's pilotSectionManager before the list state is set. An empty filter list counts as an
 * EMPTY_RESPONSE error. Any exception is wrapped in AdError and mapped by its type to a network,
 * server, campaign or unknown error state. The model's isFirstPageEmpty flag is cleared on success
 * and set only when page 0 fails with an empty or waiting response.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzresource.toThemedContext
import com.zenvitec.lib.BuzzLog
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withContext

/**
 * 필터 목록과 추가 섹션 목록을 로드한다.
 * 로드된 목록으로 state를 갱신하고, 실패 시 오류 유형에 따라 state를 갱신한다.
 */
internal suspend fun loadFilterList(
    model: BenefitHubFragmentViewModel,
    firstDeferredFilterList: Deferred<List<FeedListItem>>,
    isEnabledPremiumProductFeature: Boolean,
    secondDeferredTimeCharge: Deferred<List<FeedListItem>>,
    thirdDeferredMission: Deferred<List<FeedListItem>>,
    fourthDeferredAdfirst: Deferred<List<FeedListItem>>,
    isFirstPage: Boolean,
    updatedTo: BenefitHubFragment.ScrollTo,
    feedPage: Int,
) {
    try {
        val firstFilterList = firstDeferredFilterList.await()

        // When the feature is off, the other three deferreds are never awaited here and no pilot
        // section is loaded.
        if (isEnabledPremiumProductFeature) {
            val secondTimeChargeList = secondDeferredTimeCharge.await()
            val thirdMissionList = thirdDeferredMission.await()
            val fourthAdfirstList = fourthDeferredAdfirst.await()

            // The pilot section is loaded before the list state is set, so observers see it first.
            withContext(model.mainDispatcher) {
                model.pilotSectionManager.loadPilotSection(
                    model.context.toThemedContext(),
                    secondTimeChargeList,
                    thirdMissionList,
                    fourthAdfirstList,
                )
            }
        }

        withContext(model.mainDispatcher) {
            if (firstFilterList.isEmpty()) {
                // This throw happens inside the try, so the catch below sends it through the same
                // error handling.
                throw AdError(AdError.AdErrorType.EMPTY_RESPONSE)
            }
            // The flag is cleared only once a non-empty list arrives.
            model.isFirstPageEmpty = false
            if (isFirstPage) {
                // The first page gets InitialListLoaded; later pages get ListLoaded with the
                // scroll target.
                model.setState(BenefitHubState.InitialListLoaded(firstFilterList.toMutableList()))
            } else {
                model.setState(BenefitHubState.ListLoaded(firstFilterList.toMutableList(), updatedTo))
            }
        }
    } catch (e: Exception) {
        withContext(model.mainDispatcher) {
            val err = AdError(e)
            BuzzLog.d("BenefitHubFragmentViewModel", "loadFilterList error. type: ${err.adErrorType}, message: ${err.message}")

            // Types not listed fall to the empty branch and leave the state unchanged.
            when(err.adErrorType) {
                AdError.AdErrorType.CONNECTION_TIMEOUT -> {
                    model.setState(BenefitHubState.NetworkError(err))
                }
                AdError.AdErrorType.SERVER_ERROR -> {
                    model.setState(BenefitHubState.ServerError(err))
                }
                AdError.AdErrorType.WAITING_FOR_RESPONSE,
                AdError.AdErrorType.EMPTY_RESPONSE -> {
                    // Only page 0 marks the first page as empty; later pages keep the flag as it
                    // was.
                    if (feedPage == 0) {
                        model.isFirstPageEmpty = true
                    }
                    // The campaign error carries the current state, which must be non-null here.
                    model.setState(BenefitHubState.CampaignError(err, model.state.value!!))
                }
                AdError.AdErrorType.GOOGLE_AGE_POLICY -> {
                    model.setState(BenefitHubState.CampaignError(err, model.state.value!!))
                }
                AdError.AdErrorType.INVALID_PARAMETERS -> {
                    model.setState(BenefitHubState.ServerError(err))
                }
                AdError.AdErrorType.PRIVACY_POLICY_NOT_ALLOWED,
                AdError.AdErrorType.NOT_INITIALIZED,
                AdError.AdErrorType.UNKNOWN -> {
                    model.setState(BenefitHubState.UnknownError("BenefitHubFragmentViewModel loadFilterList error. type: ${err.adErrorType}, message: ${err.message}"))
                }
                else -> {

                }
            }
        }
    }
}
