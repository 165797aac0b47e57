/*
 * Wraps a Play Billing BillingClient for one product type, which a subclass chooses through
 * getSkuType, and holds the configured SKU ids, the cached SKU details and the caller's listeners.
 * initBillingClient must run before any other call, because every connection, query and purchase
 * method uses billingClient. The inner BillingCallbacks object is both the connection listener and
 * the purchase-update listener. After a successful setup it fills skuDetailsList, and it routes
 * purchase results to the buy listener. Ownership checks and purchase launches first consult
 * InstalledAppChecker, and queries report SERVICE_UNAVAILABLE through their listener while the
 * client is not ready.
 */
package valvinex.billing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import valvinex.billing.listener.BillingConnectListener;
import valvinex.billing.listener.BuyProductListener;
import valvinex.billing.listener.QueryProductsListener;
import valvinex.billing.listener.QueryPurchaseListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

abstract class Billing {
    private final String logTag = "VALVINEX BILLING";
    /**
     * Code this class reports through onBuyFail when a listed package is installed, used in place
     * of a BillingResponse value.
     */
    private final int unsupportedCode = 100;

    private BillingConnectListener connectListener;
    private BuyProductListener buyListener;

    /**
     * Ids used to build every SkuDetailsParams query; setSkuList must set them before the client
     * connects.
     */
    private List<String> skuIds;
    /**
     * Assigned only by the setup callback's asynchronous details query and null until that
     * response arrives, which is why readers check it with CollectionUtil first.
     */
    protected List<SkuDetails> skuDetailsList;
    protected BillingClient billingClient;
    /**
     * Created with the object so it already exists when initBillingClient registers it as the
     * purchases listener.
     */
    protected BillingCallbacks billingHandler = new BillingCallbacks();

    protected void setSkuList(List<String> ids) {
        this.skuIds = ids;
    }

    protected void initBillingClient(Context context) {
        billingClient = BillingClient.newBuilder(context)
                .setListener(billingHandler)
                .build();
    }

    /**
     * Returns early when the client is ready, so repeated calls such as those from
     * Subscription.get do nothing; otherwise the callbacks object receives the setup result.
     */
    public void startConnection() {
        if (billingClient.isReady())
            return;

        billingClient.startConnection(billingHandler);
    }

    public void endConnection() {
        billingClient.endConnection();
    }

    public BillingClient getBillingClient() {
        return billingClient;
    }

    /**
     * Combines the configured ids with the subclass's SKU type; both the setup callback and
     * queryAvalableProducts use it.
     */
    private SkuDetailsParams buildSkuDetailsParams() {
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(skuIds);
        builder.setType(getSkuType());
        return builder.build();
    }

    /**
     * Never returns null: with no listener set it logs an error and returns a fresh listener whose
     * callbacks all do nothing, so callers can invoke it without checking.
     */
    public BuyProductListener getBuyProductListener() {
        if (buyListener == null) {
            Log.e(logTag, "BuyProductListener is null");
            return new BuyProductListener() {
                @Override
                public void onBuySuccess(List<Purchase> listPurchases) {

                }
            };
        }

        return buyListener;
    }

    public void setBuyProductListener(BuyProductListener buyProductListener) {
        this.buyListener = buyProductListener;
    }

    public void setBillingConnectListener(BillingConnectListener listener) {
        this.connectListener = listener;
    }

    /**
     * Answers in one of three ways: SERVICE_UNAVAILABLE when the client is not ready, the cached
     * skuDetailsList when setup already filled it, or a fresh asynchronous query.
     */
    public void queryAvalableProducts(@NonNull final QueryProductsListener listener) {
        if (!billingClient.isReady()) {
            listener.onFail(BillingClient.BillingResponse.SERVICE_UNAVAILABLE);
            return;
        }

        if (CollectionUtil.notEmpty(skuDetailsList)) {
            listener.onSuccess(skuDetailsList);
            return;
        }

        billingClient.querySkuDetailsAsync(buildSkuDetailsParams(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                if (responseCode == BillingClient.BillingResponse.OK)
                    listener.onSuccess(skuDetailsList);
                else
                    listener.onFail(responseCode);
            }
        });
    }

    /**
     * Fetches the available products, then filters them on the callback with the synchronous
     * overload below; a failure passes its error code through unchanged.
     */
    public void queryNotOwnProducts(Context context, final QueryProductsListener listener) {
        queryAvalableProducts(new QueryProductsListener() {
            @Override
            public void onSuccess(List<SkuDetails> skus) {
                listener.onSuccess(queryNotOwnProducts(context, skus));
            }

            @Override
            public void onFail(int errorCode) {
                listener.onFail(errorCode);
            }
        });
    }

    /**
     * Returns the input list itself when a listed package is installed or no purchases come back;
     * otherwise it builds a new list without owned SKUs. For example, for products A, B and C with
     * an owned purchase of B, the result is [A, C]. Each isOwnProduct call repeats the package
     * scan and the purchase query, so three products cost four purchase queries.
     */
    public List<SkuDetails> queryNotOwnProducts(Context context, List<SkuDetails> all) {
        if (InstalledAppChecker.isBlockedAppInstalled(context))
            return all;

        List<Purchase> ownedPurchase = queryPurchase();
        if (CollectionUtil.isEmpty(ownedPurchase))
            return all;

        List<SkuDetails> notOwnProducts = new ArrayList<>();
        for (SkuDetails product : all) {
            if (!isOwnProduct(context, product.getSku()))
                notOwnProducts.add(product);
        }

        return notOwnProducts;
    }

    /**
     * Forwards the purchase history for this class's SKU type on OK, or the response code for any
     * other result.
     */
    public void queryPurchaseHistory(@NonNull final QueryPurchaseListener listener) {
        if (!billingClient.isReady()) {
            listener.onFail(BillingClient.BillingResponse.SERVICE_UNAVAILABLE);
            return;
        }

        billingClient.queryPurchaseHistoryAsync(getSkuType(), new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(int responseCode, List<Purchase> purchasesList) {
                if (responseCode == BillingClient.BillingResponse.OK)
                    listener.onSuccess(purchasesList);
                else
                    listener.onFail(responseCode);
            }
        });
    }

    /**
     * Synchronous; a client that is not ready and a failed query both give an empty list, so to
     * callers they look the same as having no purchases.
     */
    public List<Purchase> queryPurchase() {
        if (!billingClient.isReady()) {
            return Collections.emptyList();
        }

        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(getSkuType());
        if (purchasesResult.getResponseCode() != BillingClient.BillingResponse.OK) {
            return Collections.emptyList();
        }

        return purchasesResult.getPurchasesList();
    }

    /**
     * Compares the SKU string with each current purchase; a listed package being installed, a
     * client that is not ready and a failed query all give false.
     */
    public boolean isOwnProduct(Context context, String sku) {
        if (InstalledAppChecker.isBlockedAppInstalled(context))
            return false;

        List<Purchase> purchasesList = queryPurchase();
        if (CollectionUtil.isEmpty(purchasesList))
            return false;

        for (Purchase purchase : purchasesList) {
            if (TextUtils.equals(purchase.getSku(), sku))
                return true;
        }

        return false;
    }

    /**
     * Needs the details cached at setup, so the buy listener gets ITEM_UNAVAILABLE until they
     * arrive. An id missing from the cache resolves to null, which launchBillingFlow also reports
     * as ITEM_UNAVAILABLE.
     */
    public void buyProduct(Activity activity, String skuId) {
        if (CollectionUtil.isEmpty(skuDetailsList)) {
            getBuyProductListener().onBuyFail(BillingClient.BillingResponse.ITEM_UNAVAILABLE);
            return;
        }

        buyProduct(activity, getSkuDetailsFromId(skuId));
    }

    /**
     * Linear search that returns null when no entry has the given SKU; the caller must make sure
     * skuDetailsList is not null.
     */
    protected SkuDetails getSkuDetailsFromId(String skuId) {
        for (SkuDetails skuDetails : skuDetailsList) {
            if (TextUtils.equals(skuDetails.getSku(), skuId)) {
                return skuDetails;
            }
        }

        return null;
    }

    public void buyProduct(Activity activity, SkuDetails skuDetails) {
        launchBillingFlow(activity, skuDetails, null);
    }

    /**
     * Checks run in this order: a listed package installed gives unsupportedCode, missing details
     * give ITEM_UNAVAILABLE, and a client that is not ready gives SERVICE_UNAVAILABLE. When all
     * pass, the result arrives later through onPurchasesUpdated rather than from this call.
     */
    protected void launchBillingFlow(Activity activity, SkuDetails skuDetails, @Nullable String oldSku) {
        if (InstalledAppChecker.isBlockedAppInstalled(activity)) {
            getBuyProductListener().onBuyFail(unsupportedCode);
            return;
        }

        if (skuDetails == null) {
            getBuyProductListener().onBuyFail(BillingClient.BillingResponse.ITEM_UNAVAILABLE);
            return;
        }

        if (!billingClient.isReady()) {
            getBuyProductListener().onBuyFail(BillingClient.BillingResponse.SERVICE_UNAVAILABLE);
            return;
        }

        BillingFlowParams.Builder billingFlowBuilder = BillingFlowParams.newBuilder().setSkuDetails(skuDetails);
        // A null or empty oldSku keeps this a plain purchase; Subscription.changePlan passes its
        // old value here to request a plan change.
        if (!TextUtils.isEmpty(oldSku)) {
            billingFlowBuilder.setOldSku(oldSku);
        }

        BillingFlowParams billingFlowParams = billingFlowBuilder.build();
        billingClient.launchBillingFlow(activity, billingFlowParams);
    }

    /**
     * The BillingClient.SkuType that all detail queries, purchase queries and history queries use.
     */
    abstract protected String getSkuType();

    private class BillingCallbacks implements BillingClientStateListener, PurchasesUpdatedListener {
        /**
         * Never reset, so it counts every disconnect for the life of this object.
         */
        private int failureCount;

        @Override
        public void onBillingSetupFinished(int responseCode) {
            // Setup results other than OK are ignored: no connect callback fires and the cache
            // stays empty.
            if (responseCode == BillingClient.BillingResponse.OK) {
                billingClient.querySkuDetailsAsync(buildSkuDetailsParams(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                        // Stores whatever list arrives, whatever the response code.
                        Billing.this.skuDetailsList = skuDetailsList;
                    }
                });
                // Runs right after the query is sent, so onBillingAvailable can fire before
                // skuDetailsList is filled.
                if (connectListener != null) {
                    connectListener.onBillingAvailable();
                }
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
            // The first and second disconnects reconnect with this same listener; from the third
            // on, onBillingUnavailable is notified instead.
            failureCount++;
            if (failureCount < 3) {
                billingClient.startConnection(this);
                return;
            }

            if (connectListener != null) {
                connectListener.onBillingUnavailable();
            }
        }

        @Override
        @SuppressLint("SwitchIntDef")
        public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
            switch (responseCode) {
                case BillingClient.BillingResponse.OK:
                    // purchases may be null, as the annotation allows, and is passed on as it is.
                    getBuyProductListener().onBuySuccess(purchases);

                    break;

                case BillingClient.BillingResponse.USER_CANCELED:
                    // A cancellation fires two callbacks in order: onUserCancel, then onBuyFail
                    // with USER_CANCELED.
                    getBuyProductListener().onUserCancel();
                    getBuyProductListener().onBuyFail(BillingClient.BillingResponse.USER_CANCELED);
                    break;

                case BillingClient.BillingResponse.ITEM_ALREADY_OWNED:
                    // Already-owned goes only to onBuyAlreadyOwn, not to onBuyFail.
                    getBuyProductListener().onBuyAlreadyOwn();
                    break;

                default:
                    getBuyProductListener().onBuyFail(responseCode);
                    break;
            }
        }
    }
}
