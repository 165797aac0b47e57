/*
 * Callback set on FloatingCenter; the assistant calls onClickEqualizer when its equalizer button
 * is tapped.
 */
package com.lib.nathan.floating.helper;

public interface OnEqualizerClickListener {
    void onClickEqualizer();

    void onEnableEqualizer(boolean isEnable);

    void onSeekBarEqualizerChange ();
}
