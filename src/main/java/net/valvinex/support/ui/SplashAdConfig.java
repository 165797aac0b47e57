package net.valvinex.support.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.DrawableRes;

import com.calrevel.interstitial.MatrixInterstitialAd;
import com.calrevel.nativead.MatrixNativeAd;
import com.calrevel.nativead.MatrixNativeAdViewListener;

/**
 * Builder-style config of the splash ad. Setters return this for chaining, and the getters are
 * package-private for SplashAdManager. ObSplashActivity fills in the next screen, and the icon
 * and name when they are unset.
 */
public class SplashAdConfig {
  private MatrixNativeAd.Builder nativeAdOption;
  private MatrixInterstitialAd.Builder interAdOption;
  /**
   * The remote config's splash ad type ("TEXT" by default). It is carried with the config; no
   * code here reads it.
   */
  private String adType;
  private boolean enabled;
  private int splashAdStyle;
  private String closeMode;
  private MatrixNativeAdViewListener imageLoader;
  private ObSplashAnalytics analytics;

  private Class<? extends Activity> nextActivity;
  private Intent nextIntent;
  private int appIconRes;
  private String appName;

  MatrixNativeAd.Builder getNativeAdOption() {
    return nativeAdOption;
  }

  MatrixInterstitialAd.Builder getInterAdOption() {
    return interAdOption;
  }

  boolean isEnabled() {
    return enabled;
  }

  /**
   * Styles 2 and 3 show the native ad in the library's own layout (SplashNativeStyle); the others
   * use the INFEED_1_NEW template.
   */
  int getSplashAdStyle() {
    return splashAdStyle;
  }

  /**
   * "manual": the ad stays until the user closes it. Any other value: it closes by itself.
   */
  String getCloseMode() {
    return closeMode;
  }

  MatrixNativeAdViewListener getImageLoader() {
    return imageLoader;
  }

  ObSplashAnalytics getAnalytics() {
    return analytics;
  }

  Class<? extends Activity> getNextActivity() {
    return nextActivity;
  }

  Intent getNextIntent() {
    return nextIntent;
  }

  @DrawableRes
  int getAppIconRes() {
    return appIconRes;
  }

  String getAppName() {
    return appName;
  }

  public SplashAdConfig setNativeAdOption(MatrixNativeAd.Builder nativeAdOption) {
    this.nativeAdOption = nativeAdOption;
    return this;
  }

  public SplashAdConfig setInterAdOption(MatrixInterstitialAd.Builder interAdOption) {
    this.interAdOption = interAdOption;
    return this;
  }

  public SplashAdConfig setAdType(String adType) {
    this.adType = adType;
    return this;
  }

  public SplashAdConfig setEnableAd(boolean enabled) {
    this.enabled = enabled;
    return this;
  }

  public SplashAdConfig setSplashAdStyle(int splashAdStyle) {
    this.splashAdStyle = splashAdStyle;
    return this;
  }

  public SplashAdConfig setCloseMode(String closeMode) {
    this.closeMode = closeMode;
    return this;
  }

  public SplashAdConfig setImageLoader(MatrixNativeAdViewListener imageLoader) {
    this.imageLoader = imageLoader;
    return this;
  }

  public SplashAdConfig setAnalytics(ObSplashAnalytics analytics) {
    this.analytics = analytics;
    return this;
  }

  public SplashAdConfig setNextActivity(Class<? extends Activity> nextActivity) {
    this.nextActivity = nextActivity;
    return this;
  }

  public SplashAdConfig setNextIntent(Intent nextIntent) {
    this.nextIntent = nextIntent;
    return this;
  }

  public SplashAdConfig setAppIcon(@DrawableRes int appIconRes) {
    this.appIconRes = appIconRes;
    return this;
  }

  public SplashAdConfig setAppName(String appName) {
    this.appName = appName;
    return this;
  }
}
