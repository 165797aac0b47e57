// Stand-in for the CalreVel ad-mediation SDK's native ad listener that ignores every event.
package com.calrevel.nativead;

import com.calrevel.Channel;

public abstract class MatrixNativeAdAbsListener implements MatrixNativeAdListener {
    @Override
    public void onAdLoaded(GenericNativeAd ad) {
    }

    @Override
    public void onAdClicked(GenericNativeAd ad) {
    }

    @Override
    public void onAdImpression(GenericNativeAd ad) {
    }

    @Override
    public void onAdFailedToLoad(GenericNativeAd ad, Channel channel, String message, int errorCode) {
    }
}
