/*
 * Runs Alvitia SDK interstitials behind the GenericInterstitialAd contract. load() builds a fresh
 * SDK ad, attaches a listener that forwards each SDK callback to the MatrixInterstitialAdListener
 * with this wrapper as the source, and starts loading. show() displays the ad only once the SDK
 * reports it as loaded, so calling it before onAdLoaded does nothing. Exceptions in either step
 * are printed and swallowed, so callers learn of a failed load only through onAdFailedToLoad.
 */
package com.calrevel.channel.cp;

import android.content.Context;

import app.alvitia.AdError;
import app.alvitia.interstitial.InterstitialAd;
import app.alvitia.interstitial.InterstitialAdListener;

import com.calrevel.interstitial.GenericInterstitialAd;
import com.calrevel.interstitial.MatrixInterstitialAdListener;

/**
 * Multi-platform Interstitial Ad
 */
public class CpInterstitialCalreVel extends GenericInterstitialAd {

    /**
     * Stays null until the first load() and is replaced on every later one; show() checks for null
     * before using it.
     */
    private InterstitialAd interstitialAd;

    protected CpInterstitialCalreVel(Context context, String adUnitId, MatrixInterstitialAdListener listener) {
        super(context, adUnitId, listener);
    }

    /**
     * Both the ad unit id and the enabled flag come from the options object, so it must not be
     * null.
     */
    protected CpInterstitialCalreVel(Context context, CpInterstitialOptions options, MatrixInterstitialAdListener listener) {
        super(context, options.getAdUnitId(), options.isEnabled(), listener);
    }

    @Override
    public void load() {
        try {
            // A new SDK ad is made on each call, so a second load() replaces the ad that show()
            // would use.
            interstitialAd = new InterstitialAd(getContext(), getAdUnitId());
            interstitialAd.setListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(final InterstitialAd interstitialAd) {
                    if (getListener() != null) {
                        getListener().onAdLoaded(CpInterstitialCalreVel.this);
                    }
                }

                @Override
                public void onError(InterstitialAd interstitialAd, AdError adError) {
                    if (getListener() != null) {
                        // The SDK's error message and code are passed on unchanged, together with
                        // the inherited channel value.
                        getListener().onAdFailedToLoad(CpInterstitialCalreVel.this,
                                channel, adError.getErrorMessage(), adError.getErrorCode());
                    }
                }

                @Override
                public void onAdClicked(InterstitialAd interstitialAd) {
                    if (getListener() != null) {
                        getListener().onAdClicked(CpInterstitialCalreVel.this);
                    }
                }

                @Override
                public void onAdImpression(InterstitialAd interstitialAd) {
                    if (getListener() != null) {
                        getListener().onAdImpression(CpInterstitialCalreVel.this);
                    }
                }

                @Override
                public void onAdDismissed(InterstitialAd interstitialAd) {
                    if (getListener() != null) {
                        getListener().onAdDismissed(CpInterstitialCalreVel.this);
                    }
                }
            });
            interstitialAd.load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
