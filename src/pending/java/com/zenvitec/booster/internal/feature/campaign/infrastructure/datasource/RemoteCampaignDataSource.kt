/*
 * Fetches a single campaign from the remote API, either by id or by campaign type. Each call sends
 * the injected app key and converts the response into the Campaign model.
 */
package com.zenvitec.booster.internal.feature.campaign.infrastructure.datasource

import com.zenvitec.booster.external.campaign.CampaignType
import com.zenvitec.booster.internal.feature.campaign.domain.model.Campaign
import com.zenvitec.booster.internal.library.network.BuzzBoosterApi
import com.zenvitec.booster.internal.library.network.di.AppKey

import io.reactivex.Single

import javax.inject.Inject

internal class RemoteCampaignDataSource @Inject constructor(
    private val buzzBoosterApi: BuzzBoosterApi,
    @AppKey private val appKey: String,
) {
    fun fetchCampaign(userId: String, campaignId: String): Single<Campaign> {
        // The API takes campaignId before userId, the reverse of this method's parameters, and API
        // errors pass through the returned Single unchanged.
        return buzzBoosterApi.fetchCampaign(appKey, campaignId, userId)
            .flatMap { response -> Single.just(response.toCampaign()) }
    }

    fun fetchCampaign(userId: String, campaignType: CampaignType): Single<Campaign> {
        // The type is sent as its value field, not as the enum itself.
        return buzzBoosterApi.fetchCampaignWithType(appKey, campaignType.value, userId)
            .flatMap { response -> Single.just(response.toCampaign()) }
    }
}
