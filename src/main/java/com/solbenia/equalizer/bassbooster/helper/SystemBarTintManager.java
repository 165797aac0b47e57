package com.solbenia.equalizer.bassbooster.helper;

import android.app.Activity;
import android.view.Window;

import androidx.core.content.ContextCompat;

/**
 * Tints the status bar of an activity. The tint is applied only once it is enabled.
 */
public class SystemBarTintManager {
    private final Activity activity;
    private boolean statusBarTintEnabled;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintEnabled = enabled;
    }

    public void setStatusBarTintResource(int res) {
        if (!statusBarTintEnabled) return;
        Window window = activity.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(activity, res));
    }
}
