/*
 * Keeps one process-wide value, the splash ad style, taken first from AppPreference and then from
 * Firebase Remote Config. init builds the single instance, whose constructor seeds the style from
 * preferences and registers it as the remote default. prepare then fetches remote values and, once
 * done, stores the fetched style back to preferences for the next launch. get returns null until
 * init has run.
 */
package com.solbenia.equalizer.bassbooster.config;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;

import java.util.HashMap;
import java.util.Map;

public final class AppExperiment {
    private static final String TAG = "AppExperiment";
    /**
     * Volatile so that the double-checked locking in init publishes a fully built instance to
     * other threads.
     */
    private static volatile AppExperiment mInstance;
    private final String IVOLUME_OBS_SPLASH_AD_STYLE = "ivolume_obs_splash_ad_style";

    private int styleAdSplash;


    private FirebaseRemoteConfig firebaseRemoteConfig;

    private AppExperiment(Context context) {
        long splashStyle = AppPreference.get(context).getSplashAdStyle();
        if (splashStyle != 0) {
            styleAdSplash = (int) splashStyle;
        }

        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Registers the current style, from preferences or 0, as the remote default for the style
        // key.
        firebaseRemoteConfig.setDefaultsAsync(defaultConfigs());

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
    }

    public static void init(Context context) {
        if (mInstance == null) {
            synchronized (AppExperiment.class) {
                if (mInstance == null) {
                    mInstance = new AppExperiment(context);
                }
            }
        }
    }

    public static AppExperiment get() {
        return mInstance;
    }

    public int getStyleAdSplash() {
        return styleAdSplash;
    }

    private Map defaultConfigs() {
        Map<String, Object> configs = new HashMap<>();
        configs.put(IVOLUME_OBS_SPLASH_AD_STYLE, styleAdSplash);
        return configs;
    }

    public void prepare(Context context) {
        firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(task -> {
                    if (task.isComplete()) {
                        firebaseRemoteConfig.activate();

                        int styleSplash  = (int) firebaseRemoteConfig.getLong(IVOLUME_OBS_SPLASH_AD_STYLE);

                        try {
                            styleAdSplash = styleSplash;
                            AppPreference.get(context).setSplashAdStyle(styleAdSplash);
                        } catch (Exception ex) {
                            // If saving to preferences throws, the in-memory style is reset to 1
                            // instead of keeping the fetched value.
                            styleAdSplash = 1;
                            ex.printStackTrace();
                        }
                    }
                });
    }
}
