/*
 * Shows a native-ad card that stays invisible until an ad arrives. The constructors all end in
 * initView, which inflates the card, looks up its child views into fields and reads the config
 * strategy from ConfigLoader into adConfig. loadAd builds options for three channels from that
 * config and wraps them in a MatrixNativeAd whose listener does the rest. When an ad loads, the
 * listener registers the looked-up views with the container, maps the ad into it and calls
 * runAnimation, which makes this view visible and slides the card in. A click on the ad is
 * forwarded to the caller's OnAdClick.
 */
package com.solbenia.equalizer.bassbooster.shortcut;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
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
import com.solbenia.equalizer.bassbooster.helper.ViewHolder;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;
import com.solbenia.equalizer.bassbooster.utils.Utils;

import net.idik.lib.cipher.so.CipherClient;

public class ShortcutAdView extends RelativeLayout {

    /**
     * The inflated card, added as this layout's only child; runAnimation animates this view rather
     * than the layout itself.
     */
    private View viewRoot;

    private ViewGroup layoutAd;
    private MatrixNativeAdView layoutAdContainer;
    private MatrixNativeAdMediaView nativeAdMediaView;
    private ViewGroup layoutAdChoice;
    private FrameLayout nativeAdIcon;
    private TextView nativeAdTitle;
    private TextView nativeAdBody;
    private TextView nativeAdCallToAction;

    /**
     * Built anew on each loadAd call; the listener calls mapView on whichever instance the field
     * holds when the ad arrives.
     */
    private MatrixNativeAd matrixNativeAd;

    private ConfigStrategy adConfig;

    public ShortcutAdView(Context context) {
        this(context, null, 0);
    }

    public ShortcutAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShortcutAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        // Inflated without a parent, so the card's size comes from the params given to addView
        // below: full width and wrapped height.
        viewRoot = View.inflate(getContext(), R.layout.view_ad_shortcut, null);
        // If a lookup throws, the stack trace is printed and the remaining fields stay null;
        // onAdLoaded has its own catch around their use.
        try {
            layoutAd = ViewHolder.getView(viewRoot, R.id.layout_ad_root);
            layoutAdContainer = ViewHolder.getView(viewRoot, R.id.ad_container);
            this.nativeAdMediaView = ViewHolder.getView(viewRoot, R.id.native_ad_media_view);
            layoutAdChoice = ViewHolder.getView(viewRoot, R.id.layout_ad_choice);
            nativeAdIcon = ViewHolder.getView(viewRoot, R.id.iv_ad_icon);
            nativeAdTitle = ViewHolder.getView(viewRoot, R.id.tv_ad_title);
            nativeAdBody = ViewHolder.getView(viewRoot, R.id.tv_ad_content);
            nativeAdCallToAction = ViewHolder.getView(viewRoot, R.id.tv_ad_action);

            nativeAdTitle.setSelected(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(viewRoot, layoutParams);

        // INVISIBLE hides the card but keeps its space in the parent's layout; only runAnimation
        // turns it visible.
        setVisibility(INVISIBLE);

        adConfig = ConfigLoader.getInstance(getContext()).getConfig();
    }

    public void loadAd(final OnAdClick adClick) {
        // Offline devices and subscribed users get no request at all, so the view never becomes
        // visible.
        if (!Utils.isConnected(getContext()) || AppPreference.get(getContext()).isSubscribed()) {
            return;
        }

        // All three channels are switched by the same "nt_shortcut_live" key through a per-channel
        // check, and the unit ids come from config lookups that also receive a CipherClient value.
        AdMobNativeOptions admobOptions = new AdMobNativeOptions.Builder()
                .setDeviceList(AdUtil.getTestDevices())
                .setEnabled(adConfig.isLiveAdMob("nt_shortcut_live"))
                .setAdUnitId(adConfig.getAdMobUnitId("nt_shortcut", CipherClient.admob_nt_shortcut()))
                .build();

        CpNativeOptions cpOptions = new CpNativeOptions.Builder()
                .setEnabled(adConfig.isLiveCp("nt_shortcut_live"))
                .setAdUnitId(AdsConstant.AdPosition.SHORTCUT.getValue())
                .build();

        DfpNativeOptions dfpOptions = new DfpNativeOptions.Builder()
                .setEnabled(adConfig.isLiveAdTrue("nt_shortcut_live"))
                .setAdUnitId(adConfig.getAdTrueUnitId("nt_shortcut", CipherClient.adtrue_nt_shortcut()))
                .build();


        // The placement as a whole has its own switch on the same key, and the config's priority
        // and the SHORTCUT placement name go to the builder with the three channel options.
        matrixNativeAd = new MatrixNativeAd.Builder(getContext())
                .setEnabled(adConfig.isLivePlacement("nt_shortcut_live"))
                .setAdMobOptions(admobOptions)
                .setCpOptions(cpOptions)
                .setDfpOptions(dfpOptions)
                .setAdPriority(adConfig.getPriority())
                .setAdPlacementName(AdsConstant.AdPosition.SHORTCUT.getValue())
                .setListener(new MatrixNativeAdListenerImpl() {
                    @Override
                    public void onAdLoaded(GenericNativeAd ad) {
                        super.onAdLoaded(ad);

                        try {
                            // Every child view is handed to the container before mapView, so the
                            // ad's content has its targets; if any step throws, runAnimation is
                            // skipped and the view stays invisible.
                            layoutAdContainer.setVisibility(View.VISIBLE);
                            layoutAdContainer.setLayoutAd(layoutAd);
                            layoutAdContainer.setLayoutAdChoice(layoutAdChoice, true);
                            layoutAdContainer.setLayoutAdIcon(nativeAdIcon, true);
                            layoutAdContainer.setAdTitle(nativeAdTitle, true);
                            layoutAdContainer.setAdBody(nativeAdBody, true);
                            layoutAdContainer.setMediaView(nativeAdMediaView, true, true);
                            layoutAdContainer.setAdCallToAction(nativeAdCallToAction);
                            layoutAdContainer.setAdViewListener(new MatrixNativeAdViewListenerImpl());
                            matrixNativeAd.mapView(ad, layoutAdContainer);
                            runAnimation();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onAdClicked(GenericNativeAd ad) {
                        super.onAdClicked(ad);

                        // A null callback is allowed; the click is then handled only by the base
                        // listener.
                        if (null == adClick) {
                            return;
                        }

                        adClick.onAdClick();
                    }

                    @Override
                    public void onAdFailedToLoad(GenericNativeAd ad, Channel channel, String errorMessage, int erorrCode) {
                        super.onAdFailedToLoad(ad, channel, errorMessage, erorrCode);
                    }
                }).build();

        // Calling loadAd again replaces matrixNativeAd with a new instance before loading.
        matrixNativeAd.load();
    }

    public interface OnAdClick {

        void onAdClick();

    }

    /**
     * Run animation card ad top to center.
     */
    public void runAnimation() {
        // Fades from transparent to opaque in 100 ms, so the card is fully shown early in the
        // slide.
        Animation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        alphaAnim.setInterpolator(new DecelerateInterpolator(1));
        alphaAnim.setDuration(100);
        alphaAnim.setFillAfter(true);

        AnimationSet animationSet = new AnimationSet(true);
        // Starts 0.6 of the card's own height above its resting place and moves down to it over
        // 1000 ms; a 200 px card starts 120 px higher.
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -0.6f, Animation.RELATIVE_TO_SELF, 0);
        anim.setInterpolator(new DecelerateInterpolator(1));
        anim.setDuration(1000);
        anim.setFillAfter(true);
        animationSet.addAnimation(alphaAnim);
        animationSet.addAnimation(anim);

        // Visibility is turned on just before starting, so the hidden view is drawn from the
        // animation's first frame.
        setVisibility(VISIBLE);
        viewRoot.startAnimation(animationSet);
    }
}
