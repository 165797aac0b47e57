// Stand-in for the CalreVel ad-mediation SDK's options of the AdMob interstitial channel. The channel
// stand-in fills nothing, so the test devices are not kept.
package com.calrevel.channel.admob;

import com.calrevel.options.GenericOptions;

import java.util.List;

public class AdMobInterstitialOptions extends GenericOptions {

    private AdMobInterstitialOptions(Builder builder) {
        super(builder);
    }

    public static class Builder extends GenericOptions.Builder<AdMobInterstitialOptions, Builder> {
        @Override
        public AdMobInterstitialOptions build() {
            return new AdMobInterstitialOptions(this);
        }

        public Builder setDeviceList(List<String> deviceList) {
            return this;
        }
    }
}
