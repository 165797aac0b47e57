// Stand-in for Google Play Billing 1.x SkuDetails (see BillingClient): the product id that was
// asked for; with no store behind it, the price is unknown (empty).
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return "";
    }
}
