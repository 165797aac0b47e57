// Stand-in for the CalreVel ad-mediation SDK's options of the cross-promotion (house ad)
// native channel.
package com.calrevel.channel.cp;

import com.calrevel.options.GenericOptions;

public class CpNativeOptions extends GenericOptions {

    private CpNativeOptions(Builder builder) {
        super(builder);
    }

    public static class Builder extends GenericOptions.Builder<CpNativeOptions, Builder> {
        @Override
        public CpNativeOptions build() {
            return new CpNativeOptions(this);
        }
    }
}
