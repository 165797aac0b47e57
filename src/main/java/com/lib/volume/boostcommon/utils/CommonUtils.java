/*
 * Static helpers for the volume-boost screens: Bluetooth and headset state checks, a permission
 * check that only warns, and HTML-to-Spanned conversion chosen by SDK level. Each method stands
 * alone and they share no state.
 */
package com.lib.volume.boostcommon.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;

public class CommonUtils {

    /**
     * Single-callback interface for code that runs once a permission is granted.
     */
    public interface GrantListener {
        void onGrant();
    }

    public static boolean checkBluetoothEnable() {
        boolean bluetoothEnable = false;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth hardware has no default adapter, so it counts as disabled
        // instead of throwing.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            bluetoothEnable = true;
        }
        return bluetoothEnable;
    }

    public static boolean isHeadsetOn(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (audioManager == null) {
            return false;
        }

        // getDevices exists only from API 23, so older releases fall back to the wired and A2DP
        // flags.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn();
        } else {
            AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            for (AudioDeviceInfo device : devices) {
                int type = device.getType();
                // One matching output is enough: any wired headset or headphones, SCO (call-audio)
                // or A2DP (media) Bluetooth output.
                if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET
                        || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                        || type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                        || type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Never prompts the user; below API 23 it does nothing, and from 23 a missing permission only
     * produces a short toast.
     */
    public static void askPermission(@NonNull Context ctx, String per) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        boolean permission = (PermissionChecker.checkSelfPermission(ctx, per) == PermissionChecker.PERMISSION_GRANTED);
        if (!permission) {
            Toast.makeText(ctx, "Not granted", Toast.LENGTH_SHORT).show();
        }

    }

    public static Spanned fromHtml(String text) {
        // API 24 added the flags overload, and legacy mode keeps the block spacing of the
        // one-argument form used below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(text);
    }
}
