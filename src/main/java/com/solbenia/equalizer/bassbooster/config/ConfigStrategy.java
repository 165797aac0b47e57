/*
 * Abstraction over remote app settings: ad network priority, per-placement on/off switches and
 * unit ids, splash and feature toggles, a feedback address, a force-update flag and ad timings.
 * ConfigLoader hands out a ServerConfig as the implementation, so callers read settings without
 * knowing the key layout.
 */
package com.solbenia.equalizer.bassbooster.config;

public interface ConfigStrategy {

    void dump();

    String getPriority();

    String getPriority(String placement);

    boolean isLivePlacement(String placement);

    String getSplashTypeShow();

    boolean isEnableFloatingButton();

    boolean isEnableBoostPeripheral();

    boolean isAllowCloseLandingPage();

    String getAdMobUnitId(String placement);

    String getAdMobUnitId(String placement, String def);

    boolean isLiveAdMob(String placement);

    boolean isLiveCp(String placement);

    String getAdTrueUnitId(String placement, String def);

    boolean isLiveAdTrue(String placement);

    String getEmailFeedback();

    boolean isTT();

    boolean isForceUpdate();

    int getHomeAdInterval();

    int getTimeIntervalShowInter();

    boolean enableCpBannerGstep();
}
