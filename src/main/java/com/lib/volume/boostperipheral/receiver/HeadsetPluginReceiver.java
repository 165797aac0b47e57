/*
 * Turns bluetooth connects and wired headset plugs into callbacks on the PeripheralCenter connect
 * listener. Replayed sticky broadcasts are skipped, and nothing happens unless the policy is
 * accepted, both the local and server boost switches are on, and pp_is_open_app is 0. Bluetooth
 * connects are further limited to audio/video devices for the callback and throttled by the time
 * since the last audio connect stored in preferences.
 */
package com.lib.volume.boostperipheral.receiver;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lib.volume.boostcommon.utils.CommonUtils;
import com.lib.volume.boostcommon.utils.LogUtil;
import com.lib.volume.boostperipheral.PeripheralCenter;
import com.lib.volume.boostperipheral.R;
import com.lib.volume.boostperipheral.pref.PeripheralPrefManager;

public class HeadsetPluginReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Resource label passed as the device name for wired headsets, since that branch reads no
        // name from the intent.
        String unknownDevice = context.getApplicationContext().getResources().getString(R.string.peripheral_unknown);
        // Sticky broadcasts such as the last headset-plug state are delivered again when a
        // receiver registers; skipping them means only new events lead to callbacks.
        if (!isInitialStickyBroadcast()) {
            if (action != null) {
                PeripheralCenter peripheralCenter = PeripheralCenter.get();
                PeripheralPrefManager pref = PeripheralPrefManager.get(context);
                boolean isAcceptPolicy = peripheralCenter.isAcceptPolicy();
                boolean isEnableBoostPeripheral = peripheralCenter.isEnableBoostOnHomeScreen();
                boolean isEnableBoostPeripheralFromServer = peripheralCenter.isEnableBoostOnHomeScreenFromServer();
                // All three must be true; any one of them off suppresses both branches.
                if (isAcceptPolicy && isEnableBoostPeripheral && isEnableBoostPeripheralFromServer) {
                    if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                        if (pref.getInt("pp_is_open_app", 0) == 0) {
                            LogUtil.m("bluetooth connect ");
                            BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                            // Example with the default window of 120000 ms: last audio connect
                            // stored at time T, a new connect at T + 90000 gives 90000 > 120000,
                            // false, and is ignored; one at T + 130000 passes. With no stored
                            // time, 0 makes the difference the current clock, so the first connect
                            // passes.
                            long time = pref.getLong("pp_last_time_connect_bluetooth", 0);
                            long timeCheck = pref.getLong("pp_time_check_connect_bluetooth", 120000);
                            boolean isCompareTime = System.currentTimeMillis() - time > timeCheck;
                            if (bluetoothDevice != null && isCompareTime) {
                                String bluetoothName = bluetoothDevice.getName();
                                int majorType = 0;
                                if (bluetoothDevice.getBluetoothClass() != null) {
                                    majorType = bluetoothDevice.getBluetoothClass().getMajorDeviceClass();
                                }
                                boolean isBluetoothAudio = majorType == BluetoothClass.Device.Major.AUDIO_VIDEO;
                                // The name is written for any device that passes the throttle,
                                // even a non-audio one or one with no listener. Only audio
                                // devices restart the window. The name can be null here.
                                pref.putString("pp_name_device_bluetooth", bluetoothName);
                                if (isBluetoothAudio) {
                                    pref.putLong("pp_last_time_connect_bluetooth", System.currentTimeMillis());
                                }
                                // The bluetooth flag on PeripheralCenter is set only when a
                                // listener exists and the device is audio.
                                if (peripheralCenter.getConnectListener() != null) {
                                    if (isBluetoothAudio) {
                                        peripheralCenter.setConnectBluetooth(true);
                                        peripheralCenter.getConnectListener().onBluetoothConnect(context, bluetoothName);
                                    }
                                }

                            }
                        }

                    } else if (action.equals(Intent.ACTION_HEADSET_PLUG) && CommonUtils.isHeadsetOn(context)) {
                        // Fires only when CommonUtils.isHeadsetOn reports a headset; the same
                        // pp_is_open_app gate applies, but there is no time throttle.
                        if (pref.getInt("pp_is_open_app", 0) == 0) {
                            if (peripheralCenter.getConnectListener() != null) {
                                peripheralCenter.getConnectListener().onHeadPhoneConnect(context, unknownDevice);
                            }
                        }
                    }
                }
            }
        }
    }


}
