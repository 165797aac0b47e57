/*
 * Callback that gets the boost seek bar's last progress when the user lifts the finger.
 */
package com.lib.nathan.floating.helper;

public interface OnSeekBarBoostChangeListener {
    void onProgressChange (int progress);
}
