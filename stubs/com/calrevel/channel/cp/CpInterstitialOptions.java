// Stand-in for the CalreVel ad-mediation SDK's options of the cross-promotion (house ad)
// interstitial channel.
package com.calrevel.channel.cp;

import com.calrevel.options.GenericOptions;

public class CpInterstitialOptions extends GenericOptions {

    private CpInterstitialOptions(Builder builder) {
        super(builder);
    }

    public static class Builder extends GenericOptions.Builder<CpInterstitialOptions, Builder> {
        @Override
        public CpInterstitialOptions build() {
            return new CpInterstitialOptions(this);
        }
    }
}
