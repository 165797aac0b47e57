/*
 * Answers every ConfigStrategy query from one of three CyneDorNode objects captured in the
 * constructor. Each getter builds a key from a prefix plus a name and passes a fallback for when
 * the key is absent. Ad switches and unit ids read the ad node, feature toggles and timings read
 * the extra node, and only isTT reads the base node. Each isLive check also ANDs in the
 * subscription flag from AppPreference, so a subscribed user gets false whatever the node holds.
 */
package com.solbenia.equalizer.bassbooster.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.solbenia.equalizer.bassbooster.pref.AppPreference;
import com.cynedor.app.CyneDorApp;
import com.cynedor.app.CyneDorNode;

/**
 * Reads settings from three CyneDor nodes. Prefixes select the namespace: "gad_" for AdMob, "cp_"
 * and "dfp_" in the ad node, and "extra_" in the extra node.
 */
public class ServerConfig implements ConfigStrategy {
    private final String TAG = "RemoteConfig";
    private final String ADMOB = "gad_";
    private final String CP = "cp_";
    private final String ADTRUE = "dfp_";
    private final String EXTRA = "extra_";

    private CyneDorNode baseNode;
    private CyneDorNode adNode;
    private CyneDorNode extraNode;
    /**
     * Kept only to reach AppPreference for the subscription checks.
     */
    private Context context;


    public ServerConfig(Context context) {
        // Node 0 and node 1 come from the CyneDorApp instance, while "node2" is looked up with
        // the context.
        baseNode = CyneDorApp.get().getNode0();
        adNode = CyneDorApp.get().getNode1();
        this.context = context;

        extraNode = CyneDorApp.getNode(context, "node2");

        dump();
    }

    @Override
    public void dump() {
        // Skips logging on the official build flavor
        if (TextUtils.equals("v_Official_", "v_Official_")) {
            return;
        }

        Log.i(TAG, "====================================================");
        Log.i(TAG, "node1: " + adNode.dump());
        Log.i(TAG, "====================================================");
        Log.i(TAG, "nodeExtra: " + extraNode.dump());
        Log.i(TAG, "====================================================");
    }

    @Override
    public String getPriority() {
        return adNode.getString("netPriority", "gad,dfp");
    }

    @Override
    public String getPriority(String placement) {
        // The key gets a second underscore after the prefix, so placement "home" reads
        // "extra__home". When that key is absent it falls back to the global netPriority from the
        // ad node.
        return extraNode.getString(EXTRA + "_" + placement, getPriority());
    }

    @Override
    public boolean isLivePlacement(String placement) {
        // The key here has a single underscore, so "home" reads "extra_home", and a missing key
        // counts as live.
        return extraNode.getBool(EXTRA + placement, true)
                && !AppPreference.get(context).isSubscribed();
    }

    @Override
    public String getSplashTypeShow() {
        return extraNode.getString("extra_ad_splash_type", "TEXT");
    }

    @Override
    public boolean isEnableFloatingButton() {
        return extraNode.getBool( EXTRA + "enable_floating_button" , true);
    }

    @Override
    public boolean isEnableBoostPeripheral() {
        return extraNode.getBool(EXTRA + "enable_boost_peripherals", true);
    }

    @Override
    public boolean isAllowCloseLandingPage() {
        return extraNode.getBool(EXTRA + "allow_close_landing_page", true);
    }

    @Override
    public String getAdMobUnitId(String placement) {
        return adNode.getEString(ADMOB + placement);
    }

    @Override
    public String getAdMobUnitId(String placement, String def) {
        // A missing id and an empty id are treated alike, and both return def.
        String unitId = adNode.getEString(ADMOB + placement);
        return TextUtils.isEmpty(unitId) ? def : unitId;
    }

    @Override
    public boolean isLiveAdMob(String placement) {
        return adNode.getBool(ADMOB + placement, true)
                && !AppPreference.get(context).isSubscribed();
    }

    @Override
    public boolean isLiveCp(String placement) {
        return adNode.getBool(CP + placement, true)
                && !AppPreference.get(context).isSubscribed();
    }

    @Override
    public String getAdTrueUnitId(String placement, String def) {
        // Unlike the AdMob lookup, this uses getString and passes def to the node instead of
        // checking for an empty value.
        return adNode.getString(ADTRUE + placement, def);
    }

    @Override
    public boolean isLiveAdTrue(String placement) {
        return adNode.getBool(ADTRUE + placement, true)
                && !AppPreference.get(context).isSubscribed();
    }

    @Override
    public String getEmailFeedback() {
        return extraNode.getString(EXTRA + "es", "");
    }

    @Override
    public boolean isTT() {
        return baseNode.getBool("TT", false);
    }

    @Override
    public boolean isForceUpdate() {
        return extraNode.getBool(EXTRA + "force_update", false);
    }

    @Override
    public int getHomeAdInterval() {
        return extraNode.getInt(EXTRA + "home_ad_interval", 3);
    }

    @Override
    public int getTimeIntervalShowInter() {
        // The key has a double underscore, "extra__interval_time_show_ads", and 30 is the fallback
        // when it is missing.
        return extraNode.getInt(EXTRA + "_interval_time_show_ads", 30);
    }

    @Override
    public boolean enableCpBannerGstep() {
        // Reads "extra__enable_cp_banner_gstep", which is enabled by default.
        return extraNode.getBool(EXTRA + "_enable_cp_banner_gstep", true);
    }
}
