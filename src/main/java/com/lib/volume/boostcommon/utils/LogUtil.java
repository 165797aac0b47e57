package com.lib.volume.boostcommon.utils;

import android.util.Log;

/**
 * Debug log of the volume modules, under one tag.
 */
public class LogUtil {
    private static final String TAG = "BoostCommon";

    public static void m(String msg) {
        Log.d(TAG, msg);
    }
}
