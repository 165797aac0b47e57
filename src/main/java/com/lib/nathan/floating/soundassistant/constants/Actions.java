/*
 * Holds the broadcast action string sent when a system stream volume changes.
 */
package com.lib.nathan.floating.soundassistant.constants;

public interface Actions {
    String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
}
