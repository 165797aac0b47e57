// Stand-in for the CalreVel ad-mediation SDK's interstitial ad events.
package com.calrevel.interstitial;

import com.calrevel.Channel;

public interface MatrixInterstitialAdListener {
    void onAdLoaded(GenericInterstitialAd ad);

    void onAdClicked(GenericInterstitialAd ad);

    void onAdImpression(GenericInterstitialAd ad);

    void onAdFailedToLoad(GenericInterstitialAd ad, Channel channel, String message, int errorCode);

    void onAdDismissed(GenericInterstitialAd ad);
}
