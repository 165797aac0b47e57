/*
 * Runs Google Ad Manager interstitials behind the GenericInterstitialAd contract. The constructor
 * builds one PublisherAdRequest, including any test devices from the options. Every load() reuses
 * that request with a newly created PublisherInterstitialAd, whose AdListener forwards close,
 * failure, impression, leave-application and load events to the MatrixInterstitialAdListener.
 * show() displays only a loaded ad, and destroy() detaches the listener and drops both the ad and
 * the request. Exceptions in load and show are printed rather than thrown.
 */
package com.calrevel.channel.doubleclickforpublisher;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calrevel.interstitial.GenericInterstitialAd;
import com.calrevel.interstitial.MatrixInterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.util.List;

/**
 * Multi-platform DFP Interstitial Ad
 */
public class DfpInterstitialCalreVel extends GenericInterstitialAd {

    private PublisherInterstitialAd publisherInterstitialAd;
    /**
     * Built once in the constructor and shared by all loads until destroy() clears it.
     */
    private PublisherAdRequest adRequest;

    public DfpInterstitialCalreVel(@NonNull Context context, @NonNull DfpInterstitialOptions options,
                                   @NonNull MatrixInterstitialAdListener listener) {
        super(context, options.getAdUnitId(), options.isEnabled(), listener);
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
        addTestDevices(options.getDeviceList(), builder);
        adRequest = builder.build();
    }

    /**
     * Each device is added inside its own try, so one rejected id does not stop the rest; a null
     * or empty list adds none.
     */
    private static void addTestDevices(@NonNull List<String> deviceList, PublisherAdRequest.Builder builder) {
        if (deviceList != null && !deviceList.isEmpty()) {
            for (String device : deviceList) {
                try {
                    builder.addTestDevice(device);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing the listener before dropping the reference stops SDK callbacks that arrive
        // after destroy from reaching the MatrixInterstitialAdListener.
        if (publisherInterstitialAd != null) {
            publisherInterstitialAd.setAdListener(null);
        }
        publisherInterstitialAd = null;
        adRequest = null;
    }

    /**
     * Returns null before the first load() and after destroy().
     */
    public PublisherInterstitialAd getInterstitialAd() {
        return publisherInterstitialAd;
    }

    @Override
    public void load() {
        try {
            publisherInterstitialAd = new PublisherInterstitialAd(getContext());
            publisherInterstitialAd.setAdUnitId(getAdUnitId());
            publisherInterstitialAd.setAdListener(new AdListener() {
                @Override
                public final void onAdClosed() {
                    if (getListener() != null) {
                        // The SDK's close event is reported to the wrapper's listener as a
                        // dismissal.
                        getListener().onAdDismissed(DfpInterstitialCalreVel.this);
                    }
                    super.onAdClosed();
                }

                @Override
                public final void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    if (getListener() != null) {
                        // The SDK callback carries only a numeric code, so an empty message is
                        // passed along with it.
                        getListener().onAdFailedToLoad(DfpInterstitialCalreVel.this,
                                channel, "", errorCode);
                    }
                }

                @Override
                public final void onAdImpression() {
                    super.onAdImpression();
                    if (getListener() != null) {
                        getListener().onAdImpression(DfpInterstitialCalreVel.this);
                    }
                }

                @Override
                public final void onAdLeftApplication() {
                    if (getListener() != null) {
                        // Leaving the app is the event reported as a click; this listener has no
                        // onAdClicked override.
                        getListener().onAdClicked(DfpInterstitialCalreVel.this);
                    }
                    super.onAdLeftApplication();
                }

                @Override
                public final void onAdLoaded() {
                    super.onAdLoaded();
                    if (getListener() != null) {
                        getListener().onAdLoaded(DfpInterstitialCalreVel.this);
                    }
                }
            });

            // The same request object is sent on every load; a second load() sends the request
            // built in the constructor again.
            publisherInterstitialAd.loadAd(adRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            // Does nothing before loading finishes or after destroy(), because the field is then
            // either not loaded or null.
            if (publisherInterstitialAd != null && publisherInterstitialAd.isLoaded()) {
                publisherInterstitialAd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
