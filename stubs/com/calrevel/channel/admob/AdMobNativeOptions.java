// Stand-in for the CalreVel ad-mediation SDK's options of the AdMob native channel. The channel
// stand-in fills nothing, so the test devices are not kept.
package com.calrevel.channel.admob;

import com.calrevel.options.GenericOptions;

import java.util.List;

public class AdMobNativeOptions extends GenericOptions {

    private AdMobNativeOptions(Builder builder) {
        super(builder);
    }

    public static class Builder extends GenericOptions.Builder<AdMobNativeOptions, Builder> {
        @Override
        public AdMobNativeOptions build() {
            return new AdMobNativeOptions(this);
        }

        public Builder setDeviceList(List<String> deviceList) {
            return this;
        }
    }
}
