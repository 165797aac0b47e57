/*
 * Lazily creates one ConfigLoader, which asks CyneDorApp to fetch when a fetch is due and then
 * wraps the nodes in a ServerConfig that getConfig hands out.
 */
package com.solbenia.equalizer.bassbooster.config;

import android.content.Context;

import com.cynedor.app.CyneDorApp;

public class ConfigLoader {

    private static ConfigLoader instance;
    private ConfigStrategy configStrategy;

    public static ConfigLoader getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used, and later calls get the same instance
            // whatever context they pass.
            instance = new ConfigLoader(context);
        }

        return instance;
    }

    private ConfigLoader(Context context) {
        // Fetching is requested before ServerConfig reads its nodes from CyneDorApp.
        fetchConfig();
        configStrategy = new ServerConfig(context);


    }

    public ConfigStrategy getConfig() {
        return configStrategy;
    }

    private void fetchConfig() {
        if (CyneDorApp.mustFetch()) {
            CyneDorApp.fetch();
        }
    }


}
