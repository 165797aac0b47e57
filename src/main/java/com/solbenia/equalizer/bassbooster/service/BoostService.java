/*
 * Applies a volume boost level to the audio session from AudioDefaultController through
 * SoundEffect, and records that level in FloatingCenter. The level comes from the "value_change"
 * extra of each start intent. When started with ACTION_FOREGROUND, the service first posts a
 * low-importance notification and enters the foreground; tapping that notification broadcasts to
 * StopServiceReceiver, which stops the service. Each start then calls stopBoostService, which
 * leaves the foreground 150 ms later, but only if the service was started in the foreground. The
 * isForeGround flag and the cached AudioManager persist across starts of one instance.
 * START_STICKY means a restart after the system kills the service may bring a null intent, which
 * is ignored.
 */
package com.solbenia.equalizer.bassbooster.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.peripheral.AudioDefaultController;
import com.solbenia.equalizer.bassbooster.utils.LogUtil;
import com.lib.nathan.floating.FloatingCenter;

import io.volume.SoundEffect;

public class BoostService extends Service {
    public static final String ACTION_FOREGROUND = "com.send.ACTION_FOREGROUND";
    /**
     * Both Android branches post under this one id, so repeated foreground starts replace a single
     * notification.
     */
    private final int NOTIFICATION_ID = 12543;
    private boolean isForeGround = false;
    private AudioManager audioManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private void createNotification() {
        Intent actionIntent = new Intent(this, StopServiceReceiver.class);
        // The request code is the current time cut down to an int. FLAG_CANCEL_CURRENT cancels any
        // matching earlier PendingIntent before a new one is made.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, (int) System.currentTimeMillis(), actionIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // On Android 8 and later a notification must belong to a channel. Creating the same
        // channel id again on a later start is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "channel_boost_volume";
            String name = "Channel boost title";
            NotificationChannel notificationChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
            Notification notification = new NotificationCompat.Builder(this, id)
                    .setContentTitle("Boost Volume")
                    .setSmallIcon(R.drawable.icon_notification)
                    .setContentIntent(pendingIntent)
                    .setContentText("Volume Boosting")
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        } else {
            Notification notification = new Notification.Builder(this)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText("Volume Boosting...")
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true).build();
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_FOREGROUND.equals(intent.getAction())) {
                // Once set, the flag stays true for later starts of this instance, including
                // starts that lack the action.
                isForeGround = true;
                createNotification();
            }
            // If the extra is missing, the value 0 is still applied as the boost level.
            boostVolume(intent.getIntExtra("value_change", 0));
        }
        return START_STICKY;
    }

    private void boostVolume(int value) {
        try {
            if (audioManager == null) {
                audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            }
            // With no music playing nothing is applied and the service only arranges its exit. If
            // AudioManager cannot be obtained, this check is skipped and the boost goes ahead.
            if (audioManager != null && !audioManager.isMusicActive()) {
                stopBoostService();
                return;
            }
            int audioSessionId = AudioDefaultController.getAudioSessionId();
            SoundEffect soundEffect = SoundEffect.get(this, audioSessionId);
            LogUtil.m("==== audioSessionId : " + audioSessionId);
            FloatingCenter.get().setValueBoost(value);
            // The effect is set up in a fixed order: session id, then its own maximum, then
            // enabled, then the requested level.
            int maxVolume = soundEffect.getVolumeBoostMaxValue();
            soundEffect.applyAudioSessionId(audioSessionId);
            soundEffect.applyVolumeBoostMaxValue(maxVolume);
            soundEffect.setEnableVolumeBooster(true);
            soundEffect.applyVolumeBoostValue(value);
            stopBoostService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopBoostService() {
        try {
            if (!isForeGround) return;
            // A Handler made with no looper uses the calling thread's looper, which is the main
            // thread here because onStartCommand runs there.
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                // On Android 8 and later only the foreground state and its notification are
                // removed and the service keeps running. Older versions stop the service entirely.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    stopForeground(true);
                } else {
                    stopSelf();
                }
            }, 150);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
