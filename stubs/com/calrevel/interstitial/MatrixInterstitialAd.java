// Stand-in for the CalreVel ad-mediation SDK's interstitial ad: it loads the channels (AdMob,
// house ads, DFP) that the priority names and that are switched on, one after another, until one
// fills; when the placement is off or every channel fails, the listener hears onAdFailedToLoad.
package com.calrevel.interstitial;

import android.content.Context;

import com.calrevel.Channel;
import com.calrevel.ChannelQueue;
import com.calrevel.channel.admob.AdMobInterstitialCalreVel;
import com.calrevel.channel.admob.AdMobInterstitialOptions;
import com.calrevel.channel.cp.CpInterstitialCalreVel;
import com.calrevel.channel.cp.CpInterstitialOptions;
import com.calrevel.channel.doubleclickforpublisher.DfpInterstitialCalreVel;
import com.calrevel.channel.doubleclickforpublisher.DfpInterstitialOptions;

public class MatrixInterstitialAd {
    /**
     * Error code of the failure when the placement or every channel of it is switched off.
     */
    public static final int ERROR_DISABLED = 20181214;
    /**
     * Error code of the failure when every channel failed to load.
     */
    public static final int ERROR_NO_FILL = 20181215;

    private final Builder builder;
    private final MatrixInterstitialAdListener channelListener = new ChannelListener();
    private final ChannelQueue<GenericInterstitialAd> queue = new ChannelQueue<>();

    private MatrixInterstitialAd(Builder builder) {
        this.builder = builder;
    }

    public boolean isAdLoaded() {
        return queue.getLoadedAd() != null;
    }

    public void load() {
        queue.clear();
        if (builder.enabled) {
            queueChannelAds();
        }
        if (!queue.loadNext()) {
            fail(null, null, "Placement " + builder.placementName + " is off", ERROR_DISABLED);
        }
    }

    public void reload() {
        load();
    }

    public void show() {
        if (queue.getLoadedAd() != null) {
            queue.getLoadedAd().show();
        }
    }

    private void queueChannelAds() {
        for (Channel channel : Channel.parse(builder.priority)) {
            GenericInterstitialAd ad = null;
            if (channel == Channel.ADMOB && builder.adMobOptions != null) {
                ad = new AdMobInterstitialCalreVel(builder.context, builder.adMobOptions, channelListener);
            } else if (channel == Channel.CP && builder.cpOptions != null) {
                // The constructor is protected: an anonymous subclass reaches it.
                ad = new CpInterstitialCalreVel(builder.context, builder.cpOptions, channelListener) {
                };
            } else if (channel == Channel.DFP && builder.dfpOptions != null) {
                ad = new DfpInterstitialCalreVel(builder.context, builder.dfpOptions, channelListener);
            }
            queue.add(channel, ad);
        }
    }

    private void fail(GenericInterstitialAd ad, Channel channel, String message, int errorCode) {
        if (builder.listener != null) {
            builder.listener.onAdFailedToLoad(ad, channel, message, errorCode);
        }
    }

    /**
     * Hears the channel ads and passes on the current one's events.
     */
    private class ChannelListener implements MatrixInterstitialAdListener {
        @Override
        public void onAdLoaded(GenericInterstitialAd ad) {
            if (!queue.isCurrent(ad)) return;
            queue.setLoadedAd(ad);
            if (builder.listener != null) {
                builder.listener.onAdLoaded(ad);
            }
        }

        @Override
        public void onAdClicked(GenericInterstitialAd ad) {
            if (queue.isCurrent(ad) && builder.listener != null) {
                builder.listener.onAdClicked(ad);
            }
        }

        @Override
        public void onAdImpression(GenericInterstitialAd ad) {
            if (queue.isCurrent(ad) && builder.listener != null) {
                builder.listener.onAdImpression(ad);
            }
        }

        @Override
        public void onAdFailedToLoad(GenericInterstitialAd ad, Channel channel, String message, int errorCode) {
            if (queue.isCurrent(ad) && !queue.loadNext()) {
                fail(ad, channel, channel + ": " + message + " (" + errorCode + ")", ERROR_NO_FILL);
            }
        }

        @Override
        public void onAdDismissed(GenericInterstitialAd ad) {
            if (!queue.isCurrent(ad)) return;
            // A shown ad is used up.
            queue.setLoadedAd(null);
            if (builder.listener != null) {
                builder.listener.onAdDismissed(ad);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private boolean enabled = true;
        private AdMobInterstitialOptions adMobOptions;
        private CpInterstitialOptions cpOptions;
        private DfpInterstitialOptions dfpOptions;
        private String priority;
        private String placementName;
        private MatrixInterstitialAdListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public MatrixInterstitialAd build() {
            return new MatrixInterstitialAd(this);
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setAdMobOptions(AdMobInterstitialOptions options) {
            this.adMobOptions = options;
            return this;
        }

        public Builder setCpOptions(CpInterstitialOptions options) {
            this.cpOptions = options;
            return this;
        }

        public Builder setDfpOptions(DfpInterstitialOptions options) {
            this.dfpOptions = options;
            return this;
        }

        /**
         * Channel codes in the order they are tried, comma-separated, such as "gad,dfp".
         */
        public Builder setAdPriority(String priority) {
            this.priority = priority;
            return this;
        }

        public Builder setAdPlacementName(String placementName) {
            this.placementName = placementName;
            return this;
        }

        public Builder setListener(MatrixInterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
