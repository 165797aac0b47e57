/*
 * Stand-in for the com.appplatform runtime-permission library, which no registry serves: asks for
 * the options' permissions through Android's runtime-permission API. When all are granted already
 * the listener hears onAllow at once; otherwise the system asks the user, and the activity hands
 * the result to PermissionUtils.onRequestPermissionsResult.
 */
package com.appplatform.runtimepermission;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.core.app.ActivityCompat;

public class PermissionChecker {
    /** The request code that checkWithLandingPage asks with. */
    public static final int REQUEST_CODE_LANDING_PAGE = 1000;

    private final PermissionOptions options;

    public PermissionChecker(PermissionOptions options) {
        this.options = options;
    }

    /**
     * Asks at once, with the given request code.
     */
    public void checkWithoutLandingPage(Activity activity, int requestCode) {
        if (PermissionUtils.isAllGranted(activity, options.permissions)) {
            PermissionUtils.allow(options.getPermissionListener());
            return;
        }
        ActivityCompat.requestPermissions(activity, options.permissions, requestCode);
    }

    /**
     * First shows a page that says which permissions the feature needs, then asks with
     * REQUEST_CODE_LANDING_PAGE. Closing the page without going on counts as a denial.
     */
    public void checkWithLandingPage(final Activity activity) {
        if (PermissionUtils.isAllGranted(activity, options.permissions)) {
            PermissionUtils.allow(options.getPermissionListener());
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("This feature needs your permission:\n" + PermissionUtils.describe(options.permissions))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> ActivityCompat.requestPermissions(
                        activity, options.permissions, REQUEST_CODE_LANDING_PAGE))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (options.getPermissionListener() != null) {
                        options.getPermissionListener().onDeny();
                    }
                })
                .show();
    }
}
