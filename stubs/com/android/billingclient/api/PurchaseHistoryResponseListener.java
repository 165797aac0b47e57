// Stand-in for Google Play Billing 1.x PurchaseHistoryResponseListener (see BillingClient).
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(int responseCode, List<Purchase> purchasesList);
}
