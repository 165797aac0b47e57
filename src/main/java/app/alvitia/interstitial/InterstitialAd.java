/*
 * Loads an interstitial house ad for a placement, shows it in CpInterstitialActivity and relays
 * that activity's events to the InterstitialAdListener. Loading goes through a lazily created
 * HouseAdInventory, whose callback reports success or failure. Showing registers a local broadcast
 * receiver, then starts the activity with the placement and this instance's broadcast id. The
 * activity's events come back as local broadcasts stamped by sendLocalBroadcast, and only those
 * carrying the same id are handled, so each instance reacts to its own ad. The receiver is removed
 * when the ad closes or fails, or replaced on the next show.
 */
package app.alvitia.interstitial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.alvitia.AdError;
import app.alvitia.HouseAdInventory;
import app.alvitia.base.GenericAd;
import app.alvitia.entity.Ad;

/**
 * Class represents an interstitial ad.
 */
public class InterstitialAd extends GenericAd<InterstitialAdListener, InterstitialAd> {

    private final String tag = "InterstitialAd";
    /**
     * Creation time in milliseconds serves as this instance's id; it is passed to the activity and
     * expected back in every broadcast.
     */
    private long broadcastId;
    /**
     * Set by show and kept so that it can be unregistered later.
     */
    private BroadcastReceiver receiver;

    public InterstitialAd(Context context, String placement) {
        super(context, placement);
        broadcastId = System.currentTimeMillis();
    }

    /**
     * The actions listed here are the ones the receiver gets; onBroadcastReceived switches on the
     * same strings.
     */
    private static IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("app.alvitia.IMPRESS");
        filter.addAction("app.alvitia.CLICK");
        filter.addAction("app.alvitia.CLOSE");
        filter.addAction("app.alvitia.ERROR");
        return filter;
    }

    /**
     * Stamps the intent with the owning instance's id before sending, so that instance's
     * isSameBroadcast check accepts it. Using the application context gives every caller the same
     * LocalBroadcastManager.
     */
    static void sendLocalBroadcast(@NonNull Context context, long broadcastId, Intent intent) {
        intent.putExtra("broadcast", broadcastId);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Drops the intent silently if its id is foreign, its action is empty or no listener is set,
     * in that order.
     */
    private void onBroadcastReceived(Intent intent) {
        if (!isSameBroadcast(intent)) {
            return;
        }

        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        if (listener == null) {
            return;
        }

        switch (action) {
            case "app.alvitia.LOAD":
                // Guards against reporting the same load twice.
                if (!isLoaded) {
                    listener.onAdLoaded(this);
                    isLoaded = true;
                }
                break;
            case "app.alvitia.IMPRESS":
                listener.onAdImpression(this);
                // After an impression the ad counts as used, so isLoaded drops to false and a
                // later inventory success is no longer blocked by the guard in onAdLoaded.
                isLoaded = false;
                break;
            case "app.alvitia.CLICK":
                listener.onAdClicked(this);
                break;
            case "app.alvitia.CLOSE":
                listener.onAdDismissed(this);
                // The shown ad is finished with, so the receiver is removed; the next show
                // registers a fresh one.
                unregisterReceiver();
                break;
            case "app.alvitia.ERROR":
                String errorMessage = intent.getStringExtra("error_message");
                // Falls back to code 5 when the sender sets no code; the message is null if none
                // was sent.
                int errorCode = intent.getIntExtra("error_code", 5);
                listener.onError(this, new AdError(errorMessage, errorCode));
                unregisterReceiver();
                break;
        }
    }

    private void unregisterReceiver() {
        // Exceptions are caught and printed, so cleanup never throws to show or to the broadcast
        // handler.
        try {
            if (getContext() != null && receiver != null) {
                LocalBroadcastManager.getInstance(getContext().getApplicationContext()).unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isSameBroadcast(Intent intent) {
        // A missing extra yields -1, which a currentTimeMillis value cannot equal, so untagged
        // intents are ignored.
        long receivedBroadcastId = intent.getLongExtra("broadcast", -1);
        return broadcastId == receivedBroadcastId;
    }

    @Override
    protected void initHouseAdInventory() {
        // Created on the first load. This callback covers the loading phase, while the broadcast
        // receiver covers the showing phase.
        houseAdInventory = HouseAdInventory.get(getContext()).placement(placement).listener(new HouseAdInventory.Listener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores a success while an ad is already loaded, so the success log and
                // onAdLoaded run once per load.
                if (isLoaded) return;
                isLoaded = true;
                houseAdInventory.logInterAdSuccess();
                if (listener != null) {
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }

            @Override
            public void onAdFailToLoad(AdError error) {
                if (listener != null) {
                    listener.onError(InterstitialAd.this, error);
                }
            }
        });
    }

    /**
     * Loads an interstitial ad.
     */
    @Override
    public void load() {
        // Reset before loading so the next success is not swallowed by the isLoaded guard in the
        // inventory callback.
        isLoaded = false;

        if (houseAdInventory == null) {
            initHouseAdInventory();
        }

        // The result arrives through the listener set in initHouseAdInventory, not as a return
        // value.
        houseAdInventory.load();
    }

    /**
     * Shows the interstitial ad.
     */
    public void show() {
        // Removes any receiver left from an earlier show, so at most one stays registered per
        // instance.
        unregisterReceiver();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onBroadcastReceived(intent);
            }
        };

        // Registering before the activity starts means the receiver is in place for the activity's
        // first broadcasts.
        LocalBroadcastManager.getInstance(getContext().getApplicationContext())
                .registerReceiver(receiver, createIntentFilter());

        // NEW_TASK lets the activity start from a context that is not an Activity. The broadcast
        // id lets the activity tag its events for this instance.
        Intent intent = new Intent(getContext(), CpInterstitialActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("placement", placement)
                .putExtra("broadcast", broadcastId);

        Log.i(tag, "show: " + placement);
        getContext().startActivity(intent);
    }
}
