/*
 * Fluent settings object the splash activity reads: each public setter stores one value and
 * returns this for chaining, while getters are package-private so only this package reads them. It
 * holds the layout style, onboarding pages, the next destination, the app name, icon and slogan as
 * resource id or string, text styling, an animation duration and an analytics object. Unset int
 * fields stay 0, which the activity treats as not set, and unset objects stay null.
 */
package net.valvinex.support.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import java.util.List;

public class ObSplashConfig {
  private int splashStyle;
  private List<OnboardingItem> onboardingItems;
  /**
   * The activity uses nextIntent when set and falls back to an intent for this class.
   */
  private Class<? extends Activity> nextActivity;
  private Intent nextIntent;
  private boolean splashDisabled;

  /**
   * Each resource id below has a string twin; the activity uses the id when it is > 0, otherwise
   * the string.
   */
  private int appIconRes;
  private int appNameRes;
  private String appName;
  private int sloganRes;
  private String appSlogan;
  private TextConfig appNameConfig;
  private TextConfig sloganConfig;
  private TextConfig buttonAcceptConfig;

  /**
   * Passed by the pager adapter only to the splash page's fragment.
   */
  private int animationDuration;

  /**
   * Copied into the ad config when ads are set up.
   */
  private ObSplashAnalytics analytics;

  int getSplashStyle() {
    return splashStyle;
  }

  List<OnboardingItem> getOnboardingItems() {
    return onboardingItems;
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

  @StringRes
  int getAppNameRes() {
    return appNameRes;
  }

  String getAppName() {
    return appName;
  }

  @StringRes
  int getSloganRes() {
    return sloganRes;
  }

  String getAppSlogan() {
    return appSlogan;
  }

  TextConfig getAppNameConfig() {
    return appNameConfig;
  }

  TextConfig getSloganConfig() {
    return sloganConfig;
  }

  TextConfig getButtonAcceptConfig() {
    return buttonAcceptConfig;
  }

  boolean isSplashDisabled() {
    return splashDisabled;
  }

  int getAnimationDuration() {
    return animationDuration;
  }

  ObSplashAnalytics getAnalytics() {
    return analytics;
  }

  /**
   * @see SplashStyle.ObSplashStyle
   */
  public ObSplashConfig setSplashStyle(@SplashStyle.ObSplashStyle int splashStyle) {
    this.splashStyle = splashStyle;
    return this;
  }

  /**
   * The activity may insert the splash item into this same list at index 0 and store it back.
   */
  public ObSplashConfig setOnboardingItems(List<OnboardingItem> onboardingItems) {
    this.onboardingItems = onboardingItems;
    return this;
  }

  public ObSplashConfig setNextActivity(Class<? extends Activity> nextActivity) {
    this.nextActivity = nextActivity;
    return this;
  }

  public ObSplashConfig setNextIntent(Intent nextIntent) {
    this.nextIntent = nextIntent;
    return this;
  }

  /**
   * There is no setter to turn the splash back on; once called, the splash page is left out and
   * the accept view is shown.
   */
  public ObSplashConfig disableSplash() {
    this.splashDisabled = true;
    return this;
  }

  public ObSplashConfig setAppIcon(@DrawableRes int appIconRes) {
    this.appIconRes = appIconRes;
    return this;
  }

  public ObSplashConfig setAppName(@StringRes int appNameRes) {
    this.appNameRes = appNameRes;
    return this;
  }

  public ObSplashConfig setAppName(String appName) {
    this.appName = appName;
    return this;
  }

  public ObSplashConfig setAppSlogan(@StringRes int sloganRes) {
    this.sloganRes = sloganRes;
    return this;
  }

  public ObSplashConfig setAppSlogan(String appSlogan) {
    this.appSlogan = appSlogan;
    return this;
  }

  public ObSplashConfig setAppNameConfig(TextConfig appNameConfig) {
    this.appNameConfig = appNameConfig;
    return this;
  }

  public ObSplashConfig setAppSloganConfig(TextConfig sloganConfig) {
    this.sloganConfig = sloganConfig;
    return this;
  }

  public ObSplashConfig setButtonAcceptConfig(TextConfig buttonAcceptConfig) {
    this.buttonAcceptConfig = buttonAcceptConfig;
    return this;
  }

  public ObSplashConfig setAnimationDuration(int animationDuration) {
    this.animationDuration = animationDuration;
    return this;
  }

  public ObSplashConfig setObSplashAnalytics(ObSplashAnalytics analytics) {
    this.analytics = analytics;
    return this;
  }
}
