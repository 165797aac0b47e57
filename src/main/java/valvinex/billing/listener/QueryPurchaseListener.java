/*
 * Purchase query callbacks; only onSuccess must be implemented, since onFail does nothing by
 * default.
 */
package valvinex.billing.listener;

import com.android.billingclient.api.Purchase;

import java.util.List;

public abstract class QueryPurchaseListener {
    public abstract void onSuccess(List<Purchase> list);
    public void onFail(int error) {}
}
