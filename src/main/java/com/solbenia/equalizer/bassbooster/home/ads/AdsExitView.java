/*
 * Manages a view that shows a native ad when the user tries to leave the app. The constructor
 * finds the ad container and starts loading at once, unless the placement is not live or the user
 * is subscribed. showViewAds makes the view visible and blocks exit for 4000 ms through the
 * allowExit flag, which a delayed post turns back on. hideDialog hides the view and allows exit
 * again. The ad listener also hides the view when loading fails or the ad is clicked. Callers use
 * isAdsLoaded, isDialogShowing and isAllowExit to decide what to do.
 */
package com.solbenia.equalizer.bassbooster.home.ads;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import app.prisabex.TextViewOptions;
import app.prisabex.ViewOptions;

import com.calrevel.Channel;
import com.calrevel.channel.admob.AdMobNativeOptions;
import com.calrevel.channel.cp.CpNativeOptions;
import com.calrevel.channel.doubleclickforpublisher.DfpNativeOptions;
import com.calrevel.nativead.GenericNativeAd;
import com.calrevel.nativead.MatrixNativeAd;
import com.calrevel.nativead.MatrixNativeAdView;
import com.calrevel.nativead.MatrixNativeAdViewOptions;
import com.calrevel.nativead.template.TemplateStyle;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.ads.AdUtil;
import com.solbenia.equalizer.bassbooster.ads.AdsConstant;
import com.solbenia.equalizer.bassbooster.ads.MatrixNativeAdListenerImpl;
import com.solbenia.equalizer.bassbooster.ads.MatrixNativeAdViewListenerImpl;
import com.solbenia.equalizer.bassbooster.config.ConfigLoader;
import com.solbenia.equalizer.bassbooster.config.ConfigStrategy;
import com.solbenia.equalizer.bassbooster.helper.AppLogEvent;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;

import net.idik.lib.cipher.so.CipherClient;

public class AdsExitView {

    private final Context context;
    private final View view;
    /**
     * Starts true so exit is allowed before any ad is shown; only showViewAds clears it.
     */
    private boolean allowExit = true;
    /**
     * Created without a Looper argument, so it binds to the constructing thread's looper and the
     * delayed reset runs there.
     */
    private Handler handler = new Handler();
    private MatrixNativeAdView layoutAdContainer;
    /**
     * Stays null when initAd returns early or throws before the build, which isAdsLoaded guards
     * against.
     */
    private MatrixNativeAd matrixNativeAd;

    public AdsExitView(Context context, View view) {
        this.context = context;
        this.view = view;

        // Looked up before initAd because the ad builder attaches this container as its ad view.
        layoutAdContainer = view.findViewById(R.id.layout_ad_exit_app);
        initAd();
    }

    public void showViewAds() {
        allowExit = false;

        // E.g. shown at t=0, isAllowExit reports false until about t=4000 ms, then true again.
        handler.postDelayed(() -> allowExit = true, 4000);

        view.setVisibility(View.VISIBLE);
    }

    public boolean isAdsLoaded() {
        // The null check covers a placement that was skipped or failed to build.
        return matrixNativeAd != null && matrixNativeAd.isAdLoaded();
    }

    public boolean isAllowExit() {
        return allowExit;
    }

    public boolean isDialogShowing() {
        // Visibility is the only "showing" state, so the listener hiding the view on failure or
        // click also makes this false.
        return view.getVisibility() == View.VISIBLE;
    }

    public void hideDialog() {
        allowExit = true;
        view.setVisibility(View.GONE);
    }

    private void initAd() {
        ConfigStrategy config = ConfigLoader.getInstance(context).getConfig();
        // Either case skips all ad setup: the placement is not live in the config, or the user is
        // subscribed.
        if (!config.isLivePlacement("nt_exit_app") || AppPreference.get(context).isSubscribed()) {
            return;
        }

        try {
            // Each channel is enabled by its own config flag under the same "nt_exit_app_live"
            // key; the unit id lookup also receives a CipherClient value.
            AdMobNativeOptions adMobNativeOptions = new AdMobNativeOptions.Builder()
                    .setAdUnitId(config.getAdMobUnitId("nt_exit_app", CipherClient.admob_nt_exit_app()))
                    .setEnabled(config.isLiveAdMob("nt_exit_app_live"))
                    .setDeviceList(AdUtil.getTestDevices())
                    .build();

            CpNativeOptions cpNativeOptions = new CpNativeOptions.Builder()
                    .setEnabled(config.isLiveCp("nt_exit_app_live"))
                    .setAdUnitId(AdsConstant.AdPosition.EXIT_APP.getValue())
                    .build();

            DfpNativeOptions dfpNativeOptions = new DfpNativeOptions.Builder()
                    .setEnabled(config.isLiveAdTrue("nt_exit_app_live"))
                    .setAdUnitId(config.getAdTrueUnitId("nt_exit_app", CipherClient.adtrue_nt_exit_app()))
                    .build();

            // The three channel options share one container and template, and the channel priority
            // is taken from the config.
            matrixNativeAd = new MatrixNativeAd.Builder(context)
                    .setAdMobOptions(adMobNativeOptions)
                    .setDfpOptions(dfpNativeOptions)
                    .setCpOptions(cpNativeOptions)
                    .setAdView(layoutAdContainer, new MatrixNativeAdViewListenerImpl())
                    .setTemplateOptions(new MatrixNativeAdViewOptions.Builder<>(context)
                            .setAdViewOptions(ViewOptions.create().setBgColorRes(R.color.white))
                            .setTitleOptions(TextViewOptions.create().setTextSizeRes(R.dimen.sp22))
                            .setBodyOptions(TextViewOptions.create().setTextSizeRes(R.dimen.sp20))
                            .setCtaOptions(TextViewOptions.create().setTextSizeRes(R.dimen.sp20))
                            .build())
                    .setTemplateStyle(TemplateStyle.INFEED_4_NEW)
                    .setAdPriority(config.getPriority())
                    .setAdPlacementName(AdsConstant.AdPosition.EXIT_APP.getValue())
                    .setListener(new MatrixNativeAdListenerImpl() {
                        @Override
                        public void onAdFailedToLoad(GenericNativeAd ad, Channel channel, String message, int id) {
                            super.onAdFailedToLoad(ad, channel, message, id);
                            // Hides the container so no empty ad area stays on screen.
                            view.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdClicked(GenericNativeAd ad) {
                            super.onAdClicked(ad);
                            AppLogEvent.getInstance().log("NT_EXIT_CLICK");
                            // Logs the click, then hides the view; unlike hideDialog, allowExit is
                            // left unchanged.
                            view.setVisibility(View.GONE);
                        }
                    })
                    .build();

            // Loading starts from the constructor, so the ad is requested when this object is
            // created, not when it is shown.
            matrixNativeAd.load();
        } catch (Exception ex) {
            // Any exception while building or loading is printed and swallowed; matrixNativeAd may
            // then be null or built but not loaded.
            ex.printStackTrace();
        }
    }
}
