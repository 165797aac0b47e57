package com.android.billingclient.api;

import java.util.Collections;

/**
 * Test-only side of the billing stand-in: the store completes a purchase of the given product, as
 * Play does once the user has paid, and owns it from then on.
 */
public final class TestStore {

    private TestStore() {
    }

    public static void completePurchase(BillingClient client, String sku) {
        Purchase purchase = new Purchase(sku);
        BillingClient.ownedPurchases.add(purchase);
        client.listener.onPurchasesUpdated(BillingClient.BillingResponse.OK, Collections.singletonList(purchase));
    }

    /** The store owns the product already, as after a purchase on an earlier run. */
    public static void own(String sku) {
        BillingClient.ownedPurchases.add(new Purchase(sku));
    }

    public static void reset() {
        BillingClient.ownedPurchases.clear();
    }
}
