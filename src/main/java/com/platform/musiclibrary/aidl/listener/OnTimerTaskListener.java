/*
 * Single callback invoked when a timer finishes; it receives no arguments.
 */
package com.platform.musiclibrary.aidl.listener;

public interface OnTimerTaskListener {

    void onTimerFinish();
}
