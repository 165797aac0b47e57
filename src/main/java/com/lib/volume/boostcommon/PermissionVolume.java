package com.lib.volume.boostcommon;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

/**
 * Do Not Disturb access, which the silent, sleep and meeting modes need to change the ringer.
 */
public class PermissionVolume {
    private Context context;

    public PermissionVolume(Context context) {
        this.context = context;
    }

    /**
     * Always true before Android M, where the access does not exist.
     */
    public boolean isPolicyVolumeGranted() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return notificationManager != null && notificationManager.isNotificationPolicyAccessGranted();
    }

    /**
     * Tells the listener the access is granted, or hands it the settings intent that grants it.
     */
    public void showPolicyVolume(DoShowDisturbSilent listener) {
        if (isPolicyVolumeGranted()) {
            listener.permissionGrant();
        } else {
            listener.openIntentSetting(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
        }
    }

    public interface DoShowDisturbSilent {
        void openIntentSetting(Intent intent);

        void permissionGrant();
    }
}
