package com.solbenia.equalizer.bassbooster.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The equalizer screen's vertical SeekBar: the floating module's one.
 */
public class VerticalSeekBar extends com.lib.nathan.floating.view.VerticalSeekBar {

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
