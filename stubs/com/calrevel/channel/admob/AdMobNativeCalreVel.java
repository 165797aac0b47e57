// Stand-in for the CalreVel ad-mediation SDK's AdMob native channel: it fills nothing, so every
// load fails with AdMob's no-fill code.
package com.calrevel.channel.admob;

import android.content.Context;

import com.calrevel.nativead.GenericNativeAd;
import com.calrevel.nativead.MatrixNativeAdListener;
import com.google.android.gms.ads.AdRequest;

public class AdMobNativeCalreVel extends GenericNativeAd {

    public AdMobNativeCalreVel(Context context, AdMobNativeOptions options, MatrixNativeAdListener listener) {
        super(context, options.getAdUnitId(), options.isEnabled(), listener);
    }

    @Override
    public Object getNativeAd() {
        return null;
    }

    @Override
    public void load() {
        if (getListener() != null) {
            getListener().onAdFailedToLoad(this, channel, "No fill", AdRequest.ERROR_CODE_NO_FILL);
        }
    }
}
