// Stand-in for the CalreVel ad-mediation SDK's base of a native ad of one channel (network).
package com.calrevel.nativead;

import android.content.Context;

import com.calrevel.Channel;

public abstract class GenericNativeAd {
    protected final String adUnitId;
    /**
     * Set by MatrixNativeAd when it creates the ad for a channel.
     */
    protected Channel channel;
    private final Context context;
    private final boolean enabled;
    private final MatrixNativeAdListener listener;

    protected GenericNativeAd(Context context, String adUnitId, boolean enabled, MatrixNativeAdListener listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.enabled = enabled;
        this.listener = listener;
    }

    public abstract void load();

    /**
     * The network's own ad object, for a mapper to fill a view from; null before a load.
     */
    public abstract Object getNativeAd();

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

    public MatrixNativeAdListener getListener() {
        return listener;
    }
}
