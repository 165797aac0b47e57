/*
 * Shows a native ad as one story page. load() first builds a mediated ad and its view from the app
 * config, then inflates the page layout and moves that ad view into it. The ad's listener fills
 * the view when an ad arrives and reports back to the story base through onLoadSuccess or
 * onLoadFail. The nativeAdView and layoutEmpty fields are set in initAdStory and read by load and
 * by the listener callbacks, so initAdStory must run before the view is placed.
 */
package com.solbenia.equalizer.bassbooster.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevel.Channel;
import com.calrevel.channel.admob.AdMobNativeOptions;
import com.calrevel.channel.cp.CpNativeOptions;
import com.calrevel.channel.doubleclickforpublisher.DfpNativeOptions;
import com.calrevel.nativead.GenericNativeAd;
import com.calrevel.nativead.MatrixNativeAd;
import com.calrevel.nativead.MatrixNativeAdMediaView;
import com.calrevel.nativead.MatrixNativeAdView;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.ads.AdUtil;
import com.solbenia.equalizer.bassbooster.ads.AdsConstant;
import com.solbenia.equalizer.bassbooster.ads.MatrixNativeAdListenerImpl;
import com.solbenia.equalizer.bassbooster.ads.MatrixNativeAdViewListenerImpl;
import com.solbenia.equalizer.bassbooster.config.ConfigLoader;
import com.solbenia.equalizer.bassbooster.config.ConfigStrategy;

import net.idik.lib.cipher.so.CipherClient;

import org.priverex.stories.StoriesView;

public class StoriesAdsView extends StoriesView<View> {
    private Context context;
    /**
     * Replaced by a new ad object on every load; reloadAdStory always acts on the most recent one.
     */
    private MatrixNativeAd matrixNativeAdStory;
    private MatrixNativeAdView nativeAdView;
    /**
     * Placeholder that is shown instead of the ad layout before an ad arrives, after a failure and
     * after a click.
     */
    private View layoutEmpty;

    public StoriesAdsView(Context context) {
        super(context);
        this.context = context;
    }

    public StoriesAdsView(Context context, int storyDuration) {
        super(context, storyDuration);
        this.context = context;
    }

    public StoriesAdsView(Context context, int storyDuration, StoriesLoadingListener listener) {
        super(context, storyDuration, listener);
        this.context = context;
    }

    /**
     * Does nothing until load has run once; afterwards the same listener handles the reloaded
     * result.
     */
    public void reloadAdStory() {
        if (matrixNativeAdStory != null) {
            matrixNativeAdStory.reload();
        }
    }

    @Override
    protected void load() {
        // Loading is signalled before the ad request starts, because the listener built in
        // initAdStory later calls onLoadSuccess or onLoadFail.
        onLoading();
        // Creates a new nativeAdView, so the lines below place the view that belongs to this
        // call's ad.
        initAdStory();
        view = LayoutInflater.from(context).inflate(R.layout.layout_story_ads, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout layoutAdStory = view.findViewById(R.id.layout_ad_story);

        // A view can have only one parent, and addView throws if the child is still attached
        // elsewhere, so it is detached first.
        if (nativeAdView != null) {
            ViewGroup parent = (ViewGroup) nativeAdView.getParent();
            if (parent != null) parent.removeView(nativeAdView);
        }

        // Clears the container so that it holds only the current ad view.
        layoutAdStory.removeAllViews();
        layoutAdStory.addView(nativeAdView);
    }

    @Override
    protected void show() {
        // Makes the page visible again after a click or a failure hid it; the ad layout itself
        // stays hidden until the next onAdLoaded.
        view.setVisibility(View.VISIBLE);
    }

    /**
     * The ad page has no playback of its own, so destroy, pause and resume have nothing to do.
     */
    @Override
    protected void destroy() {

    }

    @Override
    protected void onPauseMedia() {

    }

    @Override
    protected void onResumeMedia() {

    }

    private void initAdStory() {
        // The config supplies each channel's unit id, its live switch and the order in which the
        // channels are tried.
        ConfigStrategy config = ConfigLoader.getInstance(context).getConfig();

        // Any exception thrown while building or starting the ad is printed and swallowed, and in
        // that case neither onLoadSuccess nor onLoadFail is called.
        try {
            // The ad view is inflated apart from the page layout; load later moves nativeAdView
            // into the page.
            View adStoryView = LayoutInflater.from(context).inflate(R.layout.view_custom_ads_native_story, null);
            nativeAdView = adStoryView.findViewById(R.id.ad_story_container);
            final ViewGroup layoutAds = adStoryView.findViewById(R.id.layout_ads);

            final MatrixNativeAdMediaView nativeAdMediaView = adStoryView.findViewById(R.id.native_ad_media_view);
            final ViewGroup layoutAdChoice = adStoryView.findViewById(R.id.layout_ad_adchoice);
            final FrameLayout layoutAdIcon = adStoryView.findViewById(R.id.iv_ad_icon);
            final TextView tvAdTitle = adStoryView.findViewById(R.id.tv_ad_title);
            final TextView tvAdBody = adStoryView.findViewById(R.id.tv_ad_body);
            final TextView tvAdCallToAction = adStoryView.findViewById(R.id.tv_ad_call_to_action);
            layoutEmpty = adStoryView.findViewById(R.id.layout_empty);

            //AdMob Native
            AdMobNativeOptions adMobNativeOptions = new AdMobNativeOptions.Builder()
                    .setAdUnitId(config.getAdMobUnitId("nt_music_story", CipherClient.admob_nt_music_story()))
                    .setEnabled(config.isLiveAdMob("nt_music_story_live"))
                    .setDeviceList(AdUtil.getTestDevices())
                    .build();

            // This channel uses the placement name as its unit id and takes no test-device list.
            CpNativeOptions cpNativeOptions = new CpNativeOptions.Builder()
                    .setAdUnitId(AdsConstant.AdPosition.STORIES.name())
                    .setEnabled(config.isLiveCp("nt_music_story_live"))
                    .build();

            //AdTrue
            DfpNativeOptions dfpNativeOptions = new DfpNativeOptions.Builder()
                    .setEnabled(config.isLiveAdTrue("nt_music_story_live"))
                    .setAdUnitId(config.getAdTrueUnitId("nt_music_story", CipherClient.adtrue_nt_music_story()))
                    .build();

            //Create Matrix Native
            matrixNativeAdStory = new MatrixNativeAd
                    .Builder(context)
                    .setAdMobOptions(adMobNativeOptions)
                    .setAdPriority(config.getPriority())
                    .setCpOptions(cpNativeOptions)
                    .setDfpOptions(dfpNativeOptions)
                    .setAdPlacementName(AdsConstant.AdPosition.STORIES.name())
                    .setListener(new MatrixNativeAdListenerImpl() {
                        // Hides the placeholder, shows the ad layout, registers each asset view
                        // with nativeAdView, then maps the loaded ad onto it. Binding errors are
                        // only printed, so onLoadSuccess still runs and the story moves on even if
                        // mapping fails.
                        @Override
                        public void onAdLoaded(GenericNativeAd genericNativeAd) {
                            super.onAdLoaded(genericNativeAd);

                            try {
                                if (layoutEmpty != null) layoutEmpty.setVisibility(View.GONE);
                                if (layoutAds != null) layoutAds.setVisibility(View.VISIBLE);

                                nativeAdView.setLayoutAd(layoutAds);
                                nativeAdView.setLayoutAdChoice(layoutAdChoice, true);
                                nativeAdView.setAdTitle(tvAdTitle);
                                nativeAdView.setLayoutAdIcon(layoutAdIcon);
                                nativeAdView.setAdBody(tvAdBody);
                                nativeAdView.setMediaView(nativeAdMediaView, true, true);
                                nativeAdView.setAdCallToAction(tvAdCallToAction);
                                nativeAdView.setAdViewListener(new MatrixNativeAdViewListenerImpl());
                                // Mapping runs last, after every asset view has been registered
                                // with the ad view.
                                matrixNativeAdStory.mapView(genericNativeAd, nativeAdView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            onLoadSuccess();

                        }

                        // A click hides the whole page and switches back to the placeholder; no
                        // load result is reported.
                        @Override
                        public void onAdClicked(GenericNativeAd genericNativeAd) {
                            super.onAdClicked(genericNativeAd);

                            view.setVisibility(View.GONE);
                            if (layoutEmpty != null) layoutEmpty.setVisibility(View.VISIBLE);
                            if (layoutAds != null) layoutAds.setVisibility(View.GONE);
                        }

                        // A failure hides the page the same way a click does, then tells the story
                        // base that loading failed.
                        @Override
                        public void onAdFailedToLoad(GenericNativeAd genericNativeAd, Channel channel, String s, int i) {
                            super.onAdFailedToLoad(genericNativeAd, channel, s, i);

                            view.setVisibility(View.GONE);
                            if (layoutEmpty != null) layoutEmpty.setVisibility(View.VISIBLE);
                            if (layoutAds != null) layoutAds.setVisibility(View.GONE);

                            onLoadFail();
                        }
                    })
                    .build();

            // Starts the request; its outcome arrives only through the listener above.
            matrixNativeAdStory.load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
