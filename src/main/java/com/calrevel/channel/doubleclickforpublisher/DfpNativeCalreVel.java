/*
 * Serves Google Ad Manager native ads through one of two paths fixed by
 * DfpNativeOptions.isAdvanced(). The advanced path loads a UnifiedNativeAd through an AdLoader
 * with a plain AdRequest. The other path creates a PublisherAdView sized by the options and loads
 * it with a PublisherAdRequest. The options constructor builds only the request type the chosen
 * path needs, and load() relies on that pairing. Both paths forward click, failure, impression and
 * load events to the MatrixNativeAdListener, and getNativeAd returns whichever object the paths
 * produced.
 */
package com.calrevel.channel.doubleclickforpublisher;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.calrevel.nativead.GenericNativeAd;
import com.calrevel.nativead.MatrixNativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Multi-platform DFP Native Ad
 */
public class DfpNativeCalreVel extends GenericNativeAd {

    /**
     * Set by the wrapping constructor or by each non-advanced load().
     */
    private PublisherAdView publisherAdView;
    private PublisherAdRequest publisherAdRequest;
    /**
     * Only the advanced path fills this field, through the AdLoader callback.
     */
    private UnifiedNativeAd unifiedNativeAd;
    /**
     * The options constructor builds exactly one of adRequest and publisherAdRequest, chosen by
     * isAdvanced().
     */
    private AdRequest adRequest;
    private DfpNativeOptions options;

    /**
     * Test devices from the options go into whichever request builder is used. Each addition has
     * its own try, so a failing id is skipped without ending the loop.
     */
    protected DfpNativeCalreVel(@NonNull Context context, @NonNull DfpNativeOptions options,
                                @NonNull MatrixNativeAdListener listener) {
        super(context, options.getAdUnitId(), options.isEnabled(), listener);
        this.options = options;

        if (this.options.isAdvanced()) {
            AdRequest.Builder builder = new AdRequest.Builder();
            if (options.getDeviceList() != null && !options.getDeviceList().isEmpty()) {
                for (String device : options.getDeviceList()) {
                    try {
                        builder.addTestDevice(device);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            adRequest = builder.build();
        } else {
            PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
            if (options.getDeviceList() != null && !options.getDeviceList().isEmpty()) {
                for (String device : options.getDeviceList()) {
                    try {
                        builder.addTestDevice(device);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            publisherAdRequest = builder.build();
        }
    }

    /**
     * Wraps a view that already exists, with no ad unit id, listener or options; options stays
     * null with this constructor.
     */
    public DfpNativeCalreVel(@NonNull Context context, @NonNull PublisherAdView publisherAdView) {
        super(context, null, true, null);
        this.publisherAdView = publisherAdView;
    }

    /**
     * Destroys the SDK objects held here and drops both requests.
     */
    @Override
    public void destroy() {
        super.destroy();
        adRequest = null;
        if (unifiedNativeAd != null) unifiedNativeAd.destroy();
        publisherAdRequest = null;
        if (publisherAdView != null) publisherAdView.destroy();
    }

    /**
     * Get Ad
     * {@link UnifiedNativeAd} if loaded, else {@link PublisherAdView}
     */
    public Object getNativeAd() {
        // A loaded unified ad takes priority: after an advanced load succeeds, this returns that
        // ad even if a view was set by the wrapping constructor.
        return unifiedNativeAd != null ? unifiedNativeAd : publisherAdView;
    }

    @Override
    public void load() {
        try {
            // The path is read from options on each call, but the request it needs was built in
            // the constructor.
            if (options.isAdvanced()) {
                new AdLoader.Builder(getContext(), getAdUnitId())
                        .withAdListener(new AdListener() {
                            @Override
                            public final void onAdClicked() {
                                super.onAdClicked();
                                if (getListener() != null) {
                                    getListener().onAdClicked(DfpNativeCalreVel.this);
                                }
                            }

                            @Override
                            public final void onAdFailedToLoad(int errorCode) {
                                super.onAdFailedToLoad(errorCode);
                                if (getListener() != null) {
                                    getListener().onAdFailedToLoad(DfpNativeCalreVel.this,
                                            channel, "", errorCode);
                                }
                            }

                            @Override
                            public final void onAdImpression() {
                                super.onAdImpression();
                                if (getListener() != null) {
                                    getListener().onAdImpression(DfpNativeCalreVel.this);
                                }
                            }
                        })
                        .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                            @Override
                            public final void onUnifiedNativeAdLoaded(final UnifiedNativeAd unifiedNativeAd) {
                                // A previous ad that differs from the new one is destroyed before
                                // it is replaced, so only one unified ad is held at a time; if the
                                // same instance is delivered twice, it is kept.
                                UnifiedNativeAd previous = DfpNativeCalreVel.this.unifiedNativeAd;
                                if (previous != null && previous != unifiedNativeAd) previous.destroy();
                                DfpNativeCalreVel.this.unifiedNativeAd = unifiedNativeAd;
                                if (getListener() != null) {
                                    getListener().onAdLoaded(DfpNativeCalreVel.this);
                                }
                            }
                        })
                        .build()
                        .loadAd(adRequest);
            } else {
                // A new view is created on every load and replaces the field; the previous view is destroyed.
                if (publisherAdView != null) publisherAdView.destroy();
                publisherAdView = new PublisherAdView(getContext());
                // Defaults to AdSize.FLUID when the options builder left the size unset.
                publisherAdView.setAdSizes(options.getAdSize());
                publisherAdView.setAdUnitId(adUnitId);
                // The view fills its parent's width and wraps its own height.
                publisherAdView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                publisherAdView.setAdListener(new AdListener() {
                    @Override
                    public final void onAdClicked() {
                        super.onAdClicked();
                        if (getListener() != null) {
                            getListener().onAdClicked(DfpNativeCalreVel.this);
                        }
                    }

                    @Override
                    public final void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        if (getListener() != null) {
                            getListener().onAdFailedToLoad(DfpNativeCalreVel.this,
                                    channel, "", errorCode);
                        }
                    }

                    @Override
                    public final void onAdImpression() {
                        super.onAdImpression();
                        if (getListener() != null) {
                            getListener().onAdImpression(DfpNativeCalreVel.this);
                        }
                    }

                    @Override
                    public final void onAdLoaded() {
                        super.onAdLoaded();
                        if (getListener() != null) {
                            getListener().onAdLoaded(DfpNativeCalreVel.this);
                        }
                    }
                });

                // Uses the PublisherAdRequest built in the constructor; load events then arrive on
                // the listener set above.
                publisherAdView.loadAd(publisherAdRequest);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
