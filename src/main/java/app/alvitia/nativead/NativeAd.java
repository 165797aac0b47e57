/*
 * Loads a native house ad for a placement and lets the app bind its own views to it. load creates
 * a HouseAdInventory on first use. Its callback tags the ad with a medium, logs the outcome,
 * stores the Ad for getAd and notifies the NativeAdListener. registerInteractionViews turns the
 * given views into click targets that report the click and open the market page for the stored ad.
 * unregisterInteractionViews removes those handlers.
 */
package app.alvitia.nativead;

import android.content.Context;
import android.view.View;

import app.alvitia.AdError;
import app.alvitia.HouseAdInventory;
import app.alvitia.base.GenericAd;
import app.alvitia.entity.Ad;
import app.alvitia.helper.Util;

import java.util.ArrayList;
import java.util.List;

public class NativeAd extends GenericAd<NativeAdListener, NativeAd> {

    /**
     * Null until a load succeeds; read by getAd and by the click handlers.
     */
    private Ad ad;
    /**
     * Views that were given click handlers, kept so that unregisterInteractionViews can clear
     * them.
     */
    private List<View> interactionViews = new ArrayList<>();

    public NativeAd(Context context, String placement) {
        super(context, placement);
    }

    public Ad getAd() {
        return ad;
    }

    @Override
    protected void initHouseAdInventory() {
        houseAdInventory = HouseAdInventory.get(getContext()).placement(placement).listener(new HouseAdInventory.Listener() {
            @Override
            public void onAdLoaded(Ad ad) {
                if (ad != null) {
                    // For placement "home" the medium becomes "nt_home".
                    ad.setUtmMedium(String.format("nt_%s", placement));
                }
                houseAdInventory.logNativeAdSuccess();
                // A null ad is still marked loaded, stored and passed on.
                isLoaded = true;
                NativeAd.this.ad = ad;
                if (listener != null) {
                    listener.onAdLoaded(NativeAd.this);
                }
            }

            @Override
            public void onAdFailToLoad(AdError error) {
                houseAdInventory.logNativeAdError();
                if (listener != null) {
                    listener.onError(NativeAd.this, error);
                }
            }
        });
    }

    @Override
    public void load() {
        // Reset so that isLoaded reflects only this load.
        isLoaded = false;

        if (houseAdInventory == null) {
            initHouseAdInventory();
        }

        houseAdInventory.load();
    }

    public void registerInteractionViews(View... views) {
        for (View view : views) {

            // Null entries are skipped, so callers can pass optional views.
            if (view == null) continue;

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener hears every click, even before an ad is loaded; logging and
                    // opening the market happen only once an ad is stored.
                    if (listener != null) {
                        listener.onAdClicked(NativeAd.this);
                    }

                    if (ad == null) return;
                    houseAdInventory.logNativeAdClick();
                    Util.openMarket(getContext(), ad);
                }
            });
            // A view registered twice appears twice in the list; its handler is simply replaced,
            // and unregistering clears it either way.
            interactionViews.add(view);
        }
    }

    public void unregisterInteractionViews() {
        for (View view : interactionViews) {
            view.setOnClickListener(null);
        }
        // Emptying the list means a later unregister call leaves newly registered views alone
        // until they are registered again.
        interactionViews.clear();
    }
}
