// Stand-in for the CalreVel ad-mediation SDK's AdMob interstitial channel: it fills nothing, so
// every load fails with AdMob's no-fill code and there is never anything to show.
package com.calrevel.channel.admob;

import android.content.Context;

import com.calrevel.interstitial.GenericInterstitialAd;
import com.calrevel.interstitial.MatrixInterstitialAdListener;
import com.google.android.gms.ads.AdRequest;

public class AdMobInterstitialCalreVel extends GenericInterstitialAd {

    public AdMobInterstitialCalreVel(Context context, AdMobInterstitialOptions options, MatrixInterstitialAdListener listener) {
        super(context, options.getAdUnitId(), options.isEnabled(), listener);
    }

    @Override
    public void load() {
        if (getListener() != null) {
            getListener().onAdFailedToLoad(this, channel, "No fill", AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    @Override
    public void show() {
    }
}
