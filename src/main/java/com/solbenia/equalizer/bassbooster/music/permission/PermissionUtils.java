/*
 * Reports whether the app holds both the read and the write permission for external storage. If
 * either check returns anything other than PERMISSION_GRANTED, the result is false.
 * checkCallingOrSelfPermission also counts the grants of a calling process when it runs during
 * IPC.
 */
package com.solbenia.equalizer.bassbooster.music.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {
    public static boolean isGrantedStorage(Context context) {
        final boolean isGrantedRead = context.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        final boolean isGrantedWrite = context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        return isGrantedRead && isGrantedWrite;
    }
}
