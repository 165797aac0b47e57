/*
 * Stand-in for the com.appplatform runtime-permission library, which no registry serves: checks
 * runtime permissions, and turns the system's answer to a request into the listener's callbacks.
 */
package com.appplatform.runtimepermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.appplatform.runtimepermission.model.Permission;

import java.util.List;

public class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean isAllPermissionGranted(Context context, List<Permission> permissions) {
        for (Permission permission : permissions) {
            if (!permission.isGranted()) {
                return false;
            }
        }
        return true;
    }

    /**
     * All granted: onAllow. A denial the system will ask about again: onDeny. A denial with "don't
     * ask again": onDontAskAgain, then a dialog that offers the app's system settings, and
     * onCloseSettingDialog when it closes. An empty result (the request was interrupted) is a
     * denial.
     */
    public static void onRequestPermissionsResult(final Activity activity, String[] permissions,
                                                  int[] grantResults, final PermissionListener listener) {
        if (listener == null) {
            return;
        }
        boolean denied = grantResults.length == 0;
        boolean dontAskAgain = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied = true;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    dontAskAgain = true;
                }
            }
        }
        if (!denied) {
            listener.onAllow();
        } else if (!dontAskAgain) {
            listener.onDeny();
        } else {
            listener.onDontAskAgain();
            new AlertDialog.Builder(activity)
                    .setMessage("Permission was denied. You can grant it in the app's settings:\n"
                            + describe(permissions))
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.startActivity(
                            new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", activity.getPackageName(), null))))
                    .setNegativeButton(android.R.string.cancel, null)
                    .setOnDismissListener(dialog -> listener.onCloseSettingDialog())
                    .show();
        }
    }

    static boolean isAllGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!new Permission(context, permission).isGranted()) {
                return false;
            }
        }
        return true;
    }

    static void allow(PermissionListener listener) {
        if (listener != null) {
            listener.onAllow();
        }
    }

    /** One permission a line, by its short name (READ_EXTERNAL_STORAGE). */
    static String describe(String[] permissions) {
        StringBuilder builder = new StringBuilder();
        for (String permission : permissions) {
            builder.append(permission.substring(permission.lastIndexOf('.') + 1)).append('\n');
        }
        return builder.toString().trim();
    }
}
