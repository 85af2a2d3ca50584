/*
 * Hosts the ad carousel. On view creation it marks the current page and makes sure a shared
 * CampaignManager exists. It also registers AdCarouselReceiver for two actions, then either shows
 * PrivacyDialog or calls init straight away. init binds the carousel view, requests the campaign
 * list and records a visit. getLists parses the response, drops campaigns rejected by isNotTarget,
 * and passes the rest to the view along with the stored price decimal. adCarouselView is lateinit
 * and only set in init, so getLists callbacks and receiver actions need init to have run first.
 */
package com.mitetix.nstation.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.telephony.TelephonyManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.mitetix.nstation.R
import com.mitetix.nstation.common.CampaignManager
import com.mitetix.nstation.common.CommonUtils2
import com.mitetix.nstation.common.DebugLog
import com.mitetix.nstation.common.PageState
import com.mitetix.nstation.common.PageType
import com.mitetix.nstation.model.AdCampaign
import com.mitetix.nstation.network.ApiClient
import com.mitetix.nstation.ui.control.AdCarouselView
import com.mitetix.nstation.ui.dialog.PrivacyDialog
import org.json.JSONObject

class AdCarouselFragment() : Fragment() {

    /**
     * Assigned in onViewCreated and read again inside the getLists callback.
     */
    lateinit var sp: SharedPreferences
    internal lateinit var adCarouselView: AdCarouselView
    private lateinit var cp: CampaignManager
    /**
     * Replaced with a new list on every successful response, so campaigns from earlier responses
     * are never mixed in.
     */
    private var adList: ArrayList<AdCampaign> = ArrayList()
    private var hostContext: Context? = null

    /**
     * The receiver keeps a reference to this fragment so it can call getLists and reach
     * adCarouselView.
     */
    private val broadcastReceiver: BroadcastReceiver = AdCarouselReceiver(this)

    constructor(context: Context) : this() {
        hostContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.ns_fragment_ad_carousel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PageState.currentPage = PageType.CAROUSEL
        // Creates the shared instance lazily; later fragments reuse it.
        if (CampaignManager.instance == null) {
            CampaignManager.instance = CampaignManager()
        }
        cp = CampaignManager.instance!!
        cp.init(requireContext())
        // The receiver listens for two actions. RECEIVER_NOT_EXPORTED keeps broadcasts from other
        // apps out.
        val intentFilter = IntentFilter("action_carousel_change").apply {
            addAction("ACTION_CAROUSEL_NOTIFICATION")
        }
        ContextCompat.registerReceiver(
            requireContext(),
            broadcastReceiver,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        sp = requireContext().getSharedPreferences("NStationSDK", Context.MODE_PRIVATE)
        val isPrivacyOn = sp.getBoolean(
            "PREFER_PRIVACY_POPUP",
            false
        )
        val isPrivacyAgree = sp.getBoolean(
            "PREFER_PRIVACY_AGREE",
            false
        )

        // Both flags default to false, so the dialog appears only when the popup flag is set and
        // no agreement has been stored. In that case init is not called here, and the view goes to
        // the listener instead.
        if(isPrivacyOn && !isPrivacyAgree) {
            PrivacyDialog(requireContext(), AgreePrivacyListener(this, view)).show()
        } else {
            init(view)
        }
    }

    fun init(view: View) {
        adCarouselView = view.findViewById(R.id.ad_carousel_view)
        adCarouselView.setTitleText(getString(R.string.nstation_title))

        // getLists runs from the callback handed to prepare, while getVisit starts at once without
        // waiting for it.
        CommonUtils2.prepare(context) {
            getLists()
        }

        getVisit()
    }

    fun getLists() {
        // Returns early when the fragment is detached, because the callback or receiver may fire
        // after that.
        if (context == null) return
        val apiClient = ApiClient(requireContext().getSharedPreferences("NStationSDK", Context.MODE_PRIVATE))

        val telephonyManager = context!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val operatorName = telephonyManager.simOperatorName
        DebugLog.debug("getSimOperatorName operator:", operatorName)

        apiClient.requestList(operatorName) { hasResult, result, _ ->
            if (!hasResult) {
                DebugLog.error("NStationFragment", "getLists error : " + result.toString())

                // For a result of "IOException: timeout", the text before the first colon gives
                // "IOException". For a result of 500, the message becomes "Error Code : 500".
                val msg = if (result.toString().contains("Exception:")) {
                    result.toString().split(":")[0]
                } else {
                    "Error Code : " + result.toString()
                }
                adCarouselView.setError(msg)
                return@requestList
            }

            adList = ArrayList()
            try {
                DebugLog.debug("NStationFragment", "obj length:" + result.toString().length)
                val resObj = JSONObject(result.toString())
                val arr = resObj.optJSONArray("camp")
                // Missing numeric fields become -1, and a missing notice becomes the literal text
                // "null".
                val adType = resObj.optInt("adtype", -1)
                val rewardType = resObj.optInt("rewardtype", -1)
                val priceDecimal = resObj.optInt("pricedecimal", -1)
                val noticeContents = resObj.optString("noticecontents", "null")

                val editor = sp.edit()
                editor.putInt("PREFER_PRICE_DECIMAL", priceDecimal)
                // apply is called on the editor that putString returns, so both the price decimal
                // and the notice are written.
                editor.putString("PREFER_NOTICE_CONTENTS", noticeContents).apply()

                if (arr != null) {
                    if (arr.length() > 0) {
                        val arrlength = arr.length()

                        for (i in 0 until arrlength) {
                            val original = arr.getJSONObject(i)

                            if (isNotTarget(original)) continue

                            val ad = CampaignManager.parseCampaign(original, adType, rewardType)
                            adList.add(ad)
                        }
                    }
                }
            } catch (pe: Exception) {
                // Any exception, including a non-string package name in isNotTarget, is only
                // logged. Campaigns added before the failure stay in adList.
                if (DebugLog.enabled) Log.w("MLog NStationFragment", "getLists", pe)
            }

            DebugLog.debug("NStationFragment", "adList.size:" + adList.size)

            // An empty result leaves whatever list the view already shows.
            if (adList.isNotEmpty()) {
                adCarouselView.setList(adList)
            }

            // Reads the value back from preferences rather than using the local one. If parsing
            // threw before the write, the view gets the earlier stored value or -1.
            val priceDecimal = sp.getInt("PREFER_PRICE_DECIMAL", -1)
            adCarouselView.setPriceDecimal(priceDecimal)
            // The campaign cache is cleared after every successful response.
            cp.cache.clear()
        }
    }

    /**
     * The visit result is only logged on failure; success needs no action.
     */
    private fun getVisit() {
        val apiClient = ApiClient(requireContext().getSharedPreferences("NStationSDK", Context.MODE_PRIVATE))
        apiClient.requestVisit { hasResult, result, _ ->
            if (!hasResult) {
                DebugLog.error("NStationFragment", "getLists error : " + result.toString())
            }
        }
    }

    // A campaign is skipped when a detarget package is installed, or when none of its target packages is installed.
    private fun isNotTarget(rowObject: JSONObject): Boolean {
        // Detargeting is checked first: any installed listed package rejects the campaign,
        // whatever its target list says.
        if (rowObject.has("detargetpackage")) {
            val detargetpackage = rowObject.getJSONArray("detargetpackage")
            val deTarLength = detargetpackage.length()
            for (i in 0 until deTarLength) {
                if (CommonUtils2.isPackageInstalled(requireContext().packageManager, detargetpackage[i] as String)) {
                    DebugLog.debug("NStationFragment", "isNotTarget campid : " + rowObject.optInt("campid", -1) + " / detargetpackage" + detargetpackage[i])
                    return true
                }
            }
        }

        if (rowObject.has("targetpackage")) {
            val targetpackage = rowObject.getJSONArray("targetpackage")
            // An empty target list counts as no restriction, so the campaign is kept.
            if (targetpackage.length() < 1) return false
            var isTargetPK = false
            val tarLength = targetpackage.length()
            for (i in 0 until tarLength) {
                if (CommonUtils2.isPackageInstalled(requireContext().packageManager, targetpackage[i] as String)) {
                    // Any single installed target keeps the campaign. For targets ["a","b"] with
                    // only "b" installed, the result is false.
                    isTargetPK = true
                }
            }

            if (!isTargetPK) {
                DebugLog.debug("NStationFragment", "isNotTarget campid : " + rowObject.optInt("campid", -1) + " / targetpackage" + targetpackage)
                return true
            }
        }

        return false
    }

    override fun onResume() {
        super.onResume()

        PageState.currentPage = PageType.CAROUSEL
        // The campaign manager is initialised again on every resume.
        cp.init(requireContext())
    }

    override fun onDestroyView() {
        // Pairs with the registration in onViewCreated. requireContext throws if the fragment is
        // already detached.
        requireContext().unregisterReceiver(broadcastReceiver)
        super.onDestroyView()
    }
}
