/*
 * Supplies image loading for native ad views: each method hands a URL to Glide, which fetches the
 * image and puts it into the given ImageView, with the request scoped to that view's lifecycle.
 */
package com.solbenia.equalizer.bassbooster.ads;

import android.widget.ImageView;

import com.calrevel.nativead.MatrixNativeAdViewListener;
import com.solbenia.equalizer.bassbooster.GlideApp;
import com.solbenia.equalizer.bassbooster.R;

public class MatrixNativeAdViewListenerImpl implements MatrixNativeAdViewListener {

    @Override
    public void loadIcon(String url, ImageView imageView) {
        GlideApp.with(imageView)
                .load(url)
                .placeholder(R.drawable.icon_placeholder_ad)
                .error(R.drawable.icon_placeholder_ad)
                .into(imageView);
    }

    @Override
    public void loadAdChoice(String url, ImageView imageView) {
        // Unlike the icon and the banner, the ad-choice image has no placeholder or error drawable
        // set.
        GlideApp.with(imageView)
                .load(url)
                .into(imageView);
    }

    @Override
    public void loadBanner(String url, ImageView imageView) {
        GlideApp.with(imageView)
                .load(url)
                .placeholder(R.drawable.banner_placeholder_ad)
                .error(R.drawable.banner_placeholder_ad)
                .into(imageView);
    }
}
