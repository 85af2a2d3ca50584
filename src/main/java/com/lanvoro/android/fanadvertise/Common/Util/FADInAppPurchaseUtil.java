/*
 * Wraps Google Play Billing in a singleton created on first use. setupBillingClient builds the
 * client and connects it; after a successful connection, details for three in-app products are
 * loaded into productDetailsList. purchaseProduct stores the chosen product and launches the store
 * flow. Resulting purchases reach handlePurchase, which acknowledges each new one, calls doStart,
 * reports the token to the server through FADNetworkManager and then calls doComplete.
 * fetchYetConsumePurchaseProduct sends already-owned purchases to the server the same way.
 * setupBillingClient must run before either purchase method, since both use billingClient.
 */
package com.lanvoro.android.fanadvertise.Common.Util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.Inapp.SaveUpInAppPurchaseCompletionListener;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.Inapp.SaveUpInAppUnConsumePurchaseCompletionListener;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.FADDefaultResultModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FADInAppPurchaseUtil {
    /**
     * Created on the first getInstance call and kept afterwards, so the client, product list,
     * selected product and listener are shared by all callers.
     */
    private static FADInAppPurchaseUtil instance;

    private BillingClient billingClient;

    /**
     * Starts empty and is replaced wholesale by each successful product query; a failed query
     * leaves the previous list in place.
     */
    private List<ProductDetails> productDetailsList = new ArrayList<>();
    /**
     * Set by purchaseProduct and read later in handlePurchase for the product id sent to the
     * server, so it reflects the most recent purchaseProduct call.
     */
    private ProductDetails selectedProduct;
    private SaveUpInAppPurchaseCompletionListener completionListener;

    private FADInAppPurchaseUtil() {
    }

    public static FADInAppPurchaseUtil getInstance() {
        if (instance == null) {
            instance = new FADInAppPurchaseUtil();
        }

        return instance;
    }

    public void setProductDetailsList(List<ProductDetails> list) {
        this.productDetailsList = list;
    }

    public List<ProductDetails> getProductDetailsList() {
        return productDetailsList;
    }

    /**
     * Each call builds a new client and connects it, replacing any earlier client. Purchase
     * updates with an OK code go one by one to handlePurchase. Any other code, including a user
     * cancel, produces no completionListener callback.
     */
    public void setupBillingClient(Context context) {
        billingClient = BillingClient.newBuilder(context)
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                            // Handle successful purchase
                            for (Purchase purchase : purchases) {
                                handlePurchase(purchase);
                            }
                        } else {
                            billingResult.getResponseCode();
                        }
                    }
                })
                .enablePendingPurchases()
                .build();

        connectBillingClient();
    }

    private void connectBillingClient() {
        // Products are queried only after a successful setup. A disconnect is only logged.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Billing client is ready, query available products
                    queryAvailableProducts();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.e("Billing", "Disconnected from Google Play Billing Service");
            }
        });
    }

    /**
     * Queries three fixed in-app product ids in one request. The stored list holds what the store
     * returned for them.
     */
    private void queryAvailableProducts() {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();

        // Add products to query
        products.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId("ticketbox_3000")
                .setProductType(BillingClient.ProductType.INAPP)
                .build());
        products.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId("ticketbox_30000")
                .setProductType(BillingClient.ProductType.INAPP)
                .build());
        products.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId("ticketbox_300000")
                .setProductType(BillingClient.ProductType.INAPP)
                .build());

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();

        billingClient.queryProductDetailsAsync(params, (billingResult, queryProductDetailsResult) -> {

            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                List<ProductDetails> tmpProductDetailsList = queryProductDetailsResult;
                setProductDetailsList(tmpProductDetailsList);
            } else {
                Log.e("ContentValues", "상품 정보 조회 실패: " + billingResult.getDebugMessage());
            }
        });
    }

    public void setListener(SaveUpInAppPurchaseCompletionListener listener) {
        this.completionListener = listener;
    }

    /**
     * Stores the product first so that handlePurchase can read it when the purchase result arrives
     * asynchronously. The given activity hosts the store's purchase screen.
     */
    public void purchaseProduct(Activity activity, ProductDetails productDetails) {
        this.selectedProduct = productDetails;

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(
                        Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .build()))
                .build();
        billingClient.launchBillingFlow(activity, billingFlowParams);
    }


    /**
     * Asks the store for owned in-app purchases. An empty list completes at once; otherwise each
     * purchase is first sent to the server.
     */
    public void fetchYetConsumePurchaseProduct(SaveUpInAppUnConsumePurchaseCompletionListener listener) {

        billingClient.queryPurchasesAsync(BillingClient.ProductType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchasesList) {
                if (!purchasesList.isEmpty()) {
                    handleUnconsumedPurchase(purchasesList, listener);
                } else {
                    listener.doCompleteUnConsume();
                }
            }
        });
    }

    /**
     * Each purchase gets its own server call, and each reply, success or failure, calls
     * doCompleteUnConsume. With two owned purchases, for example, the listener runs twice. The
     * product id sent is the first one listed in the purchase.
     */
    private void handleUnconsumedPurchase(List<Purchase> unconsumedPurchases , SaveUpInAppUnConsumePurchaseCompletionListener listener) {
        for (Purchase purchase : unconsumedPurchases) {
            new FADNetworkManager().setPurchase(purchase.getPurchaseToken(), purchase.getProducts().get(0), new Callback<FADDefaultResultModel>() {
                @Override
                public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
                    // Posting to the main looper makes the listener run on the UI thread,
                    // whichever thread delivers the network callback.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        listener.doCompleteUnConsume();
                    });
                }

                @Override
                public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        listener.doCompleteUnConsume();
                    });
                }
            });
        }
    }

    /**
     * Only purchases in the PURCHASED state that are not yet acknowledged are handled; pending or
     * already acknowledged ones produce no callback.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Check if the purchase is already acknowledged
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        // A non-OK acknowledgement result ends here without calling
                        // completionListener.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // Purchase acknowledged successfully
                            Log.d("InAppPurchase", "Purchase acknowledged");
                            new Handler(Looper.getMainLooper()).post(() -> {
                                if(completionListener != null) {
                                    // completionListener is checked for null because setListener
                                    // may never have been called. doStart is posted before the
                                    // server call is made.
                                    completionListener.doStart();
                                }
                            });
                            // Sends the acknowledged token with selectedProduct's id, not with the
                            // product list inside the purchase.
                            new FADNetworkManager().setPurchase(acknowledgePurchaseParams.getPurchaseToken(), selectedProduct.getProductId(), new Callback<FADDefaultResultModel>() {
                                @Override
                                public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
                                    FADDefaultResultModel resultModel = response.body();
                                    // A reply without a body returns early, so doComplete is not
                                    // called in that case.
                                    if(resultModel == null) {
                                        return;
                                    }
                                    new Handler(Looper.getMainLooper()).post(() -> {
                                        // The toast with the server message appears at once, while
                                        // doComplete waits 2000 ms after this posted task runs.
                                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                            if(completionListener != null) {
                                                completionListener.doComplete();
                                            }
                                        },2000L);
                                        Toast.makeText(FADApplication.context, resultModel.getMessage(), Toast.LENGTH_SHORT).show();
                                    });
                                }

                                @Override
                                public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {
                                    // A network failure calls doComplete without delay and shows
                                    // no toast.
                                    new Handler(Looper.getMainLooper()).post(() -> {
                                        if(completionListener != null) {
                                            completionListener.doComplete();
                                        }
                                    });
                                }
                            });
                        }
                    }
                });


            }
        }
    }
}
