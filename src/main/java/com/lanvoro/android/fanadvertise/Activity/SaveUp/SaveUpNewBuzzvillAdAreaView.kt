/*
 * Builds a native-ad feed section. initBuzzvillFeed sets the header text and a header tap that
 * opens BuzzBenefitHub, then initZenvitec loads a BuzzNativeGroup for a unit ID read from
 * resources. When the load succeeds, the cover is shown and the loaded natives go to
 * CommonBuzzvillAdsView. Ad clicks write their result into SaveUpNewFragment's shared flags
 * isZenvitecComplete and isZenvitecSavePoint, which is the state this view shares with that
 * fragment. Only video-ad clicks also run the caller's clickAction.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.zenvitec.buzzbenefit.benefithub.BuzzBenefitHub
import com.zenvitec.buzzbenefit.buzznative.BuzzNativeAd
import com.zenvitec.buzzbenefit.buzznative.BuzzNativeGroup
import com.lanvoro.android.fanadvertise.Application.FADApplication
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil
import com.lanvoro.android.fanadvertise.Common.View.CommonZenvitecListener
import com.lanvoro.android.fanadvertise.Common.View.CommonBuzzvillAdsView
import com.lanvoro.android.fanadvertise.Fragment.SaveUpNewFragment
import com.lanvoro.android.fanadvertise.R

class SaveUpNewBuzzvillAdAreaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var mCommonBuzzvillAdsCoverView: LinearLayout
    private lateinit var mCommonBuzzvillAdsTextView: TextView
    private lateinit var mCommonBuzzvillAdsView: CommonBuzzvillAdsView
    /**
     * Null until initZenvitec runs, then the group that call created most recently.
     */
    private var buzzNativeGroup: BuzzNativeGroup? = null

    private lateinit var mCommonBuzzvillFeedTextView: TextView

    private lateinit var mCommonBuzzvillTitleHeaderCoverView: ConstraintLayout

    init {
        LinearLayout.inflate(context, R.layout.save_up_new_buzzbil_ad_area_view, this)

        mCommonBuzzvillAdsCoverView = findViewById(R.id.save_up_new_buzzbill_ads_view_cover)
        mCommonBuzzvillAdsTextView = findViewById(R.id.save_up_new_buzzvill_title)
        mCommonBuzzvillAdsView = findViewById(R.id.save_up_new_buzzbill_ads_view)
        mCommonBuzzvillFeedTextView = findViewById(R.id.save_up_new_buzzvill_feed_title)
        mCommonBuzzvillTitleHeaderCoverView = findViewById(R.id.save_up_new_buzzbill_title_header_cover)
    }

    /**
     * Private, and reached only through initBuzzvillFeed, which wires up the header first.
     */
    private fun initZenvitec(clickAction:()->Unit) {
        val unitId: String = context.getString(R.string.zenvitec_real_bennfit_feed_unit_2_id)
        val group = BuzzNativeGroup(unitId)
        buzzNativeGroup = group

        // The first lambda handles a successful load and the second handles a failure. A failure
        // hides the whole cover, so no empty ad box is left on screen.
        group.load(5, {
            mCommonBuzzvillAdsCoverView.visibility = VISIBLE
            mCommonBuzzvillAdsTextView.isSelected = true
            // Passes the same count of 5 used in load, together with whatever natives the group
            // holds.
            mCommonBuzzvillAdsView.setAds(5, group.natives, object : CommonZenvitecListener {
                // A video click stores the reported rewardCnt before it runs clickAction, so the
                // caller sees the flags already set.
                override fun onVideoAdClick(rewardCnt: Int) {
                    SaveUpNewFragment.isZenvitecComplete = true
                    SaveUpNewFragment.isZenvitecSavePoint = rewardCnt
                    clickAction()
                }

                // A non-video click sets the flags but does not call clickAction.
                override fun onAdClick(nativeAd: BuzzNativeAd) {
                    SaveUpNewFragment.isZenvitecComplete = true
                    // A reward of 1 is recorded as 5 points; any other value, for example 3, is
                    // stored unchanged.
                    if (nativeAd.reward == 1){
                        SaveUpNewFragment.isZenvitecSavePoint = 5
                    }else{
                        SaveUpNewFragment.isZenvitecSavePoint = nativeAd.reward
                    }
                }
            })
        }, {
            // 에러
            mCommonBuzzvillAdsCoverView.visibility = GONE
        })
    }

    fun initBuzzvillFeed(clickAction:()->Unit) {
        mCommonBuzzvillFeedTextView.setText(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.save_up_mission_shopping_special_hall))
        mCommonBuzzvillTitleHeaderCoverView.setOnClickListener {
            // Throws IllegalStateException on tap when the view was not created with an Activity
            // context.
            val activity = when (context) {
                is Activity -> context
                else -> null
            } ?: throw IllegalStateException("Activity context is required")
            BuzzBenefitHub.show(activity)
        }
        // Runs last, so the header text and tap handler are in place before loading starts. Each
        // call to initBuzzvillFeed creates and loads a new group.
        initZenvitec(clickAction)
    }

}
