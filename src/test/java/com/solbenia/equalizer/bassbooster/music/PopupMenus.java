package com.solbenia.equalizer.bassbooster.music;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

/**
 * Clicks an item of the popup menu that is showing, by its title (AppCompat's PopupMenu shows it
 * as a list in a window of its own).
 */
public final class PopupMenus {
    private PopupMenus() {
    }

    public static void click(String title) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            ListView list = find(windows.getRootView(name));
            for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                if (title.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                    list.performItemClick(null, i, i);
                    return;
                }
            }
        }
        throw new AssertionError("no popup item " + title);
    }

    private static ListView find(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = find(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }
}
