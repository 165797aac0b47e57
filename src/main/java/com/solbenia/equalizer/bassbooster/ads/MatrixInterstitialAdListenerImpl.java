/*
 * Implements the interstitial ad listener with empty bodies for the load, click, impression,
 * load-failure and dismissal callbacks. This gives a no-op listener that can be passed wherever
 * one is required, and subclasses may override only the callbacks they use.
 */
package com.solbenia.equalizer.bassbooster.ads;

import com.calrevel.Channel;
import com.calrevel.interstitial.GenericInterstitialAd;
import com.calrevel.interstitial.MatrixInterstitialAdListener;

public class MatrixInterstitialAdListenerImpl implements MatrixInterstitialAdListener {
    @Override
    public void onAdLoaded(GenericInterstitialAd genericInterstitialAd) {

    }

    @Override
    public void onAdClicked(GenericInterstitialAd genericInterstitialAd) {

    }

    @Override
    public void onAdImpression(GenericInterstitialAd genericInterstitialAd) {

    }

    @Override
    public void onAdFailedToLoad(GenericInterstitialAd genericInterstitialAd, Channel channel, String s, int i) {

    }

    @Override
    public void onAdDismissed(GenericInterstitialAd genericInterstitialAd) {

    }
}
