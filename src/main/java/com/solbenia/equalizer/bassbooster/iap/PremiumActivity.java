/*
 * Screen that offers a single subscription product. onCreate gets the Subscription instance,
 * registers the purchase listener, then fills the price text, which shows a "0" placeholder until
 * the product query returns the matching SKU. Tapping the subscription view starts the purchase.
 * Success and already-owned both mark the preference subscribed and post MessageEvent(6) on the
 * default EventBus. Success also changes the label and shows IapSuccessDialog, which onDestroy
 * dismisses if it is still showing.
 */
package com.solbenia.equalizer.bassbooster.iap;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import valvinex.billing.Subscription;
import valvinex.billing.listener.BuyProductListener;
import valvinex.billing.listener.QueryProductsListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.base.BaseActivity;
import com.solbenia.equalizer.bassbooster.event.MessageEvent;
import com.solbenia.equalizer.bassbooster.helper.AppLogEvent;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;
import com.solbenia.equalizer.bassbooster.utils.LogUtil;

import java.util.List;

import net.idik.lib.cipher.so.CipherClient;

import org.greenrobot.eventbus.EventBus;

public class PremiumActivity extends BaseActivity {

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_subscription)
    TextView tvSubscription;

    private AppPreference appPreference;
    private Subscription subscription;
    private IapSuccessDialog dialogIapSuccess;

    @OnClick(R.id.iv_close)
    void clickClose() {
        finish();
    }

    @OnClick(R.id.tv_subscription)
    void clickSubscription() {
        // The result of this purchase arrives in the listener registered in onCreate on the
        // instance stored in subscription.
        subscription.buyProduct(this, CipherClient.k_sub_pre());
    }

    @Override
    protected Toolbar addToolbar() {
        return null;
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_premium;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appPreference = AppPreference.get(this);

        subscription = Subscription.get();
        // Registered before the screen can be tapped, so a purchase started by clickSubscription
        // always reports to this listener.
        subscription.setBuyProductListener(initBuyProductListener());

        setPriceSubs();

        AppLogEvent.getInstance().log("OPEN_ACTIVITY_PREMIUM");
    }

    private void setPriceSubs() {
        // Subscribed users see the purchased label, but the price is still queried.
        if (appPreference.isSubscribed()) {
            tvSubscription.setText(getString(R.string.premium_purchased));
        }
        // If the list is null or no SKU matches, the price stays at this "0" placeholder.
        tvPrice.setText(getString(R.string.premium_price, "0"));
        Subscription.get().queryAvalableProducts(new QueryProductsListener() {
            @Override
            public void onSuccess(List<SkuDetails> listSku) {
                LogUtil.m("set price");
                if (listSku != null) {
                    for (SkuDetails skuDetails : listSku) {
                        // TextUtils.equals tolerates a null SKU; if several entries match, the
                        // last one's price wins.
                        if (TextUtils.equals(skuDetails.getSku(), CipherClient.k_sub_pre())) {
                            tvPrice.setText(getString(R.string.premium_price, skuDetails.getPrice()));
                        }
                    }
                }
            }
        });
    }

    private BuyProductListener initBuyProductListener() {
        return new BuyProductListener() {
            @Override
            public void onBuySuccess(List<Purchase> purchases) {
                // If a step throws, for example showing the dialog, the exception is printed and
                // the steps after it, such as the EventBus post, are skipped.
                try {
                    AppLogEvent.getInstance().log("SUBSCRIPTION_SUCCESSED");
                    tvSubscription.setText(getString(R.string.premium_purchased));
                    appPreference.setSubscribed(true);
                    dialogIapSuccess = new IapSuccessDialog(PremiumActivity.this);
                    dialogIapSuccess.show();
                    EventBus.getDefault().post(new MessageEvent(6));
                    LogUtil.m("=== purchase onBuySuccess");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onBuyAlreadyOwn() {
                // Same preference update and event as a successful purchase, but no label change
                // or dialog.
                appPreference.setSubscribed(true);
                EventBus.getDefault().post(new MessageEvent(6));
                LogUtil.m("=== purchase onBuyAlreadyOwn");
            }

            @Override
            public void onUserCancel() {
                LogUtil.m("=== purchase cancel");
                appPreference.setSubscribed(false);
                AppLogEvent.getInstance().log("SUBSCRIPTION_CANCEL");
            }

            @Override
            public void onBuyFail(int billingResult) {
                // Failures are only logged; the stored subscription state is unchanged.
                LogUtil.m("=== purchase faile " + billingResult);
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destroy so the dialog is not left attached to the finishing activity's
        // window.
        if (dialogIapSuccess != null && dialogIapSuccess.isShowing()) {
            dialogIapSuccess.dismiss();
        }
        super.onDestroy();
    }
}
