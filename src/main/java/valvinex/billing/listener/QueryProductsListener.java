/*
 * Product query callbacks; onFail does nothing by default, so implementing it is optional.
 */
package valvinex.billing.listener;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public abstract class QueryProductsListener {
    public abstract void onSuccess(List<SkuDetails> skuDetails);
    public void onFail(int error) {}
}
