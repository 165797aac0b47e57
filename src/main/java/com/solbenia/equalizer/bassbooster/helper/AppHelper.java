/*
 * Checks whether a package is installed by asking the package manager for its info;
 * NameNotFoundException from that lookup means it is not.
 */
package com.solbenia.equalizer.bassbooster.helper;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppHelper {

    /**
     * True when the package is installed on this device.
     */
    public static boolean isInstalledPackage(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
