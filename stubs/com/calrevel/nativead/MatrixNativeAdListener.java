// Stand-in for the CalreVel ad-mediation SDK's native ad events.
package com.calrevel.nativead;

import com.calrevel.Channel;

public interface MatrixNativeAdListener {
    void onAdLoaded(GenericNativeAd ad);

    void onAdClicked(GenericNativeAd ad);

    void onAdImpression(GenericNativeAd ad);

    void onAdFailedToLoad(GenericNativeAd ad, Channel channel, String message, int errorCode);
}
