/*
 * Tracks the latest bluetooth link in preferences: a connect stores the device name and, for an
 * audio/video device, sets pp_connected_bluetooth; a disconnect clears both.
 */
package com.lib.volume.boostperipheral.receiver;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lib.volume.boostperipheral.pref.PeripheralPrefManager;

public class BluetoothReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        PeripheralPrefManager pref = PeripheralPrefManager.get(context);
        if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {

            int majorType = 0;
            String bluetoothName = "Unknow";
            // The class is read only when the name is non-null, so a device without a name keeps
            // majorType 0 and is never treated as audio.
            if (device != null && device.getName() != null) {
                bluetoothName = device.getName();
                if (device.getBluetoothClass() != null) {
                    majorType = device.getBluetoothClass().getMajorDeviceClass();
                }
            }

            // Only the audio/video major class counts as audio.
            boolean isBluetoothAudio = majorType == BluetoothClass.Device.Major.AUDIO_VIDEO;
            if (isBluetoothAudio) {
                pref.putBoolean("pp_connected_bluetooth", true);
            }
            // Written for every connect, audio or not, so a later non-audio connect replaces the
            // name while a true flag stays true.
            pref.putString("pp_name_device_bluetooth", bluetoothName);

        } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            // Any disconnect clears the flag and the name, whichever device dropped.
            pref.putBoolean("pp_connected_bluetooth", false);
            pref.putString("pp_name_device_bluetooth", "");
        }
    }
}
