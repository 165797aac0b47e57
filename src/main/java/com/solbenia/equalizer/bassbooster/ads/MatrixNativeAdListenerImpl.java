/*
 * Implements the native ad listener with empty load, click, impression and load-failure callbacks,
 * giving a no-op listener that subclasses may extend by overriding only the callbacks they use.
 */
package com.solbenia.equalizer.bassbooster.ads;

import com.calrevel.Channel;
import com.calrevel.nativead.GenericNativeAd;
import com.calrevel.nativead.MatrixNativeAdListener;

public class MatrixNativeAdListenerImpl implements MatrixNativeAdListener {
    @Override
    public void onAdLoaded(GenericNativeAd genericNativeAd) {

    }

    @Override
    public void onAdClicked(GenericNativeAd genericNativeAd) {

    }

    @Override
    public void onAdImpression(GenericNativeAd genericNativeAd) {

    }

    @Override
    public void onAdFailedToLoad(GenericNativeAd genericNativeAd, Channel channel, String s, int i) {

    }
}
