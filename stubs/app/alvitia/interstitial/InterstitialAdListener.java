// Stand-in for the AlviTia house-ad SDK's interstitial ad events.
package app.alvitia.interstitial;

import app.alvitia.AdError;

public interface InterstitialAdListener {
    void onAdLoaded(InterstitialAd ad);

    void onError(InterstitialAd ad, AdError error);

    void onAdClicked(InterstitialAd ad);

    void onAdImpression(InterstitialAd ad);

    void onAdDismissed(InterstitialAd ad);
}
