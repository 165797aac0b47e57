// Stand-in for the CalreVel ad-mediation SDK's base of a mapper that fills a MatrixNativeAdView
// from one network's ad object.
package com.calrevel.nativead;

import android.content.Context;

public abstract class MatrixNativeAdMapper {
    protected final Context context;
    protected final MatrixNativeAdView nativeAdView;
    /**
     * The network's ad object; MatrixNativeAd sets it before map().
     */
    protected Object nativeAd;

    protected MatrixNativeAdMapper(Context context, MatrixNativeAdView nativeAdView) {
        this.context = context;
        this.nativeAdView = nativeAdView;
    }

    public abstract void map();
}
