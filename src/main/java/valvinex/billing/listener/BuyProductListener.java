/*
 * Purchase outcome callbacks; only onBuySuccess is abstract, and the others default to doing
 * nothing.
 */
package valvinex.billing.listener;

import com.android.billingclient.api.Purchase;

import java.util.List;

public abstract class BuyProductListener {
    public abstract void onBuySuccess(List<Purchase> list);

    public void onBuyFail(int errorCode) {

    }

    public void onBuyAlreadyOwn() {
    }

    public void onUserCancel() {

    }
}
