// Stand-in for the AlviTia house-ad SDK's native ad events.
package app.alvitia.nativead;

import app.alvitia.AdError;

public interface NativeAdListener {
    void onAdLoaded(NativeAd ad);

    void onError(NativeAd ad, AdError error);

    void onAdClicked(NativeAd ad);

    void onAdImpression(NativeAd ad);
}
