/*
 * Holds one custom intent action string, shared as a constant.
 */
package com.lib.nathan.floating.soundassistant.constants;

public interface ActionsAssistant {
    String ACTION_STOP_TIME = "com.visualizer.music.ACTION_STOP_TIME";
}
