/*
 * Copies the Alvitia ad's store-listing text and image URLs into a MatrixNativeAdView, then
 * registers the view's parts as interaction views on the SDK ad. It returns early and leaves the
 * view untouched when the view or ad is missing or the ad is not an Alvitia NativeAd. Any
 * exception along the way goes to CalreVelLogger and ends mapping at that point.
 */
package com.calrevel.channel.cp;

import android.content.Context;
import android.text.TextUtils;

import app.alvitia.entity.Ad;
import app.alvitia.entity.StoreListingItem;
import app.alvitia.nativead.NativeAd;

import com.calrevel.CalreVelLogger;
import com.calrevel.nativead.MatrixNativeAdMapper;
import com.calrevel.nativead.MatrixNativeAdView;

import java.util.Map;

/**
 * Mapper for Multi-platform Native Ad
 */
public class CpNativeAdMapper extends MatrixNativeAdMapper {

    public CpNativeAdMapper(Context context, MatrixNativeAdView nativeAdView) {
        super(context, nativeAdView);
    }

    @Override
    public void map() {
        try {
            if (nativeAdView == null) return;
            // The instanceof test already rejects null; the inherited field holds an untyped ad,
            // so this check guards the cast below.
            if (nativeAd == null || !(nativeAd instanceof NativeAd)) return;

            NativeAd nativeAd = (NativeAd) this.nativeAd;
            final Ad ad = nativeAd.getAd();
            if (ad == null) return;

            Map<String, StoreListingItem> listingItemMap = ad.getStoreListing();
            if (listingItemMap != null) {
                // Only the "default" listing entry is read; without it, title, body and call to
                // action stay unset, but the icon and banner are still mapped.
                StoreListingItem listingItem = listingItemMap.get("default");
                if (listingItem != null) {
                    nativeAdView.setAdTitle(listingItem.getTitle());
                    nativeAdView.setAdBody(listingItem.getDesc());
                    nativeAdView.setAdCallToAction(listingItem.getCta());
                }
            }

            String icon = ad.getIcon().trim();
            String banner = ad.getBanner().trim();
            // Blank or whitespace-only URLs are skipped because the trimmed value is the one
            // tested.
            if (!TextUtils.isEmpty(icon)) {
                nativeAdView.setAdIcon(icon);
            }
            if (!TextUtils.isEmpty(banner)) {
                nativeAdView.setAdMediaView(ad.getBanner());
            }

            // Registration runs even when some fields were not filled, and passes whatever the
            // view's getters return.
            nativeAd.registerInteractionViews(nativeAdView.getAdTitle(), nativeAdView.getAdBody(),
                    nativeAdView.getAdCallToAction(), nativeAdView.getAdIcon(), nativeAdView.getAdMediaView());
        } catch (Exception e) {
            CalreVelLogger.getInstance(context)
                    .log(e);
        }
    }

}
