/*
 * Static entry point of an offer-wall SDK. init checks the partner keys and user id, stores them
 * in the private SharedPreferences file NStationSDK and starts the SDK. The setters then each
 * write one option into that same file through a single shared editor. Two methods open screens,
 * one a web page built from a URI and one the main activity. getPoint and setPointUse build an
 * ApiClient from the stored preferences, send a GET request and pass the parsed point string to a
 * listener. init must succeed before any setter or point call.
 */
package com.mitetix.nstation

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.text.TextUtils

import com.mitetix.nstation.common.CommonUtils2
import com.mitetix.nstation.common.DebugLog
import com.mitetix.nstation.common.SdkInitializer
import com.mitetix.nstation.network.ApiClient
import com.mitetix.nstation.network.NetworkCallback
import com.mitetix.nstation.ui.activity.NStationActivity
import com.mitetix.nstation.ui.activity.WebViewActivity

import org.json.JSONObject

object NStation {
    const val TYPE_BENEFITS_DISPLAY_POPUP = 0
    const val TYPE_BENEFITS_DISPLAY_LIST_TOP = 1
    /**============================== 광고 기본 정보 설정 ==============================*/
    /**
     * 파트너별 고유 값(필수)
     * @param mkey 파트너별 고유 한 값
     * @param mckeyOfferwall OfferWall키
     * @param mckeyCarousel Carousel키
     * @param userId 가맹점 서비스 고유 회원식별값(필수)
     */
    @JvmStatic
    fun init(context: Context, mkey: Int, mckeyOfferwall: Int, mckeyCarousel: Int, userId: String?) {
        // The call is rejected when mkey is below 1, when both mckeys are negative, or when userId
        // is null or empty. For example, mkey 5 with offerwall -1 and carousel 3 passes, but
        // offerwall -1 with carousel -1 returns early and leaves sp and the editor unset.
        if (mkey < 1 || (mckeyOfferwall < 0 && mckeyCarousel < 0) || TextUtils.isEmpty(userId)) {
            DebugLog.info("NStation", "init mkey or mckey or userId null")
            return
        }
        sp = context.getSharedPreferences("NStationSDK", Context.MODE_PRIVATE)
        disSetEditor = sp!!.edit()
        // Passing null to putString removes the key, so every init drops any callback parameter
        // stored earlier; call setCbparam after init to keep one.
        setCbparam(null)
        disSetEditor.putInt("PREFER_MKEY", mkey)
        disSetEditor.putInt("PREFER_MCKEY_OFFERWALL", mckeyOfferwall)
        disSetEditor.putInt("PREFER_MCKEY_CAROUSEL", mckeyCarousel)
        disSetEditor.putString("PREFER_USER_ID", userId)
        // The app icon is reset to 0 on each init, so setAppIcon only sticks when called
        // afterwards.
        disSetEditor.putInt("PREFER_APP_ICON", 0)
        disSetEditor.apply()
        SdkInitializer.initSdk(context)
        SdkInitializer.start()
    }

    /**
     * CS페이지 바로가기
     */
    @JvmStatic
    fun openCSPage(context: Context) {
        val intent: Intent = Intent(context, WebViewActivity::class.java).apply {
            putExtra("title", context.getString(R.string.ns_use_request))
            // The CS page URL is the base from CommonUtils2.buildUri with the path segment
            // appended, and it is handed to the web view as the lurl extra.
            val builder: Uri.Builder = CommonUtils2.buildUri(context)
            builder.appendPath("reward-inquiry.html")
            val uri: Uri = builder.build()
            DebugLog.info("Util", uri.toString())
            putExtra("lurl", uri.toString())
        }
        context.startActivity(intent)
    }

    /**
     * 기본 화면 시작
     */
    @JvmStatic
    fun startNStationActivity(context: Context) {
        context.startActivity(Intent(context, NStationActivity::class.java))
    }


    /**============================== 광고 추가 설정 ==============================*/
    /** 성별  */
    const val TYPE_GENDER_UNKNOWN = 0
    const val TYPE_GENDER_MAN = 1
    const val TYPE_GENDER_WOMAN = 2
    @JvmStatic
    fun setGender(gender: Int) {
        // Expects one of the TYPE_GENDER_* values, but any int is stored as is. Like the other
        // preference setters, it uses the editor created by init, and apply writes asynchronously.
        disSetEditor.putInt("PREFER_GENDER", gender).apply()
    }

    /**
     * 나이
     * @param age 가맹점에서 제공 하는 나이
     */
     @JvmStatic
     fun setAge(age: Int) {
        disSetEditor.putInt("PREFER_AGE", age).apply()
    }

    /**
     * 리스트 아이템 토스트 메시지
     */
    @JvmStatic
    fun setToastMsg(message: String) {
        disSetEditor.putString("PREFER_TOAST", message).apply()
    }

    /**
     * CB Param
     */
    @JvmStatic
    fun setCbparam(cbparam: String?) {
        disSetEditor.putString("PREFER_CB_PARAM", cbparam).apply()
    }

    /**
     * 리스트와 footer 보기/숨기기
     */
    @JvmStatic
    fun setFooterVisibility(isVisibility: Boolean) {
        disSetEditor.putBoolean("PREFER_FOOTER_VISIBILITY", isVisibility).apply()
    }

    /**
     * 상단 받은 혜택 보기/숨기기
     */
    @JvmStatic
    fun setPurchaseBenefitsVisibility(isVisibility: Boolean) {
        disSetEditor.putBoolean("PREFER_PURCHASE_BENEFITS_VISIBILITY", isVisibility).apply()
    }

    /**
     * 리스트 데이터 타입 설정
     * 1. TYPE_LIST_NATIVE
     * 2. TYPE_LIST_ICON
     */
    const val TYPE_LIST_NATIVE = 1
    const val TYPE_LIST_ICON = 2
    @JvmStatic
    fun setListType(listType: Int) {
        // Stores TYPE_LIST_NATIVE (1) or TYPE_LIST_ICON (2); the value is not checked.
        disSetEditor.putInt("PREFER_LIST_DISPLAY_TYPE", listType).apply()
    }

    /**
     * 혜택 표시 방식 설정
     * TYPE_BENEFITS_DISPLAY_POPUP
     * TYPE_BENEFITS_DISPLAY_LIST_TOP
     */
    @JvmStatic
    fun setBenefitsType(benefitsType: Int) {
        disSetEditor.putInt("PREFER_BENEFITS_DISPLAY_TYPE", benefitsType).apply()
    }

    /**
     * 카테고리 태그 보기/숨기기
     */
    @JvmStatic
    fun setCategoryVisibility(isVisibility: Boolean) {
        disSetEditor.putBoolean("PREFER_CATEGORY_VISIBILITY", isVisibility).apply()
    }

    /**
     * 노출되는 배너 개수 설정
     */
    @JvmStatic
    fun setNumberCarouselCampaign(number: Int) {
        disSetEditor.putInt("PREFER_Number_Carousel_Campaign", number).apply()
    }

    /**
     * 웹뷰 노출 개인 정보 수집 팝업 설정
     */
    @JvmStatic
    fun setPrivacyPopup(isView: Boolean) {
        disSetEditor.putBoolean("PREFER_PRIVACY_POPUP", isView).apply()
    }

    /**
     * 팝업 오픈 방식 설정
     */
    @JvmStatic
    fun setSystemRadioDialog(isSystemDialog: Boolean) {
        disSetEditor.putBoolean("PREFER_SYSTEM_DIALOG", isSystemDialog).apply()
    }

    /**
     * 표시되는 앱 아이콘 설정
     */
    @JvmStatic
    fun setAppIcon(drawable: Int) {
        disSetEditor.putInt("PREFER_APP_ICON", drawable).apply()
    }

    /**
     * 디버그 로그 사용 설정
     */
    @JvmStatic
    fun setDebugEnabled(enabled: Boolean) {
        // Only an in-memory flag, not stored in preferences, so it must be set again after each
        // process start.
        DebugLog.enabled = enabled
    }


    /**포인트 사용하기 */
    @JvmStatic
    fun setPointUse(usePoint: String?, onPointListener: OnPointListener?) {
        // sp!! throws if init never succeeded.
        val apiClient = ApiClient(sp!!)
        val callback = NetworkCallback { success, obj, response ->
            if (!success) {
                DebugLog.error("NStation", "setPointUse error")
                return@NetworkCallback
            }
            try {
                DebugLog.info("NStation", "obj length:" + obj.toString().length)
                // optString gives an empty string when point is absent. If obj is not valid JSON,
                // the exception is printed and the listener is not called.
                val point: String = JSONObject(obj.toString()).optString("point")
                onPointListener?.onPoint(point)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The request goes to baseUrl plus /point_use, with mkey, mckey and userid taken from the
        // client, plus the amount to use.
        apiClient.url = apiClient.baseUrl + "/point_use"
        apiClient.method = "GET"
        apiClient.callback = callback
        apiClient.params.put("mkey", apiClient.mkey)
        apiClient.params.put("mckey", apiClient.mckey)
        apiClient.params.put("userid", apiClient.userId)
        apiClient.params.put("point", usePoint)
        apiClient.execute()
    }

    /**
     * 포인트 조회
     */
    @JvmStatic
    fun getPoint(onPointListener: OnPointListener?) {
        val apiClient = ApiClient(sp!!)
        val callback = NetworkCallback { success, obj, response ->
            if (!success) {
                DebugLog.error("NStation", "getPoint error")
                // A failure passes the string form of obj to onError, so the caller sees whatever
                // the client returned.
                onPointListener?.onError(obj.toString())
                return@NetworkCallback
            }
            try {
                DebugLog.info("NStation", "obj length:" + obj.toString().length)
                val point: String = JSONObject(obj.toString()).optString("point")
                onPointListener?.onPoint(point)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        apiClient.url = apiClient.baseUrl + "/point_check"
        apiClient.method = "GET"
        apiClient.callback = callback
        apiClient.params.put("mkey", apiClient.mkey)
        apiClient.params.put("mckey", apiClient.mckey)
        apiClient.params.put("userid", apiClient.userId)
        apiClient.execute()
    }


    /**
     * Created only by a successful init and null otherwise; both point calls dereference it with
     * !!.
     */
    var sp: SharedPreferences? = null

    /**
     * One editor shared by init and all preference setters; reading it before init throws.
     */
    lateinit var disSetEditor: SharedPreferences.Editor

}
