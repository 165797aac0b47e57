// Stand-in for the CalreVel ad-mediation SDK, which is not rebuilt: initialising it only records
// the options; the ads themselves go through MatrixNativeAd and MatrixInterstitialAd.
package com.calrevel;

import android.content.Context;
import android.util.Log;

import com.calrevel.options.CalreVelOptions;

public final class CalreVel {

    private CalreVel() {
    }

    public static void initialize(Context context, CalreVelOptions options) {
        Log.i("CalreVel", "initialize, AdMob app id " + options.getAdMobAppId());
    }
}
