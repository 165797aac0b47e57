// Stand-in for the CalreVel ad-mediation SDK's options of the DFP interstitial channel. The app
// sets no test devices for it.
package com.calrevel.channel.doubleclickforpublisher;

import com.calrevel.options.GenericOptions;

import java.util.Collections;
import java.util.List;

public class DfpInterstitialOptions extends GenericOptions {

    private DfpInterstitialOptions(Builder builder) {
        super(builder);
    }

    public List<String> getDeviceList() {
        return Collections.emptyList();
    }

    public static class Builder extends GenericOptions.Builder<DfpInterstitialOptions, Builder> {
        @Override
        public DfpInterstitialOptions build() {
            return new DfpInterstitialOptions(this);
        }
    }
}
