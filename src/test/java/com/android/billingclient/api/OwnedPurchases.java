package com.android.billingclient.api;

/**
 * Lets a test make the billing stand-in report a purchase as owned (the only way to be paid).
 */
public final class OwnedPurchases {
    private OwnedPurchases() {
    }

    public static void own(String sku) {
        BillingClient.ownedPurchases.add(new Purchase(sku));
    }

    public static void clear() {
        BillingClient.ownedPurchases.clear();
    }
}
