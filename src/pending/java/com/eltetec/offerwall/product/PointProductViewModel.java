/*
 * Fetches offerwall products, points, coupons and SMS verification from a remote API and exposes
 * the parsed results to the UI as LiveData. Each public request method posts loading true, builds
 * a ParamsRequest whose getParams override draws form fields from the caller's ContactInfo, and
 * adds it to the queue this ViewModel owns. The success callback clears loading and passes the raw
 * response to a matching private parser. The failure callback clears loading and posts error code
 * 1001. Each parser reads an integer code: zero posts a model to one LiveData, any other value
 * posts the server's msg with 1008, and a JSONException reaching the outer catch posts 1002.
 */
package com.eltetec.offerwall.product;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.eltetec.offerwall.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointProductViewModel extends BaseViewModel {

    /**
     * Log tag used by every parser, which logs each raw response body under it before parsing.
     */
    private static final String TAG = "z3";
    /**
     * Fed only by parseOfferHistory. parseMainInfo stores its total inside MainInfo and never
     * posts here.
     */
    private final MutableLiveData<Integer> totalPoint = new MutableLiveData<>();
    private final MutableLiveData<MainInfo> mainInfo = new MutableLiveData<>();
    private final MutableLiveData<List<ProductItem>> productList = new MutableLiveData<>();
    private final MutableLiveData<ProductItem> productDetail = new MutableLiveData<>();
    private final MutableLiveData<PointHistory> offerHistory = new MutableLiveData<>();
    /**
     * smsSent and smsAuthed only ever receive true. A failed send or check arrives through error
     * instead, so observers should not wait for false.
     */
    private final MutableLiveData<Boolean> smsSent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> smsAuthed = new MutableLiveData<>();
    private final MutableLiveData<List<CouponItem>> couponList = new MutableLiveData<>();
    /**
     * Filled by both requestExchange and requestProductPurchase, which share parseExchangeResult,
     * so the value alone does not show which request produced it.
     */
    private final MutableLiveData<CouponItem> exchangeResult = new MutableLiveData<>();

    /**
     * Shared by every request: each sets it true before enqueuing and false in both callbacks.
     * With overlapping requests, the first to finish turns it off while the others are still
     * pending.
     */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Carries three kinds of ErrorResult: 1001 from a request failure callback, 1002 from a
     * JSONException in a parser's outer catch, and 1008 with the server's msg when code is
     * non-zero.
     */
    private final MutableLiveData<ErrorResult> error = new MutableLiveData<>();

    /**
     * Created per instance in the constructor and stopped in onCleared, so this ViewModel owns its
     * own queue.
     */
    private final HttpQueue requestQueue;

    public PointProductViewModel(Context context) {
        requestQueue = HttpQueueFactory.create(context);
    }

    /**
     * The getters return the mutable holders typed as read-only LiveData, so only this class can
     * post values.
     */
    public LiveData<List<CouponItem>> getCouponList() {
        return couponList;
    }

    public LiveData<ProductItem> getProductDetail() {
        return productDetail;
    }

    public LiveData<CouponItem> getExchangeResult() {
        return exchangeResult;
    }

    public LiveData<ErrorResult> getError() {
        return error;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<List<ProductItem>> getProductList() {
        return productList;
    }

    public LiveData<PointHistory> getOfferHistory() {
        return offerHistory;
    }

    public LiveData<MainInfo> getMainInfo() {
        return mainInfo;
    }

    public LiveData<Integer> getTotalPoint() {
        return totalPoint;
    }

    public LiveData<Boolean> getSmsAuthed() {
        return smsAuthed;
    }

    public LiveData<Boolean> getSmsSent() {
        return smsSent;
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // Stops the queue created in the constructor once this ViewModel is cleared.
        requestQueue.stop();
    }

    /**
     * Builds a placeholder product titled from string resources rather than server data, with -1
     * for cpNo and minusPoint and an empty image. When parseMainInfo is handed such an item, it
     * places it at index 0 of the main product list.
     */
    public ProductItem createDefaultProduct(Context context) {
        ProductItem product = new ProductItem();
        product.setCpNo(-1);
        product.setBrand(context.getString(R.string.eltetec_offerwall_title));
        product.setName(context.getString(R.string.eltetec_offerwall_ticket_coupon_item_title));
        product.setImage("");
        product.setMinusPoint(-1);
        return product;
    }

    /**
     * Fetches the product list using only the base parameters. The result arrives through
     * getProductList, or a failure through getError.
     */
    public void requestProductList(final Context context,
                                   final ContactInfo contactInfo) {

        // postValue works from any thread. LiveData may merge rapid posts, so a fast response can
        // leave observers seeing only the final false.
        loading.postValue(true);

        // getParams is overridden in an anonymous subclass that captures contactInfo, so the form
        // fields are built when the request asks for them, not when this method runs.
        ParamsRequest request = new ParamsRequest(1,
                "https://api.offerwall.example/new/api/product/prod_list.pin", response -> {
            loading.postValue(false);
            parseProductList(context, response);
        }, error -> {
            // In this lambda the parameter named error shadows the field, which is why the field
            // is reached through this.error.
            loading.postValue(false);
            this.error.postValue(new ErrorResult(context, 1001));
        }) {
            @Override
            protected Map<String, String> getParams() {
                return contactInfo.getBaseParams();
            }
        };

        requestQueue.add(request);
    }

    private void parseProductList(final Context context,
                                  String response) {

        try {
            DebugLog.debug(TAG, response);
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            // Only code zero counts as success; any other value is handled as a rejection that
            // carries a server message.
            if (code == 0) {

                List<ProductItem> productList = new ArrayList<>();

                // The inner try lets a bad entry end the loop without discarding earlier ones. For
                // example, with three entries where the second lacks p_img, only the first is
                // posted. A missing item_list posts an empty list, not an error.
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("item_list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        ProductItem item = new ProductItem();
                        item.setCpNo(object.getInt("cp_no"));
                        item.setProdType(object.getInt("prod_type"));
                        item.setBrand(object.getString("p_brand"));
                        item.setName(object.getString("p_name"));
                        item.setImage(object.getString("p_img"));
                        item.setMinusPoint(object.getInt("minus_point"));
                        productList.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                this.productList.postValue(productList);
            } else {
                // getString throws if msg is absent, which drops to the outer catch and reports
                // 1002 instead of 1008.
                String msg = jsonObject.getString("msg");
                error.postValue(new ErrorResult(1008, msg));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            error.postValue(new ErrorResult(context, 1002));
        }
    }

    /**
     * Fetches one product by cpNo, with the parameters built by ContactInfo.getProductParams.
     */
    public void requestProductDetail(final Context context,
                                     final ContactInfo contactInfo,
                                     final int cpNo) {

        loading.postValue(true);

        ParamsRequest request = new ParamsRequest(1,
                "https://api.offerwall.example/new/api/product/prod_view.pin", response -> {
            loading.postValue(false);
            parseProductView(context, response);
        }, error -> {
            loading.postValue(false);
            this.error.postValue(new ErrorResult(context, 1001));
        }) {
            @Override
            protected Map<String, String> getParams() {
                return contactInfo.getProductParams(cpNo);
            }
        };

        requestQueue.add(request);
    }

    private void parseProductView(final Context context,
                                  String response) {

        try {
            DebugLog.debug(TAG, response);
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                // There is no inner try here, so any missing field, including p_desc, discards the
                // whole item and reports 1002.
                ProductItem item = new ProductItem();
                item.setCpNo(jsonObject.getInt("cp_no"));
                item.setProdType(jsonObject.getInt("prod_type"));
                item.setBrand(jsonObject.getString("p_brand"));
                item.setName(jsonObject.getString("p_name"));
                item.setImage(jsonObject.getString("p_img"));
                item.setMinusPoint(jsonObject.getInt("minus_point"));
                item.setDescription(jsonObject.getString("p_desc"));
                productDetail.postValue(item);
            } else {
                String msg = jsonObject.getString("msg");
                error.postValue(new ErrorResult(1008, msg));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            error.postValue(new ErrorResult(context, 1002));
        }
    }

    /**
     * Fetches point history filtered by the given period and point types. The result updates both
     * offerHistory and totalPoint.
     */
    public void requestOfferHistory(final Context context,
                                    final ContactInfo contactInfo,
                                    final int periodType,
                                    final int pointType) {

        loading.postValue(true);

        ParamsRequest request = new ParamsRequest(1,
                "https://api.offerwall.example/new/offer_history.pin", response -> {
            loading.postValue(false);
            parseOfferHistory(context, response);
        }, error -> {
            loading.postValue(false);
            this.error.postValue(new ErrorResult(context, 1001));
        }) {
            @Override
            protected Map<String, String> getParams() {
                // point_type and period_type are put into the map returned by getBaseParams, next
                // to the base fields.
                Map<String, String> params = contactInfo.getBaseParams();
                params.put("point_type", String.valueOf(pointType));
                params.put("period_type", String.valueOf(periodType));
                return params;
            }
        };

        requestQueue.add(request);
    }

    private void parseOfferHistory(final Context context,
                                   String response) {

        try {
            DebugLog.debug(TAG, response);
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                PointHistory history = new PointHistory();
                List<PointHistoryItem> itemList = new ArrayList<>();
                // Stays 0 unless start_date and end_date are both read first. If either is
                // missing, a history without dates and a total of 0 are still posted.
                int totalPoint = 0;
                try {
                    history.setStartDate(jsonObject.getString("start_date"));
                    history.setEndDate(jsonObject.getString("end_date"));
                    totalPoint = jsonObject.getInt("total_point");
                    JSONArray jsonArray = jsonObject.getJSONArray("item_list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        PointHistoryItem item = new PointHistoryItem();
                        item.setPointType(object.getInt("point_type"));
                        item.setPeriodType(object.getInt("period_type"));
                        item.setRegDate(object.getString("reg_date"));
                        item.setExpireDate(object.getString("expire_date"));
                        item.setTitle(object.getString("title"));
                        item.setStatus(object.getString("status"));
                        item.setPoint(object.getInt("point"));
                        itemList.add(item);
                    }
                    // setItems runs only after the whole loop succeeds, so one malformed entry
                    // leaves the history without any of the parsed items.
                    history.setItems(itemList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Both values are posted even when the inner try failed, so observers may get a
                // partial history paired with a total of 0.
                offerHistory.postValue(history);
                this.totalPoint.postValue(totalPoint);
            } else {
                String msg = jsonObject.getString("msg");
                error.postValue(new ErrorResult(1008, msg));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            error.postValue(new ErrorResult(context, 1002));
        }
    }

    /**
     * Asks the server to send an authentication code by SMS for product cpNo to the number the
     * user entered.
     */
    public void requestSmsCode(final Context context,
                               final ContactInfo contactInfo,
                               final int cpNo,
                               final String inputPhoneNumber) {

        loading.postValue(true);

        ParamsRequest request = new ParamsRequest(1,
                "https://api.offerwall.example/new/api/product/sms_send.pin", response -> {
            loading.postValue(false);
            parseSmsSend(context, response);
        }, error -> {
            loading.postValue(false);
            this.error.postValue(new ErrorResult(context, 1001));
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = contactInfo.getProductParams(cpNo);
                // phno carries the user's input unchanged, added to the product parameters for
                // cpNo.
                params.put("phno", inputPhoneNumber);
                return params;
            }
        };

        requestQueue.add(request);
    }

    private void parseSmsSend(final Context context,
                              String response) {

        try {
            DebugLog.debug(TAG, response);
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                // Nothing beyond code is read from the body; success is signalled only by posting
                // true.
                smsSent.postValue(true);
            } else {
                String msg = jsonObject.getString("msg");
                error.postValue(new ErrorResult(1008, msg));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            error.postValue(new ErrorResult(context, 1002));
        }
    }

    /**
     * Checks the SMS code the user typed against product cpNo and the phone number.
     */
    public void requestSmsAuth(final Context context,
                               final ContactInfo contactInfo,
                               final int cpNo,
                               final String inputPhoneNumber,
                               final String inputAuthCode) {

        loading.postValue(true);

        ParamsRequest request = new ParamsRequest(1,
                "https://api.offerwall.example/new/api/product/sms_auth.pin", response -> {
            loading.postValue(false);
            parseSmsAuth(context, response);
        }, error -> {
            loading.postValue(false);
            this.error.postValue(new ErrorResult(context, 1001));
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = contactInfo.getProductParams(cpNo);
                // phno and exno carry the number and the code as typed, added to the product
                // parameters for cpNo.
                params.put("phno", inputPhoneNumber);
                params.put("exno", inputAuthCode);
                return params;
            }
        };

        requestQueue.add(request);
    }

    private void parseSmsAuth(final Context context,
                              String response) {

        try {
            DebugLog.debug(TAG, response);
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                smsAuthed.postValue(true);
            } else {
                String msg = jsonObject.getString("msg");
                error.postValue(new ErrorResult(1008, msg));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            error.postValue(new ErrorResult(context, 1002));
        }
    }

    /**
     * Fetches the user's coupon box. ContactInfo.getTypeParams turns the type string into request
     * fields.
     */
    public void requestCouponList(final Context context,
                                  final ContactInfo contactInfo,
                                  final String type) {

        loading.postValue(true);

        ParamsRequest request = new ParamsRequest(1,
                "https://api.offerwall.example/new/api/product/coupon_box.pin",
                response -> {
                    loading.postValue(false);
                    parseCouponList(context, response);
                },
                error -> {
                    loading.postValue(false);
                    this.error.postValue(new ErrorResult(context, 1001));
                }) {
            @Override
            protected Map<String, String> getParams() {
                return contactInfo.getTypeParams(type);
            }
        };

        requestQueue.add(request);
    }

    private void parseCouponList(final Context context,
                                 String response) {
        try {
            DebugLog.debug(TAG, response);
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (code == 0) {

                List<CouponItem> exchangeList = new ArrayList<>();
                // As with the product list, a failure partway through keeps the coupons parsed
                // before it, and a missing item_list posts an empty list.
                try {
                    JSONArray couponItemList = jsonObject.getJSONArray("item_list");
                    for (int i = 0; i < couponItemList.length(); i++) {
                        JSONObject object = couponItemList.getJSONObject(i);
                        CouponItem item = new CouponItem();
                        // All nine keys are required in every entry; the first entry missing any
                        // of them ends the loop there.
                        item.setPinNo(object.getString("pin_no"));
                        item.setPayDate(object.getString("pay_date"));
                        item.setExpireDate(object.getString("expire_date"));
                        item.setBrand(object.getString("p_brand"));
                        item.setName(object.getString("p_name"));
                        item.setImage(object.getString("p_img"));
                        item.setMinusPoint(object.getInt("minus_point"));
                        item.setShopText(object.getString("kt_shop_text"));
                        item.setShopUrl(object.getString("kt_shop_url"));
                        exchangeList.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                couponList.postValue(exchangeList);

            } else {
                String msg = jsonObject.getString("msg");
                error.postValue(new ErrorResult(1008, msg));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            error.postValue(new ErrorResult(context, 1002));
        }

    }

    /**
     * Fetches the main screen data: total points, products, header style and banners.
     * defaultProductItem may be null, in which case no placeholder is added.
     */
    public void requestMainInfo(final Context context,
                                final ContactInfo contactInfo,
                                final ProductItem defaultProductItem) {

        loading.postValue(true);

        ParamsRequest request = new ParamsRequest(1,
                "https://api.offerwall.example/new/api/product/offer_total_point_prod_list.pin", response -> {
            loading.postValue(false);
            // contactInfo is passed on because parseMainInfo writes title, color flag and point
            // unit into its HeaderConfig.
            parseMainInfo(context, response, contactInfo, defaultProductItem);
        }, error -> {
            loading.postValue(false);
            this.error.postValue(new ErrorResult(context, 1001));
        }) {
            @Override
            protected Map<String, String> getParams() {
                return contactInfo.getBaseParams();
            }
        };

        requestQueue.add(request);
    }

    private void parseMainInfo(final Context context,
                               String response,
                               ContactInfo contactInfo,
                               ProductItem defaultProductItem) {

        try {
            DebugLog.debug(TAG, response);
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (code == 0) {

                MainInfo item = new MainInfo();
                // The list is created before parsing, so the default product, when given, always
                // sits at index 0 ahead of server items.
                item.setProductList(new ArrayList<>());
                if (defaultProductItem != null) {
                    item.getProductList().add(defaultProductItem);
                }

                // Stays 0 unless the inner try reaches total_point. Any key read earlier that
                // throws, such as point_unit, skips it.
                int totalPoint = 0;

                try {
                    HeaderConfig headerConfig = contactInfo.getHeaderConfig();
                    // The title is filled only when the caller left it empty: a non-empty
                    // top_title from the server is used, otherwise the offerwall title resource. A
                    // missing top_title throws and skips the rest of the block.
                    if (TextUtils.isEmpty(headerConfig.getTitle())) {
                        String serverTitle = jsonObject.getString("top_title");
                        if (TextUtils.isEmpty(serverTitle)) {
                            headerConfig.setTitle(context.getString(R.string.eltetec_offerwall_title));
                        } else {
                            headerConfig.setTitle(jsonObject.getString("top_title"));
                        }
                    }
                    // The server's color_flag is applied only when the configured color is 0 or
                    // StyleConstants.DEFAULT_COLOR, so any other color set by the caller is kept.
                    if (headerConfig.getColor() == 0) {
                        headerConfig.setColorFlag(jsonObject.getString("color_flag"));
                    } else if (headerConfig.getColor() == StyleConstants.DEFAULT_COLOR) {
                        headerConfig.setColorFlag(jsonObject.getString("color_flag"));
                    }
                    // point_unit is overwritten from the response every time this block gets this
                    // far, unlike title and color, which respect caller settings.
                    headerConfig.setPointUnit(jsonObject.getString("point_unit"));
                    totalPoint = jsonObject.getInt("total_point");
                    JSONArray jsonArray = jsonObject.getJSONArray("item_list");
                    // Products come from the server in response order after the optional default,
                    // and a bad entry stops the loop and skips the banner parsing below.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        ProductItem productItem = new ProductItem();
                        productItem.setCpNo(object.getInt("cp_no"));
                        productItem.setProdType(object.getInt("prod_type"));
                        productItem.setBrand(object.getString("p_brand"));
                        productItem.setName(object.getString("p_name"));
                        productItem.setImage(object.getString("p_img"));
                        productItem.setMinusPoint(object.getInt("minus_point"));
                        item.getProductList().add(productItem);
                    }

                    // Banners have their own try, so a missing or malformed banner list sets the
                    // list to null rather than empty, while products already parsed are kept.
                    try {
                        item.setBannerList(new ArrayList<>());
                        JSONArray bannerItemList = jsonObject.getJSONArray("banner_item_list");
                        for (int i = 0; i < bannerItemList.length(); i++) {
                            JSONObject object = bannerItemList.getJSONObject(i);
                            BannerItem bannerItem = new BannerItem();
                            bannerItem.setAppKey(object.getString("appkey"));
                            bannerItem.setLandingUrl(object.getString("landing_url"));
                            bannerItem.setBannerImage(object.getString("banner_img"));
                            // is_out_link is an integer flag, and only the value 1 marks the
                            // banner as an outbound link.
                            bannerItem.setOutLink(object.getInt("is_out_link") == 1);
                            item.getBannerList().add(bannerItem);
                        }
                    } catch (JSONException e) {
                        item.setBannerList(null);
                        e.printStackTrace();
                    }

                    try {
                        // The big banner is optional. If bigbanner_img is missing, neither field
                        // is set; if only bigbanner_url is missing, the image is still kept.
                        item.setBigBannerImage(jsonObject.getString("bigbanner_img"));
                        item.setBigBannerUrl(jsonObject.getString("bigbanner_url"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // MainInfo is posted even when parsing stopped early, so it may hold only the
                // default product and a total of 0.
                item.setTotalPoint(totalPoint);
                mainInfo.postValue(item);
            } else {
                String msg = jsonObject.getString("msg");
                error.postValue(new ErrorResult(1008, msg));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            error.postValue(new ErrorResult(context, 1002));
        }
    }

    /**
     * Exchanges points for product cpNo. Unlike requestProductPurchase, it sends no phone number.
     */
    public void requestExchange(final Context context,
                                final ContactInfo contactInfo,
                                final int cpNo) {

        loading.postValue(true);

        ParamsRequest request = new ParamsRequest(1,
                "https://api.offerwall.example/new/api/product/kt_exchange.pin", response -> {
            loading.postValue(false);
            parseExchangeResult(context, response);
        }, error -> {
            loading.postValue(false);
            this.error.postValue(new ErrorResult(context, 1001));
        }) {
            @Override
            protected Map<String, String> getParams() {
                return contactInfo.getProductParams(cpNo);
            }
        };

        requestQueue.add(request);
    }

    private void parseExchangeResult(final Context context,
                                     String response) {

        try {
            DebugLog.debug(TAG, response);
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (code == 0) {

                // Success needs every field, including p_desc; any missing one discards the result
                // and reports 1002. Shop text and URL, which the coupon list reads, are not read
                // here.
                CouponItem item = new CouponItem();
                item.setPinNo(jsonObject.getString("pin_no"));
                item.setPayDate(jsonObject.getString("pay_date"));
                item.setExpireDate(jsonObject.getString("expire_date"));
                item.setBrand(jsonObject.getString("p_brand"));
                item.setName(jsonObject.getString("p_name"));
                item.setImage(jsonObject.getString("p_img"));
                item.setMinusPoint(jsonObject.getInt("minus_point"));
                item.setDescription(jsonObject.getString("p_desc"));
                exchangeResult.postValue(item);
            } else {
                String msg = jsonObject.getString("msg");
                error.postValue(new ErrorResult(1008, msg));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            error.postValue(new ErrorResult(context, 1002));
        }
    }

    /**
     * Buys product cpNo for the given phone number. Its parameter order puts the number before
     * cpNo, the reverse of requestSmsCode.
     */
    public void requestProductPurchase(final Context context,
                                       final ContactInfo contactInfo,
                                       final String inputPhoneNumber,
                                       final int cpNo) {

        loading.postValue(true);

        ParamsRequest request = new ParamsRequest(1,
                "https://api.offerwall.example/new/api/product/prod_buy.pin", response -> {
            loading.postValue(false);
            // Reuses parseExchangeResult, so a successful purchase is delivered through
            // getExchangeResult as a CouponItem, just as an exchange is.
            parseExchangeResult(context, response);
        }, error -> {
            loading.postValue(false);
            this.error.postValue(new ErrorResult(context, 1001));
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = contactInfo.getProductParams(cpNo);
                params.put("phno", inputPhoneNumber);
                return params;
            }
        };

        requestQueue.add(request);
    }
}
