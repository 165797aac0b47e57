/*
 * Stand-in for the com.appplatform runtime-permission library, which no registry serves: the
 * permissions to ask for, and the listener that hears the outcome.
 */
package com.appplatform.runtimepermission;

import android.app.Activity;

public class PermissionOptions {
    String[] permissions = new String[0];
    private PermissionListener permissionListener;

    public PermissionOptions setPermissions(Activity activity, String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionOptions setPermissionListener(PermissionListener permissionListener) {
        this.permissionListener = permissionListener;
        return this;
    }

    public PermissionListener getPermissionListener() {
        return permissionListener;
    }
}
