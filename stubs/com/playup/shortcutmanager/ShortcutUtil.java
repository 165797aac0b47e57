/*
 * Stand-in for the com.playup shortcut helper, which no registry serves: asks the launcher to pin
 * a home-screen shortcut that opens an activity, through ShortcutManagerCompat (androidx core).
 */
package com.playup.shortcutmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

public class ShortcutUtil {

    private ShortcutUtil() {
    }

    /**
     * Does nothing when the launcher can't pin shortcuts.
     */
    public static void createShortcut(Context context, String name, Class<? extends Activity> activity,
                                      int iconId, String id) {
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return;
        }
        Intent intent = new Intent(context, activity).setAction(Intent.ACTION_MAIN);
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, id)
                .setShortLabel(name)
                .setIcon(IconCompat.createWithResource(context, iconId))
                .setIntent(intent)
                .build();
        ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }
}
