/*
 * Gives every SeekBar change callback an empty body, so subclasses override only the callbacks
 * they need.
 */
package com.platform.musiclibrary.aidl.listener;

import android.widget.SeekBar;

public abstract class SimpleSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
