// Stand-in for the CalreVel ad-mediation SDK's native ad: it loads the channels (AdMob, house ads,
// DFP) that the priority names and that are switched on, one after another, until one fills;
// when the placement is off or every channel fails, the listener hears onAdFailedToLoad.
package com.calrevel.nativead;

import android.content.Context;
import android.view.View;

import com.calrevel.CalreVelLogger;
import com.calrevel.Channel;
import com.calrevel.ChannelQueue;
import com.calrevel.channel.admob.AdMobNativeCalreVel;
import com.calrevel.channel.admob.AdMobNativeOptions;
import com.calrevel.channel.cp.CpNativeAdMapper;
import com.calrevel.channel.cp.CpNativeCalreVel;
import com.calrevel.channel.cp.CpNativeOptions;
import com.calrevel.channel.doubleclickforpublisher.DfpNativeCalreVel;
import com.calrevel.channel.doubleclickforpublisher.DfpNativeOptions;
import com.calrevel.nativead.template.TemplateStyle;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class MatrixNativeAd {
    /**
     * Error code of the failure when the placement or every channel of it is switched off.
     */
    public static final int ERROR_DISABLED = 20181214;
    /**
     * Error code of the failure when every channel failed to load.
     */
    public static final int ERROR_NO_FILL = 20181215;

    private final Builder builder;
    private MatrixNativeAdListener listener;
    private final MatrixNativeAdListener channelListener = new ChannelListener();
    private final ChannelQueue<GenericNativeAd> queue = new ChannelQueue<>();

    private MatrixNativeAd(Builder builder) {
        this.builder = builder;
        this.listener = builder.listener;
    }

    public MatrixNativeAdListener getListener() {
        return listener;
    }

    public void setListener(MatrixNativeAdListener listener) {
        this.listener = listener;
    }

    public boolean isAdLoaded() {
        return queue.getLoadedAd() != null;
    }

    public void load() {
        destroy();
        if (builder.adView != null && builder.templateStyle != null) {
            builder.adView.setTemplateStyle(builder.templateStyle, builder.templateOptions, builder.adViewListener);
            builder.adView.startShimmer();
        }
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

    public void destroy() {
        queue.clear();
    }

    /**
     * Fills the view from the ad that a channel loaded.
     */
    public void mapView(GenericNativeAd ad, MatrixNativeAdView view) {
        Object nativeAd = ad.getNativeAd();
        if (nativeAd instanceof app.alvitia.nativead.NativeAd) {
            MatrixNativeAdMapper mapper = new CpNativeAdMapper(builder.context, view);
            mapper.nativeAd = nativeAd;
            mapper.map();
        } else if (nativeAd instanceof UnifiedNativeAd) {
            UnifiedNativeAd unifiedNativeAd = (UnifiedNativeAd) nativeAd;
            view.setAdTitle(unifiedNativeAd.getHeadline());
            view.setAdBody(unifiedNativeAd.getBody());
            view.setAdCallToAction(unifiedNativeAd.getCallToAction());
        } else if (nativeAd instanceof View) {
            view.setAdMediaView((View) nativeAd);
        }
    }

    private void queueChannelAds() {
        for (Channel channel : Channel.parse(builder.priority)) {
            GenericNativeAd ad = null;
            if (channel == Channel.ADMOB && builder.adMobOptions != null) {
                ad = new AdMobNativeCalreVel(builder.context, builder.adMobOptions, channelListener);
            } else if (channel == Channel.CP && builder.cpOptions != null) {
                ad = new CpNativeCalreVel(builder.context, builder.cpOptions, channelListener);
            } else if (channel == Channel.DFP && builder.dfpOptions != null) {
                // The constructor is protected: an anonymous subclass reaches it.
                ad = new DfpNativeCalreVel(builder.context, builder.dfpOptions, channelListener) {
                };
            }
            queue.add(channel, ad);
        }
    }

    private void fail(GenericNativeAd ad, Channel channel, String message, int errorCode) {
        if (listener != null) {
            listener.onAdFailedToLoad(ad, channel, message, errorCode);
        }
    }

    /**
     * Hears the channel ads and passes on the current one's events.
     */
    private class ChannelListener implements MatrixNativeAdListener {
        @Override
        public void onAdLoaded(GenericNativeAd ad) {
            if (!queue.isCurrent(ad)) return;
            queue.setLoadedAd(ad);
            if (builder.adView != null) {
                try {
                    mapView(ad, builder.adView);
                    builder.adView.stopShimmer();
                } catch (Exception e) {
                    CalreVelLogger.getInstance(builder.context).log(e);
                }
            }
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        }

        @Override
        public void onAdClicked(GenericNativeAd ad) {
            if (queue.isCurrent(ad) && listener != null) {
                listener.onAdClicked(ad);
            }
        }

        @Override
        public void onAdImpression(GenericNativeAd ad) {
            if (queue.isCurrent(ad) && listener != null) {
                listener.onAdImpression(ad);
            }
        }

        @Override
        public void onAdFailedToLoad(GenericNativeAd ad, Channel channel, String message, int errorCode) {
            if (queue.isCurrent(ad) && !queue.loadNext()) {
                fail(ad, channel, channel + ": " + message + " (" + errorCode + ")", ERROR_NO_FILL);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private boolean enabled = true;
        private AdMobNativeOptions adMobOptions;
        private CpNativeOptions cpOptions;
        private DfpNativeOptions dfpOptions;
        private String priority;
        private String placementName;
        private MatrixNativeAdView adView;
        private MatrixNativeAdViewListener adViewListener;
        private MatrixNativeAdViewOptions templateOptions;
        private TemplateStyle templateStyle;
        private MatrixNativeAdListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public MatrixNativeAd build() {
            return new MatrixNativeAd(this);
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setAdMobOptions(AdMobNativeOptions options) {
            this.adMobOptions = options;
            return this;
        }

        public Builder setCpOptions(CpNativeOptions options) {
            this.cpOptions = options;
            return this;
        }

        public Builder setDfpOptions(DfpNativeOptions options) {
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

        /**
         * The view that each load fills from the template style, if one is set, and then from the
         * loaded ad.
         */
        public Builder setAdView(MatrixNativeAdView adView, MatrixNativeAdViewListener listener) {
            this.adView = adView;
            this.adViewListener = listener;
            return this;
        }

        public Builder setTemplateOptions(MatrixNativeAdViewOptions options) {
            this.templateOptions = options;
            return this;
        }

        public Builder setTemplateStyle(TemplateStyle templateStyle) {
            this.templateStyle = templateStyle;
            return this;
        }

        public Builder setListener(MatrixNativeAdListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
