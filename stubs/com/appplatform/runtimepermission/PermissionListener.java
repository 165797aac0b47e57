/*
 * Stand-in for the com.appplatform runtime-permission library, which no registry serves: hears
 * how a request for runtime permissions ended. Each callback does nothing unless overridden.
 */
package com.appplatform.runtimepermission;

public abstract class PermissionListener {

    /** Every permission asked for is granted. */
    public void onAllow() {
    }

    /** The user denied at least one permission. */
    public void onDeny() {
    }

    /** The user denied a permission and told the system not to ask again. */
    public void onDontAskAgain() {
    }

    /** The dialog that leads to the app's system settings was closed. */
    public void onCloseSettingDialog() {
    }
}
