/*
 * Stand-in for the com.appplatform runtime-permission library, which no registry serves: one
 * runtime permission of the app, such as android.permission.READ_EXTERNAL_STORAGE.
 */
package com.appplatform.runtimepermission.model;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class Permission {
    private final Context context;
    private final String name;

    public Permission(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public boolean isGranted() {
        return ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED;
    }
}
