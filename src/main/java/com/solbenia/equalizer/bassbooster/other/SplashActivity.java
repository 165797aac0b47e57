/*
 * Splash screen configured through ObSplashActivity hooks. configSplash sets the icon, the title
 * text and the activity to open next. configAd builds one native ad that can come from three ad
 * networks. setAcceptPolicy passes policy acceptance on to the floating and peripheral modules.
 * The next screen depends on whether the policy was accepted before: MainActivity if it was,
 * otherwise BoostPeripheralActivity with a flag set to show boost first. Subscribed users get no
 * ad config.
 */
package com.solbenia.equalizer.bassbooster.other;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.prisabex.TextViewOptions;

import com.calrevel.channel.admob.AdMobNativeOptions;
import com.calrevel.channel.cp.CpNativeOptions;
import com.calrevel.channel.doubleclickforpublisher.DfpNativeOptions;
import com.calrevel.nativead.MatrixNativeAd;
import com.calrevel.nativead.MatrixNativeAdViewOptions;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.ads.AdUtil;
import com.solbenia.equalizer.bassbooster.ads.AdsConstant;
import com.solbenia.equalizer.bassbooster.ads.MatrixNativeAdViewListenerImpl;
import com.solbenia.equalizer.bassbooster.config.AppExperiment;
import com.solbenia.equalizer.bassbooster.config.ConfigLoader;
import com.solbenia.equalizer.bassbooster.config.ConfigStrategy;
import com.solbenia.equalizer.bassbooster.helper.AppLogEvent;
import com.solbenia.equalizer.bassbooster.main.MainActivity;
import com.solbenia.equalizer.bassbooster.peripheral.BoostPeripheralActivity;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;
import com.lib.nathan.floating.FloatingCenter;
import com.lib.volume.boostperipheral.PeripheralCenter;

import net.valvinex.common.internal.consent.ConsentSdk;
import net.valvinex.support.ui.ObSplashActivity;
import net.valvinex.support.ui.ObSplashConfig;
import net.valvinex.support.ui.ObSplashPreference;
import net.valvinex.support.ui.SplashAdConfig;
import net.valvinex.support.ui.TextConfig;
import net.idik.lib.cipher.so.CipherClient;

public class SplashActivity extends ObSplashActivity {

    private boolean acceptPolicy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ObSplashConfig configSplash() {

        TextConfig textConfig = new TextConfig();
        // Resource ids are passed here, not resolved colour or size values.
        textConfig.setTextColor(R.color.black);
        textConfig.setTextSize(R.dimen.sp30);

        // This must be read before the builder below calls getActivity, which branches on it.
        acceptPolicy = new ObSplashPreference(this).isAcceptPolicy();

        return new ObSplashConfig()
                .setAppIcon(R.drawable.ic_icon_app)
                .setAppNameConfig(textConfig)
                .setSplashStyle(0)
                .setNextActivity(getActivity())
                .setObSplashAnalytics(message -> AppLogEvent.getInstance().log(message));
    }

    @Override
    protected SplashAdConfig configAd() {
        // Returning null gives no ad config, so subscribers see no splash ad.
        if (AppPreference.get(this).isSubscribed()) {
            return null;
        }

        // Each network's on/off switch is read from this config under the "nt_splash_live" key.
        // Unit ids are read under "nt_splash", with a CipherClient value passed alongside.
        ConfigStrategy config = ConfigLoader.getInstance(this).getConfig();

        AdMobNativeOptions admobOption = new AdMobNativeOptions.Builder()
                .setEnabled(config.isLiveAdMob("nt_splash_live"))
                .setAdUnitId(config.getAdMobUnitId("nt_splash", CipherClient.admob_nt_splash()))
                .setDeviceList(AdUtil.getTestDevices())
                .build();

        // The CP unit id is the SPLASH placement name itself, not a config lookup.
        CpNativeOptions mCpOption = new CpNativeOptions.Builder()
                .setEnabled(config.isLiveCp("nt_splash_live"))
                .setAdUnitId(AdsConstant.AdPosition.SPLASH.getValue())
                .build();

        DfpNativeOptions dfpOption = new DfpNativeOptions.Builder()
                .setEnabled(config.isLiveAdTrue("nt_splash_live"))
                .setAdUnitId(config.getAdTrueUnitId("nt_splash", CipherClient.adtrue_nt_splash()))
                .build();

        // This switch covers the whole placement, while each network has its own switch above.
        // Which network is tried first comes from config.getPriority().
        MatrixNativeAd.Builder nativeOption = new MatrixNativeAd.Builder(this)
                .setEnabled(config.isLivePlacement("nt_splash_live"))
                .setAdMobOptions(admobOption)
                .setCpOptions(mCpOption)
                .setDfpOptions(dfpOption)
                .setAdPriority(config.getPriority())
                .setTemplateOptions(new MatrixNativeAdViewOptions.Builder<>(this)
                        .setCtaOptions(TextViewOptions.create()
                                .setBgColorRes(R.color.yellow)
                                .setTextSizeRes(R.dimen.sp22)
                                .setTextColorRes(R.color.black))
                        .build())
                .setAdPlacementName(AdsConstant.AdPosition.SPLASH.getValue());

        // Only a native ad is configured; no interstitial option is set. The ad type comes from
        // config, the layout style from AppExperiment, and the ad closes in "manual" mode.
        return new SplashAdConfig()
                .setNativeAdOption(nativeOption)
                .setInterAdOption(null)
                .setAdType(config.getSplashTypeShow())
                .setEnableAd(true)
                .setSplashAdStyle(AppExperiment.get().getStyleAdSplash())
                .setCloseMode("manual")
                .setImageLoader(new MatrixNativeAdViewListenerImpl());
    }

    @Override
    protected void inflateConsentText(TextView textView) {
        // If filling the consent text fails, the error is printed and the TextView is left as it
        // was.
        try {
            ConsentSdk.instance().inflateAgreementString(this, textView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setAcceptPolicy() {
        // After the base class handles acceptance, both modules are told the policy is accepted.
        super.setAcceptPolicy();
        FloatingCenter.get()
                .setAcceptPolicy(true);

        PeripheralCenter.get()
                .setAcceptPolicy(true);
    }

    private Class<? extends AppCompatActivity> getActivity() {
        if (acceptPolicy) {
            return MainActivity.class;
        }

        // The flag is stored while the splash config is being built, before the app navigates to
        // this activity.
        AppPreference.get(this).setShowBoostInFirst(true);
        return BoostPeripheralActivity.class;
    }
}
