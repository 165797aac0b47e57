/*
 * Adapts the Alvitia native ad to GenericNativeAd in one of two modes. When built around an
 * existing SDK ad, load() just reloads that ad and attaches no listener of its own. When built
 * from options, the first load() creates the SDK ad with a listener that forwards error, load,
 * click and impression events to the MatrixNativeAdListener. Later loads reuse that SDK ad.
 * getNativeAd exposes the SDK object as a plain Object.
 */
package com.calrevel.channel.cp;

import android.content.Context;

import androidx.annotation.NonNull;

import app.alvitia.AdError;
import app.alvitia.nativead.NativeAd;
import app.alvitia.nativead.NativeAdListener;

import com.calrevel.nativead.GenericNativeAd;
import com.calrevel.nativead.MatrixNativeAdListener;

/**
 * Multi-platform Native Ad
 */
public class CpNativeCalreVel extends GenericNativeAd {

    private NativeAd nativeAd;

    public CpNativeCalreVel(@NonNull Context context, @NonNull NativeAd nativeAd) {
        // Passes no ad unit id and no listener, and true in the slot where the options constructor
        // passes isEnabled().
        super(context, null, true, null);
        this.nativeAd = nativeAd;
    }

    /**
     * nativeAd stays null here, so the first load() takes the branch that creates it.
     */
    public CpNativeCalreVel(@NonNull Context context, CpNativeOptions options,
                            @NonNull MatrixNativeAdListener listener) {
        super(context, options.getAdUnitId(), options.isEnabled(), listener);
    }

    /**
     * Returns null before the first load() when the instance was built from options.
     */
    public Object getNativeAd() {
        return nativeAd;
    }

    @Override
    public void load() {
        try {
            // Once the SDK ad exists, the same ad and its listener are reused for every later
            // load().
            if (nativeAd != null) {
                nativeAd.load();
            } else {
                nativeAd = new NativeAd(getContext(), getAdUnitId())
                        .setListener(new NativeAdListener() {
                            @Override
                            public void onError(NativeAd nativeAd, AdError adError) {
                                if (getListener() != null) {
                                    getListener().onAdFailedToLoad(CpNativeCalreVel.this,
                                            channel, adError.getErrorMessage(), adError.getErrorCode());
                                }
                            }

                            @Override
                            public void onAdLoaded(NativeAd nativeAd) {
                                if (getListener() != null) {
                                    getListener().onAdLoaded(CpNativeCalreVel.this);
                                }
                            }

                            @Override
                            public void onAdClicked(NativeAd nativeAd) {
                                if (getListener() != null) {
                                    getListener().onAdClicked(CpNativeCalreVel.this);
                                }
                            }

                            @Override
                            public void onAdImpression(NativeAd nativeAd) {
                                if (getListener() != null) {
                                    getListener().onAdImpression(CpNativeCalreVel.this);
                                }
                            }
                        });

                nativeAd.load();
            }
        } catch (Exception e) {
            // Failures are only printed; the listener hears of an error only if the SDK itself
            // calls onError.
            e.printStackTrace();
        }
    }

}
