// Stand-in for the CalreVel ad-mediation SDK's base of an interstitial ad of one channel
// (network).
package com.calrevel.interstitial;

import android.content.Context;

import com.calrevel.GenericAd;

public abstract class GenericInterstitialAd extends GenericAd {
    private final MatrixInterstitialAdListener listener;

    protected GenericInterstitialAd(Context context, String adUnitId, MatrixInterstitialAdListener listener) {
        this(context, adUnitId, true, listener);
    }

    protected GenericInterstitialAd(Context context, String adUnitId, boolean enabled, MatrixInterstitialAdListener listener) {
        super(context, adUnitId, enabled);
        this.listener = listener;
    }

    public abstract void show();

    public MatrixInterstitialAdListener getListener() {
        return listener;
    }
}
