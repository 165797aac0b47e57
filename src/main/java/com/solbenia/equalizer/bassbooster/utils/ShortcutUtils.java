package com.solbenia.equalizer.bassbooster.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.shortcut.ShortcutActivity;
import com.playup.shortcutmanager.ShortcutUtil;

/*
 * populate shortcut dynamic
 */
public class ShortcutUtils {

    /**
     * Populate the shortcut to start the volume shortcut screen directly
     *
     * @param context - context used to create the shortcut
     */
    public static void createShortcut(@NonNull Context context) {
        try {
            int iconID = context.getResources().getIdentifier("shortcut_icon", "drawable", context.getPackageName());
            ShortcutUtil.createShortcut(
                    context,
                    context.getString(R.string.volume_shortcut), // shortcut name
                    ShortcutActivity.class,
                    iconID, // shortcut icon
                    "ic_main_boost_volume");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
