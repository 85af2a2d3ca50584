/*
 * Second static SDK entry point. init obtains the shared CampaignManager, runs URL setup and
 * clears the stored open id. After that, flowJoin and flowParticipation pass campaign parameters
 * to that manager. The remaining methods write host, ADID, inspection and open-id values into the
 * same NStationSDK preferences file, set an in-memory host, or ask the server for the latest SDK
 * version. init must run before either flow call, since both dereference cp with !!.
 */
package com.mitetix.nstation

import android.app.Activity
import android.content.Context
import android.util.Log

import com.mitetix.nstation.common.CampaignManager
import com.mitetix.nstation.common.CommonUtils2
import com.mitetix.nstation.common.DebugLog
import com.mitetix.nstation.common.PageState
import com.mitetix.nstation.model.CampaignParams
import com.mitetix.nstation.network.ApiClient
import com.mitetix.nstation.network.NetworkCallback

import org.json.JSONObject

object NStationSDK {

    /**
     * Set only by init and null until then.
     */
    private var cp: CampaignManager? = null

    /**
     * 단순 광고 참여 이력 호출
     */
    @JvmStatic
    fun flowJoin(rewardtype: Int, campid: Int, bm: Int, bmcheck: Int, campaignPackage: String?) {
        // Only rewardtype, campid, bm, bmcheck and the package vary here; every other argument is
        // the same fixed value used in flowParticipation.
        val params = CampaignParams(
            -1, rewardtype, campid, bm, bmcheck, null, campaignPackage, null, null, null, -1.0, null, null, -1,
            null, 2, -1, null
        )
        cp!!.join(params)
    }

    /**
     * 이벤트 참여 호출
     */
    @JvmStatic
    fun flowParticipation(context: Context, rewardtype: Int, campid: Int, bm: Int, bmcheck: Int, campaignPackage: String?) {
        val params = CampaignParams(
            -1, rewardtype, campid, bm, bmcheck, null, campaignPackage, null, null, null, -1.0, null, null, -1,
            null, 2, -1, null
        )
        // The context is cast to Activity, so passing an application or service context throws
        // ClassCastException.
        cp!!.participate(params, context as Activity)
    }

    /**
     * SDK 최신버전 정보 확인
     */
    @JvmStatic
    fun getSDKInfo(context: Context, versionListener: VersionListener) {
        val sp = context.getSharedPreferences("NStationSDK", Context.MODE_PRIVATE)
        val apiClient = ApiClient(sp)
        var callback = NetworkCallback { success, obj, response ->
            if (!success) {
                DebugLog.error("NStationSDK", "getSDKInfo error : $obj")
                versionListener.onVersion(false, obj)
                return@NetworkCallback
            }
            var appver: String? = null
            try {
                // optString returns an empty string rather than null for a missing key, so the
                // 0.0.0 fallback applies only when parsing throws. The finally block makes sure
                // the listener still gets true in that case.
                appver = JSONObject(obj.toString()).optString("appver")
            } catch (ignore: Exception) {
                if (DebugLog.enabled) {
                    Log.e("MLog " + "NStationSDK", "getSDKInfo", ignore)
                }
            } finally {
                if (appver == null) {
                    appver = "0.0.0"
                }
                versionListener.onVersion(true, appver)
            }
        }
        apiClient.url = apiClient.baseUrl + "/sdkgetinfo"
        apiClient.method = "GET"
        apiClient.callback = callback
        apiClient.params.put("os", 1)
        apiClient.execute()
    }

    /**
     * H 설정
     */
    @JvmStatic
    fun setH(h: String?) {
        // Written to PageState only, not to preferences.
        PageState.host = h
    }

    /**
     * @param adid 사용자가 제공하는 ADID
     */
    @JvmStatic
    fun setInfo(context: Context, adid: String?, isInspect: Boolean) {
        val sp = context.getSharedPreferences("NStationSDK", Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putString("PREFER_ADID", adid)
        editor.putBoolean("PREFER_INSPECTION", isInspect)
        editor.apply()
    }

    /**
     * init 설정 초기화
     */
    @JvmStatic
    fun init(context: Context?) {
        // Reuses an existing CampaignManager instance and creates one only on the first call.
        if(CampaignManager.instance == null) {
            CampaignManager.instance = CampaignManager();
        }
        cp = CampaignManager.instance

        // A null context throws here, before any setup. The steps that follow clear the stored
        // open id, so setOpenID must be called after init to keep one.
        cp!!.initialize(context!!);

        //URL 설정
        CommonUtils2.setup(context, null)

        //디폴트 OpenID 값 설정
        setOpenID(context, null)
    }

    @JvmStatic
    fun setOpenID(context: Context, openid: String?) {
        val sp = context.getSharedPreferences("NStationSDK", Context.MODE_PRIVATE)
        val editor = sp.edit()
        // A null openid removes the key rather than storing a value.
        editor.putString("PREFER_OPEN_ID", openid)
        editor.apply()
    }

    /**
     * api server 주소 설정
     */
    @JvmStatic
    fun setHostUrl(context: Context, hostUrl: String?, hostPartnerUrl: String?, cdnetUrl: String?) {
        val sp = context.getSharedPreferences("NStationSDK", Context.MODE_PRIVATE)
        val editor = sp.edit()
        // Each null argument removes that host key instead of storing a value.
        editor.putString("PREFER_HOST_URL", hostUrl)
        editor.putString("PREFER_HOST_PARTNER_URL", hostPartnerUrl)
        editor.putString("PREFER_HOST_CDNET_URL", cdnetUrl)
        editor.apply()
    }
}
