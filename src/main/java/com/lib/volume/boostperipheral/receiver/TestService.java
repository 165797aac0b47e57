/*
 * Foreground service that keeps a HeadsetPluginReceiver registered while it runs.
 * ACTION_START_CONNECT, or a system restart with a null intent, posts the ongoing notification and
 * registers the receiver; ACTION_STOP_CONNECT drops the foreground state on Android O and later
 * and stops the service on older releases. onDestroy unregisters the receiver, and binding is not
 * supported.
 */
package com.lib.volume.boostperipheral.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.lib.volume.boostcommon.utils.LogUtil;
import com.lib.volume.boostperipheral.R;

public class TestService extends Service {

    public static final String ACTION_START_CONNECT = "com.send.ACTION_START_CONNECT";
    public static final String ACTION_STOP_CONNECT = "com.send.ACTION_STOP_CONNECT";
    /**
     * One id for both notification branches, so a repeated start replaces the same notification.
     */
    private final int NOTIFICATION_ID = 1264;
    private HeadsetPluginReceiver connectReceiver;

    public TestService() {
        // One receiver instance for the service's lifetime, so onDestroy unregisters the same
        // object that registerChangeVolume added.
        connectReceiver = new HeadsetPluginReceiver();
    }

    private void createNotification() {
        getString(R.string.app_name);
        // From Android O a channel must exist before a notification can post to it; creating it
        // again with the same id on each start does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel_change_volume", "Channel change volume title", NotificationManager.IMPORTANCE_MIN);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
            // Minimum importance and secret visibility keep the notification quiet and off the
            // lock screen, while setOngoing keeps it from being swiped away.
            Notification notification = new NotificationCompat.Builder(this, "channel_change_volume")
                    .setShowWhen(false)
                    .setContentText("Test")
                    .setPriority(NotificationCompat.PRIORITY_LOW)
                    .setOngoing(true)
                    .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        } else {
            Notification notification = new Notification.Builder(this)
                    .setContentText("Test")
                    .setAutoCancel(true)
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A START_STICKY restart delivers a null intent. That posts the notification and
        // registers the receiver again.
        if (intent == null) {
            createNotification();
            registerChangeVolume();
            return START_STICKY;
        }
        // An intent without an action is ignored, yet START_STICKY still asks the system to
        // restart the service if it is killed.
        if (intent.getAction() == null) {
            return START_STICKY;
        }

        // Any other action does nothing beyond the sticky return.
        switch (intent.getAction()) {
            case ACTION_START_CONNECT:
                createNotification();
                LogUtil.m("ACTION_START_FLOATING test service");
                registerChangeVolume();
                break;

            case ACTION_STOP_CONNECT:
                // On O and later stopForeground(true) only removes the notification; the service
                // and its receiver keep running. Below O the service stops itself, so onDestroy
                // unregisters the receiver.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    stopForeground(true);
                } else {
                    stopSelf();
                }
                break;
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        LogUtil.m("onDestroy test service");
        unregisterChangeVolume();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void registerChangeVolume() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
            // Registered only for the volume-changed action string; any exception is printed and
            // swallowed so the start command still returns.
            registerReceiver(connectReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterChangeVolume() {
        try {
            if (connectReceiver != null) {
                // Unregistering a receiver that was never registered throws
                // IllegalArgumentException, caught below, for example when the service is
                // destroyed before any start registered it.
                unregisterReceiver(connectReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
