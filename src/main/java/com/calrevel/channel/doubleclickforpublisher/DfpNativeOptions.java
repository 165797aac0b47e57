/*
 * Holds values that the constructor copies from a Builder after super(builder) runs, and exposes
 * them through getters only. A Builder left untouched produces the advanced path, AdSize.FLUID and
 * an empty device list.
 */
package com.calrevel.channel.doubleclickforpublisher;

import androidx.annotation.NonNull;

import com.calrevel.options.GenericOptions;
import com.google.android.gms.ads.AdSize;

import java.util.Collections;
import java.util.List;

/**
 * Options for DfpNativeCalreVel: the AdLoader or PublisherAdView path, the view size, and test
 * devices.
 */
public class DfpNativeOptions extends GenericOptions {

    private AdSize adSize;
    private boolean advanced;
    private List<String> deviceList;

    public DfpNativeOptions(Builder builder) {
        super(builder);
        this.deviceList = builder.deviceList;
        this.advanced = builder.isAdvanced;
        this.adSize = builder.adSize;
    }


    public AdSize getAdSize() {
        return adSize;
    }

    public List<String> getDeviceList() {
        return deviceList;
    }

    public boolean isAdvanced() {
        return advanced;
    }


    public static class Builder extends GenericOptions.Builder<DfpNativeOptions, Builder> {

        /**
         * FLUID is the default size; the size is used only when isAdvanced is false.
         */
        private AdSize adSize = AdSize.FLUID;
        /**
         * Defaults to true. The field is public, so it can be set directly as well as through
         * setAdvanced.
         */
        public boolean isAdvanced = true;
        /**
         * Collections.emptyList() is immutable, so nothing can be added to the default list that
         * getDeviceList returns.
         */
        private List<String> deviceList = Collections.emptyList();

        @Override
        public DfpNativeOptions build() {
            return new DfpNativeOptions(this);
        }

        public Builder setAdSize(@NonNull AdSize adSize) {
            this.adSize = adSize;
            return this;
        }

        /**
         * False switches DfpNativeCalreVel to a PublisherAdView sized by adSize.
         */
        public Builder setAdvanced(@NonNull boolean isAdvanced) {
            this.isAdvanced = isAdvanced;
            return this;
        }

        /**
         * The caller's list is stored by reference, so later changes to it show through
         * getDeviceList.
         */
        public Builder setDeviceList(@NonNull List<String> deviceList) {
            this.deviceList = deviceList;
            return this;
        }
    }

}
