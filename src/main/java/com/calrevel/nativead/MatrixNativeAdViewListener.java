package com.calrevel.nativead;

import android.widget.ImageView;

/**
 * Loads the images of a native ad into the views that MatrixNativeAdView creates for them.
 */
public interface MatrixNativeAdViewListener {
    void loadIcon(String url, ImageView imageView);

    void loadAdChoice(String url, ImageView imageView);

    void loadBanner(String url, ImageView imageView);
}
