package com.solbenia.equalizer.bassbooster;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * ButterKnife takes one click a frame: a click clears a static flag and posts its reset to the
 * main looper. Robolectric drops that post when a test ends, so the flag stays cleared for every
 * later test in the JVM and their ButterKnife clicks do nothing. Tests that click call reset()
 * first.
 */
public final class ClickDebounce {
    public static void reset() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
