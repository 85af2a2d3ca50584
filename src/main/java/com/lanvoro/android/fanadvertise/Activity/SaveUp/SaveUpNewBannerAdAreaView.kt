/*
 * Inflates six line-banner views once and exposes one setter for each. TNK, AdMixer, RealClick and
 * the direct list are made visible as soon as they are set. AdPopcorn and Cauly are shown or
 * hidden only through their view model's load handler. The AdPopcorn and Cauly click handlers
 * ignore their five arguments and raise a static flag on SaveUpNewFragment. AdMixer also needs the
 * host's resume, pause and destroy forwarded through the three Func methods.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataBannerModel
import com.lanvoro.android.fanadvertise.Common.View.AdPopcornLineCoverView
import com.lanvoro.android.fanadvertise.Common.View.AdPopcornLineCoverViewModel
import com.lanvoro.android.fanadvertise.Common.View.AdmixerLineCoverView
import com.lanvoro.android.fanadvertise.Common.View.RealClickLineCoverView
import com.lanvoro.android.fanadvertise.Common.View.SelectedDirectAdLineCoverView
import com.lanvoro.android.fanadvertise.Common.View.SelectedDirectAdLineCoverViewModel
import com.lanvoro.android.fanadvertise.Common.View.TnkLineCoverView
import com.lanvoro.android.fanadvertise.Fragment.SaveUpNewFragment
import com.lanvoro.android.fanadvertise.R

/**
 * The line banners of the save-up screen (TNK, AdMixer, AdPopcorn, Cauly, RealClick and the direct
 * banners). Each line shows once its banner is set. A tapped line is recorded in SaveUpNewFragment's
 * flags, and the screen credits it on its next refresh.
 */
class SaveUpNewBannerAdAreaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val tnkView: TnkLineCoverView
    private val admixerView: AdmixerLineCoverView
    private val adPopcornView: AdPopcornLineCoverView
    private val caulyView: SaveUpCaulyBannerLineView
    private val realClickView: RealClickLineCoverView
    private val directView: SelectedDirectAdLineCoverView

    init {
        inflate(context, R.layout.save_up_new_banner_ad_area_view, this)
        tnkView = findViewById(R.id.save_up_new_banner_tnk_view)
        admixerView = findViewById(R.id.save_up_new_banner_admixer_view)
        adPopcornView = findViewById(R.id.save_up_new_banner_adpopcorn_view)
        caulyView = findViewById(R.id.save_up_new_banner_cauly_view)
        realClickView = findViewById(R.id.save_up_new_banner_real_click_view)
        directView = findViewById(R.id.save_up_new_banner_direct_view)
    }

    // The AdMixer banner follows the host's lifecycle.
    fun onResumeFunc() {
        admixerView.onResumeAdmixer()
    }

    fun onPauseFunc() {
        admixerView.pauseAdmixer()
    }

    /**
     * Name kept as spelled. The host calls it on destroy to release the AdMixer banner.
     */
    fun onDestoryFunc() {
        admixerView.destroyAdmixer()
    }

    fun setTnk(model: FADDataBannerModel) {
        tnkView.visibility = VISIBLE
        tnkView.setBannerModel(model)
    }

    fun setAdMixer(model: FADDataBannerModel) {
        admixerView.visibility = VISIBLE
        // as? yields null when the view was inflated with a context that is not an Activity. That
        // null is passed on to the banner unchanged.
        admixerView.setBannerModel(context as? Activity, model)
    }

    fun setAdPopcorn(model: FADDataBannerModel) {
        // The five click arguments are ignored. The flag is static, so it outlives this view and
        // stays raised until the fragment side clears it.
        adPopcornView.setViewModel(AdPopcornLineCoverViewModel(model, { _, _, _, _, _ ->
            SaveUpNewFragment.isAdpopcornLineComplete = true
        }, { isLoaded ->
            adPopcornView.visibility = if (isLoaded) VISIBLE else GONE
        }))
    }

    fun setAdCauly(model: FADDataBannerModel) {
        // SaveUpCaulyBannerLineView calls the load handler with true inside its own setViewModel,
        // so this line becomes visible during this call.
        caulyView.setViewModel(CaulyLineCoverViewModel(model, { _, _, _, _, _ ->
            SaveUpNewFragment.isCaulyLineComplete = true
        }, { isLoaded ->
            caulyView.visibility = if (isLoaded) VISIBLE else GONE
        }))
    }

    fun setAdRealClick(model: FADDataBannerModel) {
        realClickView.visibility = VISIBLE
        // Like AdMixer, RealClick receives the host Activity, or null if the context is not one.
        realClickView.setBannerModel(context as? Activity, model)
    }

    fun setDirect(models: ArrayList<SelectedDirectAdLineCoverViewModel>) {
        // The direct line is shown even for an empty list. Any filtering is left to
        // SelectedDirectAdLineCoverView.
        directView.visibility = VISIBLE
        directView.setViewModel(models)
    }
}
