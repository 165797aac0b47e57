// Stand-in for the AlviTia house-ad SDK's inventory, whose ad server is not rebuilt: it holds no
// ads, so every load answers no fill (onAdFailToLoad); its counters go to the log.
package app.alvitia;

import android.content.Context;
import android.util.Log;

import app.alvitia.entity.Ad;

public final class HouseAdInventory {
    /**
     * Error code of a load that finds no ad for the placement.
     */
    public static final int ERROR_NO_FILL = 3;
    private static final String TAG = "HouseAdInventory";

    private String placement;
    private Listener listener;

    private HouseAdInventory() {
    }

    /**
     * A new inventory for each ad, so each keeps its own placement and listener.
     */
    public static HouseAdInventory get(Context context) {
        return new HouseAdInventory();
    }

    public HouseAdInventory placement(String placement) {
        this.placement = placement;
        return this;
    }

    public HouseAdInventory listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void load() {
        Log.i(TAG, "no house ad for placement " + placement);
        if (listener != null) {
            listener.onAdFailToLoad(new AdError("No house ad for placement " + placement, ERROR_NO_FILL));
        }
    }

    public void logInterAdSuccess() {
        Log.i(TAG, "interstitial loaded: " + placement);
    }

    public void logNativeAdSuccess() {
        Log.i(TAG, "native loaded: " + placement);
    }

    public void logNativeAdError() {
        Log.i(TAG, "native failed: " + placement);
    }

    public void logNativeAdClick() {
        Log.i(TAG, "native clicked: " + placement);
    }

    public interface Listener {
        void onAdLoaded(Ad ad);

        void onAdFailToLoad(AdError error);
    }
}
