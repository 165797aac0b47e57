// Stand-in for the CalreVel ad-mediation SDK's base of an interstitial ad of one channel
// (network).
package com.calrevel.interstitial;

import android.content.Context;

import com.calrevel.Channel;

public abstract class GenericInterstitialAd {
    /**
     * Set by MatrixInterstitialAd when it creates the ad for a channel.
     */
    protected Channel channel;
    private final Context context;
    private final String adUnitId;
    private final boolean enabled;
    private final MatrixInterstitialAdListener listener;

    protected GenericInterstitialAd(Context context, String adUnitId, MatrixInterstitialAdListener listener) {
        this(context, adUnitId, true, listener);
    }

    protected GenericInterstitialAd(Context context, String adUnitId, boolean enabled, MatrixInterstitialAdListener listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.enabled = enabled;
        this.listener = listener;
    }

    public abstract void load();

    public abstract void show();

    public void destroy() {
    }

    public Context getContext() {
        return context;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public MatrixInterstitialAdListener getListener() {
        return listener;
    }
}
