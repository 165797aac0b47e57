/*
 * Checks that the premium screen marks the user as subscribed only once the billing test store
 * completes a purchase, not when the subscribe control is tapped. Each test starts with clicks
 * enabled and the preference singleton cleared. The store is reset afterwards so an owned purchase
 * does not carry into later tests.
 */
package com.solbenia.equalizer.bassbooster.iap;

import butterknife.internal.ButterKnifeClicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;


import com.android.billingclient.api.TestStore;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.Singletons;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;


import net.idik.lib.cipher.so.CipherClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import valvinex.billing.Subscription;

@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        ButterKnifeClicks.enable();
        // Drops the cached AppPreference so this test builds its own instance against the current
        // application rather than reading what an earlier test left.
        Singletons.clear(AppPreference.class);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TestStore.reset();
    }

    @Test
    public void subscribeStaysUnpaidUntilTheStoreCompletesThePurchase() {
        PremiumActivity activity = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        TextView price = activity.findViewById(R.id.tv_price);
        // Before any product details arrive, the price string is formatted with an empty argument,
        // so the label equals the template with a blank price.
        assertEquals(activity.getString(R.string.premium_price, ""), price.getText().toString());

        // The billing stand-in answers unpaid: no dialog, no premium.
        activity.findViewById(R.id.tv_subscription).performClick();
        // Idling runs the work that the click posted, so the dialog and preference checks below
        // see the settled result.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(AppPreference.get(app).isSubscribed());

        // Completing the purchase through the client that the screen itself uses delivers the
        // result to the activity. That shows the success dialog, saves the subscription and
        // relabels the button, all checked here without another idle.
        TestStore.completePurchase(Subscription.get().getBillingClient(), CipherClient.k_sub_pre());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof IapSuccessDialog && dialog.isShowing());
        assertTrue(AppPreference.get(app).isSubscribed());
        assertEquals(activity.getString(R.string.premium_purchased),
                ((TextView) activity.findViewById(R.id.tv_subscription)).getText().toString());
    }
}
