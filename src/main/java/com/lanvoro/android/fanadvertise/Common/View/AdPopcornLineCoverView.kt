/*
 * Shows one banner row: a title, description and vote reward taken from an
 * AdPopcornLineCoverViewModel, next to an AdPopcorn SSP 320x50 banner. Calling setViewModel stores
 * the model, fills the texts and only then starts the banner load, so the model is in place before
 * any ad callback can reach it. The banner's receive-success, receive-failure and click events are
 * forwarded to the model's loadCompleteHandler and clickAction, which lets the owner decide what a
 * loaded, failed or clicked banner means.
 */
package com.lanvoro.android.fanadvertise.Common.View

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvoro.android.fanadvertise.Application.FADApplication
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil
import com.lanvoro.android.fanadvertise.R
import com.igaworks.ssp.AdSize
import com.igaworks.ssp.BannerAnimType
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener

class AdPopcornLineCoverView @JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflation must stay above the property initializers below, because Kotlin runs init blocks
     * and initializers in source order and findViewById would otherwise return null into non-null
     * fields.
     */
    init {
        inflate(context, R.layout.adpopcorn_ad_line_cover_view, this)
    }

    private val igawBannerAd:AdPopcornSSPBannerAd = findViewById(R.id.save_up_adpopcorn_banner_view)

    private val adPopcornTitleTextView: TextView = findViewById(R.id.save_up_adpopcorn_banner_title)
    private val adPopcornBannerDesc: TextView = findViewById(R.id.save_up_adpopcorn_banner_desc)
    private val adPopcornGetVoteTextView: TextView = findViewById(R.id.save_up_adpopcorn_banner_get_vote_text)

    private var viewModel: AdPopcornLineCoverViewModel? = null

    fun setViewModel(bannerLineModel: AdPopcornLineCoverViewModel) {
        viewModel = bannerLineModel
        adPopcornTitleTextView.text = bannerLineModel.data.subject
        adPopcornBannerDesc.text = bannerLineModel.data.content
        // The vote value is a String, so the localized suffix is joined by plain concatenation
        // rather than formatting.
        adPopcornGetVoteTextView.setText(bannerLineModel.data.vote + FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_vote_suffix_3))

        loadIgawBanner()
    }

    /**
     * Runs on every setViewModel call, so each call replaces the listener and requests a new ad.
     */
    private fun loadIgawBanner() {

        igawBannerAd.setAdSize(AdSize.BANNER_320x50) // 배너 사이즈를 설정 합니다.
        igawBannerAd.placementId = FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.adpopcon_line_banner_pid)
        igawBannerAd.bannerEventCallbackListener = object : IBannerEventCallbackListener {
            override fun OnBannerAdReceiveSuccess() {
                viewModel?.let { it.loadCompleteHandler(true) }
            }

            override fun OnBannerAdReceiveFailed(sspErrorCode: SSPErrorCode) {
                viewModel?.let { it.loadCompleteHandler(false) }
            }

            override fun OnBannerAdClicked() {
                // The model's sourceid and uid fill the callback's id and key parameters, in that
                // order.
                viewModel?.let { it.clickAction(it.data, it.data.sourceid, it.data.uid, it.data.vote, it.data.type) }
            }
        }
        igawBannerAd.setRefreshTime(50)
        igawBannerAd.setNetworkScheduleTimeout(3)
        igawBannerAd.bannerAnimType = BannerAnimType.NONE
        igawBannerAd.setAutoBgColor(false)
        igawBannerAd.loadAd()
    }
}
