// Stand-in for the CalreVel ad-mediation SDK's base of a native ad of one channel (network).
package com.calrevel.nativead;

import android.content.Context;

import com.calrevel.GenericAd;

public abstract class GenericNativeAd extends GenericAd {
    private final MatrixNativeAdListener listener;

    protected GenericNativeAd(Context context, String adUnitId, boolean enabled, MatrixNativeAdListener listener) {
        super(context, adUnitId, enabled);
        this.listener = listener;
    }

    /**
     * The network's own ad object, for a mapper to fill a view from; null before a load.
     */
    public abstract Object getNativeAd();

    public MatrixNativeAdListener getListener() {
        return listener;
    }
}
