/*
 * Process-wide singleton that specializes Billing for subscriptions through SkuType.SUBS.
 * initialize must run first. It replaces any earlier instance, stores the ids and the optional
 * connect listener, builds the client and starts connecting. Until then get throws, and afterwards
 * each get call starts the connection again if the client is not ready. The class also opens the
 * store's subscription management page and launches plan changes through the inherited billing
 * flow.
 */
package valvinex.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import valvinex.billing.listener.BillingConnectListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public final class Subscription extends Billing {

    private static Subscription instance;

    private Subscription() {
    }

    /**
     * Throws NullPointerException with a message, rather than returning null, when initialize has
     * not run.
     */
    public static Subscription get() {
        if (instance == null)
            throw new NullPointerException("Please initialize Premium in Application before using");

        instance.startConnection();

        return instance;
    }

    public static void initialize(Context context, List<String> subscriptionIds) {
        initialize(context, subscriptionIds, null);
    }

    public static void initialize(Context context, List<String> subscriptionIds, BillingConnectListener listener) {
        instance = new Subscription();
        instance.setSkuList(subscriptionIds);
        if (listener != null)
            instance.setBillingConnectListener(listener);
        instance.initBillingClient(context);
        instance.startConnection();
    }

    public void manage(Context context, String sku) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Adds the sku and this app's package name as query parameters, so the page can open on
        // that subscription.
        intent.setData(Uri.parse(String.format("%s?sku=%s&package=%s", "http://play.google.com/store/account/subscriptions", sku, context.getPackageName())));
        context.startActivity(intent);
    }

    public void manage(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://play.google.com/store/account/subscriptions"));
        context.startActivity(intent);
    }

    /**
     * Uses the same ITEM_UNAVAILABLE guard as buyProduct; the old purchase token is passed on as
     * oldSku in launchBillingFlow.
     */
    public void changePlan(Activity activity, String newPurchaseId, String oldPurchaseToken) {
        if (CollectionUtil.isEmpty(skuDetailsList)) {
            getBuyProductListener().onBuyFail(BillingClient.BillingResponse.ITEM_UNAVAILABLE);
            return;
        }

        changePlan(activity, getSkuDetailsFromId(newPurchaseId), oldPurchaseToken);
    }

    public void changePlan(Activity activity, SkuDetails skuDetails, String oldPurchaseToken) {
        launchBillingFlow(activity, skuDetails, oldPurchaseToken);
    }

    @Override
    protected String getSkuType() {
        return BillingClient.SkuType.SUBS;
    }
}
